package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Walks the rows of one table that match a where clause (see DBQueryAssistant.performRetrieve).
 * Subclasses turn the current row (DBrs) into their row object.
 */
public abstract class DBCursor {

    protected DBResultSet DBrs;

    protected DBCursor(String table, DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
        // The query runs here; its statement stays open until close().
        DBrs = DBQueryAssistant.performRetrieve(table, con, htWhereClause, columns);
    }

    public boolean next() throws SQLException {
        // After close() DBrs is null, so next() returns false instead of failing.
        return DBrs != null && DBrs.next();
    }

    /** The values of the named columns in the current row (e.g. an Integer for an INTEGER column). */
    public Object[] getAttribute(Vector columns) throws SQLException {
        // One value per name, in the order of columns; names are looked up in the current row.
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = DBrs.getObject((String) columns.get(i));
        }
        return values;
    }

    /** Closes the rows and their statement; the cursor cannot be used afterwards. */
    public void close() throws SQLException {
        if (DBrs != null) {
            DBResultSet rs = DBrs;
            // Cleared first, so a second close() does nothing even when closeAll() throws.
            DBrs = null;
            rs.closeAll();
        }
    }
}
