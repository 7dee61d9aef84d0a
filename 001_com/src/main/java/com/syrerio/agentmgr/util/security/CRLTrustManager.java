package com.syrerio.agentmgr.util.security;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertManagementException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A trust manager over the agent's trust store that also refuses revoked certificates. The
 * revocation list comes from a CRLProvider (the agent manager) and is kept in a file for when the
 * provider can't answer; with no list at all, certificates are not checked for revocation.
 */
public class CRLTrustManager implements X509TrustManager
{
    private final X509TrustManager trust_;
    private final CRLProvider provider_;
    private final File crlFile_;
    private X509CRL crl_;
    /**
     * Set while the provider is asked, so that the provider's own TLS connection, when checked on
     * this thread, gets the list held instead of asking again.
     */
    private boolean asking_;

    /** The trust store's trust managers, each X.509 one wrapped in a CRLTrustManager that has loaded the CRL. */
    public static TrustManager[] getTrustManagers(String trustStoreName, char[] password, CRLProvider provider,
        String crlFilename) throws IOException, GeneralSecurityException
    {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A missing trust store file gives an empty store, so the wrapped manager then trusts
        // nothing.
        tmf.init(new FileKeyStore(trustStoreName, password).getKeyStore());
        TrustManager[] tms = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++)
        {
            if (tms[i] instanceof X509TrustManager)
            {
                CRLTrustManager ctm = new CRLTrustManager((X509TrustManager) tms[i], provider, crlFilename);
                try
                {
                    // Loads the list before first use; on failure crl_ stays null and the next
                    // check tries again.
                    ctm.getCRL();
                }
                catch (CertManagementException e)
                {
                    // no list now: it is asked for again on use
                }
                tms[i] = ctm;
            }
        }
        return tms;
    }

    CRLTrustManager(X509TrustManager trust, CRLProvider provider, String crlFilename)
    {
        trust_ = trust;
        provider_ = provider;
        // With no file name, no list is saved or read from disk.
        crlFile_ = (crlFilename == null) ? null : new File(crlFilename);
    }

    /**
     * The revocation list: the one held, else the provider's (kept in the file), else the file's.
     * While the provider is asked, its own connection is checked here too: it gets the list held.
     */
    public synchronized X509CRL getCRL() throws CertManagementException
    {
        // A list once held is reused until clearCRL(); during the first load, crl_ is still null,
        // so the provider's connection gets no revocation check.
        if (crl_ != null || asking_)
            return crl_;
        asking_ = true;
        try
        {
            X509CRL crl = (provider_ == null) ? null : provider_.getCRL();
            if (crl != null)
            {
                // Saved before being held: if the write fails, the call throws and nothing is
                // held.
                save(crl);
            }
            else if (crlFile_ != null && crlFile_.isFile())
            {
                InputStream in = new FileInputStream(crlFile_);
                try
                {
                    // The file is read only when the provider answers null; a provider that throws
                    // skips the file.
                    crl = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(in);
                }
                finally
                {
                    in.close();
                }
            }
            crl_ = crl;
            return crl;
        }
        catch (AgentManagerException e)
        {
            // Both catches wrap the same way, so callers see only CertManagementException.
            throw new CertManagementException(e);
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }
        finally
        {
            // Reset even on failure, so a later call asks the provider again.
            asking_ = false;
        }
    }

    /** Drops the list held, so the next use asks the provider again. */
    public synchronized void clearCRL()
    {
        crl_ = null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        trust_.checkClientTrusted(chain, authType);
        // Revocation is checked only for chains the trust store already accepts.
        checkRevoked(chain);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        trust_.checkServerTrusted(chain, authType);
        checkRevoked(chain);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        return trust_.getAcceptedIssuers();
    }

    private void checkRevoked(X509Certificate[] chain) throws CertificateException
    {
        X509CRL crl;
        try
        {
            crl = getCRL();
        }
        catch (CertManagementException e)
        {
            // A list that can't be had lets the chain through on the trust store check alone.
            return;
        }
        if (crl == null)
            return;
        // Every certificate of the chain, the root included, is looked up in the one list.
        for (int i = 0; i < chain.length; i++)
            if (crl.isRevoked(chain[i]))
                throw new CertificateException("Certificate revoked: " + chain[i].getSerialNumber());
    }

    private void save(X509CRL crl) throws IOException, GeneralSecurityException
    {
        if (crlFile_ == null)
            return;
        if (crlFile_.getParentFile() != null)
            crlFile_.getParentFile().mkdirs();
        // Overwrites the file in place with the DER encoding.
        OutputStream out = new FileOutputStream(crlFile_);
        try
        {
            out.write(crl.getEncoded());
        }
        finally
        {
            out.close();
        }
    }
}
