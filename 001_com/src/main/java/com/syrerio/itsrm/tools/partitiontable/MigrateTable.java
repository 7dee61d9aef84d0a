package com.syrerio.itsrm.tools.partitiontable;

import com.syrerio.itsrm.common.GeneralException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Moves repository tables to their partitioned form: for each table, the script
 * "&lt;table&gt;.sql" of the UDF directory is run in the repository schema (statements ended by
 * ';' at a line end). A table without a script is left as it is.
 */
public class MigrateTable {

    /**
     * Static, so one setting serves every instance; set them before migrateTables. A null udfDir
     * makes the files relative to the working directory.
     */
    private static String schema;
    private static String udfDir;
    private static boolean debug;

    private final Connection dbc;

    public MigrateTable(Connection dbc) {
        this.dbc = dbc;
    }

    public static void setSchema(String s) {
        schema = s;
    }

    public static void setUdfDir(String dir) {
        udfDir = dir;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    /**
     * tables: the tables to migrate; null for those listed in "partitiontables.lst" of the UDF
     * directory (one a line; none when it is missing). force: run a script again even if the
     * table was migrated (its script's name is recorded in the file "&lt;table&gt;.done").
     */
    public void migrateTables(String[] tables, boolean force) throws GeneralException {
        try {
            if (tables == null) {
                File list = new File(udfDir, "partitiontables.lst");
                // Leading whitespace gives an empty first name, e.g. "\nT1 T2" splits to "", "T1",
                // "T2"; empty names are skipped below.
                tables = list.isFile() ? read(list).split("\\s+") : new String[0];
            }
            for (int i = 0; i < tables.length; i++) {
                String table = tables[i].trim();
                File script = new File(udfDir, table + ".sql");
                File done = new File(udfDir, table + ".done");
                // Skips empty names, tables without a script, and tables already done unless
                // forced.
                if (table.length() == 0 || !script.isFile() || (done.exists() && !force)) {
                    continue;
                }
                run(read(script));
                // Written only after the whole script ran without SQLException, so a failed table
                // is tried again, from its first statement, on the next run.
                done.createNewFile();
            }
        } catch (IOException e) {
            throw new GeneralException("INS2069E", new String[] { e.toString() });
        } catch (SQLException e) {
            throw new GeneralException("INS2070E", new String[] { e.getMessage() });
        }
    }

    private void run(String sql) throws SQLException {
        Statement s = dbc.createStatement();
        try {
            if (schema != null) {
                // Set first so that unqualified names in the script resolve in the schema; with no
                // schema the connection's current one is used.
                s.executeUpdate("SET SCHEMA " + schema);
            }
            // Splits at ';' followed only by whitespace up to a line end or the end of text:
            // "a;\nb;" gives "a" and "b", while "a; b" on one line stays one statement.
            String[] statements = sql.split(";\\s*(\\n|$)");
            for (int i = 0; i < statements.length; i++) {
                if (statements[i].trim().length() > 0) {
                    if (debug) {
                        System.out.println("MigrateTable: " + statements[i].trim());
                    }
                    s.execute(statements[i].trim());
                }
            }
        } finally {
            s.close();
        }
    }

    private static String read(File f) throws IOException {
        StringBuffer b = new StringBuffer();
        BufferedReader r = new BufferedReader(new FileReader(f));
        try {
            for (String line; (line = r.readLine()) != null;) {
                // Only whole lines starting with "--" are dropped; a comment after code on the
                // same line is kept.
                if (!line.trim().startsWith("--")) {
                    b.append(line).append('\n');
                }
            }
        } finally {
            r.close();
        }
        return b.toString();
    }
}
