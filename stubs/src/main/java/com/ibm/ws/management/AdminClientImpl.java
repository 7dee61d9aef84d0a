// Stand-in for the application server's management runtime, which no registry serves.
// The administrative client: carries the calls to the MBean server it is connected to.
package com.ibm.ws.management;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.Session;

import java.io.IOException;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class AdminClientImpl implements AdminClient {
    private final MBeanServerConnection server;
    private final Session session = new Session();

    public AdminClientImpl(MBeanServerConnection server) {
        this.server = server;
    }

    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback)
            throws JMException, IOException {
        server.addNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener) throws JMException, IOException {
        server.removeNotificationListener(name, listener);
    }

    public Set queryNames(ObjectName name, QueryExp query) throws IOException {
        return server.queryNames(name, query);
    }

    public Session isAlive() throws IOException {
        server.getMBeanCount(); // fails when the server is gone
        return session;
    }

    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JMException, IOException {
        return server.invoke(name, operationName, params, signature);
    }

    public Object getAttribute(ObjectName name, String attribute) throws JMException, IOException {
        return server.getAttribute(name, attribute);
    }
}
