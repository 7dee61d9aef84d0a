// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// the server has no such resource.
package com.ibm.replication;

public class ResourceNotFoundException extends Exception {

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
