/*
 * Test bean with one property of each kind the conversion handles: a wrapper Integer left null, a
 * String, an int, a boolean read through isActive, a Date, a nested Address, a List of strings,
 * and arrays of String, int and the nested Pet class. Every field has a public getter and setter
 * whose name follows the field, which is how the accessor lookup finds them.
 */
package com.jaldavo.json;

import java.util.Date;
import java.util.List;

/**
 * Test bean: a null-able field first, then plain values, a Date, a nested bean, a list, arrays of
 * int and of a nested class.
 */
public class Person {
	/**
	 * As a wrapper, count can hold null where an int could not; the tests never set it.
	 */
	private Integer count;
	private String name;
	private int age;
	private boolean active;
	private Date born;
	private Address address;
	private List<String> tags;
	private String[] nicknames;
	private int[] scores;
	private Pet[] pets;

	/**
	 * Pet is static, so an instance can be created without an enclosing Person, as rebuilding the
	 * pets array needs.
	 */
	public static class Pet {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * The boolean field's reader uses the is prefix, which the accessor lookup must still match to
	 * active.
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getBorn() {
		return born;
	}

	public void setBorn(Date born) {
		this.born = born;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String[] getNicknames() {
		return nicknames;
	}

	public void setNicknames(String[] nicknames) {
		this.nicknames = nicknames;
	}

	public int[] getScores() {
		return scores;
	}

	public void setScores(int[] scores) {
		this.scores = scores;
	}

	public Pet[] getPets() {
		return pets;
	}

	public void setPets(Pet[] pets) {
		this.pets = pets;
	}
}
