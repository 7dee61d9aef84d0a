/*
 * setUp builds a fresh repository with two agents in t_agent: agent 3 points at a loopback
 * ServerSocket the test owns, and agent 4 points at port 1 with locked set. It reloads the licence
 * checker and a ServerManager from that data. The tests then check name lookups, dispatch
 * outcomes, state changes and the NodeTable buckets, and each dispatch outcome is read from the
 * type of the returned envelope.
 */
package SelriTro.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import SelriTro.RepositorySchemaTest;
import SelriTro.database.ConnectionPool;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;

import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Agent registry loaded from t_agent, and dispatch of a request to an agent over loopback.
 */
public class ServerManagerTest {
   private Connection c;

   private ServerSocket agent;

   private ServerManager manager;

   @Before
   public void setUp() throws Exception {
      c = RepositorySchemaTest.fresh();
      Server.connectionPool = new ConnectionPool("config", "repository", RepositorySchemaTest.settings(), 3);
      // A real listening socket lets dispatch to agent 3 connect; its port goes into agent 3's
      // row.
      agent = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
      RepositorySchemaTest.execute(c, "insert into t_agent (id, host_name, computer_name, type_code, time_zone,"
            + " port, state, last_checked, locked, flags) values (3, '127.0.0.1', 'agent3', 1, 'UTC', "
            + agent.getLocalPort() + ", 1, 0, 0, X'0202020202020202')");
      RepositorySchemaTest.execute(c, "insert into t_agent (id, host_name, computer_name, type_code, time_zone,"
            + " port, state, last_checked, locked, flags) values (4, '127.0.0.1', 'agent4', 1, 'UTC', 1, 1, 0, 1,"
            + " X'0202020202020202')");
      // Both reloads are asserted, so a failure to read the rows stops every test here.
      assertTrue(Server.licenseChecker.reload());
      manager = new ServerManager();
      assertTrue(manager.reload());
   }

   @After
   public void tearDown() throws Exception {
      agent.close();
      Server.connectionPool.close();
      c.close();
   }

   @Test
   public void dispatchReachesTheAgentOverLoopback() throws Exception {
      // The thread answers exactly one request with pong followed by the request data, which the
      // test then compares with the reply payload.
      Thread t = new Thread() {
         public void run() {
            try {
               Socket s = agent.accept();
               RequestChannel ch = RequestChannel.open(s);
               Request r = ch.nextRequest();
               ch.complete(r, PooledEnvelope.create((short) 0, "pong " + r.requestData));
               ch.closeChannel();
            } catch (Exception ex) {
            }
         }
      };
      t.start();
      Request r = new Request();
      r.typeCode = 2;
      r.requestData = "ping";
      PooledEnvelope e = manager.dispatch(r, null, 3, true);
      t.join(5000);
      assertNotNull(e);
      assertEquals(0, e.type);
      assertEquals("pong ping", e.payload);
   }

   @Test
   public void registryHoldsTheAgentsOfTheRepository() {
      assertEquals("127.0.0.1", manager.getName(3));
      assertEquals("agent4", manager.getDisplayName(4));
      // An unknown id gives UNKNOWN_NAME as display name but null as name.
      assertEquals(ServerManager.UNKNOWN_NAME, manager.getDisplayName(77));
      assertNull(manager.getName(77));
      assertEquals(1, manager.find(4).locked);
      int n = 0;
      // The iterator visits both agents of the repository before remove drops agent 4.
      for (Iterator i = manager.iterator(); i.hasNext(); i.next()) {
         ++n;
      }
      assertEquals(2, n);
      manager.remove(4);
      assertNull(manager.find(4));
   }

   @Test
   public void dispatchRefusesUnknownLockedAndUnreachableAgents() throws Exception {
      Request r = new Request();
      // Id 99 is not in the registry and gives 34. The two calls to agent 4 depend on their order:
      // the first clears the lock, so only the second tries a connection and raises failureCount
      // to 1.
      assertEquals(34, manager.dispatch(r, null, 99, true).type);
      // a locked agent is not contacted, and the lock is released
      assertEquals(28, manager.dispatch(r, null, 4, true).type);
      assertEquals(0, manager.find(4).locked);
      // nothing listens on agent 4's port
      assertEquals(36, manager.dispatch(r, null, 4, true).type);
      assertEquals(1, manager.find(4).failureCount);
   }

   @Test
   public void stateChangeIsStored() throws Exception {
      // Server.serverInfo is set before setState; the change to 0 is then read back from the
      // t_agent row.
      Server.serverInfo = new SelriTro.database.ServerInfo("127.0.0.1", 3123, "test", null);
      assertTrue(manager.setState(3, (byte) 0));
      java.sql.ResultSet rs = c.createStatement().executeQuery("select state from t_agent where id = 3");
      rs.next();
      assertEquals(0, rs.getInt(1));
      // leaving state 2 is only allowed towards 1
      manager.find(3).state = 2;
      // From state 2 a change to 0 still returns true, yet the state stays 2.
      assertTrue(manager.setState(3, (byte) 0));
      assertEquals(2, manager.find(3).state);
   }

   @Test
   public void nodeTableKeepsNodesPerBucket() {
      // Seven ids go into three buckets, so at least one bucket holds several nodes and get must
      // search within it; invalidate hides id 3 from get while the iterator still counts all
      // seven.
      NodeTable table = new NodeTable(3);
      for (int id = 0; id < 7; ++id) {
         HashNode n = new HashNode();
         n.id = id;
         table.put(n);
      }
      assertEquals(6, table.get(6).id);
      table.invalidate(3);
      assertNull(table.get(3));
      int n = 0;
      for (Iterator i = table.iterator(); i.hasNext(); i.next()) {
         ++n;
      }
      assertEquals(7, n);
   }
}
