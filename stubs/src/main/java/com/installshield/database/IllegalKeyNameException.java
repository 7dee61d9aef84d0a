// Stand-in for the installer framework's com.installshield.database.IllegalKeyNameException: a key name the database does not take.
package com.installshield.database;

public class IllegalKeyNameException extends Exception {
    public IllegalKeyNameException(String message) {
        super(message);
    }
}
