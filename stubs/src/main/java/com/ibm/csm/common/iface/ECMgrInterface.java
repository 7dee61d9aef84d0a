// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the element catalog of the replication server.
package com.ibm.csm.common.iface;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.results.query.ElementCatalogResult;

import java.util.Hashtable;

public interface ECMgrInterface {

    ElementCatalogResult getElement(Hashtable<String, String> query) throws CSMException;
}
