package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.GeneralException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connections to the repository database for the install steps: the JDBC driver is loaded from
 * the driver files given (jar files or class directories), the connection properties (user,
 * password...) can be changed between connections and put back.
 * <p>
 * When the system property tpc.db.url is set, it names the database used in place of the one
 * given (with tpc.db.driver, tpc.db.user and tpc.db.password), so the install can run against
 * a replacement database.
 */
public class RepositoryConnection {

    private final String[] driverFiles;
    private final String driverName;
    private final String url;
    private Properties properties;
    private Properties saved;
    private Driver driver;

    public RepositoryConnection(String[] driverFiles, String driverName, String url, Properties properties) {
        this.driverFiles = driverFiles;
        // The override is decided once, here; setting tpc.db.url later does not change this
        // object.
        String replacement = System.getProperty("tpc.db.url");
        this.driverName = replacement == null ? driverName : System.getProperty("tpc.db.driver", driverName);
        this.url = replacement == null ? url : replacement;
        // A copy is kept, so setProperty and removeProperty never change the caller's Properties.
        this.properties = properties == null ? new Properties() : (Properties) properties.clone();
        if (replacement != null) {
            // With a replacement URL, the given user and password are replaced, by empty strings
            // when the tpc.db properties are not set.
            this.properties.setProperty("user", System.getProperty("tpc.db.user", ""));
            this.properties.setProperty("password", System.getProperty("tpc.db.password", ""));
        }
    }

    /** A connection with auto-commit on. */
    public Connection getConnection() throws GeneralException {
        return getConnection(true);
    }

    public Connection getConnection(boolean autoCommit) throws GeneralException {
        try {
            Connection c = driver().connect(url, properties);
            // Driver.connect gives null when the driver does not accept the URL.
            if (c == null) {
                throw new GeneralException("INS2071E", new String[] { url });
            }
            c.setAutoCommit(autoCommit);
            return c;
        } catch (SQLException e) {
            throw new GeneralException("INS2071E", new String[] { url + ": " + e.getMessage() });
        }
    }

    /** Closes the connection; null or a failing close is ignored. */
    public void closeConnection(Connection c) {
        if (c != null) {
            try {
                c.close();
            } catch (SQLException e) {
                // already gone
            }
        }
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void removeProperty(String key) {
        properties.remove(key);
    }

    /** Keeps the current properties for restoreProperties. */
    public void saveProperties() {
        // Only one level is kept: a second save replaces the first, and a restore without a save
        // does nothing.
        saved = (Properties) properties.clone();
    }

    public void restoreProperties() {
        if (saved != null) {
            properties = saved;
            saved = null;
        }
    }

    /** An embedded Cloudscape database is shut down by connecting with ";shutdown=true". */
    public void shutdownCloudscape() {
        if (url.startsWith("jdbc:cloudscape:") || url.startsWith("jdbc:derby:")) {
            try {
                // The result of this connect is dropped.
                driver().connect(url + ";shutdown=true", properties);
            } catch (Exception e) {
                // the shutdown is reported as an exception
            }
        }
    }

    /**
     * Synchronized so the driver is loaded only once when connections are asked for from several
     * threads.
     */
    private synchronized Driver driver() throws GeneralException {
        if (driver == null) {
            try {
                ClassLoader loader = getClass().getClassLoader();
                if (driverFiles != null) {
                    // Null entries are skipped and n counts the kept ones; for example, {a.jar,
                    // null, b.jar} gives two URLs.
                    int n = 0;
                    URL[] urls = new URL[driverFiles.length];
                    for (int i = 0; i < driverFiles.length; i++) {
                        if (driverFiles[i] != null) {
                            urls[n++] = new File(driverFiles[i]).toURI().toURL();
                        }
                    }
                    URL[] used = new URL[n];
                    System.arraycopy(urls, 0, used, 0, n);
                    // The new loader delegates to the program's loader first, so a driver class
                    // found there is used before the driver files.
                    loader = new URLClassLoader(used, loader);
                }
                // A failed load leaves driver null, so the next call tries again.
                driver = (Driver) Class.forName(driverName, true, loader).newInstance();
            } catch (Exception e) {
                throw new GeneralException("INS2071E", new String[] { driverName + ": " + e });
            }
        }
        return driver;
    }
}
