/*
 * Carries a certificate chain as Base64 strings, and certificateChain turns it back into
 * X509Certificate objects in the same order.
 */
package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.RemoteResults;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/** A certificate chain from the agent manager, each certificate DER-encoded in Base64, the end entity first. */
public class CertChainResults extends RemoteResults
{
    private String[] chain;

    public String[] getChain()
    {
        return chain;
    }

    public void setChain(String[] chain)
    {
        this.chain = chain;
    }

    public X509Certificate[] certificateChain() throws AgentManagerException
    {
        // A missing chain yields null rather than an empty array, so callers must handle both
        // cases.
        if (chain == null)
            return null;
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate[] certs = new X509Certificate[chain.length];
            for (int i = 0; i < chain.length; i++)
                certs[i] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(chain[i])));
            return certs;
        }
        catch (Exception e)
        {
            // Any failure is wrapped in AgentManagerException. This covers bad Base64
            // (IllegalArgumentException), DER that cannot be parsed (CertificateException) and a
            // null element. On failure no partial array is returned.
            throw new AgentManagerException(e);
        }
    }
}
