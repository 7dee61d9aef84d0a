package com.syrerio.sanmgmt.middleware.data;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The middleware's key, derived from the host authentication password: a program initializes
 * it with the password before it binds to a server.
 */
public class MiddlewareCrypto {

    /**
     * Static: there is one key per process, shared by every instance, and the last initialize
     * wins.
     */
    private static byte[] key;

    /** Derives the key (SHA-256 of the UTF-8 password) for this process. */
    public void initialize(char[] password) {
        // The chars are encoded directly, without passing through a String.
        ByteBuffer bytes = Charset.forName("UTF-8").encode(CharBuffer.wrap(password));
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes);
            // The field is static, so the class is the lock.
            synchronized (MiddlewareCrypto.class) {
                key = digest.digest();
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 not available: " + e);
        }
    }
}
