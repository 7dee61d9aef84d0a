/*
 * Collects the volumes to delete on one subsystem as two parallel lists, a database row and its
 * CIM path per entry, filled together so that index i of each list names the same volume.
 */
package com.ibm.tpc.disk.control.util;

import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMObjectPath;

/**
 * Input of a volume deletion on one subsystem: the volumes' rows and CIM paths.
 */
public class DeleteStorageVolumesParameter extends ConfigurationParameter {

    private final List<StorageVolume> cStorageVolumes = new ArrayList<StorageVolume>();
    private final List<CIMObjectPath> cStorageVolumeCIMOPs = new ArrayList<CIMObjectPath>();

    public DeleteStorageVolumesParameter(StorageSubsystem pStorageSubsystem, CIMObjectPath pStorageSubsystemCIMOP) {
        super(pStorageSubsystem, pStorageSubsystemCIMOP);
    }

    /**
     * Appends to both lists in one call, which keeps them the same length; duplicates are not
     * filtered and null arguments are stored as given.
     */
    public void addDeleteStorageVolumeParameter(StorageVolume pVolume, CIMObjectPath pVolumeCOP) {
        cStorageVolumes.add(pVolume);
        cStorageVolumeCIMOPs.add(pVolumeCOP);
    }

    /**
     * Each getter returns a new array in insertion order, so changing the array does not alter the
     * lists.
     */
    public StorageVolume[] getStorageVolumes() { return cStorageVolumes.toArray(new StorageVolume[0]); }
    public CIMObjectPath[] getStorageVolumeCIMOPs() { return cStorageVolumeCIMOPs.toArray(new CIMObjectPath[0]); }
}
