package com.syrerio.srm.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the passwords the server stores (repository, device and installer settings):
 * triple DES under the product's key, written as Base64 text. decrypt(encrypt(s)) gives s back;
 * text that was not made by encrypt() makes decrypt() throw IllegalArgumentException.
 */
public class SRMCrypto
{
    /**
     * PKCS5 padding pads to a multiple of 8 bytes, e.g. 5 characters give 8 bytes and 12 Base64
     * characters.
     */
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

    /**
     * Changing the key makes every stored value unreadable.
     */
    private static final byte[] KEY = "srm.util.SRMCrypto.key.1".getBytes(StandardCharsets.US_ASCII);

    public static String encrypt(String clearText)
    {
        try
        {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(clearText.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(data);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("Cannot encrypt: " + e, e);
        }
    }

    public static String decrypt(String encryptedText)
    {
        try
        {
            // trim() lets stored values carry surrounding whitespace. Malformed Base64 throws
            // IllegalArgumentException from the decoder.
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encryptedText.trim()));
            return new String(data, StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException("Not an encrypted password: " + e, e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException
    {
        // A new Cipher is made on each call, because Cipher instances keep state and are not
        // shared between threads.
        Cipher c = Cipher.getInstance(ALGORITHM);
        c.init(mode, new SecretKeySpec(KEY, "DESede"));
        return c;
    }
}
