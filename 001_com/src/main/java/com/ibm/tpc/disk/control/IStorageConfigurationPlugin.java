package com.ibm.tpc.disk.control;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.CreateStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.DeleteStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ModifyStoragePoolParameter;

/**
 * Configuration of one storage subsystem through its CIM agent; the storage subsystem controller
 * runs each call as a subjob and takes its result (one sub result per volume or mapping).
 */
public interface IStorageConfigurationPlugin {

    /**
     * Creates the volumes of the parameter; a failure comes back in the result's sub results and
     * return exception.
     */
    TPCAsyncResult createStorageVolumes(CreateStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException;

    TPCAsyncResult deleteStorageVolumes(DeleteStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException;

    /**
     * Maps every volume of the parameter to every WWPN; pairs not mapped after a failure get
     * failed sub results.
     */
    TPCAsyncResult assignStorageVolumesToWWPNs(AssignStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException;

    /**
     * Takes the access away again; the mapping mode decides whether the volumes are also detached.
     */
    TPCAsyncResult unassignStorageVolumesFromWWPNs(AssignmentParameter pParams) throws NotAvailableException, TPCServerException;

    /**
     * Only adds extents; a pool that asks to remove extents fails.
     */
    TPCAsyncResult modifyStoragePoolSize(ModifyStoragePoolParameter pParams) throws NotAvailableException, TPCServerException;
}
