/*
 * Immutable, serializable value describing one hypervisor: its repository ID, name, UUID and the
 * integer ID of its datasource.
 */
package com.ibm.tpc.vmmgr.api;

import java.io.Serializable;

/** A hypervisor (ESX host) of the repository as the VM manager API returns it. */
public class VMWareHypervisor implements Serializable
{
    private final int id;
    private final String name;
    private final String uuid;
    private final int datasourceId;

    public VMWareHypervisor(int id, String name, String uuid, int datasourceId)
    {
        this.id = id;
        this.name = name;
        this.uuid = uuid;
        this.datasourceId = datasourceId;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getUuid() { return uuid; }
    public int getDatasourceId() { return datasourceId; }

    public String toString()
    {
        // For id 7, name "esx1", uuid "u1" and datasource 3 this gives "7 esx1 u1 datasource 3"; a
        // null name or uuid prints as "null".
        return id + " " + name + " " + uuid + " datasource " + datasourceId;
    }
}
