/*
 * Fetches device server or data server properties from a remote monitoring service on the
 * configured host and port. Each request method first decrypts the stored password with SRMCrypto
 * and installs it as the default SecurityContext through a static call, so that context is shared
 * state outside this object. It then binds a named service through ServiceRegistry and calls its
 * property method. Failures at each stage become localized messages from the message bundle, which
 * are logged, mostly also printed to standard output, and signalled by returning null instead of
 * throwing.
 */
package com.ibm.tpc.integration.itm.ua;

import com.ibm.tpc.srvmon.api.IDataSrvMonitorService;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.srm.util.SRMCrypto;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class DeviceServerCommunicator {
	
	/**
	 * Printed in place of the password by toString and passed as the parameter of PBCUA3015E, so
	 * the encrypted value never reaches output or logs.
	 */
	private final static String HIDDEN_PASSWORD = "**********";
		
	private Logger logger = Logger.getLogger(DeviceServerCommunicator.class.getName());

	
	private String serverName;
	private int serverPort;
	private String userName;
	/**
	 * Kept in encrypted form; each request method decrypts it again, and the plain value goes only
	 * into the security context.
	 */
	private String password;
	
	/**
	 * Assigned in the constructor, which throws if loading fails, so getMessage can use it without
	 * a null check.
	 */
	private ResourceBundle messageResourceBundle = null;
	
 
	/**
	 * Looks up messageId and fills placeholders {0}, {1} and so on by position; for example, text
	 * "Cannot reach {0}:{1}" with {"host", "9550"} gives "Cannot reach host:9550". A null id
	 * yields an empty string, and a missing key yields fallback text that still passes through the
	 * replacement loop. The array must not hold null elements, because String.replace throws on a
	 * null replacement.
	 */
	private String getMessage(String messageId, String[] parameters) {
		String messageText = "";
		
		if (messageId != null) {
			try {
				messageText = this.messageResourceBundle.getString(messageId);
			}
			catch (MissingResourceException e) {
				messageText = "A localized version of " + messageId + " could not be found.";				
			}
			if (parameters != null) {
				for (int i=0; i<parameters.length; i++) {
					// The parameter is inserted as literal text, so a '$' or '\' in it is kept
					// as it is.
					messageText = messageText.replace("{" + i + "}", parameters[i]);
				}
			}
		}
		return messageText;
	}

	
	/**
	 * Null or empty text prints a single space, so callers use display("") as a spacer line around
	 * error messages.
	 */
	private void display(String txt) {
        if (txt == null || txt.length() == 0) {
        		System.out.println(" ");
        } else {
            System.out.println(txt);
        }
    }
	
	/**
	 * Creates a DeviceServerCommunicator instance which can be used immediately.
	 * 
	 * @param serverName The host name of the server to be contacted.
	 * @param serverPort The port of the server to be contacted.
	 * @param userName The user name.
	 * @param password The encrypted password used to create the security context.
	 */
	public DeviceServerCommunicator(String serverName, int serverPort, String userName, String password) {
		
		// This is the same bundle name that TPCServerInfoProvider loads.
		final String RESOURCE_BUNDLE_NAME = "com.ibm.tpc.integration.itm.ua.TPCUAMessages";
		
		try {
			// Loaded before any field is assigned; a missing bundle aborts construction with a
			// RuntimeException, so no instance exists without messages.
			messageResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		}
		catch (MissingResourceException exc) {
			String errorMsg = "Unable to load the resource bundle from the class '" + RESOURCE_BUNDLE_NAME + "'. Exception = " + exc.toString();
			logger.error(errorMsg);
			throw new RuntimeException(errorMsg);
		}				

		this.serverName = serverName;
		this.serverPort = serverPort;
		this.userName = userName;
		this.password = password;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Server = '" + this.serverName + "', " +
               "port = '" + this.serverPort + "', " +
               "username = '" + this.userName + "', " +
               "password = " + HIDDEN_PASSWORD;
	}
	
	
	/**
	 * Requests the device server data for the device server specified in the constructor.
	 * 
	 * @return A Map object holding the device server data.
	 */
	public Map requestDeviceServerData() {
				
		try {
			// Decryption and context setup come before binding, so the context is in place for the
			// bind and the remote call. Any failure here returns null before any network access.
			String decryptedPwd = SRMCrypto.decrypt(this.password);
			SecurityContext.setDefaultContext(new SystemSecurityContext(decryptedPwd));
		}
		catch (Exception exc) {
			String errorMsg = getMessage("PBCUA3015E", new String[] {HIDDEN_PASSWORD, exc.toString()});
			display("");
			display(errorMsg);
			display("");
			logger.error(errorMsg);
			return null;
		}
		
		// Binds by the service name "DevSrvMonitor"; a null result is reported as PBCUA3016E with
		// host and port.
		IDevSrvMonitorService deviceService = (IDevSrvMonitorService) ServiceRegistry.bind(
				this.serverName, this.serverPort,
				"DevSrvMonitor", IDevSrvMonitorService.class);
		
		if (deviceService == null) {
			
			String errorMsg = getMessage("PBCUA3016E", new String[]{this.serverName, Integer.toString(this.serverPort)});			
			display("");
			display(errorMsg);
			display("");
			logger.error(errorMsg);
			return null;			
		}
		
		Map deviceServerResultMap = null;

		try {
			// A null map from the service is reported separately as PBCUA3017E rather than passed
			// on.
			deviceServerResultMap = deviceService.getDeviceServerProperties();
			if (deviceServerResultMap != null) {
				
				return deviceServerResultMap;
			}
			else {

				String errorMsg = getMessage("PBCUA3017E", new String[]{this.serverName, Integer.toString(this.serverPort)});				
				display(errorMsg);
				logger.error(errorMsg);
				return null;							
			}
		}
		catch(UndeclaredThrowableException pEx) {
					
				String errorMsg = getMessage("PBCUA3018E", new String[]{this.serverName, Integer.toString(this.serverPort), pEx.toString()});
				logger.error(errorMsg);
				return null;				
		}
		catch (Exception exc) {
					
				String errorMsg = getMessage("PBCUA3018E", new String[]{this.serverName, Integer.toString(this.serverPort), exc.toString()});
				display("");
				display(errorMsg);
				display("");
				logger.error(errorMsg);
				return null;				
		}
	}
	
	/**
	 * Requests the data server data for the data server specified in the constructor.
	 * 
	 * @return A Map object holding the data server data.
	 */
	public Map requestDataServerData() {
				
		// Same sequence as requestDeviceServerData, but it binds "DataSrvMonitor" and calls
		// getDataServerProperties. A null map gives PBCUA3019E, and other exceptions give
		// PBCUA3020E.
		try {
			String decryptedPwd = SRMCrypto.decrypt(this.password);
			SecurityContext.setDefaultContext(new SystemSecurityContext(decryptedPwd));
		}
		catch (Exception exc) {
			String errorMsg = getMessage("PBCUA3015E", new String[] {HIDDEN_PASSWORD, exc.toString()});
			display("");
			display(errorMsg);
			display("");
			logger.error(errorMsg);
			return null;
		}
		
		IDataSrvMonitorService dataService = (IDataSrvMonitorService) ServiceRegistry.bind(
				this.serverName, this.serverPort,
				"DataSrvMonitor", IDataSrvMonitorService.class);
		
		if (dataService == null) {
			
			String errorMsg = getMessage("PBCUA3016E", new String[]{this.serverName, Integer.toString(this.serverPort)});			
			display(errorMsg);
			logger.error(errorMsg);
			return null;			
		}
		
		Map dataServerResultMap = null;

		try {
			dataServerResultMap = dataService.getDataServerProperties();
			if (dataServerResultMap != null) {
				
				return dataServerResultMap;
			}
			else {
				
				String errorMsg = getMessage("PBCUA3019E", new String[]{this.serverName, Integer.toString(this.serverPort)});				
				display(errorMsg);
				logger.error(errorMsg);
				return null;							
			}
		}
		catch(UndeclaredThrowableException pEx) {
					
				String errorMsg = getMessage("PBCUA3018E", new String[]{this.serverName, Integer.toString(this.serverPort), pEx.toString()});
				logger.error(errorMsg);
				return null;				
		}
		catch (Exception exc) {
					
				String errorMsg = getMessage("PBCUA3020E", new String[]{this.serverName, Integer.toString(this.serverPort), exc.toString()});
				display("");
				display(errorMsg);
				display("");
				logger.error(errorMsg);
				return null;				
		}
	}
}
