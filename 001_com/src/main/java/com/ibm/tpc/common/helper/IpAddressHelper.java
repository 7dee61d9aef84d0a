package com.ibm.tpc.common.helper;

/** Helpers for host names and IP addresses as the user interfaces show them. */
public class IpAddressHelper {

    /**
     * An IPv6 literal for display: enclosing brackets and a zone index ("%eth0") are dropped.
     * Host names, IPv4 addresses, null and empty strings come back unchanged.
     */
    public static String sanitizeIPv6Address(String address) {
        // Only text with a colon is taken as IPv6; anything else comes back untrimmed.
        if (address == null || address.indexOf(':') < 0) {
            return address;
        }
        String s = address.trim();
        // Brackets are removed before the zone, e.g. " [fe80::1%eth0] " becomes "fe80::1".
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        int zone = s.indexOf('%');
        if (zone >= 0) {
            s = s.substring(0, zone);
        }
        return s;
    }

    /** The address without brackets and zone index, so that the forms of one IPv6 address compare equal. */
    public static String getBasicIPv6Address(String address) {
        return sanitizeIPv6Address(address);
    }
}
