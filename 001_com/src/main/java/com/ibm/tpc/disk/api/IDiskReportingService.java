package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCServerException;

import java.util.HashMap;

/** Reports over the storage subsystems, pools and volumes in the repository. */
public interface IDiskReportingService
{
    /** The external keys of the subsystems whose columns have the given values (all when empty). */
    String[] getStorageSubsystems(HashMap attributes) throws TPCServerException, InvalidParameterException;
}
