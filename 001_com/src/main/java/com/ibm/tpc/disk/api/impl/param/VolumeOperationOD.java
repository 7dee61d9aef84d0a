package com.ibm.tpc.disk.api.impl.param;

import com.ibm.tpc.disk.api.DiskManagerOperationData;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

/**
 * Base of the operations on one storage volume (creation, deletion, assignment). Adds the
 * volume's repository row once it has been looked up.
 */
public abstract class VolumeOperationOD extends DiskManagerOperation {

    /**
     * Null until the volume has been looked up; toString then prints null.
     */
    private StorageVolume cStorageVolume = null;

    protected VolumeOperationOD(DiskManagerOperationData pData) {
        super(pData);
    }

    protected VolumeOperationOD(VolumeOperationOD pCloneData) {
        super(pCloneData);
        // The clone refers to the same StorageVolume object as pCloneData.
        cStorageVolume = pCloneData.cStorageVolume;
    }

    public StorageVolume getStorageVolume() {
        return cStorageVolume;
    }

    public void setStorageVolume(StorageVolume pStorageVolume) {
        cStorageVolume = pStorageVolume;
    }

    @Override
    public String toString() {
        return super.toString() + "volume:" + cStorageVolume + ",";
    }
}
