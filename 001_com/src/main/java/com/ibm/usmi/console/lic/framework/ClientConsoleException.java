package com.ibm.usmi.console.lic.framework;

/**
 * Stops a console launch. A "silent" exception carries a message that has already been shown to
 * the user (or must not be shown), so the launcher does not show it again.
 */
public class ClientConsoleException extends Exception {

    /**
     * False for the cause constructor, so such exceptions are always shown.
     */
    private boolean m_silent;

    public ClientConsoleException(String message, boolean silent) {
        super(message);
        m_silent = silent;
    }

    /**
     * Not silent: the launcher shows the cause's message.
     */
    public ClientConsoleException(Throwable cause) {
        super(cause);
    }

    public boolean isSilent() {
        return m_silent;
    }
}
