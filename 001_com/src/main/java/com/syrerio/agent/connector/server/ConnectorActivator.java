package com.syrerio.agent.connector.server;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator for the connector bundle.
 * <p>
 * On start, the activator creates a ConnectorService instance, which is 
 * registered in the OSGI Service Registry when the things are ready for it.
 * <p>
 * On stop, the connector service will be terminated gracefully.
 */

public class ConnectorActivator
    implements BundleActivator
{
    private static final String COPYRIGHT = "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "(C)Copyright Example Vendor 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
      "\n\n";
    
    private static final String CLASS = ConnectorActivator.class.getName();
    private Logger logger = LogMgr.getEndpointLogger("logger.core");
    private Tracer tracer = LogMgr.getEndpointTracer("tracer.core");
    
    private ConnectorServiceImpl connector = null;

    private static final String START="start";
    private static final String STOP="stop";

    /** Standard OSGI activator constructor */
    public ConnectorActivator()
    {
    }

    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 * 
     * Start the connector service. This method throws any exception 
     * which occurs while starting the connector that will can be caught by 
     * the agent service framework for client notification.
     */

    public void start(BundleContext bc) throws Exception
    {
        // The flag is read once, so entry and exit traces stay paired even if tracing changes
        // during the call.
        boolean traceEnabled = tracer.isTracing();
        if ( traceEnabled )
            tracer.traceEntry(CLASS, START, bc);

        // The constructor either starts the server at once or waits for the socket service, so
        // start may return before the server runs.
        connector = new ConnectorServiceImpl(bc, logger, tracer);
        
        if ( traceEnabled )
            tracer.traceExit(CLASS, START );
    }

    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     * 
     * This method throws any exception which occurs during the stop process 
     * to the agent service framework for client notification.
     */
    public void stop(BundleContext bc) throws Exception
    {
        boolean traceEnabled = tracer.isTracing();
        if ( traceEnabled )
            tracer.traceEntry(CLASS, STOP, bc);

        // Relies on start having set connector. A second stop is a no-op inside the connector, and
        // exceptions reach the framework.
        connector.stop();

        logger.log(Logger.INFO_LEVEL, CLASS, STOP, "BTC4004I");
        
        if ( traceEnabled )
            tracer.traceExit(CLASS, STOP );
    }
}
