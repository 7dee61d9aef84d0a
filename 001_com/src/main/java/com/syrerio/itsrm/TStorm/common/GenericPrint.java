package com.syrerio.itsrm.TStorm.common;

/** The writer of the XML export of the data types: elements with attributes and child values. */
public interface GenericPrint {

    /** Opens the element; setAttribute then applies to it. */
    void printOpenTag(String name);

    void setAttribute(String name, String value);

    /** A child element holding the value. */
    void printChildNode(String name, String value);

    void printCloseTag(String name);
}
