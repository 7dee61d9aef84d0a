package com.syrerio.agentmgr.credentialmgr;

import com.syrerio.agentmgr.client.proxy.CRLRequestProxy;
import com.syrerio.agentmgr.client.proxy.CertificateRenewalProxy;
import com.syrerio.agentmgr.client.proxy.RegistrationProxy;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.RegistrationResults;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRenewal;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;
import com.syrerio.agentmgr.wsdl.util.CRLWrapper;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

import javax.net.SocketFactory;

/**
 * This is the default PKI Client class.  This class will do the following:
 *     1) Manage retrieval of agents CRL from the CA
 *     2) Manage agent certificate renewal with CA
 *     3) Agent registrations                                                  
 * 
 *
 */
public class ARSPKIClient
extends AbstractPKIClient
{
	// Internal debugging constants //////////////////////////////////////////

	private static final String CLASSNAME = ARSPKIClient.class.getName();

	// Instance variables //////////////////////////////////////////////////////
	
	/** The date of the last failed attempt to get a CRL */
	private Date m_lastCRLLookupFailure = null;
	
	/** How many minutes to delay before trying again. */
	private int m_crlRetryInterval = 60; // minutes
				
	/** The maximum number of times to attempt to retrieve a CRL. */
	private int m_crlRetryMax = 3;

	/** The number of times the client has tried to get a CRL */
	private int m_crlRretryCount = 0;

	//
	// Constructor 
	//
	
	public ARSPKIClient()
	{
		super();
	}

	//
	// Instance methods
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
	public X509Certificate[] 
	registerAgent(String registrationID,
				   char[] passWord, 
				   PublicKey publicKey,
				   EndpointDescription endpoint,
				   AgentDescription agent)
	throws AgentManagerException
	{
		
		// Create the service interface
		Registration reg = null;
		
        String host  = getEnvironment().getProperty("Registration.Host");
        String uri   = getEnvironment().getProperty("Registration.URI");
        // If the port property is missing or not numeric, parseInt throws NumberFormatException
        // before any connection is tried, and it is not wrapped.
        int port     = Integer.parseInt(getEnvironment().getProperty("Registration.Port"));
		try
		{
			reg = new RegistrationProxy("wsdl/Registration.wsdl", 
										getSocketFactory(),
										host,
										port,
										uri
										);
		}
		catch (Exception e)
		{
			// Only failures while building the proxy are wrapped as communication errors. Failures
			// in the service call itself propagate as thrown.
			throw new AgentMgrCommException(e);
		}
		
		// Call the service
		RegistrationResults results = reg.registerAgent(registrationID,
														new String(passWord),
														new KeyWrapper(publicKey),
														endpoint,
														agent
														);
		
		return results.certificateChain();
	}
	

	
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
	public X509Certificate[] 
	registerManager(String registrationID, 
					 char[] passWord, 
					 PublicKey publicKey,
					 EndpointDescription endpoint,
					 ManagerDescription manager)
	throws AgentManagerException
	{
		// Create the service interface
		Registration reg = null;

		String host  = getEnvironment().getProperty("Registration.Host");
		String uri   = getEnvironment().getProperty("Registration.URI");
		// Registration uses the same host, URI and port properties for managers as for agents.
		int port     = Integer.parseInt(getEnvironment().getProperty("Registration.Port"));

		try {
			reg = new RegistrationProxy("wsdl/Registration.wsdl", 
										getSocketFactory(),
										host,
										port,
										uri);
		}
		catch (Exception e) {
			throw new AgentMgrCommException(e);
		}
				
		// Invoke the service
		RegistrationResults results = reg.registerManager(
															registrationID,
															new String(passWord),
															new KeyWrapper(publicKey),
															endpoint,
															manager
														  );
			
		return results.certificateChain();
	}
    
	
	/**
	 * Renews the certificate.
	 *
	 * @param currentCertificate
	 * @param curentPrivateKey
	 * @param newPublicKey
	 * @return X509Certificate[] containing the certificate chain.
	 */
	public X509Certificate[] 
	renewCertificate(X509Certificate currentCertificate,
					  PrivateKey curentPrivateKey,
					  PublicKey newPublicKey)
	throws AgentManagerException
	{
		X509Certificate[] certChain = null;

		// Create the service interface
		CertificateRenewal renewal = null;

		String host  = getEnvironment().getProperty("CertManagement.Host");
		String uri   = getEnvironment().getProperty("CertManagement.Renewal.URI");
		int port     = Integer.parseInt(getEnvironment().getProperty("CertManagement.Renewal.Port"));
		try {
			
			renewal = new CertificateRenewalProxy("wsdl/CertificateRenewal.wsdl", 
												  getSocketFactory(),
												  host,
												  port,
												  uri);
		}
		catch (Exception e) {
			throw new AgentMgrCommException(e);
		}

		// Only the new public key is sent. The current certificate and private key are accepted
		// but not passed in this call.
		CertChainResults results = renewal.renewCertificate(new KeyWrapper(newPublicKey));		
		certChain = results.certificateChain();
        
		return certChain;
	}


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
	public X509CRL getCRL() throws AgentManagerException {
		
		X509CRL crl = null;
		// First we need to ensure client is currently allowed to retrieve a crl.
		// This is a basic delay algorithm.

		if( m_lastCRLLookupFailure != null ) {
						
			// Retries are throttled. Within an interval of m_crlRetryInterval minutes (default 60)
			// after the last failure, the CA is tried only while m_crlRretryCount is below
			// m_crlRetryMax (default 3).
			Date now = new Date( System.currentTimeMillis() );
			
            // Convert m_lastCRLLookupFailure to Calendar
            Calendar giveUp = Calendar.getInstance();
            giveUp.setTime(m_lastCRLLookupFailure);
            
			// Add the retry interval in minutes
            giveUp.add(Calendar.MINUTE, m_crlRetryInterval);

            /* Once the retry interval has passed, restart it from now
             * and try the CA again.
			 */
			if (giveUp.before(now) )
			{
				// Once the interval has passed, the window restarts from now, but the counter is
				// not reset. So after the maximum is reached, the CA is tried about once per
				// interval until a lookup succeeds.
				m_lastCRLLookupFailure = now;
			}
			else
			{
				//check if reached retry max count
				if(m_crlRretryCount >= m_crlRetryMax)
				{
					// A null CRL means the check could not be made now. Callers must treat null as
					// "unknown", not as a failure.
					return null; //just move on, can't check right now
				}
			}
		}
		
		// Catch all exceptions so the client can still run during network outages ... etc 
		try{
			// A failure is reported by returning null rather than throwing, so callers can carry
			// on during network outages.
			crl = getCRLFromCA();
				
			// Reset the lookup failure flag on success
			m_lastCRLLookupFailure = null;
			// Only a success clears both the failure time and the counter.
			m_crlRretryCount = 0;
		}
		catch(AgentManagerException ame) 
		{ 
			/* If m_lastCRLLookupFailure is non-null,
			 * we were here because of a prior failure
			 */
			if (m_lastCRLLookupFailure != null)
			{
				// The first failure only records the time. Later failures inside a window each add
				// one, so the CA is tried m_crlRetryMax + 1 times before calls start returning
				// null.
				m_crlRretryCount++;
			}
			else{
				m_lastCRLLookupFailure = new Date( System.currentTimeMillis() );
			}
			
			crl = null; 
		}
		return crl;
	}
		

	
	
	
	/**
	 * Retrieves CRL from CA
	 * @return X509CRL
	 * @throws AgentManagerException
	 */
	private X509CRL getCRLFromCA() throws AgentManagerException 
	{
		CRLRequest CRLReq = null;

		// Create the service interface that points to the Cert Authority
		try {
			String host = getEnvironment().getProperty("CertManagement.Host");
			String uri = getEnvironment().getProperty("CertManagement.CRL.URI");
			// A missing or non-numeric port causes an exception here, which is wrapped as
			// AgentManagerException. getCRL then counts it as a failed lookup.
			int port = Integer.parseInt(getEnvironment().getProperty("CertManagement.CRL.Port"));
			// Create the CRL Object
			CRLReq = new CRLRequestProxy("wsdl/CRLRequest.wsdl", SocketFactory.getDefault(), host, port, uri);
		} catch (Exception e) {
			throw new AgentManagerException(e);
		}

		// Call the service
		CRLWrapper crl = CRLReq.getCRL();

		return crl.CRL();
	}

}
