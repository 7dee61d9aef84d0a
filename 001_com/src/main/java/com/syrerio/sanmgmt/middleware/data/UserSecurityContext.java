package com.syrerio.sanmgmt.middleware.data;

/**
 * The context of a user: the service host logs the user in and grants the roles of the
 * groups the user belongs to.
 */
public class UserSecurityContext extends SecurityContext {

    private static final long serialVersionUID = 1L;

    private final String user;

    public UserSecurityContext(String user, String password) {
        super(password);
        this.user = user;
    }

    /**
     * Package-private, so only classes in this package can read the user name.
     */
    String getUser() {
        return user;
    }
}
