/*
 * Saves a finished scan through JobStore, then runs SvpSyncTask against a loopback server thread
 * that answers one request with a chosen reply type. The tests check that a stored result goes out
 * as subtype 2, that a type-8 reply yields -4096, that the scan's id is registered only while the
 * task runs, and that its lock is free afterwards. A negative invalidFlag ends runSync with 8
 * without any server set up.
 */
package SelriTro.cache.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.JobStore;
import SelriTro.agent.svp.ServerConnection;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.ScanContext;
import SelriTro.process.DbContext;
import SelriTro.record.ExtendedRecord;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scan job's exchange with the server (the walk itself runs in the agent's native
 * library): stored results are sent, the entries are registered only meanwhile.
 */
public class SvpSyncTaskTest {
   @BeforeClass
   public static void errorWriter() {
      // The error writer is set once so that messages from the tasks reach standard error.
      SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
   }

   /** answers one request with the given reply type; returns the request through got */
   private static Thread serve(final ServerSocket ss, final short type, final Request[] got) {
      // Each server thread accepts exactly one connection, so each runTask needs its own serve
      // call; the reply's target text is set whatever the reply type.
      Thread t = new Thread() {
         public void run() {
            try {
               RequestChannel ch = RequestChannel.open(ss.accept());
               got[0] = ch.nextRequest();
               PooledEnvelope env = PooledEnvelope.obtain(type, null, PooledEnvelope.DEFAULT_FLAGS);
               env.target = "SRV0001E refused";
               ch.complete(got[0], env);
               ch.closeChannel();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      };
      t.start();
      return t;
   }

   /**
    * The entry is marked active up front, as a successful runScan leaves it.
    */
   private static ScanContext scan(String path, int id) {
      ScanContext s = new ScanContext();
      s.entries = new FileEntry();
      s.entries.id = id;
      s.entries.path = path;
      s.entries.active = true;
      return s;
   }

   @Test
   public void storedResultsAreSentAndTheEntriesReleased() throws Exception {
      // Port 0 lets the system pick a free port; Agent.connection is a static setting that every
      // test using it overwrites.
      ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      Agent.connection = new ServerConnection("127.0.0.1", ss.getLocalPort());
      DbContext ctx = new DbContext(new ExtendedRecord());
      ScanContext scan = scan(System.getProperty("java.io.tmpdir"), 41);
      scan.finish();
      JobStore store = new JobStore(ctx, scan);
      // save must return true so that the store holds a result for runTask to send.
      assertTrue(store.save());
      Request[] got = new Request[1];
      Thread t = serve(ss, (short) 0, got);
      // A type-0 reply makes runTask return 0, and the request it sent carried subtype 2 with the
      // ScanContext as its data.
      assertEquals(0, new SvpSyncTask(ctx, null).runTask(store));
      t.join(5000);
      assertEquals(2, got[0].subType);
      ScanContext sent = (ScanContext) got[0].requestData;
      sent.prepare();
      assertEquals(41, sent.entries.id);

      // a refused delivery is kept for a later retry
      t = serve(ss, (short) 8, got);
      // The same store goes out a second time, now answered with type 8, which runTask turns into
      // -4096.
      assertEquals(-4096, new SvpSyncTask(ctx, null).runTask(store));
      t.join(5000);
      ss.close();

      // the entries were unregistered again; a second scan of the same id is refused meanwhile
      assertEquals(0, FileScanner.checkPatterns(scan));
      // While checkPatterns holds id 41, another context with that id but a different path gets
      // 12; unregisterAll then releases the id so that no registration carries over into later
      // tests.
      assertEquals(12, FileScanner.checkPatterns(scan("/other", 41)));
      FileScanner.unregisterAll(scan);
   }

   @Test
   public void sentResultsLeaveTheScanUnlocked() throws Exception {
      ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      Agent.connection = new ServerConnection("127.0.0.1", ss.getLocalPort());
      DbContext ctx = new DbContext(new ExtendedRecord());
      final ScanContext scan = scan(System.getProperty("java.io.tmpdir"), 42);
      scan.finish();
      JobStore store = new JobStore(ctx, scan);
      assertTrue(store.save());
      Thread t = serve(ss, (short) 0, new Request[1]);
      assertEquals(0, new SvpSyncTask(ctx, null).runTask(store));
      t.join(5000);
      ss.close();

      // another thread can take the scan's lock afterwards
      Thread other = new Thread() {
         public void run() {
            scan.lock();
            scan.unlock();
         }
      };
      // As a daemon with a bounded join, a thread stuck on a still-held lock cannot hang the run;
      // isAlive false shows that lock and unlock both completed.
      other.setDaemon(true);
      other.start();
      other.join(5000);
      assertFalse(other.isAlive());
   }

   @Test
   public void negativeServiceIdEndsWithoutAsking() {
      ExtendedRecord rec = new ExtendedRecord();
      rec.invalidFlag = -1;
      // With invalidFlag -1, runSync returns 8 although no server socket is open.
      assertEquals(8, new SvpSyncTask(new DbContext(rec), null).runSync());
   }
}
