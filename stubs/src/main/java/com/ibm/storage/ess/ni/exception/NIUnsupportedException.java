// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the request is not supported by the console.
package com.ibm.storage.ess.ni.exception;

public class NIUnsupportedException extends NIServerException {

    public NIUnsupportedException(String message) {
        super(message);
    }
}
