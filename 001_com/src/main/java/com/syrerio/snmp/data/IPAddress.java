package com.syrerio.snmp.data;

/**
 * An SNMP IpAddress value in dotted form.
 */
public class IPAddress {

    /**
     * Kept as given. Encoding and decoding expect four dotted decimal parts.
     */
    private final String address;

    public IPAddress(String address) {
        this.address = address;
    }

    public String toString() {
        return address;
    }
}
