// Stand-in for the installer framework's com.installshield.database.DuplicateKeyException: a key that is already there.
package com.installshield.database;

public class DuplicateKeyException extends Exception {
    public DuplicateKeyException(String message) {
        super(message);
    }
}
