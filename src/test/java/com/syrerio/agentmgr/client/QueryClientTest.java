/*
 * Runs an AgentManagerServer on a free port for each test, serving one Registry object as both
 * AgentQuery and AgentManagerQuery, and points a QueryClient at it. The tests read what the client
 * sent, the filter and the maximum, from Registry's fields, and compare that with what the client
 * returned. The client learns the server's Query.Agent.Max.Return from the manager properties,
 * asks for one more agent than its effective limit, and uses the extra row to flag that the limit
 * was exceeded.
 */
package com.syrerio.agentmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import agentmgrserver.AgentManagerServer;
import com.syrerio.agentmgr.client.query.RetrieveAllAgents;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentManagerProperties;
import com.syrerio.agentmgr.resources.AgentQueryResults;
import com.syrerio.agentmgr.resources.AgentVersionInfoResults;
import com.syrerio.agentmgr.resources.Property;
import com.syrerio.agentmgr.wsdl.portdefs.AgentManagerQuery;
import com.syrerio.agentmgr.wsdl.portdefs.AgentQuery;
import java.net.ServerSocket;
import java.util.Properties;
import javax.net.SocketFactory;
import org.junit.After;
import org.junit.Test;

/**
 * QueryClient reads the agent manager's configuration (query maximum, database type)
 * and queries agents at the loopback agent-manager stand-in; a result above the maximum is cut
 * and flagged.
 */
public class QueryClientTest {

    /** The stand-in's registry: n agents, whatever the filter; remembers the last filter and maximum. */
    public static class Registry implements AgentQuery, AgentManagerQuery {
        /**
         * Number of agents every query can return.
         */
        int agents;
        /**
         * Returned as the value of Query.Agent.Max.Return.
         */
        String maxReturn;
        /**
         * Filter and maximum from the latest queryAgents call, for the tests to inspect.
         */
        String lastFilter;
        int lastMax;
        /**
         * How many of the next property requests throw before one succeeds.
         */
        int configFailures;
        public AgentQueryResults queryAgents(String filter, String[] detailLevel, int max) {
            lastFilter = filter;
            lastMax = max;
            // A negative maximum returns every agent; otherwise the smaller count wins, e.g. 10
            // agents with a maximum of 3 gives 3.
            int n = (max < 0) ? agents : Math.min(agents, max);
            Agent[] a = new Agent[n];
            for (int i = 0; i < n; i++) {
                a[i] = new Agent();
                a[i].setAgentID("A" + i);
            }
            AgentQueryResults r = new AgentQueryResults();
            r.setAgents(a);
            return r;
        }
        public AgentQueryResults getAgents(String[] ids, String[] detailLevel) { return null; }
        public AgentQueryResults getAgent(String id, String[] detailLevel) { return null; }
        public AgentVersionInfoResults retrieveAgents(String newer, String older, String after, int most) { return null; }
        public AgentManagerProperties queryAgentManagerProperties(String[] detailLevel) {
            // The post-decrement means a count of 1 throws once and leaves 0, so the next call
            // succeeds.
            if (configFailures-- > 0) throw new IllegalStateException("not ready");
            AgentManagerProperties p = new AgentManagerProperties();
            Property max = new Property();
            max.setName("Query.Agent.Max.Return");
            max.setValue(maxReturn);
            Property db = new Property();
            db.setName("Query.Database.Type");
            db.setValue("DB2");
            p.setProperties(new Property[] { max, db });
            return p;
        }
    }

    private AgentManagerServer server;
    private final Registry registry = new Registry();

    /**
     * Starts a new server on a free port and returns properties naming both service URIs on it;
     * the server field holds it for shutdown.
     */
    private Properties env() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        server = new AgentManagerServer(port);
        // The same Registry object sits behind both paths, so the failure counter and the recorded
        // query share one state.
        server.offer("/AgentMgr/AgentQuery", AgentQuery.class, registry);
        server.offer("/AgentMgr/AgentManagerQuery", AgentManagerQuery.class, registry);
        Properties env = new Properties();
        env.setProperty("AgentQuery.Host", "localhost");
        env.setProperty("AgentQuery.URI", "/AgentMgr/AgentQuery");
        env.setProperty("AgentQuery.Port", String.valueOf(port));
        env.setProperty("AgentManagerQuery.Host", "localhost");
        env.setProperty("AgentManagerQuery.URI", "/AgentMgr/AgentManagerQuery");
        env.setProperty("AgentManagerQuery.Port", String.valueOf(port));
        return env;
    }

    /**
     * initialize is where the client fetches the manager properties, as the third test shows.
     */
    private QueryClient client() throws Exception {
        QueryClient c = new QueryClient();
        c.initialize(SocketFactory.getDefault(), env());
        return c;
    }

    @After
    public void stop() {
        // The null check covers a test that fails before any server was started.
        if (server != null) server.shutdown();
    }

    @Test
    public void queriesAllAgentsWithinTheServersMaximum() throws Exception {
        registry.agents = 3;
        registry.maxReturn = "5";
        AgentQueryResults r = client().queryAgents(new RetrieveAllAgents(), -1);
        assertEquals(3, r.getAgents().length);
        assertEquals("A2", r.getAgents()[2].getAgentID());
        assertFalse(r.isThresholdExceeded());
        // With no caller limit, the client sends the server's maximum plus one: 5 + 1 = 6.
        assertEquals(6, registry.lastMax);
        // RetrieveAllAgents becomes a filter that begins with these join and not-deleted
        // conditions.
        assertTrue(registry.lastFilter, registry.lastFilter.startsWith(
                "A.ME_GUID = ME.ME_GUID and A.OS_ME_GUID = OS.ME_GUID and ME.ME_DELETED = 0"));
        // The database type is kept statically from the DB2 property returned to initialize.
        assertEquals("DB2", QueryClient.getDatabaseType());
    }

    @Test
    public void moreAgentsThanTheMaximumAreCutAndFlagged() throws Exception {
        registry.agents = 10;
        registry.maxReturn = "5";
        AgentQueryResults r = client().queryAgents(new RetrieveAllAgents(), 2);
        // The caller's 2 is below the server's 5, so the client sends 2 + 1 = 3.
        assertEquals(3, registry.lastMax);
        // The registry returns 3 of its 10 agents; the client keeps 2 and marks the threshold as
        // exceeded.
        assertEquals(2, r.getAgents().length);
        assertTrue(r.isThresholdExceeded());
    }

    /**
     * The first properties request throws, so initialize fails with AgentManagerException.
     */
    @Test
    public void configurationIsAskedAgainAfterAFailedFirstQuery() throws Exception {
        registry.agents = 3;
        registry.maxReturn = "5";
        registry.configFailures = 1;
        QueryClient c = new QueryClient();
        try {
            c.initialize(SocketFactory.getDefault(), env());
            fail();
        } catch (AgentManagerException expected) {
        }
        c.queryAgents(new RetrieveAllAgents(), -1);
        // The sent maximum of 6 shows the client fetched the server's maximum of 5 again on this
        // query.
        assertEquals(6, registry.lastMax);
    }
}
