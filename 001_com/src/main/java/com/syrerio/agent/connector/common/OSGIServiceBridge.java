/*
 * Remote interface that invokes a method on an OSGi service, named by class name, method name,
 * argument values and parameter types. It also lists service names, which
 * OSGIServiceProxyFactory.listOSGIServices returns.
 */
package com.syrerio.agent.connector.common;

public interface OSGIServiceBridge {
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public Object invoke(String serviceClassName, String methodName, Object[] args, Class[] parameterTypes) throws Exception;
	public String[] listOSGIServices();
}
