package com.syrerio.agent.mgrclient;

import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.GUIDHelper;

import java.security.cert.CertificateEncodingException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The agent's side of the agent manager: what the agent tells it about itself when it registers
 * and reports its status. Offered as an OSGi service under this class name.
 */
public class MgrClientService
{
    /** The description the registered MgrClientService gives, or this agent's own if none is registered. */
    public static AgentDescription getAgentDescription(BundleContext ctx) throws CertificateEncodingException
    {
        // A null context skips the lookup and falls back to this agent's own description.
        ServiceReference ref = (ctx == null) ? null : ctx.getServiceReference(MgrClientService.class.getName());
        if (ref != null)
        {
            MgrClientService svc = (MgrClientService) ctx.getService(ref);
            if (svc != null)
            {
                try
                {
                    return svc.getAgentDescription();
                }
                finally
                {
                    // Releases the service even when getAgentDescription throws, so its use count
                    // stays balanced.
                    ctx.ungetService(ref);
                }
            }
        }
        // No service is registered, or it went away between lookup and get: this agent is
        // described directly.
        return new MgrClientService().getAgentDescription();
    }

    /** This agent, named by its instance id. */
    public AgentDescription getAgentDescription() throws CertificateEncodingException
    {
        AgentDescription ad = new AgentDescription();
        ad.setID(GUIDHelper.getInstanceId());
        return ad;
    }
}
