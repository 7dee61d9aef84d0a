/*
 * Collects a viewer request's model ids in the order they were added and answers with a fresh,
 * empty ViewerResponse.
 */
package com.ibm.tpc.server.guireq.topology.request;

import java.util.ArrayList;
import java.util.List;

public class ViewerRequestImpl implements ViewerRequest
{
    private final List modelIDs = new ArrayList();

    /**
     * The parameters argument is ignored; only the model id is kept.
     */
    public void addRequest(Object modelID, Object parameters)
    {
        modelIDs.add(modelID);
    }

    public List getModelIDs()
    {
        return modelIDs;
    }

    public ViewerResponse constructResponse()
    {
        return new ViewerResponse();
    }
}
