package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.List;

/**
 * How one control operation runs on one kind of native device: the external process that does
 * it, the post process that reads its result and the number of subjobs it reports.
 */
public interface IDiskControlOpStrategy {

    /**
     * Builds the external process that runs all given operations on one subsystem.
     */
    BasicExternalProcess prepareEPExecution(Token pToken, Integer pSubsystemAutoId, List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException;

    INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> pOpData);

    /**
     * The number of subjobs the given operations report.
     */
    int getNumberOfSubJobs(List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The device types and operations served, for example DS8K and VOL_CREATE for volume creation.
     */
    List<StorageSubsystemType> getSupportedTypes();

    List<DiskManagerConstants.ControlOperation> getSupportedOps();

    /**
     * The concrete subsystem type this strategy instance works for.
     */
    void setStorageSubsystemType(StorageSubsystemType pType);
}
