package com.syrerio.itsrm.common;

import com.syrerio.agentmgr.util.security.DESEncrypter;

/**
 * The older way passwords were kept in the repository and the installer's variables (now
 * replaced by SRMCrypto): a DES-encrypted text.
 */
public class Encrypt {

    /**
     * Both methods go straight to DESEncrypter; decrypt reverses what encrypt wrote.
     */
    public static String encrypt(String clearText) {
        return DESEncrypter.encrypt(clearText);
    }

    public static String decrypt(String encryptedText) {
        return DESEncrypter.decrypt(encryptedText);
    }
}
