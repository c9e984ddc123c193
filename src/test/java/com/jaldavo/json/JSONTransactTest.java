/*
 * Converts between Java values and JSON through reflection. fromObject turns a bean into an object
 * and a list or array into an array, reading each property through its accessors. toBean, toArray
 * and toOBJArray go the other way, converting string values to the target types. A full Person
 * covers null, primitive, boolean, Date, nested bean, list and three kinds of array, and a round
 * trip through text must restore every field.
 */
package com.jaldavo.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldavo.json.transact.JSONTransact;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Jobs 5 to 9 and 12 (transact): beans, lists and arrays to JSON and back.
 */
public class JSONTransactTest {

	/**
	 * Sets every field except count, which stays null so null handling is tested both ways. The
	 * Date is parsed from whole-second text, so it can compare equal after the round trip through
	 * its second-precision text form.
	 */
	private static Person person() throws Exception {
		Person p = new Person();
		p.setName("Tom");
		p.setAge(31);
		p.setActive(true);
		p.setBorn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-05-06 12:30:00"));
		p.setAddress(new Address("Oslo"));
		p.setTags(Arrays.asList("x", "y"));
		p.setNicknames(new String[] { "Al", "Bo" });
		p.setScores(new int[] { 7, 9 });
		Person.Pet pet = new Person.Pet();
		pet.setName("Rex");
		p.setPets(new Person.Pet[] { pet });
		return p;
	}

	@Test
	public void turnsABeanIntoJson() throws Exception {
		JSON json = JSON.fromObject(person());
		assertEquals(JSON.JSON_TYPE_OBJECT, json.getJsonType());
		String text = json.toJson();
		// The null count is written as bare null, numbers and booleans become quoted strings, and
		// the Date is written in yyyy-MM-dd HH:mm:ss form.
		assertTrue(text, text.contains("\"count\":null"));
		assertTrue(text, text.contains("\"age\":\"31\""));
		assertTrue(text, text.contains("\"active\":\"true\""));
		assertTrue(text, text.contains("\"born\":\"2020-05-06 12:30:00\""));
		assertTrue(text, text.contains("\"address\":{\"city\":\"Oslo\"}"));
		assertTrue(text, text.contains("\"tags\":[\"x\",\"y\"]"));
		assertTrue(text, text.contains("\"nicknames\":[\"Al\",\"Bo\"]"));
	}

	@Test
	public void turnsAListOrAnArrayIntoJson() {
		assertEquals("[\"a\",\"1\",{\"city\":\"Oslo\"}]", JSON.fromObject(Arrays.<Object>asList("a", 1, new Address("Oslo"))).toJson());
		assertEquals("[\"a\",\"b\"]", JSON.fromObject(new String[] { "a", "b" }).toJson());
		assertEquals("[\"1\",\"2\"]", JSON.fromObject(new int[] { 1, 2 }).toJson());
		// An empty array has nothing to add, and a lone String is neither a bean, a list nor an
		// array, so both give null.
		assertNull(JSON.fromObject(new String[0]));
		assertNull(JSON.fromObject("plain"));
	}

	@Test
	public void turnsJsonIntoABeanOnARoundTripThroughText() throws Exception {
		Person before = person();
		Person after = JSON.fromParse(JSON.fromObject(before).toJson()).toBean(Person.class);
		assertNull(after.getCount());
		assertEquals(before.getName(), after.getName());
		assertEquals(before.getAge(), after.getAge());
		assertEquals(before.isActive(), after.isActive());
		assertEquals(before.getBorn(), after.getBorn());
		assertEquals("Oslo", after.getAddress().getCity());
		assertEquals(before.getTags(), after.getTags());
		assertArrayEquals(before.getNicknames(), after.getNicknames());
		// int[] is rebuilt by converting each string to int, and Pet[] by building one Pet per
		// nested object.
		assertArrayEquals(before.getScores(), after.getScores());
		assertEquals("Rex", after.getPets()[0].getName());
		// Array text cannot become a bean, so toBean gives null.
		assertNull(JSON.fromParse("[\"a\"]").toBean(Person.class));
	}

	@Test
	public void turnsAJsonArrayIntoAList() {
		List<Address> addresses = JSON.fromParse("[{\"city\":\"Oslo\"},{\"city\":\"Rome\"}]").toArray(Address.class);
		assertEquals(2, addresses.size());
		assertEquals("Rome", addresses.get(1).getCity());
		// With String as the element type, the nested array cannot be converted. It becomes null
		// in its slot rather than being dropped, so the list keeps two entries.
		List<String> strings = JSON.fromParse("[\"a\",[\"b\"]]").toArray(String.class);
		assertEquals(Arrays.asList("a", null), strings);
		List<Integer> ints = JSON.fromParse("[\"1\",\"2\"]").toArray(Integer.class);
		assertEquals(Arrays.asList(1, 2), ints);
		assertNull(JSON.fromParse("{\"a\":\"b\"}").toArray(String.class));
	}

	@Test
	public void turnsAJsonArrayOfArraysIntoNestedLists() {
		// toOBJArray turns each nested array into a nested List and objects inside it into the
		// given class, and leaves plain values as strings. The first row is two strings, the
		// second holds one Address, and the third slot is the string "3".
		List<Object> rows = JSON.fromParse("[[\"1\",\"2\"],[{\"city\":\"Oslo\"}],\"3\"]").toOBJArray(Address.class);
		assertEquals(Arrays.asList("1", "2"), rows.get(0));
		assertEquals("Oslo", ((Address) ((List<?>) rows.get(1)).get(0)).getCity());
		assertEquals("3", rows.get(2));
		assertNull(JSON.fromParse("{\"a\":\"b\"}").toOBJArray(Address.class));
	}

	@Test
	public void transactWorksDirectly() {
		JSONTransact transact = JSON.createTransact();
		// isArray accepts Java arrays, even empty ones, and collections, but not beans.
		assertTrue(transact.isArray(new int[0]));
		assertTrue(transact.isArray(Arrays.asList("a")));
		assertFalse(transact.isArray(new Address("Oslo")));
		JSON json = transact.objectToJson(new Address("Oslo"));
		assertEquals("Oslo", transact.jsonToObject(json, Address.class).getCity());
		// A single value that is not a collection is wrapped as a one-element array.
		assertEquals("[\"a\"]", transact.arrayToJson("a").toJson());
		assertEquals(Arrays.asList("a"), transact.jsonToArray(transact.arrayToJson(Arrays.asList("a")), String.class));
		// objectToJson refuses a list and gives null.
		assertNull(transact.objectToJson(Arrays.asList("a")));
	}
}
