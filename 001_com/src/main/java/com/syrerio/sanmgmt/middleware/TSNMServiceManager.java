/*
 * Hosts the server's services in one process. main takes the shared instance, starts it on
 * ServiceRegistry.getPort() and adds a shutdown hook that calls stop. start registers the manager
 * itself, then works through the tpc.services entries in order: it creates each service, registers
 * it and runs its startup, keeping in the started list only the names whose startup returned true.
 * Next it loads the role mappings and opens a listener socket whose accept thread answers each
 * connection on a thread of its own. stop reverses this, and the started list also feeds
 * getListOfServices. start and stop are synchronized on the instance, so they do not interleave.
 */
package com.syrerio.sanmgmt.middleware;

import com.syrerio.sanmgmt.endpoint.manager.AgentManagerData;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.sanmgmt.middleware.interfaces.IServiceManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The service host of the server: creates the services named in the settings (tpc.services,
 * "name=class" pairs), registers and starts them, and answers remote calls on the port setting
 * until it is stopped. A service that cannot be created or started is reported and left out.
 */
public class TSNMServiceManager implements IServiceManager {

    public static final String NAME = "ServiceManager";

    private static TSNMServiceManager instance;

    /**
     * Zero until start runs; getElapseTime measures from it.
     */
    private long startupTime;
    /**
     * Raw list of service names, kept in the order their startups succeeded; stop walks it
     * backwards.
     */
    private final List started = new ArrayList();
    /**
     * Null before start; stop closes it, which ends the accept loop.
     */
    private ServerSocket listener;

    /**
     * Created lazily; synchronized so two threads that get here first still share one object.
     */
    public static synchronized TSNMServiceManager getInstance() {
        if (instance == null) {
            instance = new TSNMServiceManager();
        }
        return instance;
    }

    /** Starts the services and the listener; they stop when the process ends. */
    public static void main(String[] args) throws IOException {
        final TSNMServiceManager manager = getInstance();
        manager.start(ServiceRegistry.getPort());
        // The JVM runs this hook on shutdown, so the services are stopped even though main returns
        // at once and only the listener threads keep running.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                manager.stop();
            }
        });
    }

    public synchronized void start(int port) throws IOException {
        startupTime = System.currentTimeMillis();
        // Registered before any service and unregistered last in stop.
        ServiceRegistry.register(NAME, this);
        // A comma-separated list: "a=x.A, ,b=y.B" gives three entries, and the blank middle one is
        // skipped after trimming.
        String[] entries = ServiceRegistry.getSetting("tpc.services").split(",");
        for (int i = 0; i < entries.length; i++) {
            String entry = entries[i].trim();
            if (entry.length() == 0) {
                continue;
            }
            // The split is at the first '=': "events = com.x.Events" gives the name "events" and
            // the class "com.x.Events".
            int eq = entry.indexOf('=');
            String name = entry.substring(0, eq).trim();
            String className = entry.substring(eq + 1).trim();
            try {
                IService service = create(className);
                // The service is registered while its startup runs; both failure paths unregister
                // the name again, so after the loop a name stays registered only when it is also
                // in started.
                ServiceRegistry.register(name, service);
                if (service.startup()) {
                    started.add(name);
                    System.out.println("Service " + name + " started (" + className + ")");
                } else {
                    ServiceRegistry.unregister(name);
                    System.out.println("Service " + name + " NOT STARTED: its startup failed (" + className + ")");
                }
            } catch (Throwable e) {
                ServiceRegistry.unregister(name);
                System.out.println("Service " + name + " NOT STARTED: " + e + " (" + className + ")");
            }
        }
        // The mappings are loaded after the services start; if loading fails it is only reported,
        // and the listener still opens.
        try {
            TPCRoles.getInstance().load();
        } catch (Exception e) {
            System.out.println("Role mappings not loaded: " + e);
        }
        String address = ServiceRegistry.getSetting("tpc.service.address").trim();
        // Backlog of 50 waiting connections; an empty tpc.service.address gives a null bind
        // address, which ServerSocket binds to every local address, and port 0 lets the system
        // choose a free port.
        listener = new ServerSocket(port, 50, address.length() == 0 ? null : InetAddress.getByName(address));
        // A final local copy lets the anonymous thread use it, and it ties the thread to this
        // socket even if the listener field is replaced later.
        final ServerSocket socket = listener;
        Thread accept = new Thread("ServiceManager listener") {
            public void run() {
                // When stop closes the socket, accept throws, the catch below swallows it and this
                // test ends the loop.
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        // Each connection is answered on its own thread, so a slow call does not
                        // hold up accept.
                        new Thread("ServiceManager call") {
                            public void run() {
                                try {
                                    ServiceRegistry.answer(client);
                                } catch (IOException e) {
                                    System.out.println("Remote call failed: " + e);
                                }
                            }
                        }.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        };
        accept.start();
        // getLocalPort reports the port actually bound, which is the one to use when port 0 was
        // asked for.
        System.out.println("ServiceManager listening on port " + listener.getLocalPort());
    }

    /** Closes the listener and shuts the started services down, last started first. */
    public synchronized void stop() {
        // The listener is closed first so no new calls come in while the services shut down.
        try {
            if (listener != null) {
                listener.close();
            }
        } catch (IOException e) {
            // already closed
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            String name = (String) started.get(i);
            // The service is looked up before its name is unregistered, because the lookup goes
            // through the registry.
            IService service = (IService) ServiceRegistry.bindLocal(name, IService.class);
            ServiceRegistry.unregister(name);
            try {
                System.out.println("Service " + name + " stopped: " + service.shutdown());
            } catch (Throwable e) {
                System.out.println("Service " + name + " did not stop cleanly: " + e);
            }
        }
        // Emptied so getListOfServices returns nothing afterwards and a second stop shuts nothing
        // down again.
        started.clear();
        ServiceRegistry.unregister(NAME);
    }

    /** The port the listener is on; -1 when it is not listening. */
    public synchronized int getListenerPort() {
        // -1 both before start and after stop.
        return listener == null || listener.isClosed() ? -1 : listener.getLocalPort();
    }

    /** A service object: from its public static get() or getInstance(), else its no-argument constructor. */
    private static IService create(String className) throws Exception {
        // The class is resolved by its name; getMethod finds only public methods, inherited ones
        // included. A get or getInstance counts only if it is static and returns this class or a
        // subtype, so a get() declared to return Object is passed over.
        Class c = Class.forName(className);
        String[] factories = { "get", "getInstance" };
        for (int i = 0; i < factories.length; i++) {
            try {
                Method m = c.getMethod(factories[i], new Class[0]);
                if (Modifier.isStatic(m.getModifiers()) && c.isAssignableFrom(m.getReturnType())) {
                    return (IService) m.invoke(null, new Object[0]);
                }
            } catch (NoSuchMethodException e) {
                // try the next way
            }
        }
        // Needs an accessible no-argument constructor; any failure here goes up to the catch in
        // start.
        return (IService) c.newInstance();
    }

    public long getStartupTime() {
        return startupTime;
    }

    public long getElapseTime() {
        // Milliseconds since start set startupTime.
        return System.currentTimeMillis() - startupTime;
    }

    public long getVMSize() {
        // The heap the JVM has reserved at the moment, not the part of it in use.
        return Runtime.getRuntime().totalMemory();
    }

    public synchronized String[] getListOfServices() {
        // A copy, so callers cannot change the list stop relies on.
        return (String[]) started.toArray(new String[started.size()]);
    }

    /** The agent manager of the setting tpc.agentManager.host; null when it is empty. */
    public AgentManagerData getAgentManger() {
        String host = ServiceRegistry.getSetting("tpc.agentManager.host");
        // Whitespace is trimmed off, so "  host1 " gives "host1" and a blank setting gives null.
        return host == null || host.trim().length() == 0 ? null : new AgentManagerData(host.trim());
    }

    /** ID, Version and RunStatus (a Status) of a started service; null for an unknown name. */
    public Map getServiceProperties(String name, Locale locale) {
        // Only services that started successfully are registered, so a failed or stopped name
        // gives null.
        IService service = (IService) ServiceRegistry.bindLocal(name, IService.class);
        if (service == null) {
            return null;
        }
        // Hashtable accepts no null values, so getName, getVersion and getStatus must all return
        // non-null here.
        Map properties = new Hashtable();
        properties.put("ID", service.getName());
        properties.put("Version", service.getVersion());
        properties.put("RunStatus", service.getStatus());
        return properties;
    }
}
