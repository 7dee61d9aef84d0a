/*
 * Post-processes IFS CLI output by handing it first to an SVC post-process and then to a SONAS
 * post-process. process must run first, because it reads the external process and NAPI from the
 * parameter map and parse and dbPostProcess depend on them. parse gives the supplied reader to the
 * SVC parser and opens a new reader on the process output file for the SONAS parser. Database work
 * runs SVC, then SONAS, then an IFS type update, stopping at the first nonzero return code.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.collection.IFS_TypeUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.interfaces.ParameterException;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class IFS_CLI_PostProcess extends NAPIProbePostProcess
{
	private SONAS_CLI_PostProcess sonasPostProcess = null;
	private SVC_CLI_PostProcess svcPostProcess = null;
	BasicExternalProcess mExtProbeProcess = null;
	NAPI mNapi = null;
	
	public IFS_CLI_PostProcess(String description, boolean isMainProcess) {
		super(description, isMainProcess);
		svcPostProcess = new SVC_CLI_PostProcess(description, isMainProcess);
		sonasPostProcess = new SONAS_CLI_PostProcess(description, isMainProcess);
	}

	@Override
	protected void parse(Reader pOutputFile, DiskCIMProcessor pDiskCIMProcessor, LogTraceHelper pLTH) 
		throws com.ibm.tpc.discovery.interfaces.DiscoveryException {
		
		try {
			
	        svcPostProcess.parse(pOutputFile, pDiskCIMProcessor, pLTH);
	        
	        // A fresh reader on the same output file is opened for the SONAS parser;
	        // mExtProbeProcess must already have been set by process.
	        Reader outputFile = ExternalProcessMgr.getInstance().openFileForCharacterRead(mExtProbeProcess, mExtProbeProcess.getOutputFilename());
	        sonasPostProcess.parse(outputFile, pDiskCIMProcessor, pLTH);
		} catch (IOException e) {
			throw new com.ibm.tpc.discovery.interfaces.DiscoveryException(e);
		}
	}

	@Override
	protected TPCResult dbPostProcess(Request pDiscoverRequest, Map pParameters)
			throws Exception {
		// Starting at rc 0 means a non-probe operation skips the SVC and SONAS steps and goes
		// straight to the type update.
		TPCResult mResult = new TPCResult(0);
		if ((mExtProbeProcess != null) && (mExtProbeProcess.getOperation() != null) &&
			(mExtProbeProcess.getOperation().equals("probe"))) {
			
			mResult = svcPostProcess.dbPostProcess(pDiscoverRequest, pParameters);
			if(mResult.getRc() == 0) {
				mResult = sonasPostProcess.dbPostProcess(pDiscoverRequest, pParameters);
			}
		}
		
		if(mResult.getRc() == 0) {
			IFS_TypeUpdatePostProcess pTypeUpdateProcess = new IFS_TypeUpdatePostProcess();
			mResult = pTypeUpdateProcess.process(pDiscoverRequest, pParameters);
		}
		return mResult;
	}
	
	
	@Override
	public TPCResult process(Request pDiscoveryRequest, Map pParameters) throws ParameterException, Exception {
		mExtProbeProcess = (BasicExternalProcess)pParameters.get("ExternalProcess");
		mNapi = (NAPI)pParameters.get("NAPI");
		TPCResult res = super.process(pDiscoveryRequest, pParameters);
		
		// For a discovery, a successful superclass run is followed here by dbPostProcess, which
		// then runs only the IFS type update.
		if ((res.getRc() == 0) && (mExtProbeProcess != null) && (mExtProbeProcess.getOperation() != null) &&
			(mExtProbeProcess.getOperation().equals("discovery"))) {
			// don't forget post processing
			res =  dbPostProcess(pDiscoveryRequest, pParameters);
		}
		return res;
	}
}
