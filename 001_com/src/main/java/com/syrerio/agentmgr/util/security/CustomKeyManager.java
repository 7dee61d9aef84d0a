package com.syrerio.agentmgr.util.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * Key managers for the agent's key ring (a JKS file). When a certificate provider is given and
 * the key's certificate has less than the given share of its lifetime left, the provider renews
 * it first and the key ring is read again.
 */
public class CustomKeyManager
{
    public static KeyManager[] getKeyManagers(String keyStoreFile, char[] password, CertProvider certProvider,
            double expireTolerance) throws GeneralSecurityException, IOException
    {
        KeyStore ks = load(keyStoreFile, password);
        // With no provider, or a tolerance of 0 or less, the key ring is never renewed.
        if (certProvider != null && expireTolerance > 0 && isExpiring(ks, expireTolerance))
        {
            try
            {
                certProvider.renewCerts();
                // Read again because the provider writes the new chain and key into the key ring
                // file.
                ks = load(keyStoreFile, password);
            }
            catch (Exception e)
            {
                // renewal failed: the current certificate is used while it is valid
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // Every key entry must be protected by the store password, since that is the only one
        // given here.
        kmf.init(ks, password);
        return kmf.getKeyManagers();
    }

    static KeyStore load(String file, char[] password) throws GeneralSecurityException, IOException
    {
        KeyStore ks = KeyStore.getInstance("JKS");
        FileInputStream in = new FileInputStream(file);
        try
        {
            ks.load(in, password);
        }
        finally
        {
            in.close();
        }
        return ks;
    }

    private static boolean isExpiring(KeyStore ks, double tolerance) throws GeneralSecurityException
    {
        long now = System.currentTimeMillis();
        for (Enumeration e = ks.aliases(); e.hasMoreElements();)
        {
            String alias = (String) e.nextElement();
            // Trusted certificate entries are skipped; only the agent's own keys count.
            if (!ks.isKeyEntry(alias))
                continue;
            Certificate c = ks.getCertificate(alias);
            if (c instanceof X509Certificate)
            {
                X509Certificate x = (X509Certificate) c;
                long start = x.getNotBefore().getTime();
                long end = x.getNotAfter().getTime();
                // For example, a certificate valid for 365 days with tolerance 0.2 is renewed once
                // fewer than 73 days are left; an expired one always counts.
                if (end - now < (long) (tolerance * (end - start)))
                    return true;
            }
        }
        return false;
    }
}
