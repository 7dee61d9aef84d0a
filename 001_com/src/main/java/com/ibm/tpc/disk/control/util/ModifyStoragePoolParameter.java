/*
 * Collects pool changes for one subsystem as six parallel lists: per pool its row and CIM path,
 * plus arrays of extents to add and to remove with their CIM paths. One call to the add method
 * fills one slot in every list, so index i of each list describes the same pool. The getters
 * return the live lists, so a caller that adds to or removes from one of them breaks that
 * alignment.
 */
package com.ibm.tpc.disk.control.util;

import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMObjectPath;

/**
 * Input of pool size changes on one subsystem: per pool (row and CIM path) the extents to add
 * and to remove (rows and CIM paths).
 */
public class ModifyStoragePoolParameter extends ConfigurationParameter {

    private final List<StoragePool> cPools = new ArrayList<StoragePool>();
    private final List<CIMObjectPath> cPoolCOPs = new ArrayList<CIMObjectPath>();
    private final List<StorageExtent[]> cExtentsToAdd = new ArrayList<StorageExtent[]>();
    private final List<CIMObjectPath[]> cExtentCOPsToAdd = new ArrayList<CIMObjectPath[]>();
    private final List<StorageExtent[]> cExtentsToRemove = new ArrayList<StorageExtent[]>();
    private final List<CIMObjectPath[]> cExtentCOPsToRemove = new ArrayList<CIMObjectPath[]>();

    public ModifyStoragePoolParameter(StorageSubsystem pStorageSubsystem, CIMObjectPath pStorageSubsystemCIMOP) {
        super(pStorageSubsystem, pStorageSubsystemCIMOP);
    }

    /**
     * The arrays are stored as given, not copied; a null array stays null in its slot, so a reader
     * may find null where a pool has nothing to add or remove.
     */
    public void addModifyStoragePoolParameter(StoragePool pPool, CIMObjectPath pPoolCOP, StorageExtent[] pAdd, CIMObjectPath[] pAddCOPs,
                                              StorageExtent[] pRemove, CIMObjectPath[] pRemoveCOPs) {
        cPools.add(pPool);
        cPoolCOPs.add(pPoolCOP);
        cExtentsToAdd.add(pAdd);
        cExtentCOPsToAdd.add(pAddCOPs);
        cExtentsToRemove.add(pRemove);
        cExtentCOPsToRemove.add(pRemoveCOPs);
    }

    /**
     * These return the lists themselves, unlike the array copies handed out by the volume
     * parameter classes.
     */
    public List<StoragePool> getStoragePools() { return cPools; }
    public List<CIMObjectPath> getStoragePoolCIMOPs() { return cPoolCOPs; }
    public List<StorageExtent[]> getExtentsToAdd() { return cExtentsToAdd; }
    public List<CIMObjectPath[]> getExtentCIMOPsToAdd() { return cExtentCOPsToAdd; }
    public List<StorageExtent[]> getExtentsToRemove() { return cExtentsToRemove; }
    public List<CIMObjectPath[]> getExtentCIMOPsToRemove() { return cExtentCOPsToRemove; }
}
