package com.ibm.tpc.dmc.api;

import java.io.Serializable;

/**
 * An element manager (a device's own management application) known to the server: its id, the
 * URL it is opened at and its display name.
 */
public class ElementManager implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The EM_ID of the manager's row in T_RES_REGISTERED_EM.
     */
    private int id;
    private String url;
    /**
     * getElementManagers does not fill this.
     */
    private String displayName;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
