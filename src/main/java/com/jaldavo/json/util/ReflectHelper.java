package com.jaldavo.json.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflect Helper.
 */
public class ReflectHelper {
	/**
	 * Test system compatibility.
	 * testing the system whether support the PropertyDescriptor(java.beans.*).
	 * @return true -- if support or false -- otherwise.
	 */
	public static final boolean hasPropertyDescriptor(){
		// A missing class is logged and reported as false, never thrown.
		boolean f = true;
        try{
        	Class.forName("java.beans.PropertyDescriptor");
        }catch(ClassNotFoundException e){
        	f = false;
    		System.out.println("STOJson Error:"+e.getMessage());
        }
		return f;
    }
	/**
	 * Get the getter method by the fieldName.
	 * Boolean fields use the "is" prefix, all others "get".
	 * @return the getter method, or null if not found
	 */
    public static final Method getReadMethod(String fieldName,Class<?> clazz){	
        // Every failure path logs and returns null instead of throwing, so callers must check the
        // result.
        if(fieldName==null||fieldName.length()<=0||clazz==null){
        	System.out.println("STOJson Error:Null Exceptions");
        	return null;
        }else{
        	String mname = null;
        	// The name is trimmed first, so " age " finds field "age"; only fields declared on
        	// clazz itself are found.
        	String name = fieldName.trim();
        	Field field = null;
        	try{
        		field = clazz.getDeclaredField(name);
        	}catch(Exception e){
        		System.out.println("STOJson Error:"+e.getMessage());
        	}
        	if(field==null){
        		System.out.println("STOJson Error:There is not a field[ "+fieldName+" ] in class [ "+
        		clazz.getCanonicalName()+" ]");
        		return null;
        	}else{
        		// "name" gives "getName"; a boolean or Boolean field "active" gives "isActive".
        		char c = Character.toUpperCase(name.charAt(0));
        		// 6: boolean field
            	if(TypeHelper.filedType(field)==6){
            		mname = "is"+c+name.substring(1);
            	}else{
            		mname = "get"+c+name.substring(1);
            	}
                Method method = null;
                try{
                	// getDeclaredMethod searches only clazz itself, so an accessor inherited from
                	// a superclass is not found.
                	method = clazz.getDeclaredMethod(mname);
                }catch(Exception e){
                	System.out.println("STOJson Error:"+e.getMessage());
                }
                return method;
        	}
        }
    }
    /**
	 * Get the setter method by the fieldName.
	 * @return the setter method, or null if not found
	 */
    public static final Method getWriteMethod(String fieldName,Class<?> clazz){	
        if(fieldName==null||fieldName.length()<=0||clazz==null){
           System.out.println("STOJson Error:Null Exceptions");
           return null;
        }
        String mname = null;
    	String name = fieldName.trim();
    	Field field = null;
    	try{
    		field = clazz.getDeclaredField(name);
    	}catch(Exception e){
    		System.out.println("STOJson Error:"+e.getMessage());
    	}
    	if(field==null){
    		System.out.println("STOJson Error:There is not a field[ "+fieldName+" ] in class [ "+
    		clazz.getCanonicalName()+" ]");
    		return null;
    	}else{
    		char c = Character.toUpperCase(name.charAt(0));
        	mname = "set"+c+name.substring(1);
            Method method = null;
            try{
            	// The setter must take exactly the field's declared type: an int field needs
            	// setAge(int), not setAge(Integer).
            	method = clazz.getDeclaredMethod(mname,field.getType());
            }catch(Exception e){
            	System.out.println("STOJson Error:"+e.getMessage());
            }	
        	return method;
        }
    }

}
