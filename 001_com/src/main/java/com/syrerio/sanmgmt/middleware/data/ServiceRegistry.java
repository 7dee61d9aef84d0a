package com.syrerio.sanmgmt.middleware.data;

import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.srm.util.SRMCrypto;

import SelriTro.request.RequestChannel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The services of this process by name, and the way to reach them. bindLocal hands out the
 * running service of this process; bind gives a proxy that sends each call over a socket (Java
 * serialisation) to the service manager's listener of another process, which passes it through
 * the role and licence gate (dispatch) before the service runs it.
 */
public class ServiceRegistry {

    /** Settings of the service host, on the class path; each key may be overridden by a system property. */
    public static final String SETTINGS_FILE = "middleware.properties";

    private static final Map services = new LinkedHashMap();

    /**
     * The classes a caller may send in a call: the product's own, the value and collection classes
     * of java.lang, java.util and java.math, and the time zone that a Calendar carries.
     */
    private static final String[] ACCEPTED_PREFIXES = { "com.ibm.tpc.", "com.syrerio." };
    private static final String[] ACCEPTED_PACKAGES = { "java.lang", "java.util", "java.math" };
    private static final String[] ACCEPTED_CLASSES = { "sun.util.calendar.ZoneInfo" };

    private static Properties settings;

    public static synchronized void register(String name, Object service) {
        services.put(name, service);
    }

    public static synchronized void unregister(String name) {
        services.remove(name);
    }

    /** The running service registered under the name, if it implements iface; else null. */
    public static synchronized Object bindLocal(String name, Class iface) {
        Object service = services.get(name);
        return iface.isInstance(service) ? service : null;
    }

    /**
     * A proxy of the service registered under the name in the service manager at host:port;
     * null when that manager cannot be reached or has no such service implementing iface.
     * Calls carry the process-wide default SecurityContext.
     */
    public static Object bind(String host, int port, String name, Class iface) {
        return bind(host, port, name, iface, null);
    }

    /** As bind(host, port, ...) with the address "host" or "host:port" (default: the port setting). */
    public static Object bind(String address, String name, Class iface) {
        return bind(address, name, iface, null);
    }

    /** As bind(address, name, iface), the calls carrying the given context. */
    public static Object bind(String address, String name, Class iface, SecurityContext context) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            return bind(address, getPort(), name, iface, context);
        }
        return bind(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)), name, iface, context);
    }

    private static Object bind(String host, int port, String name, Class iface, SecurityContext context) {
        Remote remote = new Remote(host, port, name, iface.getName(), context);
        try {
            if (!Boolean.TRUE.equals(remote.call(null, null, null))) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface }, remote);
    }

    /** The port the service manager listens on (setting tpc.service.port). */
    public static int getPort() {
        return Integer.parseInt(getSetting("tpc.service.port").trim());
    }

    public static synchronized String getSetting(String key) {
        if (settings == null) {
            Properties p = new Properties();
            InputStream in = ServiceRegistry.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
            if (in != null) {
                try {
                    try {
                        p.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + SETTINGS_FILE + ": " + e);
                }
            }
            settings = p;
        }
        return System.getProperty(key, settings.getProperty(key, ""));
    }

    /**
     * Answers one call read from the socket: a bind check (method null) answers whether the
     * service exists and implements the interface; any other call is run through dispatch with
     * the licence bitmap of this installation. The reply is {result, exception}. A call holding a
     * class that RequestChannel.isAccepted refuses is not read: the reply is that InvalidClassException.
     */
    public static void answer(Socket socket) throws IOException {
        try {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream()) {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!RequestChannel.isAccepted(desc.getName(), ACCEPTED_PREFIXES, ACCEPTED_PACKAGES, ACCEPTED_CLASSES)) {
                        throw new InvalidClassException(desc.getName(), "not accepted");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object[] reply;
            try {
                Call call = (Call) in.readObject();
                if (call.method == null) {
                    Object service;
                    synchronized (ServiceRegistry.class) {
                        service = services.get(call.service);
                    }
                    reply = new Object[] { Boolean.valueOf(service != null
                            && Class.forName(call.iface).isInstance(service)), null };
                } else {
                    reply = new Object[] { dispatch(call, licenseInfo()), null };
                }
            } catch (InvocationTargetException e) {
                reply = new Object[] { null, e.getCause() };
            } catch (Exception e) {
                reply = new Object[] { null, e };
            }
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(reply);
            out.flush();
        } finally {
            socket.close();
        }
    }

    private static int licenseInfo() {
        try {
            return TPCLUMInfo.getTPCLumInfo().getLicenseInfo();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The gate: runs the call on the registered service only when the caller's context holds the
     * role and licenseInfo (TPCLUMInfoChecker bits) holds the licence that the service's
     * getRoleAndLicenseMaps require for the method; else SecurityException. Only methods of the
     * bound interface can be called. A failure of the method itself comes as
     * InvocationTargetException.
     */
    static Object dispatch(Call call, int licenseInfo) throws Exception {
        Object service;
        synchronized (ServiceRegistry.class) {
            service = services.get(call.service);
        }
        Class iface = Class.forName(call.iface);
        if (!iface.isInstance(service)) {
            throw new IllegalArgumentException("No service " + call.service + " implementing " + call.iface);
        }
        Class[] types = new Class[call.types.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = typeOf(call.types[i]);
        }
        Method method = iface.getMethod(call.method, types);
        int[] held = rolesOf(call.context);
        if (held.length == 0) {
            throw new SecurityException("The caller of " + call.service + "." + call.method + " is not authenticated.");
        }
        if (service instanceof IService) {
            Hashtable[] maps = ((IService) service).getRoleAndLicenseMaps();
            Integer role = (Integer) maps[0].get(call.method);
            if (role != null && !holds(held, role.intValue())) {
                throw new SecurityException(call.service + "." + call.method + " needs the role "
                        + TPCRoleChecker.getRoleName(role.intValue()) + ".");
            }
            Integer license = (Integer) maps[1].get(call.method);
            if (license != null && !TPCLUMInfoChecker.isProductLicensed(licenseInfo, license.intValue())) {
                throw new SecurityException(call.service + "." + call.method
                        + " is not licensed on this server (licence bits " + license + ").");
            }
        }
        return method.invoke(service, call.args);
    }

    private static boolean holds(int[] held, int required) {
        for (int i = 0; i < held.length; i++) {
            if (TPCRoleChecker.grants(held[i], required)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The roles of the caller: the superuser for a system context with the host authentication
     * password, plain or SRMCrypto-encrypted (setting tpc.host.auth.password, none when empty),
     * the roles of the user's groups for a user whose login is valid, none otherwise.
     */
    private static int[] rolesOf(SecurityContext context) {
        if (context instanceof SystemSecurityContext) {
            String password = getSetting("tpc.host.auth.password");
            return password.length() > 0 && (password.equals(context.getPassword())
                    || password.equals(decrypted(context.getPassword())))
                    ? new int[] { TPCRoleChecker.SUPERUSER } : new int[0];
        }
        if (context instanceof UserSecurityContext) {
            String user = ((UserSecurityContext) context).getUser();
            if (TPCRoles.validateLocalLogin(user, context.getPassword()) == 0) {
                return TPCRoles.getInstance().rolesOf(user);
            }
        }
        return new int[0];
    }

    /** The password a caller sent encrypted (the installer sends it so); null when it is not. */
    private static String decrypted(String password) {
        try {
            return password == null ? null : SRMCrypto.decrypt(password);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Class typeOf(String name) throws ClassNotFoundException {
        Class[] primitives = { boolean.class, byte.class, char.class, short.class, int.class,
                long.class, float.class, double.class };
        for (int i = 0; i < primitives.length; i++) {
            if (primitives[i].getName().equals(name)) {
                return primitives[i];
            }
        }
        return Class.forName(name);
    }

    /** One remote call as it travels: method null is the bind check. */
    static class Call implements Serializable {

        private static final long serialVersionUID = 1L;

        String service;
        String iface;
        String method;
        String[] types;
        Object[] args;
        SecurityContext context;
    }

    /** The client side: each call opens a connection, sends a Call and reads the reply. */
    private static class Remote implements InvocationHandler {

        private final String host;
        private final int port;
        private final String service;
        private final String iface;
        private final SecurityContext context;

        Remote(String host, int port, String service, String iface, SecurityContext context) {
            this.host = host;
            this.port = port;
            this.service = service;
            this.iface = iface;
            this.context = context;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) {
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (method.getName().equals("hashCode")) {
                    return new Integer(System.identityHashCode(proxy));
                }
                return service + "@" + host + ":" + port;
            }
            Class[] params = method.getParameterTypes();
            String[] types = new String[params.length];
            for (int i = 0; i < params.length; i++) {
                types[i] = params[i].getName();
            }
            return call(method.getName(), types, args == null ? new Object[0] : args);
        }

        Object call(String method, String[] types, Object[] args) throws Throwable {
            Call call = new Call();
            call.service = service;
            call.iface = iface;
            call.method = method;
            call.types = types;
            call.args = args;
            call.context = context != null ? context : SecurityContext.getDefaultContext();
            Socket socket = new Socket(host, port);
            try {
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(call);
                out.flush();
                Object[] reply = (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
                if (reply[1] != null) {
                    throw (Throwable) reply[1];
                }
                return reply[0];
            } finally {
                socket.close();
            }
        }
    }
}
