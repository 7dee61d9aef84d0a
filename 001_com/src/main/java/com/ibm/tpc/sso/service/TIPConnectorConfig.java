package com.ibm.tpc.sso.service;

import com.ibm.tpc.sso.util.SoapClientProps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings for reaching the integrated portal (TIP) server: its host and SOAP port, the
 * directory of its SOAP client properties, the user and (encrypted) password used there and for
 * the local application server, and whether sso synchronisation is turned off. They are kept in
 * a properties file named by the system property {@value #FILE_PROPERTY} (default
 * config/tipconnector.properties); TIP counts as configured when that file names a host.
 */
public class TIPConnectorConfig {

    public static final String FILE_PROPERTY = "tpc.sso.tipconnector.config";

    /**
     * Loaded once when the class initialises; later edits to the file are not read back.
     */
    public static final TIPConnectorConfig theInstance = new TIPConnectorConfig();

    private final Properties props = new Properties();

    /**
     * A missing file leaves every setting unset, so TIP counts as not configured; a read error is
     * only traced.
     */
    private TIPConnectorConfig() {
        try {
            File f = getFile();
            if (f.exists()) {
                InputStream in = new FileInputStream(f);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            SingleSignOnServiceLogger.trace(TIPConnectorConfig.class.getName(), "TIPConnectorConfig", e);
        }
    }

    static File getFile() {
        // The default path is relative to the working directory of the process.
        return new File(System.getProperty(FILE_PROPERTY, "config" + File.separator + "tipconnector.properties"));
    }

    public static boolean isTIPConfigured() {
        String host = theInstance.getHost();
        // A blank host counts as not configured.
        return host != null && host.trim().length() > 0;
    }

    public static boolean isSyncDisabled() {
        // Anything but "true", in any case, leaves synchronisation on.
        return Boolean.valueOf(theInstance.props.getProperty("syncDisabled", "false")).booleanValue();
    }

    /** The settings in use while the server runs. */
    public static TIPConnectorConfig getRuntime() {
        return theInstance;
    }

    public String getHost() {
        return props.getProperty("host");
    }

    public int getPort() {
        // An unset port gives 0; a value that is not a number throws NumberFormatException.
        return Integer.parseInt(props.getProperty("port", "0"));
    }

    public SoapClientProps getSoapClientProps() {
        // Without soapPropertiesDir, the directory holding this properties file is used.
        return new SoapClientProps(props.getProperty("soapPropertiesDir", getFile().getAbsoluteFile().getParent()));
    }

    public String getUsername() {
        return props.getProperty("username");
    }

    /**
     * Setters change only the settings in memory; nothing reaches the file until save().
     */
    public synchronized void setUsername(String username) {
        props.setProperty("username", username);
    }

    public synchronized void setPassword(String encryptedPassword) {
        props.setProperty("password", encryptedPassword);
    }

    public synchronized void setWasUsername(String username) {
        props.setProperty("wasUsername", username);
    }

    public synchronized void setWasPassword(String encryptedPassword) {
        props.setProperty("wasPassword", encryptedPassword);
    }

    public synchronized void save() throws IOException {
        // Rewrites the whole file from the settings held in memory; comments in it are not kept.
        OutputStream out = new FileOutputStream(getFile());
        try {
            props.store(out, null);
        } finally {
            out.close();
        }
    }
}
