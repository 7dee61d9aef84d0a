/*
 * Interface with one liveness check, isAlive, which reports whether a connector implementation is
 * up.
 */
package com.syrerio.agent.connector.common;

public interface ConnectorService {
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Vendor\n" + 
		"(C)Copyright Example Vendor 2004.\n" +
		"All Rights Reserved.\n" + 
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public boolean isAlive();
}
