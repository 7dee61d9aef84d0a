/*
 * Checks SubSystemDeletion.deleteStorageSubsystem on two subsystems in an in-memory H2 database.
 * Subsystem ss8 has a pool, a volume in that pool and a port; ss9 has one volume. Deleting ss8 by
 * its key must return rc 0 and leave only ss9 and its volume. An unknown key must raise
 * EntityNotFoundException and leave ss9 in place. The ids helper returns the first column of a
 * query as one space-separated string.
 */
package com.ibm.tpc.disk.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Deleting a subsystem with its entities by its key, on H2 rows; another subsystem stays. */
public class SubSystemDeletionTest {

    @BeforeClass
    public static void insertRows() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:ssdeletiontest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (8, 'ss8', 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (9, 'ss9', 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID) VALUES (80, 8)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID) VALUES (801, 8, 80)");
            // Volume 901 belongs to subsystem 9 and has no pool; it must outlive the deletion of
            // ss8.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID) VALUES (901, 9)");
            s.executeUpdate("INSERT INTO T_RES_PORT (PORT_ID, SUBSYSTEM_ID) VALUES (81, 8)");
            con.commit();
        } finally {
            con.close();
        }
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Joins the values with single spaces and trims the last one; no rows give the empty string.
     */
    private static String ids(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getString(1)).append(' ');
            }
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    @Test
    public void subsystemGoesWithItsEntities() throws Exception {
        // The key "ss8+1" is built from ss8's name.
        assertEquals(0, new SubSystemDeletion().deleteStorageSubsystem("ss8+1").getRc());
        assertEquals("9", ids("SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM"));
        assertEquals("901", ids("SELECT SVID FROM T_RES_STORAGE_VOLUME"));
        // The pool and port of ss8 go too, not only its volume.
        assertEquals("", ids("SELECT POOL_ID FROM T_RES_STORAGE_POOL"));
        assertEquals("", ids("SELECT PORT_ID FROM T_RES_PORT"));
    }

    @Test
    public void unknownKeyIsReported() throws Exception {
        try {
            new SubSystemDeletion().deleteStorageSubsystem("nosuch+1");
            fail();
        } catch (EntityNotFoundException e) {
            // Only subsystem 9 is checked, and ss8 may already be gone, so the assertion holds
            // whichever order JUnit runs the two tests in.
            assertEquals("9", ids("SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 9"));
        }
    }
}
