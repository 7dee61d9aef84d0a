// Stand-in for the custom-provider client interface of the monitoring agent runtime
// (com.ibm.tivoli.monitoring.agentFactory.customProvider), which no registry serves: a failure
// of the connection to the agent.
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

public class CpciException extends Exception {

    public CpciException(String message) {
        super(message);
    }

    public CpciException(String message, Throwable cause) {
        super(message, cause);
    }
}
