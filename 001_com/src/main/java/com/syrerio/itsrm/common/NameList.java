package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A list of names (computers, filesystems, groups...) linked through nlNext. It is sent packed:
 * as an array of its entries, linked again with unpackList on arrival.
 */
public class NameList implements Serializable, Packable {

    private static final long serialVersionUID = 1L;

    public String nlName;

    /**
     * Transient, so a serialized entry travels alone. Send the list as an array and relink it with
     * unpackList.
     */
    public transient NameList nlNext;

    public NameList(String name) {
        nlName = name;
    }

    public Packable getNext() {
        return nlNext;
    }

    public void setNext(Packable next) {
        nlNext = (NameList) next;
    }

    /** Links the packed entries in array order; the first entry, or null for an empty array. */
    public static NameList unpackList(NameList[] packed) {
        // The array's own entries are linked, not copies; the last entry ends the list.
        if (packed == null || packed.length == 0) {
            return null;
        }
        for (int i = 0; i < packed.length; i++) {
            packed[i].nlNext = i + 1 < packed.length ? packed[i + 1] : null;
        }
        return packed[0];
    }

    /** The same names in the same order (two null lists are equal). */
    public static boolean nameListsEqual(NameList a, NameList b) {
        // Stops at the end of the shorter list; lists of different lengths are unequal because
        // only one reaches null.
        while (a != null && b != null) {
            if (!Util.stringsEqual(a.nlName, b.nlName)) {
                return false;
            }
            a = a.nlNext;
            b = b.nlNext;
        }
        return a == null && b == null;
    }

    /** A copy of the whole list; null for null. */
    public static NameList cloneNameList(NameList list) {
        NameList head = null;
        NameList tail = null;
        // Entries are new and names are shared, so relinking the copy leaves the original list as
        // it is.
        for (; list != null; list = list.nlNext) {
            NameList copy = new NameList(list.nlName);
            if (head == null) {
                head = copy;
            } else {
                tail.nlNext = copy;
            }
            tail = copy;
        }
        return head;
    }
}
