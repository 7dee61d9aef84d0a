package com.ibm.tpc.server.guireq.topology.request;

/** The answer to a viewer request: the graph model built and a response code (0 when it was built). */
public class ViewerResponse
{
    private Object response;
    /**
     * Stays -1 until setResponse is called, so an unset response never reads as built.
     */
    private int responseCode = -1;

    public Object getResponse()
    {
        return response;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public void setResponse(Object response, int responseCode)
    {
        this.response = response;
        this.responseCode = responseCode;
    }
}
