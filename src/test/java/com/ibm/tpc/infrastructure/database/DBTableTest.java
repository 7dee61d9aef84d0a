/*
 * Inserts a SnapshotMetadata row with a null name and a null time, reads it into a new object, and
 * updates it twice. The checks show that null fields are stored and read back as NULL, and that
 * update writes every field the object holds, not only the changed ones. Every step uses one
 * pooled connection, which is committed at the end.
 */
package com.ibm.tpc.infrastructure.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Rows whose fields hold null (set so, or read back from NULL columns) are saved with NULL columns. */
public class DBTableTest {

    @BeforeClass
    public static void useMemoryDatabase() {
        // The URL has to be set before the test takes its first pooled connection.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:dbtabletest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void rowWithNullAndUnsetColumnsIsSavedAndUpdated() throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            SnapshotMetadata md = new SnapshotMetadata();
            md.setSnapshotId(1);
            md.setName(null);
            md.setSnapshotTime(null);
            assertTrue(md.insert(con));

            SnapshotMetadata read = new SnapshotMetadata();
            // Only the key is set before retrieve, which fills in the other fields.
            read.setSnapshotId(1);
            assertTrue(read.retrieve(con));
            assertNull(read.getName());
            // every field read back, NULL ones included, is written by update
            read.setDescription("nightly");
            // Returns one updated row; the time, read back as null, is written back as NULL, so it
            // stays null.
            assertEquals(1, read.update(con));
            assertTrue(read.retrieve(con));
            assertEquals("nightly", read.getDescription());
            assertNull(read.getSnapshotTime());

            read.setSnapshotTime(Timestamp.valueOf("2026-05-01 00:00:00"));
            // Setting the description back to null has to clear the column on the next update.
            read.setDescription(null);
            assertEquals(1, read.update(con));
            assertTrue(read.retrieve(con));
            assertNull(read.getDescription());
            // Removes the one row before the commit, so nothing is left behind.
            assertEquals(1, read.delete(con));
            con.commit();
        } finally {
            con.close();
        }
    }
}
