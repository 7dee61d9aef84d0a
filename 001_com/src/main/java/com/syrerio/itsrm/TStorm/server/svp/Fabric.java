package com.syrerio.itsrm.TStorm.server.svp;

import java.util.ArrayList;

/** A fabric an agent reported: its WWN and the WWNs of its interconnect elements (switches). */
public class Fabric
{
    private final String fabricWWN;
    /**
     * WWNs are kept in the order added, duplicates included.
     */
    private final ArrayList<String> interconnectElements = new ArrayList<String>();

    public Fabric(String fabricWWN)
    {
        this.fabricWWN = fabricWWN;
    }

    public String getFabricWWN()
    {
        return fabricWWN;
    }

    public void addInternetConnectElement(String wwn)
    {
        interconnectElements.add(wwn);
    }

    public String[] getInterconnectElement()
    {
        // Returns a new array, so changing it leaves the fabric's list as it is.
        return interconnectElements.toArray(new String[interconnectElements.size()]);
    }
}
