// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// a volume was deleted.
package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;

public class NIVolumeDeletedEvent extends NIEvent {

    private final NIVolume volume;

    public NIVolumeDeletedEvent(NIVolume volume) {
        this.volume = volume;
    }

    public NIVolume getResourceID() {
        return volume;
    }

    public String toString() {
        return "volume deleted: " + volume;
    }
}
