package com.syrerio.agentmgr.resources;

/** What an agent or manager tells the agent manager about itself; the ID format is an XML fragment (it may hold an AMControl element). */
public class ComponentDescription
{
    private String ID;
    /**
     * Stored as given; nothing here parses or checks the XML.
     */
    private String IDFormat;
    private String name;
    /**
     * A free-form string, unlike Agent's separate integer version and release numbers.
     */
    private String version;

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getIDFormat()
    {
        return IDFormat;
    }

    public void setIDFormat(String IDFormat)
    {
        this.IDFormat = IDFormat;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
