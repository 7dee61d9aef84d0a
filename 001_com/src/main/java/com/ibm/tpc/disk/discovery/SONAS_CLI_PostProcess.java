/*
 * Supplies the SONAS steps of its superclass's probe post-processing: parse sets the processor's
 * device model and feeds the CLI output through NAPI_DS_SVC_Parser, and dbPostProcess hands the
 * request and parameters to the logical disk update.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.collection.SONAS_LogicalDiskUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Map;

/** Post processing of a SONAS probe: its CLI output (comma separated sections) and the logical disk roll-up. */
public class SONAS_CLI_PostProcess extends NAPIProbePostProcess {

	public SONAS_CLI_PostProcess(String description, boolean isMainProcess) {
		super(description, isMainProcess);
	}

	@Override
	protected void parse(Reader pOutputFile, DiskCIMProcessor pDiskCIMProcessor, LogTraceHelper pLTH) throws DiscoveryException {
		// The model is set before the parser is created and run, so it is in place when the parser
		// passes data to the processor.
		pDiskCIMProcessor.setDeviceModel("NAPI_SONAS");
		NAPI_DS_SVC_Parser parser = new NAPI_DS_SVC_Parser(pDiskCIMProcessor);
		parser.setJobLogger(pLTH);
		// The reader is wrapped for line reading but is not closed here.
		parser.processOutputFile(new BufferedReader(pOutputFile));
	}

	@Override
	protected TPCResult dbPostProcess(Request pDiscoverRequest, Map pParameters) throws Exception {
		// A new update processor is made per call, and its result is returned unchanged.
		return new SONAS_LogicalDiskUpdatePostProcess().process(pDiscoverRequest, pParameters);
	}
}
