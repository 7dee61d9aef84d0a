/*
 * Connects an OSGi socket service to an AgtServerService server and answers an "alive" CLI
 * command. Once a SocketService can be found, start registers CLI and service-bridge services,
 * wraps the socket service's server socket factory in a SecureHttpServerSocketFactory registered
 * as an SSLServerSocketFactory service, publishes the port and client socket factory as system
 * properties, and starts the server. The instance also listens to framework service events, so a
 * later SocketService or AgtServerService registration calls start, and a SocketService
 * modification runs stop then start. The registration fields and the stopped flag are state shared
 * by start, stop and unregister.
 */
package com.syrerio.agent.connector.server;

import com.ibm.pvcws.osgi.proxy.wsj2me.AgtServerService;
import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.connector.common.CLIService;
import com.syrerio.agent.connector.common.ConnectorService;
import com.syrerio.agent.connector.common.OSGIServiceBridge;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.net.SecureHttpServerSocketFactory;
import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.MessageFormatter;
import com.syrerio.agent.utils.OSGIUtils;
import com.syrerio.agent.utils.SocketService;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.SSLServerSocketFactory;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Connector service implementation. 
 * 
 * This implementation starts the AgtServerService server and utilizes the 
 * socket service to obtain the socket factories used for its connections.
 */
 
public class ConnectorServiceImpl
	implements ConnectorService, CLIProvider, ServiceListener
{

    static private final String COPYRIGHT = "\n\n" +
        "Licensed Materials - Property of Example Vendor\n" +
        "(C)Copyright Example Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n"
        + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
        +
        "\n\n";

    /**
     * Class name passed to every trace and log call.
     */
    private static final String CLASS =
        ConnectorServiceImpl.class.getName();

    /**
     * Static, so shared by all instances; it starts true, and only the constructor can set it
     * false, never back to true. It decides whether a failed server socket factory lookup falls
     * back to the platform default, and whether a client socket factory is published.
     */
    private static boolean secure = true;
    /**
     * Loaded by the constructor; the CLI methods read it, so they depend on an instance having
     * been built first.
     */
    private static ResourceBundle resbundle = null;

	private BundleContext bc = null;
	private ServiceTracker wsosgiServiceTracker = null;
    /**
     * Registration of the SecureHttpServerSocketFactory wrapper; set by start and cleared by stop.
     */
    private org.osgi.framework.ServiceRegistration sslServerSocketFactory =
        null;
	/**
	 * Opened lazily by getSocketService and reset to null whenever it finds no service, so the
	 * next lookup opens a new tracker.
	 */
	private ServiceTracker socketServiceTracker = null;
    private org.osgi.framework.ServiceRegistration osgiServiceBridge = null;
    private org.osgi.framework.ServiceRegistration cliService = null;
    private org.osgi.framework.ServiceRegistration connectorService = null;
    private Logger logger = null;
    private Tracer tracer = null;
    /**
     * Set false by start and true by stop, so repeated stop calls with no start in between do
     * nothing.
     */
    private boolean stopped = false;

    private static final String SERVICECHANGED = "serviceChanged";
    /**
     * serviceChanged compares this property with the SocketService class name to recognise socket
     * service events.
     */
    private static final String SERVICE_PID = "service.pid";
    private static final String START = "start";
    private static final String STOP = "stop";
    private static final String UNREGISTER = "unregister";
    private static final String GETSOCKETSERVICE = "getSocketService";

	/**
	 * The constructor (typically) then starting everything.
	 * 
	 * @param bc BundleContext for registering / retrieving OSGI services.
	 * @param logger Method logger implementation.
	 * @param tracer Method flow tracer.
	 */
	public ConnectorServiceImpl( BundleContext bc, Logger logger, Tracer tracer )
	{
        resbundle =
            MessageFormatter
                .getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");
        // Only the value "false", in any letter case, turns secure mode off; a missing or
        // different value leaves it unchanged.
        String val = System.getProperty("com.syrerio.agent.net.secure");
        if (val != null && val.equalsIgnoreCase("false"))
            secure = false;

		this.bc = bc;
		this.logger = logger;
		this.tracer = tracer;
		this.wsosgiServiceTracker = null;
        this.sslServerSocketFactory = null;
		this.socketServiceTracker = null;
        this.osgiServiceBridge = null;
        this.cliService = null;
        this.connectorService = null;

        // initialize first.
        if (bc != null)
        {
            // Work begins in the constructor: with a socket service present, start runs at once;
            // otherwise the instance registers itself as a listener with no filter and waits for
            // serviceChanged. A null bc does neither.
            Object ss = getSocketService(bc);
            if (ss == null)
            {
                bc.addServiceListener(this);
                System.out.println("socket service is not available");
            }
            else
            {
                System.out.println("socket service is available");
                start();
            }
        }
    }

	/* (non-Javadoc)
	 * @see com.syrerio.agent.connector.common.ConnectorService#isAlive()
	 */
	public boolean isAlive()
	{
		// Returns true unconditionally; no field or service is checked.
		return true;
	}

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CLIProvider#handleCLICommand(java.lang.String, java.lang.String[], java.lang.String)
     */
    public String[] handleCLICommand(String cmd, String args[], String locale)
        throws RemoteException
    {

        // cmd must not be null; the match ignores case, so "ALIVE" also works. args and locale are
        // not used, and any other command, including an empty one, gets the help lines.
        if (cmd.equalsIgnoreCase("alive"))
            return new String[] { MessageFormatter.getLocalizedMessage(
                resbundle, "BTC4022I") };
        else
            return handleCLIHelp(locale);
    }

    /* (non-Javadoc)
     * @see com.syrerio.agent.utils.CLIProvider#handleCLIHelp(java.lang.String)
     */
    public String[] handleCLIHelp(String locale) throws RemoteException
    {
        // Two lines: a localized header, then the tab-indented alive command with its localized
        // description. The locale argument is ignored; messages come from the shared bundle.
        String val[] =
            {
                    MessageFormatter.getLocalizedMessage(resbundle,
                        "BTC4019I"),
                    "\talive - "
                        + MessageFormatter.getLocalizedMessage(resbundle,
                            "BTC4023I") };
        return val;
    }

    /**
     * This method listens for when a new socket service service is registered.  When a service
     * has been registered, the listener initializes the socket server 
     * using the server socket factory from the SocketService. Then, it starts the
     * AgtServerService server.
     * <p> When the socket service is modified, everything is stopped and started again.
     * <p> While the connector is not started (start found no AgtServerService), the
     * registration of an AgtServerService starts it when the socket service is available.
     * @param event The details of this event
     */
    
    public void serviceChanged(ServiceEvent event)
    {
        // Read once so the entry and exit traces of one call pair up even if tracing is switched
        // mid-call.
        boolean traceEnabled = tracer.isTracing();
        if ( traceEnabled ) {
            tracer.traceEntry(CLASS, SERVICECHANGED, bc);
        }
        // With no listener filter, every framework service event arrives here; the socket service
        // is recognised by its service.pid, not its objectClass.
        Object pid = event.getServiceReference().getProperty(SERVICE_PID);
        if (pid != null && pid.equals(SocketService.class.getName()))
        {
            int type = event.getType();
            // Socket service events of other types, such as UNREGISTERING, change nothing.
            if (type == ServiceEvent.REGISTERED)
            {
                if ( traceEnabled )
                    tracer
                        .trace(
                            8,
                            CLASS,
                            SERVICECHANGED,
                            "Socket service was located. Initializing / starting server socket...");
                start();
            }
            else if (type == ServiceEvent.MODIFIED)
            {
                if ( traceEnabled ) {
                    tracer
                        .trace(
                            8,
                            CLASS,
                            SERVICECHANGED,
                            "Socket server was modified. Re-initializing / re-starting server socket...");
                } 
                // stop runs before start so the old registrations and server are removed first;
                // otherwise start would overwrite the registration fields and leave the earlier
                // registrations in place.
                stop();
                start();
            }
        }
        else if (event.getType() == ServiceEvent.REGISTERED && wsosgiServiceTracker == null
            && Arrays.asList((String[]) event.getServiceReference().getProperty(Constants.OBJECTCLASS))
                .contains(AgtServerService.class.getName())
            && getSocketService(bc) != null)
        {
            // Retries start after a run that found no AgtServerService: that path ended in stop,
            // which leaves wsosgiServiceTracker null. A REGISTERED event whose objectClass list
            // includes AgtServerService, with a socket service present, then triggers start. A
            // non-null tracker means start already succeeded, so such events are ignored.
            start();
        }
        if ( traceEnabled )
            tracer.traceExit(CLASS, SERVICECHANGED);
    }

    /** 
     * This method registers the CLI and service bridge services and 
     * starts the AgtServerService server. When no AgtServerService is
     * registered yet, it stops again and waits for one (serviceChanged).
     */
    public void start()
    {
        boolean traceEnabled = tracer.isTracing();
        if (traceEnabled)
        {
            tracer.traceEntry(CLASS, START, bc);
        }
        // Cleared first so that both the stop call on the no-server path below and any later stop
        // do their cleanup.
        stopped = false;
        // register cli service
        CLIServiceImpl cli = new CLIServiceImpl(bc);
        this.cliService =
            OSGIUtils
                .registerService(bc, CLIService.class, cli, null, "cli");

        // register service bridge.
        OSGIServiceBridge bridge = new OSGIServiceBridgeImpl(bc);
        this.osgiServiceBridge =
            OSGIUtils.registerService(bc, OSGIServiceBridge.class, bridge,
                null);

        // obtain server socket factory from socket service.
        SocketService ss = getSocketService(bc);
        javax.net.ServerSocketFactory sSockFact = null;
        try
        {
            // If this throws in secure mode, the error is only logged and sSockFact stays null, so
            // the wrapper below is built around null; in non-secure mode the platform default
            // ServerSocketFactory is used instead.
            sSockFact = ss.getServerSocketFactory();
        }
        catch (Exception e)
        {
            tracer.traceException(CLASS, START, e);
            // log an error if secure comm is required, otherwise use the default factory
            if (secure)
                logger.logException(Logger.ERROR_LEVEL, CLASS, START, null, null,
                    e);
            else
                sSockFact = ServerSocketFactory.getDefault();
        }

        // register the server socket factory as an SSLServerSocketFactory service.
        SecureHttpServerSocketFactory ssf =
            new SecureHttpServerSocketFactory(sSockFact);
        // The handler gets the same bridge instance registered just above.
        com.syrerio.agent.connector.server.OSGIServiceSocketPathHandler handler =
            new com.syrerio.agent.connector.server.OSGIServiceSocketPathHandler(
                bc, bridge);
        ssf.registerPathHandler("/osgi/socket", handler);
        
        // Registered under the SSLServerSocketFactory class name with no properties, so lookups by
        // that class receive this wrapper.
        this.sslServerSocketFactory =
            bc.registerService(SSLServerSocketFactory.class.getName(), ssf,
                null);

		String host = "localhost";
		int port = ConfigurationService.DEFAULT_PORT;
		// getPort runs first, so if only getHost throws, the configured port is kept and host
		// stays "localhost"; if getPort throws, DEFAULT_PORT is kept. Either failure is logged and
		// start goes on.
		try
		{
			port = ConfigurationService.getPort();
			host = ConfigurationService.getHost();
		}
		catch (Exception e)
		{
			logger.logException(Logger.ERROR_LEVEL, CLASS, START, "BTC4033I", null, e );
			if (traceEnabled)
			{
				tracer.traceException(CLASS, START, e);
			}
		}
		// Published as a string and overwritten on every start.
		System.setProperty("com.ibm.pvcws.port.secure", String.valueOf(port));

        if (secure)
        {
            // obtain client socket factory from the socket service.
            javax.net.SocketFactory socketFactory = null;
            try
            {
                socketFactory = ss.getSocketFactory();
            }
            catch (Exception e)
            {
                tracer.traceException(CLASS, START, e);
                logger.logException(Logger.ERROR_LEVEL, CLASS, START, null, null,
                    e);
            }
            // put is used rather than setProperty because the value is a SocketFactory object, not
            // a String. If the lookup failed, nothing is stored and any earlier value stays.
            if (socketFactory != null)
                System.getProperties().put("com.ibm.pvcws.SSLSocketFactory",
                    socketFactory);
        }

        // A new tracker is made on each start; stop closes it and sets the field to null.
        wsosgiServiceTracker =
            new ServiceTracker(bc, AgtServerService.class.getName(),
                null);
        wsosgiServiceTracker.open();
        AgtServerService wsosgi =
            (AgtServerService) wsosgiServiceTracker.getService();
        // No server is registered yet, so stop undoes the registrations made above and closes this
        // tracker. The listener is then added so that a later AgtServerService registration
        // re-enters start through serviceChanged.
        if (wsosgi == null)
        {
            stop();
            bc.addServiceListener(this);
            return;
        }
        // ConnectorService is registered only after the server has started, so it is never
        // registered on the no-server path.
        wsosgi.startServer();

        // register the connector service
        this.connectorService =
            OSGIUtils.registerService(bc, ConnectorService.class, this, null,
                "connector");
        System.out.println("connector service is registered");

        logger.log(Logger.INFO_LEVEL, CLASS, START, "BTC4003I");

        if (traceEnabled)
        {
            tracer.traceExit(CLASS, START);
        }
        // Ready!
		logger.log(Logger.INFO_LEVEL, CLASS, START, "BTC0008I" );
		System.out.println("Tivoli Common Agent is ready for autonomic on demand e-business" );
    }

    /**
     *  This method unregisters the connector service, stops the 
     *  AgtServerService server, and unregisters the CLI service, the OSGI 
     *  service bridge and the server socket factory service.
     */
    public void stop()
    {
        boolean traceEnabled = tracer.isTracing();
        if (traceEnabled)
        {
            tracer.traceEntry(CLASS, STOP, bc);
        }
        
        // The guard makes stop act once per start. Teardown runs in reverse of start: the
        // connector registration first, then the server, then the CLI, bridge and socket factory
        // registrations.
        if (!stopped) {
            if (connectorService != null)
            {
                connectorService.unregister();
                connectorService = null;
            }
            
            if (wsosgiServiceTracker != null)
            {
                // getService can return null if the server service has gone; the tracker is closed
                // in either case.
                AgtServerService wsosgi =
                    (AgtServerService) wsosgiServiceTracker
                        .getService();
                if (wsosgi != null)
                    wsosgi.stopServer();
                wsosgiServiceTracker.close();
                wsosgiServiceTracker = null;
                
            }
            
            if (cliService != null)
            {
                cliService.unregister();
                cliService = null;
            }
            if (osgiServiceBridge != null)
            {
                osgiServiceBridge.unregister();
                osgiServiceBridge = null;
            }
            if (sslServerSocketFactory != null)
            {
                sslServerSocketFactory.unregister();
                sslServerSocketFactory = null;
            }
            stopped = true;
        }
        
        if (traceEnabled)
        {
            tracer.traceExit(CLASS, STOP);
        }

    }
    
    /**
     *  This method unregisters the connector service.
     */
    public void unregister() {
        boolean traceEnabled = tracer.isTracing();
        if (traceEnabled)
        {
            tracer.traceEntry(CLASS, UNREGISTER, bc);
        }
        
        // Only the connector registration is removed, and the server and other services keep
        // running. A later stop skips this step because the field is now null.
        if (connectorService != null)
        {
            connectorService.unregister();
        	connectorService = null;
        }
        
        if (traceEnabled)
        {
            tracer.traceExit(CLASS, UNREGISTER);
        }        
    }

    /** 
     * This method returns the SocketService from the current BundleContext. 
     * @param ctx Bundlecontext.
     * @return Socket service, or null if it is not available.
     */
    private SocketService getSocketService(BundleContext ctx)
    {
        SocketService ss = null;
        try
        {
            // The tracker is reused across calls for as long as it keeps finding a service.
            if (socketServiceTracker == null)
            {
                socketServiceTracker =
                    new ServiceTracker(ctx, SocketService.class.getName(),
                        null);
                socketServiceTracker.open();
            }
            Object obj = socketServiceTracker.getService();
            if (obj != null)
            {
                ss = (SocketService) obj;
            }
            else
            {
                // Dropping the reference when nothing is found makes the next call open a fresh
                // tracker; null is returned.
                socketServiceTracker = null;
            }
        }
        catch (Exception e)
        {
            // Any exception is swallowed and null is returned; the message is recorded only when
            // tracing is on.
            if (tracer.isTracing())
            {
                tracer
                    .trace(
                        8,
                        CLASS,
                        GETSOCKETSERVICE,
                        "Connector Service could not locate SocketService, but will wait until this service is registered: " + e.getLocalizedMessage());
            }
        }
        return ss;
    }
}
