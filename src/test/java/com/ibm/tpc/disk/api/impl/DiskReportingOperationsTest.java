/*
 * Seeds one SVC subsystem in H2 and queries it through a DiskReportingOperations built with a null
 * argument. The seed holds two ports of the subsystem plus one host port, an I/O group, an extent,
 * a drive, a pool, a volume, a masking row, a data path and a host type. Keys come back as the
 * element's name, then its format where the element has one, then the subsystem key, all joined
 * with "+"; a "+" inside a name is escaped with a backslash. Other tests check that bad keys,
 * filter columns and attribute names raise InvalidParameterException, and that STAR disk types and
 * pool attributes can be written and read back. All tests share the same rows, and the STAR test
 * changes pool 41.
 */
package com.ibm.tpc.disk.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The disk manager's reports over subsystem rows in H2, through the operations object DiskManager makes. */
public class DiskReportingOperationsTest {

    /**
     * Key of subsystem 1, made of its NAME "SVC-1" and its NAME_FORMAT 1.
     */
    private static final String SS = "SVC-1+1";
    /**
     * Built once in insertSubsystem after the rows are committed, and shared by every test.
     */
    private static DiskReportingOperations cOps;

    @BeforeClass
    public static void insertSubsystem() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:diskreportingtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement mSt = mCon.getConnection().createStatement();
            mSt.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (1, 'SVC-1', 1)");
            mSt.execute("INSERT INTO T_RES_PORT (PORT_ID, NAME, NAME_FORMAT, SUBSYSTEM_ID, TYPE, PORT_SPEED) VALUES (11, '5005076801401234', 1, 1, 'FC', '8')");
            mSt.execute("INSERT INTO T_RES_PORT (PORT_ID, NAME, NAME_FORMAT, SUBSYSTEM_ID, TYPE) VALUES (12, 'iqn.2003+node1', 2, 1, 'ISCSI')");
            // Port 13 has no SUBSYSTEM_ID, so it is not listed among SVC-1's ports and not counted
            // in PORT_COUNT.
            mSt.execute("INSERT INTO T_RES_PORT (PORT_ID, NAME, NAME_FORMAT, TYPE) VALUES (13, '10000000C9123456', 1, 'FC')"); // a host port
            mSt.execute("INSERT INTO T_RES_IO_GROUP (GROUP_ID, IO_GROUP_ID, NAME, SUBSYSTEM_ID) VALUES (21, 0, 'io_grp0', 1)");
            mSt.execute("INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, NAME, SUBSYSTEM_ID, TOTAL_CAPACITY) VALUES (1, 31, 'mdisk0', 1, 1024)");
            mSt.execute("INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, NAME, SUBSYSTEM_ID, CAPACITY) VALUES ('pv1', 'drive0', 1, 300)");
            mSt.execute("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, INSTANCE_ID, SUBSYSTEM_ID, CAPACITY, FREE_SPACE) VALUES (41, 'mdiskgrp0', 1, 1024, 512)");
            mSt.execute("INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, NAME_FORMAT, SUBSYSTEM_ID, POOL_ID, CAPACITY) VALUES (51, 'vdisk0', 1, 1, 41, 100)");
            // CONTOLLER_COP holds the host port's name, the same value as port 13's name.
            mSt.execute("INSERT INTO T_RES_MASKING_INFO (COLLECTION_ID, MASKING_INFO_ID, HOST_ELEMENT_NAME, HOST_ID, SUBSYSTEM_ID, CONTOLLER_COP) VALUES (1, 61, 'hostA', 7, 1, '10000000C9123456')");
            // Data path 71 runs from host port 13 to subsystem port 11 for volume '51', which is
            // stored as text, at host LUN 3.
            mSt.execute("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, INITIATOR_PORT_ID, TARGET_PORT_ID, MASKING_INFO_ID, SUBSYSTEM_ID, VOLUME_ID, HOST_LUN_ID) VALUES (71, 13, 11, 61, 1, '51', 3)");
            // Host type 5, named hpux, is reported later as "5:hpux".
            mSt.execute("INSERT INTO T_RES_CLIENT_SETTING_DATA (ELEMENT_NAME, HOST_TYPE, SUBSYSTEM_ID) VALUES ('hpux', 5, 1)");
            mCon.commit();
        } finally {
            mCon.close();
        }
        // The null argument is passed as it stands; every call below goes through this one object.
        cOps = new DiskReportingOperations(null);
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void reportsPortsIOGroupsExtentsAndDisksOfASubsystem() throws Exception {
        String[] mPorts = cOps.getPortsForSubsystem(SS, null);
        // Sorting fixes the order: "5..." sorts before "iqn...", so mPorts[0] is the FC port and
        // mPorts[1] is the iSCSI one.
        Arrays.sort(mPorts);
        // Port 12's name "iqn.2003+node1" comes back as "iqn.2003\+node1", so its own "+" is not
        // read as a key separator; after it come format 2 and "SVC-1+1".
        assertArrayEquals(new String[] { "5005076801401234+1+SVC-1+1", "iqn.2003\\+node1+2+SVC-1+1" }, mPorts);
        HashMap mFC = new HashMap();
        mFC.put("type", "FC");
        // The filter key "type", in lower case, with the value FC leaves only port 11.
        assertArrayEquals(new String[] { "5005076801401234+1+SVC-1+1" }, cOps.getPortsForSubsystem(SS, mFC));
        assertEquals("8", cOps.getPortAttributes(new String[] { mPorts[0] }, new String[] { "PORT_SPEED" })[0].get("PORT_SPEED"));
        // A null attribute list returns the row's columns, PORT_ID among them as the integer 12.
        assertEquals(12, cOps.getPortAttributes(new String[] { mPorts[1] }, null)[0].get("PORT_ID"));

        String[] mGroups = cOps.getIOGroupsForSVC(SS, null);
        assertArrayEquals(new String[] { "io_grp0+SVC-1+1" }, mGroups);
        assertEquals(0, cOps.getIOGroupAttributes(mGroups, new String[] { "IO_GROUP_ID" })[0].get("IO_GROUP_ID"));
        String[] mExtents = cOps.getExtentsForSubsystem(SS, null);
        assertArrayEquals(new String[] { "mdisk0+SVC-1+1" }, mExtents);
        // TOTAL_CAPACITY comes back as a Long (1024L), while IO_GROUP_ID above is compared with
        // the int 0.
        assertEquals(1024L, cOps.getExtentAttributes(mExtents, new String[] { "TOTAL_CAPACITY" })[0].get("TOTAL_CAPACITY"));
        String[] mDisks = cOps.getPhysicalVolumesForSubsystem(SS, null);
        assertArrayEquals(new String[] { "drive0+SVC-1+1" }, mDisks);
        assertEquals("pv1", cOps.getPhysicalVolumeAttributes(mDisks, new String[] { "PHYSICAL_VOLUME_ID" })[0].get("PHYSICAL_VOLUME_ID"));

        // Totals are read as Number, so the checks do not depend on which integer type each total
        // uses.
        HashMap mAggr = cOps.getStorageSubsystemAggrInfo(new String[] { SS }, new String[] { "PORT_COUNT", "DISK_CAPACITY", "VOLUME_COUNT" })[0];
        // PORT_COUNT 2 counts ports 11 and 12; DISK_CAPACITY 300 is drive0's capacity;
        // VOLUME_COUNT 1 is vdisk0.
        assertEquals(2L, ((Number) mAggr.get("PORT_COUNT")).longValue());
        assertEquals(300L, ((Number) mAggr.get("DISK_CAPACITY")).longValue());
        assertEquals(1L, ((Number) mAggr.get("VOLUME_COUNT")).longValue());
    }

    @Test
    public void unknownKeysColumnsAndAttributesAreRefused() throws Exception {
        // Three cases: a known port name under an unknown subsystem, an unknown port name under
        // SVC-1, and text that is not a key at all.
        String[][] mBadPortKeys = { { "5005076801401234+1+NOSUCH+1" }, { "0000000000000000+1+SVC-1+1" }, { "not a key" } };
        for (String[] bKeys : mBadPortKeys) {
            try {
                cOps.getPortAttributes(bKeys, null);
                fail("port " + bKeys[0]);
            } catch (InvalidParameterException e) {
                // refused
            }
        }
        try {
            cOps.getExtentsForSubsystem("NOSUCH+1", null);
            fail("unknown subsystem");
        } catch (InvalidParameterException e) {
            // refused
        }
        HashMap mBadFilter = new HashMap();
        // Filter keys must name real columns.
        mBadFilter.put("NO_SUCH_COLUMN", "1");
        try {
            cOps.getIOGroupsForSVC(SS, mBadFilter);
            fail("unknown filter column");
        } catch (InvalidParameterException e) {
            // refused
        }
        try {
            cOps.getExtentAttributes(new String[] { "mdisk0+SVC-1+1" }, new String[] { "NO_SUCH_COLUMN" });
            fail("unknown attribute");
        } catch (InvalidParameterException e) {
            // refused
        }
    }

    @Test
    public void assignmentsHostsAndHostTypes() throws Exception {
        // The volume key "vdisk0+1+SVC-1+1" is the name, NAME_FORMAT 1 and the subsystem key; the
        // result maps each data path ID to that path's details.
        HashMap mPaths = cOps.getStorageVolumeAssignments(new String[] { "vdisk0+1+SVC-1+1" }, null)[0];
        // The lookup key 71 is boxed to an Integer and matches data path 71.
        HashMap mPath = (HashMap) mPaths.get(71);
        // The initiator name is port 13's name, and the host name comes from the masking row's
        // hostA.
        assertEquals("10000000C9123456", mPath.get("INITIATOR_PORT_NAME"));
        assertEquals("hostA", mPath.get("HOST_NAME"));
        HashMap mHosts = cOps.getHostInfo(SS, null, true);
        // Host info is keyed by host name, and hostA's VOLUMES list holds vdisk0's key.
        assertEquals(Arrays.asList("vdisk0+1+SVC-1+1"), ((HashMap) mHosts.get("hostA")).get("VOLUMES"));
        // HOST_TYPE and ELEMENT_NAME are joined with a colon.
        assertEquals("5:hpux", cOps.getHostTypes(SS)[0].toString());
        // Port type 14 maps to "E_Port", while 99 has no name and yields null.
        assertEquals("E_Port", cOps.getPortNameFromPortType(14));
        assertNull(cOps.getPortNameFromPortType(99));
    }

    @Test
    public void starBackendTypesAndPoolAttributes() throws Exception {
        Hashtable<String, Object> mType = new Hashtable<String, Object>();
        mType.put("NAME", "FC 15k");
        assertTrue(cOps.setSTARBackendDiskType(mType));
        // Setting the same NAME twice leaves a single type.
        assertTrue(cOps.setSTARBackendDiskType(mType)); // same name: updated, not added
        assertEquals(1, cOps.getSTARBackendDiskTypes().size());
        // The single type is stored under key 1.
        assertEquals("FC 15k", cOps.getSTARBackendDiskTypes().get(1).get("NAME"));
        assertTrue(cOps.deleteSTARBackendDiskType("FC 15k"));
        assertTrue(cOps.getSTARBackendDiskTypes().isEmpty());
        try {
            // Deleting a name that is no longer present is refused with an exception rather than
            // returning false.
            cOps.deleteSTARBackendDiskType("FC 15k");
            fail("deleted twice");
        } catch (InvalidParameterException e) {
            // refused
        }

        String[] mPool = { "mdiskgrp0+SVC-1+1" };
        HashMap<String, Integer> mStar = new HashMap<String, Integer>();
        mStar.put("BACKEND_DISK_COUNT", 4);
        // Stores BACKEND_DISK_COUNT 4 for pool 41.
        assertTrue(cOps.setStoragePoolSTARAttributes(mPool, mStar));
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // the post-collection step writes the types; the count it leaves out stays
            assertTrue(DiskReportingOperationsBase.setStoragePoolSTARAttributes(41, 2, 4, 5, null, null, mCon));
            // No pool 999 exists, so the call returns false.
            assertFalse(DiskReportingOperationsBase.setStoragePoolSTARAttributes(999, 2, 4, 5, 4, null, mCon));
        } finally {
            mCon.close();
        }
        HashMap<String, Integer> mRead = cOps.getStoragePoolSTARAttributes(mPool)[0];
        // After both writes, the disk count set through cOps still reads 4.
        assertEquals(Integer.valueOf(4), mRead.get("BACKEND_DISK_COUNT"));
        assertEquals(Integer.valueOf(4), mRead.get("BACKEND_RAID_TYPE"));
        // BACKEND_READ_IO_CAPABILITY is absent from the map, not present with a null value.
        assertFalse(mRead.containsKey("BACKEND_READ_IO_CAPABILITY"));
        HashMap<String, Integer> mNotStar = new HashMap<String, Integer>();
        mNotStar.put("WARNING_LEVEL", 80);
        try {
            // WARNING_LEVEL is refused by the STAR setter.
            cOps.setStoragePoolSTARAttributes(mPool, mNotStar);
            fail("not a STAR attribute");
        } catch (InvalidParameterException e) {
            // refused
        }
        // The general pool attribute setter accepts the same WARNING_LEVEL, and it reads back as
        // 80.
        assertTrue(cOps.setStoragePoolAttributes(mPool, mNotStar));
        assertEquals(80, ((Number) cOps.getStoragePoolAttributes(mPool, new String[] { "WARNING_LEVEL" })[0].get("WARNING_LEVEL")).intValue());
    }
}
