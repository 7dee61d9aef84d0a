// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// a failure reported by the storage server's management console (HMC).
package com.ibm.storage.ess.ni.exception;

public class NIServerException extends Exception {

    public NIServerException(String message) {
        super(message);
    }
}
