/*
 * Activator of the deployer-bundle stand-in (TPCFabricDeployer.jar): registers its IDeployer service
 * the way the agent's own bundles register theirs, so the connector offers it as a web service and
 * hands it sockets.
 */
package com.syrerio.sanmgmt.endpoint.deployer;

import com.syrerio.agent.utils.OSGIUtils;
import com.syrerio.sanmgmt.endpoint.deployer.interfaces.IDeployer;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class FabricDeployerActivator implements BundleActivator {

	private ServiceRegistration reg = null;

	public void start(BundleContext ctx) throws Exception {
		reg = OSGIUtils.registerService(ctx, IDeployer.class, new FabricDeployer(), null);
	}

	public void stop(BundleContext ctx) throws Exception {
		if (reg != null) {
			reg.unregister();
			reg = null;
		}
	}
}
