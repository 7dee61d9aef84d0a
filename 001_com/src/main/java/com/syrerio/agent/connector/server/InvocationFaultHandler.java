/*
 * Defines a callback for a failed service invocation that receives the service name, the result
 * text and the parameter types, and returns a status: INSTALL_SUCCESS (0) or INSTALL_FAILED (1).
 */
package com.syrerio.agent.connector.server;

public interface InvocationFaultHandler {
	static final String COPYRIGHT = "\n\n" +
						  "Licensed Materials - Property of Example Vendor\n" +
						  "(C)Copyright Example Vendor 2004.\n" +
						  "All Rights Reserved.\n" +
						  "US Government Users Restricted Rights - Use, duplication \n"
						 +"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
						 +"\n\n" ;
						 					
	static int INSTALL_SUCCESS = 0;
	static int INSTALL_FAILED = 1;

	public int handleFault(String service, String result, Class signature[]);
	
}
