package com.ibm.tpc.tape.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;

/** Collection of tape library data: discovery through CIM object managers, and probes (type 2 basic, 3 detailed). */
public interface ITapeCollectionService {
	/**
	 * Both calls return a TPCAsyncResult rather than the collected data.
	 */
	TPCAsyncResult discoverTapeLibraries(String[] pCimomIDs) throws TPCServerException, InvalidParameterException,
			MissingParameterException;

	/**
	 * pCollectionType is 2 for basic and 3 for detailed. IDs are in the "name+nameFormat" form.
	 */
	TPCAsyncResult probeTapeLibraries(String[] pTapeLibIDs, int pCollectionType) throws TPCServerException,
			InvalidParameterException, MissingParameterException;
}
