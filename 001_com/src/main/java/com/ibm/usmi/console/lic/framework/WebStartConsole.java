package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

abstract public class WebStartConsole extends ClientConsole {

    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright IBM Corp. 2007";

    // Log class name
    private static final String LOG_CLS = WebStartConsole.class.getName();

    // Absolute file name pointer to the JNLP
    private String m_jnlpFileName = null;

    public WebStartConsole(ExternalTaskCommand taskCommand) {
        super(taskCommand);
    }
    /**
     * Returns the name of the main JNLP resource.
     * 
     * @return The name of the main JNLP resource.
     */
    abstract public String getMainJnlpName();

    abstract public Object[] getJnlpFormatObjects() throws ClientConsoleException;

    /**
     * Return the codebase of this JNLP program.
     * 
     * @return A string containing the codebase URL and the jar location. Or null
     *         if the <code>BasicService</code> is not available.
     */
    public String getCodebase() {
        LicLogger.licLogger.entering(LOG_CLS, "getCodebase");

        BasicService service = null;
        String codebase = null;
        try {
            // A lookup works only when running under Java Web Start; outside it the exception is
            // caught and null is returned.
            service = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
            codebase = service.getCodeBase().toString();
            codebase = codebase + "/lib";
        } catch (UnavailableServiceException use) {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "getCodebase",
                    "UnavailableServiceException caught in Utilities.getService: " + use);
        }
        LicLogger.licLogger.exiting(LOG_CLS, "getCodebase", this);
        return codebase;
    }

    /**
     * Formats the main JNLP with the objects supplied by the subclass and
     * writes the result to a temp file.
     * 
     */
    protected void prepareToLaunch() throws ClientConsoleException {
        LicLogger.licLogger.entering(LOG_CLS, "prepareToLaunch");

        // Get the temp output file, and the MessageFormat objects from
        // the children, then write the file.
        m_jnlpFileName = LicUtils.getTmpDir() + getMainJnlpName() + "_"
                + taskCommand.getPropertyIfExists("serverName") + ".jnlp";
        formatJnlpFile(getMainJnlpName(), m_jnlpFileName);

        LicLogger.licLogger.exiting(LOG_CLS, "prepareToLaunch", this);
    }

    protected void formatJnlpFile(String jnlpFileName, String outJnlpFilePath)
            throws ClientConsoleException {

        LicLogger.licLogger.entering(LOG_CLS, "formatJnlpFile");

        // Get the JNLP's contents and format it.
        String jnlpText = MessageFormat.format(getJnlpContents(jnlpFileName), getJnlpFormatObjects());
        try {
            FileWriter fw = new FileWriter(outJnlpFilePath);
            fw.write(jnlpText);
            fw.close();
        } catch (IOException ioe) {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "formatJnlpFile",
                    "IOException writing file: " + ioe.getMessage(), ioe);
        }

        LicLogger.licLogger.exiting(LOG_CLS, "formatJnlpFile", this);
    }

    /**
     * Get the contents of the JNLP as a string.
     * 
     * @return String JNLP file contents.
     */
    protected String getJnlpContents(String jnlpName) throws ClientConsoleException {
        LicLogger.licLogger.entering(LOG_CLS, "getJnlpContents");

        // The ".jnlp" suffix is appended when absent, so "main" and "main.jnlp" load the same
        // classpath resource.
        String jnlpIn = jnlpName.endsWith(".jnlp") ? jnlpName : jnlpName + ".jnlp";
        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(jnlpIn);
        ReadableByteChannel channel = Channels.newChannel(is);
        StringBuffer contents = new StringBuffer();
        try {
            int bytesRead = 0;
            ByteBuffer buf = ByteBuffer.allocate(1024);
            while ((bytesRead = channel.read(buf)) != -1) {
                // Decodes each chunk with the platform default charset; a multibyte character
                // split across the 1024-byte boundary would decode wrongly.
                contents.append(new String(buf.array(), 0, bytesRead));
                buf.clear();
            }
            channel.close();
        } catch (IOException e) {
            throw new ClientConsoleException(e);
        }

        LicLogger.licLogger.exiting(LOG_CLS, "getJnlpContents", this);
        return contents.toString();
    }

    /**
     * Gets the javaws exec and formats in the command line args
     * 
     * @return A <code>string</code> containing the launch directive for javaws.
     */
    public String getLaunchDirective() {
        LicLogger.licLogger.entering(LOG_CLS, "getLaunchDirective");
        // getJnlpDirective returns null when no executable is found under java.home; javaws is
        // then looked up on the system path.
        String directive = getJnlpDirective();
        if (directive == null) {
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getLaunchDirective",
                    "no javaws found under java.home, using system path");
            directive = "javaws";
        }
        // Substitutes the JNLP path for a %1 placeholder if present, otherwise appends it after a
        // space. replaceAll treats the path as a regex replacement, so a backslash or dollar sign
        // in it is interpreted specially.
        if (directive.indexOf("%1") < 0) {
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "getLaunchDirective",
                    "no %1 found in registry string");
            directive = directive + " " + m_jnlpFileName;
        } else {
            directive = directive.replaceAll("%1", m_jnlpFileName);
        }
        LicLogger.licLogger.exiting(LOG_CLS, "getLaunchDirective", this);
        return directive;
    }

    /**
     * Locates the jws executable under java.home and returns the directive.
     * 
     * @return A <code>String</code> representing the directive to launch jws,
     *         or null if no executable was found.
     */
    private String getJnlpDirective() {
        LicLogger.licLogger.entering(LOG_CLS, "getJnlpDirective");

        // look for javaws in the javaws and bin directories of java.home
        String javahome = System.getProperty("java.home");
        // Checks java.home/javaws before java.home/bin and keeps the first executable that exists.
        String[] jwsSubDirs = { "javaws", "bin" };
        String jwsExeName = (LicUtils.getOSType() == 1) ? "javaws.exe"
                : "javaws";
        String jwsDirective = null;

        // Guarantees a trailing separator so the sub directory can be concatenated directly.
        if (!javahome.endsWith(File.separator)) {
            javahome = javahome + File.separator;
        }

        for (int i = 0; i < jwsSubDirs.length; i++) {
            File jwsExe = new File(javahome + jwsSubDirs[i] + File.separator + jwsExeName);
            if (jwsExe.exists()) {
                jwsDirective = jwsExe.getAbsolutePath();
                break;
            }
        }

        LicLogger.licLogger.exiting(LOG_CLS, "getJnlpDirective", this);
        return jwsDirective;
    }

    /**
     * Whether this console should be launched using an external process. It's
     * always a web start app.
     */
    public boolean isIndirectLaunch() {
        return true;
    }

    /**
     * Returns the file name of the connection file to be used during the launch
     * of the application.
     * 
     * @return The fully qualified file name
     */
    public String getConnectionFileName() {
        LicLogger.licLogger.entering(LOG_CLS, "getConnectionFileName");
        // Same base name as the temp JNLP file but in the home directory with an ".etc" suffix.
        StringBuffer sb = new StringBuffer(LicUtils.getHomeDir());
        sb.append(getMainJnlpName());
        sb.append("_");
        sb.append(taskCommand.getPropertyIfExists("serverName"));
        sb.append(".etc");
        LicLogger.licLogger.exiting(LOG_CLS, "getConnectionFileName", this);
        return sb.toString();
    }

    /**
     * Checks if the application is installed.
     * 
     * @return Always true.
     */
    public boolean isInstalled() {
        return true;
    }
}
