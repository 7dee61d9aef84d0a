// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the entries found in the element catalog.
package com.ibm.csm.common.results.query;

import com.ibm.csm.common.Entity;

public class ElementCatalogResult {

    private boolean successful;
    private Entity[] entities;

    public boolean isSuccessful() {
        return successful;
    }

    public Entity[] getEntities() {
        return entities;
    }
}
