package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.discovery.parser.NAPIProvisioningProcessor;
import com.ibm.tpc.discovery.parser.XIV_NAPI_Parser;
import com.ibm.tpc.disk.collection.XIVPostCollectionProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.NAPIControlPostProcessBase;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.interfaces.ParameterException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class XIVCtrlPostProcess extends NAPIControlPostProcessBase {

	public XIVCtrlPostProcess(Map<String,Object> pPostProcessData) {
		super(pPostProcessData);
	}
	
	/**
	 * The base class requires a method to get the provisioning result processor.
	 */
	@Override
	protected abstract ProvisioningResultProcessor getResultProcessor();
	
	
	/**
	 * Run collection processes to update the database 
	 */
	protected void doCommonPostProcess(HashMap pParameters) throws ParameterException, SQLException  {
		// Looks up the capability record for the device and CLI pair, and stores it under
		// "CAPABILITY" before running the common collection process.
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "XIVCtrlPostProcess", new Object[] {} );

        DBConnection dbConnection = null;
        try {
            dbConnection = ServiceUtils.getConnection();
            // fetch the capability data.
			XIVPostCollectionProcess pXivPostCollectionProcess = new XIVPostCollectionProcess();
			Napi2device napi2dev = new Napi2device();
			String deviceId = String.valueOf(pParameters.get("DEVICEID"));
			// DEVICEID and cli_id must be numeric text; a missing key becomes the string "null"
			// and throws NumberFormatException.
			int ssID = Integer.parseInt(deviceId);
			int napiID = Integer.parseInt(String.valueOf(pParameters.get("cli_id")));
			int capabID = -1;

			napi2dev.setDeviceId(ssID);
			napi2dev.setNapiId(napiID);
			// Both lookups fail with IllegalStateException when no row is found, so the collection
			// process never runs without capability data.
			if (!napi2dev.retrieve(dbConnection)) {
                throw new IllegalStateException("No napi2dev found");
            }
			capabID = napi2dev.getCapabilityId();

			CapabilityData capData = new CapabilityData();
            capData.setSubsystemId(ssID);
            capData.setCapabilityDataId(capabID);
            if (!capData.retrieve(dbConnection)) {
                throw new IllegalStateException("No capability id found for subsystem ID: " + ssID + " and capabilit ID: " + capabID);
            }
			
			pParameters.put("CAPABILITY", capData);
			
			// Run common NAPI collection processes
			pXivPostCollectionProcess.process(null, pParameters);
		}
		finally {
		    // The connection is closed even if a lookup throws; a close failure is only traced, so
		    // the original exception still propagates.
		    if ( dbConnection != null) {
		        try {
                    dbConnection.close();
                } catch (SQLException e) {
                    mLTH.traceError("Exception while closing the database connection: ", e);
                }
		    }
			mLTH.exit(null);
		}

	}
	/**
	 * Gets the CLI ID from the control EP which knows the cli ID.
	 */
	@Override
	public Integer getCliId(BasicExternalProcess ep) {
		// Both accessors cast the process to XIVControlExternalProcess and throw
		// ClassCastException for any other type.
		XIVControlExternalProcess xEp = (XIVControlExternalProcess) ep;
		return xEp.getNAPICliId();
	}
	/**
	 * Get the IP from the control EP which knows the IP
	 */
	@Override
	public String getNAPIIP(BasicExternalProcess ep) {
		XIVControlExternalProcess xEp = (XIVControlExternalProcess) ep;
		return xEp.getNAPIIP();
	}
	@Override
	public String getDeviceModel() {
		return "NAPI_XIV";		
	}
	
	/**
	 * The parse-and-load must be done differently for provisioning commands.
	 * This class registers the result processor before parsing,
	 * so that subclasses only have to worry about the result processor.
	 */
	protected ArrayList<MapperResult> parseAndPersist(NAPIProcessor np, String outFile) throws FileNotFoundException, DiscoveryException{
		//Do parsing how it is done for Discovery, then do the loading how it is done for provisioning. 
		 XIV_NAPI_Parser parser = new XIV_NAPI_Parser(np);
		 // np must be a NAPIProvisioningProcessor. The result processor is registered before
		 // parsing so it receives the parsed results.
		 NAPIProvisioningProcessor npp = (NAPIProvisioningProcessor)np;
		 if(resultProcessor != null){
			 npp.addProvisioningResultProcessor(resultProcessor);
		 }

		// The reader is not closed here. The method always returns an empty list, since results go
		// through the result processor instead.
		FileReader outputFile = new FileReader(outFile);
		parser.parseAndPersist(new BufferedReader(outputFile));
		
		return new ArrayList<MapperResult>();
	}
	
	/**
	 * doPostProcess is a no-op for XIV.
	 */ 
	@Override
	protected void doPostProcess(BasicExternalProcess xivEp, NAPIProcessor np,
			HashMap pParameters, List<TPCAsyncResult> pResult)
			throws ParameterException, SQLException {
		//no op
		
	}
	@Override
	protected void doPartialPostProcess(BasicExternalProcess pEp, Token pToken,
			HashMap<String, Object> pParameters, List<TPCAsyncResult> results)
	throws Exception {}

}
