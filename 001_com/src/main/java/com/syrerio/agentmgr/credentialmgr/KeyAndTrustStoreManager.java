package com.syrerio.agentmgr.credentialmgr;

import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertManagementException;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.RegistrationConfiguration;
import com.syrerio.agentmgr.util.security.CRLProvider;
import com.syrerio.agentmgr.util.security.CRLTrustManager;
import com.syrerio.agentmgr.util.security.CertProvider;
import com.syrerio.agentmgr.util.security.CustomKeyManager;
import com.syrerio.agentmgr.util.security.FileKeyStore;
import com.syrerio.agentmgr.util.security.PasswordFile;
import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;

import java.io.File;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class KeyAndTrustStoreManager
{
	private static final String CLASSNAME = KeyAndTrustStoreManager.class.getName();

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Widgets\n(C)Copyright Acme Widgets 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n\n";

    // Reference to the registration configuration.
    private RegistrationConfiguration regConfig = null;

    /** Handles to trust manager and key manager used for secure communications. */
    private TrustManager[] m_trustManagers;
    private KeyManager[] m_keyManagers;

    /** Socket factories. */
    private SocketFactory m_sockFact;
    private ServerSocketFactory m_serverSockFact;

    /** CRL provider. */
    private CRLProvider m_crlProvider;

    /** Certificate provider. */
    private CertProvider m_certProvider;

    public KeyAndTrustStoreManager(RegistrationConfiguration config, CRLProvider crlProvider, CertProvider certProvider) throws AgentManagerException
	{
        // Save the CRL provider
        m_crlProvider = crlProvider;

        // Save the certificate provider
        m_certProvider = certProvider;

		regConfig = config;

    }

    /**
     * Return the CRL used to build the SSL context.
     *
     * @return The CRL, or null if no CRL trust manager is present.
     */
    public X509CRL getCRL() throws CertManagementException
    {
        // This builds and caches the trust managers on first use. Only the first CRLTrustManager
        // found is consulted.
        TrustManager[] tm = getTrustManager();
        for (int i = 0; i < tm.length; i++)
        {
            if (tm[i] instanceof CRLTrustManager)
            {
                CRLTrustManager ctm = (CRLTrustManager) tm[i];
                return ctm.getCRL();
            }
        }

        return null;
    }

    /**
     * Get the certificate chain stored under the certificate alias in the key ring.
     *
     * @return The certificates, possibly empty.
     * @throws CertManagementException
     */
    public X509Certificate[] getCredentials() throws CertManagementException
    {
        // The certificate alias is used here, not the key alias. For a key entry the whole chain
        // is returned; otherwise a single certificate is returned, or an empty array if none is
        // found.
        return getCertificate(regConfig.getKeyRingName(), regConfig.getKeyRingPW().toCharArray(), regConfig.getCertAlias());
    }

    /**
     * Get the KeyManager objects for this key ring.
     *
     * @return The KeyManager objects.
     * @throws com.syrerio.agentmgr.resources.CertManagementException
     */
    public KeyManager[] getKeyManager() throws CertManagementException
    {
        // If already built, return
        if (m_keyManagers != null)
        {
            return m_keyManagers;
        }

        try
        {
            // Get the KeyManagers
            m_keyManagers = CustomKeyManager.getKeyManagers(regConfig.getKeyRingName(), regConfig.getKeyRingPW().toCharArray(),
                    m_certProvider, regConfig.getExpireTolerance());
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Finished constructing
        return m_keyManagers;
    }

    /**
     * Get the TrustManager objects for this trust store.
     *
     * @return The TrustManager objects.
     * @throws com.syrerio.agentmgr.resources.CertManagementException
     */
    public TrustManager[] getTrustManager() throws CertManagementException
    {
        // If already built, return.
        if (m_trustManagers != null)
        {
            return m_trustManagers;
        }

        try
        {
            // Get the TrustManagers
            m_trustManagers = CRLTrustManager.getTrustManagers(regConfig.getTrustStoreName(), regConfig.getKeyRingPW().toCharArray(),
                    this.m_crlProvider, regConfig.getCrlFilename());
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Finished constructing
        return m_trustManagers;
    }

    /**
     * Get the SocketFactory associated with this trust store.
     *
     * @return The socket factory.
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.KeyManagementException
     * @throws com.syrerio.agentmgr.resources.CertManagementException
     */
    public synchronized SocketFactory getSocketFactory() throws NoSuchAlgorithmException, KeyManagementException,
            CertManagementException
    {
        // If already built, return handle
        if (m_sockFact == null)
        {
            // Initialize the protocol
            SSLContext context = SSLContext.getInstance("TLS");

            // Initialize the context
            context.init(getKeyManager(), getTrustManager(), null);

            // Get the socket factory
            m_sockFact = context.getSocketFactory();
        }

        // Finished constructing.
        return m_sockFact;
    }

    /**
     * Get the ServerSocketFactory associated with this trust store.
     *
     * @return The ServerSocket factory.
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.KeyManagementException
     * @throws com.syrerio.agentmgr.resources.CertManagementException
     */
    public synchronized ServerSocketFactory getServerSocketFactory() throws NoSuchAlgorithmException,
            KeyManagementException, CertManagementException
    {
        // If already built, return handle
        if (m_serverSockFact == null)
        {
            // Initialize the protocol
            SSLContext context = SSLContext.getInstance("TLS");

            // Initialize the context
            context.init(getKeyManager(), getTrustManager(), null);

            // Get the server socket factory
            m_serverSockFact = context.getServerSocketFactory();
        }

        // Finished constructing.
        return m_serverSockFact;
    }

    public KeyPair getKeyPair() throws CertManagementException
    {
        try
        {
            // Generate the public/private key pair.
            KeyPairGenerator kpGen = KeyPairGenerator.getInstance(regConfig.getKeyType());
            // The key size must be valid for the configured algorithm. An invalid size raises an
            // unchecked exception that is not wrapped here.
            kpGen.initialize(regConfig.getKeySize());
            return kpGen.generateKeyPair();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CertManagementException(e);
        }
    }

    public byte[] getEndpointGUID() throws AgentManagerException
    {
        try
        {
            // Get the host id.
            String id = GUIDHelper.getHostId();
            // The host id is read as a hex string, so "0a1b" yields the two bytes 0x0a, 0x1b.
            return X509SerializationHelper.hexToByteArray(id);
        }
        catch (Exception e)
        {
            // Translate to an AgentManagerException
            throw new AgentManagerException(e);
        }
    }

    /**
     * Get the private key stored under the key alias in the key ring.
     *
     * @return The private key.
     * @throws CertManagementException
     */
    public PrivateKey getPrivateKey() throws CertManagementException
    {
        return getPrivateKey(regConfig.getKeyRingName(), regConfig.getKeyRingPW().toCharArray(), regConfig.getKeyAlias());
    }

    /**
     * Import the trusted certificates of the given store into our trust store. If the given
     * store is our own trust store, the store passwords are changed to the given password instead.
     *
     * @param trustStoreName  The store to import from.
     * @param passWord  The password of that store.
     */
    public void importTrustedCertificates(String trustStoreName, char[] passWord) throws AgentManagerException
    {
        // If the import file is our trusted certs file, only change the passwords
        File trustFile = new File(regConfig.getTrustStoreName());
        File importFile = new File(trustStoreName);
        // Comparing absolute paths means importing the store onto itself changes its password
        // instead of copying entries into the same file. Paths that differ only by a relative
        // segment or a symbolic link are treated as different files and take the import branch.
        if (trustFile.getAbsolutePath().equals(importFile.getAbsolutePath()))
        {
            try
            {
                // The store is opened with the old password from the configuration, then rewritten
                // under the new one. This must happen before setKeyRingPW below replaces the
                // cached password, or the open would fail.
                FileKeyStore fts = new FileKeyStore(regConfig.getTrustStoreName(), regConfig.getKeyRingPW().toCharArray());
                fts.changePassword(passWord);
                fts.store();

                // Now perform the same action against the keystore
                File keystore = new File(regConfig.getKeyRingName());
                // The key ring may not exist yet, so it is only re-protected when the file is
                // present. The trust store, by contrast, must exist or the open above throws.
                if(keystore.exists())
                {
                    FileKeyStore fks = new FileKeyStore(regConfig.getKeyRingName(), regConfig.getKeyRingPW().toCharArray());
                    fks.changePassword(passWord);
                    fks.store();
                }
                
                // Now reset our memory cache pw
                regConfig.setKeyRingPW(new String(passWord));
                
                // Finally write out the default password
                PasswordFile.storePwd(ConfigurationConstants.getPasswordFile(), passWord);
            }
            catch(Exception e)
            {
                throw new CertManagementException(e);
            }

            // None of the entries are copied in this branch. Only the passwords change.
            return;
        }

        // Create a storage location for the certificates.
        Vector certs = new Vector();
        Vector aliass = new Vector();

        // Load the source file
        FileKeyStore fks;
        KeyStore ks;
        Enumeration enumeration;
        try
        {
        	// The source store is opened with the caller's password, while our trust store below
        	// is opened with the configured key ring password. The two may differ.
        	fks = new FileKeyStore(trustStoreName, passWord);
            ks = fks.getKeyStore();
            enumeration = ks.aliases();
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Resolve all the certificates, storing the certs only and NOT private keys.
        while(enumeration.hasMoreElements())
        {
            String alias = (String)enumeration.nextElement();

            try
            {
                // Only import trusted certificates here (not private keys).
                if(ks.isCertificateEntry(alias))
                {	
                	X509Certificate x509cert = fks.getCertificate(alias);
                    if(x509cert != null)
                    {
                        certs.add(x509cert);
                        aliass.add(alias);
                    }
                }
            }
            catch (Exception e)
            {
                throw new CertManagementException(e);
            }
        }

        // Open the trusted source file
        FileKeyStore fts;
        try
        {
            fts = new FileKeyStore(regConfig.getTrustStoreName(), regConfig.getKeyRingPW().toCharArray());
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Store the certificates.
        for(int i = 0; i < certs.size(); i++)
        {
            try
            {
                // Each certificate keeps its alias from the source store. The existing contents of
                // our trust store are kept, and any alias collision is resolved inside
                // storeCertificate.
                fts.storeCertificate((X509Certificate)certs.elementAt(i), (String)aliass.elementAt(i));
            }
            catch (Exception e)
            {
                throw new CertManagementException(e);
            }
        }

        // Store the file
        try
        {
            // All certificates are written in one store call at the end. If any earlier step
            // throws, the file on disk is left as it was.
            fts.store();
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Reset the components built from the trust store.
        m_sockFact = null;
        m_serverSockFact = null;
        m_trustManagers = null;
    }

    /**
     * Determine if the passed in certificate was issued by a trusted certificate authority.
     *
     * @param certificate  The certificate in question.
     * @return True if the certificate was issued by a trusted authority, otherwise false.
     * @throws com.syrerio.agentmgr.resources.CertManagementException
     */
    public boolean isCertificateTrusted(X509Certificate certificate) throws CertManagementException
    {
        // If no trust managers, then the certificate cannot be trusted.
        if(getTrustManager() == null)
        {
            return false;
        }

        // Iterate over the trust managers
        boolean trusted = false;
        for(int i = 0; i < m_trustManagers.length && !trusted; i++)
        {
            if(m_trustManagers[i] instanceof X509TrustManager)
            {
                X509TrustManager xm = (X509TrustManager)m_trustManagers[i];

                // Get the certificates this trust manager trusts.
                X509Certificate[] certs = xm.getAcceptedIssuers();

                // Attempt to verify this certificate against certs.
                for(int j = 0; j < certs.length && !trusted; j++)
                {
                    // The DN match selects candidate issuers, and the signature check confirms
                    // them. A failed verify just moves on to the next candidate. Only a direct
                    // issuer in the accepted list counts; intermediate chains are not walked.
                    if(certificate.getIssuerDN().equals(certs[j].getSubjectDN()))
                    {
                        try
                        {
                            certificate.verify(certs[j].getPublicKey());
                            trusted = true;
                        }
                        catch(Exception e2)
                        {
                            // Just continue
                        }
                    }
                }
            }
        }

        // Finished checking, return
        return trusted;
    }

    /**
     * Regenerate the host id.
     *
     * @throws CertManagementException
     */
    public synchronized void resetCredentials() throws CertManagementException
    {
        // Regenerate the host id, ignoring failures
        try
        {
            // Failures are swallowed, so callers cannot tell whether the host id actually changed.
            GUIDHelper.regenerateHostId();
        }
        catch (Exception e)
        {
            // Ignored
        }
    }

    /**
     * Store the private key and its certificate chain in the key ring.
     *
     * @param key  The private key.
     * @param identity  The certificate chain, identity first.
     * @throws CertManagementException
     */
    public synchronized void setKeyAndCertificate(PrivateKey key, X509Certificate[] identity) throws CertManagementException
    {
        // Update the key ring with the new identity.
        try
        {
            FileKeyStore fks = new FileKeyStore(regConfig.getKeyRingName(), regConfig.getKeyRingPW().toCharArray());
            // The first certificate is also stored on its own under the certificate alias. This
            // lets getCredentials find the identity even through the non-key-entry path. An empty
            // identity array throws, and the exception is wrapped.
            fks.storeCertificate(identity[0], regConfig.getCertAlias());
            // The key entry is protected with the key ring password, the same password
            // getPrivateKey later uses to read it back.
            fks.storeKey(key, identity, regConfig.getKeyAlias(), regConfig.getKeyRingPW().toCharArray());
            fks.store();
            m_keyManagers = null;
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Reset the various components associated with authentication.
        m_sockFact = null;
        m_serverSockFact = null;
        m_keyManagers = null;
        m_trustManagers = null;
    }

    /**
     * Store the first of the given certificates in the trust store.
     *
     * @param trustedCerts  The trusted certificates.
     * @throws CertManagementException
     */
    public synchronized void setTrustStore(X509Certificate[] trustedCerts) throws CertManagementException
    {
        try
        {
            FileKeyStore fks = new FileKeyStore(regConfig.getTrustStoreName(), regConfig.getKeyRingPW().toCharArray());
            // Only trustedCerts[0] is stored, and it goes under the certificate alias. It replaces
            // whatever that alias held, so an empty array throws.
            fks.storeCertificate(trustedCerts[0], regConfig.getCertAlias());
            fks.store();
            m_trustManagers = null;
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }

        // Reset the various components associated with authentication.
        m_sockFact = null;
        m_serverSockFact = null;
        m_keyManagers = null;
        m_trustManagers = null;
    }

    /**
     * Clear the CRLs held by the trust managers so that they are reloaded.
     *
     * @throws CertManagementException
     */
    public void renewCRL() throws CertManagementException
    {
        // If the managers are not built yet, building them loads the CRL fresh. Clearing it
        // straight afterwards then forces one more reload on next use.
        if (m_trustManagers == null)
        {
            // Get the trust managers, causing CRL to be loaded.
            getTrustManager();
        }

        // Force a refresh of all CRLs (causing the CRL to be reloaded).
        for (int i = 0; i < m_trustManagers.length; i++)
        {
            if (m_trustManagers[i] instanceof CRLTrustManager)
            {
                ((CRLTrustManager) m_trustManagers[i]).clearCRL();
            }
        }
    }

    /**
     * Fetch the certificates associated with the given alias from the specified file.
     *
     * @param certFileName  The name of certificate file containing the credentials.
     * @param passWord  The certificate file password.
     * @param alias  The alias associated with the credentials.
     */
    private synchronized X509Certificate[] getCertificate(String certFileName, char[] passWord, String alias)
            throws CertManagementException
    {
        try
        {
        	FileKeyStore fks = new FileKeyStore(certFileName,passWord);
            KeyStore ks = fks.getKeyStore();
            
            X509Certificate[] x509certs;
            if(ks.isKeyEntry(alias))
            {
            	// Get the entire certificate chain if this is a credential
            	Certificate[] certs = ks.getCertificateChain(alias);
                
                // Cast Certificate to X509Certificate
            	if(certs != null)
            	{	
            		// Each chain element is cast to X509Certificate. A chain holding any other
            		// certificate type throws ClassCastException, which is wrapped below.
            		x509certs = new X509Certificate[certs.length];
                
                	for(int i = 0; i < certs.length; i++)
                	{
                		x509certs[i] = (X509Certificate) certs[i];
                	}
            	}
            	else
            	{
            		x509certs = new X509Certificate[0];
            	}		
            }
            else
            {
            	// Get the CA cert
            	X509Certificate x509cert = fks.getCertificate(alias);
            	
            	if(x509cert != null)
            	{	
            		x509certs = new X509Certificate[1];
            		x509certs[0] = x509cert;
            	}
            	else
            	{	
            		x509certs = new X509Certificate[0];
            	}	
            }
            
            return x509certs;
        }
        catch (Exception e)
        {
            throw new CertManagementException(e);
        }
    }

    private synchronized PrivateKey getPrivateKey(String certFileName, char[] passWord, String alias)
            throws CertManagementException
    {
        try
        {
        	FileKeyStore fks = new FileKeyStore(certFileName,passWord);
            KeyStore ks = fks.getKeyStore();
            
            // The key is read with the store password, so the key and store passwords are assumed
            // to be equal. A missing key entry is reported as CertManagementException, which the
            // catch below wraps a second time.
            if(ks.isKeyEntry(alias))
            {
            	// Get the key
            	Key key = ks.getKey(alias,passWord);
            	
                return (PrivateKey) key;
            }
            else
            {
            	throw new CertManagementException();
            }	
        }
        catch (Exception e)
        {
        	throw new CertManagementException(e);	
        }
    }
}
