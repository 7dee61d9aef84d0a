/*
 * Parses the output of the DS8K command-line probe into the disk processor, then runs the database
 * post-processing chain for the probed subsystem. parse marks the processor with a fixed device
 * model and feeds the output through NAPI_DS_SVC_Parser. dbPostProcess runs a fixed sequence of
 * post-collection steps, each only while the previous result code is 0, and ends with the chunk
 * and disk history refresh. The first nonzero result stops the chain and is returned.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.disk.collection.BackendControllerUpdatePostProcess;
import com.ibm.tpc.disk.collection.DS8KCapabilityUpdatePostProcess;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.collection.ExtentUpdatePostProcess;
import com.ibm.tpc.disk.collection.IBMPostCollectionProcess;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.OverheadUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Map;

public class DS_CLI_PostProcess extends NAPIProbePostProcess {
	
  public DS_CLI_PostProcess(String description, boolean isMainProcess) {
    super(description, isMainProcess);
  }

  @Override
  protected void parse(Reader pOutputFile, DiskCIMProcessor pDiskCIMProcessor,
      LogTraceHelper pLTH) throws DiscoveryException {
    
	  // Set before the parser is created and run, so the processor already carries this model when
	  // the output is processed.
	  pDiskCIMProcessor.setDeviceModel("NAPI_DS8K"); 
	  
	  NAPI_DS_SVC_Parser parser = new NAPI_DS_SVC_Parser(pDiskCIMProcessor);
	  parser.setJobLogger(pLTH);
	  // The raw reader is wrapped in a BufferedReader before the output file is handed to the
	  // parser.
	  parser.processOutputFile(new BufferedReader(pOutputFile));
	  
  }

  /* the main db post process function */
  @Override
  protected TPCResult dbPostProcess(Request pDiscoverRequest, Map pParameters) throws Exception {
	    // Starts at rc 0 so the first step always runs. After that, a nonzero result skips every
	    // remaining step and is kept as the returned result.
	    TPCResult mResult = new TPCResult(0);

	    IBMPostCollectionProcess pIBMPostCollectionProcess = new IBMPostCollectionProcess();  
	    if (mResult.getRc() == 0) {
		    mResult = pIBMPostCollectionProcess.process(pDiscoverRequest, pParameters);
	    }
        
	    OverheadUpdatePostProcess pOverheadUpdatePostProcess = new OverheadUpdatePostProcess();  
	    if (mResult.getRc() == 0) {
		    mResult = pOverheadUpdatePostProcess.process(pDiscoverRequest, pParameters);
	    }
        
	    DS8KCapabilityUpdatePostProcess pDS8KCapabilityUpdatePostProcess = new DS8KCapabilityUpdatePostProcess();
	    if (mResult.getRc() == 0) {
	    	mResult = pDS8KCapabilityUpdatePostProcess.process(pDiscoverRequest, pParameters);
	    }
        
	    BackendControllerUpdatePostProcess pBackendControllerUpdatePostProcess = new BackendControllerUpdatePostProcess();  
	    if (mResult.getRc() == 0) {
		    mResult = pBackendControllerUpdatePostProcess.process(pDiscoverRequest, pParameters);
	    }
        
	    ExtentUpdatePostProcess pExtentUpdatePostProcess = new ExtentUpdatePostProcess();
	    if (mResult.getRc() == 0) {
	    	mResult = pExtentUpdatePostProcess.process(pDiscoverRequest, pParameters);
	    }
        
        ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
        if (mResult.getRc() == 0) {
        	mResult = pISAssignedGenericUpdatePostProcess.process(pDiscoverRequest, pParameters);
        }
        
	    StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();  
	    if (mResult.getRc() == 0) {
		    mResult = pStoragePoolUpdatePostProcess.process(pDiscoverRequest, pParameters);
	    }        
        
        // ssPostProcessing reports only true or false, so a failure becomes result code 1 here; on
        // success, the storage pool step's result is returned unchanged.
        ChunkAndDiskHistoryProcessing chunkproc = new ChunkAndDiskHistoryProcessing();
        if (mResult.getRc() == 0) {
			if (!chunkproc.ssPostProcessing(pParameters)) {
				mResult = new TPCResult(1);
			}
        }
        
        return mResult;
  }

}
