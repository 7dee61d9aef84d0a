/*
 * Two registration calls, one for an agent and one for a manager. Both send a user ID, a password,
 * an EndpointDescription and a KeyWrapper that holds the public key as its algorithm plus Base64
 * X.509 bytes.
 */
package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.RegistrationResults;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;

/** Port of the agent manager's Registration web service. */
public interface Registration
{
    RegistrationResults registerAgent(String userID, String passWord, KeyWrapper publicKey,
        EndpointDescription endpoint, AgentDescription agent) throws AgentManagerException;

    /**
     * Takes the same arguments as registerAgent except the last one, which is a ManagerDescription
     * instead of an AgentDescription.
     */
    RegistrationResults registerManager(String userID, String passWord, KeyWrapper publicKey,
        EndpointDescription endpoint, ManagerDescription manager) throws AgentManagerException;
}
