package com.ibm.tpc.tape.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCServerException;

/** The tape manager service: collection and management of tape libraries, and the libraries known. */
public interface ITapeManagerService extends ITapeCollectionService, ITapeManagementService {
	/**
	 * Every known library, each as "name+nameFormat".
	 */
	String[] getTapeLibraries() throws TPCServerException, InvalidParameterException;
}
