/*
 * Builds a Person with a nested Address, a tag list and the current Date, and turns it into JSON
 * text with JSON.fromObject(...).toJson(). It then parses that text back into a new Person with
 * JSON.fromParse(...).toBean(Person.class) and prints each field. Both beans are static nested
 * classes with public getter and setter pairs, which the conversion finds by field name.
 */
import com.jaldavo.json.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A bean with a nested bean, a list and a Date goes to JSON text and back.
 * Run from the project's root after the build: java -cp target/classes example/Example.java
 */
public class Example {

	public static class Address {
		private String city;
		public String getCity() { return city; }
		public void setCity(String city) { this.city = city; }
	}

	public static class Person {
		private String name;
		private int age;
		private Date born;
		private Address address;
		private List<String> tags;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public Date getBorn() { return born; }
		public void setBorn(Date born) { this.born = born; }
		public Address getAddress() { return address; }
		public void setAddress(Address address) { this.address = address; }
		public List<String> getTags() { return tags; }
		public void setTags(List<String> tags) { this.tags = tags; }
	}

	public static void main(String[] args) {
		Person person = new Person();
		person.setName("Ada");
		person.setAge(36);
		person.setBorn(new Date());
		// The Address and the tag list must exist before the chained getAddress().setCity and
		// getTags().add calls, or those calls would dereference null.
		person.setAddress(new Address());
		person.getAddress().setCity("London");
		person.setTags(new ArrayList<String>());
		person.getTags().add("maths");
		person.getTags().add("engines");

		String text = JSON.fromObject(person).toJson();
		System.out.println(text);

		Person back = JSON.fromParse(text).toBean(Person.class);
		System.out.println("name: " + back.getName());
		System.out.println("age: " + back.getAge());
		System.out.println("born: " + back.getBorn());
		// getAddress() is non-null here only because the text holds a nested address object, which
		// toBean rebuilds as an Address.
		System.out.println("city: " + back.getAddress().getCity());
		System.out.println("tags: " + back.getTags());
	}
}
