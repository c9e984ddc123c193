/*
 * Covers a JSON built by hand. A new instance has no kind until its first add, and that add
 * decides whether it becomes an object (keyed adds, maps) or an array (plain values, lists).
 * Values are written as strings, so numbers come out quoted, while null stays bare. Reads and
 * removals work by key or index. Calls that do not match the current kind return false or null and
 * print one error line instead of throwing.
 */
package com.jaldavo.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs 1, 2, 10 and 11: building, reading, editing a JSON by hand and refusing calls of the wrong kind.
 */
public class JSONBuildTest {

	@Test
	public void buildsAnObjectAndWritesIt() {
		JSON json = JSON.newInstance();
		assertTrue(json.add("age", 31));
		assertEquals("{\"age\":\"31\"}", json.toJson());
		assertEquals(json.toJson(), json.toString());
	}

	@Test
	public void buildsAnArrayAndWritesIt() {
		JSON json = JSON.newInstance();
		assertTrue(json.add("a"));
		List<Object> more = new ArrayList<Object>();
		more.add(2);
		more.add(null);
		// The list's elements are appended in order after "a": 2 becomes "2" and null stays null,
		// giving three elements.
		assertTrue(json.add(more));
		assertEquals("[\"a\",\"2\",null]", json.toJson());
	}

	@Test
	public void addListAndMapOnANewJsonConvertBeansAndKeepTheCallersCollection() {
		// Arrays.asList is fixed-size, so appending "b" into it would throw. A size of 2
		// afterwards shows the JSON copied the elements and turned the Address into an object.
		List<Object> list = Arrays.<Object>asList(new Address("Oslo"), "s");
		JSON array = JSON.newInstance();
		assertTrue(array.add(list));
		assertTrue(array.add("b"));
		assertEquals("[{\"city\":\"Oslo\"},\"s\",\"b\"]", array.toJson());
		assertEquals(2, list.size());

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("home", new Address("Oslo"));
		JSON object = JSON.newInstance();
		assertTrue(object.add(map));
		assertEquals("{\"home\":{\"city\":\"Oslo\"}}", object.toJson());
		assertTrue(object.add("x", "1"));
		assertEquals(1, map.size());
		// A fresh instance refuses an empty map and stays without a kind.
		assertFalse(JSON.newInstance().add(new HashMap<String, Object>()));
	}

	@Test
	public void readsAndEditsAJson() {
		JSON object = JSON.fromParse("{\"a\":\"1\",\"b\":\"2\"}");
		assertEquals(JSON.JSON_TYPE_OBJECT, object.getJsonType());
		assertEquals("1", object.get("a"));
		assertEquals(Arrays.asList("a", "b"), object.keysList());
		assertEquals(2, object.entrySet().size());
		assertTrue(object.remove("a"));
		assertFalse(object.remove("a"));
		// On an object, remove(int) drops the entry at that position in key order. Once both
		// entries are gone, entrySet() returns null, not an empty set.
		assertTrue(object.remove(0));
		assertTrue(object.isEmpty());
		assertNull(object.entrySet());

		JSON array = JSON.fromParse("[\"x\",\"y\"]");
		assertEquals(JSON.JSON_TYPE_ARRAY, array.getJsonType());
		assertEquals("y", array.get(1));
		assertTrue(array.remove(0));
		assertEquals(1, array.size());
		assertEquals("y", array.get(0));

		JSON none = JSON.newInstance();
		assertEquals(JSON.JSON_TYPE_NONE, none.getJsonType());
		assertEquals(0, none.size());
		assertTrue(none.isEmpty());
		// With no kind set, toJson() gives null rather than "{}" or "[]".
		assertNull(none.toJson());
	}

	@Test
	public void refusesCallsOfTheWrongKind() {
		JSON object = JSON.fromParse("{\"a\":\"1\"}");
		JSON array = JSON.fromParse("[\"x\"]");
		// System.out is swapped for a buffer so the error lines can be counted. The finally block
		// restores it even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			assertFalse(object.add("x"));
			assertFalse(object.add(new ArrayList<Object>()));
			assertNull(object.get(0));
			assertFalse(array.add("k", "v"));
			assertFalse(array.add(Collections.<String, Object>singletonMap("k", "v")));
			assertNull(array.get("a"));
			assertNull(array.keysList());
		} finally {
			System.setOut(out);
		}
		// Seven refused calls must give seven lines. The split also absorbs blanks around each
		// newline, including a carriage return.
		String[] lines = printed.toString().trim().split("\\s*\n\\s*");
		assertEquals(7, lines.length);
		for (String line : lines) {
			assertTrue(line, line.startsWith("STOJson Error:Cannot") || line.startsWith("STOJson Error:The current"));
		}
		// Refused calls leave both values unchanged.
		assertEquals("{\"a\":\"1\"}", object.toJson());
		assertEquals("[\"x\"]", array.toJson());
	}
}
