package com.ibm.tpc.control;

/**
 * The heartbeat a running control job keeps for its token, so that the token's lock stays held
 * while the job runs. A job's {@link com.ibm.tpc.control.data.JobInfo} carries it.
 */
public class TokenHeartbeat
{
}
