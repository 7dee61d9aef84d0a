/*
 * Pairs a schema name with its version, as DB2Util.getDB2Schema builds it from the first row of
 * that schema's T_UPGRADE_LOG table.
 */
package com.ibm.tpc.install.db2;

import com.ibm.tpc.install.Version;

/**
 * Encapsulates a DB2 schema
 */
public class DB2Schema {
    /** DB2 schema name */
    public String schemaName;

    /** Schema version */
    public Version schemaVersion;

    public DB2Schema(String schemaName, Version schemaVersion) {
        this.schemaName = schemaName;
        this.schemaVersion = schemaVersion;
    }

    public String toString() {
        // Requires a non-null schemaVersion; output is the name followed by the version in
        // parentheses.
        return schemaName + " (" + schemaVersion.toString() + ")";
    }
}
