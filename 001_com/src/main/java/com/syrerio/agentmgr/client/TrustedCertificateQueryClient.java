package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.client.proxy.TrustedCertificateQueryProxy;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CallInvocationException;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;

/**
 * Client for the TrustedCertificateQuery port. Each call builds a fresh proxy from the current
 * environment properties, so property changes take effect on the next call.
 */
public class TrustedCertificateQueryClient extends AbstractClient implements TrustedCertificateQuery
{
        private static final String CLASSNAME = TrustedCertificateQueryClient.class.getName();

    /**
     * Creates an new TrustedCertificateQueryClient.
     * 
     */
    public TrustedCertificateQueryClient()
    {
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery#queryTrustedCertificates()
     */
    public CertChainResults queryTrustedCertificates() throws AgentManagerException
    {
        // A new proxy is created on every call; nothing is cached between calls.
        TrustedCertificateQuery trustedCertProxy = null;

        // Obtain a proxy object
        trustedCertProxy = getProxy();

        // Invoke the remote call and return the results
        return (trustedCertProxy.queryTrustedCertificates());
    }
    
    /** Create a proxy from the WSDL file and return it. */
    TrustedCertificateQuery getProxy() throws AgentManagerException
    {
        // Host falls back from Registration.Host to AgentManagerQuery.Host. If neither is set, a
        // CallInvocationException is thrown before any connection is tried.
        String host = null, uri = null, portName = null;

        // Get the host from properties
        host = getEnvironment().getProperty("Registration.Host");
        
        // Default to AgentManagerQuery settings
        if (host == null)
        {
            host = getEnvironment().getProperty("AgentManagerQuery.Host");
            if (host == null)
                throw new CallInvocationException("Null host name");
        }

        // Get the url from properties
        uri = getEnvironment().getProperty("ARS.URI.root");
        
        // ARS.URI.root is used as given. Only the fallback URIs have their last segment removed,
        // because they name a sibling service rather than the root.
        if (uri == null)
        {
            uri = getEnvironment().getProperty("AgentManagerQuery.URI");
            if (uri == null) 
            {
                uri = getEnvironment().getProperty("Registration.URI");
                if (uri == null)
                    uri = "/AgentMgr"; // default            
            }
            
            // For example, "/AgentMgr/AgentManagerQuery" becomes "/AgentMgr", and the default
            // "/AgentMgr" becomes "". Either way the result is then suffixed with
            // "/TrustedCertificateQuery".
            int idx = uri.lastIndexOf("/");
            if (idx >= 0)
            {
                uri = uri.substring(0, idx);  // strip off the last path segment
            }
        }
        
        // Append TrustedCertificateQuery to the uri
        uri = uri + "/TrustedCertificateQuery";

        int port;
        // A missing ARS.port.public means port 9513. A non-numeric value throws
        // NumberFormatException, which is not wrapped.
        portName = getEnvironment().getProperty("ARS.port.public");
        
        // Convert the port to an int
        if (portName == null)
            port = 9513;
        else
            port = Integer.parseInt(portName);
        
        // Create and return the proxy instance
        TrustedCertificateQuery proxy = null;
        try
        {            
            proxy = new TrustedCertificateQueryProxy("wsdl/TrustedCertificateQuery.wsdl",
                                                       getSocketFactory(), host, port, uri);
        }
        catch (AgentManagerException e)
        {
            // AgentManagerException is rethrown unchanged so callers see the original type. Every
            // other construction failure, such as IOException or ClassNotFoundException, is
            // wrapped in AgentMgrCommException.
            throw e;
        }
        catch (Exception e)
        {
            throw new AgentMgrCommException(e);
        }        
        return proxy;         
    }

}
