/*
 * Opens a JDBC connection for a request by loading a driver class, through its own class loader
 * when paths are given, and trying candidate URLs in turn. Subclasses supply the driver class
 * names, class paths and connection properties, register URLs through addCandidate or
 * addHostCandidates, and prepare each opened connection in configureConnection. getConnection
 * loads the driver once and keeps it in driver for later calls. It returns the first URL that
 * yields a connection, and otherwise prints the errors collected by both loading and connecting
 * and throws.
 */
package SelriTro.dbcheck;

import SelriTro.messages.Messages;
import SelriTro.m.b.bh;
import SelriTro.util.AgentException;
import SelriTro.util.StringUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class BaseConnectionFactory
{
    protected bh requestData;

    /**
     * Candidate URLs in the order they were registered; getConnection tries them first to last,
     * and this class only adds to and reads the list.
     */
    private List connectionUrls = new ArrayList();

    private String[] classPaths;

    private String[] driverClassNames;

    protected Driver driver;

    protected Properties connectionProperties;

    /**
     * Error messages gathered during one getConnection call; cleared at its start and printed when
     * it fails.
     */
    protected List errors = new ArrayList();

    public BaseConnectionFactory(bh parameter)
    {
        requestData = parameter;
    }

    protected void addCandidate(StringBuffer buffer, String name, String suffix)
    {
        int len;
        len = buffer.length();
        buffer.append(name);
        if (suffix != null)
            buffer.append(suffix);
        connectionUrls.add(buffer.toString());
        buffer.setLength(len);
    }

    /**
     * Accepts null and already closed connections and swallows any SQLException from the close.
     */
    public void closeQuietly(Connection conn)
    {
        try {
            if (conn != null && !conn.isClosed())
                conn.close();
        } catch (SQLException e) {
        }
    }

    /**
     * Returns null both when the driver does not accept the URL (Driver.connect returns null) and
     * when it throws SQLException, which is recorded instead so the caller can move to the next
     * URL.
     */
    protected Connection tryConnect(String url)
        throws AgentException
    {
        Connection conn = null;
        try
        {
            conn = driver.connect(url, connectionProperties);
            if (conn != null)
                configureConnection(conn);
        }
        catch (SQLException sqlE)
        {
            logConnectError(sqlE, url);
        }
        catch (AgentException agentE)
        {
            // A connection that opened but failed configureConnection is closed here before the
            // exception is passed on, since the caller never receives it.
            closeQuietly(conn);
            throw agentE;
        }
        return conn;
    }

    protected void printErrors()
    {
        String errMsg = null;
        for (int inx=0, count=errors.size(); inx < count; inx++)
        {
            errMsg = (String) errors.get(inx);
            Messages.getErrorWriter().println(errMsg);
        }
    }

    public abstract String[] getClassPaths();

    public Connection getConnection()
        throws AgentException
    {
        // The three subclass values are fetched again on every call, so a subclass may change them
        // between calls.
        connectionProperties = getProperties();
        classPaths = getClassPaths();
        driverClassNames = getDriverClassNames();
        errors.clear();
        // The driver is loaded only on the first call; loadDriver throws rather than return with
        // it null, so the loop below runs whenever loading returned.
        if (driver == null)
            loadDriver();
        if (driver != null)
        {
            int size = connectionUrls.size();
            for (int inx=0; inx<size; inx++)
            {
                Connection conn = tryConnect((String)connectionUrls.get(inx));
                if (conn != null)
                    return conn;
            }
        }
        // Reached when no URL produced a connection. If no candidates were registered and no error
        // was recorded, errors is empty and the AgentException carries no message.
        printErrors();
        // The exception carries the most recent error, such as the failure of the last URL tried.
        String errMsg = errors.isEmpty() ? null : (String)errors.get(errors.size() - 1);
        throw new AgentException(errMsg);
    }

    public abstract String[] getDriverClassNames();

    public abstract Properties getProperties();

    protected abstract void configureConnection(Connection conn) throws AgentException;

    private void loadDriver()
        throws AgentException
    {
        Class driverClass;
        int i;
        int urlCount, urlInx;
        URL urls[];
        String agentPath = null;
        // A driverPath that is neither a file nor a directory is logged and left out of the search
        // path instead of failing the load.
        if (!StringUtil.isEmpty(requestData.driverPath))
        {
            File agentFile       = new File(requestData.driverPath);
            if (!agentFile.isFile() && !agentFile.isDirectory())
                Messages.logMessage("DBA0051E", requestData.driverPath);
            else
            {
                // Backslashes become slashes, and anything that is not a .jar or .zip gets a
                // trailing slash, since URLClassLoader treats only URLs ending in "/" as
                // directories; "C:\drv\lib" becomes "C:/drv/lib/".
                agentPath    = requestData.driverPath.replace('\\', '/');
                if (agentPath.indexOf(".jar") < 0 &&
                    agentPath.indexOf(".zip") < 0 && !agentPath.endsWith("/"))
                    agentPath += "/";
            }
        }
        classPaths = getClassPaths();
        urls = null;
        urlCount = 0;
        urlInx = 0;
        if (classPaths != null || agentPath != null)
        {
            if (classPaths != null)
                urlCount = classPaths.length;
            if (agentPath != null)
                urlCount++;
            try
            {
                urls = new URL[urlCount];
                if (agentPath != null)
                {
                    // The driver path takes the first slot, so its classes are found before those
                    // on the subclass class paths.
                    urls[urlInx] = new URL("file", null, agentPath);
                    urlInx++;
                }
                if (classPaths != null)
                {
                    for (i=0; i<classPaths.length; i++)
                    {
                        urls[urlInx] = new URL("file", null, classPaths[i]);
                        urlInx++;
                    }
                }
            } catch (MalformedURLException urlE)
            {
                failLoad("DBA0011E", urlE, 0, urls);
            }
        }
        // Each name gets its own URLClassLoader, and with no URLs the loader of this class is
        // used. The loop does not stop after a success, so a later name that loads replaces
        // driver.
        for (i=0; i<driverClassNames.length; i++)
        {
            try
            {
                if (urls == null)
                    driverClass = Class.forName(driverClassNames[i]);
                else
                {
                    URLClassLoader urlLoader = new URLClassLoader(urls);
                    driverClass = Class.forName(driverClassNames[i], true, urlLoader);
                }
                driver = (Driver)driverClass.newInstance();
            } catch (ClassNotFoundException classE)
            {
                // A missing class is only recorded with the searched paths and the next name is
                // tried, while instantiation and access errors end the load at once through
                // failLoad.
                String errMsg;
                String pathStr = "";
                if (urls != null)
                {
                    for (int inx=0; inx<urls.length; inx++)
                       pathStr += urls[inx].getFile() + " : ";
                }
                else
                    pathStr = "None";
                errMsg = Messages.formatError("DBA0011E", classE, driverClassNames[i], pathStr);
                errors.add(errMsg);
            } catch (InstantiationException InstE)
            {
                failLoad("DBA0013E", InstE, i, urls);
            } catch (IllegalAccessException accessE)
            {
                failLoad("DBA0013E", accessE, i, urls);
            }
        }
        if (driver == null)
        {
            printErrors();
            throw new AgentException(Messages.logMessage("DBG0582E"));
        }
    }

    /**
     * The message always names the first driver class, whichever one was loaded.
     */
    protected void logConnectError(SQLException sqlE, String url)
    {
        String errMsg = Messages.formatError("DBA0012E", sqlE, new Object[] {
                                            driverClassNames[0],
                                            url,
                                            requestData.name});
        errors.add(errMsg);
    }

    protected void addHostCandidates(String prefix, String suffix)
    {
        String hostName = null;
        String hostAddr = null;
        InetAddress hostAddrs[] = null;

        StringBuffer buffer = new StringBuffer(128);
        buffer.append(prefix);
        try
        {
            hostName = InetAddress.getLocalHost().getHostName();
            if (hostName != null)
                hostAddrs = InetAddress.getAllByName(hostName);
            if (hostAddrs != null)
            {
                for (int inx=0; inx < hostAddrs.length; inx++)
                {
                    hostAddr = hostAddrs[inx].getHostAddress();
                    if (!hostAddr.equals(LOOPBACK_ADDRESS))
                        addCandidate(buffer, hostAddr, suffix);
                }
            }
        } catch (UnknownHostException e) {
        }
        addCandidate(buffer, requestData.hostName, suffix);
        addCandidate(buffer, LOOPBACK_ADDRESS, suffix);
    }

    /**
     * Logs the failure with the driver name at inx and the URLs built so far, prints the collected
     * errors and always throws. Null slots are skipped because a MalformedURLException can leave
     * the URL array partly filled; that case passes inx 0.
     */
    private void failLoad(String code, Exception ex, int inx, URL urls[])
        throws AgentException
    {
        String pathStr = "";
        if (urls != null)
        {
            for (int urlInx = 0; urlInx < urls.length; urlInx++)
                if (urls[urlInx] != null)
                    pathStr += urls[urlInx].getFile() + " : ";
        }
        else
            pathStr = "None";
        Messages.logMessage(code, ex, driverClassNames[inx], pathStr);
        printErrors();
        throw new AgentException(Messages.logMessage("DBG0582E"));
    }

    private static final String LOOPBACK_ADDRESS = "127.0.0.1";
}
