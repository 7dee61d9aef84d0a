package com.ibm.tpc.infrastructure.history.detectability;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks which repository rows each scanner reports. A discovery of a scanner runs from
 * startDiscovery to stopDiscovery; the rows reported in between (tableUpdated) are recorded for the
 * scanner in T_RES_DETECTABILITY. At stop, rows the scanner reported before but not in this run are
 * marked missing (DETECTABLE = 0) and reported rows that were missing are present again.
 */
public class DetectabilityService {

    /**
     * Scanner id to its running Discovery. Hashtable synchronizes each single call, not sequences
     * of calls.
     */
    private static final Hashtable stDiscoveries = new Hashtable();

    private static class Discovery {
        final String processId;
        /** Table name to the ids reported; an empty set: the table was rewritten as a whole. */
        final Hashtable reported = new Hashtable();

        Discovery(String processId) {
            this.processId = processId;
        }
    }

    /** Starts a discovery of the scanner; one that was running is dropped. */
    public static void startDiscovery(String scannerId, int authRefType, int authRefId, String processId) throws SQLException {
        if (scannerId == null) {
            throw new SQLException("no scanner id");
        }
        // Replacing an earlier discovery discards the rows it had collected.
        stDiscoveries.put(scannerId, new Discovery(processId));
    }

    /**
     * Rows of the table were written for the scanner: props holds column values of the row, its id
     * under the table's key column; without it the table counts as reported as a whole.
     */
    public static void tableUpdated(String scannerId, String tableName, Hashtable props) throws SQLException {
        Discovery d = scannerId == null ? null : (Discovery) stDiscoveries.get(scannerId);
        // Reports for a scanner without a running discovery are ignored silently.
        if (d == null) {
            return;
        }
        // The id sets are HashSets, so locking d keeps concurrent reports for one scanner from
        // corrupting them.
        synchronized (d) {
            Set ids = (Set) d.reported.get(tableName);
            if (ids == null) {
                // The set is created before the id is looked up. A call without an id therefore
                // leaves an empty set, which means the whole table was reported, unless another
                // call adds an id.
                d.reported.put(tableName, ids = new HashSet());
            }
            String key = keyColumn(tableName);
            Object id = props == null || key == null ? null : props.get(key);
            if (id == null && key != null && props != null) {
                // The key column is tried as named, then in lower case.
                id = props.get(key.toLowerCase());
            }
            if (id != null) {
                ids.add(id.toString());
            }
        }
    }

    /** Drops the discovery of the scanner: nothing is recorded or marked. */
    public static void cancelDiscovery(String scannerId) {
        if (scannerId != null) {
            stDiscoveries.remove(scannerId);
        }
    }

    public static DetectabilityResult stopDiscovery(String scannerId) throws SQLException {
        return stopDiscovery(scannerId, false, 0);
    }

    /**
     * Ends the discovery of the scanner (see the class comment). With autodelete the scanner's
     * records of rows it no longer reports are removed after marking them.
     */
    public static DetectabilityResult stopDiscovery(String scannerId, boolean autodelete, int responseStatus) throws SQLException {
        // The discovery is removed before any database work, so after a failure a second stop for
        // this scanner throws.
        Discovery d = scannerId == null ? null : (Discovery) stDiscoveries.remove(scannerId);
        if (d == null) {
            throw new SQLException("no discovery of scanner " + scannerId + " was started");
        }
        DetectabilityResult result = new DetectabilityResult();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            for (Iterator it = d.reported.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                for (Iterator ids = ((Set) e.getValue()).iterator(); ids.hasNext();) {
                    String table = (String) e.getKey(), id = (String) ids.next();
                    // Sets the process id on an existing record and inserts one only when none was
                    // updated.
                    if (update(con, "UPDATE T_RES_DETECTABILITY SET PROCESS_ID = ? WHERE SCANNER_ID = ? AND TABLE_NAME = ? AND ENTITY_ID = ?",
                        new Object[] { d.processId, scannerId, table, id }) == 0) {
                        update(con, "INSERT INTO T_RES_DETECTABILITY (PROCESS_ID, SCANNER_ID, TABLE_NAME, ENTITY_ID) VALUES (?, ?, ?, ?)",
                            new Object[] { d.processId, scannerId, table, id });
                    }
                    setDetectable(con, table, id, 1, result);
                }
            }
            // This also reads the records just written on the same connection.
            List known = new ArrayList();
            PreparedStatement ps = con.getConnection().prepareStatement(
                "SELECT TABLE_NAME, ENTITY_ID FROM T_RES_DETECTABILITY WHERE SCANNER_ID = ?");
            try {
                ps.setString(1, scannerId);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    known.add(new String[] { rs.getString(1), rs.getString(2) });
                }
            } finally {
                ps.close();
            }
            for (Iterator it = known.iterator(); it.hasNext();) {
                String[] row = (String[]) it.next();
                Set ids = (Set) d.reported.get(row[0]);
                // Rows of tables not reported at all are marked missing. An empty set skips the
                // whole table.
                if (ids != null && (ids.isEmpty() || ids.contains(row[1]))) {
                    continue;
                }
                setDetectable(con, row[0], row[1], 0, result);
                if (autodelete) {
                    update(con, "DELETE FROM T_RES_DETECTABILITY WHERE SCANNER_ID = ? AND TABLE_NAME = ? AND ENTITY_ID = ?",
                        new Object[] { scannerId, row[0], row[1] });
                }
            }
            // All changes commit together; any SQLException rolls back all of them and is
            // rethrown.
            con.commit();
        } catch (SQLException e) {
            con.rollback();
            throw e;
        } finally {
            con.close();
        }
        return result;
    }

    private static void setDetectable(DBConnection con, String table, String id, int state, DetectabilityResult result) throws SQLException {
        String key = keyColumn(table);
        // The DETECTABLE condition means only rows whose flag actually changes are counted and
        // added to the result. A table without a key column is left untouched.
        if (key != null && update(con, "UPDATE " + table + " SET DETECTABLE = ? WHERE " + key + " = ? AND (DETECTABLE IS NULL OR DETECTABLE <> ?)",
            new Object[] { new Integer(state), id, new Integer(state) }) > 0) {
            result.add(table, id);
        }
    }

    private static int update(DBConnection con, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = con.getConnection().prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /** The key column of a repository table (T_RES_DATA_PATH: TResDataPathTable), or null. */
    static String keyColumn(String table) {
        StringBuffer cls = new StringBuffer("com.ibm.tpc.infrastructure.database.tables.");
        // For example, T_RES_DATA_PATH splits into t, res, data and path, giving
        // TResDataPathTable. Empty parts from doubled underscores are skipped.
        String[] parts = table.toLowerCase().split("_");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() > 0) {
                cls.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
            }
        }
        try {
            Map cols = (Map) Class.forName(cls.append("Table").toString()).getMethod("getColumns").invoke(null);
            // Returns the first primary-key column in Hashtable order. With several key columns,
            // which one is returned is not defined. Any reflection failure gives null.
            for (Iterator it = cols.values().iterator(); it.hasNext();) {
                ColumnInfo ci = (ColumnInfo) it.next();
                if (ci.isPrimaryKey()) {
                    return ci.getName();
                }
            }
        } catch (Exception e) {
            // not a repository table of the program
        }
        return null;
    }
}
