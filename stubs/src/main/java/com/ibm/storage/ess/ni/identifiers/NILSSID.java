// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the id of a logical subsystem (LSS) of a storage server.
package com.ibm.storage.ess.ni.identifiers;

public class NILSSID {

    private final int lssNumber;

    public NILSSID(int lssNumber) {
        this.lssNumber = lssNumber;
    }

    public int getLSSNumber() {
        return lssNumber;
    }

    public String toString() {
        return Integer.toHexString(lssNumber);
    }
}
