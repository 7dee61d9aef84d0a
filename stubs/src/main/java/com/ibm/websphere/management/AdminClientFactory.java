// Stand-in for the application server's security and management API, which no registry serves.
// Makes administrative clients of the server.
package com.ibm.websphere.management;

import com.ibm.ws.management.AdminClientImpl;
import com.ibm.ws.security.registry.FileUserRegistry;

import java.io.IOException;
import java.util.Properties;

public class AdminClientFactory {

    /**
     * A client of the server. The server is the MBean server of this process, so the host and port
     * are not used; with security enabled the user and password must pass the user registry.
     */
    public static AdminClient createAdminClient(Properties props) throws IOException {
        if ("true".equals(props.getProperty(AdminClient.CONNECTOR_SECURITY_ENABLED))
                && !new FileUserRegistry().checkPassword(props.getProperty(AdminClient.USERNAME),
                        props.getProperty(AdminClient.PASSWORD))) {
            throw new SecurityException("The server refused the login of " + props.getProperty(AdminClient.USERNAME));
        }
        return new AdminClientImpl();
    }
}
