package com.ibm.tpc;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.resources.JobLoggingTMS;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Map;

/**
 * Runs discovery processes by name. The services add their processes (addProcess); perform starts
 * one on a new Request, a child of the request it is called for, in its own thread and returns
 * the ids {run, request}. A top-level request writes the job log of its run, which its children
 * share. When the process is done its result goes into ServiceUtils.jobResults
 * under "run:request", the request gets the return code and status, and a failing return code
 * is handed on to the parent request.
 */
public class Router
{
    private static final String className = Router.class.getName();
    private static final ILogger traceLogger = LogManagerFactory.getTraceLogger("san.DiscoverProcessTraceLogger");
    /**
     * Created on first use under the class lock.
     */
    private static Router router = null;

    private final Hashtable<String, DiscoverProcess> processes = new Hashtable<String, DiscoverProcess>();
    /**
     * Keyed by request id alone. Finished requests are never removed.
     */
    private final Hashtable<String, Request> requests = new Hashtable<String, Request>();
    /**
     * Holds "run:request" keys only while a process thread works. waitTilComplete and
     * getFinishedRequest read it.
     */
    private final Hashtable<String, Thread> running = new Hashtable<String, Thread>();
    /**
     * A single counter serves all runs, so request ids are unique. A top-level run number equals
     * its request id.
     */
    private int lastId = 0;

    public static synchronized Router getRouter()
    {
        if (router == null) {
            router = new Router();
        }
        return router;
    }

    /**
     * A later process under the same name replaces the earlier one.
     */
    public void addProcess(String name, DiscoverProcess process)
    {
        processes.put(name, process);
    }

    /** The running or finished request with this id; null when not known. */
    public Request getRequest(String requestId)
    {
        return requestId == null ? null : requests.get(requestId);
    }

    /** The request of ids {run, request} once it has finished; null before or when not known. */
    public Request getFinishedRequest(String runId, String requestId)
    {
        Request request = getRequest(requestId);
        // A request counts as finished once its key, such as "7:12", has left running.
        return request == null || running.containsKey(runId + ':' + requestId) ? null : request;
    }

    /**
     * Starts the named process on the parameters as a child of the given request. Returns the ids
     * {run, request}, or null when no process has that name.
     */
    public String[] perform(String processName, final Map parameters, String parentRequestId)
    {
        final DiscoverProcess process = processes.get(processName);
        if (process == null) {
            traceLogger.text(IRecordType.TYPE_ERR, className, "perform", "No process named " + processName);
            return null;
        }
        // An unknown or null parent id makes a top-level request.
        final Request parent = getRequest(parentRequestId);
        int id;
        synchronized (this) {
            id = ++lastId;
        }
        // A child takes its parent's run number. A first top-level call gives {"1","1"}, and a
        // child of it then gives {"1","2"}.
        String runNumber = parent != null ? parent.getDeviceServerRunNumber() : Integer.toString(id);
        // a top-level request gets the job log of its run; its children write to it
        ILogger jobLogger = null;
        if (parent == null) {
            try {
                jobLogger = LogManagerFactory.getJobLogger("discovery", runNumber, processName);
                jobLogger.setMessageFile(JobLoggingTMS.CLASS_NAME);
            } catch (Exception e) {
                // A failing job logger is only traced, and the request still runs.
                traceLogger.exception(IRecordType.TYPE_ERR, className, "perform", e);
            }
        }
        // The scanner id and job prefix come from the parent. A top-level request's prefix is the
        // process name.
        final Request request = new Request(id, runNumber, parent, jobLogger, false, true, false,
                parent != null ? parent.getScannerId() : null, -1, -1,
                parent != null ? parent.getJobPrefix() : processName);
        final String[] ids = new String[] { runNumber, Integer.toString(id) };
        final String key = ids[0] + ':' + ids[1];
        // Stored before the thread starts, so getRequest finds the request at once.
        requests.put(ids[1], request);
        // the job log row of the job (a child shares its run's log), which ExternalJobLogHelper swaps
        jobStarted(ids[0], id, LogManagerFactory.getLogFileName(request.getJobLogger()));
        Thread thread = new Thread(processName + " " + key) {
            public void run()
            {
                TPCResult result;
                try {
                    // A null result counts as success (rc 0). Any exception gives rc 1 with
                    // message HWN021503E and the exception attached.
                    result = process.process(request, parameters);
                    if (result == null) {
                        result = new TPCResult(0);
                    }
                } catch (Exception e) {
                    traceLogger.exception(IRecordType.TYPE_ERR, className, "perform", e);
                    result = new TPCResult(1, new TPCMessage("HWN021503E", null));
                    result.setReturnException(e);
                }
                // Return code, status, table row and jobResults are all set before the key leaves
                // running, so a woken waiter finds them.
                request.setReturnCode(result.getRc());
                request.setStatus(result.getRc() == 0 ? Request.SUCCESS : Request.FAILED);
                if (parent != null && result.getRc() != 0) {
                    // Only failures are passed up. A later failing child overwrites an earlier
                    // code, and a success never clears it.
                    parent.setReturnCode(result.getRc());
                }
                jobFinished(ids[0], request.getId(), result.getRc());
                ServiceUtils.jobResults.put(key, result);
                // notifyAll wakes every waitTilComplete caller, and each one rechecks its own key.
                synchronized (Router.this) {
                    running.remove(key);
                    Router.this.notifyAll();
                }
                if (parent == null) {
                    // the run's log is closed once the sub jobs its process queued (which write to it) are done
                    try {
                        JobEngine.getInstance().waitForJobs(ids[1]);
                    } catch (InterruptedException e) {
                        // After an interrupt the flag is restored and the logger is still
                        // returned.
                        Thread.currentThread().interrupt();
                    }
                    LogManagerFactory.returnJobLogger(request.getJobLogger());
                }
            }
        };
        // Put before start, so the key is in running before the process can finish and remove it.
        running.put(key, thread);
        thread.start();
        return ids;
    }

    /** Writes the job log row of a job that starts: its run, number and log file. */
    public static void jobStarted(String runId, int jobNumber, String logFile)
    {
        // SUBMIT_STATUS starts at 0.
        jobLogRow("INSERT INTO T_RUN_JOBS (DEVICE_SERVER_RUN_ID, JOB_RUN_NUMBER, SUBMIT_STATUS, LOG_FILE_NAME) VALUES (?, ?, 0, ?)",
                runId, Integer.valueOf(jobNumber), logFile);
    }

    /** Completes the job log row of a job that ended: its finish time and return code. */
    public static void jobFinished(String runId, int jobNumber, int rc)
    {
        // The finish time is in epoch milliseconds. The UPDATE matches only a row jobStarted
        // wrote, so a missing row stays missing.
        jobLogRow("UPDATE T_RUN_JOBS SET FINISH_TIME = ?, RETURN_CODE = ? WHERE DEVICE_SERVER_RUN_ID = ? AND JOB_RUN_NUMBER = ?",
                Long.valueOf(System.currentTimeMillis()), Integer.valueOf(rc), runId, Integer.valueOf(jobNumber));
    }

    /** Writes a row of the job log table; a failure is only traced (the job runs on). */
    private static void jobLogRow(String sql, Object... values)
    {
        DBConnection con = null;
        try {
            con = ServiceUtils.getConnection();
            PreparedStatement ps = con.getConnection().prepareStatement(sql);
            // values[i] binds to placeholder i+1, because JDBC parameters start at 1.
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
            ps.close();
            con.commit();
        } catch (Exception e) {
            traceLogger.exception(IRecordType.TYPE_WARN, className, "jobLogRow", e);
        } finally {
            if (con != null) {
                try { con.close(); } catch (Exception e) {}
            }
        }
    }

    /** Waits until the request of ids {run, request} has finished. */
    public synchronized void waitTilComplete(String[] ids)
    {
        // Returns at once with fewer than two ids, such as the null from an unknown process.
        if (ids == null || ids.length < 2) {
            return;
        }
        String key = ids[0] + ':' + ids[1];
        while (running.containsKey(key)) {
            try {
                // wait releases the Router lock, so finishing threads can remove their key.
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and keeps the flag set. The request may still
                // be running.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Waits until the job with this id (a Discover service job) has left the running jobs. */
    public void waitForJobToComplete(String jobId)
    {
        ServiceUtils.waitForJobToComplete(jobId);
    }
}
