/*
 * Sorts a Vector of forty Integers that hold only 0, 1 and 2 with QuickSort, then checks that each
 * neighbouring pair is in ascending order; the timeout catches a sort that never ends on repeated
 * keys.
 */
package com.ibm.pvcws.jaxrpc.util;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class QuickSortTest {

    @Test(timeout = 10000)
    public void sortsFortyNumbersWithRepeats() {
        Vector v = new Vector();
        for (int i = 0; i < 40; i++) {
            // (i * 7) % 3 cycles 0, 1, 2, 0, ..., so 0 and 1 each appear fourteen times and 2
            // twelve.
            v.addElement(Integer.valueOf((i * 7) % 3));
        }
        // The last index, not the size, is passed as the upper bound.
        QuickSort.sort(v, 0, v.size() - 1, new Comparator() {
            public int compareTo(Object o1, Object o2) {
                return ((Integer) o1).compareTo((Integer) o2);
            }
        });
        for (int i = 1; i < 40; i++) {
            assertTrue(v.toString(), ((Integer) v.elementAt(i - 1)).intValue() <= ((Integer) v.elementAt(i)).intValue());
        }
    }
}
