package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.server.nativeagent.NativeAgentPrintableObject;

/**
 * The writer of the data types: the XML export (elements with attributes and child values) and
 * the agent's data file that ParserAPI reads (open tag, header line, data rows, close tag; the
 * layout is described there).
 */
public interface GenericPrint {

    /** Opens the element; setAttribute then applies to it. */
    void printOpenTag(String name);

    /**
     * This applies to the element most recently opened with printOpenTag.
     */
    void setAttribute(String name, String value);

    /** A child element holding the value. */
    void printChildNode(String name, String value);

    /**
     * Pass the same name as the matching printOpenTag. NasFiler passes the same literal to both.
     */
    void printCloseTag(String name);

    /** The header line: column names of the entities named by the next open tag. */
    void printSRAHeaderNames(String[] names);

    /** A data row of the open entity, in header order; a null value is written as "null". */
    void printDataValues(String[] values);

    /** Writes the object as an entity (tag name null: its getHeaderString()). */
    void printDataForObject(NativeAgentPrintableObject object, String tagName) throws GeneralException;
}
