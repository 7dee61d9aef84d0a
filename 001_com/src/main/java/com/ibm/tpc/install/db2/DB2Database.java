package com.ibm.tpc.install.db2;

import java.util.Vector;

/**
 * Encapsulates a DB2 database
 */
public class DB2Database {
    /** Database name */
    public String name;

    /** Database alias */
    public String alias;

    /** Database catalog path */
    public String dbPath;

    /** Instance information */
    public DB2Instance instance;

    /** Vector of schemas in this database. Each item is of type DB2Schema. */
    public Vector schemas;

    /** Next database in the list returned by the native library */
    public DB2Database next;

    public String toString() {
        // Dereferences instance without a check, so instance must be set before calling;
        // enumerateDB2Databases and getDB2Database always assign it.
        String str = "Name = " + name + "\n" +
                     "\tAlias = " + alias + "\n" +
                     "\tDBPath = " + dbPath + "\n" +
                     "\tInstanceInfo = " + instance.toString();
        // A database listed without schema enumeration has null schemas, which prints just the
        // name, alias, path and instance.
        if (schemas != null) {
            for(int i = 0; i < schemas.size(); i++) {
                str += "\n\t" + schemas.get(i).toString();
            }
        }
        return str;
    }
}
