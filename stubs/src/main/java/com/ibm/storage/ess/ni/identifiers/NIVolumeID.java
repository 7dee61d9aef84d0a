// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the id of a volume: storage image, logical subsystem and volume number in it.
package com.ibm.storage.ess.ni.identifiers;

public class NIVolumeID {

    private final String ess;
    private final NILSSID lss;
    private final int volNumber;

    public NIVolumeID(String ess, NILSSID lss, int volNumber) {
        this.ess = ess;
        this.lss = lss;
        this.volNumber = volNumber;
    }

    /** The storage image, e.g. IBM.2107-75ABCD1. */
    public String getESS() {
        return ess;
    }

    public NILSSID getLSS() {
        return lss;
    }

    public int getVolNumber() {
        return volNumber;
    }

    public String toString() {
        return ess + "/" + lss + String.format("%02x", volNumber);
    }
}
