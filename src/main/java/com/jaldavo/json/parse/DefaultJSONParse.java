/*
 * Converts JSON-like text into DefaultJSON trees with a hand-written character scanner, and writes
 * trees back to text. strToObject finds each unescaped colon, reads the quoted key backwards from
 * it, then reads the value forwards. A nested '{' or '[' value is cut out by bracket matching with
 * a stack and parsed recursively through JSON.fromParse. strToArray walks the items between the
 * outer brackets the same way. Scalars are kept as Strings, with escapes decoded and bare null
 * turned into Java null. Output quotes every scalar and recurses into nested JSON through toJson.
 */
package com.jaldavo.json.parse;

import com.jaldavo.json.JSON;
import com.jaldavo.json.util.TypeHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class DefaultJSONParse implements JSONParse {

	public DefaultJSONParse() {
		
	}
	
	/**
	 * Strings are judged by their first non-blank character. Other objects are judged by a
	 * canonical type name containing "[]" (Java arrays, such as "int[]") or by being a List.
	 */
	public boolean isArray(Object obj) {
		if(obj==null) {
			return false;
		}
		if (obj instanceof String) {
			String str=(String) obj;
			str=str.trim();
			if (str.length()>0&&str.charAt(0)=='[') {
				return true;
			}
			return false;
		}
		
		String type="";
		if (obj instanceof Field) {
			Field field=(Field) obj;
			// For a Field, the declared type is tested, not any value held in it.
			type=field.getType().getCanonicalName();
		}
		else {
			type=obj.getClass().getCanonicalName();
		}
		if (type.indexOf("[]")>=0) {
			return true;
		}
		else if (obj instanceof List<?>) {
			return true;
		}
		return false;
	}


	public JSON strToObject(String str) {
		if (str==null||str.length()<=0) {
			return null;
		}
		str=str.trim();
		int length=str.length();
		
		char f_c=str.charAt(0);
		if (f_c!='{') {
			return null;
		}
		
		JSON json=JSON.newInstance();
		//这里的i代表了搜索的位置
		for (int i = 1; i < length; i++) {
			// Each unescaped colon starts one key/value pair. Colons inside values are never
			// reached, because i jumps past each value when it is read.
			if (str.charAt(i)==':'&&str.charAt(i-1)!='\\') {
				String key=null;
				Object value=null;
				//检索到冒号后，开始向前读取，直到碰到第一个双引号或单引号
				int e=i-1;
				// e stops on the last non-blank character before the colon, which is the key's
				// closing quote. The loop below finds the opening quote. For {"ab" : 1}, e=4, j=1,
				// and the key is substring(2,4) = "ab".
				while(e>0&&Character.isWhitespace(str.charAt(e))) {e--;}
				for (int j = e-1; j >=0 ; j--) {
					if (str.charAt(j)=='\''||str.charAt(j)=='"') {
						key=str.substring(j+1, e);
						break;
					}
				}
				//排除空字符串
				while((i+1)<length&&Character.isWhitespace(str.charAt(i+1))) {i++;}
				// Skips blanks after the colon so i lands on the value's first character.
				i++;
				
				//先判断处于':'后的非空字符：
				//若为双引号或单引号，开始向后读取，直到碰到第二个双引号或单引号
				//若为'{'或者'['，开始向后寻找{和[，直到同时遇到和}和]时，截取这段字符串当作jsonString
				//由JSON实现类的fromParse方法得到value值，尽可能保证value是JSON类型
				char token=str.charAt(i);
				if (token=='{'||token=='[') {
					// Holds the unclosed brackets. A closing bracket that does not match the top
					// is pushed rather than popped, so a mismatch leaves the stack non-empty and
					// the parse fails.
					Stack<Character> s=new Stack<Character>();
					s.add(token);
					int k;
					for (k = i+1; !s.isEmpty()&&k<length; k++) {
						char k_c=str.charAt(k);
						if ((k_c=='{'||k_c=='[')&&str.charAt(k-1)!='\\') {
							s.push(k_c);
						}
						if (k_c=='}'&&str.charAt(k-1)!='\\') {
							if (s.lastElement()=='{') {
								s.pop();
							}else {
								s.push(k_c);
							}
						}
						
						if (k_c==']'&&str.charAt(k-1)!='\\') {
							if (s.lastElement()=='[') {
								s.pop();
							}else {
								s.push(k_c);
							}
						}
					}
					// The nested value must close before the last character, since the outer '}'
					// still has to follow. For {"a":{"b":"c"}}, k stops on that outer '}'.
					if (!s.isEmpty()||k>=length) {
						System.out.println("invalid data!");
						return null;
					}
					// The substring keeps both brackets, so fromParse can dispatch on its first
					// character.
					String tmp=str.substring(i, k);
					value=JSON.fromParse(tmp);
					// i now points just past the nested value; the loop's i++ then steps over the
					// following ',' or '}'.
					i=k;
				}else {
					boolean quoted=token=='\''||token=='"';
					StringBuilder sb = new StringBuilder();
					int j = i;
					for (; j < length; j++) {
						char j_c=str.charAt(j);
						if (j_c == '\\') {
							switch (str.charAt(++j)) {
							case 'u':
								sb.append(
										(char) Integer.parseInt(str.substring(j + 1, j + 5), 16));
								j += 4;
								continue;
							case 'x':
								sb.append(
										(char) Integer.parseInt(str.substring(j + 1, j + 3), 16));
								j += 2;
								continue;
							case 'b':
								sb.append('\b');
								continue;
							case 't':
								sb.append('\t');
								continue;
							case 'n':
								sb.append('\n');
								continue;
							case 'r':
								sb.append('\r');
								continue;
							case 'f':
								sb.append('\f');
								continue;
							default:
								sb.append(str.charAt(j));
								continue;
							}
						} else if (j_c == 0 || j_c == '\n' || j_c == '\r') {
							System.out.println("Unterminated string");
						} else if (quoted?(j_c==token&&j!=i):(j_c==','||j_c=='}')) {
							break;
						} else if(j!=i||!quoted) {
							sb.append(j_c);
						}
					}
					String text=quoted?sb.toString():sb.toString().trim();
					// Bare text is trimmed, and a bare null becomes Java null while a quoted
					// "null" stays a String. Numbers and booleans stay Strings, so 12 is stored as
					// "12".
					value=(quoted||!text.equals("null"))?text:null;
					i=j;
				}
				
				json.add(key, value);
			}
		}
		
		// "{}" yields null rather than an empty JSON.
		if (!json.isEmpty()) {
			return json;
		}
		return null;
		
	}
	
	public JSON strToArray(String str) {
		if (str==null||str.length()<=0) {
			return null;
		}
		str=str.trim();
		int length=str.length();
		
		// The text must both start with '[' and end with ']'.
		if (!isArray(str)||str.charAt(length-1)!=']') {
			return null;
		}
		JSON json=JSON.newInstance();
		// Scans only between the outer brackets. Separating commas and blanks are skipped.
		for (int i = 1;i<length-1;i++) {
			char nc=str.charAt(i);
			if (nc==','||Character.isWhitespace(nc)) {
				continue;
			}
			else if ((nc=='{'||nc=='[')&&str.charAt(i-1)!='\\') {
				Stack<Character> s=new Stack<Character>();
				s.push(nc);
				int k=0;
				for (k = i+1; !s.isEmpty()&&k<length-1; k++) {
					char k_c=str.charAt(k);
					if ((k_c=='{'||k_c=='[')&&str.charAt(k-1)!='\\') {
						s.push(k_c);
					}
					if (k_c=='}'&&str.charAt(k-1)!='\\') {
						if (s.lastElement()=='{') {
							s.pop();
						}else {
							s.push(k_c);
						}
					}
					
					if (k_c==']'&&str.charAt(k-1)!='\\') {
						if (s.lastElement()=='[') {
							s.pop();
						}else {
							s.push(k_c);
						}
					}
				}
				// If the nested item does not close, a message is printed, the item is dropped,
				// and scanning resumes from k.
				if (s.isEmpty()&&k<=(length-1)) {
					String tmp=str.substring(i, k);
					JSON item=JSON.fromParse(tmp);
					json.add(item);
				}else {
					System.out.println("STOJson Error:invalid data!");
				}
				i=k;
			}else {
				boolean quoted=nc=='\''||nc=='"';
				StringBuilder sb = new StringBuilder();
				int m = i;
				for (; m < length; m++) {
					char m_c=str.charAt(m);
					if (m_c == '\\') {
						switch (str.charAt(++m)) {
						case 'u':
							sb.append(
									(char) Integer.parseInt(str.substring(m + 1, m + 5), 16));
							m += 4;
							continue;
						case 'x':
							sb.append(
									(char) Integer.parseInt(str.substring(m + 1, m + 3), 16));
							m += 2;
							continue;
						case 'b':
							sb.append('\b');
							continue;
						case 't':
							sb.append('\t');
							continue;
						case 'n':
							sb.append('\n');
							continue;
						case 'r':
							sb.append('\r');
							continue;
						case 'f':
							sb.append('\f');
							continue;
						default:
							sb.append(str.charAt(m));
							continue;
						}
					} else if (m_c == 0 || m_c == '\n' || m_c == '\r') {
						System.out.println("Unterminated string");
					} else if (quoted?(m_c==nc&&m!=i):(m_c==','||m_c==']')) {
						break;
					} else if(m!=i||!quoted) {
						sb.append(m_c);
					}
				}
				String text=quoted?sb.toString():sb.toString().trim();
				// Items that read as empty are not added. This includes a quoted "", so ["",1]
				// yields a single item.
				if (sb.length()>0) {
					json.add((quoted||!text.equals("null"))?text:null);
				}
				i=m;
			}
		}
		
		// "[]" yields null rather than an empty JSON.
		if (!json.isEmpty()) {
			return json;
		}
		return null;
	}

	public String objectToStr(JSON json) {
		if (json==null||json.isEmpty()) {
			return null;
		}
		if (json.getJsonType()==JSON.JSON_TYPE_OBJECT) {
			String jsonString="{";
			// Entries come out in the map's iteration order.
			for (Map.Entry<String, Object> item : json.entrySet()) {
				String key=item.getKey();
				Object val=item.getValue();
				String value=null;
				if(val instanceof JSON) {
					JSON tmp=(JSON) val;
					value=tmp.toJson();
				}
				else if (val instanceof Date) {
					// Dates are written as quoted text in the yyyy-MM-dd HH:mm:ss pattern.
					value="\""+(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(val)+"\"";
				}
				else if (TypeHelper.dataType(val)>=0) {
					// Every recognised scalar is quoted, so the number 5 is written as "5".
					value="\""+escape(val.toString())+"\"";
				}
				else {
					// Null is written as the bare word null. Any unrecognised non-null value is
					// written as bare undefined.
					value=(val==null)?null:"undefined";
				}
				jsonString+="\""+key+"\":"+value+",";
			}
			// Removes the trailing comma. At least one entry exists, because empty input returned
			// null earlier.
			jsonString=jsonString.substring(0, jsonString.lastIndexOf(","));
			jsonString+="}";
			return jsonString;
		}
		else if (json.getJsonType()==JSON.JSON_TYPE_ARRAY) {
			// An array handed to objectToStr is passed on to arrayToStr, and arrayToStr does the
			// reverse, so either entry point accepts both modes.
			return arrayToStr(json);
		}
		return null;
	}

	public String arrayToStr(JSON json) {
		if (json==null||json.isEmpty()) {
			return null;
		}
		if (json.getJsonType()==JSON.JSON_TYPE_ARRAY) {
			String jsonString="[";
			for (int i = 0; i < json.size(); i++) {
				String item=null;
				Object val=json.get(i);
				if (val instanceof JSON) {
					JSON tmp=(JSON) val;
					item=tmp.toJson();
				}
				else if (val instanceof Date) {
					item="\""+(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(val)+"\"";
				}
				else if (TypeHelper.dataType(val)>=0) {
					item="\""+escape(val.toString())+"\"";
				}
				else {
					item=(val==null)?null:"undefined";
				}
				jsonString+=item+",";
			}
			jsonString=jsonString.substring(0, jsonString.lastIndexOf(","));
			jsonString+="]";
			return jsonString;
		}
		if (json.getJsonType()==JSON.JSON_TYPE_OBJECT) {
			return objectToStr(json);
		}
		return null;
	}

	private static String escape(String str) {
		// Backslashes are escaped first, so the backslashes added for quotes and line breaks are
		// not doubled again.
		return str.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

}
