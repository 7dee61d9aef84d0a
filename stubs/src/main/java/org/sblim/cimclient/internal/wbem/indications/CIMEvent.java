// Stand-in for the indication event of the SBLIM CIM client (org.sblim.cimclient), which no
// Maven registry serves: one indication a CIM agent delivered, with the listener id it was sent
// to and the agent's address.
package org.sblim.cimclient.internal.wbem.indications;

import java.net.InetAddress;

import javax.cim.CIMInstance;

public class CIMEvent implements java.io.Serializable {

    private final String id;
    private final InetAddress address;
    private final CIMInstance indication;

    public CIMEvent(String id, InetAddress address) {
        this(null, id, address);
    }

    public CIMEvent(CIMInstance indication, String id, InetAddress address) {
        this.indication = indication;
        this.id = id;
        this.address = address;
    }

    public String getID() {
        return id;
    }

    public InetAddress getInetAddress() {
        return address;
    }

    /** The indication instance (CIM_InstCreation, CIM_AlertIndication, ...). */
    public CIMInstance getIndication() {
        return indication;
    }
}
