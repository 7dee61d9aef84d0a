/*
 * Seeds an H2 repository with library 31, its drive 311 and its media changer 312, plus drive 411,
 * which belongs to library 41 that has no row. The test then removes library 31 through
 * TapeLibraryDBHelper and checks which rows remain. deleteLibraryByID returns 0 when it removes a
 * library and 1 when the id is no longer found. deleteTapeDrivesByID takes an array that may
 * include unknown ids.
 */
package com.ibm.tpc.gui.tape.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Removing a tape library (with its drives and media changers) and a missing one, on H2 rows. */
public class TapeLibraryDBHelperTest {

    @BeforeClass
    public static void insertRows() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:tapelibtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closing the pool first means the next getInstance works with this class's database URL
        // instead of an earlier one.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_TAPE_LIBRARY (MODEL_ID, TAPE_LIBRARY_ID, NAME) VALUES (1, 31, 'lib31')");
            s.executeUpdate("INSERT INTO T_RES_TAPE_DRIVE (TAPE_DRIVE_ID, TAPE_LIBRARY_ID) VALUES (311, 31)");
            s.executeUpdate("INSERT INTO T_RES_TAPE_DRIVE (TAPE_DRIVE_ID, TAPE_LIBRARY_ID) VALUES (411, 41)");
            s.executeUpdate("INSERT INTO T_RES_TAPE_MEDIA_CHANGER (DEVICE_ID, TAPE_MEDIA_CHANGER_ID, TAPE_LIBRARY_ID) VALUES ('mc1', 312, 31)");
            // Committed so the helper's own connections can see the rows.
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
     * Expects a one-row aggregate and returns its first column.
     */
    private static int count(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    @Test
    public void libraryGoesWithItsDrivesAndChangersOnlyOnce() throws Exception {
        TapeLibraryDBHelper helper = new TapeLibraryDBHelper();
        // 0 means the library was removed, and drive 311 and changer 312 are removed with it.
        assertEquals(0, helper.deleteLibraryByID(31));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_TAPE_LIBRARY"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_TAPE_MEDIA_CHANGER"));
        // the drive of another library stays
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_TAPE_DRIVE"));
        // an unknown library
        assertEquals(1, helper.deleteLibraryByID(31));
        // Returns true even though id 999 does not exist; only drive 411 is removed, which empties
        // the table.
        assertTrue(helper.deleteTapeDrivesByID(new int[] { 411, 999 }));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_TAPE_DRIVE"));
    }
}
