/*
 * Starts and stops the bundle's web service side: start registers a WSProxyServiceImpl as the
 * proxy management service, then picks a listen port and optional SSL socket factory and starts or
 * reuses a WebSvcServer fed by a WebSvrRegBridge service listener. The log tracker created in
 * start is shared by the impl, bridge and server. The svr field outlives stop, so a later start on
 * the same instance reuses the server instead of building a new one.
 */
package com.ibm.pvcws.osgi.proxy.wsj2me;

import com.ibm.osgi.util.logtracker.LogServiceTracker;
import com.ibm.pvcws.proxy.Logger;
import com.ibm.pvcws.proxy.wsj2me.WebSvcServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.net.ssl.SSLServerSocketFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator registers the management service during OSGi startup
 * and shuts it down when the framework stops.  It also starts the web
 * service listener during startup and shuts it down on framework
 * shutdown.
 */
public class Activator implements BundleActivator
{
    /**
     * Kept so stop can unregister the management service; stays null if start never ran.
     */
    private ServiceRegistration WSManService = null;
    private WSProxyServiceImpl wsManImpl = null;
    LogService log;
    
    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start( BundleContext context ) {
    	// The tracker is cast to Logger below, so that cast throws ClassCastException unless the
    	// tracker also implements Logger.
    	log = new LogServiceTracker( context );
        readProperties(context);
        wsManImpl = new WSProxyServiceImpl( context, (Logger) log);
        Properties props = new Properties();
        props.put( "author", "developer" );
        props.put( "description","JSR172 Web Services for OSGI Manager" );
        WSManService = context.registerService( "com.ibm.pvcws.osgi.proxy.WSProxyService", wsManImpl, (java.util.Dictionary) props );

    	// Plain defaults used when the secure-port property is absent: port 6080 with a null
    	// factory.
    	int port = 6080;
    	SSLServerSocketFactory sf = null;
    	String portString = System.getProperty("com.ibm.pvcws.port.secure");
    	if (portString != null) {
    	    try {
		    	port = Integer.parseInt(portString);
		      
		    	// Looks up the SSL factory once; if none is registered, getService returns null
		    	// and the server gets a null factory.
		    	ServiceTracker sfTracker = new ServiceTracker( context, "javax.net.ssl.SSLServerSocketFactory", null );
	    	    sfTracker.open();
	    	    sf = (SSLServerSocketFactory) sfTracker.getService();
	    	    sfTracker.close();
	    	}
    	    catch (Exception e) {
    	    	// Any failure, such as the value "abc" making parseInt throw, resets both to the
    	    	// plain defaults.
    	    	port = 6080;
    	    	sf = null;
    	    }
    	}

      // Create a service listener that bridges web service
      // registrations to the web service server.

    	try
    	{
    		WebSvrRegBridge bridge = new WebSvrRegBridge( context, log );
    		context.addServiceListener( bridge );
    	
    		// A server left from an earlier start is reused and only served again when it no
    		// longer listens.
    		if ( svr == null )
    			svr = new WebSvcServer( port, sf, bridge, (Logger) log );
    		else {
    			boolean isListening = svr.isListeningAndOpen();
    			if (!isListening) 
    			    svr.serve( port, sf);
    		}
    	}
    	catch (IOException e)
    	{
    		log.log(LogService.LOG_ERROR, "Problem starting web service listener", e);
    	}
    }

    WebSvcServer svr = null;
    
    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop( BundleContext context ) {
        log.log( LogService.LOG_INFO,"Unregistering service." );
        if ( WSManService != null )
            WSManService.unregister();
        // Stop the web service server
        if ( svr != null )
            svr.shutdown();        
    }

    private void readProperties( BundleContext context ) {
        Properties props = new Properties();
        // The file is looked for in the bundle's data area; a missing or unreadable file is
        // ignored.
        String basePath = context.getDataFile( "" ).getAbsolutePath();
        try {
            File propertyFile = new File( basePath + File.separatorChar + "wsman.properties" );
            FileInputStream in = new FileInputStream( propertyFile );
            props.load( in );
            in.close();
        } catch ( IOException e ) {
            // do nothing - carry on with no properties.
        }
    }
}
