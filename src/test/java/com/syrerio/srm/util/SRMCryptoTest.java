/*
 * Checks that SRMCrypto and DESEncrypter each decrypt what they encrypt. Each refuses the other's
 * ciphertext with IllegalArgumentException, and SRMCrypto also refuses malformed text.
 */
package com.syrerio.srm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.syrerio.agentmgr.util.security.DESEncrypter;

import org.junit.Test;

public class SRMCryptoTest
{
    @Test
    public void storedPasswordsRoundTrip()
    {
        // The "ä" checks that non-ASCII characters survive the round trip.
        String enc = SRMCrypto.encrypt("db2 p\u00e4ss");
        assertNotEquals("db2 p\u00e4ss", enc);
        assertEquals("db2 p\u00e4ss", SRMCrypto.decrypt(enc));
        // DESEncrypter takes the password as a char array, and its decrypt returns a String.
        assertEquals("agent pw", DESEncrypter.decrypt(DESEncrypter.encrypt("agent pw".toCharArray())));
    }

    /** Text under the other key, or no encrypted text at all, is refused, not decoded to garbage. */
    @Test
    public void wrongKeyOrBadInputIsRefused()
    {
        // The three inputs are DESEncrypter output, text that is not Base64, and a short Base64
        // text. Each must raise IllegalArgumentException and never return text.
        String[] bad = { DESEncrypter.encrypt("secret!!secret"), "not base64 %%", "AAAA" };
        for (String s : bad)
        {
            try
            {
                SRMCrypto.decrypt(s);
                fail("decrypted " + s);
            }
            catch (IllegalArgumentException expected)
            {
            }
        }
        try
        {
            DESEncrypter.decrypt(SRMCrypto.encrypt("secret!!secret"));
            fail("decrypted with the wrong key");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
