package com.ibm.tpc.sso.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Reaches the security configuration of the application server this runs in (its SecurityAdmin
 * MBean and its configuration repository, whose root the system property was.repository.root
 * names) and the sso synchronizer MBean of a remote server. Where the application server is not
 * there, the calls fail with an exception.
 */
public final class WasMBeanHelper {

    /**
     * Each pattern ends in ",*" so the query matches whatever other key properties the server adds
     * to the name.
     */
    static final String SECURITY_ADMIN = "WebSphere:type=SecurityAdmin,*";
    static final String SSO_CONFIG_SYNCHRONIZER = "WebSphere:type=SsoConfigSynchronizer,*";
    static final String CONFIG_REPOSITORY = "WebSphere:type=ConfigRepository,*";

    private WasMBeanHelper() {
    }

    /** The value of the named attribute in the list, or null. */
    public static Object getAttributeValue(String name, AttributeList attributes) {
        if (attributes != null) {
            // The first attribute of that name wins; names compare case-sensitively.
            for (Iterator it = attributes.iterator(); it.hasNext();) {
                Attribute a = (Attribute) it.next();
                if (a.getName().equals(name)) {
                    return a.getValue();
                }
            }
        }
        return null;
    }

    /** Whether the server can authenticate against this user registry (federated, LDAP or local OS). */
    public static boolean isAuthenticationMethodSupported(String registry) {
        // Registry type names compare ignoring case here and in isSingleSignonSupported.
        return "WIMUserRegistry".equalsIgnoreCase(registry) || "LDAPUserRegistry".equalsIgnoreCase(registry)
                || "LocalOSUserRegistry".equalsIgnoreCase(registry);
    }

    /** Whether single sign-on works with this user registry: only with a shared (federated or LDAP) one. */
    public static boolean isSingleSignonSupported(String registry) {
        return "WIMUserRegistry".equalsIgnoreCase(registry) || "LDAPUserRegistry".equalsIgnoreCase(registry);
    }

    /** Hands a stored ({xor} form) password to the application server's own password utility. */
    public static String decodePassword(String password) throws Exception {
        WebSphereIntrospector.IPasswordUtil util = (WebSphereIntrospector.IPasswordUtil) WebSphereIntrospector
                .getWSProxy(WebSphereIntrospector.instance().com_ibm_ws_security_util_PasswordUtil);
        return util.decode(password);
    }

    /** The sso synchronizer MBean the remote server registers. */
    public static ObjectName getSsoConfigSynchronizerMBean(WebSphereIntrospector.IAdminClient adminClient) throws Exception {
        // A null or empty result both mean the MBean is missing; with several, whichever the set
        // yields first is used.
        Set names = adminClient.queryNames(new ObjectName(SSO_CONFIG_SYNCHRONIZER), null);
        if (names == null || names.isEmpty()) {
            throw new IllegalStateException("No " + SSO_CONFIG_SYNCHRONIZER + " MBean on the remote server");
        }
        return (ObjectName) names.iterator().next();
    }

    public static AttributeList getActiveUserRegistryAttributes() throws Exception {
        return (AttributeList) invokeSecurityAdmin("getActiveUserRegistryAttributes");
    }

    public static Long getLtpaTokenExpiration() throws Exception {
        return (Long) invokeSecurityAdmin("getLtpaTokenExpiration");
    }

    public static Properties exportLtpaKeys() throws Exception {
        return (Properties) invokeSecurityAdmin("exportLTPAKeys");
    }

    /** MD5 of the document at this URI in the configuration repository, in hex. */
    public static String getDocumentDigest(String uri) throws Exception {
        String root = repositoryRoot();
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(new File(root, uri));
        try {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream and otherwise at least one byte for this buffer, so
            // > 0 ends only at the end.
            for (int n; (n = in.read(buf)) > 0;) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuffer hex = new StringBuffer();
        byte[] digest = md.digest();
        for (int i = 0; i < digest.length; i++) {
            // OR with 0x100 forces three hex digits and substring(1) keeps the last two: byte 0x0a
            // gives "10a", then "0a", not "a".
            hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
        }
        // The 16-byte MD5 digest gives 32 hex characters.
        return hex.toString();
    }

    /** Writes a document into the configuration repository, replacing the one at that URI. */
    public static void putDocument(String uri, byte[] content) throws Exception {
        // The URI resolves under was.repository.root; missing parent directories are made before
        // writing.
        File file = new File(repositoryRoot(), uri);
        file.getParentFile().mkdirs();
        // FileOutputStream truncates the existing document before the new bytes go in.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }

    /** The configuration repository MBean registered in this MBean server. */
    public static ObjectName getConfigRepositoryMBean(MBeanServer server) throws Exception {
        Set names = server.queryNames(new ObjectName(CONFIG_REPOSITORY), null);
        if (names.isEmpty()) {
            throw new IllegalStateException("No " + CONFIG_REPOSITORY + " MBean: the application server is not there");
        }
        return (ObjectName) names.iterator().next();
    }

    /** The root directory of the configuration repository that MBean serves. */
    public static String getConfigRoot(ObjectName repository, MBeanServer server) throws Exception {
        return (String) server.getAttribute(repository, "ConfigRoot");
    }

    private static String repositoryRoot() {
        // Read on every call; when unset, IllegalStateException comes before any file is touched.
        String root = System.getProperty("was.repository.root");
        if (root == null) {
            throw new IllegalStateException("was.repository.root is not set");
        }
        return root;
    }

    private static Object invokeSecurityAdmin(String operation) throws Exception {
        return invokeSecurityAdmin(operation, new Object[0], new String[0]);
    }

    /** Calls an operation of the application server's SecurityAdmin MBean. */
    public static Object invokeSecurityAdmin(String operation, Object[] params, String[] signature) throws Exception {
        // Always the platform MBean server of this JVM, never a remote one.
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // With several SecurityAdmin MBeans, the first in set order is called.
        Set names = server.queryNames(new ObjectName(SECURITY_ADMIN), null);
        if (names.isEmpty()) {
            throw new IllegalStateException("No " + SECURITY_ADMIN + " MBean: the application server is not there");
        }
        // params and signature must line up one to one; the signature's class names choose the
        // operation.
        return server.invoke((ObjectName) names.iterator().next(), operation, params, signature);
    }
}
