package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.AssignVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post Process instance for XIV volume assignment
 *
 */
public class XIVVolAssignmentPostProcess extends XIVCtrlPostProcess {

	/**
	 * Constructor
	 * @param pPostProcessData post process map
	 */
	public XIVVolAssignmentPostProcess(Map<String, Object> pPostProcessData){
		super(pPostProcessData);
	}
	
	/**
	 * Post Process method for the volume assignment operation
	 *
	 * @param ep					the external process object
	 * @param np					NAPI parser  
	 * @param pParameters			Map of data
	 * @param pResult				results of the operation
	 * @throws ParameterException 
	 */
	@Override
	protected void doPostProcess(BasicExternalProcess ep, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", //$NON-NLS-1$
				new Object[] {ep, np, pParameters, pResult});
		try{
			ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
			StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();
			
			//Update the isassigned by hosts property
			TPCResult result = pISAssignedGenericUpdatePostProcess.process(null, pParameters);
			// A non-zero return code aborts the post process before the pool update runs.
			if(result.getRc() != 0){
				throw new RuntimeException("ISAssigned post process failed");
			}
			// Runs only after the assignment flag update succeeded.
			result = pStoragePoolUpdatePostProcess.process(null, pParameters);
			if(result.getRc() != 0){
				throw new RuntimeException("StoragePoolUpdate post process failed");
			}
		}finally{
			// Trace exit runs even when either step throws.
			mLTH.exit(pResult);
		}
	}

	@Override
	protected ProvisioningResultProcessor getResultProcessor() {
		// Created once and then reused for every later call on this instance.
		if (resultProcessor == null)
			resultProcessor = new AssignVolumeResultProcessor();
		return resultProcessor;
	}
}
