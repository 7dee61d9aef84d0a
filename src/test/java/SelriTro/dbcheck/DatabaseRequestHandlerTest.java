/*
 * Passes single requests to DatabaseRequestHandler.handle and reads the reply type and target text
 * it writes into a fresh envelope. The tests cover a request with no check, a check whose
 * processor is absent, a connection test without a driver, and data of another class.
 */
package SelriTro.dbcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SelriTro.m.b.bh;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;

import org.junit.Test;

/**
 * Database check requests as the agent service answers them.
 */
public class DatabaseRequestHandlerTest {
   private static PooledEnvelope handle(Object data) {
      Request req = new Request();
      req.requestData = (java.io.Serializable) data;
      // The envelope starts at type -1, so each type the tests assert was set by handle.
      PooledEnvelope env = PooledEnvelope.create((short) -1, null);
      new DatabaseRequestHandler().handle(req, env, null);
      return env;
   }

   /**
    * Only dbType and state differ between the requests of the tests, and they lead to replies of
    * type 0, 12 and 80.
    */
   private static bh request(int id, byte dbType, byte state) {
      bh r = new bh();
      r.id = id;
      r.name = "db" + id;
      r.dbType = dbType;
      r.state = state;
      return r;
   }

   @Test
   public void requestWithoutCheckIsAnsweredAtOnce() {
      assertEquals(0, handle(request(1, (byte) 1, (byte) 0)).type);
   }

   @Test
   public void checkWithoutItsProcessorFails() {
      PooledEnvelope env = handle(request(2, (byte) 1, (byte) 3));
      assertEquals(12, env.type);
      assertTrue(env.target, env.target.contains("DBA0042E"));
      // the request is unregistered again, so it can be sent once more
      assertEquals(12, handle(request(2, (byte) 1, (byte) 3)).type);
   }

   @Test
   public void connectionTestWithoutDriverFails() {
      PooledEnvelope env = handle(request(3, (byte) 0, (byte) 0));
      assertEquals(80, env.type);
      assertTrue(env.target, env.target.contains("DBG0582E"));
   }

   @Test
   public void otherRequestDataIsRefused() {
      assertEquals(12, handle("not a database request").type);
   }
}
