/*
 * Supplies an agent's credentials and sockets: it registers agents and managers with a PKI
 * service, renews certificates and CRLs, and checks that the held certificate matches this host
 * and is not near expiry. The constructor writes connection settings from
 * RegistrationConfiguration into the given Properties. That same object becomes the shared
 * property set, which getServerConfig later extends with values from the server. When security is
 * on, the constructor settles the keystore password, loads the PKI client by class name and builds
 * a KeyAndTrustStoreManager, which holds the key, chain, CRL and trust store that the other
 * methods read and replace. Registration downloads the trust store, queries the server
 * configuration, fetches a key pair, calls the PKI client and then stores the returned chain.
 */
package com.syrerio.agentmgr.credentialmgr;

import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agent.utils.CredentialService;
import com.syrerio.agent.utils.SocketService;
import com.syrerio.agentmgr.client.NotRegisteredException;
import com.syrerio.agentmgr.client.TrustedCertificateQueryClient;
import com.syrerio.agentmgr.client.proxy.AgentManagerQueryProxy;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerDetailLevel;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentManagerProperties;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.resources.CertManagementException;
import com.syrerio.agentmgr.resources.ComponentDescription;
import com.syrerio.agentmgr.resources.DescriptionHelper;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.Property;
import com.syrerio.agentmgr.resources.RegistrationConfiguration;
import com.syrerio.agentmgr.util.security.CertExtensionHelper;
import com.syrerio.agentmgr.util.security.CertProvider;
import com.syrerio.agentmgr.util.security.FileKeyStore;
import com.syrerio.agentmgr.util.security.PasswordFile;
import com.syrerio.agentmgr.util.security.PwdGenerator;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class implements the CredentialService interface
 * 
 * 
 */
public class CredentialServiceImpl implements CredentialService,SocketService,CertProvider
{

    private static final String CLASSNAME = CredentialServiceImpl.class.getName();
	private static final String COPYRIGHT = "\n\nLicensed Materials - "
    + "Property of Acme Vendor\n"
    + "(C)Copyright Acme Vendor 2004.\n"
    + "All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication \n"
    + "or disclosure restricted by GSA ADP Schedule Contract"
    + " with Acme Vendor.\n\n";

    /**
     * If this guid is used for endpoint guid, then this is a validate only operation
     */
    public static final byte[] VALIDATE_ONLY_GUID = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * Security is on unless the system property below turns it off. The flag is static, so every
     * instance in the JVM shares it.
     */
    private static boolean secure = true;
    
    static {
        // Read once when the class loads. Only the value "false", in any letter case, turns
        // security off; any other value, or no property at all, leaves it on.
        String val = System.getProperty("com.syrerio.agent.net.secure");
        if (val != null && val.equalsIgnoreCase("false")) {
            secure = false;
        }
    }

    /**
     * Holds the registration host, ports, passwords, PKI class name and expiry tolerance, all read
     * from the environment passed to the constructor.
     */
    private RegistrationConfiguration config = null;

    /**
     * The caller's environment object itself, stored by reference, so properties added later by
     * getServerConfig are visible to the caller as well.
     */
    private Properties arsProperties;
    /**
     * Created only when security is on; every credential, CRL, trust store and server socket
     * request is delegated to it.
     */
    private KeyAndTrustStoreManager m_keyMgr;
    /**
     * Chosen at runtime from the configured class name; it sends the registration and renewal
     * requests and returns certificate chains.
     */
    private AbstractPKIClient       m_pkiClient;
    /**
     * One parser reused for every ID format check; callers synchronize on it because a
     * DocumentBuilder is not safe for concurrent use.
     */
    private DocumentBuilder m_docBuilder;
    /**
     * Any failure in password setup, PKI class loading or parser creation surfaces as an
     * AgentManagerException, so a half-built instance is never returned.
     */
    public CredentialServiceImpl(Properties environment)
            throws AgentManagerException 
    {
        this.config = new RegistrationConfiguration(environment);
        // Writes the derived registration and query settings back into the environment, so clients
        // initialized with these properties see the same values.
        environment.setProperty("Registration.Host", config.getRegistrationHost());
        environment.setProperty("Registration.URI", config.getRegistrationURI());
        environment.setProperty("AgentConfiguration.Port", config.getAgentMgrQueryPort() + "");
        setArsProperties(environment);
        if (secure) {
            try {
                // Runs before the key manager is built, so the config object it receives already
                // carries the keyring password that init decided on.
                init();
            } catch (Exception e) {
                throw new AgentManagerException(e);
            }
   
            String pkiClassName = config.getPkiClassName();
            try {
                // The class must be an AbstractPKIClient with a public no-argument constructor. A
                // missing class, a failed cast or a failed instantiation is rethrown as
                // AgentManagerException.
                Class clazz = Class.forName(pkiClassName);
                m_pkiClient = (AbstractPKIClient) clazz.newInstance();
            } catch (Exception e) {
                throw new AgentManagerException(e);
            }
            m_keyMgr = new KeyAndTrustStoreManager(config,m_pkiClient,this);
            // getSocketFactory wraps m_keyMgr, so this call has to follow the key manager's
            // creation on the line above.
            m_pkiClient.initialize(getSocketFactory(), this.getArsProperties());
        }
        
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // external entities are not resolved when parsing descriptions
            dbf.setExpandEntityReferences(false);
            try {
                // A parser may not support these features; in that case the exception is ignored
                // and parsing goes on without them.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException unsupported) {}
            m_docBuilder = dbf.newDocumentBuilder();
            // Parser reports are ignored here. A fatal error still makes parse throw, and
            // isValidateOnlyDescription then treats the description as not validate-only.
            m_docBuilder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException exception) throws SAXException {}
                public void error(SAXParseException exception) throws SAXException {}
                public void fatalError(SAXParseException exception) throws SAXException {}
            });
        } catch (ParserConfigurationException pce) {
            throw new AgentManagerException(pce);
        }
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#getCredentials()
     */
    public X509Certificate[] getCredentials() throws CertManagementException
    {
        return (m_keyMgr.getCredentials());
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#getCRL()
     */
    public java.security.cert.X509CRL getCRL() throws CertManagementException
    {
          return m_keyMgr.getCRL();
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#getSocketFactory()
     */
    public SocketFactory getSocketFactory() throws AgentManagerException
    {
        // In secure mode each call returns a new DelegateSocketFactory that holds the key manager
        // rather than a fixed factory, so sockets created later use whatever credentials the
        // manager holds at that time.
        SocketFactory sf = null;
 
        try {
            if (secure) {
                sf = new DelegateSocketFactory(m_keyMgr);
            } else {
                sf = SocketFactory.getDefault();
            }
        } catch(Exception e) {
            // Any failure while building the factory is rethrown as AgentMgrCommException.
            throw new AgentMgrCommException(e);   
        }
        
        return sf;
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.SocketService#getServerSocketFactory()
     */
    public ServerSocketFactory getServerSocketFactory() throws AgentManagerException
    {
        ServerSocketFactory ssf = null;
   
        try {
            if (secure) {
                // Unlike the client side, the server socket factory is taken from the key manager
                // directly, with no delegate in between.
                ssf = m_keyMgr.getServerSocketFactory();
            } else {
                ssf = ServerSocketFactory.getDefault();
            }
        } catch(Exception e) {
            throw new AgentMgrCommException(e);   
        }
        
        return ssf;
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#hasValidCredentials()
     */
    public void hasValidCredentials() throws AgentManagerException
    {

        // The method returns normally only when the chain is present, its leaf certificate is
        // within its validity window, and the certificate's instance and host IDs equal the ones
        // GUIDHelper reports now. Every other outcome is signalled by an exception.
        X509Certificate[] certChain = m_keyMgr.getCredentials();
        if (certChain == null || certChain.length < 1) {
            throw new NotRegisteredException();
        }
        
        X509Certificate cert = certChain[0];
        try { 
            // checkValidity throws if the current time is before notBefore or after notAfter. That
            // case is wrapped as a plain AgentManagerException, not NotRegisteredException.
            cert.checkValidity();
        } catch (Exception e1) {
            throw new AgentManagerException(e1);
        }
        
        String agentID = CertExtensionHelper.getInstanceID(cert);
        String endpointID = CertExtensionHelper.getHostID(cert);
        String actualEndpointId = null;
        // The current instance ID is passed through makeNamePart before the comparison, while the
        // host ID is compared exactly as returned.
        String actualAgentId = GUIDHelper.makeNamePart(GUIDHelper.getInstanceId());
        
        try {
            actualEndpointId = GUIDHelper.getHostId();
        } catch (Exception e) {
            throw new NotRegisteredException(e);
        }
        
        if (!agentID.equals(actualAgentId)) {
            throw new NotRegisteredException(agentID + " != " + actualAgentId);
        }
        if (!endpointID.equals(actualEndpointId)) {
            throw new NotRegisteredException(endpointID + " != " + actualEndpointId);
        }
   }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#isCredentialExpiring()
     */
    public boolean isCredentialExpiring() throws CertManagementException
    {
        boolean expiring = false;
        
        X509Certificate[] certChain = m_keyMgr.getCredentials();
        if (certChain == null || certChain.length < 1) {
            // A missing chain is reported here as CertManagementException, not as the
            // NotRegisteredException the other methods use.
            throw new CertManagementException();
        }
        
        X509Certificate cert = certChain[0];
        Date start = cert.getNotBefore();
        Date stop = cert.getNotAfter();
        // The certificate counts as expiring when the time left is at most the tolerance fraction
        // of its whole lifetime. For example, a 100-day certificate with tolerance 0.2 gives
        // warningTime of 20 days, so the result is true from 20 days before notAfter onward. An
        // already expired certificate has a negative timeLeft and also returns true.
        long life = stop.getTime() - start.getTime();
        long timeLeft = stop.getTime() - (new Date()).getTime();
        long warningTime = (long)(this.config.getExpireTolerance() * life);
        if (timeLeft <= warningTime) {
            expiring = true;
        }
        return expiring;
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#importTrustedCertificates(java.lang.String, char[])
     */
    public void importTrustedCertificates(String trustStoreName, char[] passWord)
            throws AgentManagerException
    {
        m_keyMgr.importTrustedCertificates(trustStoreName, passWord);
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#isCertificateTrusted(java.security.cert.X509Certificate)
     */
    public boolean isCertificateTrusted(X509Certificate certificate) throws AgentManagerException
    {
        return m_keyMgr.isCertificateTrusted(certificate);
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#isSecurityEnabled()
     */
    public boolean isSecurityEnabled()
    {
        return secure;
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#registerAgent(com.syrerio.agentmgr.resources.AgentDescription)
     */
    public void registerAgent(AgentDescription agent)
            throws AgentManagerException
    {
        // Registers with no registration ID and the password from the configuration.
        registerAgent(null,config.getRegistrationPW().toCharArray(),agent);
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#registerAgent(java.lang.String, char[], com.syrerio.agentmgr.resources.AgentDescription)
     */
    public void registerAgent(String registrationID, char [] password, AgentDescription agent)
            throws AgentManagerException
    {
        byte[] osGuid;
        
        // A description marked ValidateOnly is sent with VALIDATE_ONLY_GUID; any other description
        // uses the endpoint GUID the key manager supplies.
        if (isValidateOnlyDescription(agent)) {
            osGuid = VALIDATE_ONLY_GUID;
        } else {
            osGuid = m_keyMgr.getEndpointGUID();
        }

        EndpointDescription epDesc = DescriptionHelper.getEndpointDescription(osGuid);
        registerAgent(registrationID, password,agent,epDesc);
    }
    

    

   /**
    * Lets package callers pass their own endpoint description while still using the configured
    * registration password.
    */
   void registerAgent(AgentDescription agent,EndpointDescription epDesc)
    throws AgentManagerException
    { 
       registerAgent(null,config.getRegistrationPW().toCharArray(),agent,epDesc);
   }
   
    /**
     * Register the agent using this credential.
     * @param agent the AgentDescription describing the agent
     * @throws AgentManagerException registration failed
     */
    private void registerAgent(String registrationID, char[] password, 
                               AgentDescription agent, EndpointDescription epDesc)
            throws AgentManagerException
    {
        // The trust store is refreshed before the server query, because getServerConfig connects
        // through getSocketFactory, which uses the key manager in secure mode.
        downloadTrustStore();

        // Called for its side effect of filling the shared properties; the returned array is not
        // used here.
        getServerConfig();
        
        KeyPair kp = m_keyMgr.getKeyPair();
        
        // Only the public key goes to the PKI client. The private key is then stored together with
        // the chain that comes back.
        X509Certificate [] certChain = m_pkiClient.registerAgent(registrationID,password,kp.getPublic(),epDesc,agent);
        m_keyMgr.setKeyAndCertificate(kp.getPrivate(), certChain);
 
    }
    
    private void downloadTrustStore()
    throws AgentManagerException 
    {
        // Runs only when the configuration allows a download; otherwise the existing trust store
        // is left as it is.
        if (config.isTruststoreDownloadable()) {
            TrustedCertificateQueryClient tqc = new TrustedCertificateQueryClient();
            // Uses the default socket factory rather than the key manager's, so the query does not
            // depend on the trust store it is about to replace.
            tqc.initialize(SocketFactory.getDefault(),getArsProperties());
            CertChainResults ccr = tqc.queryTrustedCertificates();
            X509Certificate[] certs = ccr.certificateChain();
            m_keyMgr.setTrustStore(certs);
        }
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#registerManager(java.lang.String, char[], com.syrerio.agentmgr.resources.ManagerDescription)
     */
    public void registerManager(String registrationID, char [] password, ManagerDescription registeringManager) 
        throws AgentManagerException
    {
 
        // Follows the same steps as agent registration but calls registerManager on the PKI
        // client. Here the key pair is fetched before the endpoint GUID is chosen.
        downloadTrustStore();
        
        getServerConfig();
        
        KeyPair kp = m_keyMgr.getKeyPair();
        
        byte[] osGuid;
        if (isValidateOnlyDescription(registeringManager)) {
            osGuid = VALIDATE_ONLY_GUID;
        } else {
            osGuid = m_keyMgr.getEndpointGUID();
        }
        
        EndpointDescription epDesc = DescriptionHelper.getEndpointDescription(osGuid);
        X509Certificate [] certChain = m_pkiClient.registerManager(registrationID, password, kp.getPublic(),
                                                                   epDesc, registeringManager);   
        
        m_keyMgr.setKeyAndCertificate(kp.getPrivate(), certChain);

    }
    
    /**
     * Checks whether the description's ID format holds an AMControl element
     * with ValidateOnly="true". Parse errors count as false.
     */
    private boolean isValidateOnlyDescription(ComponentDescription description)
    {
        // The result becomes true at the first AMControl element, anywhere in the document, with a
        // ValidateOnly attribute equal to "true" in any letter case; both loops stop there. A null
        // ID format also ends in the catch and returns false.
        boolean result = false;
        
        try {
            // The ID format string is encoded as UTF-8 bytes so the parser reads it as a byte
            // stream.
            ByteArrayInputStream is = new ByteArrayInputStream(description.getIDFormat().getBytes("utf8"));
            Document d = null;
            synchronized(m_docBuilder) {
                d = m_docBuilder.parse(is);
            }
            NodeList nl = d.getElementsByTagName("AMControl");
            for (int i = 0;i < nl.getLength() && !result;i++) {
                Node n1 = nl.item(i);
                NamedNodeMap nnm = n1.getAttributes();
                for (int j = 0;j < nnm.getLength() && !result;j++) {
                    Node n2 = nnm.item(j);
                    if (n2.getNodeName().equals("ValidateOnly") && 
                            n2.getNodeValue().equalsIgnoreCase("true")) {
                        result = true;
                    }
                }
            }
        } catch(Exception e) {}
        

        
        return result;
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#renewCRL()
     */
    public void renewCRL()
            throws AgentManagerException
    {
        m_keyMgr.renewCRL();;
    }

    
    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#renewCertificate()
     */
    public void renewCertificate() throws AgentManagerException
    {
        // Discards the new chain that renewCerts returns.
        renewCerts();
    }

    /**
     * Renews the certificate and returns the new certificate chain.
     */
    public X509Certificate[] renewCerts() throws AgentManagerException
    {
        KeyPair kp = m_keyMgr.getKeyPair();
       
        X509Certificate[] certChain = m_keyMgr.getCredentials();
        // Renewal requires an existing registration; with no stored chain it fails before any
        // request is sent.
        if (certChain == null || certChain.length < 1) {
            throw new NotRegisteredException();
        }
        // The current leaf certificate, a null second argument and the public key are sent. The
        // returned chain is stored with the matching private key and also returned to the caller.
        certChain = m_pkiClient.renewCertificate(certChain[0], null, kp.getPublic());
        m_keyMgr.setKeyAndCertificate(kp.getPrivate(), certChain);
        return certChain;
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CredentialService#resetCredentials()
     */
    public void resetCredentials() throws AgentManagerException
    {
        m_keyMgr.resetCredentials();
    }

    /**
     * Sets the certificate used by this credential service. Depending
     * on the implementation, it may not be necessary for this method
     * to be implemented.
     * 
     * @param key the PrivateKey for the certificate.
     *
     * @param identity the X509Certificate chain.
     * 
     * @throws AgentManagerException if the credential cannot be set.
     */
    public void setKeyAndCertificate(PrivateKey key, X509Certificate[] identity) 
        throws AgentManagerException
    {
        m_keyMgr.setKeyAndCertificate(key, identity);
    }

    
    /**
     * Queries the agent manager for the configuration properties.
     * @throws AgentManagerException - if the query fails.
     */
    protected Property[] getServerConfig() throws AgentManagerException
    {
        String host = config.getAgentMgrQueryHost();
        int port = config.getAgentMgrQueryPort();
        String uri = config.getAgentMgrQueryURI();
        
        // Falls back to the default query path when the configuration gives no URI.
        if (uri == null) {
            uri = "/AgentMgr/AgentManagerQuery";
        }
        
        AgentManagerProperties properties;
        try {
            AgentManagerDetailLevel detailLevel = new AgentManagerDetailLevel();
            // Asks the server for both its URLs and its configuration properties.
            detailLevel.increaseDetail("URLS");
            detailLevel.increaseDetail("CONFIG");
            // A new proxy is built on each call and connects through getSocketFactory, so the
            // query uses the key manager's sockets when security is on.
            AgentManagerQueryProxy proxy = new AgentManagerQueryProxy("wsdl/AgentManagerQuery.wsdl", getSocketFactory(),  host, port, uri);
            properties = proxy.queryAgentManagerProperties(detailLevel.getDetails());
        } catch (Exception e) {
               throw new AgentManagerException(e);
        }
        // The server's agent manager name is saved as AgentManager.ID. Each non-null property is
        // then copied into the shared properties, overwriting any existing key with the same name.
        this.getArsProperties().setProperty("AgentManager.ID", properties.getAgentManagerName());
        Property[] propertyList = properties.getProperties();
        if (propertyList != null) {
            int num = propertyList.length;
            for (int index = 0; index < num; index++) {
                if (propertyList[index] != null) {
                    this.getArsProperties().setProperty(propertyList[index].getName(), propertyList[index].getValue());
                }
            }
        }
        // May be null when the server returns no properties.
        return propertyList;
    }

    /**
     * Creates the password file if it is missing and re-protects the
     * existing key and trust stores with the newly generated password.
     * 
     * @throws KeyStoreException
     * @throws FileNotFoundException
     * @throws CertificateException
     * @throws CertManagementException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    private void init() throws
            KeyStoreException, 
            FileNotFoundException, 
            CertificateException, 
            CertManagementException, 
            IOException, 
            NoSuchAlgorithmException
    {

        // Everything here runs only when no password file exists yet, so a later start skips it
        // and keeps the stored password.
        File file = new File (ConfigurationConstants.getPasswordFile());
        if (!file.exists())
        {
            // The registration password is the one used to open any existing stores below.
            String pwd = config.getRegistrationPW();
            String npwd = null;
            try
            {
                npwd = PwdGenerator.createPassword();
            } catch (Exception e)
            {
                throw new CertManagementException (e.getMessage());
            }
            
            try
            {
                // If saving the new password fails, the keyring password stays the registration
                // password and the method returns without touching either store. Stores and
                // password therefore still match.
                PasswordFile.storePwd (
                        ConfigurationConstants.getPasswordFile(), 
                        npwd.toCharArray()
                        );
            } catch (Exception e)
            {
                config.setKeyRingPW(pwd);
                return;
            }

            // Each store that already exists is opened with the old password, given the new one
            // and saved again. A missing store is skipped.
            File keyFile = new File(ConfigurationConstants.getKeystoreFile());
            if (keyFile.exists())
            {
                FileKeyStore fks = new FileKeyStore(config.getKeyRingName(), pwd.toCharArray());
                fks.changePassword (npwd.toCharArray());
                fks.store();
            }

            File trustFile = new File(ConfigurationConstants.getTruststoreFile());
            if (trustFile.exists())
            {
                FileKeyStore fts = new FileKeyStore(config.getTrustStoreName(), pwd.toCharArray());
                fts.changePassword (npwd.toCharArray());
                fts.store();
            }

            // The configuration switches to the new password only after both stores have been
            // rewritten.
            config.setKeyRingPW(npwd);
        }
    }

    /**
     * @return the properties
     */
    public Properties getArsProperties() {
        return arsProperties;
    }
    /**
     * @param properties the properties to set
     */
    public void setArsProperties(Properties properties) {
        this.arsProperties = properties;
    }
}
