package com.syrerio.agentmgr.credentialmgr;

import com.syrerio.agentmgr.client.AbstractClient;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.util.security.CRLProvider;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * This class defines the interface to be implemented by PKI Clients.
 * PKI Clients perform the following tasks:
 *     1) Manage retrieval of agents CRL from the CA
 *     2) Manage agent certificate renewal with CA
 *     3) Agent registrations                                                  
 * 
 * 
 */
public abstract class AbstractPKIClient extends AbstractClient implements CRLProvider
{
	// Internal debugging constants //////////////////////////////////////////

	private static final String CLASSNAME = AbstractPKIClient.class.getName();

	//
	// Constructor 
	//
	
	public AbstractPKIClient()
	{
		// Subclasses get their environment and socket factory from AbstractClient, and the shown
		// implementation reads all endpoint properties through getEnvironment().
		super();
	}	

	//
	// Instance Methods
	//		
				
	/**
	 * Register this agent with the specified CA.
	 *
	 * @param registrationID
	 * @param passWord
	 * @param publicKey
	 * @param endpoint
	 * @param agent
	 * @return X509Certificate[] containing the certificate chain.
	 */
	public abstract X509Certificate[] 
	registerAgent(String registrationID,
				   char[] passWord, 
				   PublicKey publicKey,
				   EndpointDescription endpoint,
				   AgentDescription agent)
	throws AgentManagerException;
	
	
	/**
	 * Register a manager with the CA.
	 *
	 * @param registrationID - The ID to register with the CA.
	 * @param passWord - The password associated with the ID.
	 * @param publicKey - The auto-generated public key.
	 * @param endpoint - The actual endpoint.
	 * @param manager - The manager to register.
	 * @return X509Certificate[] containing the certificate chain.
	 */
	public abstract X509Certificate[] 
	registerManager(String registrationID, 
					 char[] passWord, 
					 PublicKey publicKey,
					 EndpointDescription endpoint,
					 ManagerDescription manager)
	throws AgentManagerException;
    
	
	/**
	 * Renews the certificate.
	 *
	 * @param currentCertificate
	 * @param curentPrivateKey
	 * @param newPublicKey
	 * @return X509Certificate[] containing the certificate chain.
	 */
	public abstract X509Certificate[] 
	renewCertificate(X509Certificate currentCertificate,
					  PrivateKey curentPrivateKey,
					  PublicKey newPublicKey)
	throws AgentManagerException;

	//	******************************************************************
	//	Instance methods to manage retrieval of agents CRL 
	//	from the CA 
	//********************************************************************

	//
	// CRL Provider class methods
	//
	
	/**
	 * 
	 * @see com.syrerio.agentmgr.util.security.CRLProvider#getCRL()
	 */
	abstract public X509CRL getCRL() throws AgentManagerException;
}
