package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a virtual network card of a virtual machine; the constant names are the keys of the property containers.
 */
public enum VirtualEthernetCard
{
    macAddress
}
