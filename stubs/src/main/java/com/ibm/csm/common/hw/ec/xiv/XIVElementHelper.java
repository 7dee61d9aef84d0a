// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// finds the elements of one XIV system in the server's element catalog.
package com.ibm.csm.common.hw.ec.xiv;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.Element;
import com.ibm.csm.common.Entity;
import com.ibm.csm.common.iface.ECMgrInterface;
import com.ibm.csm.common.results.query.ElementCatalogResult;

import java.util.Hashtable;

public class XIVElementHelper {

    private final ECMgrInterface catalog;
    private final String systemSerial;

    public XIVElementHelper(ECMgrInterface catalog, String systemSerial) {
        this.catalog = catalog;
        this.systemSerial = systemSerial;
    }

    /** The volume of this system with the given nickname, or null. */
    public Element getVolumeElementByNickname(String nickname) throws CSMException {
        Hashtable<String, String> query = new Hashtable<String, String>();
        query.put("nickname", nickname);
        query.put("systemSerial", systemSerial);
        ElementCatalogResult result = catalog.getElement(query);
        if (result.isSuccessful() && result.getEntities() != null) {
            for (Entity e : result.getEntities()) {
                if (e instanceof Element && nickname.equals(((Element) e).getNickname())) {
                    return (Element) e;
                }
            }
        }
        return null;
    }
}
