package com.ibm.pvcws.proxy.wsj2me;

/** Service interface the SOAP round-trip test offers and calls. */
public interface Adder {
    /**
     * Each method carries a different type through SOAP: int, a string and an array of long.
     */
    int add(int a, int b);

    String echo(String s);

    long[] twice(long v);
}
