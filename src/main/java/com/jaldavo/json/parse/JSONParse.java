/*
 * Defines the contract between JSON values and text: isArray picks the array or object path,
 * strToObject and strToArray build JSON from text, and objectToStr and arrayToStr write it back.
 * JSON.fromParse and DefaultJSON call through it.
 */
package com.jaldavo.json.parse;

import com.jaldavo.json.JSON;

public interface JSONParse {
	
	/**
	 * To determine whether it is an array.
	 * @param obj
	 * @return
	 */
	public boolean isArray(Object obj);
	/**
	 * To convert jsonString to JSON,which is format of {......}.
	 * @param jsonString
	 * @return JSON
	 */
	public JSON strToObject(String jsonString);
	/**
	 * To convert jsonString to JSON,which is format of [......].
	 * @param jsonString
	 * @return JSON
	 */
	public JSON strToArray(String jsonString);
	
	/**
	 * To convert JSON which is format of JSON_TYPE_OBJECT to jsonString.
	 * @param json
	 * @return
	 */
	public String objectToStr(JSON json);
	/**
	 * To convert JSON which is format of JSON_TYPE_ARRAY to jsonString.
	 * @param json
	 * @return
	 */
	public String arrayToStr(JSON json);
}
