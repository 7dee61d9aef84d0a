package com.ibm.tpc.discovery.interfaces;

import com.syrerio.sanmgmt.logging.ILogger;

/**
 * One run of a discovery process: its id, the device server run it belongs to, the request that
 * started it, the job log, and the return code and status it ends with (set by the Router).
 */
public class Request
{
    /** Not finished yet. */
    public static final int RUNNING = 0;
    /** Finished with return code 0. */
    public static final int SUCCESS = 1;
    /** Finished with a non-zero return code or an exception. */
    public static final int FAILED = 2;

    private final int id;
    private final String deviceServerRunNumber;
    /**
     * Null for a request that no other request started.
     */
    private final Request parentRequest;
    private final ILogger jobLogger;
    private final boolean mainRequest;
    private final boolean discovery;
    private final boolean synchronous;
    /**
     * The only identity field that can change after construction.
     */
    private String scannerId;
    private final int authoritativeReferenceType;
    private final int authoritativeReferenceId;
    private final String jobPrefix;
    /**
     * 0 until the Router sets it, so a request still running reads return code 0.
     */
    private int returnCode = 0;
    /**
     * Moves from RUNNING to SUCCESS or FAILED when the Router ends the request.
     */
    private int status = RUNNING;

    public Request(int id, String deviceServerRunNumber, Request parentRequest, ILogger jobLogger,
            boolean mainRequest, boolean discovery, boolean synchronous, String scannerId,
            int authoritativeReferenceType, int authoritativeReferenceId, String jobPrefix)
    {
        this.id = id;
        this.deviceServerRunNumber = deviceServerRunNumber;
        this.parentRequest = parentRequest;
        this.jobLogger = jobLogger;
        this.mainRequest = mainRequest;
        this.discovery = discovery;
        this.synchronous = synchronous;
        this.scannerId = scannerId;
        this.authoritativeReferenceType = authoritativeReferenceType;
        this.authoritativeReferenceId = authoritativeReferenceId;
        this.jobPrefix = jobPrefix;
    }

    public int getId() { return id; }

    public String getDeviceServerRunNumber() { return deviceServerRunNumber; }

    public Request getParentRequest() { return parentRequest; }

    /** The job log of this request, else of the request that started it. */
    public ILogger getJobLogger()
    {
        // Walks up the parents until one has a job log; null when none in the chain has one.
        if (jobLogger == null && parentRequest != null) {
            return parentRequest.getJobLogger();
        }
        return jobLogger;
    }

    public String getScannerId() { return scannerId; }

    public void setScannerId(String scannerId) { this.scannerId = scannerId; }

    public int getAuthoritativeReferenceType() { return authoritativeReferenceType; }

    public int getAuthoritativeReferenceId() { return authoritativeReferenceId; }

    public String getJobPrefix() { return jobPrefix; }

    public int getReturnCode() { return returnCode; }

    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }
}
