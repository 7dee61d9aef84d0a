/*
 * Checks both IPv6 normalisers. sanitizeIPv6Address strips the brackets and zone suffix and passes
 * plain addresses, host names and null through. getBasicIPv6Address drops a zone so two forms of
 * one address match, and leaves IPv4 and empty input unchanged.
 */
package com.ibm.tpc.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IpAddressHelperTest {
    @Test
    public void ipv6LiteralsLoseBracketsAndZone() {
        // Both the brackets and the %eth0 zone go, leaving fe80::1.
        assertEquals("fe80::1", IpAddressHelper.sanitizeIPv6Address("[fe80::1%eth0]"));
        assertEquals("2001:db8::5", IpAddressHelper.sanitizeIPv6Address("2001:db8::5"));
        assertEquals("db.example.com", IpAddressHelper.sanitizeIPv6Address("db.example.com"));
        assertNull(IpAddressHelper.sanitizeIPv6Address(null));
    }

    @Test
    public void resolvedAddressesOfOneDeviceCompareEqual() {
        // the NAPI manager's duplicate check compares resolved addresses in their basic form
        assertEquals(IpAddressHelper.getBasicIPv6Address("fe80:0:0:0:0:0:0:1"), IpAddressHelper.getBasicIPv6Address("fe80:0:0:0:0:0:0:1%1"));
        assertEquals("192.0.2.10", IpAddressHelper.getBasicIPv6Address("192.0.2.10"));
        assertEquals("", IpAddressHelper.getBasicIPv6Address(""));
    }
}
