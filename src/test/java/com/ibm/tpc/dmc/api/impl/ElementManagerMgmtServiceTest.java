/*
 * Checks that the URL converter swaps the host name for its numeric address and refuses a URL that
 * has no host.
 */
package com.ibm.tpc.dmc.api.impl;

import static org.junit.Assert.assertEquals;

import java.net.URISyntaxException;

import org.junit.Test;

public class ElementManagerMgmtServiceTest {

    @Test
    public void hostOfTheUrlIsReplacedByItsAddress() throws Exception {
        assertEquals("https://127.0.0.1:9443/ica", ElementManagerMgmtService.convertToIpAddressBasedUrl("https://localhost:9443/ica", false));
        // An IPv6 literal comes back in its full bracketed form, and a URL with no port keeps
        // none.
        assertEquals("https://[0:0:0:0:0:0:0:1]/", ElementManagerMgmtService.convertToIpAddressBasedUrl("https://[::1]/", false));
    }

    @Test(expected = URISyntaxException.class)
    public void urlWithoutHostIsRefused() throws Exception {
        ElementManagerMgmtService.convertToIpAddressBasedUrl("svc-gui", false);
    }
}
