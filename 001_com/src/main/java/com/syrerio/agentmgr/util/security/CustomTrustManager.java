/*
 * Builds JSSE trust managers from a trust store file. The store is loaded through
 * CustomKeyManager.load with the password as a char array, and its certificates then initialize a
 * trust manager factory of the platform's default algorithm.
 */
package com.syrerio.agentmgr.util.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Trust managers that trust the certificates of the agent's trust store (a JKS file).
 */
public class CustomTrustManager
{
    /**
     * A null password is passed on as a null char array instead of causing an exception here.
     */
    public static TrustManager[] getTrustManagers(String trustStoreFile, String password)
            throws GeneralSecurityException, IOException
    {
        KeyStore ts = CustomKeyManager.load(trustStoreFile, password == null ? null : password.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initializing with the store makes its certificate entries the anchors against which peer
        // chains are checked.
        tmf.init(ts);
        return tmf.getTrustManagers();
    }
}
