/*
 * Seeds H2 with a DS8000 subsystem 10 (two pools, two volumes, one port) and an SVC 20. The SVC
 * has a managed disk group, mdisk 201 backed by DS8000 volume 102, and vdisk 202 in I/O group 22.
 * createOptimizerDBConfiguration fills the given OptimizerEntityMap with entities keyed by their
 * ids and returns the ids of the subsystems it read, which for the SVC includes its back-end
 * subsystem. Tests check entity types, byte sizes read back as MB, RAID level, used space, and
 * that modelRun's response time grows with the workload's I/O rate.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.optimizer.framework.entity.ControllerType;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.Mdisk;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.model.TableBasedStatsTuple;

import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** A subsystem's configuration read from the repository (H2) into the optimizer's entities, then modelled. */
public class OptimizerCollectorDBConfigurationTest {
    /**
     * Sizes are stored in bytes; the entities report MB, so 1000 * GB comes back as 1000 * 1024.
     */
    static final long GB = 1024L * 1024L * 1024L;

    /**
     * Binds each argument by position starting at 1, so the argument order must follow the
     * placeholders in the SQL.
     */
    static void exec(DBConnection con, String sql, Object... args) throws Exception {
        DBPreparedStatement st = con.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        st.executeUpdate();
        st.close();
    }

    @BeforeClass
    public static void rows() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the committed rows for the connections the collector opens
        // later.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:optcfg;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        String ss = "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER, DETECTABLE) VALUES (?, ?, 0, ?, ?, ?, ?, 1)";
        exec(con, ss, 10, "DS8000-2107-75ABC", "ds8k", "DS8000", "951", "75ABC");
        exec(con, ss, 20, "svc1", "svc1", "SVC", "2145", "0000020");
        String pool = "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, RAID_LEVEL, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE) VALUES (?, ?, ?, ?, ?, ?, 1)";
        exec(con, pool, 11, "P0", 10, "RAID5", 1000 * GB, 600 * GB);
        exec(con, pool, 12, "P1", 10, "RAID10", 500 * GB, 500 * GB);
        // The SVC's managed disk group has no RAID level.
        exec(con, pool, 21, "mdg0", 20, null, 300 * GB, 100 * GB);
        String vol = "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, SUBSYSTEM_ID, POOL_ID, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME, IO_GROUP_ID, VDISK_TYPE, MDISK_ID, USED_SPACE) VALUES (?, ?, ?, ?, ?, ?, 0, ?, ?, ?, ?)";
        exec(con, vol, 101, "v1", 10, 11, 300 * GB, 1, null, null, null, null);
        // Volume 102 is unassigned and its MDISK_ID 201 ties it to the SVC mdisk as that mdisk's
        // back-end volume.
        exec(con, vol, 102, "v2", 10, 11, 100 * GB, 0, null, null, 201, null);
        exec(con, vol, 201, "mdisk0", 20, 21, 100 * GB, 1, null, null, null, 100 * GB);
        // Vdisk 202 names I/O group 22, the GROUP_ID of the I/O group row below.
        exec(con, vol, 202, "vd0", 20, 21, 50 * GB, 1, 22, 1, null, null);
        exec(con, "INSERT INTO T_RES_IO_GROUP (GROUP_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID) VALUES (?, ?, ?, ?)", 22, "io_grp0", 0, 20);
        exec(con, "INSERT INTO T_RES_PORT (PORT_ID, NAME, PORT_SPEED, SUBSYSTEM_ID) VALUES (?, ?, ?, ?)", 13, "I0000", "4", 10);
        con.commit();
        con.close();
    }

    @Test
    public void subsystemPoolsVolumesAndPortsAreRead() throws Exception {
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        // Only subsystem 10 is read, since it has no volume that backs another subsystem's mdisk.
        Set read = new OptimizerCollectorDBConfiguration(iDb, null).createOptimizerDBConfiguration(10);
        assertEquals(1, read.size());
        StorageController sc = (StorageController) iDb.getEntityObject(new Long(10));
        assertEquals(ControllerType.DEV_DS8000, sc.getType().getDevType());
        assertEquals(2, sc.getStoragePools().size());
        StoragePool p0 = (StoragePool) iDb.getEntityObject(new Long(11));
        assertEquals(1000 * 1024, p0.getTotalSpace());
        // "RAID5" is read as raid type 5.
        assertEquals(5, p0.getRaidType());
        assertEquals(2, p0.getStorageVolumes(1).size());
        // Only volume 102 is unassigned, so exactly one candidate of 100 * 1024 MB is expected;
        // the -1 fallback makes the assertion fail on any other count.
        assertEquals(100 * 1024, p0.getCandidateUnassignedVolumes(0, Long.MAX_VALUE, -1).size() == 1
                ? ((StorageVolume) p0.getCandidateUnassignedVolumes(0, Long.MAX_VALUE, -1).get(0)).getSize() : -1);
        // 400 GB equals both P0's total minus free space (1000 - 600, with P1 adding 500 - 500 =
        // 0) and the sum of its volumes (300 + 100).
        assertEquals(400 * 1024, sc.getUsedSpace());
        assertEquals(1, sc.getPortList().size());
    }

    @Test
    public void unknownSubsystemGivesNothing() throws Exception {
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        OptimizerCollectorDBConfiguration cfg = new OptimizerCollectorDBConfiguration(iDb, null);
        // An unknown subsystem yields an empty set and no entity, and its name falls back to the
        // id as text.
        assertTrue(cfg.createOptimizerDBConfiguration(99).isEmpty());
        assertNull(iDb.getEntityObject(new Long(99)));
        assertEquals("99", cfg.getSubsystemName(99));
    }

    @Test
    public void svcIsReadWithItsIoGroupsMdisksAndBackEnd() throws Exception {
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        OptimizerCollectorDBConfiguration cfg = new OptimizerCollectorDBConfiguration(iDb, null);
        Set read = cfg.createOptimizerDBConfiguration(20);
        // Reading the SVC also reads subsystem 10 because volume 102 there backs mdisk 201.
        assertTrue(read.contains(new Integer(20)) && read.contains(new Integer(10)));
        // first() implies a sorted set; 10 is its only member here.
        assertEquals(new Integer(10), cfg.getSvcBackendSubSystemIdSet().first());
        SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(20));
        assertEquals(1, svc.getNum_io_groups());
        assertTrue(iDb.getEntityObject(new Long(22)) instanceof IOGroup);
        Mdisk md = (Mdisk) iDb.getEntityObject(new Long(201));
        assertEquals(102, md.getBackendStorageVolume().getEntityId());
        assertEquals(22, ((StorageVolume) iDb.getEntityObject(new Long(202))).getIogroupId());
    }

    @Test
    public void modelLoadRaisesUtilizationAndResponseTime() throws Exception {
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        new OptimizerCollectorDBConfiguration(iDb, null).createOptimizerDBConfiguration(10);
        StoragePool p0 = (StoragePool) iDb.getEntityObject(new Long(11));
        StorageController sc = p0.getStorageController();
        // The same pool is modelled twice, at 100 and at 5000 I/Os per second.
        TableBasedStatsTuple light = run(sc, p0, 100), heavy = run(sc, p0, 5000);
        assertTrue(heavy.getResponseTime() > light.getResponseTime());
        assertTrue(light.getIoRate() == 100 && heavy.getIoRate() == 5000);
        // An empty workload vector still yields one tuple, with an I/O rate of 0.
        assertEquals(0.0, ((TableBasedStatsTuple) sc.modelRun(new Vector(), p0, 0, 0, false, null).getList().get(0)).getIoRate(), 0);
    }

    private static TableBasedStatsTuple run(StorageController sc, StoragePool sp, double ioRate) throws Exception {
        Vector w = new Vector();
        w.add(new WorkloadProfileData("1", "oltp", ioRate, 8, 8, (short) 60, (short) 30, (short) 5, (short) 5, (short) 50,
                (short) 100, 60, false));
        SystemStats s = sc.modelRun(w, sp, 0, 0, false, null);
        return (TableBasedStatsTuple) s.getList().get(0);
    }
}
