package com.ibm.tpc.infrastructure.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * The pool of connections to the repository database. Unless initialize() was called, the
 * first getInstance() reads the settings file "tpcdb.properties" from the class path (each
 * key may be overridden by a system property of the same name): tpc.db.driver, tpc.db.url,
 * tpc.db.schema, tpc.db.user, tpc.db.password, tpc.db.poolMax (idle connections kept) and
 * tpc.db.ddl. When tpc.db.ddl
 * names a DDL resource, its statements are run once on the first connection; statements whose
 * object already exists are skipped.
 */
public class DBConnPoolDataSource implements ConnectionPoolDataSource {

    public static final String SETTINGS_FILE = "tpcdb.properties";

    /**
     * Matches only CREATE TABLE and CREATE SCHEMA. All other statements are run and rely on the
     * SQLState check for objects that already exist.
     */
    private static final Pattern CREATE = Pattern.compile("^CREATE\\s+(TABLE|SCHEMA)\\s+(\\w+)", Pattern.CASE_INSENSITIVE);

    /**
     * Set and cleared only in the synchronized static methods.
     */
    private static DBConnPoolDataSource instance;

    private String driver;
    private final String url;
    private final String schema;
    private final String user;
    private final String password;
    private final int poolMax;
    private final String ddl;
    /**
     * idle holds connections ready for reuse, and open counts every physical connection, whether
     * idle or in use. Both change only under this pool's lock.
     */
    private final LinkedList idle = new LinkedList();
    private int open;
    private int loginTimeout;
    private PrintWriter logWriter;

    private DBConnPoolDataSource(String driver, String url, String schema, String user,
            String password, int poolMax, String ddl) {
        // An empty setting, which is what a missing property yields, counts as not set.
        this.driver = driver == null || driver.length() == 0 ? null : driver;
        this.url = url;
        this.schema = schema == null || schema.length() == 0 ? null : schema;
        this.user = user;
        this.password = password;
        this.poolMax = poolMax;
        this.ddl = ddl == null || ddl.length() == 0 ? null : ddl;
    }

    /** Sets up the pool with the given settings (replacing an earlier one); no DDL is run. */
    public static synchronized void initialize(String driver, String url, String schema, String user,
            String password, int poolMax) {
        try {
            // Only idle connections are closed here. Connections in use are closed when they are
            // released, since release sees that the old pool is no longer the current instance.
            closeInstance();
        } catch (SQLException e) {
            // the old pool's idle connections are dropped anyway
        }
        instance = new DBConnPoolDataSource(driver, url, schema, user, password, poolMax, null);
    }

    /**
     * The pool; built from the settings file the first time. A missing or unreadable settings
     * file is an IllegalStateException.
     */
    public static synchronized DBConnPoolDataSource getInstance() {
        if (instance == null) {
            Properties p = new Properties();
            InputStream in = DBConnPoolDataSource.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
            if (in == null) {
                throw new IllegalStateException("Settings file " + SETTINGS_FILE + " not found on the class path");
            }
            try {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + SETTINGS_FILE + ": " + e, e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
            // A missing or non-numeric tpc.db.poolMax throws NumberFormatException here. instance
            // stays null, so the next call reads the file again.
            instance = new DBConnPoolDataSource(setting(p, "tpc.db.driver"), setting(p, "tpc.db.url"),
                    setting(p, "tpc.db.schema"), setting(p, "tpc.db.user"), setting(p, "tpc.db.password"),
                    Integer.parseInt(setting(p, "tpc.db.poolMax").trim()), setting(p, "tpc.db.ddl"));
        }
        return instance;
    }

    private static String setting(Properties p, String key) {
        // A system property of the same name wins over the file, and a key found in neither gives
        // "".
        return System.getProperty(key, p.getProperty(key, ""));
    }

    /** Closes the idle connections and drops the pool; the next getInstance() builds a new one. */
    public static synchronized void closeInstance() throws SQLException {
        if (instance != null) {
            DBConnPoolDataSource old = instance;
            instance = null;
            // Locks the old pool so a concurrent release cannot add to the idle list while it is
            // being emptied.
            synchronized (old) {
                while (!old.idle.isEmpty()) {
                    ((Connection) old.idle.removeFirst()).close();
                    old.open--;
                }
            }
        }
    }

    /** Number of physical connections open (in use or idle) in the pool. */
    public static synchronized int connectionCount() {
        // Gives 0 when no pool is set up, and does not build one.
        return instance == null ? 0 : instance.open;
    }

    public static void returnConnection(DBConnection connection) throws SQLException {
        // Null is ignored.
        if (connection != null) {
            connection.close();
        }
    }

    /** A connection with auto-commit off and the repository schema as its current schema. */
    public synchronized PooledConnection getPooledConnection() throws SQLException {
        // The driver class is loaded on the first request only, then cleared. A failed load leaves
        // it set, so the next request tries again.
        if (driver != null) {
            try {
                Class.forName(driver);
            } catch (ClassNotFoundException e) {
                throw new SQLException("JDBC driver " + driver + " not found", "08001", e);
            }
            driver = null;
        }
        Connection c;
        // Idle connections are reused oldest-released first, and they are not set up again.
        if (!idle.isEmpty()) {
            c = (Connection) idle.removeFirst();
        } else {
            c = DriverManager.getConnection(url, user, password);
            try {
                // DDL runs whenever the pool has no open connection. It runs before setSchema, so
                // unqualified names in it go to the connection's default schema.
                if (ddl != null && open == 0) {
                    runDdl(c);
                }
                if (schema != null) {
                    c.setSchema(schema);
                }
                c.setAutoCommit(false);
            } catch (SQLException e) {
                // A connection that fails set-up is closed and never counted in open.
                c.close();
                throw e;
            }
            open++;
        }
        return new DBConnection(c, this, schema);
    }

    /**
     * The user and password given here are ignored, and the pool's own are used.
     */
    public PooledConnection getPooledConnection(String user, String password) throws SQLException {
        return getPooledConnection();
    }

    synchronized void release(Connection c) throws SQLException {
        // A connection is kept only while this is still the current pool, it is open, and fewer
        // than poolMax are idle. Otherwise it is closed and uncounted, so a poolMax of 0 keeps
        // none.
        if (instance == this && !c.isClosed() && idle.size() < poolMax) {
            idle.addLast(c);
        } else {
            open--;
            c.close();
        }
    }

    /**
     * Runs the statements of the DDL resource (separated by ';' at a line end). A statement
     * whose table, index or schema already exists fails and is skipped, so the schema is built
     * once and later additions to the resource are picked up.
     */
    private void runDdl(Connection c) throws SQLException {
        InputStream in = DBConnPoolDataSource.class.getClassLoader().getResourceAsStream(ddl);
        if (in == null) {
            throw new SQLException("DDL resource " + ddl + " not found on the class path", "58030");
        }
        StringBuffer text = new StringBuffer();
        try {
            Reader r = new InputStreamReader(in, "UTF-8");
            char[] buf = new char[4096];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = r.read(buf)) > 0;) {
                text.append(buf, 0, n);
            }
            r.close();
        } catch (IOException e) {
            throw new SQLException("Cannot read " + ddl + ": " + e, "58030", e);
        }
        boolean autoCommit = c.getAutoCommit();
        // Auto-commit is on so each DDL statement commits alone, and a skipped failure does not
        // undo the statements before it.
        c.setAutoCommit(true);
        Statement st = c.createStatement();
        try {
            // "--" comments are dropped up to the line end, even inside string literals. A
            // statement ends at ';' followed by a line end or the end of the text, so a ';'
            // mid-line does not split it.
            String[] statements = text.toString().replaceAll("(?m)--.*$", "").split(";\\s*(\\n|$)");
            for (int i = 0; i < statements.length; i++) {
                String sql = statements[i].trim();
                if (sql.length() == 0) {
                    continue;
                }
                // Known objects are skipped before running. CREATE TABLE and CREATE SCHEMA are
                // then skipped even on a database that reports an existing object with another
                // SQLState.
                if (exists(c, sql)) {
                    continue;
                }
                try {
                    st.execute(sql);
                } catch (SQLException e) {
                    // 42S01 table, 42S11 index, 90078 schema exist (H2); 42710 object exists (DB2)
                    String state = e.getSQLState();
                    if (!"42S01".equals(state) && !"42S11".equals(state) && !"90078".equals(state)
                            && !"42710".equals(state)) {
                        throw e;
                    }
                }
            }
        } finally {
            st.close();
            // Restores the caller's auto-commit setting even when a statement fails.
            c.setAutoCommit(autoCommit);
        }
    }

    /** True when sql is CREATE SCHEMA or CREATE TABLE of an object that is already there. */
    private static boolean exists(Connection c, String sql) throws SQLException {
        Matcher m = CREATE.matcher(sql);
        if (!m.find()) {
            return false;
        }
        // Looked up in upper case, the form unquoted SQL identifiers take in the catalog. A table
        // is looked up in the connection's current schema.
        ResultSet rs = m.group(1).equalsIgnoreCase("SCHEMA")
                ? c.getMetaData().getSchemas(null, m.group(2).toUpperCase())
                : c.getMetaData().getTables(null, c.getSchema(), m.group(2).toUpperCase(), null);
        try {
            // the name is a pattern ('_' matches any character): compare the names found
            while (rs.next()) {
                // Column 1 of getSchemas is the schema name, and column 3 of getTables is the
                // table name.
                if (rs.getString(m.group(1).equalsIgnoreCase("SCHEMA") ? 1 : 3).equalsIgnoreCase(m.group(2))) {
                    return true;
                }
            }
            return false;
        } finally {
            rs.close();
        }
    }

    /**
     * Stored only; nothing in this class writes to it.
     */
    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLogWriter(PrintWriter out) {
        logWriter = out;
    }

    /**
     * Stored only; getPooledConnection does not apply it.
     */
    public void setLoginTimeout(int seconds) {
        loginTimeout = seconds;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public Logger getParentLogger() {
        return Logger.getLogger(DBConnPoolDataSource.class.getName());
    }
}
