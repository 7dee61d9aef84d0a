/*
 * Declares the operations specific to SAN Volume Controllers, which IDiskManagerService inherits:
 * creating virtual disks, splitting a copy off a virtual disk, and changing one. The array
 * overloads take arrays of sizes, group IDs and names alongside single format, virtualization type
 * and I/O group settings. The list forms take SVCVolModificationData objects instead.
 */
package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;

import java.util.List;

/** Configuration operations only SAN Volume Controllers have (virtual disks and their copies). */
public interface IDiskSVCConfigurationService
{
    TPCAsyncResult createSVCVDisks(long[] sizes, String[] svcMDiskGroupIDs, String[] svcVDiskNames, boolean formatOnCreate, int virtualizationType,
                                   int ioGroup, String[] svcMDiskIDs)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Adds thin provisioning arrays (real, warning and grain sizes), while autoexpand is one flag
     * for every disk of the call; SVCVolModificationData holds each of these per volume.
     */
    TPCAsyncResult createSVCVDisks(long[] sizes, String[] svcMDiskGroupIDs, String[] svcVDiskNames, boolean formatOnCreate, int virtualizationType,
                                   int ioGroup, String[] svcMDiskIDs, long[] realSizes, short[] warningSizes, boolean autoexpand, short[] grainSizes)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult splitCopyFromVDisk(List<SVCVolModificationData> opData)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult changeVDisk(List<SVCVolModificationData> opData)
        throws TPCServerException, InvalidParameterException, MissingParameterException;
}
