// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// the client could not reach or use the replication server.
package com.ibm.replication;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
