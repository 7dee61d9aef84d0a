/*
 * Builds wsosgi WSDL URLs for OSGi services and turns them into typed proxies with WSDLProxy. The
 * static initializer runs before any proxy exists and sets a system property that names
 * SecureSocketFactory as the SSL socket factory the proxy library uses.
 */
package com.syrerio.agent.connector.client;

import com.ibm.pvcws.proxy.wsj2me.WSDLProxy;
import com.syrerio.agentmgr.resources.ipaddress.IPAddressUtils;

public class WebServiceProxyFactory {
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	static {
		// need to set this so the WSDL proxy uses our SSL socket via a socket factory
		System.setProperty("com.ibm.pvcws.SSLSocketFactory", "com.syrerio.agent.net.SecureSocketFactory");
	}
	
	public static Object getProxy(String wsdlURL, Class interfaceClass) throws Exception {
		return WSDLProxy.getProxy(interfaceClass, wsdlURL, null, null);
	}
	
	public static String getWSDLURLForOSGIService(String host, int port, String serviceName) {
		if (IPAddressUtils.isIPv6LiteralAddress(host)) {
			host = "[" + host + "]";
		}
		return "wsosgi://" + host + ":" + port + "/ws/pid/" + serviceName + "?wsdl";
	}
}
