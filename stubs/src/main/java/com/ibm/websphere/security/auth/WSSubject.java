// Stand-in for the application server's security and management API, which no registry serves.
// The subject of the running thread.
package com.ibm.websphere.security.auth;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

public class WSSubject {

    /** The subject the running code acts as, or null. */
    public static Subject getRunAsSubject() {
        return Subject.getSubject(AccessController.getContext());
    }

    public static Object doAs(Subject subject, PrivilegedAction action) {
        return Subject.doAs(subject, action);
    }

    public static Object doAs(Subject subject, PrivilegedExceptionAction action) throws PrivilegedActionException {
        return Subject.doAs(subject, action);
    }
}
