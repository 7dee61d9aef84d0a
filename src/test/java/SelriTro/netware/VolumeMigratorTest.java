/*
 * Runs VolumeMigrator.execute against a thread that plays the server on a loopback socket and
 * records each request it receives. The test is skipped through assumeTrue when the native library
 * cannot be loaded. The fake server accepts two connections in turn: the first reply carries a
 * SerializedState marked visible, the second carries no payload. The test then checks that the
 * second request reported this agent's state.
 */
package SelriTro.netware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.ServerConnection;
import SelriTro.k.f.model.SerializedState;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A volume migration run against a server on loopback. Needs the agent library stand-in
 * (stubs/native/TSRMagt2.c) on java.library.path.
 */
public class VolumeMigratorTest {
   @Test
   public void migrationReportsMountedVolumesToServer() throws Exception {
      try {
         NativeLoader.loadNativeLibrary();
      } catch (UnsatisfiedLinkError e) {
         // assumeTrue with false marks the test as skipped, not failed.
         assumeTrue("libTSRMagt2 not on java.library.path", false);
      }
      // Port 0 lets the system pick a free port, which the agent connection below is pointed at.
      final ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      final List<Request> got = new ArrayList<Request>();
      Thread server = new Thread() {
         public void run() {
            try {
               for (int i = 0; i < 2; ++i) {
                  RequestChannel ch = RequestChannel.open(ss.accept());
                  Request r = ch.nextRequest();
                  got.add(r);
                  // first the state to work on, then the acknowledgement of the report
                  SerializedState state = new SerializedState();
                  state.visible = true;
                  ch.complete(r, PooledEnvelope.obtain((short) 0, i == 0 ? state : null,
                        PooledEnvelope.DEFAULT_FLAGS));
                  ch.closeChannel();
               }
            } catch (Exception ex) {
            }
         }
      };
      server.start();
      Agent.netwareMode = false;
      Agent.connection = new ServerConnection("127.0.0.1", ss.getLocalPort());
      int status = new VolumeMigrator().execute();
      // The join is bounded to five seconds so a stuck exchange cannot hang the run; the
      // assertions on got then show what was missing.
      server.join(5000);
      ss.close();
      assertEquals(0, status);
      assertEquals(2, got.size());
      // The second request is the report: subtype 11, flagged TWO_PHASE, carrying a state named
      // after this agent with enabled set.
      assertEquals(11, got.get(1).subType);
      assertTrue((got.get(1).flags & Request.TWO_PHASE) != 0);
      SerializedState sent = (SerializedState) got.get(1).requestData;
      assertEquals(Agent.agentName, sent.name);
      assertTrue(sent.enabled);
   }
}
