package com.ibm.tpc.common.api;

import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;

/**
 * Status, completion and logs of the jobs a service starts. The job id is the one a
 * TPCAsyncResult carries; logs are read from a position in a direction (optionally up to a search
 * text), on the server or on the agent with the given id.
 */
public interface IJobMgmtService
{
    TPCAsyncResult getJobStatus(String pJobId) throws TPCRemoteException;

    /** Waits until the job has ended and returns its final status. */
    TPCAsyncResult waitForJobToComplete(String pJobId) throws TPCRemoteException;

    /**
     * Returns nothing. Use getJobStatus afterwards to see the job's resulting status.
     */
    void cancelJob(String pJobId) throws TPCRemoteException;

    /**
     * Reading starts at position and moves in direction. linesDesired caps how many lines come
     * back.
     */
    ReadLogResponse getLog(String name, byte direction, LogFilePos position, int linesDesired)
        throws TPCRemoteException;

    /**
     * Reading also stops once the search text is found.
     */
    ReadLogResponse getLog(String name, byte direction, LogFilePos position, String search, int linesDesired)
        throws TPCRemoteException;

    /**
     * Reads the log on the agent with this id instead of the server's log.
     */
    ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position, int linesDesired)
        throws TPCRemoteException;

    ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position, String search,
        int linesDesired) throws TPCRemoteException;
}
