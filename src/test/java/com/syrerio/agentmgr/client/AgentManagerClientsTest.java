/*
 * Starts AgentManagerServer through its main on a free port and drives AdminClient,
 * CredentialServiceImpl, RegistryUpdateClient, QueryClient and Recovery against it. A single
 * Properties set points every service at localhost on that port. The calls must run in order: a
 * reset mark before registration has to fail, then come registration and the status and version
 * reports, then a query that must return exactly that one agent with the reported values. Finally
 * the reset mark and recovery request are checked in the server's printed output, captured by
 * swapping System.out.
 */
package com.syrerio.agentmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import agentmgrserver.AgentManagerServer;
import com.syrerio.agent.mgrclient.MgrClientService;
import com.syrerio.agentmgr.client.query.RetrieveAllAgents;
import com.syrerio.agentmgr.credentialmgr.CredentialServiceImpl;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Date;
import java.util.Properties;
import javax.net.SocketFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An agent registers with the agent-manager stand-in started from its main, and each
 * client is answered from the stand-in's record of it: its status and version reports, the agent
 * query, the ID reset mark and the recovery request.
 */
public class AgentManagerClientsTest {
    static {
        // the recovery client asks for the host TivoliAgentRecovery; here it is this host
        try {
            // Set from a static initializer because the JDK resolver reads jdk.net.hosts.file
            // once, when name resolution is first set up; setting it after any lookup has no
            // effect.
            File hosts = File.createTempFile("hosts", "");
            hosts.deleteOnExit();
            FileWriter w = new FileWriter(hosts);
            w.write("127.0.0.1 localhost TivoliAgentRecovery\n");
            w.close();
            System.setProperty("jdk.net.hosts.file", hosts.getPath());
        } catch (IOException e) {
            // Failing class initialization stops the tests from running with the recovery host
            // unresolved.
            throw new IllegalStateException(e);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Binds port 0 to learn a port the OS considers free, then releases it for the server to bind.
     */
    private static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    @Test
    public void registeredAgentIsAnsweredToEachClient() throws Exception {
        // The base directory and both GUID files are redirected into the temp root, so any
        // identity files read or written during the test live there.
        System.setProperty("com.syrerio.agent.BaseDirectory", tmp.getRoot().getPath());
        System.setProperty("tivguid.file", tmp.getRoot() + "/guid");
        System.setProperty("agent.instance.file", tmp.getRoot() + "/config/instance.guid");
        String port = String.valueOf(freePort());
        // A second port for the recovery service; the same number goes into the server
        // configuration and into the recovery request.
        int ars = freePort();
        File config = tmp.newFile("am.properties");
        FileWriter w = new FileWriter(config);
        // The ep.port value 29510 is what the query later reports as the agent's contact port.
        w.write("ep.port=29510\nAgentRecovery.Port=" + ars + "\nQuery.Agent.Max.Return=10\n");
        w.close();
        // The arguments are the port, the registration password in clear and the configuration
        // path; the clients receive the same password encrypted.
        AgentManagerServer.main(new String[] {port, "regpw", config.getPath()});

        Properties env = new Properties();
        env.setProperty("Registration.Server.Host", "localhost");
        env.setProperty("Registration.Server.Port", port);
        env.setProperty("Registration.Port", port);
        env.setProperty("Registration.URI", "/AgentMgr/Registration");
        env.setProperty("Registration.Server.PW", DESEncrypter.encrypt("regpw"));
        env.setProperty("ARS.port.public", port);
        env.setProperty("agent.ssl.truststore.download", "true");
        // These three services share the host and port and differ only in their URI, built from
        // the service name.
        for (String s : new String[] {"AgentManagerQuery", "AgentQuery", "AgentConfiguration"}) {
            env.setProperty(s + ".Host", "localhost");
            env.setProperty(s + ".Port", port);
            env.setProperty(s + ".URI", "/AgentMgr/" + s);
        }
        env.setProperty("Config.Server.Host", "localhost");
        env.setProperty("Config.Server.Port", port);
        env.setProperty("Config.URI", "/AgentMgr/ConfigurationUpdate");

        AgentDescription agent = MgrClientService.getAgentDescription(null);
        AdminClient admin = new AdminClient();
        admin.initialize(null, env);
        try {
            // The server has no record of this agent yet, so the mark must fail.
            admin.markAgentForReset(agent);
            fail("an agent that never registered is unknown");
        } catch (AgentManagerException expected) {
        }

        new CredentialServiceImpl(env).registerAgent(agent);
        RegistryUpdateClient update = new RegistryUpdateClient();
        update.initialize(null, env);
        // Status 5 is what the query later reports as the agent's operational status.
        update.reportConfiguration(StatusReport.START, agent, new AgentOperationalStatus(new Date(), (short) 5,
                new Date(), null, new Date(), null, new Date(), new Date(), null), null);
        // The query below expects major release 3 from this 1.3.2 report.
        update.reportEnhancedVersion(GUIDHelper.getInstanceId(), GUIDHelper.getHostId(), "1.3.2");

        QueryClient query = new QueryClient();
        query.initialize(SocketFactory.getDefault(), env);
        // A maximum of -1 sets no caller limit.
        Agent[] agents = query.queryAgents(new RetrieveAllAgents(), -1).getAgents();
        assertEquals(1, agents.length);
        assertEquals(GUIDHelper.getHostId(), agents[0].getEndpointDescription().getOsGuid());
        assertEquals(5, agents[0].getAgentOperationalStatus()[0].getStatus());
        assertEquals(3, agents[0].getAgentMajorRelease());
        assertEquals(29510, agents[0].getAgentContactInfo()[0].getContactPort());
        // getAgent takes the ID as bytes, so the hex string from the query result is converted
        // back.
        assertEquals(1, query.getAgent(X509SerializationHelper.hexToByteArray(agents[0].getAgentID()), null).getAgents().length);

        // the stand-in prints what it records of a reset mark and of a recovery request
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With autoflush on, each println the server makes lands in the buffer right away;
        // restoring in finally keeps a failure from leaving standard output captured.
        System.setOut(new PrintStream(printed, true));
        try {
            admin.markAgentForReset(agent);
            Recovery.requestRecovery(1, ars);
        } finally {
            System.setOut(out);
        }
        String record = printed.toString();
        assertTrue(record, record.contains("agent ID regeneration set for [" + agents[0].getAgentID() + "]"));
        // Only the start of the recorded map is matched, since further fields follow the host ID.
        assertTrue(record, record.contains("agent recovery requested: {reason=1, hostId=" + GUIDHelper.getHostId() + ", "));
    }
}
