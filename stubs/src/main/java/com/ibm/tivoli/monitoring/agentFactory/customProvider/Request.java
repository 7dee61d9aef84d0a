// Stand-in for the custom-provider client interface of the monitoring agent runtime
// (com.ibm.tivoli.monitoring.agentFactory.customProvider), which no registry serves: one request
// of the agent. request 1 asks for the data of the attribute group registered with handle,
// request 0 shuts the provider down; id names the request in the reply.
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

public class Request {

    public final int request;
    public final Object handle;
    public final String id;

    Request(int request, Object handle, String id) {
        this.request = request;
        this.handle = handle;
        this.id = id;
    }
}
