// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// receives the events of a storage server.
package com.ibm.storage.ess.ni.application.event;

public interface NIEventListener {

    void process(NIEvent event);
}
