// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the console refused the user and password.
package com.ibm.storage.ess.ni.exception;

public class NIAuthenticationFailureException extends NIServerException {

    public NIAuthenticationFailureException(String message) {
        super(message);
    }
}
