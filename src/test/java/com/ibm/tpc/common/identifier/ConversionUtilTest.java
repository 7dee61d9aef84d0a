/*
 * Parses subsystem id strings of the form name+format, where a backslash escapes a plus inside the
 * name.
 */
package com.ibm.tpc.common.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.InvalidParameterException;

import org.junit.Test;

public class ConversionUtilTest {

    @Test
    public void subsystemIdIsNameAndFormat() {
        // In the Java literal, \\+ is one backslash before a plus, so the name keeps
        // IBM.3584-78A+1 and the unescaped + separates the format 6.
        TPCSubsystemId id = (TPCSubsystemId) ConversionUtil.convertStringToTPCSubsystemId("IBM.3584-78A\\+1+6", 1, 1);
        assertEquals("IBM.3584-78A+1", id.getInternalName());
        assertEquals(6, id.getNameFormat());
    }

    @Test
    public void malformedIdsAreInvalidParameters() {
        // In order: no plus at all, an empty format, an empty name, and a non-numeric format.
        String[] bad = { "lib", "lib+", "+6", "lib+x" };
        for (int i = 0; i < bad.length; i++) {
            try {
                ConversionUtil.convertStringToTPCSubsystemId(bad[i], 1, i + 1);
                fail(bad[i]);
            } catch (InvalidParameterException e) {
                // expected
            }
        }
    }
}
