/*
 * Pairs a field name with its class and resolves the getter or setter when asked. Each call
 * delegates to ReflectHelper and holds no Method objects, so a missing accessor shows up as null
 * on every call.
 */
package com.jaldavo.json.util;

import java.lang.reflect.Method;

/**
 * Property Descriptor.
 * The package's own stand-in for java.beans.PropertyDescriptor: it finds a field's
 * accessors by its name through ReflectHelper.
 */
public class PropertyDescriptor {
	private String fieldName;
	private Class<?> clazz;

	public PropertyDescriptor(String fieldName,Class<?> clazz){
		this.fieldName = fieldName;
		this.clazz = clazz;
	}
	/**
	 * @return the getter method, or null if not found
	 */
	public Method getReadMethod(){
		// ReflectHelper trims the name and finds the is-prefixed getter for a boolean field, as
		// UtilTest checks.
		return ReflectHelper.getReadMethod(fieldName, clazz);
	}
	/**
	 * @return the setter method, or null if not found
	 */
	public Method getWriteMethod(){
		return ReflectHelper.getWriteMethod(fieldName, clazz);
	}

}
