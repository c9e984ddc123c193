/*
 * Converts between Java beans, arrays or lists and JSON by reflecting over a class's declared
 * fields and reaching them through PropertyDescriptor getters and setters. Values that
 * TypeHelper.dataType indexes (boxed primitives, String, Date) are stored as they are, and
 * anything else goes back through JSON.fromObject or toBean for nesting. Most reflection failures
 * are printed to standard output and swallowed, so callers get null, skipped values or half-filled
 * beans instead of exceptions.
 */
package com.jaldavo.json.transact;

import com.jaldavo.json.JSON;
import com.jaldavo.json.util.PropertyDescriptor;
import com.jaldavo.json.util.TypeHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Default transact.
 * This transact supports to transfer the data type or the java bean into STOJson
 * data type or S-JSON format data.
 * @see JSONTransact
 */
public class DefaultJSONTransact implements JSONTransact{
	public DefaultJSONTransact() {
	/* empty constractor */
	}
	/**
	 * @see com.jaldavo.json.transact.JSONTransact#isArray(java.lang.Object)
	 */
	@Override
	public boolean isArray(Object obj){
		if(obj==null){
			return false;
		}
		String type = "";
		if(obj instanceof Field){
			Field field = (Field)obj;
			type = field.getType().getCanonicalName();
		}else{
			type = obj.getClass().getCanonicalName();
		}
		// For a Field the declared type is tested, e.g. "int[]"; a Field of type List is not an
		// instance of List, so only a real List object passes the next test.
		if(type.indexOf("[]") >= 0){
			return true;
		}
		if(obj instanceof List<?>){
			return true;
		}
		return false;
	}
	/**
	 * @see com.jaldavo.json.transact.JSONTransact#objectToJson(java.lang.Object)
	 */
	@Override
	public JSON objectToJson(Object obj){
		if(obj == null){
			return null;
		}
		// Only beans are serialized here: a scalar such as Integer 5 returns null, and an array or
		// List skips the loop and ends as an empty, hence null, result.
		if(TypeHelper.dataType(obj) >= 0){
			return null;
		}
		JSON json = JSON.newInstance();
		if(!isArray(obj)){
			Class<?> clazz = obj.getClass();
        	// Only the class's own fields are read; superclass fields are not included.
        	Field[] fields = clazz.getDeclaredFields();
        	for(Field field : fields){//循环遍历
        		String key = field.getName();
        		Object tmp = null;
        		Object value = null;
        		try{
        		PropertyDescriptor pd= new PropertyDescriptor(key, obj.getClass());// 获得字段对应的属性描述器
                Method method = pd.getReadMethod();
        		// If the getter is missing or fails, tmp stays null and the key is still added
        		// with a null value below.
        		tmp = method.invoke(obj);
                }catch(Exception e){
                	System.out.println("\nSTOJson Error:"+e.getMessage());
                }
        		if(tmp!=null){
	                if(TypeHelper.dataType(tmp) >= 0){
	                	value = tmp;
	                }else{
	                    value = JSON.fromObject(tmp);
	                }
        		}
                json.add(key,value);
        	}
		}
		// An empty result, e.g. a class with no declared fields, is reported as null.
		if(!json.isEmpty()){
			return json;
		}
		return null;
	}
	/**
	 * @see com.jaldavo.json.transact.JSONTransact#arrayToJson(java.lang.Object)
	 */
	@Override
	public JSON arrayToJson(Object arr){
		if(arr == null){
			return null;
		}
		JSON json = JSON.newInstance();
		if(isArray(arr)){
			if(arr instanceof List<?>){
				List<?> listArr = (List<?>)arr;
				for(Object item:listArr){
					if(TypeHelper.dataType(item)>=0){
						json.add(item);
					}else{
						json.add(JSON.fromObject(item));
					}
				}
			}else{
				// Array.get boxes the items of a primitive array such as int[].
				for(int i = 0; i < Array.getLength(arr); ++i){
					Object item = Array.get(arr, i);
					if(TypeHelper.dataType(item)>=0){
						json.add(item);
					}else{
						json.add(JSON.fromObject(item));
					}
				}
			}
		}else{
			// A non-array input is added as a single item, e.g. "a" becomes a one-item array.
			if(TypeHelper.dataType(arr)>=0){
				json.add(arr);
			}else{
				json.add(JSON.fromObject(arr));
			}
		}
		// An empty List or zero-length array gives null, not an empty JSON.
		if(!json.isEmpty()){
			return json;
		}
		return null;
	}
	/**
	 * @see com.jaldavo.json.transact.JSONTransact#jsonToObject(com.jaldavo.json.JSON,java.lang.Class)
	 */
	@Override
	public <T> T jsonToObject(JSON json,Class<T> clazz){
		if(json==null||json.isEmpty()){
			return null;
		}
		T obj = null;
		try{
			if(json.getJsonType() == JSON.JSON_TYPE_OBJECT){
			  // Needs an accessible no-argument constructor; otherwise the catch below returns
			  // null.
			  obj = clazz.newInstance();
			  Field[] fields = clazz.getDeclaredFields();
			  for(Field field : fields){
				  String key = field.getName();
				  Object val = json.get(key);
				  // Fields absent from the json keep their default value and only print a warning.
				  if(val!=null){
	                PropertyDescriptor pd= new PropertyDescriptor(key, clazz);// 获得字段对应的属性描述器
	                Method method = pd.getWriteMethod();
				    if(val instanceof JSON){
				    	JSON tmp = (JSON)val;
				    	if(tmp.getJsonType()==JSON.JSON_TYPE_OBJECT){
				    		val = tmp.toBean(field.getType());
				    		method.invoke(obj,val);
				    	}else{
				    		String t = field.getType().getCanonicalName();
				    		// The element class is the field type's component type, e.g. int for int[].
				    		if(t.indexOf("[]")>=0&&!tmp.isEmpty()){
				    		  Class<?> cls = field.getType().getComponentType();
				    		  val = TypeHelper.convertToArray(tmp,cls);
				    		  method.invoke(obj,val);
				            }else{
				              method.invoke(obj,tmp.toArray(field.getType()));
				            }
				    	}
				    }else{
				       val = TypeHelper.convert(val,field.getType());
				       method.invoke(obj,val);
				    } 
				  }else{
					  System.out.println("\nSTOJson Warning:can't obtain the value of field[" +
				      key + "] in class["+clazz.getCanonicalName()+"] from the json");
				  }
			  }
			}
			
		}catch(Exception e){
			// An exception ends the loop early, so obj can come back with only some fields set.
			System.out.println("\nSTOJson Error:"+e.getMessage());
		}
		return obj;
	}
	/**
	 * @see com.jaldavo.json.transact.JSONTransact#jsonToArray(com.jaldavo.json.JSON,java.lang.Class)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> jsonToArray(JSON json,Class<T> clazz){
		if(json==null||json.isEmpty()){
			return null;
		}
		if(json.getJsonType() != JSON.JSON_TYPE_ARRAY){
			return null;
		}
		List<T> list = new ArrayList<T>();
		for(int i = 0; i < json.size(); ++i){
			Object item = json.get(i);
			T e = null;
			if(item instanceof JSON){
				JSON tmp = (JSON)item;
				// Nested arrays cannot be turned into clazz here; they are reported and leave a
				// null element.
				if(tmp.getJsonType()==JSON.JSON_TYPE_OBJECT){
					e = tmp.toBean(clazz);
				}else{
					try{
						throw new Throwable("Cannot change the data like:[[ele,...],[ele,...],...] and use jsonToDArray(...) to instead of it.");
					}catch(Throwable err){
					  System.out.println("\nSTOJson Error:"+err.getMessage());
					}
				}
			}else{
				// Plain items are converted to clazz; nulls and items for a clazz that TypeHelper
				// does not know (convert gives null) stay as they are.
				Object val = item==null?null:TypeHelper.convert(item,clazz);
				e = (T)(val==null?item:val);
			}
			// Null elements are still added, so the list keeps the json's size and indexes.
			list.add(e);
		}
	    return list;
	}
	/**
	 * @see com.jaldavo.json.transact.JSONTransact#jsonToOBJArray(com.jaldavo.json.JSON,java.lang.Class)
	 */
	@Override
	public <T> List<Object> jsonToOBJArray(JSON json,Class<T> clazz){
		if(json==null||json.isEmpty()){
			return null;
		}
		if(json.getJsonType() != JSON.JSON_TYPE_ARRAY){
			return null;
		}
		List<Object> list = new ArrayList<Object>();
		for(int i = 0; i < json.size(); ++i){
			Object tmp = json.get(i);
			if(tmp instanceof JSON){
				// Nested arrays recurse with the same clazz, e.g. [[{..}],[{..}]] yields a list of
				// lists of beans.
				if(((JSON)tmp).getJsonType() == JSON.JSON_TYPE_ARRAY){
					list.add(((JSON)tmp).toOBJArray(clazz));
				}else{
				  list.add(((JSON)tmp).toBean(clazz));
				}
			}else{
				// Plain items are kept as stored, without the TypeHelper conversion that
				// jsonToArray applies.
				list.add(tmp);
			}
		}
	    return list;
	}

}
