package com.ibm.tpc.install.db2;

import com.ibm.tpc.install.Version;

/**
 * Encapsulates a DB2 instance
 */
public class DB2Instance {
    /** DB2 instance name */
    public String instance;

    /** DB2 version */
    public Version version;

    /** Installation directory of DB2 */
    public String installDir;

    /** Java directory of DB2 */
    public String javaDir;

    /** Absolute path of JDBC driver JAR file: db2jcc.jar */
    public String jdbcDriverJar;

    /** Port number on which DB2 is listening */
    public String port;

    /** default database path of instance */
    public String DFTDBPATH;

    /**
     * Plain accessors over the public fields; both forms refer to the same state.
     */
    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getJavaDir() {
        return javaDir;
    }

    public void setJavaDir(String javaDir) {
        this.javaDir = javaDir;
    }

    public String getJdbcDriverJar() {
        return jdbcDriverJar;
    }

    public void setJdbcDriverJar(String jdbcDriverJar) {
        this.jdbcDriverJar = jdbcDriverJar;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * Version is the only field checked for null; other unset fields print as "null".
     */
    public String toString() {
        return "Instance = " + instance +
               (version == null ? "" : ", Version = " + version.toString()) +
               ", Install Dir = " + installDir +
               ", Java Dir = " + javaDir +
               ", JDBC Driver Jar = " + jdbcDriverJar +
               ", Port = " + port;
    }
}
