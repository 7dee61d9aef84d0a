package com.ibm.tpc.interfaces;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;

import java.util.Hashtable;

/**
 * The discovery service ("DiscoverService"): runs a named discovery or collection process as a
 * job with the given parameters and reports the job's status.
 */
public interface IDiscover {

    /** Starts the process as a job; returns the job's ID. */
    String discover(String pProcessName, Hashtable<?, ?> pParameters) throws TPCServerException;

    /** The status of a job started by discover; null for an unknown job. */
    TPCAsyncResult getJobStatus(String pJobId) throws TPCServerException;
}
