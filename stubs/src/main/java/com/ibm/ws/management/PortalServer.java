// Stand-in for the portal server (TIP), another program, which no registry serves: its sso
// synchronizer MBean WebSphere:type=SsoConfigSynchronizer, reached by admin clients at host:port
// through a JMX connector (RMI) that lets in the users its user registry (was.users.file) knows.
// The active user registry and the groups of each role come from a properties file the user writes
// (activeUserRegistry=..., role.<role>=group,group...; read at each call, and mapGroupsToRole writes
// the role's line); each line typed on
// standard input sends admin.authz.change with the portal's administrative authorization document,
// the file adminAuthzXml of that properties file names.
//   java -cp $CP -Dwas.users.file=<users file> com.ibm.ws.management.PortalServer <host> <port> <properties file>
package com.ibm.ws.management;

import com.ibm.ws.security.registry.FileUserRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

public class PortalServer {

    /** What the product reads of the portal's sso synchronizer. */
    public interface SsoConfigSynchronizerMBean {
        AttributeList getActiveUserRegistry() throws IOException;

        String[] getGroups(String role) throws IOException;

        void mapGroupsToRole(String[] groups, String role) throws IOException;
    }

    public static class SsoConfigSynchronizer extends NotificationBroadcasterSupport implements SsoConfigSynchronizerMBean {
        private final ObjectName name;
        private final File settings;
        private long sequence;

        SsoConfigSynchronizer(ObjectName name, File settings) {
            this.name = name;
            this.settings = settings;
        }

        public AttributeList getActiveUserRegistry() throws IOException {
            AttributeList attributes = new AttributeList();
            attributes.add(new Attribute("activeUserRegistry", read().getProperty("activeUserRegistry")));
            return attributes;
        }

        public String[] getGroups(String role) throws IOException {
            String groups = read().getProperty("role." + role, "").trim();
            return groups.length() == 0 ? new String[0] : groups.split("\\s*,\\s*");
        }

        /** Maps the groups to the portal's role: writes role.<role> into its file. */
        public synchronized void mapGroupsToRole(String[] groups, String role) throws IOException {
            Properties p = read();
            p.setProperty("role." + role, String.join(",", groups));
            OutputStream out = new FileOutputStream(settings);
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
        }

        /** Tells the listeners that the administrative roles changed, with the document that holds them. */
        public synchronized void sendAdminAuthzChange() throws IOException {
            String document = read().getProperty("adminAuthzXml");
            if (document == null) {
                throw new IOException("No adminAuthzXml in " + settings);
            }
            Notification change = new Notification("admin.authz.change", name, ++sequence);
            change.setUserData(Files.readAllBytes(new File(document).toPath()));
            sendNotification(change);
        }

        private Properties read() throws IOException {
            Properties p = new Properties();
            InputStream in = new FileInputStream(settings);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            return p;
        }
    }

    /** Registers the MBean in the portal's own MBean server and serves that at host:port. */
    public static SsoConfigSynchronizer start(String host, int port, File settings) throws Exception {
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", host);
        }
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        SsoConfigSynchronizer portal = new SsoConfigSynchronizer(new ObjectName("WebSphere:type=SsoConfigSynchronizer,process=tip"), settings);
        server.registerMBean(portal, portal.name);
        Map env = new HashMap();
        env.put(JMXConnectorServer.AUTHENTICATOR, new JMXAuthenticator() {
            public Subject authenticate(Object credentials) {
                String[] login = credentials instanceof String[] && ((String[]) credentials).length == 2
                        ? (String[]) credentials : new String[2];
                try {
                    if (new FileUserRegistry().checkPassword(login[0], login[1])) {
                        return new Subject(true, Collections.singleton(new JMXPrincipal(login[0])),
                                Collections.EMPTY_SET, Collections.EMPTY_SET);
                    }
                } catch (IOException e) {
                    throw new SecurityException(e.toString());
                }
                throw new SecurityException("The portal refused the login of " + login[0]);
            }
        });
        LocateRegistry.createRegistry(port);
        JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://" + host + ":" + port
                + "/jndi/rmi://" + host + ":" + port + "/jmxrmi"), env, server).start();
        return portal;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: PortalServer <host> <port> <properties file>");
            System.exit(2);
        }
        SsoConfigSynchronizer portal = start(args[0], Integer.parseInt(args[1]), new File(args[2]));
        System.out.println("Portal at " + args[0] + ":" + args[1] + "; each line on standard input sends admin.authz.change");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (in.readLine() != null) {
            try {
                portal.sendAdminAuthzChange();
                System.out.println("admin.authz.change sent");
            } catch (IOException e) {
                System.out.println(e);
            }
        }
    }
}
