// Stand-in for the installer framework's pure-Java system utility service (the base of the project's
// AIX and Windows ones): environment from the process, processes run with java.lang.Process,
// files and directories to delete when the installer ends. System start-up commands need a platform
// implementation and are refused here.
package com.installshield.wizard.service.system;

import com.installshield.util.process.ExecuteProcessSupport;
import com.installshield.util.process.ProcessOutputTask;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class PureJavaSystemUtilServiceImpl extends AbstractServiceImplementor implements SystemUtilServiceImplementor {
    private final Vector<String> filesToDelete = new Vector<String>();
    private final Vector<String> directoriesToDelete = new Vector<String>();
    private boolean rebootRequired;
    private boolean rebootOnExit;
    private boolean logoutRequired;

    public String getEnvironmentVariable(String name) throws ServiceException {
        return System.getenv(name);
    }

    public void addSystemStartupCommand(String command) throws ServiceException {
        throw new ServiceException(314, "system start-up commands are not supported on " + System.getProperty("os.name"));
    }

    /** The changes need the user to log in again (environment set in start-up scripts). */
    public void setLogoutRequired(boolean logoutRequired) {
        this.logoutRequired = logoutRequired;
    }

    public void setRebootRequired(boolean rebootRequired) {
        this.rebootRequired = rebootRequired;
    }

    public boolean getRebootOnExit() {
        return rebootOnExit;
    }

    public Enumeration filesToDeleteOnExit() {
        return new Vector<String>(filesToDelete).elements();
    }

    public Enumeration directoriesToRecursivelyDeleteOnExit() {
        return new Vector<String>(directoriesToDelete).elements();
    }

    public void removeFileToDeleteOnExit(String file) {
        filesToDelete.remove(file);
    }

    public void removeDirectoryToRecursivelyDeleteOnExit(String dir) {
        directoriesToDelete.remove(dir);
    }

    /** Has the JVM delete the listed files and directories when it ends. */
    protected void deleteFilesAfterExit() {
        for (String f : filesToDelete) new File(f).deleteOnExit();
        for (String d : directoriesToDelete) deleteOnExit(new File(d));
    }

    private static void deleteOnExit(File f) {
        f.deleteOnExit();  // registered first, so deleted after its children
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteOnExit(c);
    }

    /** End of the installer: pending deletions are scheduled. */
    public void cleanup() throws ServiceException {
        deleteFilesAfterExit();
    }

    public void executeProcess(final ExecuteProcessSupport support, Properties extraProcessProperties) throws ServiceException {
        try {
            Thread readOut = new Thread(new ProcessOutputTask(support.getStdOutputStream(), support.getProcessOutputHandler(), 0));
            Thread readErr = new Thread(new ProcessOutputTask(support.getStdErrorStream(), support.getProcessOutputHandler(), 1));
            readOut.start();
            readErr.start();
            Process p = Runtime.getRuntime().exec(support.getCommand());
            support.setProcessStarted();
            Thread out = copy(p.getInputStream(), support.getStdOutputStream());
            Thread err = copy(p.getErrorStream(), support.getStdErrorStream());
            p.waitFor();
            out.join();
            err.join();
            readOut.join();
            readErr.join();
            support.setProcessFinished();
        } catch (Exception e) {
            support.setProcessError();
            throw new ServiceException(e);
        }
    }

    private static Thread copy(final InputStream in, final OutputStream out) {
        Thread t = new Thread() {
            public void run() {
                try {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                    out.close();
                } catch (Exception e) {
                    // the process or the reader went away
                }
            }
        };
        t.start();
        return t;
    }
}
