package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;

/** Management of the storage subsystems the disk manager knows. */
public interface IDiskManagamentService
{
    /**
     * Removes the subsystems (external keys) and their data from the repository; checkRM false
     * skips the check for active replication sessions. One result per subsystem.
     */
    TPCResult[] deleteStorageSubsystems(String[] subsystemIDs, boolean checkRM)
        throws TPCServerException, InvalidParameterException, MissingParameterException;
}
