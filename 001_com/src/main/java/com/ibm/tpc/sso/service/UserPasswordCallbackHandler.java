/*
 * A JAAS login module calls handle with its callbacks; each one is filled in array order from the
 * two values given at construction.
 */
package com.ibm.tpc.sso.service;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers a login module's name and password callbacks with the given user and password.
 */
class UserPasswordCallbackHandler implements CallbackHandler {

    private final String user;
    private final String password;

    UserPasswordCallbackHandler(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback) {
                ((NameCallback) callbacks[i]).setName(user);
            } else if (callbacks[i] instanceof PasswordCallback) {
                ((PasswordCallback) callbacks[i]).setPassword(password.toCharArray());
            } else {
                // Any other callback type ends the call with this exception, and callbacks earlier
                // in the array stay filled.
                throw new UnsupportedCallbackException(callbacks[i]);
            }
        }
    }
}
