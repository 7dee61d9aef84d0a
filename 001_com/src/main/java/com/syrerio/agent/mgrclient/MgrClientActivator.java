package com.syrerio.agent.mgrclient;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Activator of the agent_mgrclient bundle: offers the MgrClientService the security bundle
 * registers the agent with and the status bundle reports with.
 */
public class MgrClientActivator implements BundleActivator
{
    private ServiceRegistration registration;

    public void start(BundleContext ctx) throws Exception
    {
        // Registered under the class name, which is the name
        // MgrClientService.getAgentDescription(ctx) looks it up by.
        registration = ctx.registerService(MgrClientService.class.getName(), new MgrClientService(), null);
    }

    public void stop(BundleContext ctx) throws Exception
    {
        // Withdraws the service so other bundles stop getting it once this bundle stops.
        registration.unregister();
    }
}
