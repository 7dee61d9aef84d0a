/*
 * Runs the inherited overhead update for SVC collections: each process call hands its request and
 * parameters to processOverhead and returns that result unchanged.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.Map;

/**
 * Runs the overhead update post processing for SVC collections.
 */
public class SVCOverheadUpdatePostProcess extends OverheadUpdatePostProcess {
	
	/**
	 * Constructs a SVCOverheadUpdatePostProcess
	 */
	public SVCOverheadUpdatePostProcess() {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "SvcPostCollectionProcess", null); //$NON-NLS-1$
		mLTH.exit(null);
	}


	@Override
	@SuppressWarnings("unchecked") //$NON-NLS-1$
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException {
		LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters }); //$NON-NLS-1$
		// This failure code 1 never reaches the caller, because the next line always replaces it
		// with what processOverhead returns; if that call throws, the exception propagates
		// instead.
		TPCResult mReturn = new TPCResult(1);
		mReturn = processOverhead(pRequest, pParameters);
		return mReturn;
	}
}
