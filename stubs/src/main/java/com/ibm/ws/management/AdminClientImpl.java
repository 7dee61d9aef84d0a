// Stand-in for the application server's management runtime, which no registry serves.
// The administrative client: carries the calls to the MBean server of this process.
package com.ibm.ws.management;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.Session;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class AdminClientImpl implements AdminClient {
    private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    private final Session session = new Session();

    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback)
            throws JMException {
        server.addNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener) throws JMException {
        server.removeNotificationListener(name, listener);
    }

    public Set queryNames(ObjectName name, QueryExp query) {
        return server.queryNames(name, query);
    }

    public Session isAlive() {
        return session;
    }

    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JMException {
        return server.invoke(name, operationName, params, signature);
    }

    public Object getAttribute(ObjectName name, String attribute) throws JMException {
        return server.getAttribute(name, attribute);
    }
}
