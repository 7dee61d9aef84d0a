/*
 * Static helpers for reaching OSGi services on an agent through web-service proxies.
 * setSSLConfiguration loads a properties file into a RegistrationConfiguration and passes its key
 * ring, trust store, password, key alias and CRL file to SocketUtils. getProxy and
 * listOSGIServices both build a wsosgi WSDL URL through WebServiceProxyFactory and wrap it in a
 * typed proxy.
 */
package com.syrerio.agent.connector.client;

import com.syrerio.agent.connector.common.OSGIServiceBridge;
import com.syrerio.agent.net.SocketUtils;
import com.syrerio.agentmgr.resources.RegistrationConfiguration;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.FileInputStream;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Properties;

public class OSGIServiceProxyFactory {
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static DESEncrypter des = null;
	
	/**
	 * Synchronized because it sets static state and global SSL properties; des is created on the
	 * first call only and kept for later calls.
	 */
	public static synchronized void setSSLConfiguration(String configFile) throws Exception {
		if(des == null) {
			des = new DESEncrypter();
		}

		Properties props = new Properties();
		FileInputStream fis = new FileInputStream(configFile);

		props.load(fis);
		
		RegistrationConfiguration config = new RegistrationConfiguration(props);

		SocketUtils.setSSLProperties(config.getKeyRingName(),
				config.getTrustStoreName(),
				config.getKeyRingPW(),
				config.getKeyAlias(),
				config.getCrlFilename());

		if(fis != null)
			try { fis.close(); } catch(Exception e) {};
	}

	/**
	 * The WSDL URL is keyed on the interface's fully qualified name, so interfaceClass must be the
	 * interface the remote service is published under.
	 */
	public static Object getProxy(String host, int port, Class interfaceClass) throws Exception {
		String wsdlURL = WebServiceProxyFactory.getWSDLURLForOSGIService(host, port, interfaceClass.getName());
		return WebServiceProxyFactory.getProxy(wsdlURL, interfaceClass);
	}
	
	/**
	 * The bridge is reached like any other service, under OSGIServiceBridge's own class name.
	 */
	public static String[] listOSGIServices(String host, int port) throws Throwable {
		String wsdlURL = WebServiceProxyFactory.getWSDLURLForOSGIService(host, port, OSGIServiceBridge.class.getName());
		OSGIServiceBridge bridge = (OSGIServiceBridge)WebServiceProxyFactory.getProxy(wsdlURL, OSGIServiceBridge.class);
		try {
			return bridge.listOSGIServices();
		}
		catch(UndeclaredThrowableException ute) {
			throw ute.getUndeclaredThrowable();
		}
	}
}
