package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a statement given as text with '?' markers. Each marker takes the value of the parameter
 * whose column it belongs to: the column it is compared with or added to ("T1.NAME = ?",
 * "rtrim(NAME) like ?", "(COUNT + ?)") or, in "INSERT INTO t (a, b) VALUES (?, ?)", the column
 * at the same place in the column list. A marker with no such column takes the parameter at
 * its position in a table made by generateHashtable, or the only parameter of a one-entry table.
 */
public class ComplexQuery {

    /**
     * Group 1 is the INSERT column list, and end() is where the VALUES list starts, just after its
     * opening parenthesis.
     */
    private static final Pattern INSERT = Pattern.compile(
            "^\\s*INSERT\\s+INTO\\s+[\\w.]+\\s*\\(([^)]*)\\)\\s*VALUES\\s*\\(", Pattern.CASE_INSENSITIVE);
    /**
     * Operators, parentheses, NOT, LIKE and IN that may stand between a column and its marker.
     * They are stripped from the end of the text one at a time.
     */
    private static final Pattern OPERATOR = Pattern.compile(
            "(=|<>|!=|<=|>=|<|>|\\+|-|\\*|/|\\(|\\)|\\bNOT|\\bLIKE|\\bIN)\\s*$", Pattern.CASE_INSENSITIVE);
    /**
     * Finds the last identifier before the marker. A dot ends it, so "T1.NAME" gives NAME.
     */
    private static final Pattern NAME = Pattern.compile("([A-Za-z_][\\w#$]*)\\s*$");

    /** A Hashtable that remembers the order its keys were put in. */
    private static class OrderedHashtable extends Hashtable {
        private final List order = new ArrayList();

        /**
         * Only a new key is appended, so putting a key again keeps its first position.
         */
        public synchronized Object put(Object key, Object value) {
            if (!containsKey(key)) {
                order.add(key);
            }
            return super.put(key, value);
        }
    }

    /** Runs a query; the caller closes the result's statement. */
    public static DBResultSet sqlQuery(DBConnection con, String sql, Hashtable params) throws SQLException {
        DBPreparedStatement ps = prepare(con, sql, params);
        try {
            // On success the statement stays open for the result set; only a failure closes it
            // here.
            return ps.executeQuery();
        } catch (SQLException e) {
            ps.close();
            throw e;
        }
    }

    /** Runs an insert, update, delete or other statement and returns the number of rows changed. */
    public static int sqlUpdate(DBConnection con, String sql, Hashtable params) throws SQLException {
        DBPreparedStatement ps = prepare(con, sql, params);
        try {
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /** Pairs keys (ColumnInfo) with values in order; both vectors must have the same size. */
    public static Hashtable generateHashtable(Vector keys, Vector values) throws SQLException {
        if (keys == null || values == null || keys.size() != values.size()) {
            throw new SQLException("ERROR: keys and values do not match");
        }
        // Ordered, so a marker with no named column can take the parameter at its position.
        Hashtable table = new OrderedHashtable();
        for (int i = 0; i < keys.size(); i++) {
            table.put(keys.get(i), values.get(i));
        }
        return table;
    }

    private static DBPreparedStatement prepare(DBConnection con, String sql, Hashtable params) throws SQLException {
        DBPreparedStatement ps = con.prepareStatement(sql);
        // With no parameters nothing is bound and the statement text is not parsed.
        if (params == null || params.isEmpty()) {
            return ps;
        }
        try {
            List columns = markerColumns(sql);
            for (int i = 0; i < columns.size(); i++) {
                // Markers are numbered from 1 in text order, counting every '?' outside quotes.
                ColumnInfo col = find(params, (String) columns.get(i), i);
                if (col == null) {
                    // A marker that no rule can fill fails the whole statement before it runs.
                    throw new SQLException("No value for parameter " + (i + 1) + " (" + columns.get(i) + ") of: " + sql, "07001");
                }
                DBQueryAssistant.setPreparedStatementParameter(ps, col, i + 1, params);
            }
            return ps;
        } catch (SQLException e) {
            // Closed here, since the caller never receives the statement.
            ps.close();
            throw e;
        }
    }

    private static ColumnInfo find(Hashtable params, String name, int position) {
        // A name match wins, ignoring case. If two keys share a name, the first one iterated is
        // used, and a plain Hashtable's order is unspecified.
        if (name != null) {
            for (Iterator it = params.keySet().iterator(); it.hasNext();) {
                ColumnInfo col = (ColumnInfo) it.next();
                if (name.equalsIgnoreCase(col.getName())) {
                    return col;
                }
            }
        }
        // Falls back to position only for tables from generateHashtable. For example, marker
        // position 2 takes the third key that was put in.
        if (params instanceof OrderedHashtable) {
            List order = ((OrderedHashtable) params).order;
            return position < order.size() ? (ColumnInfo) order.get(position) : null;
        }
        // Any other table must hold exactly one parameter to fill a marker without a named column.
        return params.size() == 1 ? (ColumnInfo) params.keySet().iterator().next() : null;
    }

    /** The column name of each '?' marker (outside quotes) in order; null where none is found. */
    private static List markerColumns(String sql) {
        List result = new ArrayList();
        Matcher insert = INSERT.matcher(sql);
        // The column list is split on commas and each name trimmed, so "(a, b)" gives a and b.
        String[] insertColumns = insert.find() ? insert.group(1).split(",") : null;
        int valuesStart = insertColumns == null ? -1 : insert.end();
        boolean quoted = false;
        int depth = 0;
        int valueIndex = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            // A doubled quote inside a literal flips the state twice, leaving it as it was.
            if (c == '\'') {
                quoted = !quoted;
            } else if (quoted) {
                continue;
            } else if (i >= valuesStart && valuesStart >= 0 && (c == '(' || c == ')' || c == ',')) {
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (c == ',' && depth == 0) {
                    valueIndex++;
                }
            } else if (c == '?') {
                if (i >= valuesStart && valuesStart >= 0 && depth >= 0 && valueIndex < insertColumns.length) {
                    result.add(insertColumns[valueIndex].trim());
                } else {
                    // Outside an INSERT values list, the column is read from the text before the
                    // marker.
                    result.add(columnBefore(sql.substring(0, i)));
                }
            }
        }
        return result;
    }

    private static String columnBefore(String text) {
        Matcher m = OPERATOR.matcher(text);
        while (m.find()) {
            // For example, "rtrim(NAME) like " loses "like ", then ")", leaving NAME, and "(COUNT
            // + " leaves COUNT.
            text = text.substring(0, m.start());
            m = OPERATOR.matcher(text);
        }
        m = NAME.matcher(text);
        if (!m.find()) {
            return null;
        }
        String name = m.group(1);
        // Keywords are not columns, so "WHERE ?" gives null and the marker falls back to its
        // position.
        return name.matches("(?i)VALUES|SELECT|WHERE|AND|OR|SET|ON|BY|THEN|WHEN|ELSE|CASE|BETWEEN") ? null : name;
    }
}
