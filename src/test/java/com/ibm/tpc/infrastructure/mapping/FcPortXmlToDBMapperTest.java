/*
 * Checks two fabric XML mappers on an in-memory database. FcPortXmlToDBMapper stores a port record
 * under the WWN that follows "PORT:" as NAME and writes its state to OPERATIONAL_STATUS. A value
 * of 2^19 or more must survive a later state only while the port's fabric has a CIMOM data source.
 * The attached-port mapper writes both ports and a T_RES_PORT2PORT link, and refuses a record
 * lacking one end. Each test uses one connection; connect clears the mapper's thread-local cache
 * and release rolls back whatever is left uncommitted.
 */
package com.ibm.tpc.infrastructure.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Fabric XML port records: the status an SMI-S CIMOM set, and the attached-port link. */
public class FcPortXmlToDBMapperTest {

    private DBConnection con;

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:fcporttest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Before
    public void connect() throws SQLException {
        con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        // Clearing the thread-local cache keeps values cached during an earlier test on this
        // thread from being reused against this test's rows.
        DBAttributeMapper.clearThreadLocalCache();
    }

    @After
    public void release() throws SQLException {
        // Rolling back first discards rows left uncommitted, such as those from the refused link
        // record.
        con.rollback();
        con.close();
    }

    /**
     * Binds the single parameter and returns the first column of the first row, or null when
     * nothing matches; the statement is closed in finally.
     */
    private String query(String sql, Object param) throws SQLException {
        PreparedStatement ps = con.getConnection().prepareStatement(sql);
        try {
            ps.setObject(1, param);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }

    private void run(String sql) throws SQLException {
        con.getConnection().createStatement().executeUpdate(sql);
    }

    /**
     * Persists a port record with the given state, commits, and reads back the status stored for
     * that WWN, so each call reflects one full mapper run.
     */
    private String persistState(String wwn, String state) throws SQLException {
        Hashtable port = new Hashtable();
        port.put("UniqueIdXml", "PORT:" + wwn);
        port.put("State", state);
        new FcPortXmlToDBMapper().persist(con, port, "s");
        con.commit();
        return query("SELECT OPERATIONAL_STATUS FROM T_RES_PORT WHERE NAME = ?", wwn);
    }

    /** A status of 2^19 or more (set by a CIMOM) is kept while a CIMOM is registered for the port's fabric. */
    @Test
    public void cimomStatusKeptOnlyWithActiveCimom() throws SQLException {
        String wwn = "2100001B32AA0001";
        // The first run creates the port row, so its id can be read back below.
        persistState(wwn, "online");
        String portId = query("SELECT PORT_ID FROM T_RES_PORT WHERE NAME = ?", wwn);
        // 524290 is 2^19 + 2, so it counts as a CIMOM-set status.
        run("UPDATE T_RES_PORT SET OPERATIONAL_STATUS = 524290 WHERE PORT_ID = " + portId);
        run("INSERT INTO T_RES_SWITCH (SWITCH_ID, SWITCH_WWN) VALUES (901, '100000051E0A0901')");
        // The chain the mapper checks is built here: port to switch through SWITCH2PORT, switch to
        // fabric through FABRIC2SWITCH, then fabric WWN to a zone data source.
        run("INSERT INTO T_RES_SWITCH2PORT (SWITCH2PORT_ID, PORT_ID, SWITCH_WWN) VALUES (902, " + portId + ", '100000051E0A0901')");
        run("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN) VALUES (903, '100000051E0A0903')");
        run("INSERT INTO T_RES_FABRIC2SWITCH (FABRIC2SWITCH_ID, FABRIC_ID, SWITCH_ID, FABRIC_WWN, SWITCH_WWN) VALUES (904, 903, 901, '100000051E0A0903', '100000051E0A0901')");
        run("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL) VALUES (905, 'https://cimom:5989')");
        // The data source shares id 905 with the registered CIMOM and carries the fabric WWN,
        // which completes the link from the port to an active CIMOM.
        run("INSERT INTO T_RES_ZONE_DATASOURCE (DATA_SOURCE_ID, DATA_SOURCE_TYPE, FABRIC_WWN) VALUES (905, 3, '100000051E0A0903')");
        con.commit();
        try {
            // With the chain in place, persisting offline keeps 524290.
            assertEquals("524290", persistState(wwn, "offline"));
            // Removing the data source breaks the chain, so the next run is expected to overwrite
            // the status.
            run("DELETE FROM T_RES_ZONE_DATASOURCE WHERE DATA_SOURCE_ID = 905");
            con.commit();
            assertFalse("524290".equals(persistState(wwn, "offline")));
        } finally {
            // The finally block clears both tables so a failed assertion cannot leave an active
            // CIMOM behind.
            run("DELETE FROM T_RES_ZONE_DATASOURCE");
            run("DELETE FROM T_RES_REGISTERED_CIMOM");
            con.commit();
        }
    }

    /** The link record persists both ports and one T_RES_PORT2PORT row; without an end it fails. */
    @Test
    public void attachedPortLink() throws SQLException {
        Hashtable link = new Hashtable();
        link.put("FromUniqueIdXml", "PORT:2100001B32AA0002");
        link.put("ToUniqueIdXml", "PORT:200000051E0A0002");
        new FcPortXml2AttachedFcPortIdXmlToDBMapper().persist(con, link, "s");
        String p1 = query("SELECT PORT_ID FROM T_RES_PORT WHERE NAME = ?", "2100001B32AA0002");
        String p2 = query("SELECT PORT_ID FROM T_RES_PORT WHERE NAME = ?", "200000051E0A0002");
        // The link row stores the From port as PORT_ID1 and the To port as PORT_ID2.
        assertEquals(p2, query("SELECT PORT_ID2 FROM T_RES_PORT2PORT WHERE PORT_ID1 = ?", p1));

        // The record now has only a From end, with a new WWN, so the second port has no key and
        // persist must throw.
        link.remove("ToUniqueIdXml");
        link.put("FromUniqueIdXml", "PORT:2100001B32AA0003");
        try {
            new FcPortXml2AttachedFcPortIdXmlToDBMapper().persist(con, link, "s");
            fail("attached port missing");
        } catch (SQLException e) {
            // the port record without its key is refused
        }
    }
}
