/*
 * Runs CheckTask against a loopback server thread that records each request and answers subtype 9
 * with a model, and any other subtype with an empty body. The first run asks for its model and
 * ends with 8; the second sends results stored through JobStore as subtype 10. Both runs share one
 * socket, Agent.connection and the got list, so the second request is read from index 1.
 */
package SelriTro.dbcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SelriTro.agent.svp.Agent;
import SelriTro.agent.svp.JobStore;
import SelriTro.agent.svp.ServerConnection;
import SelriTro.m.model.FilterRule;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.TableDef;
import SelriTro.process.DbContext;
import SelriTro.record.ExtendedRecord;
import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The database check job against a loopback server: it asks for its model (subtype 9),
 * runs the check of each request and sends the results (subtype 10).
 */
public class CheckTaskTest {
   @BeforeClass
   public static void errorWriter() {
      // The error writer is set once so that messages from the tasks reach standard error.
      SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
   }

   /** answers n requests: subtype 9 with the model, others with an empty reply */
   private static Thread serve(final ServerSocket ss, final int n, final ProcessContext model,
         final List got) {
      // The thread serves n connections in turn, one request each, and every reply has type 0.
      Thread t = new Thread() {
         public void run() {
            try {
               for (int i = 0; i < n; ++i) {
                  RequestChannel ch = RequestChannel.open(ss.accept());
                  Request r = ch.nextRequest();
                  got.add(r);
                  // Only a subtype-9 request gets the model as its reply data; any other request
                  // gets null.
                  ch.complete(r, PooledEnvelope.obtain((short) 0, (r.subType == 9) ? model : null,
                        PooledEnvelope.DEFAULT_FLAGS));
                  ch.closeChannel();
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      };
      t.start();
      return t;
   }

   /**
    * The model holds one request (id 3, named db3) with one table T1, whose one procedure P1 has
    * key 17, plus one filter rule; only checkType varies between calls.
    */
   private static ProcessContext model(byte checkType) {
      ProcessContext m = new ProcessContext();
      m.requests = new RequestData();
      m.requests.id = 3;
      m.requests.name = "db3";
      m.requests.checkType = checkType;
      m.requests.tables = new TableDef();
      m.requests.tables.name = "T1";
      m.requests.tables.procedures = new ProcedureDef();
      m.requests.tables.procedures.name = "P1";
      m.requests.tables.procedures.key = 17;
      m.filters = new FilterRule();
      m.filters.schema = "S";
      m.filters.column = "C%";
      m.filters.value = "V";
      return m;
   }

   @Test
   public void checkRunFetchesItsModelAndStoredResultsAreSent() throws Exception {
      ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      Agent.connection = new ServerConnection("127.0.0.1", ss.getLocalPort());
      List got = new ArrayList();
      ExtendedRecord rec = new ExtendedRecord();
      // invalidFlag 25 reaches the server as the count of the ServerRef sent with the model
      // request.
      rec.invalidFlag = 25;
      DbContext ctx = new DbContext(rec);
      // the check class of type 2 is not in the tree: the run fetches the model, then ends with 8
      Thread t = serve(ss, 1, model((byte) 2), got);
      // execute makes one request here, so serve answers a single connection.
      assertEquals(8, new CheckTask(ctx, null).execute());
      t.join(5000);
      Request asked = (Request) got.get(0);
      assertEquals(9, asked.subType);
      assertEquals(25, ((SelriTro.k.f.model.ServerRef) asked.requestData).count);

      // results kept from an earlier run are sent again and accepted
      ProcessContext m = model((byte) 0);
      // A checkType-0 model saved as if left from an earlier run; runTask sends it without asking
      // for a model first, so one served connection is enough.
      JobStore store = new JobStore(ctx, m);
      assertTrue(store.save());
      t = serve(ss, 1, null, got);
      assertEquals(0, new CheckTask(ctx, null).runTask(store));
      t.join(5000);
      Request sent = (Request) got.get(1);
      assertEquals(10, sent.subType);
      // Key 17 shows that the whole saved model arrives, down to its nested procedure definition.
      assertEquals(17, ((ProcessContext) sent.requestData).requests.tables.procedures.key);
      ss.close();
   }
}
