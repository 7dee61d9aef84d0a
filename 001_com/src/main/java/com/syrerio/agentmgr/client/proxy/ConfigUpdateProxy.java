package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.wsdl.portdefs.ConfigurationUpdate;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.io.IOException;
import java.util.Date;

import javax.net.SocketFactory;

/**
 * 
 * ConfigUpdateProxy Class.
 * <p>
 * 
 */

public class ConfigUpdateProxy extends WSDLClient implements ConfigurationUpdate
{
    /**
     * Proxy for the ConfigurationUpdate port. All three operations go through invokeStdOp and
     * return its RemoteResults directly.
     */
    private static final String CLASSNAME = ConfigUpdateProxy.class.getName();

    /**
     * Creates a new ConfigUpdateProxy. Also, initializes the proxy and
     * retrieves operations and metadata.
     * 
     * @param wsdlFile the WSDL file.
     * @param factory the socket factory.
     * @param host the destination Agent Manager Host name.
     * @param port the destination Agent Manager port.
     * @param url the destination Agent Manager URL.
     * @exception AgentManagerException if an exception has occurred at the
     *                AgentManager.
     * @exception IOException if an exception has occurred connecting with the
     *                Agent Manager.
     * @exception NoSuchFieldException if an exception has occurred getting the
     *                URL.
     * @exception ClassNotFoundException if an exception has occurred getting
     *                the URL.
     */
    public ConfigUpdateProxy(final String wsdlFile, final SocketFactory factory, final String host, final int port, final String url)
        throws AgentManagerException, IOException, NoSuchFieldException, ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Update an agent's configuration with Agent Manager.
     * 
     * @param currentConfig the current configuration of the agent.
     */
    public RemoteResults updateConfiguration(StatusReport currentConfig) throws AgentManagerException
    {
        Object[] params = new Object[1];
        params[0] = currentConfig;
        return invokeStdOp("updateConfiguration", params);
    }

    /* (non-Javadoc)
     * @see com.syrerio.agentmgr.wsdl.portdefs.ConfigurationUpdate#updateManagerConfiguration(java.lang.String, java.util.Date, com.syrerio.agentmgr.resources.EndpointDescription, com.syrerio.agentmgr.resources.ManagerDescription)
     */
    public RemoteResults updateManagerConfiguration(String bindingName, Date date, EndpointDescription endpointData, ManagerDescription managerConfig)
        throws AgentManagerException
    {
        // The array order bindingName, date, endpointData, managerConfig must match the remote
        // operation signature.
        final Object[] params = {bindingName, date, endpointData, managerConfig};
        return invokeStdOp("updateManagerConfiguration", params);
    }

    /* (non-Javadoc)
     * @see com.syrerio.agentmgr.wsdl.portdefs.ConfigurationUpdate#updateVersion(java.lang.String, java.lang.String, java.lang.String)
     */
    public RemoteResults updateVersion(String virtualEndpointID, String physicalEndpointID, String extraVersionInfo)
        throws AgentManagerException
    {
        // The order virtualEndpointID, physicalEndpointID, extraVersionInfo must match the remote
        // operation.
        Object[] params = {virtualEndpointID, physicalEndpointID, extraVersionInfo};
        return invokeStdOp("updateVersion", params);
    }


}
