// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// the addresses of the one or two management consoles (HMCs) of a storage server.
package com.ibm.storage.ess.ni.application;

import java.net.InetAddress;

public class NIServicesInfo {

    private final InetAddress[] consoles;

    public NIServicesInfo(InetAddress console) {
        consoles = new InetAddress[] { console };
    }

    public NIServicesInfo(InetAddress console1, InetAddress console2) {
        consoles = new InetAddress[] { console1, console2 };
    }

    public InetAddress[] getConsoles() {
        return consoles.clone();
    }
}
