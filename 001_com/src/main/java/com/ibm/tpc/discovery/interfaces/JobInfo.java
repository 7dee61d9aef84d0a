/*
 * Carries one sub job between a submitter and a processor. Ids and queue names are set before
 * queueing, and the processor reads the request data. The processor then sets the response, return
 * code and outcome. Completion is synchronized and wakes threads waiting on the job's monitor.
 */
package com.ibm.tpc.discovery.interfaces;

import com.ibm.tpc.discovery.Response;

/**
 * A sub job of a discovery request, queued on a resource queue: the request data it works on,
 * then its response, return code and whether it succeeded. readComplete() marks the response
 * as taken.
 */
public class JobInfo
{
    /**
     * Read and incremented only under the JobInfo class lock, so concurrent constructors get
     * distinct ids counting up from 1.
     */
    private static int lastId = 0;

    private final int id;
    private String discoverRequest;
    private String resourceQueue;
    private String requestId;
    private Response request;
    private Response response;
    /**
     * Stays -1 until a processor sets a return code.
     */
    private int returnCode = -1;
    private boolean completed = false;
    private boolean successful = false;
    private boolean read = false;

    public JobInfo()
    {
        synchronized (JobInfo.class) {
            id = ++lastId;
        }
    }

    public int getId() { return id; }

    public String getDiscoverRequest() { return discoverRequest; }

    public void setDiscoverRequest(String discoverRequest) { this.discoverRequest = discoverRequest; }

    public void setResourceQueue(String resourceQueue) { this.resourceQueue = resourceQueue; }

    public String getResourceQueue() { return resourceQueue; }

    public void setRequestId(String requestId) { this.requestId = requestId; }

    public Response getRequest() { return request; }

    public void setRequest(Response request) { this.request = request; }

    public Response getResponse() { return response; }

    public void setResponse(Response response) { this.response = response; }

    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }

    public synchronized boolean isSuccessful() { return successful; }

    /**
     * Sets the outcome before the completed flag and notifies under the same lock, so a thread
     * woken by notifyAll sees both values.
     */
    public synchronized void complete(boolean successful)
    {
        this.successful = successful;
        this.completed = true;
        notifyAll();
    }

    public synchronized void readComplete() { read = true; }

    public String toString()
    {
        return "JobInfo " + id + " (" + requestId + ") of request " + discoverRequest + " on " + resourceQueue;
    }
}
