package com.syrerio.agent.deployer;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.utils.OSGIUtils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Bundle activator for the Deployer.
 * Registers a new Deployer object as a service and runs its local deploy.
 */
public class DeployerActivator implements BundleActivator
{

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private static final String CLASS = DeployerActivator.class.getName();

    private ServiceRegistration reg = null;

    private Logger logger = null;

    private Tracer tracer = null;

    /**
     * Starts the bundle.
     * Instantiates new Deployer object and registers it as a service.
     */
    public void start(BundleContext ctx) throws Exception
    {
        logger = LogMgr.getEndpointLogger("logger.core");
        tracer = LogMgr.getEndpointTracer("tracer.core");

        //Create and register the Deployer service.
        Deployer d = new Deployer(ctx, logger, tracer);
        // The service is registered before localDeploy runs, so other bundles can look it up while
        // the local deploy is still in progress.
        reg = OSGIUtils.registerService(ctx, deployerServiceClass == null ? 
                (deployerServiceClass = loadClass("com.syrerio.agent.deployer.DeployerService")) : deployerServiceClass, d, null, "deployer");

        //Run the local deploy.
        d.localDeploy();

        logger.log(Logger.INFO_LEVEL, CLASS, "start", "BTC3113I");
    }

    /**
     * Unregister the Deployer service and stop the bundle.
     */
    public void stop(BundleContext ctx) throws Exception
    {
        // The null check lets stop run even when start failed before registering, or after an
        // earlier stop.
        if(reg != null)
        {
            reg.unregister();
            reg = null;
        }
        logger.log(Logger.INFO_LEVEL, CLASS, "stop", "BTC3114I");
        // Cleared only after the final log call, which still needs the logger.
        logger = null;
        tracer = null;
    }
    /**
     * Lazily cached on the first start and kept across later stops and starts.
     */
    static Class deployerServiceClass;
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
