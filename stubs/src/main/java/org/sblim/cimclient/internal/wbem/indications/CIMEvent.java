// Stand-in for the indication event of the SBLIM CIM client (org.sblim.cimclient), which no
// Maven registry serves: one indication a CIM agent delivered, with the listener id it was sent
// to and the agent's address.
package org.sblim.cimclient.internal.wbem.indications;

import java.net.InetAddress;

import javax.cim.CIMInstance;

public class CIMEvent {

    private final CIMInstance indication;
    private final String id;
    private final InetAddress address;

    public CIMEvent(CIMInstance indication, String id, InetAddress address) {
        this.indication = indication;
        this.id = id;
        this.address = address;
    }

    public CIMInstance getIndication() {
        return indication;
    }

    public String getID() {
        return id;
    }

    public InetAddress getInetAddress() {
        return address;
    }
}
