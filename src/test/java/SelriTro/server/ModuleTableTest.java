/*
 * Exercises ModuleTable against a fresh repository database, with a three-connection pool
 * installed in the static Server.connectionPool. Licences are injected by writing the static
 * licenses, expiries and limits arrays for one slot, so what one test writes there stays present
 * for the next unless something replaces it. The tests cover a reload that fails on a bad key, the
 * refusal reasons canServe writes into a job's log path, the flags createRecord sets for a new
 * agent, and allocation against a per-slot limit.
 */
package SelriTro.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import SelriTro.RepositorySchemaTest;
import SelriTro.agent.data.ExtendedJobRecord;
import SelriTro.database.ConnectionPool;
import SelriTro.date.LicenseKey;
import SelriTro.request.PooledEnvelope;
import SelriTro.server.pending.PendingRule;
import SelriTro.util.VersionInfo;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The licence/module table. No key is made: the licensed state is set in the table directly.
 */
public class ModuleTableTest {
   private Connection c;

   @Before
   public void setUp() throws Exception {
      c = RepositorySchemaTest.fresh();
      Server.connectionPool = new ConnectionPool("config", "repository", RepositorySchemaTest.settings(), 3);
   }

   @After
   public void tearDown() throws Exception {
      Server.connectionPool.close();
      c.close();
   }

   /** sets the state a valid key for the slot would have produced */
   private static void license(int slot, long expiry, int limit) {
      // Only the kind of the key is set; expiry and limit come from the parallel arrays at the
      // same slot index.
      LicenseKey k = new LicenseKey();
      k.kind = (byte) slot;
      ModuleTable.licenses[slot] = k;
      ModuleTable.expiries[slot] = expiry;
      ModuleTable.limits[slot] = limit;
   }

   @Test
   public void invalidKeyFailsReloadAndLeavesNoLicence() throws Exception {
      // reload rejects this key, returns false and leaves all eight licence slots empty.
      RepositorySchemaTest.execute(c, "insert into t_keys values ('AAAAA-BBBBB-CCCCC-EEEEE')");
      ModuleTable table = new ModuleTable();
      assertFalse(table.reload());
      for (int i = 0; i < 8; ++i) {
         assertNull(ModuleTable.licenses[i]);
      }
      PooledEnvelope pe = new PooledEnvelope((short) 0, null);
      // With no licence in slot 2, checkLicenseOrFail returns true while turning the envelope into
      // a type 4 reply with an SRV0201E message.
      assertTrue(table.checkLicenseOrFail((byte) 2, pe, null));
      assertEquals(4, pe.type);
      assertTrue(pe.target.contains("SRV0201E"));
   }

   @Test
   public void expiredDeniedAndInUseSlotsRefuseTheJob() {
      ModuleTable table = new ModuleTable();
      ServerEntry host = new ServerEntry(5, "host5", 9, (byte) 1, 0, "host5", (short) 1);
      host.flags = new SelriTro.util.ByteRecord();
      host.flags.slotFlags = new byte[8];
      ExtendedJobRecord job = new ExtendedJobRecord();

      // Expiry 1 lies far in the past, so the licence counts as expired (GEN0137E); the later
      // checks use Long.MAX_VALUE so that only the host's slot flags decide.
      license(1, 1L, 10);
      assertFalse(table.canServe(host, job));
      assertTrue(job.logPath.contains("GEN0137E"));

      license(1, Long.MAX_VALUE, 10);
      // The refusal follows the host's flag byte for slot 1: FLAG_DENIED gives GEN0139E,
      // FLAG_IN_USE gives GEN0140E, and 0 lets canServe succeed and leave logPath null.
      host.flags.slotFlags[1] = ModuleTable.FLAG_DENIED;
      assertFalse(table.canServe(host, job));
      assertTrue(job.logPath.contains("GEN0139E"));

      host.flags.slotFlags[1] = ModuleTable.FLAG_IN_USE;
      assertFalse(table.canServe(host, job));
      assertTrue(job.logPath.contains("GEN0140E"));

      host.flags.slotFlags[1] = 0;
      assertTrue(table.canServe(host, job));
      assertNull(job.logPath);
   }

   @Test
   public void newRecordMarksUnlicensedAndMissingModules() {
      ModuleTable table = new ModuleTable();
      // Only slot 2 is licensed, and agent versions exist for slots 0 and 2: slot 2 gets
      // FLAG_IN_USE alone, while slot 3, with no licence and no version, gets FLAG_IN_USE,
      // FLAG_EXPIRED and FLAG_DENIED together. The record keeps the very same array instance.
      license(2, Long.MAX_VALUE, 10);
      SelriTro.db.AgentRecord rec = new SelriTro.db.AgentRecord();
      VersionInfo[] agents = new VersionInfo[8];
      agents[0] = new VersionInfo();
      agents[0].minor = 1;
      agents[0].patch = 1;
      agents[2] = new VersionInfo();
      byte[] flags = table.createRecord(rec, agents).slotFlags;
      assertEquals(ModuleTable.FLAG_IN_USE, flags[2]);
      assertEquals(ModuleTable.FLAG_IN_USE | ModuleTable.FLAG_EXPIRED | ModuleTable.FLAG_DENIED, flags[3]);
      assertEquals(flags, rec.flags);
   }

   @Test
   public void allocationNeedsLicenceAndKeepsToTheLimit() throws Exception {
      // Agents 7 and 8 start with the byte 02 in every slot.
      RepositorySchemaTest.execute(c, "insert into t_agent (id, flags) values (7, X'0202020202020202')");
      RepositorySchemaTest.execute(c, "insert into t_agent (id, flags) values (8, X'0202020202020202')");
      ModuleTable table = new ModuleTable();
      assertTrue(table.reload());
      // Right after reload, before this test licenses slot 2, allocation answers with type 84.
      assertEquals(84, table.allocate(new PendingRule[] { rule(7) }, 2).type);

      // With a limit of 1, agent 7 gets the slot (type 0) and its FLAG_IN_USE bit reads 0 both in
      // the cached record and in the t_agent row; agent 8 is then refused with 88, marked denied
      // and not free.
      license(2, Long.MAX_VALUE, 1);
      assertEquals(0, table.allocate(new PendingRule[] { rule(7) }, 2).type);
      assertEquals(0, table.getRecord(7).slotFlags[2] & ModuleTable.FLAG_IN_USE);
      ResultSet rs = c.createStatement().executeQuery("select flags from t_agent where id = 7");
      rs.next();
      assertEquals(0, rs.getBytes(1)[2] & ModuleTable.FLAG_IN_USE);

      assertEquals(88, table.allocate(new PendingRule[] { rule(8) }, 2).type);
      assertTrue(table.isDenied(8, (byte) 2));
      assertFalse(table.isFree(8, (byte) 2));
   }

   private static PendingRule rule(int id) {
      PendingRule r = new PendingRule();
      r.ruleId = id;
      return r;
   }
}
