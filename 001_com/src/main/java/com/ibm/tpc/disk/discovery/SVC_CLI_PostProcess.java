/*
 * Post-processes an SVC NAPI probe. parse sets the device model to "NAPI_SVC" and hands the probe
 * output to NAPI_DS_SVC_Parser. dbPostProcess then runs a fixed chain of database update steps.
 * Each step runs only while the current result code is 0, so the first failing step skips all
 * later ones and its result is returned.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.SVCBackendControllerUpdatePostProcess;
import com.ibm.tpc.disk.collection.SVCExtentUpdatePostProcess;
import com.ibm.tpc.disk.collection.SVCOverheadUpdatePostProcess;
import com.ibm.tpc.disk.collection.SVCPrimordialPoolUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.collection.SvcPostCollectionProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Map;

public class SVC_CLI_PostProcess extends NAPIProbePostProcess {

	public SVC_CLI_PostProcess(String description, boolean isMainProcess) {
		super(description, isMainProcess);
	}
	
	@Override
	public void parse(Reader pOutputFile, DiskCIMProcessor pDiskCIMProcessor, LogTraceHelper pLTH) throws com.ibm.tpc.discovery.interfaces.DiscoveryException {
		// The model is set before the parser is built, because the parser works on the same
		// processor.
		pDiskCIMProcessor.setDeviceModel("NAPI_SVC");
		NAPI_DS_SVC_Parser parser = new NAPI_DS_SVC_Parser(pDiskCIMProcessor);
		parser.setJobLogger(pLTH);
		// The raw reader is wrapped for line reading, and the processor's known cluster is passed
		// along.
		parser.processOutputFile(new BufferedReader(pOutputFile), pDiskCIMProcessor.getKnownCluster());
	}
	
	@Override
	public TPCResult dbPostProcess(Request pDiscoverRequest, Map pParameters) throws Exception {
		// Code 0 lets the chain start; the first step then replaces it.
		TPCResult mResult = new TPCResult(0);

		SvcPostCollectionProcess pSvcPostCollectionProcess = new SvcPostCollectionProcess();
		// Its result is checked like every later step.
		mResult = pSvcPostCollectionProcess.process(pDiscoverRequest, pParameters);

		if (mResult.getRc() == 0) {
		// Runs only if the collection step returned code 0.
		SVCBackendControllerUpdatePostProcess pSVCBackendControllerUpdatePostProcess = new SVCBackendControllerUpdatePostProcess();
			mResult = pSVCBackendControllerUpdatePostProcess.process(pDiscoverRequest, pParameters);
		}

		if (mResult.getRc() == 0) {
		SVCExtentUpdatePostProcess pSVCExtentUpdatePostProcess = new SVCExtentUpdatePostProcess();
			mResult = pSVCExtentUpdatePostProcess.process(pDiscoverRequest, pParameters);
		}

		if (mResult.getRc() == 0) {
		ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
			mResult = pISAssignedGenericUpdatePostProcess.process(pDiscoverRequest, pParameters);
		}

		// StoragePoolUpdatePostProcess - RUN AFTER ISAssignedGenericUpdatePostProcess
		if (mResult.getRc() == 0) {
		StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();
			mResult = pStoragePoolUpdatePostProcess.process(pDiscoverRequest, pParameters);
		}

		// Run Primordial Pool Update Post Process AFTER ISAssignedGenericUpdatePostProcess
		if (mResult.getRc() == 0) {
			// The pool updates run after the assigned-generic step, as the comments above require.
			SVCPrimordialPoolUpdatePostProcess pSVCPrimordialStoragePoolUpdatePostProcess = new SVCPrimordialPoolUpdatePostProcess();
			mResult = pSVCPrimordialStoragePoolUpdatePostProcess.process(pDiscoverRequest, pParameters);
		}

		// Call ChunkAndDiskHistoryProcessing for the subsystem post processing
		ChunkAndDiskHistoryProcessing chunkproc = new ChunkAndDiskHistoryProcessing();
                // ssPostProcessing returns a boolean rather than a TPCResult, so false is mapped
                // to code 1 to stop the steps after it.
                if (mResult.getRc() == 0) {
                    if (!chunkproc.ssPostProcessing(pParameters))
                    {
                        mResult = new TPCResult(1); // Set error if failed
                    } 
                }
                
		if (mResult.getRc() == 0) {
		SVCOverheadUpdatePostProcess pSVCOverheadUpdatePostProcess = new SVCOverheadUpdatePostProcess();
			mResult = pSVCOverheadUpdatePostProcess.process(pDiscoverRequest, pParameters);
		}
                
		// Calculate read I/O capability for the subsystem
                if (mResult.getRc() == 0) {
                    // SUBSYSTEMID must hold a String; the read I/O calculation returns nothing
                    // that changes mResult.
                    String subSystemId = (String)pParameters.get("SUBSYSTEMID");
                    chunkproc.CalculateSVCReadIOCapability(subSystemId);                    
                }
		// Holds the code of the last step that ran, or code 1 from the chunk and disk history
		// step.
		return mResult;
	}
	
}
