/*
 * Exercises three persistence paths against an in-memory H2 database in DB2 mode. The first is
 * ConfigData rows looked up by attribute alone. The second is the SqlDataPath mapper insert, DS8k
 * update and query statements, bound by position. The third is the SqlMaskingInfo id lookup. Each
 * test gets its own pooled connection in connect, and release rolls it back, so rows written by
 * one test never reach another and ids can repeat.
 */
package com.ibm.tpc.infrastructure.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.objects.ConfigData;
import com.ibm.tpc.infrastructure.database.sql.SqlDataPath;
import com.ibm.tpc.infrastructure.database.sql.SqlMaskingInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Config rows keyed by ATTRIBUTE alone; data-path and masking statements bound by position, as the mappers bind them. */
public class LeftoversH2Test {

    /**
     * The connection each test uses; connect sets it and release rolls it back.
     */
    private DBConnection con;

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:leftovers;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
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
    }

    @After
    public void release() throws SQLException {
        // Nothing in these tests commits, so rolling back before close discards all they wrote.
        con.rollback();
        con.close();
    }

    /** The installer looks a setting up by its attribute only and changes its context in place. */
    @Test
    public void configDataIsKeyedByAttribute() throws SQLException {
        ConfigData row = new ConfigData();
        row.setAttribute("leftovers.attr");
        row.setValue("v1");
        row.setContext("c1");
        assertTrue(row.insert(con));

        // Only the attribute is set, so retrieve has to find the row by that key alone.
        ConfigData byAttr = new ConfigData();
        byAttr.setAttribute("leftovers.attr");
        assertTrue(byAttr.retrieve(con));
        assertEquals("c1", byAttr.getContext());
        byAttr.setContext("c2");
        // The value v1 is kept because the retrieved object carries it into the update.
        assertEquals(1, byAttr.update(con));

        ConfigData again = new ConfigData();
        again.setAttribute("leftovers.attr");
        assertTrue(again.retrieve(con));
        assertEquals("c2", again.getContext());
        assertEquals("v1", again.getValue());

        ConfigData missing = new ConfigData();
        missing.setAttribute("leftovers.none");
        // An unknown attribute makes retrieve return false instead of throwing.
        assertFalse(missing.retrieve(con));
    }

    /** Insert then update one path with the mappers' parameter order, and find it by initiator port. */
    @Test
    public void dataPathStatementsTakeTheMappersOrder() throws SQLException {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Twelve positional parameters. The later query and check show that 9001 is the path id
        // and that 11, 22 and 33 are the initiator, target and volume. The update turns hostA, 44
        // and 7 into hostB, 45 and 8.
        PreparedStatement ins = con.getConnection().prepareStatement(SqlDataPath.getQueryString(SqlDataPath.mapperInsert));
        ins.setInt(1, 9001);
        ins.setNull(2, Types.INTEGER);
        ins.setInt(3, 7);
        ins.setInt(4, 11);
        ins.setInt(5, 22);
        ins.setInt(6, 33);
        ins.setString(7, "hostA");
        ins.setTimestamp(8, now);
        ins.setInt(9, 44);
        ins.setInt(10, 55);
        ins.setNull(11, Types.SMALLINT);
        ins.setNull(12, Types.SMALLINT);
        assertEquals(1, ins.executeUpdate());
        ins.close();

        // The last three positions repeat the values the insert put at 4 to 6, and exactly one row
        // matches them.
        PreparedStatement upd = con.getConnection().prepareStatement(SqlDataPath.getQueryString(SqlDataPath.napiDS8kUpdateSQL));
        upd.setString(1, "hostB");
        upd.setTimestamp(2, now);
        upd.setInt(3, 45);
        upd.setInt(4, 8);
        upd.setInt(5, 11);
        upd.setInt(6, 22);
        upd.setInt(7, 33);
        assertEquals(1, upd.executeUpdate());
        upd.close();

        PreparedStatement q = con.getConnection().prepareStatement(
                SqlDataPath.getQueryString(SqlDataPath.napiDS8kQuerySQL) + " AND TARGET_PORT_ID in ( 22 ) AND VOLUME_ID in ( 33 )");
        q.setInt(1, 11);
        ResultSet rs = q.executeQuery();
        assertTrue(rs.next());
        assertEquals(9001, rs.getInt(1));
        assertEquals(22, rs.getInt(2));
        assertEquals(33, rs.getInt(3));
        q.close();

        PreparedStatement check = con.getConnection().prepareStatement(
                "SELECT UNKNOWN_HOST_NAME, MASKING_INFO_ID, DEVICE_LUN_ID, SUBSYSTEM_ID FROM T_RES_DATA_PATH WHERE DATA_PATH_ID = 9001");
        rs = check.executeQuery();
        assertTrue(rs.next());
        // Subsystem 55 is left as inserted, while the other three columns show what the update
        // wrote.
        assertEquals("hostB|45|8|55", rs.getString(1) + "|" + rs.getInt(2) + "|" + rs.getInt(3) + "|" + rs.getInt(4));
        check.close();
    }

    /** The masking id is found by subsystem, host and controller; another controller finds none. */
    @Test
    public void maskingInfoIdBySubsystemHostController() throws SQLException {
        PreparedStatement ins = con.getConnection().prepareStatement(
                "INSERT INTO T_RES_MASKING_INFO (COLLECTION_ID, MASKING_INFO_ID, SUBSYSTEM_ID, HOST_ID, CONTOLLER_COP) VALUES (1, 77, 5, 6, 'ctl')");
        ins.executeUpdate();
        ins.close();
        // Binds subsystem, host and controller, in that order.
        PreparedStatement q = con.getConnection().prepareStatement(SqlMaskingInfo.getQueryString(SqlMaskingInfo.sqlRetrieveMaskingInfoID));
        q.setInt(1, 5);
        q.setInt(2, 6);
        q.setString(3, "ctl");
        ResultSet rs = q.executeQuery();
        assertTrue(rs.next());
        assertEquals(77, rs.getInt(1));
        // The same statement with another controller returns no row.
        q.setString(3, "other");
        assertFalse(q.executeQuery().next());
        q.close();
    }
}
