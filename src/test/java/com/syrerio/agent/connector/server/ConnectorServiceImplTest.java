/*
 * Runs ConnectorServiceImpl inside an embedded Felix framework whose bundle storage is a fresh
 * temporary folder. A SocketService backed by the JVM default socket factories is registered
 * first. The connector is then created before any AgtServerService exists, and no ConnectorService
 * may be registered yet. Registering an AgtServerService must call its startServer and make a
 * ConnectorService appear before registerService returns. The framework is stopped in finally,
 * with up to ten seconds allowed for it to finish.
 */
package com.syrerio.agent.connector.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.pvcws.osgi.proxy.wsj2me.AgtServerService;
import com.syrerio.agent.connector.common.ConnectorService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.utils.SocketService;
import java.util.HashMap;
import java.util.Map;
import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import org.apache.felix.framework.Felix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/** The connector in a framework: it starts the web service server of the AgtServerService. */
public class ConnectorServiceImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void connectorStartsWhenTheServerServiceIsRegisteredAfterIt() throws Exception {
        // Points the agent base directory at the temporary root, which the rule removes after the
        // test.
        System.setProperty("com.syrerio.agent.BaseDirectory", tmp.getRoot().getPath());
        Map<String, String> config = new HashMap<String, String>();
        // A new folder for framework storage makes each run start with an empty bundle cache.
        config.put(Constants.FRAMEWORK_STORAGE, tmp.newFolder().getPath());
        Felix felix = new Felix(config);
        felix.start();
        try {
            BundleContext bc = felix.getBundleContext();
            bc.registerService(SocketService.class.getName(), new SocketService() {
                public SocketFactory getSocketFactory() {
                    return SocketFactory.getDefault();
                }

                public ServerSocketFactory getServerSocketFactory() {
                    return ServerSocketFactory.getDefault();
                }
            }, null);
            // The instance is not kept, so the test sees its effect only through the services
            // registered on this bundle context.
            new ConnectorServiceImpl(bc, LogMgr.getEndpointLogger("logger.core"), LogMgr.getEndpointTracer("tracer.core"));
            assertNull(bc.getServiceReference(ConnectorService.class.getName()));

            final boolean[] started = new boolean[1];
            // The overridden startServer only sets a flag, so no real web service server is
            // started.
            bc.registerService(AgtServerService.class.getName(), new AgtServerService(bc) {
                public void startServer() {
                    started[0] = true;
                }
            }, null);
            // This runs right after registerService returns, so the connector must react to the
            // registration synchronously.
            assertTrue(started[0]);
            assertNotNull(bc.getServiceReference(ConnectorService.class.getName()));
        } finally {
            felix.stop();
            felix.waitForStop(10000);
        }
    }
}
