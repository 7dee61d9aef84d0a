package com.syrerio.agent.security;

import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.mgrclient.MgrClientService;
import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.CredentialService;
import com.syrerio.agent.utils.MessageFormatter;
import com.syrerio.agent.utils.OSGIUtils;
import com.syrerio.agent.utils.SocketService;
import com.syrerio.agentmgr.client.Recovery;
import com.syrerio.agentmgr.credentialmgr.CredentialServiceImpl;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.RegistrationConfiguration;

import java.io.File;
import java.rmi.RemoteException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Implements the SecurityService control for the agent. It gives access to the CredentialService
 * and SocketService implementations.
 */
public class SecurityServiceImpl implements CredentialService, SocketService, SecurityService,
                                            CLIProvider
{
    /** Copyright statement. */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n"
                                            + "(C)Copyright Example Vendor Corporation 2004.\n"
                                            + "All Rights Reserved.\n"
                                            + "US Government Users Restricted Rights - Use, duplication \n"
                                            + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    /** The class name. */
    private static final String CLASS = SecurityServiceImpl.class.getName();

    /** The mid interval between registration retries. */
    private static final long   MID_RETRY_INTERVAL   = 24L * 60L * 60L;

    /** The final interval between registration retries. */
    private static final long   FINAL_RETRY_INTERVAL = 7L * MID_RETRY_INTERVAL;

    /** Determines whether security mode is turned on or off. */
    private static boolean      secure               = true;

    /**
     * The service runs in secure mode unless this system property equals "false", ignoring case.
     * Any other value, or no value, keeps it secure. The value is read once, when the class loads,
     * so changing it later has no effect.
     */
    static
    {
        // Determine if the secure mode is set to true or false.
        String value = System.getProperty("com.syrerio.agent.net.secure");
        if (value != null && value.equalsIgnoreCase("false"))
            secure = false;
    }

    /** The cliResourceBundle */
    private static ResourceBundle resbundle=MessageFormatter.getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");
        
    /** The CredentialServiceImpl implementation. */
    private CredentialServiceImpl credentialService = null;

    /** The SocketService implementation. */
    private SocketService         socketService     = null;

    /** The configuration of the RegistrationService. */
    private RegistrationConfiguration config              = null;

    /** The MgrClientService implementation. */
    private MgrClientService           mgrClient              = null;

    /** The BundleContext context. */
    private BundleContext         context                = null;

    /** The ServiceTracker for the MgrClientService. */
    private ServiceTracker        mgrClientTracker       = null;

    /** The initial Properties of the credential service. */
    private Properties            initialProps           = null;

    /** The ServiceRegistration reference. */
    private ServiceRegistration   ssServiceRegistration  = null;

    /** The Registered SocketService properties. */
    private Properties            ssProperties           = null;

    /** The Logger. */
    private Logger                logger                 = null;

    /** The Tracer. */
    private Tracer                tracer                 = null;

    /**
     * These names identify methods in trace and log entries.
     */
    private static final String REGISTERAGENT            = "registerAgent";
    private static final String REGISTERMANAGER          = "registerManager";
    private static final String RENEWCERTIFICATE         = "renewCertificate";
    private static final String RENEWCRL                 = "renewCRL";
    private static final String RESETCREDENTIALS         = "resetCredentials";
    private static final String VALIDATECREDENTIALS      = "validateCredentials";
    private static final String RENEWAGENTCREDENTIALS    = "renewAgentCredentials";
    private static final String RENEWAGENTCRL            = "renewAgentCRL";
    private static final String RESETAGENTCREDENTIALS    = "resetAgentCredentials";
    private static final String SERVICE_PID              = "service.pid"; //$NON-NLS-N$
    private final static String RUN                      = "RUN"; //$NON-NLS-1$
    private static final String GETMGRCLIENTSERVICE      = "getMgrClientService";

    /**
     * Constructor.
     *
     * @param logger Service The Logger.
     * @param tracer Service The Tracer.
     * @throws AgentManagerException if any errors occur.
     */
    public SecurityServiceImpl(Logger logger, Tracer tracer, Properties props, BundleContext ctx)
        throws AgentManagerException
    {
        setLogger(logger);
        setTracer(tracer);
        setContext(ctx);
        initialProps = props;
    }

    /**
     * Retrieves the Logger for this class.
     *
     * @return Returns the Logger.
     */
    public Logger getLogger()
    {
        return logger;
    }

    /**
     * Retrieves the Tracer for this class.
     *
     * @return Returns the Tracer.
     */
    public Tracer getTracer()
    {
        return tracer;
    }

    /**
     * Sets the Logger for this class.
     *
     * @param logger The Logger to set.
     */
    public void setLogger(Logger logger)
    {
        this.logger = logger;
    }

    /**
     * Sets the Tracer for this class.
     *
     * @param tracer The Tracer to set.
     */
    public void setTracer(Tracer tracer)
    {
        this.tracer = tracer;
    }

    /**
     * Returns the current CRL from the keyring.
     *
     * @return The X509 CRL.
     * @throws AgentManagerException if any errors occur.
     */
    public X509CRL getCRL() throws AgentManagerException
    {
        X509CRL crl = null;

        // In non-secure mode, no credential service is created and null is returned.
        if(secure)
            crl = getCredentialService().getCRL();

        return crl;
    }

    /**
     * The agent registration and lifecycle service periodically validates
     * the private key and certificate by using this method.
     *
     * @throws AgentManagerException if the credentials are missing or not valid.
     */
    public void hasValidCredentials() throws AgentManagerException
    {
        if(secure)
            getCredentialService().hasValidCredentials();
    }

    /**
     * Imports a set of trusted certificates from a file.
     *
     * @param filename The file containing the certificates.
     * @param password The password needed to access the filename resource.
     * @throws AgentManagerException Thrown if the trusted certificates could not be imported.
     */
    public void importTrustedCertificates(String filename, char [] password) throws AgentManagerException
    {
        if(secure)
            getCredentialService().importTrustedCertificates(filename, password);
    }

    /**
     * This method indicates if this service trusts the certificate.
     *
     * @param certificate The certificate to check trust for.
     * @return Boolean true if the certificate is trusted.
     * @throws AgentManagerException Thrown if an error occurred trying to get the trusted certificate list.
     */
    public boolean isCertificateTrusted(X509Certificate certificate) throws AgentManagerException
    {
        boolean isTrusted = false;

        // In non-secure mode, no certificate is trusted.
        if(secure)
            isTrusted = getCredentialService().isCertificateTrusted(certificate);

        return isTrusted;
    }

    /**
     * Indicates whether the agent connection to the Agent Manager is secure.
     * @return <code>true</code> if the agent connection is secure; <code>false</code>
     * if the connection is not secure.
     */
    public boolean isSecurityEnabled()
    {
        return secure;
    }

    /**
     * Register an agent.
     *
     * @return true if security is off, the agent has usable credentials or was registered, else false.
     */
    public boolean registerAgent()
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, REGISTERAGENT);

        boolean result = false;

        if(secure)
        {
            try
            {
                // Validate credentials.
                boolean isRegistered = true;
                // Any failure of the credential check, of any exception type, is treated as
                // meaning the agent is not registered.
                try
                {
                    getCredentialService().hasValidCredentials();
                    result = true;
                }
                catch(Exception e)
                {
                    isRegistered = false;
                }

                // If not registered, register with the Agent Manager
                if(!isRegistered)
                {
                    // The log and trace message is done in the registerAgent.
                    logger.log(1, CLASS, REGISTERAGENT, "BTC1019I");
                    try
                    {
                        // Allow for hesitation from 0 to specified variable.
                        double randomDouble = (new Random()).nextDouble();
                        // The hesitation is a random number of seconds in [0, registrationWait).
                        // For example, a wait of 300 and a draw of 0.5 give 150 s, which is slept
                        // as 150000 ms.
                        long hesitate = (long)(randomDouble * getConfig().getRegistrationWait());

                        logger.log(1, CLASS, REGISTERAGENT, "BTC1024I", Long.toString(hesitate));
                        // If the sleep is interrupted or the config cannot be read, registration
                        // goes ahead without the full hesitation.
                        Thread.sleep(hesitate * 1000L);  // Needs to be converted to milliseconds from seconds.
                        if(getMgrClient() == null && mgrClientTracker != null)
                            setMgrClient((MgrClientService) mgrClientTracker.waitForService(0L));
                    }
                    catch(Exception e)
                    {
                        if(traceEnabled)
                            tracer.traceException(CLASS, REGISTERAGENT, e);
                    }
                    try
                    {
                        registerAgent(getMgrClient().getAgentDescription());
                        result = true;
                    }
                    catch(CertificateEncodingException ce)
                    {
                        logger.logException(3, CLASS, REGISTERAGENT, "BTC1045E", null, ce);
                        if(traceEnabled)
                            tracer.traceException(CLASS, REGISTERAGENT, ce);
                    }
                }
                else
                {
                    // Validate the validity dates on the credentials.
                    boolean isExpiring = false;

                    try
                    {
                        isExpiring = getCredentialService().isCredentialExpiring();
                        result = true;
                    }
                    catch(Exception ex)
                    {
                        // If the expiry check itself fails, the credentials are treated as
                        // expiring, and the method still reports success.
                        isExpiring = true;
                    }

                    // An expiring credential still counts as registered.
                    if(isExpiring)
                    {
                        result = true;
                    }
                    else
                    {
                        // Normal condition where all has been properly configured and registered.
                        logger.log(1, CLASS, REGISTERAGENT, "BTC1026I");
                    }
                }
            }
            catch(AgentManagerException ame)
            {
                // This is reached when the AgentManagerException comes from registration or from
                // reading the configuration. A CertificateEncodingException is handled above and
                // leaves the result false.
                logger.log(3,
                           CLASS,
                           REGISTERAGENT,
                           "BTC1023E",
                           new Object[] {this.config.getRegistrationHost(),
                                         Integer.toString(this.config.getRegistrationPort())});

                if(traceEnabled)
                    tracer.traceException(CLASS, REGISTERAGENT, ame);

                // Request agent recovery.
                int secondaryPort = 9513;
                try
                {
                    secondaryPort = Integer.parseInt(ConfigurationService.getProperty("ARS.port.public"));
                }
                catch(Exception e)
                {
                    // If exceptions occur, then use the default.
                }
                // The loop leaves only when requestRecovery returns normally. Each failure waits
                // MID_RETRY_INTERVAL seconds, which is 86400 s or 86,400,000 ms, before the next
                // try. The calling thread stays inside this loop until then.
                do
                {
                    try
                    {
                        Recovery.requestRecovery(1, secondaryPort);
                        break; // Break out of the do-while. We're done here.
                    }
                    catch(AgentManagerException exc)
                    {
                        logger.log(3, CLASS, REGISTERAGENT, "BTC1028E", null);

                        if(traceEnabled)
                            tracer.traceException(CLASS, REGISTERAGENT, exc);

                        // Wait for 24 hours while status still is 'not okay'.
                        try
                        {
                            Thread.sleep(MID_RETRY_INTERVAL * 1000);
                        }
                        catch(Exception e)
                        {
                            if(traceEnabled)
                                tracer.traceException(CLASS, REGISTERAGENT, e);
                        }
                    }
                }
                while(true);   // Continue retrying.
            }
        }
        else
        {
            result = true;
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, REGISTERAGENT, new Boolean(result));

        return result;
    }

    /**
     * Registers an agent with the Agent Manager. Mostly a pass-through method.
     * Filters out the method call before it gets to the CredentialService.
     *
     * @param ad The AgentDescription defining the agent.
     * @throws AgentManagerException if any errors occur.
     */
    public void registerAgent(AgentDescription ad) throws AgentManagerException
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, REGISTERAGENT, ad);

        if(secure)
        {
            int numAttempts = 0;
            int retries = getConfig().getRegistrationRetries();
            int interval = getConfig().getRegistrationRetryInterval();
            logger.log(1, CLASS, REGISTERAGENT, "BTC1025I", getConfig().getRegistrationHost(), Integer.toString(getConfig().getRegistrationPort()));
            // Up to retries + 1 attempts are made. With retries set to 0, there is exactly one
            // attempt and no sleep.
            while(numAttempts <= retries)
            {
                try
                {
                    // The counter is raised before the call, so the catch block sees 1 after the
                    // first failure.
                    numAttempts++;
                    getCredentialService().registerAgent(ad);
                    // Clear last reported version after registering
                    ConfigurationService.setProperty("evr.last.reported.version", "");	
                    // The last reported version is cleared only after a successful registration.
                    break; // Break out of the while.
                }
                catch(AgentManagerException ame)
                {
                    if(traceEnabled)
                        tracer.traceException(CLASS, REGISTERAGENT, ame);

                    // If agent reached retry limit, throw the exception.
                    if(numAttempts > retries)
                    {
                        if(traceEnabled)
                            tracer.traceExit(CLASS, REGISTERAGENT);
                        throw ame;
                    }

                    try
                    {
                        // Waits grow with the attempt count. After the 1st failure the wait is the
                        // configured interval in seconds. After the 2nd it is 86400 s. After the
                        // 3rd and every later failure it is 604800 s (7 × 86400).
                        switch(numAttempts) // Interval progression. Lower to upper.
                        {
                            case 1:
                                logger.log(3, CLASS, REGISTERAGENT, "BTC1021E", Integer.toString(interval));
                                // interval is an int, so interval * 1000 is computed in int
                                // arithmetic before it is passed to sleep.
                                Thread.sleep(interval * 1000);
                                break;

                            case 2:
                                logger.log(3, CLASS, REGISTERAGENT, "BTC1021E", Long.toString(MID_RETRY_INTERVAL));
                                Thread.sleep(MID_RETRY_INTERVAL * 1000);
                                break;

                            case 3:
                                logger.log(3, CLASS, REGISTERAGENT, "BTC1021E", Long.toString(FINAL_RETRY_INTERVAL));
                                Thread.sleep(FINAL_RETRY_INTERVAL * 1000);
                                break;

                            default:
                                logger.log(3, CLASS, REGISTERAGENT, "BTC1021E", Long.toString(FINAL_RETRY_INTERVAL));
                                Thread.sleep(FINAL_RETRY_INTERVAL * 1000);
                                break;
                        }
                    }
                    catch(InterruptedException ie)
                    {
                        // An interrupted wait is only traced, and the next attempt starts at once.
                        if(traceEnabled)
                            tracer.traceException(CLASS, REGISTERAGENT, ie);
                    }
                }
            }

            // Set ARS properties in Configuration Service.
            Properties props = getCredentialService().getArsProperties();
            ConfigurationService.setProperties(props);

            // numAttempts is the number of attempts made, including the successful one.
            logger.log(1, CLASS, REGISTERAGENT, "BTC1022I", new Integer(numAttempts));
        }
        else
        {
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, REGISTERAGENT);
    }

    /**
     * Registers the agent with the agent manager. Mostly a pass-through method.
     * After registering, the ARS properties are stored in the Configuration Service.
     *
     * @param id The registrationID.
     * @param password The password to connect with the Agent Manager ARS.
     * @param ad The AgentDescription of the agent being configured.
     * @throws AgentManagerException Thrown if any errors occur.
     */
    public void registerAgent(String id, char [] password, AgentDescription ad) throws AgentManagerException
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, REGISTERAGENT, new Object[] { id, password, ad });

        if(secure)
        {
            logger.log(1, CLASS, REGISTERAGENT, "BTC1025I", getConfig().getRegistrationHost(), Integer.toString(getConfig().getRegistrationPort()));
            // There is no retry here. A failure propagates at once, and the ARS properties and
            // version are left unchanged.
            getCredentialService().registerAgent(id, password, ad);
            // Set the new registration properties in Configuration Service.
            Properties props = getCredentialService().getArsProperties();
            ConfigurationService.setProperties(props);
            
            // Clear last reported version after registering
            ConfigurationService.setProperty("evr.last.reported.version", ""); //$NON-NLS-1$
            
            // This always reports 1 attempt, because there is a single call.
            logger.log(1, CLASS, REGISTERAGENT, "BTC1022I", new Integer(1));
        }
        else
        {
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, REGISTERAGENT);
    }

    /**
     * Registers a manager with the ARS (Agent Registration Service) that is
     * hosted by the Agent Manager.
     *
     * @param id The registrationID.
     * @param password The password to connect with the Agent Manager ARS.
     * @param md Describes the registering manager.
     * @throws AgentManagerException Thrown if the manager could not be registered.
     */
    public void registerManager(String id, char [] password, ManagerDescription md) throws AgentManagerException
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, REGISTERMANAGER, new Object[] { id, password, md });

        if(secure)
            getCredentialService().registerManager(id, password, md);
        else
        {
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, REGISTERMANAGER);
    }

    /**
     * If this service has a private key and certificate associated with it, then a new
     * certificate will be requested from the Agent Manager.
     *
     * @throws AgentManagerException Thrown if the certificate could not be retrieved.
     */
    public void renewCertificate() throws AgentManagerException
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, RENEWCERTIFICATE);

        if(secure)
        {
            logger.log(1, CLASS, RENEWCERTIFICATE, "BTC1035I");
            try
            {
                getCredentialService().renewCertificate();
            }
            catch(AgentManagerException ame)
            {
                logger.logException(3,
                                    CLASS,
                                    RENEWCERTIFICATE,
                                    "BTC1027E",
                                    new Object[] { getConfig().getRegistrationHost(), Integer.toString(getConfig().getRegistrationPort())},
                                    ame);

                if(traceEnabled)
                {
                    tracer.traceException(CLASS, RENEWCERTIFICATE, ame);
                    tracer.traceExit(CLASS, RENEWCERTIFICATE);
                }
                // The failure is logged with the registration host and port, then rethrown so that
                // renewAgentCredentials can report false.
                throw ame;
            }
            logger.log(1, CLASS, RENEWCERTIFICATE, "BTC1036I");
        }
        else
        {
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, RENEWCERTIFICATE);
    }

    /**
     * If a CRL exists for the associated private key and certificate, then the CRL will
     * be requested from the Agent Manager.
     */
    public void renewCRL() throws AgentManagerException
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, RENEWCRL);

        if(secure)
        {
            logger.log(1, CLASS, RENEWCRL, "BTC1033I");
            try
            {
                // A CRL renewal failure is logged and swallowed. The method returns normally, so
                // renewAgentCRL reports true even in this case.
                getCredentialService().renewCRL();
            }
            catch(AgentManagerException ame)
            {
                logger.logException(3, CLASS, RENEWCRL, "BTC1029E", null, ame);
                if(traceEnabled)
                    tracer.traceException(CLASS, RENEWCRL, ame);
            }
            // This completion message is logged whether or not the renewal succeeded.
            logger.log(1, CLASS, RENEWCRL, "BTC1034I");
        }
        else
        {
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, RENEWCRL);
    }

    /**
     * Resets the credentials for the agent.
     *
     * This is essentially the same as registering. It generates a new hostID, deletes the
     * old keyring file, and then registers with the ARS.
     *
     * @throws AgentManagerException Thrown if the credentials could not be removed.
     */
    public void resetCredentials() throws AgentManagerException
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, RESETCREDENTIALS);

        if(secure)
        {
            logger.log(1, CLASS, RESETCREDENTIALS, "BTC1030I");
            try
            {
                // Regenerate the hostid file.
                GUIDHelper.regenerateHostId();

                // Delete the keyring file.
                File keystore = new File(getConfig().getKeyRingName());
                // The result of delete is not checked. A keyring file that remains is simply
                // validated again by registerAgent().
                if(keystore.exists())
                    keystore.delete();

                // Re-perform registration.
                registerAgent();
            }
            catch(Exception e)
            {
                logger.logException(3, CLASS, RESETCREDENTIALS, "BTC1032E", null, e);
                if(traceEnabled)
                    tracer.traceException(CLASS, RESETCREDENTIALS, e);
            }
            logger.log(1, CLASS, RESETCREDENTIALS, "BTC1031I");
        }
        else
        {
            if(traceEnabled)
                tracer.trace(8, CLASS, REGISTERAGENT, "Security is turned off");
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, RESETCREDENTIALS);
    }

    /**
     * Sets the private key and certificate into the keyring. An existing key and certificate
     * will be overwritten by the one passed in.
     *
     * @param pk The new PrivateKey.
     * @param xc The new array of X509Certificates.
     * @throws AgentManagerException Thrown if the private key and certificate could not be stored.
     */
    public void setKeyAndCertificate(PrivateKey pk, X509Certificate [] xc) throws AgentManagerException
    {
        // Unlike the other credential calls, this call is not gated by the secure flag.
        getCredentialService().setKeyAndCertificate(pk, xc);
    }

    /**
     * Returns a ServerSocketFactory instance that represents the type of security service being
     * used.
     *
     * @return ServerSocketFactory The ServerSocketFactory to host secure connections.
     * @throws AgentManagerException Thrown if the ServerSocketFactory could not be created.
     */
    public ServerSocketFactory getServerSocketFactory() throws AgentManagerException
    {
        ServerSocketFactory ssf = null;

        // In non-secure mode, the platform's plain default factories are returned.
        if(secure)
            ssf = getSocketService().getServerSocketFactory();
        else
            ssf = ServerSocketFactory.getDefault();

        return ssf;
    }

    /**
     * Returns a SocketFactory instance that represents the type of security service being
     * used.
     *
     * @return SocketFactory The SocketFactory to host secure connections.
     * @throws AgentManagerException Thrown if the SocketFactory could not be created.
     */
    public SocketFactory getSocketFactory() throws AgentManagerException
    {
        SocketFactory sf = null;

        if(secure)
            sf = getSocketService().getSocketFactory();
        else
            sf = SocketFactory.getDefault();

        return sf;
    }

    /**
     * Returns a directly instantiated instance of CredentialServiceImpl.
     * @return CredentialServiceImpl
     * @throws AgentManagerException
     */
    public CredentialServiceImpl getCredentialService() throws AgentManagerException
    {
        // The credential service is created lazily on first use from the initial properties. The
        // same instance is also stored as the socket service, so both getters return one object.
        if(credentialService == null)
        {
            CredentialServiceImpl impl = new CredentialServiceImpl(initialProps);
            setCredentialService(impl);
            setSocketService(impl);
        }

        return credentialService;
    }

    /**
     * Returns a directly instantiated instance of SocketService. It will actually be the
     * CredentialServiceImpl instance so that its registration will explicitly know the type
     * of agent security to be used.
     *
     * @return SocketService
     * @throws AgentManagerException
     */
    public SocketService getSocketService() throws AgentManagerException
    {
        // The socket service is only ever set as a side effect of creating the credential service.
        if(socketService == null)
            getCredentialService();

        return socketService;
    }

    /**
     * Sets the credential service into this class.
     */
    public void setCredentialService(CredentialServiceImpl service)
    {
        credentialService = service;
    }

    /**
     * Sets the socket service into this class.
     */
    public void setSocketService(SocketService service)
    {
        socketService = service;
    }

    /**
     * Gets the registration config.
     *
     * @return the config
     */
    public RegistrationConfiguration getConfig()
    {
        // The configuration is built lazily from the same initial properties as the credential
        // service.
        if(config == null)
        {
            RegistrationConfiguration rc = new RegistrationConfiguration(initialProps);
            setConfig(rc);
        }

        return config;
    }

    /**
     * Sets the registration config.
     *
     * @param config the config to set
     */
    public void setConfig(RegistrationConfiguration config)
    {
        this.config = config;
    }

    /**
     * @return the mgrClient
     */
    public MgrClientService getMgrClient()
    {
        // If no MgrClientService is available, this stays null. The lookup is then repeated on the
        // next call.
        if(mgrClient == null)
        {
            MgrClientService mcs = getMgrClientService(getContext());
            setMgrClient(mcs);
        }
        return mgrClient;
    }

    /**
     * @param mgrClient the mgrClient to set
     */
    public void setMgrClient(MgrClientService mgrClient)
    {
        this.mgrClient = mgrClient;
    }

    /**
     * @return the context
     */
    public BundleContext getContext()
    {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(BundleContext context)
    {
        this.context = context;
    }

    /**
     * OSGI intercepted SecurityService method.
     *
     * Validates the credentials to check for any errors.
     * @return true if the credentials are valid, else false.
     */
    public boolean validateCredentials()
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, VALIDATECREDENTIALS);

        boolean result = false;

        try
        {
            // In non-secure mode, this call does nothing, so validation always succeeds.
            hasValidCredentials();
            result = true;
        }
        catch(AgentManagerException ame)
        {
            logger.logException(3, CLASS, VALIDATECREDENTIALS, "BTC1046E", null, ame);

            if(traceEnabled)
                tracer.traceException(CLASS, VALIDATECREDENTIALS, ame);
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, VALIDATECREDENTIALS, new Boolean(result));

        return result;
    }

    /**
     * OSGI interceptor method for renewing agent credentials.
     *
     * @return true on successful completion else false.
     * @see SecurityService#renewAgentCredentials()
     */
    public boolean renewAgentCredentials()
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, RENEWAGENTCREDENTIALS);

        boolean result = false;
        try
        {
            renewCertificate();
            result = true;
        }
        catch(AgentManagerException ame)
        {
            logger.logException(3, CLASS, RENEWAGENTCREDENTIALS, "BTC1047E", null, ame);

            if(traceEnabled)
                tracer.traceException(CLASS, RENEWAGENTCREDENTIALS, ame);
        }

        // Republish the socket service properties after the credentials changed.
        if(result)
        {
            // The properties are republished only after a successful renewal, so that service
            // listeners can react to the credential change.
            ssServiceRegistration.setProperties(ssProperties);
        }


        if(traceEnabled)
            tracer.traceExit(CLASS, RENEWAGENTCREDENTIALS, new Boolean(result));

        return result;
    }

    /**
     * OSGI interceptor method for renewing agent CRL.
     *
     * @return true on successful completion else false.
     */
    public boolean renewAgentCRL()
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, RENEWAGENTCRL);

        boolean result = false;

        try
        {
            renewCRL();
            result = true;
        }
        catch(AgentManagerException ame)
        {
            logger.logException(3, CLASS, RENEWAGENTCRL, "BTC1048E", null, ame);

            if(traceEnabled)
                tracer.traceException(CLASS, RENEWAGENTCRL, ame);
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, RENEWAGENTCRL, new Boolean(result));

        return result;
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.security.SecurityService#resetAgentCredentials()
     */
    public boolean resetAgentCredentials()
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, RESETAGENTCREDENTIALS);

        boolean result = false;

        try
        {
            resetCredentials();
            result = true;
        }
        catch(AgentManagerException ame)
        {
            logger.logException(3, CLASS, RESETAGENTCREDENTIALS, "BTC1049E", null, ame);

            if(traceEnabled)
                tracer.traceException(CLASS, RESETAGENTCREDENTIALS, ame);
        }

        // Republish the socket service properties after the credentials changed.
        if(result)
        {
            // The properties are republished only when the reset reported success.
            ssServiceRegistration.setProperties(ssProperties);
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, RESETAGENTCREDENTIALS, new Boolean(result));

        return result;
    }

    /*
     * The inner class initiates registration with the Agent Manager and then
     * registers the services.
     */
    private static class StartupTask extends TimerTask
    {
        SecurityServiceImpl implementation = null;

        private final SecurityServiceImpl owner;

        /**
         * @param owner The owning SecurityServiceImpl.
         * @param impl The implementation to set.
         */
        StartupTask(SecurityServiceImpl owner, SecurityServiceImpl impl)
        {
            this.owner = owner;
            implementation = impl;
        }

        /*
         * Registers the Credential, Socket, and Security services.
         */
        public void run()
        {
            // This is the owner's tracer. Here the owner and the implementation are the same
            // object, because startService passes this object for both.
            boolean trace = owner.tracer.isTracing();
            // registerAgent will decide whether or not to re-register. If
            // all is good, then it will return right away.
            boolean registered = owner.registerAgent();

            // Register the three needed service - Credential, Socket, and Security
            if(registered)
            {
                Date currentDate = new Date();

                // Check to see if the credentials are valid before creating any services.
                try
                {
                    owner.hasValidCredentials();
                }
                catch(Exception e)
                {
                    if(trace)
                    {
                        owner.tracer.traceException(CLASS, RUN, e);
                        owner.tracer.trace(8, CLASS, RUN, "The credentials generated by the Agent Manager are invalid.");
                    }

                    try
                    {
                        // If not within life of certificate, then log an error.
                        X509Certificate [] certChain = owner.getCredentialService().getCredentials();
                        // Index 0 is treated as the agent's own certificate. Its notBefore to
                        // notAfter window is compared with the time taken before validation began,
                        // so this only reports a certificate that is outside its life.
                        if(certChain[0].getNotBefore().after(currentDate) || certChain[0].getNotAfter().before(currentDate))
                        {
                            owner.logger.log(3, CLASS, RUN, "BTC1058E");
                        }
                    }
                    catch(Exception ex)
                    {
                        if(trace)
                            owner.tracer.traceException(CLASS, RUN, ex);
                    }

                    // When the credentials are invalid, none of the three services are registered.
                    // ssServiceRegistration and ssProperties stay unset in that case.
                    return;
                }

                // These properties are kept on the owner so that renewAgentCredentials and
                // resetAgentCredentials can republish them after the credentials change.
                owner.ssProperties = new Properties();
                owner.ssProperties.put(SERVICE_PID, SocketService.class.getName());

                // According to the OSGI specs, the same service object can be registered under multiple
                // service names. Registering multiple service interfaces with the same service object
                // allows the service list to be searched for the presence of only one of the interfaces.
                owner.getContext().registerService(CredentialService.class.getName(), implementation, null);
                if(trace) owner.tracer.trace(8, CLASS, RUN, "Credential Service registered.");
                // Only the SocketService registration is kept. It is the one whose properties are
                // republished later.
                owner.ssServiceRegistration = owner.getContext().registerService(SocketService.class.getName(), implementation, (java.util.Dictionary) owner.ssProperties);
                if(trace) owner.tracer.trace(8, CLASS, RUN, "Socket Service registered.");
                OSGIUtils.registerService(owner.getContext(), SecurityService.class, implementation, null, "security");
                if(trace) owner.tracer.trace(8, CLASS, RUN, "Security Service registered.");
            }
        }
    }

    /**
     * Schedules a StartupTask to run which handles registering of the services.
     */
    void startService()
    {
        Timer timer = new Timer();
        // The startup task runs at once on the timer's own thread. This keeps startService from
        // blocking while registration hesitates, retries or waits days between attempts.
        timer.schedule(new StartupTask(this, this), 0L); // No delay.
    }

    /**
     * Private method to get the MgrClientService.
     */
    private MgrClientService getMgrClientService(BundleContext ctx)
    {
        boolean traceEnabled = tracer.isTracing();
        if(traceEnabled)
            tracer.traceEntry(CLASS, GETMGRCLIENTSERVICE, ctx);

        MgrClientService ms = null;

        try
        {
            // The tracker is created and opened once, then reused on later lookups.
            if(mgrClientTracker == null)
            {
                mgrClientTracker = new ServiceTracker(ctx, MgrClientService.class.getName(), null);
                mgrClientTracker.open();
            }
            // getService returns null when no MgrClientService is currently registered.
            ms = (MgrClientService) mgrClientTracker.getService();
        }
        catch(Exception e)
        {
            if(traceEnabled)
                tracer.traceException(CLASS, GETMGRCLIENTSERVICE, e);
        }

        if(traceEnabled)
            tracer.traceExit(CLASS, GETMGRCLIENTSERVICE, ms);

        return ms;
    }
    
    /**
     * Handles the cli calls from agent dispatcher feature.
     * 
     * @param args are the arguments given in the command
     * @param locale the localization string.
     * @return String array of results to return back to the caller
     * @throws RemoteException if any errors on remote system exists
     */
    public String[] handleCLICommand(String cmd, String[] args, String locale) throws RemoteException 
    {
        // Any command other than renew or reset, matched ignoring case, returns the help text.
        if(cmd.equalsIgnoreCase("renew"))
        {
            return cliRenew(args, locale);
        }
        else if(cmd.equalsIgnoreCase("reset"))
        {
            return cliReset(args, locale);
        }
        else
        {
            return handleCLIHelp(locale);
        }
    }
    
    /**
     * This method handles the "renew" command on the command line
     * @param args are the arguments of the command
     * @param locale the localization string.
     * @return String array of results to return back to the caller
     * @throws RemoteException if any errors on remote system exist
     */
    private String[] cliRenew(String[] args, String locale) throws RemoteException 
    {
        String[] results = null;
        
        // A missing or empty argument list shows help and does not renew anything.
        if((args == null) || (args.length == 0))
        {
            //if no args present, do help.
            results = handleCLIHelp(locale);
        }
        else if(args[0].equals("cert"))
        {
            // Do renew agent credentials to request the agent a new credential from the manager.
            boolean bool = renewAgentCredentials();
            results = (bool) ? 
                new String[] {MessageFormatter.getLocalizedMessage(resbundle, "BTC1052I")} :
                    new String[] {MessageFormatter.getLocalizedMessage(resbundle, "BTC1053I")};
        }
        else if(args[0].equals("crl"))
        {
            // Do a renewal of the CRL.
            boolean bool = renewAgentCRL();
            results = (bool) ? 
                    new String[] {MessageFormatter.getLocalizedMessage(resbundle, "BTC1054I")} :
                        new String[] {MessageFormatter.getLocalizedMessage(resbundle, "BTC1055I")};
        } 
        else //any other option shows the help.
        {
            //do help
            results = handleCLIHelp(locale);
        }
        
        return results;
    }    
    
    /**
     * This method handles the reset command on the command line
     * @param args are the arguments of the command
     * @param locale the localization string.
     * @return String array of results to return back to the caller
     */
    private String[] cliReset(String[] args, String locale) 
    {
        String[] results = null;
        
        // Regenerate agent credentials.
        boolean bool = resetAgentCredentials();
        results = (bool) ? 
                new String[] {MessageFormatter.getLocalizedMessage(resbundle, "BTC1056I")} :
                    new String[] {MessageFormatter.getLocalizedMessage(resbundle, "BTC1057I")};

        return results;
    }
    
    /**
     * Handles the help command on the command line.
     * @param locale the localization string
     * @return String array of results to return back to the caller
     * @throws RemoteException if any errors on remote system exist
     */
    public String[] handleCLIHelp(String locale) throws RemoteException {
        // The first entry is a heading. Each later entry pairs a literal command with its
        // localized description.
        String[] helpCommands = {
                MessageFormatter.getLocalizedMessage(resbundle,"BTC4019I"),
                "\trenew cert - "+MessageFormatter.getLocalizedMessage(resbundle,"BTC1043I"),
                "\trenew crl - "+MessageFormatter.getLocalizedMessage(resbundle,"BTC1042I"),
                "\treset - "+MessageFormatter.getLocalizedMessage(resbundle,"BTC1044I")};
        return helpCommands;
    }    
}
