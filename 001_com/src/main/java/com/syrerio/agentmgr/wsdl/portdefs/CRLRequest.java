package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.util.CRLWrapper;

/** Port of the agent manager's CRLRequest web service. */
public interface CRLRequest
{
    /**
     * Returns the list wrapped for transport, not as an X509CRL.
     */
    CRLWrapper getCRL() throws AgentManagerException;
}
