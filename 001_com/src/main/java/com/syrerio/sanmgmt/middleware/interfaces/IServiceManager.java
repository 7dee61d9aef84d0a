package com.syrerio.sanmgmt.middleware.interfaces;

/**
 * The service manager of a server process, registered as the service "ServiceManager".
 */
public interface IServiceManager {

    /** When the manager started (milliseconds since 1970). */
    long getStartupTime();

    /** Milliseconds since the manager started. */
    long getElapseTime();

    /** Bytes of memory the Java VM has taken. */
    long getVMSize();

    /** The names of the services registered. */
    String[] getListOfServices();

    /** The agent manager this server is registered with; null when none is. */
    com.syrerio.sanmgmt.endpoint.manager.AgentManagerData getAgentManger();
}
