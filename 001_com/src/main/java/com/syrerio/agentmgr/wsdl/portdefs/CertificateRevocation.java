/*
 * Revocation calls, each of which returns RemoteResults. The caller checks the result with
 * formatException(), since the server may report an error there instead of throwing.
 */
package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/** Port of the agent manager's CertificateRevocation web service. */
public interface CertificateRevocation
{
    RemoteResults revokeCertificateBySN(String certSN, boolean announce) throws AgentManagerException;

    /**
     * Both ID forms take raw bytes, unlike the String IDs of AgentQuery.
     */
    RemoteResults revokeCertificateByAgentID(byte[] agentID) throws AgentManagerException;

    RemoteResults revokeCertificateByOSID(byte[] OS_GUID) throws AgentManagerException;
}
