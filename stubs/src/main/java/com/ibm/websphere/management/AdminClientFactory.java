// Stand-in for the application server's security and management API, which no registry serves.
// Makes administrative clients of the server.
package com.ibm.websphere.management;

import com.ibm.ws.management.AdminClientImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class AdminClientFactory {

    /**
     * A client of the server at the host and port of the properties, reached through its JMX
     * connector (RMI); with security enabled it logs in there with the user and password.
     */
    public static AdminClient createAdminClient(Properties props) throws IOException {
        Map env = new HashMap();
        if ("true".equals(props.getProperty(AdminClient.CONNECTOR_SECURITY_ENABLED))) {
            env.put(JMXConnector.CREDENTIALS,
                    new String[] { props.getProperty(AdminClient.USERNAME), props.getProperty(AdminClient.PASSWORD) });
        }
        // Connector type is ignored here; WebSphere picks SOAP, RMI or IPC by it.
        String address = props.getProperty(AdminClient.CONNECTOR_HOST) + ":" + props.getProperty(AdminClient.CONNECTOR_PORT);
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + address + "/jmxrmi");
        return new AdminClientImpl(JMXConnectorFactory.connect(url, env).getMBeanServerConnection());
    }
}
