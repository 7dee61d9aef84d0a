// Stand-in for the application server's security and management API, which no registry serves.
// The callback that carries a credential token to a login.
package com.ibm.websphere.security.auth.callback;

public class WSCredTokenCallbackImpl implements javax.security.auth.callback.Callback {
    private byte[] credToken;

    public void setCredToken(byte[] credToken) {
        this.credToken = credToken;
    }

    public byte[] getCredToken() {
        return credToken;
    }
}
