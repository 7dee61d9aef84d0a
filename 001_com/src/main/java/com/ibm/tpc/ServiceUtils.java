package com.ibm.tpc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * What the services share: repository connections, the running jobs (activeJobs: device server
 * run id to the job's JobInfo or its TPCAsyncResult, which the job updates and takes out when it
 * is done), the results of finished jobs (jobResults) and the audit log.
 */
public class ServiceUtils {

    /**
     * Keys are device server run ids. Values are a JobInfo until the job has a TPCAsyncResult, so
     * every reader checks the type before casting. Hashtable makes each single call atomic, but a
     * get followed by a remove is two separate calls.
     */
    public static final Hashtable activeJobs = new Hashtable();

    public static final Hashtable jobResults = new Hashtable();

    /** Status of a job cancelled through cancelJob. */
    private static final int CANCELLED = 0;

    /** A pooled repository connection (give it back with close()); null when none can be had. */
    public static DBConnection getConnection() {
        try {
            // The cast holds only if the pool hands out DBConnection objects.
            return (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        } catch (SQLException e) {
            LogManagerFactory.getTraceLogger("san.ServiceUtils").exception(IRecordType.TYPE_ERR,
                    ServiceUtils.class.getName(), "getConnection", e);
            // The failure is logged and callers get null, so every caller must check for null
            // before using the connection.
            return null;
        }
    }

    /** The result of a running or finished job; null when the id is not known. */
    public static TPCAsyncResult getJobStatus(String jobId) {
        Object job = activeJobs.get(jobId);
        if (job == null) {
            job = jobResults.get(jobId);
        }
        // An id whose entry is still a JobInfo is reported as unknown, the same as a missing id.
        return job instanceof TPCAsyncResult ? (TPCAsyncResult) job : null;
    }

    /** Waits until the job has left the running jobs and returns its result. */
    public static TPCAsyncResult waitForJobToComplete(String jobId) {
        // The job updates this same object, so reading it before the wait still shows the final
        // state afterwards.
        TPCAsyncResult result = getJobStatus(jobId);
        while (activeJobs.containsKey(jobId)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so the caller still sees it. The wait then ends
                // early with whatever result is known.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // A job that had no result when the wait began is looked up again, now also among the
        // finished jobs.
        return result != null ? result : getJobStatus(jobId);
    }

    /**
     * Takes the job off the running jobs; its result gets the cancelled status and is kept with
     * the finished ones. Null when the job is not running or has no result yet (it then stays running).
     */
    public static TPCAsyncResult cancelJob(String jobId) {
        Object job = activeJobs.get(jobId);
        // A job that is still a JobInfo has no result to mark, so it keeps running.
        if (!(job instanceof TPCAsyncResult)) {
            return null;
        }
        // Removing the entry ends any waitForJobToComplete loop on this id.
        activeJobs.remove(jobId);
        TPCAsyncResult result = (TPCAsyncResult) job;
        result.setStatus(CANCELLED);
        // Kept with the finished jobs so getJobStatus still finds the cancelled result.
        jobResults.put(jobId, result);
        return result;
    }

    /** Writes who called which service method with which parameters, and its result. */
    public static void recordInAuditLog(String service, String method, String parameters, int result) {
        LogManagerFactory.getMessageLogger("san.AuditLogger").text(IRecordType.TYPE_INFO, service, method,
                "{0}.{1}({2}) result {3}", new Object[] { service, method, parameters, new Integer(result) });
    }
}
