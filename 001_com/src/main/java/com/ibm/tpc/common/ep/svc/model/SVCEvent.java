package com.ibm.tpc.common.ep.svc.model;

import java.io.Serializable;

/**
 * One entry of an SVC cluster's error log that an event handler acts on: the error code, when it
 * was logged, the id of the object it concerns and the name of the cluster.
 */
public class SVCEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String errID;
    private final long timestamp;
    private final String objID;
    private final String subsystemName;

    /**
     * Nothing is checked or copied; all four fields stay as given for the event's life.
     */
    public SVCEvent(String errID, long timestamp, String objID, String subsystemName)
    {
        this.errID = errID;
        this.timestamp = timestamp;
        this.objID = objID;
        this.subsystemName = subsystemName;
    }

    public String getErrID()
    {
        return errID;
    }

    public String getObjID()
    {
        return objID;
    }

    public String getSubsystemName()
    {
        return subsystemName;
    }

}
