/*
 * Remote interface called by the CLI. It takes a service name, a command, an argument array and a
 * locale, and the array or locale may be null. It returns output lines to print and reports remote
 * failures as RemoteException.
 */
package com.syrerio.agent.connector.common;

import java.rmi.RemoteException;

public interface CLIService {
	
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public String[] handleCLIRequest(String serviceName, String command, String[] args, String locale) throws RemoteException;
}
