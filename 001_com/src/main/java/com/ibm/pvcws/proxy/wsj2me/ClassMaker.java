/*
 * Works out how each named member of a class is read and written, then creates instances and
 * arrays of that class and gets or sets members by index. The constructor's init fills three
 * parallel arrays indexed like the names: getter, setter, and a public field used when either
 * accessor is missing. The index-based getMember and setMember prefer the accessor and fall back
 * to the field, while the static overloads work directly on a Method, a Field or a name.
 */
package com.ibm.pvcws.proxy.wsj2me;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helper that instantiates a class and accesses its members
 * through get/set methods or public fields.
 *
 */

public class ClassMaker {

    Class clazz;
    Method [] setMethods;
    Method [] getMethods;
    Field   [] fields;

    /**
     * For the name "count" the lookups are getCount, then isCount, then setCount. A public field
     * is looked up whenever the getter or the setter is absent, so every index can be read through
     * a getter or the field and written through a setter or the field; if neither exists,
     * NoSuchFieldException is rethrown.
     */
    private void init(Class clazz, String [] fieldNames) throws NoSuchFieldException {
        this.clazz = clazz;
        setMethods = new Method[fieldNames.length];
        getMethods = new Method[fieldNames.length];
        fields     = new Field[fieldNames.length];

        for (int i = 0; i < fieldNames.length; i++) {
            getMethods[i] = getMethod("get", fieldNames[i] );
            if (getMethods[i] == null)
                getMethods[i] = getMethod("is", fieldNames[i] );
            setMethods[i] = getMethod("set", fieldNames[i] );
            if (getMethods[i] == null || setMethods[i] == null) {
                try {
                    Field f = clazz.getField(fieldNames[i]);
                    fields[i] = f;
                } catch (NoSuchFieldException nsfe) {
                    String err = "Unable to access field '" + fieldNames[i] + "' of class '" + clazz.getName() + "'.";
                    throw nsfe;
                }
            } else
                fields[i] = null;
        }
    }

    public ClassMaker() { }

    public ClassMaker(Class clazz, String [] fieldNames) throws NoSuchFieldException {
        init(clazz, fieldNames);
    }



    /**
     * Matches by name only, ignoring parameter types, and returns the first method in getMethods
     * order; an empty name throws StringIndexOutOfBoundsException from substring.
     */
    private Method getMethod(String prefix, String s) {
        String end = s.substring(1);
        s = prefix + Character.toUpperCase(s.charAt(0)) + end;
        try {
            Method[] meths = clazz.getMethods();
            for (int i = 0; i< meths.length; i++) {
                if (meths[i].getName().equals(s))
                    return meths[i]; //Return first match.
            }
        } catch (Exception e) {
            //Assume there's no error, so just drop through.
        }
        return null;
    }

    
    public Object getInstance() throws IllegalAccessException, InstantiationException{
        return clazz.newInstance();
    }
    
    public Object newArray(int size) throws IllegalAccessException, InstantiationException {
        return Array.newInstance(clazz, size);
    }
    
    public static void setMember(Object obj, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        Class clazz = obj.getClass();
        try {
            // The setter name is "set" plus the name exactly as given, and the parameter type must
            // equal the value's runtime class; a null value fails in getClass and reaches the
            // RuntimeException branch.
            Method meth = clazz.getMethod("set"+name, new Class[] {value.getClass()});
            setMember(meth, obj, value);
        } catch(Exception e) {
            if (e instanceof NoSuchMethodException || e instanceof SecurityException) { // no method, try field
                Field f = clazz.getField(name);
                setMember(f, obj, value);
            } else {
                throw new RuntimeException("Error; Unexpected exception trying to set field: " + name);
            }
        }
    }
    

    public void setMember(int index, Object obj, Object value) throws IllegalAccessException, InvocationTargetException {
        if (setMethods[index] != null) 
            setMember(setMethods[index], obj, value);
        else 
            setMember(fields[index], obj, value);
    }

    /**
     * A null value is wrapped in a one-element array, so invoke calls the setter with one null
     * argument instead of reading it as an empty argument list.
     */
    public static void setMember(Method meth, Object obj, Object value) throws IllegalAccessException, InvocationTargetException {
        if (value == null) 
            meth.invoke(obj, new Object[]{null});
        else
            meth.invoke(obj, value);
    }

    public static void setMember(Field f, Object obj, Object value) throws IllegalAccessException {
        f.set(obj, value);
    }

    public Object getMember(int index, Object obj) throws IllegalAccessException, InvocationTargetException, InvocationTargetException {
        if (getMethods[index] != null) 
            return getMember(getMethods[index], obj);
        else
            return getMember(fields[index], obj);
    }

    public static Object getMember(Method meth, Object obj) throws IllegalAccessException, InvocationTargetException {
        return meth.invoke(obj);
    }

    public static Object getMember(Field f, Object obj) throws IllegalAccessException {
        return f.get(obj);
    }


    public static Object getMember(String name, Object obj) throws IllegalAccessException, NoSuchFieldException {
        Class clazz = obj.getClass();
        Field f = clazz.getField(name);
        return getMember(f, obj);
    }
}
