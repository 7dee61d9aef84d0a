/*
 * Seeds subsystem 30 with three pools and five disks, each disk linked through its own storage
 * extent to one pool, then reads the subsystem and checks each pool's disk type. Pool 31 has only
 * solid-state disks and expects 1; pool 32 mixes a solid-state and a spinning disk and expects 2;
 * pool 33 has one disk with no flag and expects 0. All setup is inside the single test, which
 * points at its own database and closes the pool before seeding.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;

import org.junit.Test;

/** A pool's disk type read from the solid-state flags of its disks (disk -> extent -> pool). */
public class OptimizerCollectorPoolDiskTypeTest {

    /**
     * Binds each argument by position starting at 1.
     */
    static void exec(DBConnection con, String sql, Object... args) throws Exception {
        DBPreparedStatement st = con.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        st.executeUpdate();
        st.close();
    }

    @Test
    public void poolDiskTypeFollowsItsDisks() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:optpdt;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        exec(con, "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, TYPE, MODEL, DETECTABLE) VALUES (30, 'ds', 0, 'DS8000', '951', 1)");
        for (int p = 31; p <= 33; p++) // 31 all solid state, 32 mixed, 33 no solid state disk
            exec(con, "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, DETECTABLE) VALUES (?, ?, 30, 1)", p, "P" + p);
        // Each row is disk id, solid-state flag and pool; d5's null flag is expected to count the
        // same as not solid state.
        Object[][] disks = { { "d1", 1, 31 }, { "d2", 1, 31 }, { "d3", 1, 32 }, { "d4", 0, 32 }, { "d5", null, 33 } };
        for (int i = 0; i < disks.length; i++) {
            exec(con, "INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, IS_SOLID_STATE) VALUES (?, ?)", disks[i][0], disks[i][1]);
            // CREATION_CLASS_NAME_ID i and STORAGE_EXTENT_ID 40 + i give each disk its own extent,
            // 40 to 44.
            exec(con, "INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, POOL_ID, SUBSYSTEM_ID) VALUES (?, ?, ?, 30)", i, 40 + i, disks[i][2]);
            exec(con, "INSERT INTO T_RES_PHYSICALVOLUME2EXTENT (PHYSICAL_VOLUME_ID, STORAGE_EXTENT_ID) VALUES (?, ?)", disks[i][0], 40 + i);
        }
        con.commit();
        con.close();
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        new OptimizerCollectorDBConfiguration(iDb, null).createOptimizerDBConfiguration(30);
        assertEquals(1, ((StoragePool) iDb.getEntityObject(new Long(31))).getPoolDiskType());
        assertEquals(2, ((StoragePool) iDb.getEntityObject(new Long(32))).getPoolDiskType());
        assertEquals(0, ((StoragePool) iDb.getEntityObject(new Long(33))).getPoolDiskType());
    }
}
