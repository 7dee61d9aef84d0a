package com.ibm.tpc.install.db2;

import com.ibm.tpc.install.Platform;
import com.ibm.tpc.install.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utilities to work with local DB2
 */
public class DB2Util {
    private static final String DEFAULT_JDBC_DRIVER_JAR = "db2jcc.jar";
    private static boolean driversLoaded = false;
    /**
     * Indexed to match driverNames in loadDrivers; a slot stays null when that driver class fails
     * to load.
     */
    private static Driver[] drivers = new Driver[3];

    private static String db2level_cmd = null;
    
    /**
     * inited is set only after the native library loads and init() succeeds; initedOnce is set
     * before any work, so a failed first attempt is never retried.
     */
    private static boolean inited = false;
    private static boolean initedOnce = false;
    /**
     * Caches the result of getDB2Level across calls; a null result is not cached, so the command
     * runs again next time.
     */
    private static Version db2Version = null;

    private native static void init() ;
    private native static DB2Instance queryDB2Instance()
    throws IOException;
    private native static DB2Database queryDB2Database()
    throws IOException ;

    /**
     * Initialization. Sets the db2level command and loads the db2util
     * native library. Only the first call has any effect.
     * <p>
     * @param baseDir base directory for the installer
     */
    public static void initialize(String baseDir) {// if the initialization was executed once, skip it.   
        // Later calls return here even when baseDir differs or the first attempt failed.
        if(initedOnce){
        	return;
        }
    	initedOnce = true;
    	if (baseDir == null) {
            // When the property is also unset, baseDir becomes the text "null" followed by the
            // separator.
            baseDir = System.getProperty("is.external.home");
        }
        baseDir += File.separator;

        // Set the full path of the commands that must be fired to get DB2
        // version. On windows, both commands are the same, i.e. db2level
        if (Platform.isWindows()) {
            db2level_cmd = "db2level";
        } else {
            // The unix script takes the user as an argument; getDB2Level appends it.
            db2level_cmd = baseDir + "util" + File.separator + "unix" +
                           File.separator + "db2level.sh";
        }

        // Initialize DLLs on Windows only when DB2 is installed
        String platformDir = baseDir + "util" + File.separator +
                             Platform.getPlatformDirectory() +
                             File.separator;

        // On Windows the db2level probe runs before the library load, since the library is only
        // loaded when DB2 reports a version.
        if (Platform.isWindows()) {
            db2Version = getDB2Level(null, null);
        }

        try {
            // Check that DB2 is installed on Windows
            if (Platform.isWindows()) {
                if(db2Version != null) {
                    System.load(platformDir + System.mapLibraryName(
                                "db2util"));
                }
            } else {
                System.load(platformDir +
                            System.mapLibraryName(
                                "db2util"));
            }

            // Any failure, including a missing library, is only printed, leaving inited false so
            // the public queries throw.
            init();
            inited = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns the details of DB2 on this machine
     * <p>
     * @param  user DB2 administrator on unix.  Ignored on Windows
     * @param  password DB2 administrator's password on unix.  Ignored on
     *                  Windows
     * <p>
     * @return <b>DB2Instance</b>: DB2 instance information
     * <p>
     * @error <pre><b>SQLException</b></pre>
     * @error <pre>
     *  If unable to get instance details. The error may have a cause. Call
     *  getCause() to get the details of the cause.
     * </pre>
     */
    public static DB2Instance getDB2Instance(String user, String password)
    throws SQLException {
        // Reached whenever initialize was not called or failed, before any native call is
        // attempted.
        if (!inited) {
            throw new SQLException("Not initialized. Either DB2 is not " +
                                   "installed or db2util native library was " +
                                   "not found." );
        }
     
        Version version = getDB2Level(user, password);
        if (version == null) {
            throw new SQLException("Unable to determine DB2 version. DB2 is " +
                                   "probably not installed on this machine.");
        }

        DB2Instance db2 = null;
        try {
            db2 = queryDB2Instance();
        } catch(IOException e) {
            SQLException sqle = new SQLException(e.getMessage());
            sqle.initCause(e);
            throw sqle;
        }
        if (db2 == null) {
            throw new SQLException("Unable to get DB2 instance details. " +
                                   "DB2 version is " + version.toString());
        }
        // The native result carries no version, so the one from db2level is attached here.
        db2.version = version;
        int i = -1;
        String javaDir = null;
        // Strips two trailing path components from installDir: for "C:/SQLLIB/java/jdk", javaDir
        // becomes "C:/SQLLIB/java" and installDir "C:/SQLLIB".
        if (db2.installDir != null) {
            i = db2.installDir.lastIndexOf(File.separator);
            // Should not happen. installDir should always be a proper path.
            if (i == -1) {
                db2.installDir = null;
            }

            javaDir = db2.installDir.substring(0, i);
            i = javaDir.lastIndexOf(File.separator);
            // Should not happen. installDir should always be a proper path.
            if (i == -1) {
                db2.installDir = null;
            }

            db2.installDir = javaDir.substring(0, i);
            db2.javaDir = javaDir;
            // The driver jar is taken to sit directly in javaDir.
            db2.jdbcDriverJar = javaDir + File.separator +
                                DEFAULT_JDBC_DRIVER_JAR;
        }

        return db2;
    }

    /**
     * Enumerates all DB2 databases on this machine. The databases list includes
     * all versions of DB2. The returning databases list may need to be prunned
     * further before it can be presented to the user.
     * <p>
     * @param  user DB2 administrator on unix
     * @param  password DB2 administrator's password on unix
     * @param  driverJar JAR file path that contains the DB2 implementation of
     *                   the JDBC driver. Used only when getCompliantSchemas
     *                   is true.
     * @param  minDBVersion Minimum version of a DB2 8 or earlier instance
     *                      whose databases are to be found.
     * @param  minDBVersion9 Minimum version of a DB2 9 instance whose
     *                       databases are to be found.
     * @param  getCompliantSchemas true to return only those databases that
     *                             contain a schema of at least
     *                             minSchemaVersion. Set to false to return
     *                             both schema and schemaless databases.
     * @param  minSchemaVersion Minimum version for a schema in the database to
     *                          be returned.
     * <p>
     * @return <b>Vector</b>: A Vector of DB2Database objects, or null if no
     *         database was found
     * @error <pre><b>SQLException</b></pre>
     * @error <pre>
     *  If unable to get instance details. The error may have a cause. Call
     *  getCause() to get the details of the cause.
     * </pre>
     */
    public static Vector
    enumerateDB2Databases(String user,
                          String password,
                          String driverJar,
                          Version minDBVersion,
                          Version minDBVersion9,
                          boolean getCompliantSchemas,
                          Version minSchemaVersion)
    throws SQLException {
        if (!inited) {
            throw new SQLException("Not initialized. Either DB2 is not " +
                "installed or db2util native library was not found.");
        }
  
        // getDB2Instance throws rather than returning null, so the null check below is only
        // defensive.
        DB2Instance instance = getDB2Instance(user, password);
        if (instance == null) {
            return null;
        }

        // Check if DB2 version is lower than allowed minimum
        if (instance.version == null) {
            return null;
        }
        // Majors up to 8 use minDBVersion and major 9 uses minDBVersion9; later majors face no
        // minimum.
        if (instance.version.majorVersion <= 8) {
            if(instance.version.lessThan(minDBVersion)) {
                return null;
            }
        }
        if (instance.version.majorVersion == 9) {
            if(instance.version.lessThan(minDBVersion9)) {
                return null;
            }
        }
        DB2Database db;
        try {
            db = queryDB2Database();
        } catch(IOException e) {
            SQLException sqle = new SQLException(e.getMessage());
            sqle.initCause(e);
            throw sqle;
        }
        if (db == null) {
            return null;
        }
        Vector dbs = new Vector();
        while (db != null) {
            db.instance = instance;
            // Every database gets its own connection and schema scan, at the instance port parsed
            // as an integer.
            if (getCompliantSchemas) {
                Connection con = null;
                try {
                 con = getDB2Connection(db.name,
                                       null,
                                       Integer.parseInt(instance.port),
                                       user,
                                       password,
                                       driverJar);
                 db.schemas = enumerateDB2Schemas(con,
                                                       minSchemaVersion);
                 closeDB2Connection(con);

                 // Databases with no qualifying schema are dropped from the result.
                 if (db.schemas == null || db.schemas.size() == 0) {
                     db = db.next;
                     continue;
                 }
                } catch (SQLException e) {
                closeDB2Connection(con);
                db = db.next;
                continue;
                }
            }
            
                dbs.add(db);
                db = db.next;
        }
        // An empty list is reported as null, matching the no-database case.
        if (dbs.size() == 0) {
            return null;
        }

        return dbs;
    }

    /**
     * Builds a DB2Database for one named database and schema over a fresh connection, possibly
     * remote.
     */
    public static DB2Database
    getDB2Database(String db, String schema,
                   String host, int port,
                   String user, String password,
                   String driverJar)
    throws SQLException {
        // All parameters except host must be non-null
        if (db == null || schema == null || port <= 0 || user == null ||
            password == null || driverJar == null) {
            return null;
        }

        // getDB2Connection also returns null for invalid arguments, already excluded above.
        Connection con = getDB2Connection(db, host, port, user, password,
                                          driverJar);
        if (con == null) {
            return null;
        }

        DB2Database db2 = new DB2Database();
        db2.name = db;

        // If local connection, return complete instance. Otherwise, build
        // the instance from the port and the connection
        DB2Instance instance = null;
        // Only a local host has native instance data; a remote instance knows only its port and
        // the version reported by the driver.
        if (host == null || host.equalsIgnoreCase("localhost")) {
            instance = getDB2Instance(user, password);
        } else {
            instance = new DB2Instance();
            instance.setPort("" + port);
            instance.setVersion(getDB2Version(con));
        }
        db2.instance = instance;

        // A schema without an upgrade log entry leaves schemas null rather than empty.
        DB2Schema db2Schema = getDB2Schema(con, schema);
        if (db2Schema == null) {
            db2.schemas = null;
        } else {
            Vector v = new Vector();
            v.add(db2Schema);
            db2.schemas = v;
        }

        closeDB2Connection(con);
        return db2;
    }

    /**
     * Opens a JDBC connection on DB2
     * <p>
     * @param  db database name
     * @param  host DB2 host name. May be null for localhost
     * @param  port DB2 port number on which database server is running
     * @param  user user's id
     * @param  password user's password
     * @param  driverJar absolute path of db2jcc.jar. For supporting
     *                   multi-version DB2 databases, all JAR files must be in
     *                   a single directory - db2jcc.jar, db2jcc_license_cu.jar,
     *                   db2java.zip. This parameter should be an absolute path
     *                   of db2jcc.jar.
     * <p>
     * @return <i>
     * <pre>Connection</pre>
     * </i>
     * @error <pre><b>SQLException</b></pre>
     * @error <pre>
     *  If unable to connect. The error may have a cause. Call getCause()
     *  to get the details of the cause.
     * </pre>
     */
    public static Connection
    getDB2Connection(String db, String host, int port,
                     String user, String password,
                     String driverJar)
    throws SQLException {
        // All parameters except host must be non-null and valid
        if (db == null || port <= 0 || user == null || password == null ||
            driverJar == null) {
            return null;
        }

        // From driverJar, get the absolute path of the driver directory
        File d = new File(driverJar);
        if (!d.exists()) {
            throw new SQLException("Driver jar file " + driverJar +
                                   " does not exist");
        }
        // dir keeps its trailing separator, so the jar names below join straight onto it; with no
        // separator the names resolve relative to the working directory.
        int index = driverJar.lastIndexOf(File.separator);
        String dir = null;
        if (index == -1) {
            dir = "";
        } else {
            dir = driverJar.substring(0, index + 1);
        }

        // All three jars are expected side by side in the driverJar directory.
        URL[] classpath = new URL[3];
        try {
            classpath[0] = new URL("file", null,
                                   dir + "db2jcc.jar");
            classpath[1] = new URL("file", null,
                                   dir + "db2jcc_license_cu.jar");
            classpath[2] = new URL("file", null,
                                   dir + "db2java.zip");
        } catch(MalformedURLException e) {
            SQLException sqle = new SQLException(e.getMessage());
            sqle.initCause(e);
            throw sqle;
        }

        Properties props = new Properties();
        props.put("user", user);
        props.put("password", password);

        String[] urls = null;
        if (host == null) {
            urls = new String[3];
        }
        else {
            urls = new String[2];
        }
        urls[0] = "jdbc:db2://"  + (host == null ? "localhost" : host) +
                  ":" + port + "/" + db;

        // The alternate URLs serve the legacy drivers at the same index in the driver slots.
        urls[1] = "jdbc:db2://" + (host == null ? "localhost" : host) +
                  ":" + "6789" + "/" + db;

        if (host == null) {
            urls[2] = "jdbc:db2:" + db;
        }

        // The drivers load once per JVM, so the classpath of the first call wins for later calls.
        loadDrivers(classpath);
        // Uses the first loaded driver slot together with the URL at the same index.
        Connection con = null;
        for (int i = 0; i < urls.length; i++) {
            if (drivers[i] != null) {
                con = drivers[i].connect(urls[i], props);
                break;
            }
        }
        return con;
    }

    /** Closes a JDBC connection */
    public static void closeDB2Connection(Connection con) {
        // Close failures are swallowed so this can be called in cleanup paths.
        if (con == null) {
            return;
        }
        try {
            con.close();
        } catch(SQLException e) {}
    }

    public static Version getDB2Version(Connection con) throws SQLException {
        if (con == null) {
            return null;
        }
        Version version = null;
        String versionString = null;
        DatabaseMetaData md = con.getMetaData();
        versionString = md.getDatabaseProductVersion();
        if (versionString != null) {
            short major = 0;
            short minor = 0;
            // Internal strings like "SQL08012" give major 08 and minor 01, so version 8.1.
            if (versionString.startsWith("SQL08") || versionString.startsWith("SQL09"))
            {
                // parse the weird internal DB2 version strings like SQL08012
                major = Short.parseShort(versionString.substring(3, 5));
                minor = Short.parseShort(versionString.substring(5, 7));
                version = new Version(major, minor, (short)-1, (short)-1);
            }
            else {
                // Typical format: major.minor.fixpack
                int i = versionString.indexOf('.');
                if (i > 0) {
                    major = Short.parseShort(versionString.substring(0, i));
                    int j = versionString.indexOf('.', i + 1);
                    if (j > 0) {
                        minor = Short.parseShort(versionString.substring(i + 1, j));
                    }
                    // Fields past minor are set to -1 as unknown.
                    version = new Version(major, minor, (short)-1, (short)-1);
                }
            }
        }
        return version;
    }

    /**
     * Gets the version of the specified schema
     * <p>
     * @param  con JDBC connection to the database that contains the schema
     *             whose version we want the detailed version for.
     * @param  schemaName name of the schema
     * <p>
     * @return <i>DB2Schema with the version from the schema's upgrade log,
     *         or null if the upgrade log has no entry</i>
     * @error <pre><b>SQLException</b></pre>
     * @error <pre>
     *  If unable to get schema details. The error may have a cause. Call
     *  getCause() to get the details of the cause.
     * </pre>
     */
    public static DB2Schema getDB2Schema(Connection con, String schemaName)
    throws SQLException {
        if (con == null || schemaName == null) {
            return null;
        }
        // The schema name is part of the statement text, so only plain
        // identifiers are accepted
        if (!schemaName.matches("[A-Za-z0-9_@#$]+")) {
            throw new SQLException("Invalid schema name " + schemaName);
        }
        DB2Schema  schema = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = con.prepareStatement("select VERSN,RELEASE,MODIFICATION from "
                                      + schemaName + ".T_UPGRADE_LOG");
            rs = ps.executeQuery();
            // Only the first row of the upgrade log is read, with no ordering given.
            if (rs.next()) {
                Version version = new Version(rs.getShort(1), rs.getShort(2),
                                              rs.getShort(3), (short)-1);
                schema = new DB2Schema(schemaName, version);
            }
            rs.close();
            rs = null;
            ps.close();
            ps = null;
            return schema;
        } catch(SQLException e) {
            if (rs != null) {
                try {
                    rs.close();
                } catch(SQLException e1) {}
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch(SQLException e1) {}
            }

            throw e;
        }
    }

    /**
     * Enumerates all database schemas of a specified database whose version
     * is at least the given one
     * <p>
     * @param con JDBC connection to the database that contains the schemas
     *            whose versions are to be found.
     * @param minSchemaVersion Minimum version for a schema in the database to
     *                         be returned
     * <p>
     * @return <i>
     * <pre>null               &nbsp;&nbsp; if there are no schemas meeting
     *                               the criteria of minSchemaVersion</pre>
     * <pre>Vector &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
     *                               if there are schemas meeting the criteria
     *                               of minSchemaVersion. The vector contains
     *                               a list of DB2Schema objects</pre>
     * </i>
     * @error <pre><b>SQLException</b></pre>
     * @error <pre>
     *  If unable to get schema details. The error may have a cause. Call
     *  getCause() to get the details of the cause.
     * </pre>
     */
    public static Vector enumerateDB2Schemas(Connection con,
                                             Version minSchemaVersion)
    throws SQLException {
        if (con == null) {
            return null;
        }

        // Get all table creators (schemas) for tables with name T_UPGRADE_LOG.
        Vector schemas = new Vector();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String schemaName;
        DB2Schema schema;

        try {
            ps = con.prepareStatement("select CREATOR from SYSIBM.SYSTABLES " +
                                      "where NAME = 'T_UPGRADE_LOG'");
            rs = ps.executeQuery();
            while (rs.next()) {
                // CREATOR can be padded, so it is trimmed before being used as the schema name.
                schemaName = rs.getString(1).trim();
                // Each candidate triggers another query on the same connection while the outer
                // result set is still open.
                schema = getDB2Schema(con, schemaName);
                if (schema == null || schema.schemaVersion == null) {
                    // Skip schemas without an upgrade log entry
                    continue;
                }
                // Keeps schemas at or above minSchemaVersion; equal versions pass.
                if (!schema.schemaVersion.lessThan(minSchemaVersion)) {
                    schemas.add(schema);
                }
            }
            rs.close();
            rs = null;
            ps.close();
            ps = null;
        } catch(SQLException e) {
            if (rs != null) {
                try {
                    rs.close();
                } catch(SQLException e1) {}
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch(SQLException e1) {}
            }

            throw e;
        }

        // No schemas found?
        if (schemas.size() == 0) {
            return null;
        }

        return schemas;
    }

    /**
     * Runs db2level and parses its output; the result is cached once non-null.
     */
    public static Version getDB2Level(String user, String password) {
        // return already determined value
        if (db2Version != null) {
            return db2Version;
        }

        String db2LevelOneLine = "";
        try {
            Process p = Runtime.getRuntime().exec
                            (Platform.isWindows() ? db2level_cmd :
                             db2level_cmd + " " + user);
            InputStream stdout = p.getInputStream();
            InputStream stderr = p.getErrorStream();
	    // stderr is drained on its own thread so the child process cannot block on a full pipe
	    // while stdout is read.
	    StreamDrainer drain = new StreamDrainer(stderr);
	    drain.start();

            BufferedReader in = new BufferedReader(new InputStreamReader(stdout));
            String line = null;

            boolean found = false;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() > 0) {
                    // Join all non-empty output lines into a single line
                    db2LevelOneLine  = db2LevelOneLine + line.trim()+" ";
                }
            }            
          try {
        	  // Waits for stderr to finish before parsing.
        	  drain.join();
    	  } catch(InterruptedException e) {}

        } catch(IOException e) {
            // Assume result is that product is not installed
        }

        db2Version =  extractVersion(db2LevelOneLine);
        return db2Version;
    }

    /**
     * Gets a unique DB2 database name
     * <p>
     * @param  baseName database name whose unique name must be returned if
     *                  this database exists. For instance, if database TPC
     *                  exists, the function will try to return TPC1, TPC2, etc.
     *                  All comparisons are case-insenstive.
     * <p>
     * @return <b>String</b>: a unique database name
     * @error <pre><b>SQLException</b></pre>
     * @error <pre>
     *  If unable to get instance or schema details. The error may have a
     *  cause. Call getCause() to get the details of the cause.
     * </pre>
     */
    public static String getUniqueDB2DatabaseName(String baseName, String user,
                                                  String password)
    throws SQLException {
        // Enumerates without any version or schema filter, so every database on the instance
        // counts.
        Vector dbs = enumerateDB2Databases(user, password, null, null, null, false, null);
        if (baseName == null || dbs == null || dbs.size() == 0) {
            return baseName;
        }

        if (!contains(dbs, baseName)) {
            return baseName;
        }

        // Tries baseName1 through baseName1000, comparing without case; returns null if all are
        // taken.
        for (int i = 1; i <= 1000; i++) {
            String dbName = baseName + i;
            if (!contains(dbs, dbName)) {
                return dbName;
            }
        }

        // Could not find a unique database name
        return null;
    }

    /**
     * Case-insensitive match against database names.
     */
    private static boolean contains(Vector dbs, String name) {
        for (int i = 0; i < dbs.size(); i++) {
            DB2Database db = (DB2Database)dbs.get(i);
            if (name.equalsIgnoreCase(db.name)) {
                return true;
            }
        }

        return false;
    }

    /** Loads DB2 JDBC driver of a valid type */
    private static synchronized void loadDrivers(URL[] classpath)
    throws SQLException {
        if (driversLoaded) {
            return;
        }

        String[] driverNames = new String[3];
        driverNames[0] = "com.ibm.db2.jcc.DB2Driver";
        driverNames[1] = "COM.ibm.db2.jdbc.net.DB2Driver";
        driverNames[2] = "COM.ibm.db2.jdbc.app.DB2Driver";

        // The child loader delegates to this class's loader first.
        ClassLoader loader = new URLClassLoader(classpath,
                                                DB2Util.class.getClassLoader());
        boolean loadedAtLeastOneDriver = false;
        for (int i = 0; i < driverNames.length; i++) {
            try {
                Class clazz = Class.forName(driverNames[i], true, loader);
                drivers[i] = (Driver)clazz.newInstance();
                loadedAtLeastOneDriver = true;
            } catch(Exception e) {}
        }
        if (loadedAtLeastOneDriver == false) {
            throw new SQLException("Unable to load any driver");
        }

        driversLoaded = true;
    }

    private static Version extractVersion(String line) {
        if(line == null) {
            return null;
        }
        // Returns null when the marker is absent, including for empty command output.
        int i = line.indexOf("\"DB2 v");
        if(i == -1) {
            return null;
        }
        //cut rest of the line
        String str = line.substring(i);

        //trim for safty
        str = str.trim();

        //find index of "v" & "\"" and get substring
        int indx1 = str.indexOf("v");
        // Searches for the closing quote after the "v", skipping the opening one at index 0.
        int indx2 = str.indexOf("\"", indx1);
        if(indx2 == -1) {
            return null;
        }
        str = str.substring(indx1 + 1, indx2);

        //extract token from str
        StringTokenizer strTk = new StringTokenizer(str, ".");

        int v = -1;
        if(strTk.hasMoreTokens()) {
            // A non-numeric part throws NumberFormatException, which getDB2Level does not catch.
            v = Integer.parseInt(strTk.nextToken());
        }

        int r = -1;
        if(strTk.hasMoreTokens()) {
            r = Integer.parseInt(strTk.nextToken());
        }

        int m = -1;
        if(strTk.hasMoreTokens()) {
            m = Integer.parseInt(strTk.nextToken());
        }

        int f = -1;
        if(strTk.hasMoreTokens()) {
            f = Integer.parseInt(strTk.nextToken());
        }

        return new Version(v, r, m, f);
    }

  /** Reads and discards everything from a stream */
  public static class StreamDrainer extends Thread {

      InputStream in = null;
      public StreamDrainer(InputStream in) {
	  this.in = in;
      }
      public void run() {
	  try {
	      while (this.in.read() != -1) {
	      }
	  }catch (IOException e) {
	      
	  }
      }
  }
    /**
     * Manual check that prints each query's result; takes the admin user and password, plus an
     * optional base directory.
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage: java " + DB2Util.class.getName() + " " +
                               "db2adminuser db2adminpassword [baseDir]");
            System.exit(1);
        }

        String db2admin = args[0];
        String password = args[1];
        String baseDir = null;
        if (args.length > 2) {
            baseDir = args[2];
        }

        initialize(baseDir);
        // Repeats initialize's baseDir defaulting to build the driver jar path used by the tests
        // below.
        if (baseDir == null) {
            baseDir = System.getProperty("is.external.home");
        }
        baseDir += File.separator;

        Version version = null;
        System.out.println("TEST CASE: Checking if DB2 is installed ...");

        version = getDB2Level(db2admin, password);

        if (version == null) {
            System.out.println("DB2 is not installed on this machine\n\n");
        } else {
            System.out.println("DB2 is installed. Version = " +
                               version.toString() + "\n\n");

            System.out.println("TEST CASE: Getting DB2 instance details ...");
            try {
                DB2Instance instance = getDB2Instance(db2admin, password);
                if (instance == null) {
                    System.out.println("Unable to get instance details\n\n");
                } else {
                    System.out.println("DB2 instance information:\n" +
                                       instance.toString() + "\n\n");
                }
            } catch(SQLException e) {
                System.out.println("Unable to get instance details");
                e.printStackTrace();
                System.out.println("\n\n");
            }

            System.out.println("TEST CASE: Enumerating all databases ...");
            try {
                Vector dbs = enumerateDB2Databases(db2admin, password, null,
                                                   null, null, false, null);
                if (dbs == null) {
                    System.out.println("No databases found");
                } else {
                    for (int i=0; i<dbs.size(); i++) {
                        System.out.println(
                            ((DB2Database)dbs.get(i)).toString());
                    }
                }
                System.out.println("\n\n");
            } catch(SQLException e) {
                System.out.println("Unable to enumerate databases");
                e.printStackTrace();
                System.out.println("\n\n");
            }

            System.out.println("TEST CASE: Enumerating 8.1.0 or 9.1.0 + databases ...");
            try {
                Vector dbs = enumerateDB2Databases(db2admin, password, null,
                        new Version(8, 1, 0, 0), 
                        new Version(9, 1, 0, 0),
                        false, 
                        null);
             
                if (dbs == null) {
                    System.out.println("No databases of version 8.1.0 or 9.1.0+");
                } else {
                    for (int i=0; i<dbs.size(); i++) {
                        System.out.println(
                            ((DB2Database)dbs.get(i)).toString());
                    }
                }
                System.out.println("\n\n");
            } catch(SQLException e) {
                System.out.println(
                    "Unable to enumerate databases of version 8.1.0 or 9.1.0+");
                e.printStackTrace();
                System.out.println("\n\n");
            }

            System.out.println("TEST CASE: Enumerating 8.1.0 or 9.1.0+ databases " +
            		"with TPC 3.1 schemas ...");
            try {
                Vector dbs = enumerateDB2Databases(
                                 db2admin, password,
                                 baseDir + DEFAULT_JDBC_DRIVER_JAR,
                                 new Version(8, 1, 0, 0),
                                 new Version(9, 1, 0, 0), 
                                 true, 
                                 new Version(3, 1, 0, 0));
                if (dbs == null) {
                    System.out.println("No databases of version 8.1.0 or 9.1.0+ " +
                    		"with TPC 3.1 schemas");
                } else {
                    for (int i=0; i<dbs.size(); i++) {
                        System.out.println(
                            ((DB2Database)dbs.get(i)).toString());
                    }
                }
                System.out.println("\n\n");
            } catch(SQLException e) {
                System.out.println("Unable to enumerate 8.1.0 or 9.1.0+ databases " +
                		"with schemas");
                e.printStackTrace();
                System.out.println("\n\n");
            }

            System.out.println("TEST CASE: Getting unique database name " +
                               "...");
            try {
                String name = getUniqueDB2DatabaseName
                              ("TPCDB", db2admin, password);
                if (name == null) {
                    System.out.println("Unable to find unique database name " +
                                       "with base name TPCDB");
                } else {
                    System.out.println("Unique database name = " + name);
                }
                System.out.println("\n\n");
            } catch(SQLException e) {
                System.out.println("Unable to find unique database name " +
                    "with base name TPC");
                e.printStackTrace();
                System.out.println("\n\n");
            }
        }

        // Runs even when DB2 is not installed locally, since it needs only the driver jar.
        System.out.println("TEST CASE: Validating remote database " +
                           "information ...");
        try {
            DB2Database db = getDB2Database(
                                 "TPCDB", "TPCDB", "203.0.113.10",
                                 50000, "db2admin", "<password>",
                                 baseDir + DEFAULT_JDBC_DRIVER_JAR);
            // getDB2Database can return null, which would fail here with a NullPointerException.
            System.out.println("Database information:\n" + db.toString() +
                               "\n\n");
        } catch(SQLException e) {
            System.out.println("Unable to get database details. SQLSTATE = " +
                               e.getSQLState() + " SQLCODE = " +
                               e.getErrorCode());
            e.printStackTrace();
            Throwable cause = e.getCause();
            if (cause != null) {
                System.out.println("Cause:");
                cause.printStackTrace();
            }
            SQLException ne = e.getNextException();
            while (ne != null) {
                System.out.println("Next exception:");
                ne.printStackTrace();

                ne = ne.getNextException();
            }
            System.out.println("\n\n");
        }
    }
}
