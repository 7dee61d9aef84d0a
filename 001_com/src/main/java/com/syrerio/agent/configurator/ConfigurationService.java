/*
 * Gives the agent read and write access to two property files: the main configuration and a
 * separate last-error file, with paths supplied by ConfigurationConstants. Each file is loaded
 * lazily into a static Properties cache on first use. The setters change the cached copy and then
 * rewrite the whole file from it. getPort and getHost derive the agent's port and local host name,
 * with fallbacks and logging. handleCLICommand maps text commands onto the instance wrappers
 * getConfig, setConfig, getAgentPort and getConfigKeys, and all instances share the static caches.
 */
package com.syrerio.agent.configurator;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agent.utils.MessageFormatter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

/*****************************************************************************
 * ConfigurationService provides access to the agent's configuration 
 * properties.
 * 
 *****************************************************************************/

public class ConfigurationService implements CLIProvider {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
	"(C)Copyright Example Corporation 2004.\n" +
	"All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String CLASS = ConfigurationService.class.getName();
	
	// JVM 
	public static final String LAST_CONTACT_TIME="status.lastContactTime";
	public static final String LAST_CONTACT_ID="status.lastContactID";
	public static final String TIME_STARTED="status.timeStarted";
	public static final String LAST_ERROR="agent.lastError";
	public static final String PORT="ep.port";
	public static final String VERSION="agent.version";
    public static final String INSTALL_DATE="agent.install.date";
    public static final String LABEL="agent.label";
    public static final String LAST_REPORTED_VERSION="evr.last.reported.version";
	
	public static final String JVM_VENDOR=System.getProperty("java.vendor");
	public static final String JVM_VERSION=System.getProperty("java.version");
	
	
	//Endpoint Manager
	public static final String REGISTRATION_SERVER_HOST = "Registration.Server.Host";
	public static final String REGISTRATION_SERVER_PORT = "Registration.Server.Port";
	public static final String REGISTRATION_SERVER_PW = "Registration.Server.PW";
	public static final String REGISTRATION_URI = "Registration.URI";
	public static final String REGISTRATION_RETRIES = "Registration.Retries";
	public static final String REGISTRATION_RETRY_INTERVAL = "Registration.Retry.Interval";
	public static final String REGISTRATION_WAIT = "Registration.MaxWaitSeconds";
	
	
	public static final String SSL_KEY_RING_NAME = "SSL.KeyRing.Name";
	public static final String SSL_KEY_RING_PW = "SSL.KeyRing.PW";
	public static final String SSL_TRUST_STORE_NAME = "SSL.TrustStore.Name";
	public static final String SSL_KEY_ALIAS = "SSL.Key.Alias";
	public static final String SSL_CERT_ALIAS = "SSL.Certificate.Alias";
	public static final String CA_KEY_SIZE = "CA.Key.Size";
	public static final String CA_CRL_FILENAME = "CA.CRL.Filename";
	public static final String SSL_CERT_EXPIRE_TOLERANCE = "SSL.Certificate.ExpireTolerance";
	
	//translation and encodings
	public static final String PROP_LANGUAGE = "Locale.language";
	public static final String PROP_COUNTRY = "Locale.country";
	
	public static final String DEFAULT_HOST = "localhost";
	public static final int DEFAULT_PORT = 9510;
	
	static Logger logger = null;
	static Tracer tracer = null;
	
	/**
	 * Cache of the main configuration file. Null means it has not been loaded yet, or that the
	 * last attempt opened the file but failed to read it (see getProperties).
	 */
	private static Properties epProperties = null;
	/**
	 * Cache of the last-error file. It is set once by getLastErrorFile and never cleared.
	 */
	private static Properties epLastError = null;
	static String errorstr;
	static String missingparams;;
	private static ResourceBundle resbundle = null;	
	
	private static final String GETLASTERRORFILE = "getLastError";
	private static final String GETCONFIGKEYS = "getConfigKeys";
	private static final String GETPORT = "getPort";
	private static final String GETHOST = "getHost";
	private static final String GETPROPERTIES = "getProperties";
	private static final String STOREPROPERTIES = "storeProperties";
	
	
	static{		
		// Runs at class initialization, before any method can be called, so the logger, tracer and
		// both message strings are ready. missingparams is errorstr and the BTC3156I text joined
		// by a single space.
		logger = LogMgr.getEndpointLogger("logger.core");
		tracer = LogMgr.getEndpointTracer("tracer.core");	
		resbundle = MessageFormatter.getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");
		errorstr = MessageFormatter.getLocalizedMessage(resbundle, "BTC4017I");
		missingparams = new StringBuffer().append(errorstr).append(" ")
			.append(MessageFormatter.getLocalizedMessage(resbundle, "BTC3156I")).toString();;
	}
	
	public static Properties getLastErrorFile() {
		// The file is read only on the first call. If opening or loading throws, the empty or
		// partly filled Properties stays cached, and the file is not read again while the class
		// stays loaded.
		if(epLastError == null){
			epLastError=new Properties();
			FileInputStream fis = null;
			try{
			    fis = new FileInputStream(ConfigurationConstants.getAgentLastErrorFile());
			    epLastError.load(fis);
			} catch (Exception e) {
			    // an unreadable file leaves the properties empty
			}
			if (fis!=null) {
			    try{
				fis.close();
			    }catch(Exception e){}			
			}	
		}
		
		return epLastError;
	}
	
	/**
	 * 
	 * Method getLastError.
	 * @return String
	 */
	public static String getLastError(){	
		return getLastErrorFile().getProperty(LAST_ERROR);
	}
	
	public static void setLastError(String value){	
		FileOutputStream fos = null;
		// Calling getLastErrorFile first ensures epLastError is non-null before the store below. A
		// null value makes Properties throw NullPointerException, which is not caught here and
		// happens before the file is opened.
		getLastErrorFile().setProperty(LAST_ERROR, value);
		try {
		    fos = new FileOutputStream(ConfigurationConstants.getAgentLastErrorFile());
		    // The whole cached set is written back, replacing the file's previous contents.
		    epLastError.store(fos, "Agent Last Error");
		} catch (Exception e) {
		    e.printStackTrace();
		    logger.log(Logger.ERROR_LEVEL,CLASS,STOREPROPERTIES,"BTC2201E",ConfigurationConstants.getAgentConfigFile());						
		} finally {
		    if (fos!=null) {
			try{
			    fos.close();
			}catch(Exception e){}			
		    }
		}
	}
	
    /**
     * Method getAgentPort.
     * @return int
     */
    public int getAgentPort(){
        return getPort();
    }
    
	/**
	 * 
	 * Method getConfig
	 * @param String - key
	 * @return String
	 */
	public String getConfig(String key){
		return getProperty(key);
    }
	
	/**
	 * Method setConfig
	 * @param String - key
	 * @return void
	 */
	public void setConfig(String key, String value){
		setProperty(key, value);
	}
	
	/**
	 * Method getConfigKeys
	 * @return String[]
	 */
	public String[] getConfigKeys(){
		Properties p = getProperties();
		Set set = p.keySet();
		// Keys are copied in the Hashtable's iteration order, which is unspecified. The cast
		// relies on every key being a String, which is what load and setProperty produce.
		Object[] objs = set.toArray();
		String[] keys = new String[objs.length];
		for (int i=0; i<keys.length; i++){
			keys[i] = (String) objs[i];
		} // for 
		
		return keys;
	}
	
	
	/**
	 * Method getPort.
	 * @return int
	 */
	public static int getPort(){
		boolean traceEnabled = tracer.isTracing();
		
		if(traceEnabled)
			tracer.traceEntry(CLASS, GETPORT);
			
		int port = -1;
		String objPort = null; 
		try{
		    objPort = getProperties().getProperty(PORT);
		    // A missing key reaches parseInt as null, which also throws NumberFormatException. So
		    // both an absent and a non-numeric ep.port fall back: for "ep.port=abc" the method
		    // logs BTC2203E with "9510" and returns 9510. A numeric value is returned without a
		    // range check, so "0" or "-5" come back unchanged.
		    port = Integer.parseInt(objPort);
		} catch (NumberFormatException e) {
		    port = DEFAULT_PORT;
		    logger.logException(Logger.ERROR_LEVEL, CLASS, GETPORT, "BTC2203E", new Object[]{Integer.toString(port)}, e);		    
		    if(traceEnabled)
			  tracer.traceException(CLASS, GETPORT, e); 
		}		

		if(traceEnabled)
			tracer.traceExit(CLASS, GETPORT, Integer.toString(port));
		return port;
	}


	/**
	 * Method getHost.
	 * @return String
	 */
	public static String getHost(){
		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled)
			tracer.traceEntry(CLASS, GETHOST);

		String host = null;	
		InetAddress inet = null;
	
		try {
		    inet = InetAddress.getLocalHost();
		    host = inet.getHostName();
		
		    // if host is null, use address
		    if (host == null) {
		       host = inet.getHostAddress();		
		    }
		} catch (UnknownHostException e) {
		    // The failure is logged and traced, and host stays null, so callers get null rather
		    // than DEFAULT_HOST.
		    logger.logException(Logger.ERROR_LEVEL,
			CLASS ,
			GETHOST,
			"BTC2202E" , null, e);
		    if(traceEnabled)
			tracer.traceException(CLASS, GETHOST, e);
		}

		if (traceEnabled)
			tracer.traceExit(CLASS, GETHOST, host);

		return host;
	}
	
    /**
     * 
     * Method getProperty
     * @param String key
     * @return String
     */
    public static String getProperty(String key){
	return getProperties().getProperty(key);
    }    
    
	/**
	 * Method getProperties
	 * @return Properties a collection of agent management properties
	 */
	public static synchronized Properties getProperties(){	
		// If the file cannot be opened at all, fis stays null and the empty Properties stays
		// cached. Later stores then create the file from that set.
		if(epProperties == null){
			epProperties = new Properties();
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(ConfigurationConstants.getAgentConfigFile());				
				epProperties.load(fis);
			}catch(Exception e){
				logger.logException(Logger.ERROR_LEVEL, CLASS, GETPROPERTIES, "BTC2201E", new Object[]{ConfigurationConstants.getAgentConfigFile()}, e);
                
				if(tracer.isTracing())
					tracer.traceException(CLASS, GETPROPERTIES, e);				
				if (fis != null) {
					// the file exists but could not be read: do not cache, try again next time
					try{
						fis.close();
					}catch(Exception ce){}
					epProperties = null;
					// The returned object is not the cache, so changes made to it are lost.
					// storeProperties then finds the cache null and does not write, which means
					// the unreadable file is never replaced by a nearly empty set.
					return new Properties();
				}
			}
			if (fis!=null) {
				try{
					fis.close();
				}catch(Exception e){}			
			}			
		}		
		return epProperties;
	}
	
	public static synchronized void setProperties(Properties properties){
		Enumeration enumeration = properties.keys();
		while(enumeration.hasMoreElements()){
			String key = (String)enumeration.nextElement();
			String value = properties.getProperty(key);
			// getProperties is called again for each key, and the class lock is re-entered. If
			// loading keeps failing, each call returns a new empty object, so the copied values
			// are dropped.
			getProperties().setProperty(key, value);
		}
		// The file is written once, after all keys have been copied.
		storeProperties();		
	}
	
	static synchronized void storeProperties(){
		FileOutputStream fos = null;
		// getProperties must run before the null check below, because it is the call that can
		// reset epProperties to null after a failed read.
		Properties props = getProperties();
		if (epProperties == null) {
			// the existing file could not be read; leave it untouched
			return;
		}
		try {
			fos = new FileOutputStream(ConfigurationConstants.getAgentConfigFile());
			props.store(fos, "Agent Properties");
		} catch (Exception e) {
		    e.printStackTrace();
		    logger.log(Logger.ERROR_LEVEL,CLASS,STOREPROPERTIES,"BTC2201E",ConfigurationConstants.getAgentConfigFile());
		} finally {
			if (fos!=null) {
				try{
					fos.close();
				}catch(Exception e){}			
			}
		}
	}
    /**
     * Method setProperty
     * @param String key, String value
     * @return void
     */
    public static void setProperty(String key, String value){
	// The update and the write each take the class lock in turn. A null key or value makes
	// Properties throw NullPointerException before anything is written.
	getProperties().setProperty(key, value);
	storeProperties();
    }
	/**
	 * Configuration services CLI handler
	 * 
	 */	
	public String[] handleCLICommand(String command, String[] args, String locale) throws RemoteException {
		// Commands match without regard to case, and a null command throws NullPointerException.
		// Arguments beyond the ones a command needs are ignored.
		if (command.equalsIgnoreCase("getConfig")){
			if(args == null || args.length == 0){
				 return new String[]{missingparams};
			}

			try{
				// A key with no value yields an array holding a single null, not errorstr.
				return new String[]{getConfig(args[0])};
			}catch(Exception e){
				return new String[]{errorstr};
			}
		}		
		else if (command.equalsIgnoreCase("setConfig")){
			if(args == null || args.length < 2){
				return new String[]{missingparams};
			}
			try{
				setConfig(args[0],args[1]);
				// On success the reply echoes the key and value joined by "/", for example
				// "ep.port/9600".
				return new String[]{args[0] + "/" + args[1]};
			}catch(Exception e){
				return new String[]{errorstr};	
			}
		}
		else if (command.equalsIgnoreCase("getPort")){
			try{	
				int p = getAgentPort();	
				return new String[]{"" + p};
			}catch(Exception e){
				return new String[]{errorstr};	
			}
		}	
		else if (command.equalsIgnoreCase("getConfigKeys")){
			try{	
				return getConfigKeys();	
			}catch(Exception e){
				return new String[]{errorstr};	
			}
		}
		// Any command not matched above, including "help", gets the help text.
		return handleCLIHelp(locale);
    }

	
    public String[] handleCLIHelp(String locale) throws RemoteException {
		// Only the heading line is localized; the command lines are fixed text.
		return new String[]{MessageFormatter.getLocalizedMessage(resbundle, "BTC4019I"),
				"\tgetConfig" + " - x",
				"\tsetConfig" + " - x,y",
				"   getConfigKeys ",	
				"   getPort "
		};
    }
}
