package com.jaldavo.json.util;

import com.jaldavo.json.JSON;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * type helper util
 */
public class TypeHelper {
	
	/**
	 * Get the data's index.
	 * 0 short, 1 int, 2 long, 3 float, 4 double, 5 char, 6 boolean, 7 byte, 8 string, 9 date.
	 * @param obj
	 * @return -1 if there is not the target type in the TypeHelper, otherwise the index
	 */
	public static int dataType(Object obj){
	    // Callers test "dataType(x) >= 0" to mean a plain value rather than a bean; null gives -1.
	    if(obj instanceof Short){
	    	return 0;
	    }else if(obj instanceof Integer){
	    	return 1;
	    }else if(obj instanceof Long){
	    	return 2;
	    }else if(obj instanceof Float){
	    	return 3;
	    }else if(obj instanceof Double){
	    	return 4;
	    }else if(obj instanceof Character){
	    	return 5;
	    }else if(obj instanceof Boolean){
	    	return 6;
	    }else if(obj instanceof Byte){
	    	return 7;
	    }else if(obj instanceof String){
	    	return 8;
	    }else if(obj instanceof Date){
	    	return 9;
	    }else{
	    	return -1;
	    }
	}
	/**
	 * Get the field's index.
	 * Uses the same indices as dataType.
	 * @param field
	 * @return -1 if there is not the target field type in the TypeHelper, otherwise the index.
	 */
	public static int filedType(Field field){
	    // Primitive and boxed types share an index, e.g. int and Integer both give 1.
	    if(field.getType()==short.class||field.getType()==Short.class){
	    	return 0;
	    }else if(field.getType()==int.class||field.getType()==Integer.class){
	    	return 1;
	    }else if(field.getType()==long.class||field.getType()==Long.class){
	    	return 2;
	    }else if(field.getType()==float.class||field.getType()==Float.class){
	    	return 3;
	    }else if(field.getType()==double.class||field.getType()==Double.class){
	    	return 4;
	    }else if(field.getType()==char.class||field.getType()==Character.class){
	    	return 5;
	    }else if(field.getType()==boolean.class||field.getType()==Boolean.class){
	    	return 6;
	    }else if(field.getType()==byte.class||field.getType()==Byte.class){
	    	return 7;
	    }else if(field.getType()==String.class){
	    	return 8;
	    }else if(field.getType()==Date.class){
	    	return 9;
	    }else{
	    	return -1;
	    }
	}
	/**
	 * convert value to the target class value.
	 * @param val
	 * @param cls target class
	 * @return target type value
	 */
	public static Object convert(Object val,Class<?> cls){
		// Every branch parses val.toString(), so "12" and Integer 12 both become 12; unparsable
		// text throws, and a null val throws for any listed type.
		if(cls == short.class || cls == Short.class){
			return Short.valueOf(val.toString());
		}else if(cls == int.class || cls == Integer.class){
			return Integer.valueOf(val.toString());
		}else if(cls == long.class || cls == Long.class){
			return Long.valueOf(val.toString());
		}else if(cls == float.class || cls == Float.class){
			return Float.valueOf(val.toString());
		}else if(cls == double.class || cls == Double.class){
			return Double.valueOf(val.toString());
		}else if(cls == char.class || cls == Character.class){
			// Only the first character is kept: "abc" gives 'a'; an empty string throws.
			return val.toString().charAt(0);
		}else if(cls == boolean.class || cls == Boolean.class){
			// True only for "true" in any case; any other text gives false.
			return Boolean.valueOf(val.toString());
		}else if(cls == byte.class || cls == Byte.class){
			return Byte.valueOf(val.toString());
		}else if(cls == String.class){
			return val.toString();
		}else if(cls == Date.class){
			if(val instanceof Date){
				return val;
			}else{
			  return strToDate(val.toString());
			}
		}else{
			// Unsupported target types give null instead of an error.
			return null;
		}
	}
	/**
	 * one dimensition JSON => one dimensition java array
	 * @param json
	 * @param eleCls element type
	 * @return Object java array.
	 */
	public static Object convertToArray(JSON json,Class<?> eleCls){
		if(json==null ||json.getJsonType()!=JSON.JSON_TYPE_ARRAY || json.size()<=0){
			// Null, non-array or empty JSON gives null, not a zero-length array.
			return null;
		}
		// Array.newInstance also accepts primitive classes, e.g. int.class yields an int[].
		Object arr = Array.newInstance(eleCls, json.size());//建立数组
		for(int i = 0; i < json.size(); ++i){
	    	Object val = json.get(i);
            if(val instanceof JSON){
            	JSON jval = (JSON)val;
            	// Empty objects, nested arrays and nulls become null slots (the default, such as 0, in a primitive array).
            	if(jval!=null&&jval.getJsonType()==JSON.JSON_TYPE_OBJECT&&jval.size()>0){
                val = jval.toBean(eleCls);
            	}else{
            		val = null;
            	}
            }else if(val!=null){
            	val = convert(val,eleCls);
            }
            if(val!=null)Array.set(arr, i, val);
            
        }
		return arr;
	}
	/**
	 * strToDate
	 * @param str
	 * @return date
	 */
	public static Date strToDate(String str){
		Date date = null;
		// Patterns run longest first because parse reads only a prefix: "yyyy-MM-dd" would match a
		// date-time string too and drop its time.
		String[] formats = new String[]{
				"yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd HH:mm",
				"yyyy-MM-dd",
				"yyyy/MM/dd/HH/mm/ss",
				"yyyy/MM/dd/HH/mm",
				"yyyy/MM/dd",
				"yyyy/MM",
				"yyyy.MM.dd",
				"yyyy年MM月dd日 HH时mm分ss秒",
				"yyyy年MM月dd日 HH时mm分",
				"yyyy年MM月dd日",
				"yyyy年MM月",
				"yyyy年",
				"yyyy"
		};
		for(int i = 0; i < formats.length; ++i){
			try{
			  date = new SimpleDateFormat(formats[i]).parse(str);
			}catch(ParseException e){
				date = null;
			}
			if(date!=null)break;
		}
		// Null if no pattern matches.
		return date;
	}
	
	

}
