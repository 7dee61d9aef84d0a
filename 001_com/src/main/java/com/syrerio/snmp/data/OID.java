package com.syrerio.snmp.data;

/**
 * An SNMP object identifier in dotted form ("1.3.6.1.4.1...").
 */
public class OID {

    /**
     * Kept as given. Encoding needs at least two arcs.
     */
    private final String dotted;

    public OID(String dotted) {
        this.dotted = dotted;
    }

    public String toString() {
        return dotted;
    }
}
