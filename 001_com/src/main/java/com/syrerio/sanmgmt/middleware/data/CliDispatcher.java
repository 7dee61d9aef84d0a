/*
 * Works out, by reflection, which public method of the target matches the request name and
 * arguments, and returns its result or error as text instead of throwing. convert decides whether
 * a method fits the argument strings, and text formats the value the call returns.
 */
package com.syrerio.sanmgmt.middleware.data;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a command-line request on a service: the public method of that name whose parameters
 * (String, String[], numbers, boolean) can be made from the argument strings; the answer is the
 * result as text, one array element a line.
 */
public class CliDispatcher {

    /**
     * A null argument array counts as no arguments.
     */
    public static String dispatch(Object target, String method, String[] args) {
        if (args == null) {
            args = new String[0];
        }
        // getMethods lists public methods, inherited ones included, in no fixed order, so among
        // overloads the first that fits wins: with arguments {"3"}, either a String parameter
        // takes "3" or an int parameter takes 3.
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (!methods[i].getName().equals(method)) {
                continue;
            }
            Object[] values = convert(methods[i].getParameterTypes(), args);
            if (values == null) {
                continue;
            }
            try {
                // A void method returns null, which text turns into "null".
                return text(methods[i].invoke(target, values));
            } catch (InvocationTargetException e) {
                // Reports the exception the method itself threw, not the reflection wrapper around
                // it.
                return "Error: " + e.getCause();
            } catch (IllegalAccessException e) {
                return "Error: " + e;
            }
        }
        return "Unknown command: " + method + " with " + args.length + " argument(s)";
    }

    /** The arguments as the parameter types, or null when they do not fit. */
    private static Object[] convert(Class[] types, String[] args) {
        // A single String[] parameter takes all the arguments, whatever their count, zero
        // included.
        if (types.length == 1 && types[0] == String[].class) {
            return new Object[] { args };
        }
        if (types.length != args.length) {
            return null;
        }
        Object[] values = new Object[args.length];
        try {
            for (int i = 0; i < args.length; i++) {
                Class t = types[i];
                if (t == String.class) {
                    values[i] = args[i];
                } else if (t == int.class || t == Integer.class) {
                    values[i] = Integer.valueOf(args[i]);
                } else if (t == long.class || t == Long.class) {
                    values[i] = Long.valueOf(args[i]);
                } else if (t == short.class || t == Short.class) {
                    values[i] = Short.valueOf(args[i]);
                } else if (t == boolean.class || t == Boolean.class) {
                    // Never fails: any text other than "true", in any case, gives false.
                    values[i] = Boolean.valueOf(args[i]);
                } else if (t == String[].class) {
                    // Among other parameters, a String[] is taken from one comma-separated
                    // argument: "a,b" gives {"a","b"}.
                    values[i] = args[i].split(",");
                } else {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric string for a number parameter rejects this method, and dispatch tries
            // the next one.
            return null;
        }
        return values;
    }

    private static String text(Object result) {
        // Only object arrays are split into lines, each with a trailing newline, and an empty
        // array gives ""; primitive arrays go through String.valueOf.
        if (result instanceof Object[]) {
            StringBuffer b = new StringBuffer();
            Object[] a = (Object[]) result;
            for (int i = 0; i < a.length; i++) {
                b.append(a[i]).append('\n');
            }
            return b.toString();
        }
        return String.valueOf(result);
    }
}
