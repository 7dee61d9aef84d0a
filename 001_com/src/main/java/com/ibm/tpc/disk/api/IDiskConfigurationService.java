/*
 * Declares the provisioning operations of the disk manager, which IDiskManagerService inherits:
 * creating, deleting and resizing volumes, assigning and unassigning volumes to host WWPNs, and
 * changing the extents of a pool. Most operations come in two overloads, one taking arrays of IDs
 * and values and one taking a list of data objects (VolumeModificationData, VolumeAssignmentData,
 * PoolModificationData) that hold the values per entry. Every method returns a TPCAsyncResult
 * rather than a finished outcome.
 */
package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;

import java.util.HashMap;
import java.util.List;

/** Configuration (provisioning) of storage subsystems: volumes, pools, assignments. */
public interface IDiskConfigurationService
{
    TPCAsyncResult createStorageVolumes(long[] sizes, String[] storagePoolIDs, String[] volumeNames, HashMap goal)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The list may hold SVCVolModificationData entries, since that class extends
     * VolumeModificationData and adds controller values such as I/O group and thin provisioning.
     */
    TPCAsyncResult createStorageVolumes(List<VolumeModificationData> opData)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult deleteStorageVolumes(String[] storageVolumeIDs)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The volumes, ports, device numbers, host WWPNs, host names and activities are passed as
     * arrays. The host type, its description and force are single values for the whole call.
     */
    TPCAsyncResult assignStorageVolumesToWWPNs(String[] storageVolumeIDs, String[] subsystemPortIDs, String[] deviceNumbers, String[] hostWWPNs,
                                               int hostType, String hostTypeDescription, String[] hostNames, String[] activities, boolean force)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult assignStorageVolumesToWWPNs(List<VolumeAssignmentData> opData)
        throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Of the three unassign overloads, only this one and the list form carry an unassign mode:
     * here as an int, in VolumeAssignmentData as an UnassignMode per entry.
     */
    TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] storageVolumeIDs, String[] hostWWPNs, int unMappingMode, boolean force)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] storageVolumeIDs, String[] hostWWPNs, boolean force)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult unassignStorageVolumesFromWWPNs(List<VolumeAssignmentData> opData)
        throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult modifyStoragePoolSize(String storagePoolID, String[] storageExtentIDsToAdd, String[] storageExtentIDsToRemove)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult modifyStoragePoolSize(List<PoolModificationData> opData)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult modifyStorageVolumeSize(String storageVolumeID, long newSize)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult modifyStorageVolumeSize(List<VolumeModificationData> opData)
        throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;
}
