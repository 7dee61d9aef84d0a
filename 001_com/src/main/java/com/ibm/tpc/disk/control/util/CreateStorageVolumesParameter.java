package com.ibm.tpc.disk.control.util;

import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMObjectPath;

/**
 * Input of a volume creation on one subsystem: per volume its pool (row and CIM path), size in
 * bytes and name.
 */
public class CreateStorageVolumesParameter extends ConfigurationParameter {

    /**
     * These four lists are parallel: index k of each describes volume k.
     * addCreateStorageVolumeParameter is the only method that adds, and it adds to all four at
     * once.
     */
    private final List<StoragePool> cStoragePools = new ArrayList<StoragePool>();
    private final List<CIMObjectPath> cStoragePoolCIMOPs = new ArrayList<CIMObjectPath>();
    private final List<Long> cSizes = new ArrayList<Long>();
    private final List<String> cNames = new ArrayList<String>();
    private String cVolumeElementName = null;

    public CreateStorageVolumesParameter(StorageSubsystem pStorageSubsystem, CIMObjectPath pStorageSubsystemCIMOP) {
        super(pStorageSubsystem, pStorageSubsystemCIMOP);
    }

    public void addCreateStorageVolumeParameter(StoragePool pPool, CIMObjectPath pPoolCOP, long pSize, String pName) {
        cStoragePools.add(pPool);
        cStoragePoolCIMOPs.add(pPoolCOP);
        cSizes.add(pSize);
        cNames.add(pName);
    }

    /**
     * Each getter returns a new array, so changing that array leaves the parameter unchanged.
     */
    public StoragePool[] getStoragePools() { return cStoragePools.toArray(new StoragePool[0]); }
    public CIMObjectPath[] getStoragePoolCIMOPs() { return cStoragePoolCIMOPs.toArray(new CIMObjectPath[0]); }

    public long[] getSizes() {
        // Each size is unboxed in the order the volumes were added. Sizes are in bytes; for
        // example, 1 GiB is 1073741824.
        long[] mSizes = new long[cSizes.size()];
        for (int i = 0; i < mSizes.length; i++) {
            mSizes[i] = cSizes.get(i);
        }
        return mSizes;
    }

    public String[] getVolumeNames() { return cNames.toArray(new String[0]); }

    /** The name given to the volume being created right now (set per volume while creating). */
    public String getVolumeElementName() { return cVolumeElementName; }
    public void setVolumeElementName(String pName) { cVolumeElementName = pName; }
}
