package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.client.proxy.CertificateRevocationProxy;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRevocation;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/**
 * The <code>RevocationClient</code> class is used to revoke certificates for the
 * agent 
 */
public class RevocationClient extends AbstractClient implements CertificateRevocation
{

    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
    /** Name of this class. */
    private static final String CLASSNAME = RevocationClient.class.getName();

    /** This string is internal use only. */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Ltd\n"
            + "(C)Copyright Northwind Ltd 2004.\nAll Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";
    
	/**
	 * Revoke a certificate specified by serial #
	 * @param serialNumber - the serial number to revoke
	 * @param fullyQualify - verification flag passed on to the revocation service
	 * @return RemoteResults from revocation
	 */
    public RemoteResults revokeCertificateBySN(
			String serialNumber, boolean fullyQualify)
    throws AgentManagerException
	{
        // Each revocation builds a fresh proxy from the current environment.
        CertificateRevocation cr = getProxy();
		return cr.revokeCertificateBySN(serialNumber, fullyQualify);
	}
	
	/**
	 * Revoke a certificate(s) based on an Agent ID
	 * @param agentID - an Agent's ID
	 * @return RemoteResults from revocation
	 */
    public RemoteResults revokeCertificateByAgentID(byte[] agentID)
    throws AgentManagerException
	{
        CertificateRevocation cr = getProxy();
		// The ID bytes are passed as they are, without hex conversion.
		return cr.revokeCertificateByAgentID(agentID);
	}
	
	/**
	 * Revoke a certificate(s) based on an Endpoint's OS-ID.
	 * @param OS_GUID - the Endpoint's OS ID
	 * @return RemoteResults from revocation
	 */
    public RemoteResults revokeCertificateByOSID(byte[] OS_GUID)
    throws AgentManagerException
	{
        CertificateRevocation cr = getProxy();
		return cr.revokeCertificateByOSID(OS_GUID);
	}

    /**
     * Creates the proxy to be used for certificate revocation
     * @return the proxy
     * @throws AgentManagerException
     */
    CertificateRevocation getProxy()
    throws AgentManagerException
    {
        String host = getEnvironment().getProperty("CertManagement.Host");
        String uri  = getEnvironment().getProperty("CertManagement.Revoke.URI");
        String portName = getEnvironment().getProperty("CertManagement.Revoke.Port");
        
        // Only missing keys are checked; the host key has no Revoke prefix, unlike the URI and
        // port keys.
        if(host == null || uri == null || portName == null)
        {
        	throw new NotRegisteredException();
        }

        // A bad port escapes as an unchecked NumberFormatException.
        int port = Integer.parseInt(portName);
        
        try
        {
        	CertificateRevocationProxy revokeProxy =
        		new CertificateRevocationProxy(
        			"wsdl/CertificateRevocation.wsdl",
        			getSocketFactory(), host, port, uri);
        
        	return revokeProxy;
        }
        catch(AgentManagerException aae)
        {
        	// AgentManagerException is rethrown as is; any other failure is wrapped as a
        	// communication error.
        	throw aae;
        }
        catch(Exception e)
        {
        	throw new AgentMgrCommException(e);
        }
    	
    }
}
