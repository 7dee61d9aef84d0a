package com.ibm.tpc.tape.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;

/** Management of tape libraries: removing them (by name and name format) from the repository. */
public interface ITapeManagementService {
	/**
	 * IDs are in the "name+nameFormat" form that getTapeLibraries returns.
	 */
	TPCResult[] deleteTapeLibraries(String[] pTapeLibIDs) throws TPCServerException, InvalidParameterException,
			MissingParameterException;
}
