/*
 * Runs DBHelper and DBHelperCreateAndUpdate against rows inserted once into an in-memory H2
 * database in DB2 mode. The class setup points the connection pool at that database through the
 * tpc.db.url property and closes any earlier pool so the new URL is used. The class teardown
 * closes the pool again and clears the property. All tests share the same rows, and the
 * unassignment test deletes one data path from them.
 */
package com.ibm.tpc.disk.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Look-ups and mapping updates of the control operations on repository rows in H2. */
public class DBHelperTest {

    @BeforeClass
    public static void rows() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while no connection is open,
        // so the rows outlive the close at the end of this method. NON_KEYWORDS lets the listed
        // words be used as identifiers.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:dbhelpertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closing first means getInstance below builds its pool from the property just set.
        DBConnPoolDataSource.closeInstance();
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement mSt = mCon.getConnection().createStatement();
            // Only rows are inserted here, so the tables must already exist when the first
            // connection is handed out.
            mSt.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID) VALUES (11, 'mdiskgrp0', 1)");
            mSt.executeUpdate("INSERT INTO T_RES_IO_GROUP (GROUP_ID, IO_GROUP_ID, NAME, SUBSYSTEM_ID) VALUES (21, 0, 'io_grp0', 1)");
            // Volume 31 has RESERVED NULL and volume 32 has '1'. validateAssignAccess accepts the
            // first and refuses the second.
            mSt.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, RESERVED) VALUES (31, 1, 11, 'vd1', NULL)");
            mSt.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, RESERVED) VALUES (32, 1, 11, 'vd2', '1')");
            // Port 41 is the host's initiator and belongs to subsystem 2. Port 42 is the target
            // port on subsystem 1.
            mSt.executeUpdate("INSERT INTO T_RES_PORT (PORT_ID, NAME, SUBSYSTEM_ID) VALUES (41, '10000000C9AAAA01', 2)");
            mSt.executeUpdate("INSERT INTO T_RES_PORT (PORT_ID, NAME, SUBSYSTEM_ID) VALUES (42, '500507680140ABCD', 1)");
            // Both data paths link initiator 41 to target 42 for hostA, with host LUN ids 0 and 1,
            // so neither 0 nor 1 is assignable.
            mSt.executeUpdate("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, INITIATOR_PORT_ID, TARGET_PORT_ID, SUBSYSTEM_ID, VOLUME_ID, UNKNOWN_HOST_NAME, HOST_LUN_ID)"
                    + " VALUES (51, 41, 42, 1, '31', 'hostA', 0)");
            mSt.executeUpdate("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, INITIATOR_PORT_ID, TARGET_PORT_ID, SUBSYSTEM_ID, VOLUME_ID, UNKNOWN_HOST_NAME, HOST_LUN_ID)"
                    + " VALUES (52, 41, 42, 1, '32', 'hostA', 1)");
            mSt.executeUpdate("INSERT INTO T_RES_CLIENT_SETTING_DATA (SETTING_DATA_ID, ELEMENT_NAME, HOST_TYPE, SUBSYSTEM_ID) VALUES (61, 'hostA', 2, 1)");
            mSt.close();
            // The rows are committed before the connection goes back to the pool, so the helpers'
            // later connections see them.
            mCon.commit();
        } finally {
            mCon.close();
        }
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void poolsGroupsHostsAndLuns() {
        DBHelper mDB = new DBHelper();
        try {
            assertEquals("mdiskgrp0", mDB.getPoolName(11));
            // An unknown pool id gives null rather than an exception.
            assertNull(mDB.getStoragePoolObject(Integer.valueOf(99)));
            assertEquals(21, mDB.getIOGroupObject(1, 0).getGroupId());
            // The first WWPN is passed in lower case and still maps to hostA under its upper-case
            // spelling. The second WWPN has no data path and is left out of the map.
            Map<String, String> mHosts = mDB.getHostsForInitiators(1, Arrays.asList(
                    VolumeAssignmentData.InitiatorPort.create("10000000c9aaaa01", null), VolumeAssignmentData.InitiatorPort.create("10000000C9BBBB02", null)));
            assertEquals(Collections.singletonMap("10000000C9AAAA01", "hostA"), mHosts);
            assertEquals(Collections.singleton("hostA"), mDB.getHostsForSubsystem(1));
            // The host type comes from hostA's client setting row, whose HOST_TYPE of 2 is
            // returned as the string "2".
            assertEquals("2", mDB.getHostType("hostA", "10000000C9AAAA01", 1));
            // LUNs 0 and 1 are used by the host, 2 is taken earlier in the same request
            assertEquals(Integer.valueOf(3), mDB.getFirstAssignableLUN(1, "hostA", false, Arrays.asList(2)));
            // Target ports are keyed by port name and map to their PORT_ID.
            assertEquals(Integer.valueOf(42), mDB.getTargetPortIDs(1).get("500507680140ABCD"));
        } finally {
            mDB.close();
        }
    }

    @Test
    public void reservedOrForeignVolumesCannotBeAssigned() throws SQLException {
        StorageSubsystem mSS = new StorageSubsystem();
        mSS.setSubsystemId(1);
        DBHelper mDB = new DBHelper();
        try {
            // Volume 31 is unreserved and on the requested subsystem 1, so it passes without an
            // exception.
            mDB.validateAssignAccess(od(mSS, 31, 1));
            // Volume 32 is reserved. Volume 33 is given subsystem 2 while the request targets
            // subsystem 1. Both are refused with HWN021536E.
            for (VolumeAssignmentOD bOD : new VolumeAssignmentOD[] { od(mSS, 32, 1), od(mSS, 33, 2) }) {
                try {
                    mDB.validateAssignAccess(bOD);
                    fail();
                } catch (TPCServerException e) {
                    assertEquals("HWN021536E", e.getTPCMessage().getMsgId());
                }
            }
        } finally {
            mDB.close();
        }
    }

    /**
     * Builds the assignment object that the access check reads: volume id "vd" plus the svid, the
     * volume's svid and subsystem, and the requested subsystem. For example, od(mSS, 33, 2) names
     * vd33 on subsystem 2 under a request for subsystem 1.
     */
    private static VolumeAssignmentOD od(StorageSubsystem pSS, int pSvid, int pVolSS) {
        VolumeAssignmentData mData = new VolumeAssignmentData();
        mData.setVolumeID("vd" + pSvid);
        VolumeAssignmentOD mOD = new VolumeAssignmentOD(mData);
        StorageVolume mVol = new StorageVolume();
        mVol.setSvid(pSvid);
        mVol.setSubsystemId(pVolSS);
        mOD.setStorageVolume(mVol);
        mOD.setStorageSubsystem(pSS);
        return mOD;
    }

    @Test
    public void unassignmentRemovesTheDataPathAndCommits() {
        DBHelperCreateAndUpdate mUpd = new DBHelperCreateAndUpdate(null);
        Map<Integer, Set<String>> mUnassign = new HashMap<Integer, Set<String>>();
        mUnassign.put(31, new HashSet<String>(Arrays.asList("hostA")));
        // Unassigns hostA from volume 31 on subsystem "1"; the map goes from volume id to host
        // names. The check below runs through a second helper made after close, so the deletion
        // has to be committed to be seen.
        mUpd.updateMappings("1", mUnassign);
        mUpd.close();

        DBHelperCreateAndUpdate mCheck = new DBHelperCreateAndUpdate(null);
        try {
            // Data path 51 for volume 31 is gone. With volume id -1 the call still finds path 52,
            // which links the same initiator 41 on subsystem 1 for volume 32.
            assertFalse(mCheck.hasDataPaths(31, 41, 1));
            assertTrue(mCheck.hasDataPaths(-1, 41, 1));
        } finally {
            mCheck.close();
        }
    }
}
