package com.syrerio.sanmgmt.middleware.data;

import java.io.Serializable;

/**
 * The credentials a remote call carries to the service host. The default context is
 * process-wide: a proxy from ServiceRegistry.bind sends it with every call unless the proxy was
 * bound with a context of its own.
 */
public abstract class SecurityContext implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setDefaultContext is called. Calls then carry no context, and the service host
     * rejects them as not authenticated.
     */
    private static SecurityContext defaultContext;

    private final String password;

    /**
     * Only subclasses, such as SystemSecurityContext and UserSecurityContext, set a password.
     */
    protected SecurityContext(String password) {
        this.password = password;
    }

    /**
     * Package-private: only classes of this package, such as ServiceRegistry, read it.
     */
    String getPassword() {
        return password;
    }

    public static synchronized SecurityContext getDefaultContext() {
        return defaultContext;
    }

    public static synchronized void setDefaultContext(SecurityContext context) {
        defaultContext = context;
    }
}
