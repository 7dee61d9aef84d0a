// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the console's event service, which hands device events to its listeners.
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.exception.NIServerException;

public interface NIEventService {

    void addListener(NIEventListener listener) throws NIServerException;

    void removeAllListeners() throws NIServerException;
}
