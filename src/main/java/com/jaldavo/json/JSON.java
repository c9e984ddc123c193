/*
 * Declares the JSON value API and the static entry points that create values. newInstance always
 * yields a DefaultJSON. fromObject converts Java objects through a transact helper, and fromParse
 * converts text through a parse helper, each picking the array or object path by that helper's
 * isArray test. The three type constants tag which storage a value uses; NONE means nothing has
 * been added yet.
 */
package com.jaldavo.json;

import com.jaldavo.json.parse.DefaultJSONParse;
import com.jaldavo.json.parse.JSONParse;
import com.jaldavo.json.transact.DefaultJSONTransact;
import com.jaldavo.json.transact.JSONTransact;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class JSON {
	
	/**
	 * json type none
	 */
	public static final int JSON_TYPE_NONE=0x0000;
	/**
	 * json type object {......}
	 */
	public static final int JSON_TYPE_OBJECT=0x0001;
	/**
	 * json type array [......]
	 */
	public static final int JSON_TYPE_ARRAY=0x0002;
	
	
	/**
	 * create a JSON instance.
	 * @return
	 */
	public static JSON newInstance() {
		// DefaultJSON is the only concrete type handed out here.
		return new DefaultJSON();
	}
	
	/**
	 * Convert it into a JSON through java object.
	 * @param obj
	 * @return
	 */
	public static JSON fromObject(Object obj) {
		JSONTransact transact=createTransact();
		JSON json=null;
		// Arrays and lists (as the transact helper judges them) become array-mode JSON. Everything
		// else goes to objectToJson.
		if (transact.isArray(obj)) {
			json=transact.arrayToJson(obj);
		}
		else {
			json=transact.objectToJson(obj);
		}
		return json;
	}
	
	/**
	 * Convert it into a JSON through jsonString.
	 * @param jsonString
	 * @return JSON
	 */
	public static JSON fromParse(String jsonString) {
		JSONParse parse=createParse();
		JSON json=null;
		// Text whose first non-blank character is '[' is parsed as an array. Anything else goes to
		// strToObject, which returns null unless the text starts with '{'. For example, " [1,2]"
		// parses as an array and "abc" yields null.
		if (parse.isArray(jsonString)) {
			json=parse.strToArray(jsonString);
		}
		else {
			json=parse.strToObject(jsonString);
		}
		return json;
	}
	
	//返回JSONTransact实例
	public static JSONTransact createTransact() {
		// A new helper is created on every call; none is cached or shared.
		return new DefaultJSONTransact();
	}
	
	//返回JSONParse实例
	public static JSONParse createParse() {
		return new DefaultJSONParse();
	}

	
	/**
	 * get the current JSON's type.
	 */
	public abstract int getJsonType();
	/**
	 * set the current JSON's type.
	 */
	public abstract void setJsonType(int type);

	/**
	 * 
	 * @return the item's size.
	 */
	public abstract int size();
	/**
	 * @return whether the item is empty.
	 */
	public abstract boolean isEmpty();
	
	/**
	 * convert JSON to java object,which is expressed by a generic
	 * @param clazz a java class type.
	 * @return a java object corresponding to the 'clazz'.
	 */
	public abstract <T> T toBean(Class<T> clazz);
	/**
	 * convert JSON to List<T>,which is expressed by a generic. 
	 * @param clazz a java class type.
	 * @return a java object corresponding to 'List<clazz>'.
	 */
	public abstract <T> List<T> toArray(Class<T> clazz);
	/**
	 * convert JSON to List<T>,which is expressed by a Object;
	 * @param clazz a java class type.
	 * @return a java object corresponding to 'List<Object>'.
	 */
	public abstract <T> List<Object> toOBJArray(Class<T> clazz);
	/**
	 * convert JSON to a JSON String.
	 * @return a java String object.
	 */
	public abstract String toJson();
	
	//--------------item control--------------
	/*
	 * these method can only for JSON_TYPE_ARRAY.
	 */
	
	/**
	 * add an item to the JSON.
	 * @param item
	 * @return successful:true; fail:false.
	 */
	public abstract boolean add(Object item);
	/**
	 * add items to the JSON. 
	 * @param list
	 * @return
	 */
	public abstract boolean add(List<Object> list);
	
	//--------------item control--------------
	/*
	 * these method can only for JSON_TYPE_OBJECT.
	 */
	
	/**
	 * add a key-value to the json.
	 * @param key
	 * @param value
	 * @return
	 */
	public abstract boolean add(String key,Object value);
	/**
	 * Adds every entry in object mode. It returns false for a null or empty map.
	 */
	public abstract boolean add(Map<String,Object> map);
	
	//--------------get item control--------------
	/*
	 * get item for JSON_TYPE_ARRAY.
	 */
	
	/**
	 * get the item whose a index is given.
	 * @param index 
	 * @return the item.
	 */
	public abstract Object get(int index);
	
	//--------------get item control--------------
	/*
	 * get item for JSON_TYPE_OBJECT.
	 */
	/**
	 * get the value whose a key is given. 
	 * @param key
	 * @return the value.
	 */
	public abstract Object get(String key);
	/**
	 * Returns null when the value is not in object mode.
	 */
	public abstract List<String> keysList();
	/**
	 * Returns null for a non-object value and also for an empty object.
	 */
	public abstract Set<Map.Entry<String,Object>> entrySet();
	
	//--------------remove item control--------------
	/*
	 *  remove item for JSON_TYPE_ARRAY.
	 */
	public abstract boolean remove(int index);
	
	//--------------remove item control--------------
	/*
	 * remove item for JSON_TYPE_OBJECT.
	 */
	public abstract boolean remove(String key);
}
