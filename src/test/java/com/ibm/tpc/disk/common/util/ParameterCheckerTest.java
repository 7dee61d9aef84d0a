/*
 * Checks ParameterChecker's rules for service parameters. Each check takes the parameter's
 * position, a name for the message, the value and a trailing argument, which is null here. A
 * breach throws MissingParameterException or InvalidParameterException. The tests cover mandatory
 * values, matching array lengths, positive sizes, duplicates, ranges and virtualization types.
 */
package com.ibm.tpc.disk.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;

import org.junit.Test;

/** The parameter rules of the disk manager's service methods. */
public class ParameterCheckerTest {

    @Test
    public void missingAndEmptyValuesAreMissing() {
        ParameterChecker.assertMandatoryParameter(1, "Sizes", new long[] { 1 }, null);
        // null, an empty array and a blank string all count as missing and give HWN020002E.
        for (Object bEmpty : new Object[] { null, new String[0], "  " }) {
            try {
                ParameterChecker.assertMandatoryParameter(2, "StoragePoolIDs", bEmpty, null);
                fail();
            } catch (MissingParameterException e) {
                assertEquals("HWN020002E", e.getTPCMessage().getMsgId());
            }
        }
    }

    @Test
    public void arraysMustMatchInLength() {
        // Null optional arrays do not fail the length check, so one array of length 1 with two
        // nulls passes.
        ParameterChecker.assertOptionalParameterArraySizes(3, "a, b", new String[] { "x" }, null, null);
        try {
            // Mandatory arrays of lengths 2 and 1 fail with HWN020003E.
            ParameterChecker.assertMandatoryParameterArraySizes(2, "Sizes, StoragePoolIDs", new long[] { 1, 2 }, new String[] { "p" }, null);
            fail();
        } catch (InvalidParameterException e) {
            assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
        }
    }

    @Test
    public void sizesDuplicatesAndRanges() {
        try {
            ParameterChecker.assertValidPrimitiveParameterArray(1, "Sizes", new long[] { 512, 0 }, null);
            fail();
        } catch (InvalidParameterException e) {
            // a size of 0 is refused
        }
        try {
            // WWPNs that differ in their hex digits pass, while the same digits in another letter
            // case are counted as duplicates below.
            ParameterChecker.assertNoDuplicateParameter(4, "HostWWPNs", new String[] { "5005076801401234", "50050768014012ab", "500507680140ABCD" }, null);
        } catch (InvalidParameterException e) {
            fail("different WWPNs");
        }
        try {
            ParameterChecker.assertNoDuplicateParameter(4, "HostWWPNs", new String[] { "50050768014012ab", "50050768014012AB" }, null);
            fail();
        } catch (InvalidParameterException e) {
            // the same WWPN in another case
        }
        // -1 passes although it lies outside 1..3, while 4 is refused.
        ParameterChecker.assertOptionalParameterInRange(3, "UnMappingMode", -1, 1, 3, null);
        try {
            ParameterChecker.assertOptionalParameterInRange(3, "UnMappingMode", 4, 1, 3, null);
            fail();
        } catch (InvalidParameterException e) {
            // out of range
        }
    }

    @Test
    public void sequentialVolumesNeedManagedDisks() {
        // Type 0 passes without managed disks. Type 1 needs them and throws
        // MissingParameterException when they are null.
        ParameterChecker.assertMDisksForVitualizationType(7, 0, null, new String[] { "g" }, null);
        try {
            ParameterChecker.assertMDisksForVitualizationType(7, 1, null, new String[] { "g" }, null);
            fail();
        } catch (MissingParameterException e) {
            // sequential without managed disks
        }
        try {
            ParameterChecker.assertVitualizationType(5, "VirtualizationType", 3, null);
            fail();
        } catch (InvalidParameterException e) {
            // only 0..2
        }
    }
}
