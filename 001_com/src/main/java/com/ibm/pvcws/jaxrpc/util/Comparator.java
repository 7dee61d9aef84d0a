package com.ibm.pvcws.jaxrpc.util;

/**
 * Orders two objects for QuickSort: negative, zero or positive as o1 is less than, equal to or
 * greater than o2.
 */
public interface Comparator {
    /**
     * Only the sign of the result decides the order, not its size.
     */
    int compareTo(Object o1, Object o2);
}
