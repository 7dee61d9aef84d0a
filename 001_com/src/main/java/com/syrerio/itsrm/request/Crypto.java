package com.syrerio.itsrm.request;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * The encryption of request data. Its static setup picks the cipher; loading the class early
 * (as the installer does) makes a missing cipher provider show at once.
 */
public class Crypto {

    static final Cipher CIPHER;

    static {
        try {
            CIPHER = Cipher.getInstance("DES/ECB/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            // After this failure the class cannot be used: later uses throw NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
