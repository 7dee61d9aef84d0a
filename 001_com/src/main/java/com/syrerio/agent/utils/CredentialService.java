/*
 * Declares the credential operations other code calls through this interface. Every method except
 * isSecurityEnabled reports failure by throwing AgentManagerException. The two registerAgent
 * overloads differ only in whether a registration ID and password are passed.
 */
package com.syrerio.agent.utils;

import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.ManagerDescription;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * The agent's credentials as an OSGi service: registration with the agent manager, the
 * certificate and revocation list it issues, and the trust store.
 */
public interface CredentialService {

	X509CRL getCRL() throws AgentManagerException;

	/**
	 * This returns nothing, so it can give a negative answer only by throwing
	 * AgentManagerException.
	 */
	void hasValidCredentials() throws AgentManagerException;

	void importTrustedCertificates(String trustStoreName, char[] passWord) throws AgentManagerException;

	boolean isCertificateTrusted(X509Certificate certificate) throws AgentManagerException;

	boolean isSecurityEnabled();

	void registerAgent(AgentDescription agent) throws AgentManagerException;

	/**
	 * The password is a char array rather than a String, so the caller can overwrite it after the
	 * call.
	 */
	void registerAgent(String registrationID, char[] password, AgentDescription agent) throws AgentManagerException;

	void registerManager(String registrationID, char[] password, ManagerDescription manager) throws AgentManagerException;

	void renewCRL() throws AgentManagerException;

	void renewCertificate() throws AgentManagerException;

	void resetCredentials() throws AgentManagerException;
}
