package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Keeps a SOAP connection to the remote application server: a daemon thread connects, checks the
 * connection every interval and tells its listeners when it comes up or goes down. When the login
 * password changes on the remote server, the connection is made again with the new one.
 */
public class HeartBeatChecker extends Thread implements PasswordChangeListener {

    static final String className = HeartBeatChecker.class.getName();
    static final SsoTraceLogger logger = SsoTraceLoggerFactory.getLogger();

    private final SoapConnection soapConnection;
    private final long interval;
    private final List<HeartBeatListener> listeners = new ArrayList<HeartBeatListener>();
    private WebSphereIntrospector.IAdminClient adminClient;
    private Properties newCredentials;

    public HeartBeatChecker(SoapConnection soapConnection, long interval) {
        super("SsoHeartBeatChecker");
        ArgsChecker.checkNull(soapConnection, "soapConnection");
        this.soapConnection = soapConnection;
        this.interval = interval;
        // A daemon thread, so its endless loop never keeps the JVM running.
        setDaemon(true);
    }

    /**
     * Connects with the SOAP client properties in use; if that fails and there are pending ones,
     * with those.
     */
    public static WebSphereIntrospector.IAdminClient connect(SoapConnection soapConnection) throws Exception {
        // Pending properties are tried only when the current ones fail. Without them, the first
        // failure is rethrown.
        try {
            return createAdminClient(soapConnection.getConnectorProps());
        } catch (Exception e) {
            Properties pending = soapConnection.getConnectorPropsPending();
            if (pending == null) {
                throw e;
            }
            logger.trace(className, "connect", "Connecting with the pending SOAP client properties");
            return createAdminClient(pending);
        }
    }

    static WebSphereIntrospector.IAdminClient createAdminClient(Properties props) throws Exception {
        WebSphereIntrospector.IAdminClientFactory factory = (WebSphereIntrospector.IAdminClientFactory) WebSphereIntrospector
                .getWSProxy(WebSphereIntrospector.instance().com_ibm_websphere_management_AdminClientFactory);
        return factory.createAdminClient(props);
    }

    public synchronized void addHeartBeatListener(HeartBeatListener listener) {
        listeners.add(listener);
    }

    /**
     * Synchronized with beat, so the new properties are never read half-set. The interrupt cuts
     * the sleep short for an immediate beat; if it comes during a beat, the flag makes the next
     * sleep end at once. If building the properties fails, the next beat just checks as usual.
     */
    public synchronized void passwordChanged(String user, String password) {
        try {
            newCredentials = soapConnection.getConnectorProps(user, password);
        } catch (Exception e) {
            logger.trace(className, "passwordChanged", e);
        }
        interrupt();
    }

    public void run() {
        while (true) {
            beat();
            try {
                // Waits interval ms unless a password change interrupts the sleep.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // a password change: check at once
            }
        }
    }

    /** One check: connect if not connected or the credentials changed, else see the link lives. */
    synchronized void beat() {
        try {
            // New credentials take precedence over the normal check: listeners hear disconnected,
            // then connected with the new client. They are cleared first, so a failed attempt is
            // not retried with them, and the next beat reconnects through connect.
            if (newCredentials != null) {
                Properties props = newCredentials;
                newCredentials = null;
                setDisconnected();
                setConnected(createAdminClient(props));
            } else if (adminClient == null) {
                setConnected(connect(soapConnection));
            } else {
                // An exception from isAlive counts as a lost link.
                adminClient.isAlive();
            }
        } catch (Throwable t) {
            logger.trace(className, "beat", t);
            setDisconnected();
        }
    }

    private void setConnected(WebSphereIntrospector.IAdminClient client) {
        adminClient = client;
        // Listeners are called under the lock, once for every connect.
        for (HeartBeatListener l : listeners) {
            l.connected(client);
        }
    }

    private void setDisconnected() {
        // Listeners hear disconnected only on the change from connected, not after every failed
        // beat.
        if (adminClient != null) {
            adminClient = null;
            for (HeartBeatListener l : listeners) {
                l.disconnected();
            }
        }
    }
}
