/*
 * Checks the static list helpers of NameList and the integer encoding of SoftwareVersion.
 * unpackList turns an array into a chain through nlNext, cloneNameList copies every node, and
 * nameListsEqual compares names node by node. Encoded versions compare as plain ints.
 */
package com.syrerio.itsrm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Shared data types: packed name lists and versions. */
public class NameListTest {
    @Test
    public void packedListsAreLinkedAgainAndCopiedWhole() {
        // The two array elements become a two-node chain: hostA, then hostB, whose nlNext is null.
        NameList list = NameList.unpackList(new NameList[] { new NameList("hostA"), new NameList("hostB") });
        assertEquals("hostB", list.nlNext.nlName);
        assertNull(list.nlNext.nlNext);
        NameList copy = NameList.cloneNameList(list);
        // The copy's nodes are distinct objects, so changing the copy's second name leaves the
        // original untouched and makes the lists unequal.
        assertNotSame(list.nlNext, copy.nlNext);
        assertTrue(NameList.nameListsEqual(list, copy));
        copy.nlNext.nlName = "hostC";
        assertFalse(NameList.nameListsEqual(list, copy));
        // A list and its own tail differ in length and in first name, so they are unequal.
        assertFalse(NameList.nameListsEqual(list, list.nlNext));
        // An empty array unpacks to a list that nameListsEqual treats as equal to null.
        assertTrue(NameList.nameListsEqual(null, NameList.unpackList(new NameList[0])));
    }

    @Test
    public void versionsOrderByTheirEncoding() {
        assertTrue(SoftwareVersion.encode(3, 3, 0) < SoftwareVersion.encode(3, 3, 1));
        // Release 10 with modification 0 must outrank release 9 with modification 99, so the
        // release weight exceeds every modification up to 99.
        assertTrue(SoftwareVersion.encode(3, 10, 0) > SoftwareVersion.encode(3, 9, 99));
        SoftwareVersion current = new SoftwareVersion();
        // A default SoftwareVersion must encode to at least 3.3.1.
        assertTrue(SoftwareVersion.encode(current.svVersion, current.svRelease, current.svModification)
            >= SoftwareVersion.encode(3, 3, 1));
    }
}
