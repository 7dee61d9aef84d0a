/*
 * Starts the server's listener and service threads in one thread group with three workers and the
 * server.Svp module, sends a request of type 3 over loopback without a user name, and expects a
 * type 12 reply. It then counts the threads named Service- to check that all three are still
 * alive. The static Server fields are set before the start and reset in the finally block, so
 * later tests find a stopped server.
 */
package SelriTro.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * A request of a type no module serves, sent without a user name, gets its error
 * reply through the server's listener and service threads, and every service thread stays up.
 */
public class ServerErrorReplyTest {
   @Test
   public void unknownTypeWithoutUserNameIsAnswered() throws Exception {
      SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
      // Binding port 0 and closing at once yields a port that was free a moment ago; another
      // process could still take it before the listener binds.
      ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      Server.port = free.getLocalPort();
      free.close();
      Server.maxWorkers = 3;
      ThreadGroup group = new ServerThreadGroup("ErrorReply");
      Server.services.startModules(new ModuleSpec[] { new ModuleSpec("server.Svp", new String[0]) });
      ServiceThreads.start(group, (short) 1);
      new ListenerThread(group);
      try {
         // Polls up to 50 times at 100 ms for Server.serverSocket to become non-null before
         // connecting.
         for (int i = 0; i < 50 && Server.serverSocket == null; ++i) {
            Thread.sleep(100);
         }
         RequestChannel ch = new RequestChannel(new Socket(InetAddress.getLoopbackAddress(), Server.port), null, 10);
         Request r = new Request();
         r.typeCode = 3;
         PooledEnvelope env = ch.prepare(r, null);
         ch.closeChannel();
         assertNotNull(env);
         assertEquals(12, env.type);
         // The pause lets the service threads settle before they are counted.
         Thread.sleep(200);
         Thread[] threads = new Thread[10];
         int up = 0;
         for (int i = group.enumerate(threads) - 1; i >= 0; --i) {
            if (threads[i].getName().startsWith("Service-")) {
               ++up;
            }
         }
         assertEquals(3, up);
      } finally {
         Server.shutdownState = 1;
         Server.serverSocket.close();
         ServiceThreads.stop();
         Server.services.stopModules((byte) 1);
         Server.shutdownState = 0;
      }
   }
}
