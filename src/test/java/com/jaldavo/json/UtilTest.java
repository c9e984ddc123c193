/*
 * Tests the conversion helpers on their own. Date text in several layouts is read, with missing
 * parts filled by zero or the first of the month or year, and unreadable text gives null. Strings
 * are converted to a requested type, and values and fields are mapped to numeric type codes. A
 * JSON array is built into a primitive array, and getters and setters are looked up by field name.
 */
package com.jaldavo.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldavo.json.util.ReflectHelper;
import com.jaldavo.json.util.TypeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * Job 13: converting values and finding accessors.
 */
public class UtilTest {

	/**
	 * Turns a Date into whole-second text so expected and actual values compare as strings.
	 */
	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	@Test
	public void readsDatesInEveryPattern() {
		assertEquals("2020-05-06 00:00:00", format(TypeHelper.strToDate("2020.05.06")));
		assertEquals("2020-05-06 12:30:00", format(TypeHelper.strToDate("2020年05月06日 12时30分")));
		// A year alone gives midnight on the first of January.
		assertEquals("2020-01-01 00:00:00", format(TypeHelper.strToDate("2020")));
		assertNull(TypeHelper.strToDate("no date"));
	}

	@Test
	public void convertsValues() throws Exception {
		assertEquals(Integer.valueOf(12), TypeHelper.convert("12", int.class));
		// For a Character target only the first character of the text is kept.
		assertEquals('a', TypeHelper.convert("abc", Character.class));
		// Text such as "yes" converts to false rather than failing.
		assertEquals(Boolean.FALSE, TypeHelper.convert("yes", boolean.class));
		// Object is not a supported target, so convert gives null.
		assertNull(TypeHelper.convert("x", Object.class));
		assertEquals(1, TypeHelper.dataType(12));
		assertEquals(-1, TypeHelper.dataType(null));
		// The boolean field active maps to code 6. A bean-typed field such as address has no code
		// and gives -1, as a null value does in dataType.
		assertEquals(6, TypeHelper.filedType(Person.class.getDeclaredField("active")));
		assertEquals(-1, TypeHelper.filedType(Person.class.getDeclaredField("address")));
		assertArrayEquals(new int[] { 1, 2 }, (int[]) TypeHelper.convertToArray(JSON.fromParse("[\"1\",\"2\"]"), int.class));
		// An object has no elements to convert, so convertToArray gives null.
		assertNull(TypeHelper.convertToArray(JSON.fromParse("{\"a\":\"1\"}"), int.class));
	}

	@Test
	public void findsAccessors() {
		assertTrue(ReflectHelper.hasPropertyDescriptor());
		// The name is trimmed before lookup, and the boolean field's reader is the is-prefixed
		// method.
		assertEquals("isActive", ReflectHelper.getReadMethod(" active ", Person.class).getName());
		assertEquals("getName", ReflectHelper.getReadMethod("name", Person.class).getName());
		assertEquals(int.class, ReflectHelper.getWriteMethod("age", Person.class).getParameterTypes()[0]);
		assertNull(ReflectHelper.getReadMethod("missing", Person.class));
		// An empty name matches no setter and gives null.
		assertNull(ReflectHelper.getWriteMethod("", Person.class));
	}
}
