// Stand-in for the application server's security and management API, which no registry serves.
// A failed login, with the exceptions that caused it.
package com.ibm.websphere.security.auth;

import java.util.ArrayList;

public class WSLoginFailedException extends javax.security.auth.login.LoginException {
    private final ArrayList exceptions = new ArrayList();

    public WSLoginFailedException(String message) {
        super(message);
    }

    public ArrayList getExceptions() {
        return exceptions;
    }
}
