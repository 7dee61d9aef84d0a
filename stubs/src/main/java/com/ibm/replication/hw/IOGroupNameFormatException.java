// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// an I/O group name that is not of the form io_grpN.
package com.ibm.replication.hw;

public class IOGroupNameFormatException extends IllegalArgumentException {

    public IOGroupNameFormatException(String message) {
        super(message);
    }
}
