/*
 * Calls CliDispatcher.dispatch on Target by method name with string arguments and checks the text
 * it returns. The cases are argument conversion, array results, names or arguments that do not
 * fit, and thrown exceptions.
 */
package com.syrerio.sanmgmt.middleware.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A command-line request runs the service method of its name with the arguments converted.
 */
public class CliDispatcherTest {

    public static class Target {
        public String repeat(String text, int times) {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < times; i++) {
                b.append(text);
            }
            return b.toString();
        }

        public String[] list(String[] args) {
            return args;
        }

        public String fail(String reason) {
            throw new IllegalStateException(reason);
        }
    }

    @Test
    public void dispatchesByNameAndArguments() {
        Target t = new Target();
        // "3" is converted to the int parameter, so "ab" is repeated three times.
        assertEquals("ababab", CliDispatcher.dispatch(t, "repeat", new String[] { "ab", "3" }));
        // An array result comes back as each element followed by a newline.
        assertEquals("x\ny\n", CliDispatcher.dispatch(t, "list", new String[] { "x", "y" }));
        // "three" cannot become an int, so the reply is the same as for a name that does not
        // exist.
        assertTrue(CliDispatcher.dispatch(t, "repeat", new String[] { "ab", "three" }).startsWith("Unknown command"));
        assertTrue(CliDispatcher.dispatch(t, "nosuch", null).startsWith("Unknown command"));
        assertEquals("Error: java.lang.IllegalStateException: down", CliDispatcher.dispatch(t, "fail", new String[] { "down" }));
    }
}
