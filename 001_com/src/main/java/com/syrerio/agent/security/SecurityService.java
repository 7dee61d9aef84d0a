/*
 * Declares the agent security service contract: a check for whether security is enabled, and
 * boolean-returning operations to register the agent and to renew, reset or validate its
 * credentials and CRL.
 */
package com.syrerio.agent.security;

public interface SecurityService {
	public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme Systems\n"
			+ "(C)Copyright Acme Systems 2004.\n" + "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	boolean isSecurityEnabled();
	boolean registerAgent();
	boolean renewAgentCredentials();
	boolean resetAgentCredentials();
	boolean renewAgentCRL();
	boolean validateCredentials();

}
