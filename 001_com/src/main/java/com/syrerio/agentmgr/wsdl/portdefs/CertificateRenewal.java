package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;

/** Port of the agent manager's CertificateRenewal web service. */
public interface CertificateRenewal
{
    /**
     * Only the public key is sent; the private key stays with the caller.
     */
    CertChainResults renewCertificate(KeyWrapper publicKey) throws AgentManagerException;
}
