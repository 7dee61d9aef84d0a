package com.ibm.tpc.infrastructure.history.detectability;

import java.util.Hashtable;

/** What DetectabilityService.stopDiscovery changed. */
public class DetectabilityResult {

    /** Table name to the list of ids (strings) of the rows whose DETECTABLE flag changed. */
    public Hashtable modifiedEntities = new Hashtable();

    /**
     * Ids keep the order they were added, and an id added twice appears twice. Package-private, so
     * only this package fills the result.
     */
    void add(String table, String id) {
        java.util.List ids = (java.util.List) modifiedEntities.get(table);
        if (ids == null) {
            modifiedEntities.put(table, ids = new java.util.ArrayList());
        }
        ids.add(id);
    }
}
