/*
 * Holds one configuration setting as a name and a value, both plain strings that are set and read
 * without checks and stay null until set.
 */
package com.syrerio.agentmgr.resources;

/** One name/value pair of the agent manager's configuration. */
public class Property
{
    private String name;
    private String value;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
