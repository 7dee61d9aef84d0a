/*
 * Downloads one file from a URL, or reads it straight from disk for file URLs, into the temp
 * directory as a progress-tracked Step. The constructor builds the full source path and sets the
 * first status text. run then copies the stream in chunks, updating percent and status after each
 * one. It marks the step complete only if nothing failed it meanwhile, and marks it failed on any
 * IOException.
 */
package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.logging.Level;

public class DownloadImageStep extends Step
{

    // Constructors

    /**
     * Class constructor.
     * 
     * @param downloadSource
     *            Download source - URL and directory all together.
     * @param fileName
     *            File name to download from the source.
     * @param fileSize
     *            Size of the file.
     */
    public DownloadImageStep(String downloadSource, String fileName, long fileSize)
    {
        LicLogger.licLogger.entering(LOG_CLS, "CTOR");
        
        m_source = downloadSource.endsWith("/") ? (downloadSource + fileName) : (downloadSource + "/" + fileName);
        m_filename = fileName;
        m_fileSize = fileSize;
        setStatus(getDescription());
        
        LicLogger.licLogger.exiting(LOG_CLS, "CTOR", this);
    }

    // Overrides Step

    /**
     * Runs the thread - download the image and track the progress.
     */
    public void run()
    {
        LicLogger.licLogger.entering(LOG_CLS, "run");
        LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "run", "Starting to download " + m_filename + " from " + m_source);

        try
        {
            // Connect
            URL url = new URL(m_source);
            
            InputStream is;
            // For file URLs the path from url.getFile() is opened as a local file instead of
            // through a URLConnection.
            if (url.getProtocol().equals("file"))
            {
                File infile = new File(url.getFile());
                is = new FileInputStream(infile);
            }
            else
            {
                URLConnection connection = url.openConnection();
                is = connection.getInputStream();
            }

            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "run", "Connection to URL has been established.");
            byte[] bytes = new byte[10240];

            // Prepare the out file
            File outfile = new File(LicUtils.getTmpDir() + m_filename);
            // The downloaded copy is deleted when the JVM exits, so whatever uses it must do so
            // before then.
            outfile.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(outfile);

            // Read until EOF and track progress
            long total = 0;
            int bytesRead = 0;
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "run", "About to start downloading chunks of the file.");
            // isFailed is checked before each read, so a failure set elsewhere stops the copy at
            // the next chunk; read returns -1 at end of stream, which ends the loop.
            while (!isFailed() && ((bytesRead = is.read(bytes)) >= 0))
            {
                total += bytesRead;
                fos.write(bytes, 0, bytesRead);
                // Percent is taken from the expected size, not the bytes received so far: 5120 of
                // 20480 bytes gives 25. The multiplication is done in long before the cast.
                setPercentDone((int) ((total * 100) / m_fileSize));
                setStatus(MessageFormat.format(LicUtils.getString("DOWNLOAD_STEP_STATUS"), 
                    LicUtils.getStorageUnit(total), LicUtils.getStorageUnit(m_fileSize)));
            }
            
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "run", "Finished downloading: " + outfile.getAbsolutePath());

            // A step failed mid-loop is left failed rather than marked complete, but both streams
            // are still closed below.
            if (!isFailed())
            {
                // Real exit, we finished the download - good!
                setComplete();
            }

            is.close();
            fos.close();
        }
        catch (IOException ioe)
        {
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "run", 
                "IOException caught in DownloadImageStep.run(): " + ioe.getMessage(), ioe);
            setFailed(MessageFormat.format(LicUtils.getString("DOWNLOAD_STEP_FAILED"), ioe.getMessage()));
        }
        LicLogger.licLogger.exiting(LOG_CLS, "run");
    }

    /**
     * Provides step description.
     */
    protected String getDescription()
    {
        return MessageFormat.format(LicUtils.getString("DOWNLOAD_STEP_DESC"), m_filename);
    }

    // Fields

    private String m_source;
    private String m_filename;
    private long m_fileSize;

    private static final String LOG_CLS = DownloadImageStep.class.getName();
    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright Sample Vendor 2007";
}
