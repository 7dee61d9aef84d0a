// Stand-in for the application server's security and management API, which no registry serves.
// An administrative client of the server: the keys of the properties it is made with, and the
// MBean server calls it carries.
package com.ibm.websphere.management;

import java.io.IOException;
import java.util.Set;

import javax.management.JMException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminClient {

    String CONNECTOR_TYPE = "type";
    String CONNECTOR_HOST = "host";
    String CONNECTOR_PORT = "port";
    String CONNECTOR_SECURITY_ENABLED = "securityEnabled";
    String CONNECTOR_AUTO_ACCEPT_SIGNER = "autoAcceptSigner";
    String CACHE_DISABLED = "cacheDisabled";
    String USERNAME = "username";
    String PASSWORD = "password";

    void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback)
            throws JMException, IOException;

    void removeNotificationListener(ObjectName name, NotificationListener listener) throws JMException, IOException;

    Set queryNames(ObjectName name, QueryExp query) throws IOException;

    /** The session of the server when it answers. */
    Session isAlive() throws IOException;

    Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JMException, IOException;

    Object getAttribute(ObjectName name, String attribute) throws JMException, IOException;
}
