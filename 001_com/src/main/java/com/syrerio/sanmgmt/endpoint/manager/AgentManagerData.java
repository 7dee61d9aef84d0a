package com.syrerio.sanmgmt.endpoint.manager;

import java.io.Serializable;

/** The agent manager a server is registered with, as the service manager reports it. */
public class AgentManagerData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set once in the constructor; the only state sent when serialized.
     */
    private final String hostname;

    public AgentManagerData(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }
}
