package com.syrerio.agentmgr.client;

import static org.junit.Assert.assertEquals;

import agentmgrserver.AgentManagerServer;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.wsdl.portdefs.AgentConfiguration;
import com.syrerio.agentmgr.wsdl.portdefs.ConfigurationUpdate;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job E2.5: RegistryUpdateClient reports the agent's status and version, and AdminClient marks
 * the agent for an ID reset, at the loopback agent-manager stand-in; reports name this host's GUID.
 */
public class RegistryUpdateClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The stand-in's answers: records what arrives. */
    public static class Updates implements ConfigurationUpdate, AgentConfiguration {
        final List<String> got = new ArrayList<String>();
        public RemoteResults updateConfiguration(StatusReport r) {
            got.add(r.getUpdateType() + " " + r.getAgent().getID() + " " + r.getEndpoint().getOsGuid() + " "
                    + r.getOperationalStatus().getStatus());
            return new RemoteResults();
        }
        public RemoteResults updateManagerConfiguration(String b, Date d, EndpointDescription e, ManagerDescription m) {
            return new RemoteResults();
        }
        public RemoteResults updateVersion(String v, String p, String x) {
            got.add("version " + v + " " + p + " " + x);
            return new RemoteResults();
        }
        public RemoteResults setAgentIDRegenerate(String[] ids, boolean regenerate) {
            got.add("regenerate " + ids.length + " " + regenerate);
            return new RemoteResults();
        }
    }

    private AgentManagerServer server;

    @After
    public void stop() {
        if (server != null) server.shutdown();
    }

    @Test
    public void statusVersionAndResetReachTheAgentManager() throws Exception {
        System.setProperty("tivguid.file", tmp.getRoot() + "/guid");
        ServerSocket s = new ServerSocket(0);
        String port = String.valueOf(s.getLocalPort());
        s.close();
        server = new AgentManagerServer(Integer.parseInt(port));
        Updates updates = new Updates();
        server.offer("/AgentMgr/ConfigurationUpdate", ConfigurationUpdate.class, updates);
        server.offer("/AgentMgr/AgentConfiguration", AgentConfiguration.class, updates);
        Properties env = new Properties();
        env.setProperty("Config.Server.Host", "localhost");
        env.setProperty("Config.URI", "/AgentMgr/ConfigurationUpdate");
        env.setProperty("Config.Server.Port", port);
        env.setProperty("AgentConfiguration.Host", "localhost");
        env.setProperty("AgentConfiguration.URI", "/AgentMgr/AgentConfiguration");
        env.setProperty("AgentConfiguration.Port", port);
        AgentDescription agent = new AgentDescription();
        agent.setID("AB12");

        RegistryUpdateClient c = new RegistryUpdateClient();
        c.initialize(null, env);
        c.reportConfiguration(StatusReport.START, agent, new AgentOperationalStatus(new Date(), (short) 5,
                new Date(), null, new Date(), null, new Date(), new Date(), null), null);
        c.reportEnhancedVersion("V1", "P1", "extra");
        AdminClient admin = new AdminClient();
        admin.initialize(null, env);
        admin.markAgentForReset(agent);

        assertEquals(Arrays.asList("START AB12 " + GUIDHelper.getHostId() + " 5", "version V1 P1 extra", "regenerate 1 true"),
                updates.got);
    }
}
