// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// one event of a storage server.
package com.ibm.storage.ess.ni.application.event;

public abstract class NIEvent {
}
