/*
 * Opens the jar named at construction in the temporary directory and writes each entry below that
 * directory, reporting the entry name and percent done as it goes. The loop stops as soon as the
 * step is marked failed, and completion is set only if it never was. Any IOException fails the
 * step with a localized message, including one for an entry that resolves outside the directory.
 */
package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

/**
 * Extracts a downloaded installation jar (in the temporary directory) into the temporary
 * directory, where the install step then runs.
 */
public class ExtractFilesStep extends Step
{
    public ExtractFilesStep(String jarName)
    {
        m_jarName = jarName;
        setStatus(getDescription());
    }

    public void run()
    {
        LicLogger.licLogger.entering(LOG_CLS, "run");
        String tmpDir = LicUtils.getTmpDir();
        try
        {
            JarFile jar = new JarFile(tmpDir + m_jarName);
            try
            {
                int count = 0;
                int total = jar.size();
                for (Enumeration entries = jar.entries(); entries.hasMoreElements() && !isFailed();)
                {
                    JarEntry entry = (JarEntry) entries.nextElement();
                    setStatus(MessageFormat.format(LicUtils.getString("EXTRACT_STEP_STATUS"), entry.getName()));
                    File out = new File(tmpDir, entry.getName());
                    // Both paths get a trailing separator, so a sibling such as /tmpx/a (checked
                    // as /tmpx/a/) does not count as lying under /tmp/. An entry like ../a
                    // resolves above the base and is rejected.
                    String base = new File(tmpDir).getCanonicalPath() + File.separator;
                    if (!(out.getCanonicalPath() + File.separator).startsWith(base))
                        throw new IOException("Entry outside target directory: " + entry.getName());
                    if (entry.isDirectory())
                    {
                        out.mkdirs();
                    }
                    else
                    {
                        // Parents are created for each file because the jar may list a file before
                        // its directory entry, or without one.
                        out.getParentFile().mkdirs();
                        InputStream is = jar.getInputStream(entry);
                        OutputStream os = new FileOutputStream(out);
                        byte[] buf = new byte[10240];
                        int n;
                        while ((n = is.read(buf)) >= 0)
                            os.write(buf, 0, n);
                        os.close();
                        is.close();
                    }
                    // Integer percent after each entry: the 3rd of 8 entries gives 300 / 8 = 37.
                    // An empty jar never enters the loop, so total is never zero here.
                    setPercentDone(++count * 100 / total);
                }
            }
            finally
            {
                // Runs even when an entry throws, so the jar is closed before the catch below
                // fails the step.
                jar.close();
            }
            if (!isFailed())
                setComplete();
        }
        catch (IOException ioe)
        {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "run", "IOException extracting " + m_jarName, ioe);
            setFailed(MessageFormat.format(LicUtils.getString("EXTRACT_STEP_FAILED"), ioe.getMessage()));
        }
        LicLogger.licLogger.exiting(LOG_CLS, "run");
    }

    protected String getDescription()
    {
        return LicUtils.getString("EXTRACT_STEP_DESC");
    }

    private String m_jarName;

    private static final String LOG_CLS = ExtractFilesStep.class.getName();
}
