package com.ibm.tpc.epm.impl;

import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Launches external processes (the launch scripts of the device and data servers) and watches
 * them to their end.
 * <p>
 * Each process gets a work directory &lt;log&gt;/epm/&lt;jobId&gt;/&lt;processId&gt; holding its
 * input file (written by the process object). The script is started as
 * <code>script workDir inputFile</code> in that directory, is handed
 * <code>subJobId=credential</code> on its standard input, and writes its job log, output, status
 * and results files there; its own standard output and error go to the job log as well. The
 * status file holds the progress value: {@link EPStatus#PROGRESS_SUCCESS}, PROGRESS_WARNING or an
 * error value. A process that overruns its overall timeout (milliseconds, -1 for none) is killed.
 */
public class ExternalProcessMgr
{
    private static final String CLASSNAME = ExternalProcessMgr.class.getName();
    private static ExternalProcessMgr instance = null;

    private final ILogger traceLogger = LogManagerFactory.getTraceLogger("san.ExternalProcessMgrTraceLogger");
    /**
     * The counter starts at the current second count modulo 100000, so ids, and with them work
     * directory names, start elsewhere after a restart. For example, 1,234,567 s gives 34567, and
     * the first id handed out is 34568.
     */
    private final AtomicInteger nextProcessId = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000));
    /**
     * Guarded by its own monitor. It holds only processes between start and end of wait, so
     * shutdown kills just those.
     */
    private final Set<Process> running = new HashSet<Process>();
    private volatile boolean shutDown = false;

    private ExternalProcessMgr()
    {
    }

    /**
     * Synchronized so concurrent first callers get one shared instance.
     */
    public static synchronized ExternalProcessMgr getInstance()
    {
        if (instance == null)
            instance = new ExternalProcessMgr();
        return instance;
    }

    /** Runs one process and returns when it has ended; the status is also set on the process. */
    public EPStatus runProcess(IExternalProcess pEP)
    {
        return execute(pEP, nextProcessId.incrementAndGet(), null);
    }

    /**
     * Starts the processes of a batch, each in its own thread, and returns the batch's process id
     * at once. Each finished process is reported to the coordinator.
     */
    public int launchBatchProcess(IExternalProcess[] pEPs, final ExternalProcessCoordinator pCoordinator)
    {
        // The batch id comes from the same counter as the process ids, so it never equals the id
        // of any of its processes.
        final int mProcessID = nextProcessId.incrementAndGet();
        for (final IExternalProcess bEP : pEPs)
        {
            Thread t = new Thread("EP-" + mProcessID + "-" + bEP.getSubJobId())
            {
                public void run()
                {
                    // Each thread draws its id when it runs, so process ids need not follow the
                    // array order.
                    execute(bEP, nextProcessId.incrementAndGet(), pCoordinator);
                }
            };
            // Daemon threads, so unfinished batches do not keep the JVM alive.
            t.setDaemon(true);
            t.start();
        }
        return mProcessID;
    }

    /** Opens a file of the process's work directory, or null when it is not there. */
    public InputStream openFileForByteRead(IExternalProcess pEP, String pFileName) throws IOException
    {
        File f = new File(pEP.getWorkingDir(), pFileName);
        // Directories and missing files both give null. The caller closes the stream.
        return f.isFile() ? new FileInputStream(f) : null;
    }

    /** Opens a text file (UTF-8) of the process's work directory, or null when it is not there. */
    public Reader openFileForCharacterRead(IExternalProcess pEP, String pFileName) throws IOException
    {
        InputStream is = openFileForByteRead(pEP, pFileName);
        return is == null ? null : new InputStreamReader(is, Charset.forName("UTF-8"));
    }

    /**
     * Deletes the job directories (under the manager's log directory) whose names start with one
     * of the prefixes, keeping the newest pFilesToKeep of them.
     */
    public void purgeLogFilesWithPrefix(String[] pPrefixes, int pFilesToKeep)
    {
        // listFiles gives null when the log directory is missing or unreadable.
        File[] dirs = new File(ExternalProcessMgrUtils.getExternalProcessMgrLogDir()).listFiles();
        if (dirs == null)
            return;
        List<File> matching = new ArrayList<File>();
        for (File d : dirs)
            for (String p : pPrefixes)
                if (d.getName().startsWith(p))
                {
                    matching.add(d);
                    // Stops at the first matching prefix, so a directory matching two prefixes is
                    // listed once.
                    break;
                }
        File[] sorted = matching.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>()
        {
            public int compare(File a, File b)
            {
                // Newest first, so the first pFilesToKeep entries are the ones kept.
                return Long.valueOf(b.lastModified()).compareTo(Long.valueOf(a.lastModified()));
            }
        });
        // A negative count keeps nothing, and every matching directory is deleted.
        for (int i = Math.max(0, pFilesToKeep); i < sorted.length; i++)
            ExternalProcessMgrUtils.deleteRecursivelyAllYouCan(sorted[i], true);
    }

    /** Kills the processes still running; no new process is started afterwards. */
    public void shutdown()
    {
        // Set before the kills, so launches that check it afterwards refuse to start.
        shutDown = true;
        synchronized (running)
        {
            for (Process p : running)
                p.destroy();
            running.clear();
        }
    }

    private EPStatus execute(IExternalProcess pEP, int pProcessID, ExternalProcessCoordinator pCoordinator)
    {
        EPStatus mStatus;
        try
        {
            mStatus = launchAndWait(pEP, pProcessID);
        }
        catch (Exception e)
        {
            if (traceLogger != null)
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, "execute", e);
            appendToJobLog(pEP, "External process " + pEP.getSubJobId() + " could not be started: " + e);
            // Any exception, an interrupted wait included, ends as FAILED with
            // PROGRESS_FAILED_TO_START. The job log line is written only if the work directory was
            // already set.
            mStatus = new EPStatus(EPStatus.FAILED, EPStatus.PROGRESS_FAILED_TO_START);
            mStatus.setProgress(EPStatus.PROGRESS_FAILED_TO_START);
        }
        // The status is set before completion is reported, so the coordinator or listener sees it.
        pEP.setStatus(mStatus);
        if (pCoordinator != null)
            pCoordinator.epComplete(pEP);
        else
            pEP.notifyProcessComplete();
        return mStatus;
    }

    private EPStatus launchAndWait(IExternalProcess pEP, int pProcessID) throws IOException, InterruptedException
    {
        if (shutDown)
            throw new IOException("External process manager is shut down");
        pEP.setProcessId(pProcessID);
        String workDir = ExternalProcessMgrUtils.getWorkDir(pEP.getJobId(), pProcessID);
        ExternalProcessMgrUtils.createDirectory(workDir);
        pEP.setWorkingDir(workDir);

        // Written and closed before the start, so the script reads a complete input file.
        OutputStream os = new FileOutputStream(new File(workDir, pEP.getProcessInputFilename()));
        try
        {
            pEP.writeProcessInputFile(os);
        }
        finally
        {
            os.close();
        }

        String[] cmd = { pEP.getExecFilePath(), workDir, pEP.getProcessInputFilename() };
        if (traceLogger != null)
            traceLogger.text(IRecordType.TYPE_INFO, CLASSNAME, "launchAndWait",
                    ExternalProcessMgrUtils.commandToString(null, cmd));
        // Standard error joins standard output. appendTo keeps lines already in the job log.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(new File(workDir)).redirectErrorStream(true);
        pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(workDir, pEP.getLogMessagesFilename())));
        Process p = pb.start();
        synchronized (running)
        {
            running.add(p);
        }
        try
        {
            OutputStream in = p.getOutputStream();
            String credential = pEP.getCredential();
            // A null credential sends "subJobId=" and nothing after it. Closing the stream gives
            // the script end of input.
            in.write((pEP.getSubJobId() + "=" + (credential == null ? "" : credential) + "\n").getBytes("UTF-8"));
            in.close();

            int timeout = pEP.getOverallTimeout();
            // A timeout of 0 or less, -1 included, means waiting without limit.
            if (timeout > 0 && !p.waitFor(timeout, TimeUnit.MILLISECONDS))
            {
                p.destroy();
                appendToJobLog(pEP, "External process " + pEP.getSubJobId() + " cancelled after " + timeout + " ms");
                // A killed process reports exit code -1. destroy does not wait for the process to
                // end.
                EPStatus s = new EPStatus(EPStatus.CANCELLED_ON_TIMEOUT, -1);
                s.setProgress(EPStatus.PROGRESS_ERROR);
                return s;
            }
            int rc = p.waitFor();
            int progress = readStatusFile(workDir, pEP.getStatusFilename(), rc);
            EPStatus.Status st;
            // Success needs both the success progress and exit code 0. A warning progress wins
            // whatever the exit code.
            if (progress == EPStatus.PROGRESS_SUCCESS && rc == 0)
                st = EPStatus.SUCCESS;
            else if (progress == EPStatus.PROGRESS_WARNING)
                st = EPStatus.WARNING;
            else
                st = EPStatus.FAILED;
            EPStatus s = new EPStatus(st, rc);
            s.setProgress(progress);
            return s;
        }
        finally
        {
            synchronized (running)
            {
                // Removed in finally, also after a timeout or a failed stdin write.
                running.remove(p);
            }
        }
    }

    /**
     * The progress value of the status file's last line; without a readable status file the exit
     * code decides (0: success).
     */
    private static int readStatusFile(String workDir, String fileName, int rc)
    {
        File f = new File(workDir, fileName);
        String last = null;
        if (f.isFile())
        {
            try
            {
                BufferedReader r = new BufferedReader(new FileReader(f));
                try
                {
                    // Keeps the last non-blank line, trimmed.
                    for (String line; (line = r.readLine()) != null;)
                        if (line.trim().length() > 0)
                            last = line.trim();
                }
                finally
                {
                    r.close();
                }
            }
            catch (IOException e)
            {
                // A read failure counts as no status file, so the exit code decides.
                last = null;
            }
        }
        if (last != null)
        {
            try
            {
                return Integer.parseInt(last);
            }
            catch (NumberFormatException e)
            {
                // An unparsable last line counts as an error, whatever the exit code.
                return EPStatus.PROGRESS_ERROR;
            }
        }
        return rc == 0 ? EPStatus.PROGRESS_SUCCESS : EPStatus.PROGRESS_ERROR;
    }

    private static void appendToJobLog(IExternalProcess pEP, String line)
    {
        // Without a work directory there is no job log yet, and nothing is written.
        if (pEP.getWorkingDir() == null)
            return;
        try
        {
            OutputStream os = new FileOutputStream(new File(pEP.getWorkingDir(), pEP.getLogMessagesFilename()), true);
            try
            {
                os.write((line + System.getProperty("line.separator")).getBytes("UTF-8"));
            }
            finally
            {
                os.close();
            }
        }
        catch (IOException ignore)
        {
        }
    }
}
