package com.ibm.tpc.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IpAddressHelperTest {
    @Test
    public void ipv6LiteralsLoseBracketsAndZone() {
        assertEquals("fe80::1", IpAddressHelper.sanitizeIPv6Address("[fe80::1%eth0]"));
        assertEquals("2001:db8::5", IpAddressHelper.sanitizeIPv6Address("2001:db8::5"));
        assertEquals("db.example.com", IpAddressHelper.sanitizeIPv6Address("db.example.com"));
        assertNull(IpAddressHelper.sanitizeIPv6Address(null));
    }
}
