/*
 * Holds one element manager login. The service fills one per requested manager and leaves both
 * fields null when the user stored none.
 */
package com.ibm.tpc.dmc.api;

import java.io.Serializable;

/**
 * The login a server user has stored for an element manager.
 */
public class ElementManagerCredentials implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String elementManagerUserId;
    /**
     * Set by the service already decrypted, or null when no password was stored.
     */
    private String elementManagerPassword;

    public String getElementManagerUserId()
    {
        return elementManagerUserId;
    }

    public void setElementManagerUserId(String elementManagerUserId)
    {
        this.elementManagerUserId = elementManagerUserId;
    }

    public String getElementManagerPassword()
    {
        return elementManagerPassword;
    }

    public void setElementManagerPassword(String elementManagerPassword)
    {
        this.elementManagerPassword = elementManagerPassword;
    }
}
