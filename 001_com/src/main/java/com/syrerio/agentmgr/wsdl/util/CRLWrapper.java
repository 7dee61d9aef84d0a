/*
 * Carries a CRL as Base64 text for transport and parses it only on request. Any error the server
 * reports travels in the RemoteResults fields this class inherits.
 */
package com.syrerio.agentmgr.wsdl.util;

import com.syrerio.agentmgr.resources.AgentManagerException;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Base64;

/** The agent manager's certificate revocation list, DER-encoded in Base64. */
public class CRLWrapper extends RemoteResults
{
    /**
     * Base64 of the DER bytes; null when no CRL was set.
     */
    private String encoded;

    public String getEncoded()
    {
        return encoded;
    }

    public void setEncoded(String encoded)
    {
        this.encoded = encoded;
    }

    /**
     * Decodes and parses again on each call, with no caching. A null field gives null instead of
     * an exception.
     */
    public X509CRL CRL() throws AgentManagerException
    {
        if (encoded == null)
            return null;
        try
        {
            // The basic decoder throws IllegalArgumentException on any character outside the
            // Base64 alphabet, line breaks included. The catch below wraps that in
            // AgentManagerException together with any parse error.
            return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(Base64.getDecoder().decode(encoded)));
        }
        catch (Exception e)
        {
            throw new AgentManagerException(e);
        }
    }
}
