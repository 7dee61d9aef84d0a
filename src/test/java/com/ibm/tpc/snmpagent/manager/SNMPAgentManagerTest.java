/*
 * Checks that start/end address pairs expand into a sorted list without duplicates, that reversed
 * ranges are empty and that mixed address families are refused.
 */
package com.ibm.tpc.snmpagent.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.UnknownHostException;

import org.junit.Test;

/** The addresses of the auto-discovery ranges. */
public class SNMPAgentManagerTest {

    @Test
    public void rangesGiveEachAddressOnce() throws Exception {
        String[] ips = SNMPAgentManager.getListOfUniqueAddresses(
                new String[] { "127.0.0.254", "127.0.1.0" }, new String[] { "127.0.1.1", "127.0.1.0" });
        assertArrayEquals(new String[] { "127.0.0.254", "127.0.0.255", "127.0.1.0", "127.0.1.1" }, ips);
        // A start above the end gives no addresses.
        assertEquals(0, SNMPAgentManager.getListOfUniqueAddresses(new String[] { "127.0.0.9" }, new String[] { "127.0.0.1" }).length);
    }

    @Test(expected = UnknownHostException.class)
    public void mixedFamiliesAreRefused() throws Exception {
        // An IPv4 start paired with an IPv6 end is refused.
        SNMPAgentManager.getListOfUniqueAddresses(new String[] { "127.0.0.1" }, new String[] { "::1" });
    }
}
