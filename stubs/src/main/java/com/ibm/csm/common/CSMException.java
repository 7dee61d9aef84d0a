// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// a request the replication server refused or could not carry out.
package com.ibm.csm.common;

public class CSMException extends Exception {

    public CSMException(String message) {
        super(message);
    }
}
