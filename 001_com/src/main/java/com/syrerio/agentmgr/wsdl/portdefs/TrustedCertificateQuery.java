package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertChainResults;

/** Port of the agent manager's TrustedCertificateQuery web service. */
public interface TrustedCertificateQuery
{
    /**
     * Takes no arguments; the trusted chain comes back in CertChainResults.
     */
    CertChainResults queryTrustedCertificates() throws AgentManagerException;
}
