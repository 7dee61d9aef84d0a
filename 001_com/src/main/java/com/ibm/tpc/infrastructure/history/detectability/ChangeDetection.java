package com.ibm.tpc.infrastructure.history.detectability;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Records the repository changes of one process (its id is what the event monitor's
 * handleModelUpdate is given) in T_RES_CHANGE_LOG: the new rows (startNew) and the changed rows
 * (complete), by table name and row id.
 */
public class ChangeDetection {

    public static final int NEW = 1;
    public static final int MODIFIED = 2;

    /** Table name to the ids of the new rows, until complete. */
    private final Hashtable m_newEntities = new Hashtable();

    /**
     * The connection is not used here.
     */
    public ChangeDetection(DBConnection conn) {
    }

    /** Notes new rows (table name to a collection of ids); they are recorded by complete. */
    public void startNew(DBConnection conn, Map newEntities) {
        for (Iterator it = newEntities.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // Ids for the same table are merged across calls. Duplicates are kept, and each one
            // gives its own log row.
            Collection ids = (Collection) m_newEntities.get(e.getKey());
            if (ids == null) {
                m_newEntities.put(e.getKey(), ids = new java.util.ArrayList());
            }
            ids.addAll((Collection) e.getValue());
        }
    }

    /** Records the noted new rows and the touched rows (table name to ids) under the process id. */
    public void complete(DBConnection conn, Map touchedEntities, String processId) throws SQLException {
        PreparedStatement ps = conn.getConnection().prepareStatement(
            "INSERT INTO T_RES_CHANGE_LOG (PROCESS_ID, TABLE_NAME, ENTITY_ID, CHANGE_TYPE, CHANGE_TIME) VALUES (?, ?, ?, ?, ?)");
        try {
            // One timestamp covers every row of one call, new and modified alike.
            Timestamp now = new Timestamp(System.currentTimeMillis());
            add(ps, processId, m_newEntities, NEW, now);
            add(ps, processId, touchedEntities, MODIFIED, now);
            // All rows go out in one batch; with both maps empty the batch is empty.
            ps.executeBatch();
        } finally {
            ps.close();
        }
        // Cleared only after the batch succeeded. On an exception the noted rows stay for another
        // complete or for cancel.
        m_newEntities.clear();
    }

    private static void add(PreparedStatement ps, String processId, Map entities, int type, Timestamp now) throws SQLException {
        for (Iterator it = entities.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            for (Iterator ids = ((Collection) e.getValue()).iterator(); ids.hasNext();) {
                ps.setString(1, processId);
                ps.setString(2, (String) e.getKey());
                // Ids are written with String.valueOf, so any type is accepted. Keys must be
                // Strings and values Collections, or the casts fail.
                ps.setString(3, String.valueOf(ids.next()));
                ps.setInt(4, type);
                ps.setTimestamp(5, now);
                ps.addBatch();
            }
        }
    }

    /** Forgets the noted new rows. */
    public void cancel() {
        m_newEntities.clear();
    }
}
