package com.ibm.tpc.disk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of one storage pool size change: the pool and the IDs of the extents to add to it and to
 * remove from it.
 */
public class PoolModificationData extends DiskManagerOperationData {

    private static final long serialVersionUID = 1L;

    private String cPoolID = null;
    /**
     * Both lists start empty and are never null. The add methods append, so repeated calls
     * accumulate and duplicates are kept.
     */
    private List<String> cExtentIDsToAdd = new ArrayList<String>();
    private List<String> cExtentIDsToRemove = new ArrayList<String>();

    public PoolModificationData(String pPoolID) {
        cPoolID = pPoolID;
    }

    public String getPoolID() { return cPoolID; }
    public void setPoolID(String pPoolID) { cPoolID = pPoolID; }
    public List<String> getExtentIDsToAdd() { return cExtentIDsToAdd; }
    public List<String> getExtentIDsToRemove() { return cExtentIDsToRemove; }

    /**
     * Appends to the to-add list. A null argument throws from addAll.
     */
    public void addExtentIDssToAdd(List<String> pExtentIDs) {
        cExtentIDsToAdd.addAll(pExtentIDs);
    }

    public void addExtentIDsToRemove(List<String> pExtentIDs) {
        cExtentIDsToRemove.addAll(pExtentIDs);
    }
}
