// Stand-in for the indication event of the SBLIM CIM client (org.sblim.cimclient), which no
// Maven registry serves: one indication a CIM agent delivered, with the listener id it was sent
// to and the agent's address.
package org.sblim.cimclient.internal.wbem.indications;

import java.net.InetAddress;

public class CIMEvent {

    private final String id;
    private final InetAddress address;

    public CIMEvent(String id, InetAddress address) {
        this.id = id;
        this.address = address;
    }

    public String getID() {
        return id;
    }

    public InetAddress getInetAddress() {
        return address;
    }
}
