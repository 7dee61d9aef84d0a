package com.ibm.tpc.sso.service;

import com.ibm.tpc.sso.common.HeartBeatListener;
import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The product's link to the portal (TIP) server: while the heartbeat keeps the connection up it
 * holds the remote admin client and the remote sso synchronizer MBean; it also hands out the
 * local MBean server.
 */
public class TpcTipBridge implements HeartBeatListener {

    static final String className = TpcTipBridge.class.getName();

    private WebSphereIntrospector.IAdminClient remote;
    private ObjectName ssoSynchronizer;

    /**
     * Both fields change only when the synchronizer MBean is found; on failure the earlier values
     * stay and the exception is only traced.
     */
    public synchronized void connected(WebSphereIntrospector.IAdminClient adminClient) {
        try {
            ssoSynchronizer = WasMBeanHelper.getSsoConfigSynchronizerMBean(adminClient);
            remote = adminClient;
        } catch (Exception e) {
            SingleSignOnServiceLogger.trace(className, "connected", e);
        }
    }

    public synchronized void disconnected() {
        remote = null;
        ssoSynchronizer = null;
    }

    /** The remote admin client, or null while not connected. */
    public synchronized WebSphereIntrospector.IAdminClient getRemoteMBeanServer() {
        return remote;
    }

    public synchronized ObjectName getSsoSynchronizer() {
        return ssoSynchronizer;
    }

    /**
     * Not synchronized, since the platform MBean server does not depend on the remote connection.
     */
    public MBeanServer getLocalMBeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }
}
