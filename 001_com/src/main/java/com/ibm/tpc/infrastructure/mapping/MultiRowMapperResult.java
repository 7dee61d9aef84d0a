package com.ibm.tpc.infrastructure.mapping;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * A mapper result that keeps several rows per table: table name to (row id to row). The
 * single-row views of MapperResult hold the last row added for each table.
 */
public class MultiRowMapperResult extends MapperResult {

    private HashMap m_multiInsertedRows = new HashMap();
    private HashMap m_multiUpdatedRows = new HashMap();

    public void addInsertedRow(String tableName, String rowId, Hashtable row) {
        // A repeated rowId replaces the earlier row of that table.
        rows(m_multiInsertedRows, tableName).put(rowId, row);
        // This also updates the single-row view, where the last row added wins.
        addInsertedRow(tableName, row);
    }

    public void addUpdatedRow(String tableName, String rowId, Hashtable row) {
        rows(m_multiUpdatedRows, tableName).put(rowId, row);
        addUpdatedRow(tableName, row);
    }

    /** Table name to a HashMap of row id to row. */
    public HashMap getMultiInsertedRows() {
        return m_multiInsertedRows;
    }

    public HashMap getMultiUpdatedRows() {
        return m_multiUpdatedRows;
    }

    /**
     * Creates the table's map on first use.
     */
    private static HashMap rows(HashMap byTable, String tableName) {
        HashMap rows = (HashMap) byTable.get(tableName);
        if (rows == null) {
            rows = new HashMap();
            byTable.put(tableName, rows);
        }
        return rows;
    }
}
