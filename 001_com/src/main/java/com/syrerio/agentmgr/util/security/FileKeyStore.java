package com.syrerio.agentmgr.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A key or trust store kept in a file (the JVM's default store type), opened with its password;
 * a missing file is a new, empty store. Changes are written by store(). Key entries are protected
 * with the store password.
 */
public class FileKeyStore
{
    private final File file_;
    private char[] password_;
    private final KeyStore keyStore_;

    public FileKeyStore(String fileName, char[] password)
        throws IOException, NoSuchAlgorithmException, CertificateException
    {
        file_ = new File(fileName);
        password_ = password;
        try
        {
            // The JVM's default type, while CustomKeyManager always opens files as JKS; both must
            // agree for one file to serve both.
            keyStore_ = KeyStore.getInstance(KeyStore.getDefaultType());
        }
        catch (KeyStoreException e)
        {
            throw new IOException(e.toString(), e);
        }
        if (file_.exists())
        {
            InputStream in = new FileInputStream(file_);
            try
            {
                keyStore_.load(in, password);
            }
            finally
            {
                in.close();
            }
        }
        else
        {
            // An empty store in memory only; no file exists until store().
            keyStore_.load(null, password);
        }
    }

    public KeyStore getKeyStore()
    {
        return keyStore_;
    }

    public X509Certificate getCertificate(String alias) throws KeyStoreException
    {
        // Null for an unknown alias; an entry whose certificate is not X.509 throws
        // ClassCastException.
        return (X509Certificate) keyStore_.getCertificate(alias);
    }

    /**
     * Adds a trusted certificate under alias. A certificate the store already holds is not added
     * again; an alias that names another entry gets a number appended.
     */
    public void storeCertificate(X509Certificate cert, String alias) throws KeyStoreException
    {
        // Matches an equal certificate under any alias, including the first certificate of a key
        // entry's chain.
        if (keyStore_.getCertificateAlias(cert) != null)
            return;
        String name = alias;
        // For example, with "ca" taken the name becomes "ca_1", then "ca_2".
        for (int i = 1; keyStore_.containsAlias(name); i++)
            name = alias + "_" + i;
        keyStore_.setCertificateEntry(name, cert);
    }

    public void storeKey(PrivateKey key, X509Certificate[] chain, String alias, char[] password) throws KeyStoreException
    {
        keyStore_.setKeyEntry(alias, key, password, chain);
    }

    /** Protects the store, and its key entries, with a new password from the next store() on. */
    public void changePassword(char[] password) throws IOException, NoSuchAlgorithmException
    {
        try
        {
            for (Enumeration e = keyStore_.aliases(); e.hasMoreElements();)
            {
                String alias = (String) e.nextElement();
                if (keyStore_.isKeyEntry(alias))
                {
                    Certificate[] chain = keyStore_.getCertificateChain(alias);
                    // Each key must be unlocked by the current store password; otherwise
                    // IOException is thrown, and the keys already changed keep the new password.
                    Key key = keyStore_.getKey(alias, password_);
                    keyStore_.setKeyEntry(alias, key, password, chain);
                }
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IOException(e.toString(), e);
        }
        // Set only after every key has been re-protected; the file is unchanged until store().
        password_ = password;
    }

    public void store() throws IOException, NoSuchAlgorithmException, CertificateException
    {
        // Creates missing parent directories.
        if (file_.getParentFile() != null)
            file_.getParentFile().mkdirs();
        // Truncates the file before writing, so a failed store() can leave it empty or partial.
        OutputStream out = new FileOutputStream(file_);
        try
        {
            keyStore_.store(out, password_);
        }
        catch (KeyStoreException e)
        {
            throw new IOException(e.toString(), e);
        }
        finally
        {
            out.close();
        }
    }
}
