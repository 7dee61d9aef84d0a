package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.Normalizer;
import com.ibm.tpc.infrastructure.database.Null;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base of the mappers that persist the attributes of one collected record (a CIM instance, a CLI
 * section, an XML record) into repository rows. The attribute names (lower case) are mapped to
 * columns by m_htAttribToMapperInfo; incoming values are first converted by m_dataConverter.
 * The mapped columns flagged as primary key (or those getPrimaryKeyCols names) find the existing
 * row: when there is one it is updated, else a row is inserted; a key without a value fails. Specialized columns get their values from a strategy instead of an attribute:
 * 1 detectable, 2 update timestamp, 3 generated id, 4 class name id, 5 system name id, 6 vendor
 * id, 7 model id. Mappers of one collection share values through the thread-local cache.
 */
public abstract class DBAttributeMapper extends AbstractDBAttributeMapper {

    /**
     * These are the strategy numbers for addSpecializedMapping, handled by specializedValue.
     * Subclasses pass them as bare numbers (1 to 4), so the values must not change.
     */
    public static final int DETECTABLE = 1;
    public static final int UPDATE_TIMESTAMP = 2;
    public static final int AUTO_GENERATED = 3;
    public static final int CLASS_NAME = 4;
    public static final int SYSTEM_NAME = 5;
    public static final int VENDOR = 6;
    public static final int MODEL = 7;

    /** The registration of a mapper: the record (CIM class or section) and source it maps. */
    public static class RegistrationData {
        private String m_className;
        private String m_version;
        private String m_deviceType;
        private String m_agentVersion;
        private String m_dedicated;

        /**
         * The dedicated field stays null with this constructor.
         */
        public RegistrationData(String className, String version, String deviceType, String agentVersion) {
            this(className, version, deviceType, agentVersion, null);
        }

        public RegistrationData(String className, String version, String deviceType, String agentVersion,
                                String dedicated) {
            m_className = className;
            m_version = version;
            m_deviceType = deviceType;
            m_agentVersion = agentVersion;
            m_dedicated = dedicated;
        }

        public String getClassName() {
            return m_className;
        }

        public String getVersion() {
            return m_version;
        }

        public String getDeviceType() {
            return m_deviceType;
        }

        public String getAgentVersion() {
            return m_agentVersion;
        }

        public String getDedicated() {
            return m_dedicated;
        }

        /**
         * Nulls print as "null", e.g. "controller/null/NAPI_SVC/SVC 4/null".
         */
        public String toString() {
            return m_className + "/" + m_version + "/" + m_deviceType + "/" + m_agentVersion + "/" + m_dedicated;
        }
    }

    /**
     * The column an attribute is written to, and the column whose value is derived from it. With
     * foreign key columns, the attribute value is instead looked up in its column's table, and the
     * generated id of the row found is written to the foreign key columns.
     */
    public static class MapperInfo {
        private ColumnInfo m_column;
        private ColumnInfo m_derivedColumn;
        private ColumnInfo[] m_foreignKeyColumns;

        public MapperInfo(ColumnInfo column) {
            m_column = column;
        }

        /**
         * compareColumn is the column lookupId searches for the attribute value. The attribute
         * value itself is not written.
         */
        public MapperInfo(ColumnInfo compareColumn, ColumnInfo[] foreignKeyColumns) {
            m_column = compareColumn;
            m_foreignKeyColumns = foreignKeyColumns;
        }

        public ColumnInfo getColumnInfo() {
            return m_column;
        }

        /** The derived column is filled like a generated id of the row the attribute goes to. */
        public void setDerivedColumn(ColumnInfo derived) {
            m_derivedColumn = derived;
        }

        public ColumnInfo getDerivedColumn() {
            return m_derivedColumn;
        }
    }

    protected static ILogger myLogger = DBConstants.getLogger();

    static {
        // Static initializers run in text order, so myLogger is already set when this check reads
        // it.
        if (myLogger == null) {
            // no logging set up: the mappers' logging guards must not reach a missing logger
            DBConstants.useLogging = false;
        }
    }

    /**
     * One Hashtable exists per thread, made on first get. Values stay until clearThreadLocalCache,
     * so a thread reused for another collection still sees the old values unless the cache is
     * cleared.
     */
    private static ThreadLocal threadLocalCache = new ThreadLocal() {
        protected Object initialValue() {
            return new Hashtable();
        }
    };

    protected String myClassname = getClass().getName();
    protected int mapperVersion = 1;
    protected Hashtable m_htAttribToMapperInfo = new Hashtable();
    protected Hashtable m_htSpecializedColumns = new Hashtable();
    protected DataConverter m_dataConverter = new DataConverter();

    /** Values shared by the mappers running on this thread (e.g. "ref_toplevelsystem_id"). */
    public static Hashtable getThreadLocalCache() {
        return (Hashtable) threadLocalCache.get();
    }

    public static void clearThreadLocalCache() {
        getThreadLocalCache().clear();
    }

    /** The column gets its value from the given strategy; its attribute is its lower-case name. */
    protected void addSpecializedMapping(ColumnInfo column, int strategy) {
        // For example, POOL_ID maps the attribute "pool_id".
        addSpecializedMapping(column.getName().toLowerCase(), column, strategy);
    }

    /** The column gets its value from the given strategy, applied to the value of attribute. */
    protected void addSpecializedMapping(String attribute, ColumnInfo column, int strategy) {
        // An earlier MapperInfo of the same attribute is replaced.
        m_htSpecializedColumns.put(attribute, new Integer(strategy));
        m_htAttribToMapperInfo.put(attribute, new MapperInfo(column));
    }

    /**
     * The columns that find an existing row, or null to use the mapped columns flagged as
     * primary key.
     */
    protected ColumnInfo[] getPrimaryKeyCols() {
        return null;
    }

    /**
     * Writes the mapped attributes of pParams (attribute name to value) into their tables and
     * returns the rows written, keyed by table name, each a Hashtable of ColumnInfo to String.
     * A key column with no value fails with an SQLException.
     */
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        // persistAttributes does the work, so an override can fill pParams first and then call
        // super.persist.
        return persistAttributes(pConn, pParams, pScanID);
    }

    /** The generic upsert of persist, whatever a subclass makes of persist. */
    protected final MapperResult persistAttributes(DBConnection pConn, Hashtable pParams, String pScanID)
        throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        Hashtable params = new Hashtable();
        // Keys are copied lower-cased and the caller's table is left as it is. Keys that differ
        // only in case collapse into one, and the value kept follows Hashtable order.
        for (Iterator it = pParams.entrySet().iterator(); it.hasNext();) {
            java.util.Map.Entry e = (java.util.Map.Entry) it.next();
            params.put(String.valueOf(e.getKey()).toLowerCase(), e.getValue());
        }
        // Conversion runs on the lower-cased names, so converters must be registered under
        // lower-case attributes.
        m_dataConverter.performDataConversion(params);

        // table name -> (column -> value), and the columns filled on insert
        Hashtable rows = new Hashtable();
        Hashtable generated = new Hashtable();
        Hashtable keyColumns = new Hashtable();
        for (Enumeration e = m_htAttribToMapperInfo.keys(); e.hasMoreElements();) {
            String attr = (String) e.nextElement();
            MapperInfo info = (MapperInfo) m_htAttribToMapperInfo.get(attr);
            ColumnInfo col = info.getColumnInfo();
            // A MapperInfo with no column maps nothing.
            if (col == null) {
                continue;
            }
            Integer strategy = (Integer) m_htSpecializedColumns.get(attr);
            Object value = params.get(attr);
            if (info.m_foreignKeyColumns != null) {
                // When no row holds the value, or the table has no id column, no foreign key
                // column is written and no error is raised.
                Object id = value == null ? null : lookupId(pConn, col, value);
                for (int i = 0; id != null && i < info.m_foreignKeyColumns.length; i++) {
                    ColumnInfo fk = info.m_foreignKeyColumns[i];
                    tableRow(rows, fk.getTableName()).put(fk, String.valueOf(id));
                }
                continue;
            }
            if (strategy != null) {
                // The strategy value is computed before the AUTO_GENERATED check. For that
                // strategy it is the attribute value unchanged, and it is dropped.
                value = specializedValue(pConn, strategy.intValue(), value);
                if (strategy.intValue() == AUTO_GENERATED) {
                    // The empty row entry makes the table get persisted even when no other column
                    // of it has a value.
                    addOnce(generated, col);
                    tableRow(rows, col.getTableName());
                    continue;
                }
            } else if (col.isAutoGenerated() && value == null) {
                addOnce(generated, col);
                continue;
            }
            // a key filled by a strategy (class name, system name...) only counts when it has a value
            if (col.isPrimaryKey() && (strategy == null || value != null)) {
                // A plain key without a value is still counted, so persistRow fails on it.
                addOnce(keyColumns, col);
            }
            if (info.getDerivedColumn() != null) {
                addOnce(generated, info.getDerivedColumn());
            }
            // Array values (Vector) are not written. Timestamps stay objects and anything else
            // becomes a String, e.g. Integer 512 becomes "512".
            if (value != null && !(value instanceof Vector)) {
                tableRow(rows, col.getTableName()).put(col, value instanceof Timestamp ? value : String.valueOf(value));
            }
        }

        MapperResult result = new MapperResult();
        // Tables are written in Hashtable order, so no table can rely on another being written
        // first.
        for (Enumeration e = rows.keys(); e.hasMoreElements();) {
            String table = (String) e.nextElement();
            Hashtable row = (Hashtable) rows.get(table);
            Vector gen = generatedColumns(generated, table);
            // A table entry with no values and no generated column writes nothing.
            if (row.isEmpty() && gen.isEmpty()) {
                continue;
            }
            persistRow(pConn, table, row, gen, generatedColumns(keyColumns, table), result);
        }
        logExit(myClassname, "persist", result);
        return result;
    }

    /**
     * Persists a relationship: the parent and child records are persisted by their mappers first;
     * this mapper's columns that reference a column of theirs take that column's value.
     */
    public MapperResult persist(DBConnection pConn, AbstractDBAttributeMapper pParentMapper, Hashtable pParentParams,
                                AbstractDBAttributeMapper pChildMapper, Hashtable pChildParams, String pScanID)
        throws SQLException {
        // The parent is persisted before the child. This method does not undo either write when it
        // throws below.
        MapperResult parent = pParentMapper.persist(pConn, pParentParams, pScanID);
        MapperResult child = pChildMapper.persist(pConn, pChildParams, pScanID);
        Hashtable params = new Hashtable();
        for (Enumeration e = m_htAttribToMapperInfo.keys(); e.hasMoreElements();) {
            String attr = (String) e.nextElement();
            // Only columns with a referenced column are filled here. Other mapped attributes, such
            // as a generated id, are left to their strategy.
            ColumnInfo ref = ((MapperInfo) m_htAttribToMapperInfo.get(attr)).getColumnInfo().getReferencedColumn();
            if (ref == null) {
                continue;
            }
            // The parent's row wins when both rows hold the referenced column.
            Object value = rowValue(parent, ref);
            if (value == null) {
                value = rowValue(child, ref);
            }
            if (value == null) {
                throw new SQLException("referenced row " + ref + " not found for " + attr);
            }
            params.put(attr, value);
        }
        // persistAttributes is called rather than persist, so a subclass's persist override does
        // not apply to the link row.
        MapperResult result = persistAttributes(pConn, params, pScanID);
        // The result holds the parent, child and link rows.
        return new MapperResult().addMapperResult(parent).addMapperResult(child).addMapperResult(result);
    }

    /** The generated id of the row whose column col holds value, or null when there is none. */
    private static Object lookupId(DBConnection pConn, ColumnInfo col, Object value) throws SQLException {
        // A table with no entry in tableToAutoIdMapping gives null, so its foreign keys stay
        // unwritten.
        String idCol = (String) MapperResult.tableToAutoIdMapping.get(col.getTableName());
        if (idCol == null) {
            return null;
        }
        DBPreparedStatement ps = pConn.prepareStatement("SELECT " + idCol + " FROM " + col.getTableName() + " WHERE "
            + col.getName() + " = ?");
        try {
            ps.setString(1, String.valueOf(value));
            DBResultSet rs = ps.executeQuery();
            // With several matching rows, the first one returned is used; the query sets no order.
            return rs.next() ? rs.getObject(1) : null;
        } finally {
            ps.close();
        }
    }

    private static Object rowValue(MapperResult result, ColumnInfo col) {
        Hashtable row = (Hashtable) result.getAllRows().get(col.getTableName());
        return row == null ? null : row.get(col);
    }

    private static Hashtable tableRow(Hashtable rows, String table) {
        Hashtable row = (Hashtable) rows.get(table);
        if (row == null) {
            row = new Hashtable();
            rows.put(table, row);
        }
        return row;
    }

    /**
     * A column added by several attributes is kept once per table.
     */
    private static void addOnce(Hashtable byTable, ColumnInfo col) {
        Vector cols = generatedColumns(byTable, col.getTableName());
        if (!cols.contains(col)) {
            cols.add(col);
        }
    }

    private static Vector generatedColumns(Hashtable generated, String table) {
        Vector cols = (Vector) generated.get(table);
        if (cols == null) {
            cols = new Vector();
            generated.put(table, cols);
        }
        return cols;
    }

    private Object specializedValue(DBConnection pConn, int strategy, Object value) throws SQLException {
        switch (strategy) {
        // The value is always "1", whatever the attribute value.
        case DETECTABLE:
            return "1";
        case UPDATE_TIMESTAMP:
            return CurrentTime.getTimestamp(pConn);
        case CLASS_NAME:
            // A missing class name stays null, so the column is neither used as a key nor written.
            return value == null ? null : String.valueOf(Normalizer.CreationClassNameGetID(pConn, String.valueOf(value)));
        case SYSTEM_NAME:
            return nameId(pConn, "T_RES_SYSTEM_NAMES", "SYSTEM_NAMES_ID", "SYSTEM_NAME", value);
        case VENDOR:
            return nameId(pConn, "T_RES_VENDOR", "VENDOR_ID", "NAME", value);
        case MODEL:
            return nameId(pConn, "T_RES_MODEL", "MODEL_ID", "NAME", value);
        default:
            // AUTO_GENERATED and unknown strategies pass the value through unchanged.
            return value;
        }
    }

    /** The id of a name in a name table (system names, vendors, models), added when missing. */
    private static String nameId(DBConnection pConn, String table, String idCol, String nameCol, Object name)
        throws SQLException {
        if (name == null) {
            return null;
        }
        // The name is looked up first; a new id is allocated only for a name not yet in the table.
        DBPreparedStatement ps = pConn.prepareStatement("SELECT " + idCol + " FROM " + table + " WHERE " + nameCol + " = ?");
        try {
            ps.setString(1, String.valueOf(name));
            DBResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // The finally below still closes the statement on this return.
                return String.valueOf(rs.getInt(1));
            }
        } finally {
            ps.close();
        }
        int id = AutoIdentifier.getIdentifier(1, 1);
        ps = pConn.prepareStatement("INSERT INTO " + table + " (" + idCol + ", " + nameCol + ") VALUES (?, ?)");
        try {
            ps.setInt(1, id);
            ps.setString(2, String.valueOf(name));
            ps.executeUpdate();
        } finally {
            ps.close();
        }
        return String.valueOf(id);
    }

    /** Updates the row found by its key columns, or inserts it with new generated ids. */
    private void persistRow(DBConnection pConn, String table, Hashtable row, Vector gen, Vector keyCols,
                            MapperResult result)
        throws SQLException {
        Hashtable where = new Hashtable();
        // An override replaces the flagged keys. Only its columns that belong to this table are
        // used, and each must have a value.
        ColumnInfo[] keys = getPrimaryKeyCols();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && table.equals(keys[i].getTableName())) {
                    keyValue(row, keys[i], where);
                }
            }
        } else {
            // Generated key columns are left out, because they have no value before the row
            // exists.
            for (int i = 0; i < keyCols.size(); i++) {
                if (!gen.contains(keyCols.get(i))) {
                    keyValue(row, (ColumnInfo) keyCols.get(i), where);
                }
            }
        }

        Hashtable existing = null;
        // With no key value there is nothing to search by, so the row is always inserted.
        if (!where.isEmpty()) {
            Vector names = new Vector();
            for (int i = 0; i < gen.size(); i++) {
                names.add(((ColumnInfo) gen.get(i)).getName());
            }
            for (Enumeration e = row.keys(); e.hasMoreElements();) {
                names.add(((ColumnInfo) e.nextElement()).getName());
            }
            DBResultSet rs = DBQueryAssistant.performRetrieve(table, pConn, where, names);
            try {
                if (rs.next()) {
                    existing = new Hashtable();
                    for (int i = 0; i < names.size(); i++) {
                        Object v = rs.getObject((String) names.get(i));
                        // Columns that are NULL in the database are left out of existing, so they
                        // count as changed below.
                        if (v != null) {
                            existing.put(names.get(i), v);
                        }
                    }
                }
            } finally {
                rs.getStatement().close();
            }
        }

        if (existing != null) {
            boolean changed = false;
            for (Enumeration e = row.keys(); e.hasMoreElements();) {
                ColumnInfo col = (ColumnInfo) e.nextElement();
                Object old = existing.get(col.getName());
                // Timestamps are left out of the comparison, so a new update timestamp alone keeps
                // the row non-modified.
                if (!(row.get(col) instanceof Timestamp)
                    && (old == null || !same(old, row.get(col)))) {
                    changed = true;
                }
            }
            // The existing row's generated ids are put into row so the result and relationship
            // mappers see them, e.g. the HBA_ID that rowValue reads.
            for (int i = 0; i < gen.size(); i++) {
                ColumnInfo col = (ColumnInfo) gen.get(i);
                Object v = existing.get(col.getName());
                if (v != null) {
                    row.put(col, String.valueOf(v));
                }
            }
            // Key and generated columns are not rewritten. The update runs even when nothing
            // changed, which still writes any timestamp.
            Hashtable values = new Hashtable(row);
            for (Enumeration e = where.keys(); e.hasMoreElements();) {
                values.remove(e.nextElement());
            }
            for (int i = 0; i < gen.size(); i++) {
                values.remove(gen.get(i));
            }
            DBQueryAssistant.performUpdate(table, pConn, values, where);
            if (changed) {
                result.addUpdatedRow(table, stringRow(row));
            } else {
                result.addNonModifiedRow(table, stringRow(row));
            }
        } else {
            for (int i = 0; i < gen.size(); i++) {
                // Each generated column gets its own new id.
                row.put(gen.get(i), String.valueOf(AutoIdentifier.getIdentifier(1, 1)));
            }
            DBQueryAssistant.performInsert(table, pConn, row);
            result.addInsertedRow(table, stringRow(row));
        }
        // Each is reported under the lower-case column name, e.g. "backend_controller_id".
        for (int i = 0; i < gen.size(); i++) {
            ColumnInfo col = (ColumnInfo) gen.get(i);
            result.addKeyReference(col.getName().toLowerCase(), col);
        }
    }

    private void keyValue(Hashtable row, ColumnInfo col, Hashtable where) throws SQLException {
        Object value = row.get(col);
        // A null key value fails before this row is looked up or written.
        if (value == null) {
            throw new SQLException(myClassname + ": no value for key column " + col);
        }
        where.put(col, value);
    }

    private static boolean same(Object dbValue, Object value) {
        // Numbers compare by value: a database 512 equals "512.00" and " 512 ". A string that is
        // not a number counts as changed.
        if (dbValue instanceof Number) {
            try {
                return new java.math.BigDecimal(dbValue.toString()).compareTo(new java.math.BigDecimal(value.toString().trim())) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        // Other values compare as exact, case-sensitive strings.
        return dbValue.toString().equals(value.toString());
    }

    /**
     * Timestamps become strings in the results.
     */
    private static Hashtable stringRow(Hashtable row) {
        Hashtable out = new Hashtable();
        for (Enumeration e = row.keys(); e.hasMoreElements();) {
            Object col = e.nextElement();
            out.put(col, String.valueOf(row.get(col)));
        }
        return out;
    }

    /** The values of an array attribute written as "[a, b]" or "a,b". */
    protected static Vector processArrayvalues(String value) {
        Vector v = new Vector();
        if (value == null) {
            return v;
        }
        String s = value.trim();
        // When the value starts with "[" or "{", the first and last characters are removed, so
        // "[a, b]" gives a and b. Empty parts, as in "a,,b", are dropped.
        if (s.startsWith("[") || s.startsWith("{")) {
            s = s.substring(1, s.length() - 1);
        }
        String[] parts = s.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                v.add(parts[i].trim());
            }
        }
        return v;
    }

    /** Binds the value of col in values (see DBQueryAssistant) on a plain JDBC statement. */
    protected void setPreparedStatementParameter(PreparedStatement ps, ColumnInfo col, int index, Hashtable values)
        throws SQLException {
        setPreparedStatementParameter(ps, col, index, values.get(col));
    }

    protected void setPreparedStatementParameter(PreparedStatement ps, ColumnInfo col, int index, Object value)
        throws SQLException {
        int type = col.getDataType();
        // A Null marker binds like null. Type 0 means no SQL type: null binds as VARCHAR, and
        // other values leave the type to the driver.
        if (value == null || value instanceof Null) {
            ps.setNull(index, type == 0 ? Types.VARCHAR : type);
        } else if (type == 0) {
            ps.setObject(index, value);
        } else {
            ps.setObject(index, value, type);
        }
    }

    /**
     * The OperationalStatus (CIM value) of each port state of the SNIA fabric XML ("online",
     * "offline"...).
     */
    protected static final Hashtable opStatXMLToSMIS = new Hashtable();

    static {
        // Lookups use lower-case states. Several states share a value, e.g. "offline" and
        // "bypassed".
        opStatXMLToSMIS.put("unknown", new Integer(0));
        opStatXMLToSMIS.put("online", new Integer(2));
        opStatXMLToSMIS.put("offline", new Integer(10));
        opStatXMLToSMIS.put("bypassed", new Integer(10));
        opStatXMLToSMIS.put("diagnostics", new Integer(11));
        opStatXMLToSMIS.put("loopback", new Integer(11));
        opStatXMLToSMIS.put("linkdown", new Integer(13));
        opStatXMLToSMIS.put("error", new Integer(6));
    }

    /**
     * A SNIA port state as { OperationalStatus bit value, consolidated status }; an unknown state
     * counts as "unknown".
     */
    protected String[] convertSNIAOPStatToBitArrValue(String sniaState) {
        // A null or unmapped state falls back to the value of "unknown".
        Integer op = (Integer) opStatXMLToSMIS.get(sniaState == null ? "unknown" : sniaState.toLowerCase());
        if (op == null) {
            op = (Integer) opStatXMLToSMIS.get("unknown");
        }
        Vector v = new Vector();
        v.add(op.toString());
        // Both values come from a one-element list holding that OperationalStatus.
        return new String[] { DBConstants.convertOperationalstatusArrayToBitValue(v),
            DBConstants.convertOperationalstatusArrayToConsolidatedValue(v) };
    }

    protected void logEntry(String className, String method, Object[] params) {
        // useLogging is false whenever myLogger is null, so it must stay first in each condition.
        if (DBConstants.useLogging && myLogger.isLogging() && myLogger.isLoggable(IRecordType.TYPE_ENTRY)) {
            myLogger.entry(IRecordType.TYPE_ENTRY, className, method, params);
        }
    }

    protected void logExit(String className, String method, Object result) {
        if (DBConstants.useLogging && myLogger.isLogging() && myLogger.isLoggable(IRecordType.TYPE_EXIT)) {
            myLogger.exit(IRecordType.TYPE_EXIT, className, method, result);
        }
    }

    protected void logInfo(String className, String method, String text) {
        if (DBConstants.useLogging && myLogger.isLogging() && myLogger.isLoggable(IRecordType.TYPE_INFO)) {
            myLogger.text(IRecordType.TYPE_INFO, className, method, text);
        }
    }

    protected void logWarning(String className, String method, String text) {
        if (DBConstants.useLogging && myLogger.isLogging() && myLogger.isLoggable(IRecordType.TYPE_WARN)) {
            myLogger.text(IRecordType.TYPE_WARN, className, method, text);
        }
    }

    protected void logError(String className, String method, String text) {
        // Errors and exceptions share TYPE_ERROR_EXC.
        if (DBConstants.useLogging && myLogger.isLogging() && myLogger.isLoggable(IRecordType.TYPE_ERROR_EXC)) {
            myLogger.text(IRecordType.TYPE_ERROR_EXC, className, method, text);
        }
    }

    protected void logException(String className, String method, Throwable t, String text) {
        if (DBConstants.useLogging && myLogger.isLogging() && myLogger.isLoggable(IRecordType.TYPE_ERROR_EXC)) {
            myLogger.exception(IRecordType.TYPE_ERROR_EXC, className, method, t, text);
        }
    }
}
