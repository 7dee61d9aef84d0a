package com.syrerio.agentmgr.wsdl.util;

import com.syrerio.agentmgr.resources.AgentManagerException;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

/** The agent manager's certificate revocation list, DER-encoded. */
public class CRLWrapper extends RemoteResults
{
    private byte[] encoded;

    public byte[] getEncoded()
    {
        return encoded;
    }

    public void setEncoded(byte[] encoded)
    {
        this.encoded = encoded;
    }

    public X509CRL CRL() throws AgentManagerException
    {
        if (encoded == null)
            return null;
        try
        {
            return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(encoded));
        }
        catch (Exception e)
        {
            throw new AgentManagerException(e);
        }
    }
}
