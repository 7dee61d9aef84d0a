// Stand-in for the application server's security and management API, which no registry serves.
// Encoding of stored passwords: the server keeps them as "{xor}" and the Base64 of the UTF-8
// bytes, each XORed with '_'.
package com.ibm.ws.security.util;

import java.io.UnsupportedEncodingException;

public class PasswordUtil {

    public static String decode(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || !encoded.startsWith("{xor}")) {
            throw new IllegalArgumentException("Not an encoded password");
        }
        byte[] b = java.util.Base64.getDecoder().decode(encoded.substring(5));
        for (int i = 0; i < b.length; i++) {
            b[i] ^= '_';
        }
        return new String(b, "UTF-8");
    }
}
