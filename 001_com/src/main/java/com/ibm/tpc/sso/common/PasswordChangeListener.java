package com.ibm.tpc.sso.common;

/**
 * Told when the password of the user that connects to the remote server has changed there.
 */
public interface PasswordChangeListener {

    /**
     * Receives the user whose password changed and that user's new password.
     */
    void passwordChanged(String user, String password);
}
