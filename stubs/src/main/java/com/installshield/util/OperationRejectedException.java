// Stand-in for the installer framework's com.installshield.util.OperationRejectedException: a
// cancel, suspend or resume the action does not allow now.
package com.installshield.util;

public class OperationRejectedException extends Exception {
    public OperationRejectedException(String message) {
        super(message);
    }
}
