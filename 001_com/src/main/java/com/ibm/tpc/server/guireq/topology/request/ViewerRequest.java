package com.ibm.tpc.server.guireq.topology.request;

import java.util.List;

/** A request of the topology viewer for graph models, each named by its model id. */
public interface ViewerRequest
{
    /**
     * Each call adds one model id; what is done with parameters is up to the implementation.
     */
    void addRequest(Object modelID, Object parameters);

    /** The model ids requested, in order. */
    List getModelIDs();

    ViewerResponse constructResponse();
}
