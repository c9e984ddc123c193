/*
 * Checks reading JSON text. Nested objects and arrays come back as JSON values whose toString
 * writes the same text, and blanks between tokens are skipped. Bare values such as 20 or true are
 * kept whole as strings, and null becomes null. A quoted string ends only at its own kind of
 * quote, so commas and the other quote may sit inside it. Text of the wrong kind, or empty text,
 * gives null.
 */
package com.jaldavo.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldavo.json.parse.JSONParse;

import org.junit.Test;

/**
 * Jobs 3, 4 and 12 (parser): reading JSON text.
 */
public class JSONParseTest {

	@Test
	public void readsAnObject() {
		JSON json = JSON.fromParse("{\"name\":\"Tom\",\"address\":{\"city\":\"Oslo\"},\"tags\":[\"x\",\"y\"],\"notes\":[\"n1\",\"n2\"]}");
		assertEquals(JSON.JSON_TYPE_OBJECT, json.getJsonType());
		assertEquals("Tom", json.get("name"));
		assertEquals("{\"city\":\"Oslo\"}", json.get("address").toString());
		assertEquals("[\"x\",\"y\"]", json.get("tags").toString());
		assertEquals("[\"n1\",\"n2\"]", json.get("notes").toString());
	}

	@Test
	public void readsAnArray() {
		JSON json = JSON.fromParse("[\"a\",\"b\",\"3\",{\"k\":\"v\"},[\"c\"]]");
		assertEquals(JSON.JSON_TYPE_ARRAY, json.getJsonType());
		assertEquals("[\"a\",\"b\",\"3\",{\"k\":\"v\"},[\"c\"]]", json.toJson());
	}

	@Test
	public void skipsBlanks() {
		// Spaces and a tab around colons, after commas and outside the braces must not leak into
		// keys or values.
		JSON object = JSON.fromParse(" {\"name\": \"Tom\", \"age\":\t\"20\"} ");
		assertEquals("Tom", object.get("name"));
		assertEquals("20", object.get("age"));
		assertEquals("[\"a\",\"b\"]", JSON.fromParse("[\"a\", \"b\"]").toJson());
		assertEquals("Tom", JSON.fromParse("{\"name\" : \"Tom\"}").get("name"));
	}

	@Test
	public void readsBareValuesWholeAndNullAsNull() {
		JSON object = JSON.fromParse("{\"age\":20,\"ok\":true,\"n\":null}");
		assertEquals("20", object.get("age"));
		assertEquals("true", object.get("ok"));
		assertNull(object.get("n"));
		// The null entry is still kept and counted by size().
		assertEquals(3, object.size());
		assertEquals("20", JSON.fromParse("{\"age\":20}").get("age"));
		JSON array = JSON.fromParse("[1, 2, null]");
		assertEquals(3, array.size());
		assertEquals("1", array.get(0));
		assertNull(array.get(2));
	}

	@Test
	public void endsAQuotedStringAtItsOwnQuote() {
		// The single-quoted value holds double quotes and a double-quoted one holds an apostrophe;
		// neither ends its string early.
		JSON json = JSON.fromParse("{\"msg\":\"Hello, world\",\"t\":\"it's\",\"s\":'say \"hi\"'}");
		assertEquals("Hello, world", json.get("msg"));
		assertEquals("it's", json.get("t"));
		assertEquals("say \"hi\"", json.get("s"));
		assertEquals("a,b", JSON.fromParse("[\"a,b\"]").get(0));
	}

	@Test
	public void refusesTextOfTheOtherKind() {
		JSONParse parse = JSON.createParse();
		assertNull(parse.strToArray("{\"a\":\"b\"}"));
		assertNull(parse.strToObject("[\"a\"]"));
		assertNull(JSON.fromParse(""));
		assertTrue(parse.isArray(" [\"a\"]"));
		assertFalse(parse.isArray("{}"));
	}

	@Test
	public void parserWritesWhatItReads() {
		JSONParse parse = JSON.createParse();
		String object = "{\"a\":{\"b\":[\"1\",null]}}";
		assertEquals(object, parse.objectToStr(parse.strToObject(object)));
		String array = "[[\"1\"],{\"c\":\"2\"}]";
		assertEquals(array, parse.arrayToStr(parse.strToArray(array)));
		// objectToStr also writes an array, giving the same text as arrayToStr, while arrayToStr
		// of a JSON with no kind gives null.
		assertEquals(array, parse.objectToStr(parse.strToArray(array)));
		assertNull(parse.arrayToStr(JSON.newInstance()));
		JSON escaped = JSON.newInstance();
		// The value holds quotes, a backslash and a newline. On write these become
		// backslash-quote, a doubled backslash and backslash-n, and reading restores the original.
		escaped.add("s", "say \"hi\" \\ a\nb");
		assertEquals("{\"s\":\"say \\\"hi\\\" \\\\ a\\nb\"}", escaped.toJson());
		assertEquals("say \"hi\" \\ a\nb", JSON.fromParse(escaped.toJson()).get("s"));
		JSON quoted = JSON.newInstance();
		quoted.add("a\"b");
		assertEquals("a\"b", JSON.fromParse(quoted.toJson()).get(0));
	}
}
