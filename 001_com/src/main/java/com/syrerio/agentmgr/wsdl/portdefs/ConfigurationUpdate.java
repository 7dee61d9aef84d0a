/*
 * Three update calls, each of which returns RemoteResults. The caller should call
 * formatException() on the result, because the server can put its error in those fields instead of
 * throwing.
 */
package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;
import java.util.Date;

/** Port of the agent manager's ConfigurationUpdate web service. */
public interface ConfigurationUpdate
{
    RemoteResults updateConfiguration(StatusReport currentConfig) throws AgentManagerException;

    /**
     * The only call here that carries a java.util.Date. It sends the same EndpointDescription and
     * ManagerDescription types as Registration.registerManager.
     */
    RemoteResults updateManagerConfiguration(String bindingName, Date date, EndpointDescription endpointData,
        ManagerDescription managerConfig) throws AgentManagerException;

    /**
     * All three arguments are plain Strings.
     */
    RemoteResults updateVersion(String virtualEndpointID, String physicalEndpointID, String extraVersionInfo)
        throws AgentManagerException;
}
