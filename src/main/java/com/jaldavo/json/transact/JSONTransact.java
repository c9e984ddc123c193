package com.jaldavo.json.transact;

import com.jaldavo.json.JSON;

import java.util.List;

/**
 * Arbitrary the json format for all data types and object bean.
 */
public interface JSONTransact{
	/**
	 * Judge the target whether is array or list, it can support field typed array or object.
	 * @param obj instance of field or object
	 * @return boolean result
	 */
	boolean isArray(Object obj);
	/**
	 * object => json
	 * @param obj
	 * @return the instance of JSON
	 */
	JSON objectToJson(Object obj);
	/**
	 * object => array
	 * If put an object into the instance of Array for an ArrayList or an Array
	 * or generic one of ArrayList or Array.
	 * @param arr
	 * @see JSON.fromObject
	 * @return the instance of JSON
	 */
	JSON arrayToJson(Object arr);
	/**
	 * json => object
	 * @param json need transact json
	 * @param clazz
	 * @see JSON.fromObject
	 * @see toBean
	 * @return the bean from objectToJson method.
	 */
	<T> T jsonToObject(JSON json,Class<T> clazz);
	/**
	 * json => one dimensition array
	 * @param json
	 * @param clazz
	 * @see toBean
	 * @return object array
	 */
	<T> List<T> jsonToArray(JSON json,Class<T> clazz);
	/**
	 * json => two dimensition array cast to Object array
	 * @param json
	 * @param clazz
	 * @see JSON.fromObject
	 * @see toBean
	 * @return List<Object> 
	 */
	<T> List<Object> jsonToOBJArray(JSON json,Class<T> clazz);
}
