package com.ibm.tpc.common.api.napi.ssh;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the private key readers: Base64 of the key blobs and the AES key PuTTY derives from
 * a passphrase.
 */
public class Util
{
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /** Decodes Base64 text; characters outside the alphabet (line breaks, padding) are skipped. */
    public static byte[] decodeBase64(String text)
    {
        // Null gives an empty array, not an exception.
        if (text == null)
            return new byte[0];
        // This is an upper bound, since every 4 alphabet characters give 3 bytes and skipped
        // characters only lower the count. E.g. 8 characters without padding give 6 bytes.
        byte[] out = new byte[text.length() * 3 / 4];
        int n = 0, bits = 0, acc = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int v = ALPHABET.indexOf(text.charAt(i));
            if (v < 0)
                continue;
            // Only the low 14 bits are read again, so acc overflowing int on long input is
            // harmless; the byte cast drops the rest.
            acc = (acc << 6) | v;
            bits += 6;
            if (bits >= 8)
            {
                // The 2 or 4 bits left after the last character are never written out.
                bits -= 8;
                out[n++] = (byte) (acc >> bits);
            }
        }
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    /** Encodes bytes as one line of padded Base64. */
    public static String encodeBase64(byte[] data)
    {
        // Exact length: 4 characters for each started group of 3 bytes, e.g. 5 bytes give 8
        // characters. Null data throws NullPointerException.
        StringBuffer sb = new StringBuffer((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3)
        {
            int b = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) b |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) b |= data[i + 2] & 0xff;
            sb.append(ALPHABET.charAt((b >> 18) & 63)).append(ALPHABET.charAt((b >> 12) & 63));
            // A last group of 1 byte ends in "==", a last group of 2 bytes in a single "=".
            sb.append(i + 1 < data.length ? ALPHABET.charAt((b >> 6) & 63) : '=');
            sb.append(i + 2 < data.length ? ALPHABET.charAt(b & 63) : '=');
        }
        return sb.toString();
    }

    /**
     * The 32-byte AES key of an encrypted PuTTY key file: SHA-1 of a 4-byte counter 0 followed by
     * the passphrase, then SHA-1 of counter 1 and the passphrase, cut to 32 bytes.
     */
    public static byte[] toKeySHA1(String passphrase) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        // A null passphrase throws NullPointerException.
        byte[] pass = passphrase.getBytes("UTF-8");
        byte[] key = new byte[32];
        for (int counter = 0; counter < 2; counter++)
        {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // The counter is a 4-byte big-endian value; it is only 0 or 1, so its top three bytes
            // stay zero.
            sha1.update(new byte[] { 0, 0, 0, (byte) counter });
            sha1.update(pass);
            byte[] digest = sha1.digest();
            // The first digest fills bytes 0-19; the second gives only min(20, 32 - 20) = 12
            // bytes, filling 20-31.
            System.arraycopy(digest, 0, key, counter * 20, Math.min(20, 32 - counter * 20));
        }
        return key;
    }
}
