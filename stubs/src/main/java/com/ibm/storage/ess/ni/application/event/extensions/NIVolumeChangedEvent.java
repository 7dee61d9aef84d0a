// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// a volume changed; the event carries the volume before and after.
package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;

public class NIVolumeChangedEvent extends NIEvent {

    private final NIVolume oldVolume;
    private final NIVolume newVolume;

    public NIVolumeChangedEvent(NIVolume oldVolume, NIVolume newVolume) {
        this.oldVolume = oldVolume;
        this.newVolume = newVolume;
    }

    public NIVolume getOldResource() {
        return oldVolume;
    }

    public NIVolume getNewResource() {
        return newVolume;
    }

    public String toString() {
        return "volume changed: " + newVolume;
    }
}
