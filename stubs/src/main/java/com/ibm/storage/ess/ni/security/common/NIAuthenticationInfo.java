// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the user and password for the console.
package com.ibm.storage.ess.ni.security.common;

public class NIAuthenticationInfo {

    private final String user;
    private final String password;

    public NIAuthenticationInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
