// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the console is not authorized for the request.
package com.ibm.storage.ess.ni.exception;

public class NIUnauthorizedServerException extends NIServerException {

    public NIUnauthorizedServerException(String message) {
        super(message);
    }
}
