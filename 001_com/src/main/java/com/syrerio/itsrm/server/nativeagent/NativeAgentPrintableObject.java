package com.syrerio.itsrm.server.nativeagent;

/**
 * A data type that the agent's data file carries: its entity (tag) name, the names of its
 * primitive fields (the header columns) and of its fields holding other such objects (child
 * entities; null when it has none).
 */
public interface NativeAgentPrintableObject {

    String getHeaderString();

    String[] getPrimitiveFields();

    /**
     * Check for null before iterating; a type without child entities gives null.
     */
    String[] getNonPrimitiveFields();
}
