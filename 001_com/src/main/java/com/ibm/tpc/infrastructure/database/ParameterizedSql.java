package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Statements with text tokens as well as '?' markers: each token (a String key of tokens, e.g.
 * "<<SNAPSHOT_ID>>") is replaced by its value in the text, then the statement runs with the
 * parameters as in ComplexQuery.
 */
public class ParameterizedSql {

    public static int sqlUpdate(DBConnection con, String sql, Hashtable tokens, Hashtable params) throws SQLException {
        if (tokens != null) {
            // Every occurrence of each token is replaced. A null value is written as the text
            // "null".
            for (Iterator it = tokens.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                sql = sql.replace((String) e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Parameters are bound only after all tokens are replaced.
        return ComplexQuery.sqlUpdate(con, sql, params);
    }
}
