package com.ibm.tpc.sso.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Iterator;

/**
 * Reflection helpers for reaching classes that are only there at run time.
 */
public final class ProxyUtil {

    private ProxyUtil() {
    }

    /** The value of a public static field of the class. */
    public static Object getConstantField(Class c, String fieldName) throws Exception {
        // get(null) only works for a static field; an instance field throws NullPointerException.
        return c.getField(fieldName).get(null);
    }

    public static Object newProxyInstance(Class proxyInterface, InvocationHandler handler) {
        // Uses the interface's own class loader, so interfaces loaded only at run time resolve.
        return Proxy.newProxyInstance(proxyInterface.getClassLoader(), new Class[] { proxyInterface }, handler);
    }

    /** The element type of an array class, through all its dimensions. */
    public static Class getArrayType(Class c) {
        // Example: String[][].class gives String here and 2 from getArrayDimension.
        while (c.isArray()) {
            c = c.getComponentType();
        }
        return c;
    }

    public static int getArrayDimension(Class c) {
        int n = 0;
        while (c.isArray()) {
            c = c.getComponentType();
            n++;
        }
        return n;
    }

    /** Whether the collection holds an instance of the class. */
    public static boolean isClassExists(Collection objects, Class c) {
        // A null collection counts as holding nothing.
        if (objects != null) {
            for (Iterator it = objects.iterator(); it.hasNext();) {
                if (c.isInstance(it.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls the public method of that name and parameter count on the target; a Class target
     * means a static method of that class. Arguments that are proxies made here are handed on
     * as they are, so the method is chosen by name and count, the exact parameter types first.
     * The called method's own exception is thrown as it is.
     */
    public static Object invokeN(Object target, String methodName, Object[] args, Class[] argTypes) throws Throwable {
        // For a Class target the method is invoked on null, which only works for static methods.
        Class c = (target instanceof Class) ? (Class) target : target.getClass();
        Object on = (target instanceof Class) ? null : target;
        int count = args == null ? 0 : args.length;
        Method method = null;
        try {
            // The exact parameter types are tried first; null argTypes means a method without
            // parameters.
            method = c.getMethod(methodName, argTypes == null ? new Class[0] : argTypes);
        } catch (NoSuchMethodException e) {
            Method[] methods = c.getMethods();
            // Falls back to the first public method with that name and argument count, in
            // getMethods order, which is unspecified.
            for (int i = 0; i < methods.length && method == null; i++) {
                if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == count) {
                    method = methods[i];
                }
            }
            if (method == null) {
                throw e;
            }
        }
        try {
            return method.invoke(on, args);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers see the method's own exception, not InvocationTargetException.
            throw e.getTargetException();
        }
    }
}
