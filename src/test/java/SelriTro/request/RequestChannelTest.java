/*
 * Sends requests over loopback TCP between a client channel and one server thread per exchange.
 * serveOne or replyWith accepts the connection, reads the request with nextRequest, answers
 * through complete and closes. call opens the client side, sends through prepare and returns the
 * reply envelope or null. The compression switch is static and shared by both ends, so the @After
 * hook turns it back off. The last test checks envelope reuse through recycle and create, and the
 * capacity of ObjectPool.
 */
package SelriTro.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Requests and replies over a loopback connection, plain and compressed.
 */
public class RequestChannelTest {
   /** The message writer is a per-thread slot that threads inherit: set it before the channel threads start. */
   @BeforeClass
   public static void errorWriter() {
      SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
   }

   @After
   public void plain() {
      // setCompressed is static and requestAndReplyOverLoopback leaves it on, so without this
      // reset a later test would run compressed.
      RequestChannel.setCompressed(false);
   }

   /** answers one request with the given reply flags, echoing the request data */
   private static Thread serveOne(final ServerSocket ss, final byte replyFlags, final boolean[] completed) {
      // Exceptions are swallowed, so a server-side failure shows only through the client's null
      // reply or the completed flag.
      Thread t = new Thread() {
         public void run() {
            try {
               RequestChannel ch = RequestChannel.open(ss.accept());
               Request r = ch.nextRequest();
               PooledEnvelope env = PooledEnvelope.obtain((short) 0, "echo " + r.requestData, replyFlags);
               // The one-element array carries complete's result out of the anonymous thread; with
               // reply flags 0 it is false and no reply reaches the client.
               completed[0] = ch.complete(r, env);
               ch.closeChannel();
            } catch (Exception ex) {
            }
         }
      };
      t.start();
      return t;
   }

   private static PooledEnvelope call(ServerSocket ss, String data) throws Exception {
      RequestChannel ch = RequestChannel.open(new Socket(InetAddress.getLoopbackAddress(), ss.getLocalPort()));
      Request r = new Request();
      r.typeCode = 4;
      r.requestData = data;
      // prepare sends the request, and the test relies on its return being the reply envelope, or
      // null when none came back.
      PooledEnvelope env = ch.prepare(r, null);
      ch.closeChannel();
      ch.release();
      return env;
   }

   @Test
   public void requestAndReplyOverLoopback() throws Exception {
      // Port 0 takes any free port; the same listening socket serves both exchanges, with one
      // accept per server thread.
      ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      boolean[] done = new boolean[1];
      Thread t = serveOne(ss, PooledEnvelope.DEFAULT_FLAGS, done);
      PooledEnvelope env = call(ss, "a");
      t.join(5000);
      assertEquals(0, env.type);
      assertEquals("echo a", env.payload);

      // Set between the two exchanges, so only the second one runs with compression on, at both
      // ends since the switch is static.
      RequestChannel.setCompressed(true);
      t = serveOne(ss, PooledEnvelope.DEFAULT_FLAGS, done);
      env = call(ss, "b");
      t.join(5000);
      assertEquals("echo b", env.payload);
      ss.close();
   }

   @Test
   public void replyWithoutTwoPhaseFlagIsNotSent() throws Exception {
      ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      // done starts true, so the assertFalse below passes only if complete really ran and returned
      // false.
      boolean[] done = { true };
      Thread t = serveOne(ss, (byte) 0, done);
      PooledEnvelope env = call(ss, "c");
      t.join(5000);
      assertFalse(done[0]);
      assertEquals(null, env);
      ss.close();
   }

   /** answers one request with the given payload */
   private static Thread replyWith(final ServerSocket ss, final java.io.Serializable payload) {
      Thread t = new Thread() {
         public void run() {
            try {
               RequestChannel ch = RequestChannel.open(ss.accept());
               Request r = ch.nextRequest();
               ch.complete(r, PooledEnvelope.obtain((short) 0, payload, PooledEnvelope.DEFAULT_FLAGS));
               ch.closeChannel();
            } catch (Exception ex) {
            }
         }
      };
      t.start();
      return t;
   }

   @Test
   public void onlyTheProductsOwnAndValueClassesAreRead() throws Exception {
      ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      SelriTro.k.model.HostNode host = new SelriTro.k.model.HostNode();
      host.address = InetAddress.getLoopbackAddress();
      java.util.Vector<Object> v = new java.util.Vector<Object>();
      // The payload mixes an array of a model class, primitive and String arrays and a boxed
      // number, and all of it comes back; a File payload below yields no envelope at all.
      v.add(new SelriTro.k.model.HostNode[] { host });
      v.add(new byte[] { 1 });
      v.add(new String[] { "s" });
      v.add(Integer.valueOf(7));
      Thread t = replyWith(ss, v);
      PooledEnvelope env = call(ss, "d");
      t.join(5000);
      assertEquals(v.size(), ((java.util.Vector<?>) env.payload).size());

      t = replyWith(ss, new java.io.File("e"));
      env = call(ss, "e");
      t.join(5000);
      assertEquals(null, env);
      ss.close();
   }

   @Test
   public void envelopesAreTakenFromThePool() {
      PooledEnvelope a = PooledEnvelope.create((short) 3, "x");
      a.target = "t";
      // recycle hands the envelope back to the pool, and the next create returns that same object
      // with its type set anew and its target cleared.
      a.recycle();
      PooledEnvelope b = PooledEnvelope.create((short) 5, null);
      assertSame(a, b);
      assertEquals(5, b.type);
      assertEquals(null, b.target);
      // With capacity 1 the second give is dropped, so the second take finds the pool empty and
      // returns null.
      ObjectPool pool = new ObjectPool(1);
      pool.give("1");
      pool.give("2");
      assertEquals("1", pool.take());
      assertEquals(null, pool.take());
   }
}
