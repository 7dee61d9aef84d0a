/*
 * Covers how ServiceRegistry starts, finds, dispatches to and stops modules named by class, the
 * priority order of RequestQueue, and reuse of PooledServerRequest objects. Replies are captured
 * by Recorder, a RequestHandler whose complete puts each reply type into a bounded queue. The test
 * polls that queue with a timeout because the reply may arrive after dispatch returns.
 */
package SelriTro.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestHandler;
import SelriTro.util.BaseNode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Service modules started from their configured class names and requests queued to them.
 */
public class ServiceRegistryTest {
   /** records the replies instead of sending them */
   static class Recorder extends RequestHandler {
      /**
       * Holds up to ten reply types; add throws IllegalStateException once it is full.
       */
      final BlockingQueue replies = new ArrayBlockingQueue(10);

      /**
       * The other channel methods do nothing and return null or true, as the tests need only
       * complete.
       */
      public Request nextRequest() {
         return null;
      }

      public PooledEnvelope prepare(Request req, Object payload) {
         return null;
      }

      public boolean complete(Request req, PooledEnvelope env) {
         replies.add(Integer.valueOf(env.type));
         return true;
      }

      public Object receive(Request req) {
         return null;
      }

      public boolean closeChannel() {
         return true;
      }

      public void release() {
      }
   }

   @Test
   public void serverModuleAnswersItsRequests() throws Exception {
      ServiceRegistry registry = new ServiceRegistry();
      assertTrue(registry.startModules(new ModuleSpec[] { new ModuleSpec("server.Svp", new String[0]) }));
      // The module started from the class name server.Svp is found under Svp and has type 1.
      ModuleSpec spec = registry.getModule("Svp");
      assertNotNull(spec);
      assertEquals(1, spec.type);

      Recorder r = new Recorder();
      Request req = new Request();
      req.typeCode = 1;
      // Type 1 is served: dispatch returns true and the reply type is 0. For type 3 dispatch
      // returns false, yet a type 12 reply still arrives.
      assertTrue(registry.dispatch(req, r));
      assertEquals(Integer.valueOf(0), r.replies.poll(5, TimeUnit.SECONDS));

      req.typeCode = 3;
      assertFalse(registry.dispatch(req, r));
      assertEquals(Integer.valueOf(12), r.replies.poll(1, TimeUnit.SECONDS));

      registry.stopModules((byte) 1);
      assertEquals(null, spec.module);
   }

   @Test
   public void unknownOrDuplicateModulesStopTheStart() {
      assertFalse(new ServiceRegistry().startModules(
            new ModuleSpec[] { new ModuleSpec("no.such.Module", new String[0]) }));
      ServiceRegistry registry = new ServiceRegistry();
      assertFalse(registry.startModules(new ModuleSpec[] { new ModuleSpec("server.Svp", new String[0]),
            new ModuleSpec("SelriTro.server.bm", new String[0]) }));
      // The registry is stopped even though the start reported failure.
      registry.stopModules((byte) 1);
   }

   @Test
   public void queueTakesUrgentEntriesFirstAndRefusesWhenStopped() {
      RequestQueue q = new RequestQueue();
      BaseNode a = new BaseNode();
      BaseNode b = new BaseNode();
      // The urgent entry b comes out before a although a was queued first; after setPaused(false),
      // enqueue refuses and dequeue returns null.
      assertTrue(q.enqueue(a, false));
      assertTrue(q.enqueue(b, true));
      assertSame(b, q.dequeue());
      assertSame(a, q.dequeue());
      q.setPaused(false);
      assertFalse(q.enqueue(a, false));
      assertEquals(null, q.dequeue());
   }

   @Test
   public void pooledRequestsAreReused() {
      // After release, the next obtain hands back the same object, now holding the new request.
      PooledServerRequest p = PooledServerRequest.obtain(new Request(), null);
      p.release();
      Request r = new Request();
      PooledServerRequest q = PooledServerRequest.obtain(r, null);
      assertSame(p, q);
      assertSame(r, q.request);
   }
}
