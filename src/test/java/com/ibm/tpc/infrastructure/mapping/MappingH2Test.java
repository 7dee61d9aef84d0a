/*
 * Persists hand-built attribute tables through the collected-data mappers into an in-memory H2
 * database in DB2 mode, then checks the rows with plain SQL. Each test gets a pooled connection
 * and an emptied thread-local cache before it runs. Each test's writes are rolled back before its
 * connection is closed. Several mappers read ids that an earlier mapper or the test itself put
 * into that thread-local cache, such as ref_toplevelsystem_id, so a test seeds the cache before it
 * calls a mapper that needs a parent row. Results are read back as one-row strings through one,
 * and through the MapperResult lists of inserted, updated and unchanged rows.
 */
package com.ibm.tpc.infrastructure.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.monitor.napi.xiv.XIVMapVolumeHandler;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Collected records of an SVC CLI section, an XIV CLI section and a fabric XML record persisted by
 * their mappers on H2, and the rules of the mapper framework.
 */
public class MappingH2Test {

    /**
     * Connection of the running test, opened in connect and rolled back and closed in release; one
     * and every mapper call in the test use it.
     */
    private DBConnection con;

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, and
        // NON_KEYWORDS lets ARRAY, OFFSET and VALUE serve as column names. Any pool left by an
        // earlier class is closed after the URL is set.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:mappingtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        // The pool is closed before the URL is cleared, so later test classes get neither this
        // pool nor this setting.
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Before
    public void connect() throws SQLException {
        con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        // Drops ids cached by an earlier test on this thread; otherwise a stale
        // ref_toplevelsystem_id or pool key could link rows to another test's parent.
        DBAttributeMapper.clearThreadLocalCache();
    }

    @After
    public void release() throws SQLException {
        // Undoes what this test wrote before the connection goes back, which lets several tests
        // reuse values such as subsystem 9 or device R1.
        con.rollback();
        con.close();
    }

    /**
     * Runs a query with one string parameter and joins the columns of its single row with '|'. A
     * null column comes out as the text null, no row gives null, and a second row fails the test.
     * Example: NAME, DISPLAY_NAME and DETECTABLE of the SVC cluster give svc-lab-1|lab cluster|1.
     */
    private String one(String sql, String param) throws SQLException {
        PreparedStatement ps = con.getConnection().prepareStatement(sql);
        try {
            ps.setString(1, param);
            ResultSet rs = ps.executeQuery();
            StringBuffer row = new StringBuffer();
            if (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                assertFalse("one row expected", rs.next());
                return row.toString();
            }
            return null;
        } finally {
            // The statement is closed even when the one-row assertion fails.
            ps.close();
        }
    }

    /** SVC CLI: the cluster section, then an io_grp section of that cluster. */
    @Test
    public void svcClusterAndIoGroupSections() throws SQLException {
        Hashtable cluster = new Hashtable();
        cluster.put("Section Name", "cluster");
        cluster.put("name", "svc-lab-1");
        cluster.put("elementname", "lab cluster");
        MapperResult mr = new CLISVC_ClusterToStorageSubsystemDBMapper().persist(con, cluster, "scan1");
        // The cluster mapper leaves the new subsystem id in the thread-local cache. The io_grp
        // record carries no subsystem, so the io group row is found by this cached id, which is
        // how the two sections are linked.
        String ssId = (String) DBAttributeMapper.getThreadLocalCache().get("ref_toplevelsystem_id");
        assertNotNull(ssId);
        assertEquals(1, mr.getInsertedRows().size());

        Hashtable ioGroup = new Hashtable();
        ioGroup.put("Section Name", "io_grp");
        ioGroup.put("id", "0");
        ioGroup.put("name", "io_grp0");
        ioGroup.put("mirroring_total_memory", "20971520");
        new CLISVC_IOGroupToDBMapper().persist(con, ioGroup, "scan1");

        // 20971520 bytes of mirroring memory divided by 512 give the 40960 expected in the io
        // group row below.
        assertEquals("svc-lab-1|lab cluster|1",
            one("SELECT NAME, DISPLAY_NAME, DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?", ssId));
        // memory sizes are stored in 512-byte blocks
        assertEquals("0|io_grp0|40960",
            one("SELECT GROUP_ID, NAME, MIRRORING_TOTAL_MEMORY FROM T_RES_IO_GROUP WHERE SUBSYSTEM_ID = ?", ssId));
    }

    /** XIV CLI: a pool_list section of the system the collection is on. */
    @Test
    public void xivPoolListSection() throws SQLException {
        // The pool mapper reads the subsystem id, serial and machine type from the cache. The
        // expected instance id joins 2810 and 1300123 with the pool id 5, and SUBSYSTEM_ID comes
        // back as 77.
        DBAttributeMapper.getThreadLocalCache().put("ssid", "77");
        DBAttributeMapper.getThreadLocalCache().put("xiv_subsystem_serial", "1300123");
        DBAttributeMapper.getThreadLocalCache().put("machine_type", "2810");
        Hashtable pool = new Hashtable();
        pool.put("id", "5");
        pool.put("name", "pool_gold");
        pool.put("soft_size_MiB", "1000");
        pool.put("empty_space_soft_MiB", "400");
        MapperResult mr = new XIVCLI_StoragePoolToDBMapper().persist(con, pool, "scan2");

        // The mapper caches the pool's generated id under a key ending in the CLI pool id 5, and
        // the same id is the one auto id of the inserted pool row.
        String poolId = (String) DBAttributeMapper.getThreadLocalCache().get("ref_computed_storagepool_id:5");
        // A soft size of 1000 MiB times 2048 gives a CAPACITY of 2048000, and 400 MiB empty gives
        // 819200. The record has no RAID attribute, so raid10 comes from the mapper.
        assertEquals(poolId, mr.getInsertedRowAutoIds("T_RES_STORAGE_POOL").iterator().next());
        // MiB are stored in 512-byte blocks (* 2048)
        assertEquals("IBMTSDS:IBM.2810-1300123-5|pool_gold|77|2048000|819200|raid10",
            one("SELECT INSTANCE_ID, NAME, SUBSYSTEM_ID, CAPACITY, REMAINING_MANAGED_SPACE, RAID_LEVEL"
                + " FROM T_RES_STORAGE_POOL WHERE POOL_ID = ?", poolId));
    }

    /** Fabric XML: a SAN record linked to a switch record. */
    @Test
    public void fabricXmlSanToSwitchRecord() throws SQLException {
        Hashtable link = new Hashtable();
        link.put("FromUniqueIdXml", "SAN:100000051E0A0001");
        link.put("ToUniqueIdXml", "SWITCH:100000051E0A0002");
        // One link record makes the fabric from its SAN id, the switch from its SWITCH id, and the
        // row joining them, so three inserted rows are expected. The WWN columns hold the ids
        // without their prefix.
        MapperResult mr = new SanXml2InterconnectElementIdXmlToDBMapper().persist(con, link, "scan3");

        String fabricId = one("SELECT FABRIC_ID FROM T_RES_FABRIC WHERE FABRIC_WWN = ?", "100000051E0A0001");
        String switchId = one("SELECT SWITCH_ID FROM T_RES_SWITCH WHERE SWITCH_WWN = ?", "100000051E0A0002");
        assertNotNull(fabricId);
        assertNotNull(switchId);
        assertEquals(fabricId + "|" + switchId,
            one("SELECT FABRIC_ID, SWITCH_ID FROM T_RES_FABRIC2SWITCH WHERE FABRIC_ID = ?", fabricId));
        assertEquals("100000051E0A0001|100000051E0A0002", one("SELECT FABRIC_WWN, SWITCH_WWN FROM T_RES_FABRIC2SWITCH WHERE FABRIC_ID = ?", fabricId));
        assertEquals(3, mr.getInsertedRows().size());
    }

    /** Tape: two cartridges and two frames of one library through the router, each keyed by library and tag. */
    @Test
    public void tapeCartridgesAndFramesOfOneLibrary() throws SQLException {
        // The router picks each mapper from the CIM class name, version and type given to
        // findMapper, and both mappers read library id 5 from the cache.
        MapperRouter router = MapperRouter.getMapperRouter();
        DBAttributeMapper.getThreadLocalCache().put("ref_tape_library_id", "5");
        for (String tag : new String[] { "VOL001", "VOL002" }) {
            Hashtable tape = new Hashtable();
            tape.put("Tag", tag);
            router.findMapper("CIM_PhysicalTape", "1.1", "GENERIC_TAPE_LIBRARY", null, null, null).persist(con, tape, "s");
            Hashtable frame = new Hashtable();
            frame.put("Tag", "F-" + tag);
            router.findMapper("CIM_Chassis", "1.1", "GENERIC_TAPE_LIBRARY", null, null, null).persist(con, frame, "s");
        }
        // A count of 2 here, and for frames below, shows that records with different tags under
        // one library become separate rows and are not merged.
        assertEquals("2", one("SELECT COUNT(DISTINCT TAPE_CARTRIDGE_ID) FROM T_RES_TAPE_CARTRIDGE WHERE TAPE_LIBRARY_ID = ?", "5"));
        assertEquals("2", one("SELECT COUNT(DISTINCT TAPE_FRAME_ID) FROM T_RES_TAPE_FRAME WHERE TAPE_LIBRARY_ID = ?", "5"));
    }

    /** A record without its key attribute is refused and writes nothing. */
    @Test
    public void recordWithoutKeyAttributeFails() throws SQLException {
        Hashtable san = new Hashtable();
        san.put("name", "no wwn");
        try {
            // No attribute of this record maps to FABRIC_WWN, so the mapper throws an SQLException
            // naming that column. The query by display name then shows that no fabric row was left
            // behind.
            new SanXmlToDBMapper().persist(con, san, "scan4");
            fail("key attribute missing");
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("FABRIC_WWN"));
        }
        assertEquals(null, one("SELECT FABRIC_ID FROM T_RES_FABRIC WHERE DISPLAY_NAME = ?", "no wwn"));
    }

    /** The key finds the row: the second persist updates it and keeps its generated id. */
    @Test
    public void secondPersistUpdatesRowFoundByKey() throws SQLException {
        Hashtable sw = new Hashtable();
        sw.put("UniqueIdXml", "SWITCH:200000051E0A0009");
        sw.put("version", "5.1");
        MapperResult first = new InterconnectElementXmlToDBMapper().persist(con, sw, "s");
        String id = first.getInsertedRowAutoIds("T_RES_SWITCH").iterator().next();

        // The clone holds the same values, so the second call changes nothing and reports the row
        // as non-modified, with the id of the first insert.
        MapperResult same = new InterconnectElementXmlToDBMapper().persist(con, (Hashtable) sw.clone(), "s");
        assertTrue(same.getModifiedRows().isEmpty());
        assertEquals(id, same.getNonModifiedRowAutoIds("T_RES_SWITCH").iterator().next());

        // Only version changes, so the third call finds the row by its WWN and updates it in
        // place, keeping the generated id.
        sw.put("version", "6.0");
        MapperResult changed = new InterconnectElementXmlToDBMapper().persist(con, sw, "s");
        assertEquals(id, changed.getUpdatedRowAutoIds("T_RES_SWITCH").iterator().next());
        assertEquals(id + "|6.0", one("SELECT SWITCH_ID, VERSION FROM T_RES_SWITCH WHERE SWITCH_WWN = ?", "200000051E0A0009"));
    }

    /** Simple (table lookup), complex (part of a delimited value) and calculated conversions. */
    @Test
    public void dataConversions() {
        DataConverter dc = new DataConverter();
        // Attribute names match regardless of case: Type here converts the record's type key by a
        // lookup in Port_Types.
        dc.addSimpleDataConversion("Type", "Port_Types");
        // Keeps the second ':'-separated part, so PORT:500507680140ABCD becomes 500507680140ABCD;
        // the index counts from 1.
        dc.addComplexDataConversion("UniqueIdXml", ":", 2);
        // Divides by 512: 1048576 / 512 = 2048. Attributes with no conversion, such as other, are
        // left as they are.
        dc.addCalculationDataConversion("capacity", "/", "512");
        Hashtable v = new Hashtable();
        v.put("type", "E_Port");
        v.put("UniqueIdXml", "PORT:500507680140ABCD");
        v.put("capacity", "1048576");
        v.put("other", "kept");
        dc.performDataConversion(v);
        assertEquals("14", v.get("type"));
        assertEquals("500507680140ABCD", v.get("UniqueIdXml"));
        assertEquals("2048", v.get("capacity"));
        assertEquals("kept", v.get("other"));
    }

    /** A derived column is generated with its row; a foreign key is looked up by another column. */
    @Test
    public void derivedAndForeignKeyColumns() throws SQLException {
        // An anonymous mapper configured in its instance initializer. nodewwn maps to the node
        // NAME as primary key, and NODE_ID is derived, so the insert generates that id and returns
        // it among the key references as node_id. The record spells NodeWWN with capitals, so
        // attributes are matched in lower case.
        DBAttributeMapper nodeMapper = new DBAttributeMapper() {
            {
                ColumnInfo name = TResNodeTable.getColumnInfo("NAME");
                name.setIsPrimaryKey();
                MapperInfo info = new MapperInfo(name);
                info.setDerivedColumn(TResNodeTable.getColumnInfo("NODE_ID"));
                m_htAttribToMapperInfo.put("nodewwn", info);
            }
        };
        Hashtable node = new Hashtable();
        node.put("NodeWWN", "5005076801000001");
        MapperResult mr = nodeMapper.persist(con, node, "s");
        String nodeId = (String) mr.getKeyReferences().get("node_id");
        assertNotNull(nodeId);

        // Here nodewwn maps to the node NAME, with T_RES_PORT.NODE_ID as the column to fill. The
        // mapper looks up the node by name and writes its id into the port row, which the last
        // assertion compares with nodeId.
        DBAttributeMapper portMapper = new DBAttributeMapper() {
            {
                ColumnInfo name = TResPortTable.getColumnInfo("NAME");
                name.setIsPrimaryKey();
                m_htAttribToMapperInfo.put("portwwn", new MapperInfo(name));
                m_htAttribToMapperInfo.put("nodewwn", new MapperInfo(TResNodeTable.getColumnInfo("NAME"),
                    new ColumnInfo[] { TResPortTable.getColumnInfo("NODE_ID") }));
                addSpecializedMapping(TResPortTable.getColumnInfo("PORT_ID"), 3);
            }
        };
        Hashtable port = new Hashtable();
        port.put("portwwn", "5005076801100001");
        port.put("nodewwn", "5005076801000001");
        portMapper.persist(con, port, "s");
        assertEquals(nodeId, one("SELECT NODE_ID FROM T_RES_PORT WHERE NAME = ?", "5005076801100001"));
    }

    /** Auto-generated ids are new for each new row; class names are kept once and referred to. */
    @Test
    public void generatedIdsAndClassNames() throws SQLException {
        Hashtable fabric = new Hashtable();
        fabric.put("UniqueIdXml", "SAN:1000000000000001");
        // The same table is reused with a new SAN id, and each persist inserts a new fabric with
        // its own generated id.
        String id1 = (String) new SanXmlToDBMapper().persist(con, fabric, "s").getKeyReferences().get("fabric_id");
        fabric.put("UniqueIdXml", "SAN:1000000000000002");
        String id2 = (String) new SanXmlToDBMapper().persist(con, fabric, "s").getKeyReferences().get("fabric_id");
        assertFalse(id1.equals(id2));

        // The extent mapper takes SUBSYSTEM_ID from this cached value. The class name goes into
        // T_RES_CREATION_CLASS_NAME, the extent row holds only its id, and the result counts one
        // inserted row.
        DBAttributeMapper.getThreadLocalCache().put("ref_toplevelsystem_id", "9");
        Hashtable extent = new Hashtable();
        extent.put("deviceid", "R1");
        extent.put("creationclassname", "IBMTSDS_RankExtent");
        MapperResult mr = new SMISCIM_StorageExtentToDBMapper().persist(con, extent, "s");
        String classId = one("SELECT ID FROM T_RES_CREATION_CLASS_NAME WHERE NAME = ?", "IBMTSDS_RankExtent");
        assertEquals(classId + "|9", one("SELECT CREATION_CLASS_NAME_ID, SUBSYSTEM_ID FROM T_RES_STORAGE_EXTENT WHERE DEVICE_ID = ?", "R1"));
        assertEquals(1, mr.getInsertedRows().size());
    }

    /** Two rank extents of one subsystem share their class name; each gets its own row. */
    @Test
    public void extentsOfOneClass() throws SQLException {
        // Both extents share IBMTSDS_RankExtent. Two distinct extent ids show that the second
        // record does not overwrite the first.
        DBAttributeMapper.getThreadLocalCache().put("ref_toplevelsystem_id", "9");
        for (String deviceId : new String[] { "R1", "R2" }) {
            Hashtable extent = new Hashtable();
            extent.put("deviceid", deviceId);
            extent.put("creationclassname", "IBMTSDS_RankExtent");
            new SMISCIM_StorageExtentToDBMapper().persist(con, extent, "s");
        }
        assertEquals("2", one("SELECT COUNT(DISTINCT STORAGE_EXTENT_ID) FROM T_RES_STORAGE_EXTENT WHERE SUBSYSTEM_ID = ?", "9"));
    }

    /** SVC CLI: two vdisks, each with its copy 0; each copy gets its own row. */
    @Test
    public void vdiskCopiesWithTheSameCopyIndex() throws SQLException {
        DBAttributeMapper.getThreadLocalCache().put("ref_toplevelsystem_id", "9");
        // Cache keys built by the mappers' own helpers supply io group 5 and pool 6 for CLI id 0,
        // so the vdisk mapper needs no earlier io_grp or pool section.
        DBAttributeMapper.getThreadLocalCache().put(CLISVC_IOGroupToDBMapper.buildIoGroupThreadLocalKey("0"), "5");
        DBAttributeMapper.getThreadLocalCache().put(CLISVC_MDiskgroupToStoragePoolDBMapper.buildPoolThreadLocalKey("0"), "6");
        // Each vdisk carries its copies as a list of tables under copy_id, and both vdisks use
        // copy index 0. Their vdisk_uid values differ only in the last digit.
        for (String id : new String[] { "0", "1" }) {
            Hashtable copy = new Hashtable();
            copy.put("copy_id", "0");
            copy.put("primary", "yes");
            copy.put("type", "0");
            copy.put("mdisk_grp_id", "0");
            ArrayList copies = new ArrayList();
            copies.add(copy);
            Hashtable vdisk = new Hashtable();
            vdisk.put("id", id);
            vdisk.put("name", "vdisk" + id);
            vdisk.put("status", "online");
            vdisk.put("type", "0");
            vdisk.put("capacity", "1048576");
            vdisk.put("vdisk_uid", "60050768018D8092500000000000000" + id);
            vdisk.put("io_group_id", "0");
            vdisk.put("copy_count", "1");
            vdisk.put("copy_id", copies);
            new CLISVC_VDiskToStorageVolumeDBMapper().persist(con, vdisk, "s");
        }
        // Two distinct VOLUME_IDs for copy 0 show that the second vdisk's copy got its own row and
        // did not replace the first.
        assertEquals("2", one("SELECT COUNT(DISTINCT VOLUME_ID) FROM T_RES_VDISK_COPY WHERE COPY_ID = ?", "0"));
    }

    /** XIV map-volume event: a data path that already exists takes the masking info of the new mapping. */
    @Test
    public void xivMapVolumeEventUpdatesExistingDataPath() throws SQLException {
        // Seeds data path 901 with masking info 5, initiator port 11, target port 12, volume 13
        // and LUN 1 on subsystem 14, matching the values the event below carries.
        con.getConnection().createStatement().executeUpdate("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, DEVICE_LUN_ID, INITIATOR_PORT_ID,"
            + " MASKING_INFO_ID, SUBSYSTEM_ID, TARGET_PORT_ID, UNKNOWN_HOST_NAME, VOLUME_ID) VALUES (901, 1, 11, 5, 14, 12, 'hostM', '13')");
        // MaskingInfo is an inner class, so it is created through the handler instance. The 6 set
        // here is the masking id the row must end with, and the 11 matches the row's initiator
        // port.
        XIVMapVolumeHandler.MaskingInfo mi = ((XIVMapVolumeHandler) XIVMapVolumeHandler.getInstance()).new MaskingInfo();
        mi.setValues("6", "11");
        ArrayList hostPorts = new ArrayList();
        hostPorts.add(mi);
        ArrayList targetPorts = new ArrayList();
        targetPorts.add("12");
        Hashtable props = new Hashtable();
        props.put("subsystem_id", "14");
        props.put("device_lun_id", "1");
        props.put("volume_id", "13");
        props.put("unknown_host_name", "hostM");
        props.put("hostportlist", hostPorts);
        props.put("targetportlist", targetPorts);
        new XIVCLI_MapVolEventMapper().persist(con, props, "IV1:xiv");
        // The row keeps id 901 and takes masking 6. one fails on a second hostM row, so this also
        // shows that no new path was inserted.
        assertEquals("901|6", one("SELECT DATA_PATH_ID, MASKING_INFO_ID FROM T_RES_DATA_PATH WHERE UNKNOWN_HOST_NAME = ?", "hostM"));
    }

    /** XIV map-volume event: a non-numeric LUN is reported to the caller, not passed off as persisted. */
    @Test
    public void xivMapVolumeEventWithoutNumericLunFails() throws SQLException {
        XIVMapVolumeHandler.MaskingInfo mi = ((XIVMapVolumeHandler) XIVMapVolumeHandler.getInstance()).new MaskingInfo();
        mi.setValues("6", "21");
        ArrayList hostPorts = new ArrayList();
        hostPorts.add(mi);
        ArrayList targetPorts = new ArrayList();
        targetPorts.add("22");
        Hashtable props = new Hashtable();
        props.put("subsystem_id", "24");
        // The LUN is the text null and not a number, so persist must throw; the query afterward
        // shows that no hostN row was written.
        props.put("device_lun_id", "null");
        props.put("volume_id", "23");
        props.put("unknown_host_name", "hostN");
        props.put("hostportlist", hostPorts);
        props.put("targetportlist", targetPorts);
        try {
            new XIVCLI_MapVolEventMapper().persist(con, props, "IV1:xiv");
            fail("no data path can be written without a LUN");
        } catch (SQLException expected) {
        }
        assertEquals(null, one("SELECT DATA_PATH_ID FROM T_RES_DATA_PATH WHERE UNKNOWN_HOST_NAME = ?", "hostN"));
    }
}
