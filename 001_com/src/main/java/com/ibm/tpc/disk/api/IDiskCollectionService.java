package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;

/** Data collection (probes) of storage subsystems. */
public interface IDiskCollectionService
{
    /** Starts a probe of the subsystems (external keys) of the given collection type. */
    TPCAsyncResult probeStorageSubsystems(String[] subsystemIDs, Integer collectionType)
        throws TPCServerException, InvalidParameterException, MissingParameterException;
}
