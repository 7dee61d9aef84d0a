/*
 * Exercises the repository layer against an in-memory H2 database: row objects that insert, read,
 * update and delete themselves, canned statements whose parameters are bound from a Hashtable
 * keyed by column info, where-clause operators with a null test, error reporting, and the
 * identifier and time helpers. The class setup points the pool at the memory URL before any
 * connection is made. Each test takes one pooled connection in connect and returns it in release,
 * and commits or rolls back on its own. With DB_CLOSE_DELAY=-1 the database outlives single
 * connections, so committed rows stay visible to later tests, which is why each test uses its own
 * key values.
 */
package com.ibm.tpc.infrastructure.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.objects.AuthRoles;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.sql.SqlSnapshotMetadata;
import com.ibm.tpc.infrastructure.database.sql.SqlStorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResAuthRolesTable;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The repository layer on H2 (DB2 mode), with the schema of tpcdb.sql made on first connect. */
public class RepositoryH2Test {

    private DBConnection con;

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:repositorytest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closing any pool another class built means the next getInstance creates one after the
        // URL property is set, so these two lines must stay in this order.
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        // The pool is closed before the property is cleared, so no pool on this class's database
        // is left for later classes.
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Before
    public void connect() throws SQLException {
        // Every test works on this one connection; release closes it even when an assertion
        // failed.
        con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
    }

    @After
    public void release() throws SQLException {
        con.close();
    }

    @Test
    public void rowObjectInsertReadUpdateDelete() throws SQLException {
        AuthRoles role = new AuthRoles(7, "Disk operator", "diskops", (short) 1);
        assertTrue(role.insert(con));
        con.commit();

        AuthRoles read = new AuthRoles();
        read.setRoleId(7);
        // Only the key is set on read, so retrieve must fill role name and group type from the row
        // written above.
        assertTrue(read.retrieve(con));
        assertEquals("Disk operator", read.getRoleName());
        assertEquals((short) 1, read.getGroupType());

        // only the fields that were set are written
        AuthRoles change = new AuthRoles();
        change.setRoleId(7);
        change.setGroupName("storageadmins");
        // One row changes for key 7; the role name check below shows the fields left unset on
        // change kept their values.
        assertEquals(1, change.update(con));
        // The key map holds a column-info object mapped to the value as a string; the same map
        // drives the static retrieve, the cursor and the final null check.
        Hashtable key = new Hashtable();
        key.put(TResAuthRolesTable.getColumnInfo("ROLE_ID"), "7");
        AuthRoles again = AuthRoles.retrieve(con, key);
        assertEquals("storageadmins", again.getGroupName());
        assertEquals("Disk operator", again.getRoleName());

        // Only role 7 matches the key, so the cursor yields one row and the second next returns
        // false.
        AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(con, key, null);
        assertTrue(cursor.next());
        assertEquals(7, cursor.getObject().getRoleId());
        assertFalse(cursor.next());
        cursor.close();

        // read still carries key 7, so delete removes exactly one row and the static retrieve
        // afterwards returns null.
        assertEquals(1, read.delete(con));
        con.commit();
        assertNull(AuthRoles.retrieve(con, key));
    }

    @Test
    public void cannedStatementsBindParametersByColumn() throws SQLException {
        // t1 is one day before t2: snapshots 101 and 102 belong to system 5, and 103 to system 6
        // at t2.
        Timestamp t1 = Timestamp.valueOf("2026-01-01 10:00:00");
        Timestamp t2 = Timestamp.valueOf("2026-01-02 10:00:00");
        snapshot(101, 5, t1);
        snapshot(102, 5, t2);
        snapshot(103, 6, t2);

        Hashtable params = new Hashtable();
        params.put(TResSnapshotMetadataTable.getColumnInfo("SYSTEM_ID"), "5");
        params.put(TResSnapshotMetadataTable.getColumnInfo("SYSTEM_TYPE"), "1");
        // Of system 5's type-1 snapshots, 102 at t2 is the most recent, so it is the first column
        // of the first row.
        DBResultSet rs = SqlSnapshotMetadata.sqlQuery(con, SqlSnapshotMetadata.mostRecentSystemSnapshot, params);
        assertTrue(rs.next());
        assertEquals(102, rs.getInt(1));
        rs.closeAll();

        // SNAPSHOT_TIME < ? comes first in the statement, the Hashtable has no order
        params.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TIME"), t2);
        // The map still holds system 5 and type 1; with the time bound t2 only 101 is strictly
        // older, and reading by the column constant gives the same value as reading column 1.
        rs = SqlSnapshotMetadata.sqlQuery(con, SqlSnapshotMetadata.mostRecentSystemSnapshotBeforeTimeT, params);
        assertTrue(rs.next());
        assertEquals(101, rs.getInt(SqlSnapshotMetadata.DBRS_COL_SS_ID));
        rs.closeAll();

        Hashtable delete = new Hashtable();
        delete.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_ID"), "103");
        delete.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TYPE"), "1");
        // Snapshots 101 and 102 have an id below 103 and type 1, so two rows go; 103 itself is not
        // below the bound and stays.
        assertEquals(2, SqlSnapshotMetadata.sqlUpdate(con, SqlSnapshotMetadata.DELETE_ENTRIES_WITH_SNAPSHOT_ID_LESS_THAN_SUPPLIED_ID_IDX, delete));
        con.commit();
    }

    @Test
    public void whereClauseOperatorsAndNull() throws SQLException {
        // None of these rows is committed; the rollback at the end removes them together with the
        // name and the delete.
        snapshot(201, 8, Timestamp.valueOf("2026-02-01 00:00:00"));
        snapshot(202, 8, Timestamp.valueOf("2026-03-01 00:00:00"));
        SnapshotMetadata named = new SnapshotMetadata();
        named.setSnapshotId(202);
        named.setName("monthly");
        // Only 202 gets a name, which leaves 201 with a null NAME for the delete below.
        assertEquals(1, named.update(con));

        // as SnapshotService selects the snapshots older than a time
        Hashtable where = new Hashtable();
        where.put(TResSnapshotMetadataTable.getColumnInfo("SYSTEM_ID"), "8");
        where.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TIME").addOperator("<"),
                Timestamp.valueOf("2026-03-01 00:00:00"));
        // The "<" operator on the column makes the time test strict, so 202, whose time equals the
        // bound, drops out and only 201 remains.
        SnapshotMetadata.SnapshotMetadataCursor cursor = SnapshotMetadata.getCursor(con, where, null);
        assertTrue(cursor.next());
        assertEquals(201, cursor.getAttributes().getSnapshotId());
        assertFalse(cursor.next());
        cursor.close();

        where.clear();
        where.put(TResSnapshotMetadataTable.getColumnInfo("SYSTEM_ID"), "8");
        where.put(TResSnapshotMetadataTable.getColumnInfo("NAME"), new Null());
        assertEquals(1, SnapshotMetadata.deletes(con, where));
        // Rolling back undoes both inserts, the name and the delete, so no system-8 rows reach
        // other tests.
        con.rollback();
    }

    @Test
    public void failedQueryIsReportedAsSQLException() throws SQLException {
        Hashtable params = new Hashtable();
        params.put(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), "1");
        try {
            // The table does not exist, so the driver fails and the failure must come back as an
            // SQLException with an SQL state.
            ComplexQuery.sqlQuery(con, "SELECT TYPE FROM T_RES_NO_SUCH_TABLE WHERE SUBSYSTEM_ID = ?", params);
            fail("query on a missing table");
        } catch (SQLException e) {
            assertNotNull(e.getSQLState());
            assertFalse(SQLExceptionHelper.isDeadlock(con, e));
            // The rollback clears the failed statement's state before the same connection is used
            // again below.
            con.rollback();
        }
        // the connection stays usable after the rollback
        DBResultSet rs = SqlStorageSubsystem.sqlQuery(con, SqlStorageSubsystem.querySubSystemType, params);
        assertFalse(rs.next());
        rs.closeAll();

        try {
            // An AuthRoles with no ROLE_ID set makes insert throw with a message naming the key
            // instead of returning false.
            new AuthRoles().insert(con);
            fail("row without its key");
        } catch (SQLException e) {
            assertEquals("ERROR: key ROLE_ID not found", e.getMessage());
        }
    }

    @Test
    public void identifiersAndDatabaseTime() throws SQLException {
        // Three identifiers are taken in one block, so the next request with the same first
        // argument starts right after them, at first + 3.
        int first = AutoIdentifier.getIdentifier(9, 3);
        assertEquals(first + 3, AutoIdentifier.getIdentifier(9, 1));
        assertNotNull(CurrentTime.getTimestamp(con));
    }

    /**
     * Fills the fields the canned queries filter on: system type and snapshot type are both 1. It
     * inserts but never commits, leaving that to the caller.
     */
    private void snapshot(int id, int systemId, Timestamp time) throws SQLException {
        SnapshotMetadata md = new SnapshotMetadata();
        md.setSnapshotId(id);
        md.setSystemId(systemId);
        md.setSystemType((short) 1);
        md.setSnapshotType((short) 1);
        md.setSnapshotConsistent((short) 1);
        md.setSnapshotTime(time);
        assertTrue(md.insert(con));
    }
}
