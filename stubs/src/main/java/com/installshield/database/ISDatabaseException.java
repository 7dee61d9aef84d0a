// Stand-in for the installer framework's com.installshield.database.ISDatabaseException: a failure
// of the installer's variable store.
package com.installshield.database;

public class ISDatabaseException extends RuntimeException {
    public ISDatabaseException(String message) {
        super(message);
    }
}
