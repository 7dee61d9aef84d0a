/*
 * Puts one SVC with two managed-disk groups into an in-memory H2 repository and marks only group
 * 6016 as solid-state. It does so by linking that group through a storage extent to a physical
 * volume flagged solid-state. It then runs TestSVCAdvisor's main with standard output captured.
 * The test passes when the printed report rejects MdgTest2 as not solid-state, accepts
 * MG_bknESS870 and shows [PASS]. The database URL is the same one TestSVCAdvisorTest uses.
 */
package com.ibm.tpc.planner.virtualization;

import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The SVC harness main (SSD placement, its default input) with group 6016 backed by a solid-state disk in the repository. */
public class TestSVCAdvisorSolidStateTest {

    /**
     * A 60-second limit makes a hanging harness run fail the test instead of stalling it.
     */
    @Test(timeout = 60000)
    public void aGroupOnSolidStateDisksIsACandidate() throws Exception {
        System.setProperty("tpc.db.driver", "org.h2.Driver");
        System.setProperty("tpc.db.url", "jdbc:h2:mem:tsa;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.db.user", "tpc");
        System.setProperty("tpc.db.password", "tpc");
        // Closes any earlier pool before one is requested with the driver, URL and credentials set
        // above.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        // Solid-state status reaches a pool only through a chain. Physical volume ssd1
        // (IS_SOLID_STATE 1) links through T_RES_PHYSICALVOLUME2EXTENT to extent 7001, which
        // belongs to pool 6016. Pool 6003 has no extent.
        String[] rows = { "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME, TYPE, DETECTABLE) VALUES (4215, 'SVC-2145-YellowC3', 'SVC-2145-YellowC3', 'SVC', 1)",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE) VALUES (6003, 'MdgTest2', 4215, 429496729600, 322122547200, 1)",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE) VALUES (6016, 'MG_bknESS870', 4215, 214748364800, 21474836480, 1)",
            "INSERT INTO T_RES_IO_GROUP (GROUP_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID) VALUES (6200, 'io_grp0', 0, 4215)",
            "INSERT INTO T_RES_REDUNDANCY (REDUNDANCY_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID, COMPONENT_ID) VALUES (6201, 'node1', 6200, 4215, '1')",
            "INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, IS_SOLID_STATE) VALUES ('ssd1', 1)",
            "INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, POOL_ID, SUBSYSTEM_ID) VALUES (1, 7001, 6016, 4215)",
            "INSERT INTO T_RES_PHYSICALVOLUME2EXTENT (PHYSICAL_VOLUME_ID, STORAGE_EXTENT_ID) VALUES ('ssd1', 7001)" };
        for (String r : rows)
            con.prepareStatement(r).executeUpdate();
        con.commit();
        con.close();
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes sure everything main prints is in buf when it returns. The finally
        // restores the real stream even if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            TestSVCAdvisor.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String out = buf.toString();
        assertTrue(out, out.contains("MDG: MdgTest2 -- INVALID candidate mdiskgroup since it is not a solid state pool"));
        assertTrue(out, out.contains("MDG: MG_bknESS870 -- CANDIDATE"));
        assertTrue(out, out.contains("[PASS]"));
    }
}
