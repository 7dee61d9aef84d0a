/*
 * Inserts one subsystem, a host marked as its NAS filer, two filesystems on that host, and one
 * export with protocol and options rows into an in-memory H2 database. It then reads them back
 * through one shared NASReportingOperations. Objects are named by keys built with '+': the
 * subsystem is name+name format, the cluster prefixes the host name to that, and filesystems and
 * exports prefix their own name to the cluster key. Tests walk down from subsystem to exports,
 * filter with condition maps, and check the message id given for bad keys and unknown conditions.
 */
package com.ibm.tpc.disk.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** NAS reports over a cluster of a NAS subsystem inserted into H2. */
public class NASReportingOperationsTest {

    private static final String SS = "SONAS-1+1";
    private static final String CL = "cl1+" + SS;
    /**
     * Created after the inserts and shared by all tests; its constructor argument is null.
     */
    private static NASReportingOperations stOps;

    @BeforeClass
    public static void insertNasSubsystem() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:nasreptest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (1, 'SONAS-1', 1)");
        sql("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, GUID, OS_TYPE, DETECTABLE) VALUES (5, 'cl1', '1234', 43, 1)");
        sql("INSERT INTO T_RES_DEVICE_PERSONALITY (COMPUTER_ID, SUBSYSTEM_ID, IS_NAS_FILER) VALUES (5, 1, 1)");
        // Filesystem 20 has free space 60 and max files 1000; filesystem 21 has max files 500,
        // which the MAXINODES filter test relies on.
        sql("INSERT INTO T_RES_FILESYSTEM (FILESYSTEM_ID, COMPUTER_ID, NAME, MOUNT_POINT, MAXFILES, USED_INODES, FREE_INODES, DETECTABLE, CAPACITY, FREE_SPACE, USED_SPACE)"
                + " VALUES (20, 5, 'gpfs0', '/ibm/gpfs0', '1000', '10', '990', 1, 100, 60, 40), (21, 5, 'gpfs1', '/ibm/gpfs1', '500', '5', '495', 1, 50, 50, 0)");
        // Only filesystem 20 has an export, so the exports listed for the cluster and for gpfs0
        // are the same single key.
        sql("INSERT INTO T_RES_EXPORT (EXPORT_ID, COMPUTER_ID, FILESYSTEM_ID, EXPORT_NAME, PATH, STATE, DETECTABLE) VALUES (30, 5, 20, 'share0', '/ibm/gpfs0/share0', '1', 1)");
        sql("INSERT INTO T_RES_EXPORT_PROTOCOL (EXPORT_ID, EXPORT_PROTOCOL_ID, PROTOCOL_TYPE) VALUES (30, 31, 0)");
        sql("INSERT INTO T_RES_PROTOCOL_OPTIONS (EXPORT_PROTOCOL_ID, CLIENT_NAME, ANON_UID, ANON_GID, PROTOCOL_OPTIONS) VALUES (31, '*', 0, 0, 0)");
        stOps = new NASReportingOperations(null);
    }

    @AfterClass
    public static void stop() throws Exception {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Each statement gets its own pooled connection, committed before close, so its rows are
     * visible to the report's later connections.
     */
    private static void sql(String pSQL) throws Exception {
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            mCon.getConnection().createStatement().executeUpdate(pSQL);
            mCon.commit();
        } finally {
            mCon.close();
        }
    }

    @Test
    public void reportsClustersFilesystemsAndExports() {
        // An empty condition map filters nothing, so the one cluster key comes back.
        assertArrayEquals(new String[] { CL }, stOps.getClustersForSubsystem(SS, new HashMap()));
        HashMap mCluster = stOps.getClusterAttributes(new String[] { CL })[0];
        assertEquals("1234", mCluster.get("CLUSTERID"));
        assertEquals((short) 3, mCluster.get("TYPE"));

        String[] mFS = stOps.getFilesystemsForCluster(CL, null);
        assertArrayEquals(new String[] { "gpfs0+" + CL, "gpfs1+" + CL }, mFS);
        HashMap mFS0 = stOps.getFilesystemAttributes(new String[] { mFS[0] })[0];
        assertEquals("/ibm/gpfs0", mFS0.get("MOUNTPOINT"));
        // AVAILABLESPACE comes back as the Long 60, the filesystem's stored FREE_SPACE.
        assertEquals(60L, mFS0.get("AVAILABLESPACE"));

        String[] mExports = stOps.getExportsForFilesystem(mFS[0], null);
        assertArrayEquals(new String[] { "share0+" + CL }, mExports);
        assertArrayEquals(mExports, stOps.getExportsForCluster(CL, null));
        HashMap mExport = stOps.getExportAttributes(mExports)[0];
        assertEquals((short) 0, mExport.get("PROTOCOL"));
        // The stored options 0 for client '*' are reported as this expanded option list.
        assertEquals("*(rw,no_root_squash,no_wdelay,insecure,nohide,insecure_locks,no_acl)", mExport.get("OPTIONS"));
    }

    @Test
    public void filtersByConditionValues() {
        HashMap mWhere = new HashMap();
        // The condition name is given in lower case and still matches MOUNTPOINT.
        mWhere.put("mountpoint", "/ibm/gpfs1");
        assertArrayEquals(new String[] { "gpfs1+" + CL }, stOps.getFilesystemsForCluster(CL, mWhere));
        // The conditions combine: gpfs1 matches the mount point but has 500 max inodes, not 1000,
        // so nothing is left.
        mWhere.put("MAXINODES", 1000L);
        assertEquals(0, stOps.getFilesystemsForCluster(CL, mWhere).length);
        HashMap mType = new HashMap();
        mType.put("TYPE", (short) 1);
        assertEquals(0, stOps.getClustersForSubsystem(SS, mType).length);
    }

    @Test
    public void quotaInodeLimitsMatchTheirStoredCount() throws Exception {
        // Quota 40 on filer 5 has a soft limit of 4 and a hard limit of 8 inodes; the attribute
        // row ties it to filesystem 20, gpfs0.
        sql("INSERT INTO T_QUOTA_DEFINITION (QUOTA_ID, FILER_ID, NAME, USER_QUOTA, SOFT_FILES_LIMIT, HARD_FILES_LIMIT, USED_FILES, DETECTABLE) VALUES (40, 5, 'q1', 'user', 4, 8, 2, 1)");
        sql("INSERT INTO T_RES_ATTRIBUTE (RESOURCE_ID, ATTRIBUTE_ID) VALUES (20, 40)");
        HashMap mWhere = new HashMap();
        mWhere.put("SOFTLIMITINODE", 4L);
        mWhere.put("HARDLIMITINODE", 8L);
        String[] mQuotas = stOps.getQuotasForFilesystem("gpfs0+" + CL, mWhere);
        assertEquals(1, mQuotas.length);
        assertEquals(4L, stOps.getQuotaAttributes(mQuotas)[0].get("SOFTLIMITINODE"));
    }

    @Test
    public void refusesUnknownKeysAndConditions() {
        // An unknown subsystem name, an unknown subsystem inside a cluster key, and a key with no
        // subsystem part are each refused with the same message id.
        String[][] mBad = { { "nosuch+" + SS }, { "cl1+NOSUCH+1" }, { "cl1" } };
        for (String[] bKeys : mBad) {
            try {
                stOps.getClusterAttributes(bKeys);
                fail("reported " + bKeys[0]);
            } catch (InvalidParameterException e) {
                assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
            }
        }
        HashMap mWhere = new HashMap();
        // SIZE is not among the conditions allowed for exports, so the filter itself is refused.
        mWhere.put("SIZE", 1L);
        try {
            stOps.getExportsForCluster(CL, mWhere);
            fail("unknown condition accepted");
        } catch (InvalidParameterException e) {
            assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
        }
    }
}
