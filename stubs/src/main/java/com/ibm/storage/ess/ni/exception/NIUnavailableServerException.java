// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// no ESSNI server could be reached.
package com.ibm.storage.ess.ni.exception;

public class NIUnavailableServerException extends NIServerException {

    public NIUnavailableServerException(String message) {
        super(message);
    }
}
