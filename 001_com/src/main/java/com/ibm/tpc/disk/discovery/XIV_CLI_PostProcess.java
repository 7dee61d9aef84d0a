package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.collection.XIVPostCollectionProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Map;

/** Post processing of an XIV probe: its CLI output (through the NAPI_XIV mappers) and the subsystem roll-ups. */
public class XIV_CLI_PostProcess extends NAPIProbePostProcess {

	public XIV_CLI_PostProcess(String description, boolean isMainProcess) {
		super(description, isMainProcess);
	}

	@Override
	protected void parse(Reader pOutputFile, DiskCIMProcessor pDiskCIMProcessor, LogTraceHelper pLTH) throws DiscoveryException {
		// The XIV model is set on the processor before parsing, as the SONAS post process does
		// with its own model.
		pDiskCIMProcessor.setDeviceModel("NAPI_XIV");
		// as XIV_NAPI_Parser.parseAndPersist does (its constructor takes only the provisioning NAPIProcessor)
		NAPI_DS_SVC_Parser parser = new NAPI_DS_SVC_Parser(pDiskCIMProcessor);
		parser.setJobLogger(pLTH);
		parser.processOutputFile(new BufferedReader(pOutputFile));
	}

	@Override
	protected TPCResult dbPostProcess(Request pDiscoverRequest, Map pParameters) throws Exception {
		// each step runs only while the result code is 0
		TPCResult mResult = new XIVPostCollectionProcess().process(pDiscoverRequest, pParameters);
		if (mResult.getRc() == 0) {
			mResult = new ISAssignedGenericUpdatePostProcess().process(pDiscoverRequest, pParameters);
		}
		if (mResult.getRc() == 0) {
			mResult = new StoragePoolUpdatePostProcess().process(pDiscoverRequest, pParameters);
		}
		// The result is the last step that ran, so a failing step's result is what the caller
		// gets.
		return mResult;
	}
}
