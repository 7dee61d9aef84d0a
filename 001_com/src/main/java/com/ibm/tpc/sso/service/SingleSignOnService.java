package com.ibm.tpc.sso.service;

import com.ibm.log.Level;
import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.AuthRoles;
import com.ibm.tpc.sso.ISingleSignOn;
import com.ibm.tpc.sso.LtpaCredential;
import com.ibm.tpc.sso.SingleSignOnException;
import com.ibm.tpc.sso.common.HeartBeatChecker;
import com.ibm.tpc.sso.common.SoapConnection;
import com.ibm.tpc.sso.common.SsoConfigChangeListener;
import com.ibm.tpc.sso.common.SsoConfigSynchronizer;
import com.ibm.tpc.sso.common.SsoTraceLoggerFactory;
import com.ibm.tpc.sso.common.WasSsoConfigUpdater;
import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.ProxyUtil;
import com.ibm.tpc.sso.util.SoapClientProps;
import com.ibm.tpc.sso.util.WebSphereIntrospector;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Authenticates against the WebSphere LTPA JAAS login module and, when TIP is configured, keeps
 * the sso configuration in sync with TIP for as long as the service is started.
 */
public class SingleSignOnService implements ISingleSignOn, IService {

	static final String CONNECT_EXCEPTION = "ConnectException";
	static final String className = SingleSignOnService.class.getName();
	static final String LTPA_LOGIN_MODULE = "system.DEFAULT";
	static final String[] NO_INSERTS = new String[] {};
	public static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
	static {
		// Runs once when the class loads, so the shared sso trace logger is set before any
		// instance uses the sso common classes.
		SsoTraceLoggerFactory.setLogger(new TpcSsoTraceLogger());
	}
    private ILogger messageLogger = SingleSignOnServiceLogger.getMessageLogger();
    private final Status status = new Status(5, 6);
    private SsoConfigChangeListener listener;
	private TPCRolesObserver tpcRolesObserver;
	private HeartBeatChecker hbc;
    
	/**
	 * Logs in with a user and password and returns a credential that carries the sso token,
	 * Base64-encoded on a single line. Empty or invalid arguments are rejected before any login is
	 * tried. Every login failure leaves through a SingleSignOnException, so a null credential is
	 * never returned from the normal path.
	 */
	public final LtpaCredential authenticate(String user, String password) throws SingleSignOnException {
		SingleSignOnServiceLogger.entry(className, "authenticate", user);
    	ArgsChecker.checkString(user, "user");
    	ArgsChecker.checkString(password, "password");
    	LtpaCredential ltpaCredential = null;
        try {
            CallbackHandler handler = new UserPasswordCallbackHandler(user, password);
            Subject subject = doLogin(handler);
            ltpaCredential = getLtpaCredential(subject);
            // The user and password path takes its token bytes from the private sso token
            // credential. The token path below reads them from the public WebSphere credential
            // instead.
            ltpaCredential.setLtpaToken2(encode(getSsoToken(subject)));
            // This runs only after the principal has been filled in. The admin check needs TIP
            // configured, a principal matching the TIP primary admin user, and an empty AuthRoles
            // table.
            ltpaCredential.setAdministrator(isAdministrator(ltpaCredential.getPrincipal()));
            SingleSignOnServiceLogger.trace(Level.DEBUG_MIN, className, "authenticate(user, password)", ltpaCredential.toString());
            SingleSignOnServiceLogger.trace(className, "authenticate(user, password)", ltpaCredential.getPrincipal() + " is authenticated.");
        } catch (LoginException le) {
            // isToken is false here, so a plain rejection is reported as an authentication failure
            // rather than as an invalid token.
            processLoginException(le, "authenticate(user, password)", "Authentication to ltpa login module failed", false);
        }
		SingleSignOnServiceLogger.exit(className, "authenticate");
     	
    	return ltpaCredential;
    }

    /**
     * Logs in with a Base64 LTPA token. The token is only decoded to bytes here; verifying it is
     * left to the login module.
     */
    public final LtpaCredential authenticate(String ltpaToken) throws SingleSignOnException {
		SingleSignOnServiceLogger.entry(className, "authenticate(ltpaToken)");
    	ArgsChecker.checkString(ltpaToken, "ltpaToken");
    	LtpaCredential ltpaCredential = null;
        try {
            
            CallbackHandler handler = new LtpaTokenCallbackHandler(decode(ltpaToken));
            Subject subject = doLogin(handler);
            ltpaCredential = getLtpaCredential(subject);
            ltpaCredential.setLtpaToken2(encode(getLtpaToken(subject)));
            ltpaCredential.setAdministrator(isAdministrator(ltpaCredential.getPrincipal()));
            SingleSignOnServiceLogger.trace(Level.DEBUG_MIN, className, "authenticate(ltpaToken)", ltpaCredential.toString());
            SingleSignOnServiceLogger.trace(className, "authenticate(ltpaToken)", "User " + ltpaCredential.getPrincipal() + " is authenticated with an ltpa token.");
        } catch (LoginException le) {
            // isToken is true, so a plain rejection is reported as an invalid token. An expired
            // token or an LDAP connect failure still takes precedence over this.
            processLoginException(le, "authenticate(ltpaToken)", "Authentication to ltpa login module failed", true);
        }
		SingleSignOnServiceLogger.exit(className, "authenticate(ltpaToken)");
    	return ltpaCredential;
    }

    /**
     * Method isValidGroup
     *
     * @param groupName
     *
     * @return boolean TRUE if group found, FALSE otherwise
     *
     * @throws SingleSignOnException any error during processing
     * @throws IllegalArgumentException if args fail AssertFailure
     */
    public boolean isValidGroup(String groupName)
            throws IllegalArgumentException, TPCRemoteException, SingleSignOnException {
        ArgsChecker.checkString(groupName, "groupName");
        // Every failure, including a registry that cannot be reached, becomes a
        // SingleSignOnException. The final return false is reached only when the registry does not
        // know the group.
        try {
        	WebSphereIntrospector.IUserRegistry userRegistry = WebSphereIntrospector.getUserRegistryProxy();
        	return userRegistry.isValidGroup(groupName);
        } catch (Exception e) {
            processOtherException(e, "isValidGroup", "", "", NO_INSERTS);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#startup()
     */
    public boolean startup() {
        try {
        	SingleSignOnServiceLogger.entry(className, "startup");
            // The run status stays at its starting value until TIP registration has been
            // attempted. Registration catches its own errors, so a TIP failure still lets startup
            // report success.
            status.setRunStatus(9);
            if (TIPConnectorConfig.isTIPConfigured()) {
                registerSsoConfigChangeListener();
            }
            messageLogger.message(IRecordType.TYPE_INFO, className, "startup","HWNAU0008I");
            status.setRunStatus(8);
        } catch (Exception e) {
            messageLogger.exception(Level.ERROR, className, "startup",e, "Error starting SingleSignOnService");
            status.setRunStatus(2);
        }
    	SingleSignOnServiceLogger.exit(className, "startup");
        // Startup succeeds only when the status was advanced past every step without an exception.
        return (status.getRunStatus() == 8);
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#shutdown()
     */
    public boolean shutdown() {
    	try {
        	SingleSignOnServiceLogger.entry(className, "shutdown");
	        // The TIP check is repeated here so that shutdown only unregisters what startup could
	        // have registered.
	        status.setRunStatus(11);
	        if (TIPConnectorConfig.isTIPConfigured()){
	        	unregisterSsoConfigChangeListener();
	        }
	        status.setRunStatus(10);
			messageLogger.message(IRecordType.TYPE_INFO, className, "shutdown","HWNAU0009I");
	        return true;
    	} finally {
    		SingleSignOnServiceLogger.exit(className, "shutdown");
    	}

    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getStatus()
     */
    public Status getStatus() {
        // A wrapper is handed out so that callers cannot change the live status object.
        return new ImmutableStatus(status);
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getName()
     */
    public String getName() {
        return "SingleSignOnService";
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getLocalizedName(java.util.Locale)
     */
    public String getLocalizedName(Locale locale) {
   		ResourceBundle rb = ResourceBundle.getBundle( "com.ibm.tpc.resources.ServiceMessages", locale);
   		return rb.getString( "SingleSignOnService_Name" );
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getDescription()
     */
    public String getDescription() {
    	return "Service that Authenticates to WebSphere LTPA JAAS login module.";
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getLocalizedDescription(java.util.Locale)
     */
    public String getLocalizedDescription(Locale locale) {
   		ResourceBundle rb = ResourceBundle.getBundle( "com.ibm.tpc.resources.ServiceMessages", locale);
   		return rb.getString( "SingleSignOnService_Description" );
    }
    /**
     * Returns the role and license data per method
     *
     * @return the role and license data per method
     */
    public Hashtable[] getRoleAndLicenseMaps() {
        // Index 0 holds the role map and index 1 holds the license map. Every exposed method needs
        // the data or device license bit and no role.
        Hashtable roleMap = new Hashtable();
        Hashtable licenseMap = new Hashtable();

        licenseMap.put("authenticate", new Integer(TPCLUMInfoChecker.TPCDATABM | TPCLUMInfoChecker.TPCDEVICEBM));
        licenseMap.put("getStatus", new Integer(TPCLUMInfoChecker.TPCDATABM | TPCLUMInfoChecker.TPCDEVICEBM));
        licenseMap.put("isValidGroup", new Integer(TPCLUMInfoChecker.TPCDATABM | TPCLUMInfoChecker.TPCDEVICEBM));

        roleMap.put("authenticate", new Integer(TPCRoleChecker.NO_ROLE));
        roleMap.put("getStatus", new Integer(TPCRoleChecker.NO_ROLE));
        roleMap.put("isValidGroup", new Integer(TPCRoleChecker.NO_ROLE));

        return new Hashtable[] {roleMap, licenseMap };
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getVersion()
     */
    public String getVersion() {
    	return TSNM_VERSION_CONSTANT;
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#getStats()
     */
    public String getStats() {
        return "No stats are available for this service";
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#remove()
     */
    public boolean remove() {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#restore()
     */
    public boolean restore() {
        return false;
    }
    
    /*
     * (non-Javadoc)
     * @see com.syrerio.sanmgmt.middleware.interfaces.IService#saveState()
     */
   public boolean saveState() {
        return false;
    }
	/**
	 * This method authenticates to {@code LTPA_LOGIN_MODULE}. 
	 * Depending on the type of callback it either authenticates using the user and password 
	 * or, if it were an ltpa token, verifies the token.
	 * 
	 * @param handler callback handler to be used to handle user/password or token.
	 * @return authenticated Subject
	 * @throws LoginException
	 */
	protected Subject doLogin(CallbackHandler handler) throws LoginException {
		// The login module is looked up by its JAAS configuration name. The callback handler type
		// decides whether a password login or a token check is done.
		LoginContext lc = new LoginContext(LTPA_LOGIN_MODULE, handler);
	    lc.login();
	    return lc.getSubject();
	}
	
	
	/**
	 * Builds an LtpaCredential from the WebSphere credential found in the subject.
	 * @param subject contains the public and private credentials
	 * @return the populated credential, empty if the subject has no WebSphere credential
	 * @throws SingleSignOnException
	 */
	static LtpaCredential getLtpaCredential(Subject subject) throws SingleSignOnException {
		// When the subject has no WebSphere credential, an empty credential is returned rather
		// than null.
		LtpaCredential ltpaCredential = new LtpaCredential();
		WebSphereIntrospector.IWsCredential wsCredential = getWSCredential(subject);

		if (wsCredential != null){
		try {
            ltpaCredential.setRealm(wsCredential.getRealmName());
            ltpaCredential.setPrincipal(wsCredential.getSecurityName());
            ltpaCredential.setHostName(wsCredential.getHostName());
            ltpaCredential.setForwardable(wsCredential.isForwardable());
            Calendar calendar = Calendar.getInstance();
            // The expiration is taken as epoch milliseconds.
            calendar.setTimeInMillis(wsCredential.getExpiration());
            ltpaCredential.setExpiration(calendar);
            ltpaCredential.setGroups(WebSphereIntrospector.getGroups(wsCredential.getSecurityName()));
        } catch (Exception ce) {
            processOtherException(ce, "getLtpaCredential", "Error populating LtpaCredential object", "HWNAU0014E", NO_INSERTS);
        }
		}
		return ltpaCredential;
	}
	/**
	 * This method gets the sso token from the private credentials in the subject.
	 *@param subject contains the public and private credentials
	 * @return a block of bytes representing the encrypted information.
	 */
	static byte[] getSsoToken(Subject subject) throws SingleSignOnException {
		byte[] tokenBytes = null;
	    try {
	    	// Only the first sso token in the set is used. If there is none, null is returned and
	    	// handed to encode.
	    	Set ltpaTokenSet = subject.getPrivateCredentials(WebSphereIntrospector.instance().ssoTokenClass);

			if (ltpaTokenSet != null && ltpaTokenSet.size() > 0) {
				WebSphereIntrospector.ISsoToken ssoTokenProxy = WebSphereIntrospector.getSsoTokenProxy(ltpaTokenSet.iterator().next());
				tokenBytes = ssoTokenProxy.getBytes();
			}
	     } catch (Exception e) {
				processOtherException(e, "getSsoToken", "Error getting sso token", "HWNAU0010E", NO_INSERTS);
	    }
		return tokenBytes;
	}
	
	/**
	 * This method gets the ltpa token from the WebSphere public credential in the subject.
	 * @param subject contains the public and private credentials
	 * @return a block of bytes representing the encrypted information.
	 * @throws SingleSignOnException 
	 */
	static byte[] getLtpaToken(Subject subject) throws SingleSignOnException {
		byte [] ltpaToken = null;
		try {
	    	WebSphereIntrospector.IWsCredential publicCredential = getWSCredential(subject);
	        ltpaToken = publicCredential.getCredentialToken();
	     } catch (Exception e) {
				processOtherException(e, "getLtpaToken", "Error getting ltpa token", "HWNAU0011E", NO_INSERTS);
	    }
		return ltpaToken;
	}
	/**
	 * 
	 * @param subject
	 * @return IWsCredential proxy
	 * @throws SingleSignOnException
	 */
	static WebSphereIntrospector.IWsCredential getWSCredential(Subject subject) throws SingleSignOnException {
    	// Only the first WebSphere credential is used. When the subject holds none, the result is
    	// null.
    	Set wsCredentials = subject.getPublicCredentials(WebSphereIntrospector.instance().wsCredentialClass);
    	WebSphereIntrospector.IWsCredential proxy =  null;
    	if (wsCredentials != null && wsCredentials.size() > 0) {
    		proxy = WebSphereIntrospector.getWsCredentialProxy(wsCredentials.iterator().next());
    	}
    	return proxy;
	}
    /**
     * This method takes a token of type {@code String}, decodes it and wraps it in a block of bytes.
     * So be warned that this method just wraps the encoded token, it does not decrypt it.
     * It just prepares it to be used in an {@link LtpaTokenCallbackHandler}
     * @param ltpaToken is of type {@code String}. Must not be null.
     * @return A block of bytes wrapping the {@code ltpaToken}   
     * @throws SingleSignOnException if any runtime exception has occurred
     */
	static byte[] decode(String ltpaToken) throws SingleSignOnException {
		byte[] decodedToken = null;
	        try {
				BASE64Decoder decoder = new BASE64Decoder();
				// Any decoding error is turned into a SingleSignOnException with its own message
				// id.
				decodedToken = decoder.decodeBuffer(ltpaToken);
			} catch (Exception e) {
				processOtherException(e, "decode", "Error decoding token", "HWNAU0012E", NO_INSERTS);
			}
	       return decodedToken;
	}
	/**
	 * This method takes a block of bytes and encodes it using the BASE64Encoder
	 * @param token block of bytes to be encoded
	 * @return a string for the encoded block of bytes.	
	 * @throws SingleSignOnException
	 */
	static String encode(byte[] token) throws SingleSignOnException {
		String encodedToken = null;
	        try {
				BASE64Encoder encoder = new BASE64Encoder();
				encodedToken = encoder.encode(token);
				// Line breaks that the encoder may insert are removed, so that the token travels
				// as one line, for example in a header or cookie.
				encodedToken = encodedToken.replaceAll("[\r\n]", "");
			} catch (Exception e) {
				processOtherException(e, "encode", "Error encoding token", "HWNAU0013E", NO_INSERTS);
			} 
	       return encodedToken;
	}

	
	/**
	 * Catch all method for any Exception class to log a short message, 
	 * and throws an appropriate SingleSignOnException.
	 * This method always throws a SingleSignOnException.
	 *
	 * @param le the exception that occurred; rethrown as is if it is a SingleSignOnException.
	 * @param methodName of caller, it will be used for logging
	 * @param errorMsg for the trace log
	 * @param msgId id of the message to log and to put in the thrown exception
	 * @param inserts inserts for the message
	 * @throws SingleSignOnException
	 **/
 	static void processOtherException(Exception le, Object methodName, Object errorMsg, 
 										String msgId, String [] inserts) throws SingleSignOnException {
		SingleSignOnServiceLogger.trace(className, methodName.toString(), le, errorMsg.toString());
		SingleSignOnException ssoException = null;
		// An existing SingleSignOnException is rethrown unchanged, so nested helpers do not wrap
		// it twice. Its own error code survives, but msgId is still logged as a warning.
		if (le instanceof SingleSignOnException){
			ssoException = (SingleSignOnException)le;
		} else {
			ssoException = new SingleSignOnException(new TPCMessage(msgId, inserts), SingleSignOnException.SSO_UNKNOWN_ERROR);
		}
		SingleSignOnServiceLogger.message(IRecordType.TYPE_WARN, className, methodName.toString(), msgId, inserts);
		throw ssoException;		
	}
 	
	/**
	 * Catch all method for any LoginException to log a short LoginException, and throws an appropriate SingleSignOnException.
	 * This method always throws a SingleSignOnException.
	 *
	 * @param le LoginException.
	 * @param methodName of caller, it will be used for logging
	 * @param errorMsg for the trace log
	 * @param isToken is true incase the called method was passing an ltpa token, false if authenticating using a user/password
	 * @throws SingleSignOnException
	 **/
	static void processLoginException(LoginException le, Object methodName, Object errorMsg, boolean isToken) throws SingleSignOnException {
		SingleSignOnServiceLogger.trace(className, methodName.toString(), le, errorMsg.toString());
		
		String msgId = "HWNAU0015E";
		String [] inserts = NO_INSERTS;
		short errorCode = SingleSignOnException.SSO_UNKNOWN_ERROR;
		// Only WebSphere login failures get a specific message. Any other LoginException falls
		// through to the generic message with an unknown error code.
		boolean isWSLoginFailedException = WebSphereIntrospector.instance().wsLoginFailedExceptionClass.isAssignableFrom(le.getClass());
		if (isWSLoginFailedException){
			WebSphereIntrospector.IWSLoginFailedException proxy = WebSphereIntrospector.getWSLoginFailedExceptionProxy(le);
		    ArrayList exceptions = proxy.getExceptions();
		    boolean isTokenExpired = ProxyUtil.isClassExists(exceptions, WebSphereIntrospector.instance().tokenExpiredExceptionClass);
		    boolean isConnectException = false;
		    // The connect error is looked for three causes deep. Each level is checked for null
		    // first, so a shorter chain simply means there was no connect failure.
		    if (le.getCause() != null && le.getCause().getCause() != null && le.getCause().getCause().getCause() != null){
		    	isConnectException = le.getCause().getCause().getCause().getLocalizedMessage().indexOf(CONNECT_EXCEPTION) != -1;
		    }
		    // The checks run in a fixed order of precedence: connect failure, then expired token,
		    // then an invalid token on the token path, then plain authentication failure.
		    if (isConnectException){
		    	// The message is expected in the form "ConnectException:host:port". The second
		    	// token becomes the single insert. If that token is missing, the insert stays
		    	// null.
		    	StringTokenizer st = new StringTokenizer(le.getCause().getCause().getCause().getLocalizedMessage(), ":");
		    	inserts = new String[1];
		    	if (st.hasMoreTokens()){
		    		st.nextToken();	//ConnectException
		    		if (st.hasMoreTokens()){
		    			inserts[0] = st.nextToken();	//ldap server:port
		    		}
		    	}
		    	msgId = "HWNAU0002E";
		    	errorCode = SingleSignOnException.SSO_LDAP_CONNECTION_FAILED;
		    }else if (isTokenExpired){
		    	msgId = "HWNAU0004E";
		    	errorCode = SingleSignOnException.SSO_TOKEN_EXPIRED;
		    } else if (isToken){
		    	msgId = "HWNAU0003E";
		    	errorCode = SingleSignOnException.SSO_TOKEN_INVALID;
		    } else {
		    	msgId = "HWNAU0007E";
		    	errorCode = SingleSignOnException.SSO_AUTH_FAILED;
		    }		    		    
		}
		SingleSignOnServiceLogger.message(IRecordType.TYPE_WARN, className, methodName.toString(), msgId, inserts);
		throw new SingleSignOnException(new TPCMessage(msgId, inserts), errorCode);
	}

	/**
	 * Connects to TIP and registers the listeners that keep the sso configuration in sync.
	 */
	private void registerSsoConfigChangeListener() {
		try {
	        // Reads the TIP endpoint and SOAP properties. The connection is deferred, and the
	        // heartbeat checker drives when it actually connects.
	        String host = TIPConnectorConfig.theInstance.getHost();
	        int port = TIPConnectorConfig.theInstance.getPort();
	        SoapClientProps soapClientProps = TIPConnectorConfig.theInstance.getSoapClientProps();
			SoapConnection connection = new SoapConnection(host, port, soapClientProps);
			hbc = connection.getDeferredConnection();
            listener = new SsoConfigChangeListener();
			
			// Password change notifications are routed through the heartbeat checker to the
			// listener.
			listener.addPasswordChangeListener(hbc);
			
			WasSsoConfigUpdater wasSsoConfigUpdater = new WasSsoConfigUpdater(TpcWasURIs.instance);
			listener.setWasSsoConfigUpdater(wasSsoConfigUpdater);
			
			TpcTipBridge tpcTipBridge = new TpcTipBridge();
			TpcSsoConfigUpdater tpcSsoConfigUpdater = new TpcSsoConfigUpdater(tpcTipBridge);
			listener.setProductUpdater(tpcSsoConfigUpdater);
		
			// All listeners and observers are attached before hbc.start(), so that no heartbeat
			// event is missed.
			hbc.addHeartBeatListener(listener);
			hbc.addHeartBeatListener(tpcTipBridge);
			
			tpcRolesObserver = new TPCRolesObserver(tpcTipBridge);
			TPCRoles.getInstance().addObserver(tpcRolesObserver);
			
			hbc.start();
			
			// The one-time static synchronization runs after the heartbeat has started, unless
			// sync is disabled. Ongoing change events are handled by the listener either way.
			if (!TIPConnectorConfig.isSyncDisabled()) {
				SsoConfigSynchronizer ssoSynchronizer = new SsoConfigSynchronizer(connection, TpcWasURIs.instance);
				ssoSynchronizer.setWasSsoConfigUpdater(wasSsoConfigUpdater);
				ssoSynchronizer.setProductUpdater(tpcSsoConfigUpdater);
				ssoSynchronizer.synchronize();
			} else {                                                                                            
				SingleSignOnServiceLogger.trace(className, "registerSsoConfigChangeListener", "TIP Synchronization is turned off. Skipping the static synchronization.");
			}

		} catch (Exception e) {
			SingleSignOnServiceLogger.trace(className, "registerSsoConfigChangeListener", e, "Error registering SsoConfigChangeListener with TIP.");
            SingleSignOnServiceLogger.message(IRecordType.TYPE_ERROR, className,
                    "registerSsoConfigChangeListener", "HWNAU0016E", NO_INSERTS);
		}
	}

	
	/**
	 * Each registered piece is released only if registration got far enough to create it.
	 */
	private void unregisterSsoConfigChangeListener() {
		try{
			if (listener != null){
				listener.disconnect();
			}
			if (hbc != null) {
				SingleSignOnServiceLogger.trace(className, "disconnect", "Stopping the HeartBeatChecker thread.");
				hbc.stop();
			}
			// This runs even if registration failed before the observer was created, in which case
			// tpcRolesObserver is null.
			TPCRoles.getInstance().deleteObserver(tpcRolesObserver);
		} catch (Exception e) {
			SingleSignOnServiceLogger.trace(className, "unregisterSsoConfigChangeListener", e, "Error unregistering SsoConfigChangeListener from TIP.");
            SingleSignOnServiceLogger.message(IRecordType.TYPE_ERROR, className,
                    "unregisterSsoConfigChangeListener", "HWNAU0017E", NO_INSERTS);
		}
	}
	/**
	 * 
	 * @param principal 
	 * @return true if TIP is configured, principal is the TIP primary admin user
	 * and the AuthRoles table is empty.
	 */
	private boolean isAdministrator(String principal) {
		boolean isAdministrator = false;
		if (TIPConnectorConfig.isTIPConfigured()) {
	        
			String primaryAdminUser = TIPConnectorConfig.getRuntime().getUsername();
			// The comparison ignores case. A missing admin user name never matches.
			boolean isPrimaryAdminUser = primaryAdminUser != null && primaryAdminUser.equalsIgnoreCase(principal);
			// The database query runs only when the principal already matches the TIP primary
			// admin user.
			isAdministrator = isPrimaryAdminUser && isTResAuthRolesEmpty();
		}
		return isAdministrator;
	}
	/**
	 * check of the AuthRoles db table is empty
	 * @return true if empty, false if it has rows in it.
	 */
	private boolean isTResAuthRolesEmpty(){
		SingleSignOnServiceLogger.entry(className, "isTResAuthRolesEmpty");
	    boolean isTResAuthRolesEmpty = false;
	    
		DBConnection connection = null;
	    try {
			connection = IOUtil.getConnection();
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(connection, null, null);
			// Reading one row is enough to answer the question, because the table is empty exactly
			// when there is no first row.
			isTResAuthRolesEmpty = !cursor.next();
			cursor.close();
			SingleSignOnServiceLogger.trace(className, "isTResAuthRolesEmpty", "isTResAuthRolesEmpty" + " = " + isTResAuthRolesEmpty);

		} catch (Exception e) {
			SingleSignOnServiceLogger.trace(className, "isTResAuthRolesEmpty", e);
		} finally{
			// The connection is released on every path, including a failed query.
			IOUtil.safeClose(connection);
			SingleSignOnServiceLogger.exit(className, "isTResAuthRolesEmpty");
		}
		return isTResAuthRolesEmpty;
	}
}
