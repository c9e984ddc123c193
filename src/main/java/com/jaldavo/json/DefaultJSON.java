/*
 * Stores one JSON value as either a key map (object mode) or an item list (array mode), chosen by
 * the type field. The type starts as NONE and is fixed by the first add: add(Object) and add(List)
 * make it an array, while add(String,Object) and add(Map) make it an object. Added values that
 * TypeHelper.dataType reports as negative, and that are not already JSON, are turned into nested
 * JSON through fromObject. Text output goes through the parse helper and conversion to Java
 * objects through the transact helper. A call that does not fit the current mode prints a message
 * and returns false or null instead of throwing.
 */
package com.jaldavo.json;

import com.jaldavo.json.parse.JSONParse;
import com.jaldavo.json.transact.JSONTransact;
import com.jaldavo.json.util.TypeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultJSON extends JSON{

	//属性
	private Map<String,Object> map=new HashMap<String, Object>();
	/**
	 * Array-mode storage. Only one of map or list is filled, as chosen by type.
	 */
	private List<Object> list=new ArrayList<Object>();
	/**
	 * setJsonType changes this without touching map or list. For example, forcing ARRAY after keys
	 * were added makes size read the empty list.
	 */
	private int type=JSON_TYPE_NONE;//默认类型为NONE
	/**
	 * Each instance builds its own parse and transact helpers, so no helper state is shared
	 * between JSON values.
	 */
	private JSONParse parse=JSON.createParse();//JSON内部实现类
	private JSONTransact transact=JSON.createTransact();//JSON内部实现类
	
	
	public int getJsonType() {
		return type;
	}

	public void setJsonType(int type) {
		this.type = type;
	}

	/**
	 * NONE, and any unknown type, reports size 0.
	 */
	public int size() {
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			return map.size();
		}else if(this.getJsonType()==JSON_TYPE_ARRAY) {
			return list.size();
		}
		return 0;
	}

	public boolean isEmpty() {
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			return map.isEmpty();
		}else if(this.getJsonType()==JSON_TYPE_ARRAY) {
			return list.isEmpty();
		}
		// A value with no type yet counts as empty.
		return true;
	}

	public <T> T toBean(Class<T> clazz) {
		return transact.jsonToObject(this, clazz);
	}
	
	public <T> List<T> toArray(Class<T> clazz){
		return transact.jsonToArray(this,clazz);
	}
	
	public <T> List<Object> toOBJArray(Class<T> clazz){
		return transact.jsonToOBJArray(this, clazz);
	}
	
	/**
	 * Returns null for NONE. It also returns null for an empty object or array, because
	 * objectToStr and arrayToStr return null when isEmpty is true.
	 */
	public String toJson() {
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			return parse.objectToStr(this);
		}
		else if (this.getJsonType()==JSON_TYPE_ARRAY) {
			return parse.arrayToStr(this);
		}
		return null;
	}

	/**
	 * The first call on a fresh value switches it to array mode, so later key-based adds are
	 * refused.
	 */
	public boolean add(Object item) {
		if (this.getJsonType()==JSON_TYPE_NONE) {
			this.setJsonType(JSON_TYPE_ARRAY);
		}
		if (this.getJsonType()==JSON_TYPE_ARRAY) {
			// Values not covered by TypeHelper.dataType, for example beans, are stored as nested
			// JSON. JSON values and recognised types are stored as given.
			if (TypeHelper.dataType(item)<0&&!(item instanceof JSON)) {
				list.add(fromObject(item));
			}
			else {
				list.add(item);
			}
			return true;
		}
		// The Throwable is caught at once. The caller only sees the false return, and the message
		// goes to standard output.
		try {
			throw new Throwable("Cannot invoke this method because that JSON's type is JSON_TYPE_OBJECT!");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return false;
	}

	/**
	 * arr must be non-null, because the for-each loop reads it directly. Each element is converted
	 * with the same rule as add(Object).
	 */
	public boolean add(List<Object> arr) {
		if (this.getJsonType()==JSON_TYPE_NONE) {
			this.setJsonType(JSON_TYPE_ARRAY);
		}
		if (this.getJsonType()==JSON_TYPE_ARRAY){
			for (Object obj : arr) {
				if (TypeHelper.dataType(obj)<0&&!(obj instanceof JSON)) {
					list.add(fromObject(obj));
				}
				else {
					list.add(obj);
				}
			}
			return true;
		}
		
		try {
			throw new Throwable("Cannot invoke this method because that JSON's type is JSON_TYPE_OBJECT!");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return false;
	}

	public boolean add(String key, Object value) {
		if (this.getJsonType()==JSON_TYPE_NONE) {
			this.setJsonType(JSON_TYPE_OBJECT);
		}
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			Object val=null;
			if (TypeHelper.dataType(value)<0&&!(value instanceof JSON)) {
				val=fromObject(value);
			}
			else {
				val=value;
			}
			// A duplicate key replaces the earlier value.
			map.put(key, val);
			return true;
		}
		try {
			throw new Throwable("Cannot invoke this method because that JSON's type is JSON_TYPE_ARRAY!");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return false;
	}

	public boolean add(Map<String, Object> obj) {
		// A null or empty map is refused before the type is set, so a NONE value stays NONE. The
		// other add forms always fix the type first.
		if (obj==null||obj.isEmpty()) {
			return false;
		}
		if (this.getJsonType()==JSON_TYPE_NONE) {
			this.setJsonType(JSON_TYPE_OBJECT);
		}
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			for (Map.Entry<String, Object> item : obj.entrySet()) {
				Object tmp=item.getValue();
				Object value=null;
				if (TypeHelper.dataType(tmp)<0&&!(tmp instanceof JSON)) {
					value=fromObject(tmp);
				}
				else {
					value=tmp;
				}
				map.put(item.getKey(), value);
			}
			return true;
		}
		try {
			throw new Throwable("Cannot invoke this method because that JSON's type is JSON_TYPE_ARRAY!");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return false;
	}

	/**
	 * In array mode an out-of-range index throws IndexOutOfBoundsException from ArrayList.get. In
	 * any other mode the result is null.
	 */
	public Object get(int index) {
		if (this.getJsonType()==JSON_TYPE_ARRAY) {
			return list.get(index);
		}
		try {
			throw new Throwable("Cannot invoke this method! Please use this method[ get(String key) ] instead of it");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return null;
	}

	public Object get(String key) {
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			return map.get(key);
		}
		try {
			throw new Throwable("Cannot invoke this method! Please use this method[ get(int index) ] instead of it");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return null;
	}

	public List<String> keysList() {
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			// Returns a new list, so changing it does not change the stored keys.
			List<String> keys=new ArrayList<String>();
			for (String key : map.keySet()) {
				keys.add(key);
			}
			return keys;
		}
		try {
			throw new Throwable("The current object is with type[JSON_TYPE_ARRAY] and can't use this method");
		}catch(Throwable e) {
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return null;
	}

	public Set<Map.Entry<String, Object>> entrySet() {
		// Returns the map's live entry view. It returns null when the value is not an object or
		// has no keys, so callers must check for null.
		if (this.getJsonType()==JSON_TYPE_OBJECT&&!map.isEmpty()) {
			return map.entrySet();
		}
		return null;
	}

	public boolean remove(int index) {
		if (this.getJsonType()==JSON_TYPE_ARRAY) {
			return list.remove(index)!=null?true:false;
		}
		else if (this.getJsonType()==JSON_TYPE_OBJECT) {
			// Object mode counts keys in map iteration order. For example, index 1 removes
			// whichever key the HashMap yields second, and an index outside 0..size-1 returns
			// false.
			if (index>=0&&index<map.size()) {
				int count=0;
				boolean tmp=false;
				for (String key : map.keySet()) {
					if (count==index) {
						tmp=map.remove(key)!=null?true:false;
						break;
					}
					count++;
				}
				return tmp;
			}
			return false;
		}
		return false;
	}

	public boolean remove(String key) {
		if (this.getJsonType()==JSON_TYPE_OBJECT) {
			return map.remove(key)!=null?true:false;
		}
		return false;
	}	
	
	public String toString() {
		// Can return null, as toJson does for empty or untyped values.
		return toJson();
	}
}
