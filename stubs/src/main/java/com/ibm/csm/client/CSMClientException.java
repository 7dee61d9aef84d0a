// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the client could not reach or use the replication server.
package com.ibm.csm.client;

public class CSMClientException extends Exception {

    public CSMClientException(String message) {
        super(message);
    }
}
