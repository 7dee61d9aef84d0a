// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// a volume was created.
package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;

public class NIVolumeCreatedEvent extends NIEvent {

    private final NIVolume volume;

    public NIVolumeCreatedEvent(NIVolume volume) {
        this.volume = volume;
    }

    public NIVolume getResourceID() {
        return volume;
    }

    public String toString() {
        return "volume created: " + volume;
    }
}
