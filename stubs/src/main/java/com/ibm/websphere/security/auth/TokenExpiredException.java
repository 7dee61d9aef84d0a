// Stand-in for the application server's security and management API, which no registry serves.
// A token that has expired.
package com.ibm.websphere.security.auth;

public class TokenExpiredException extends Exception {

    public TokenExpiredException(String message) {
        super(message);
    }
}
