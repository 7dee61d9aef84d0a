package com.syrerio.sanmgmt.middleware.data;

/**
 * The context of a program acting for the system (installer, monitoring-agent tools): it carries
 * the host authentication password, which the service host compares with its own.
 */
public class SystemSecurityContext extends SecurityContext {

    private static final long serialVersionUID = 1L;

    /**
     * This is the host authentication password, not a user's; it is passed to SecurityContext
     * unchanged.
     */
    public SystemSecurityContext(String password) {
        super(password);
    }
}
