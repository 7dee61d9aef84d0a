/*
 * Waits for an external provisioning subjob to finish, then turns its status and output file into
 * TPCAsyncResult objects. process points the job log at the subjob's message file during the wait,
 * restores the log, and calls handleSubJobResult. handleSubJobResult reads the subsystem's name,
 * key and serial number from the database, records online or missing state, runs the output file
 * through a NAPIProcessor via the subclass's parseAndPersist, and gathers results from an optional
 * result processor. Subclasses supply the device model and parsing, and may override hooks that
 * run in the order doCommonPostProcess, doPostProcess, finalizeResults. cPostProcessData is shared
 * state: it seeds a thread-local mapper cache and backs the lazily created maps returned by the
 * public getters.
 */
package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.helper.ExternalJobLogHelper;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.discovery.parser.NAPIProvisioningProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.interfaces.ParameterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class NAPIControlPostProcessBase implements
		INAPIControlPostProcess {

	/**
	 * Key under which handleSubJobResult stores the parsed MapperResult list; it is absent when
	 * parsing was skipped, so hooks reading it must allow null.
	 */
	protected static final String MAPPER_RESULT_KEY = "MAPPER_RESULT";

	public NAPIControlPostProcessBase(Map<String, Object> pPostProcessData) {
		setPostProcessData(pPostProcessData);
	}

	/**
	 * Assigned in handleSubJobResult from getResultProcessor; when it stays null, results start as
	 * an empty list.
	 */
	@SuppressWarnings("rawtypes")
	protected ProvisioningResultProcessor resultProcessor = null;
	/**
	 * Holds the caller's map itself, so values put here by handleSubJobResult and the lazy getters
	 * are visible to whoever passed it in.
	 */
	protected Map<String,Object> cPostProcessData;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.tpc.disk.control.napi.INAPIControlPostProcess#process(com.ibm
	 * .tpc.epm.impl.BasicExternalProcess, com.ibm.tpc.control.data.Token)
	 */
	@SuppressWarnings("rawtypes")
	public TPCAsyncResult[] process(BasicExternalProcess pEP, Token pToken) {
		LogTraceHelper mLTH = LogTraceHelper.entry(pToken, this, "process", new Object[] { pEP, pToken });
		TPCAsyncResult[] mResult = null;
		String mJobLogPath;
		
		try {
			//Block on completion of external process
			mLTH.traceInfo("Waiting for completion of subjob " + pEP.getJobId() + "/" + pEP.getSubJobId());
			//Set up log swapping
			
			String mExtJobLogPath = pEP.getWorkingDir() + File.separator + pEP.getLogMessagesFilename();
			// The path returned here is passed back to swapJobLog after the wait to restore the
			// original log; when it is null the restore is skipped.
			mJobLogPath = ExternalJobLogHelper.swapJobLog(pToken, mExtJobLogPath);

			
			//Block on completion
			ExternalProcessCoordinator.waitOnEP(pEP);
			
			//update job log with messages created by EP
			ExternalJobLogHelper.updateLocalJobLog(pEP, mJobLogPath, mLTH);

			//Restore original log
			if (mJobLogPath != null)
				ExternalJobLogHelper.swapJobLog(pToken, mJobLogPath);
			
			//Handle results
			mLTH.traceInfo("Processing result of subjob " + pEP.getJobId() + "/" + pEP.getSubJobId());
			mResult = handleSubJobResult(pEP, pToken);
			//deregister EP
			ExternalProcessCoordinator.deregisterEP(pEP);
			
			// The trace lists every element, marking null entries, and the array is returned
			// unchanged.
			if (mResult == null) {
				mLTH.traceInfo("Received a null TPCAsyncResult result object.");
			} else {			
				mLTH.traceInfo("Received a TPCAsyncResult array of size: " + mResult.length);
				mLTH.traceInfo("------------------------------------------------------------");
				for (int i = 0; i < mResult.length; i++) {
					if (mResult[i] == null) {
						mLTH.traceInfo(i + ") value is null!");
					} else {
						mLTH.traceInfo(i + ") " + mResult[i].toString());
					}
				}
				mLTH.traceInfo("------------------------------------------------------------");
			}

			return mResult;
		} finally {
			mLTH.exit(mResult);
		}
	}

	public void setPostProcessData(Map<String, Object> pPostProcessData) {
		cPostProcessData = pPostProcessData;
	}

	// This method processes a previously created output file of the subjob.
	@SuppressWarnings("unchecked")
	protected TPCAsyncResult[] handleSubJobResult(BasicExternalProcess pEp, Token pToken)  { 

		// Processing errors from the database lookup, parsing or hooks are caught and appended to
		// the list as an error result, so the caller still gets an array.
		LogTraceHelper mLTH = LogTraceHelper.entry(pToken, this, "handleSubJobResult", new Object[] { pEp, pToken });
		List<TPCAsyncResult> mResults = null;

		NAPIProcessor np = null;
		
		pEp.getOperation();
		
		// The same scan ID is passed to np.start and np.stop, so it must not change between them.
		String scanID = "IV1:" + getNAPIIP(pEp);

		try {

			HashMap<String,Object> pParameters = new HashMap<String,Object>();

			int ssID = pEp.getDeviceID();
			String subsystemId  = String.valueOf(ssID);
			// Fills ref_system_name, SUBSYSTEMID and ref_serial_num, or throws
			// IllegalStateException, which the catch below turns into an error result.
			getStorageSubsystemKey(ssID, pParameters);

			pParameters.put("DEVICEID", subsystemId);
			cPostProcessData.put("ref_toplevelsystem_id", subsystemId);
			
			String serialNumber = (String)pParameters.get("ref_serial_num");			
			if ( (serialNumber != null) && (serialNumber.length() > 0))
				cPostProcessData.put("ref_serial_num", serialNumber );	

			// Copies the post-process data, including the subsystem ID and serial number just
			// added, into the thread-local mapper cache; the finally block clears the cache so it
			// does not carry into later work on the same thread.
			DBAttributeMapper.getThreadLocalCache().putAll(cPostProcessData);

			pParameters.put("cli_id", getCliId(pEp));
			
			EPStatus pEPStatus = pEp.getStatus();
			boolean fullSuccess = false;
			EPStatus.Status st = null;
			// Only a SUCCESS status marks the subsystem online and makes parsing unconditional;
			// any other status is traced as an error.
			if ((st = pEPStatus.getStatus()).compareTo(EPStatus.SUCCESS) == 0) { //ALL OK!
				
				mLTH.logMsg("HWNEP0019I", new Object[] { pEp.getDeviceName() == null ? pParameters.get("ref_system_name") :  pEp.getDeviceName() });
				fullSuccess = true;
				String mSubsystemID = (String) pParameters.get("DEVICEID");
	
				NAPIProcessor.markSubsystemOnline(mSubsystemID);
			}
			else {
			    mLTH.traceError("External subjob " + pEp.getJobId() + "/" + pEp.getSubJobId() + " failed with status: " + st, null);
			    int epErrorCode = pEPStatus.getProgress();
			    // A progress value of -100 on failure marks the subsystem missing; if marking
			    // fails, the error is only traced and processing continues.
			    if (epErrorCode == -100)
			    {
			    	String devId = (String) pParameters.get("DEVICEID");
			    	try {
			    		NAPIProcessor.markSubsystemMissing(devId);
			    	}catch (Exception e) {
			    		mLTH.traceError("Unable to mark subsystem with autoID of " + devId + " as missing.",e);	
			    	}
			    }
			}

			//Run output file through NAPIProcessor
			if (pToken != null)
				np = getProcessor(scanID, Integer.parseInt(pToken.getJobId()), pToken);
			else
				np = getProcessor(scanID, Integer.parseInt(pEp.getSubJobId()), pToken);
			// np was created above with the token's job ID, or with the subjob ID when there is no
			// token; a non-numeric ID throws NumberFormatException, which is caught below as an
			// error result.
			np.setDeviceModel(getDeviceModel());
			if (cPostProcessData.get("NAPI_DEVICETYPE") != null)
				np.setDeviceType(cPostProcessData.get("NAPI_DEVICETYPE").toString());
			
			np.start(scanID, pEp.getDeviceID());
			String outputFileName = pEp.getWorkingDir() + File.separator + pEp.getOutputFilename();

			resultProcessor =  getResultProcessor();
			
			if (fullSuccess || new File(outputFileName).exists()) {	// Continue only if full success or if output file exists. Otherwise no point.
				// Example: a failed subjob that still wrote its output file is parsed; one that
				// failed without a file skips parsing, and MAPPER_RESULT_KEY is never set.
				ArrayList<MapperResult> mapperResult = parseAndPersist(np, outputFileName);
				pParameters.put(MAPPER_RESULT_KEY, mapperResult);
			}
				
			if (resultProcessor != null) { // if resultProcessor is set, get results from it
					// The system name comes from the database lookup above; the name format is 0
					// unless getNameFormat is overridden.
					String systemName = (String) MapperUtilities.retrieveKey("ref_system_name", pParameters);		
					short nameFormat = getNameFormat();
					mResults = resultProcessor.getResults(pEp, pToken, systemName, nameFormat);
			} else
				mResults = new ArrayList<TPCAsyncResult>();

			// Hooks run after the result list exists, so doPostProcess can add to it or change its
			// elements.
			doCommonPostProcess(pParameters);	
			doPostProcess(pEp, np, pParameters, mResults);
			
			//do final adjustments to successful results
			finalizeResults(mResults);

			
		} catch (Exception e) {
			//Wrap any errors in an exception thrown as result
			mLTH.traceError("Error while processing output file/post processing", e);
			// The error result carries message HWNEP0134E with the exception text, return code
			// 10016 and status 0. It is appended after any results already collected, or to a new
			// list.
			mLTH.logMsg("HWNEP0134E", new Object[] { e.getMessage() });
			TPCMessage mMessage = new TPCMessage("HWNEP0134E", new String[] {e.getMessage()});
			TPCAsyncResult mErrResult = new TPCAsyncResult();
			mErrResult.setTPCMessage(mMessage);
			mErrResult.setRc(10016);
			mErrResult.setReturnException(DiskMessageHelper.getTPCServerException("HWNEP0134E", new String[] {e.getMessage()}, mLTH));
			mErrResult.setStatus(0);
			if (mResults == null)
				mResults = new ArrayList<TPCAsyncResult>();
			mResults.add(mErrResult);
		} finally {
			// Cleanup runs on every path; the processor is stopped and its connection closed only
			// if it was created, so a failure in the database lookup skips this.
			DBAttributeMapper.clearThreadLocalCache();
			if (np != null && scanID != null) {
				np.stop(true, scanID);
				np.closeDbConnection();
			}
			mLTH.exit(mResults);
		}

		return mResults.toArray(new TPCAsyncResult[mResults.size()]);

	}

	/**
	 * Looks up the name, external key and serial number of the given subsystem in t_res_storage_subsystem.
	 * 
	 * @param ssId <code>int</code> subsystem id of the subsystem being processed. 
	 * @param pParameters <code>HashMap</code> map which stores the retrieved name, key and serial number 
	 * 
	 * @throws SQLException if any occurred while accessing the database
	 */
	private void getStorageSubsystemKey(int ssId, HashMap pParameters) throws SQLException {
		
		// The key stored later comes from ExternalKeyConverter applied to a StorageSubsystem built
		// from the ID, name and name format; the serial number is stored as read and may be null.
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageSubsystem", new Object[] { ssId });
		
		final String SELECT_SS = "select name, name_format, serial_number " +
				" from t_res_storage_subsystem ss where ss.subsystem_id = ? ";

		DBConnection dbConnection = null;
		DBPreparedStatement ps   = null;
		DBResultSet         rs   = null;
		boolean found = false;
		try {
			dbConnection = ServiceUtils.getConnection();
			ps = dbConnection.prepareStatement(SELECT_SS);
			ps.setInt(1, ssId);
			rs = ps.executeQuery();

			// Only the first matching row is used; a null name or null key throws inside the try,
			// and the finally block still closes resources.
			if (rs.next()) {
				StorageSubsystem subsystem = new StorageSubsystem();
				subsystem.setSubsystemId(ssId);
				String name = rs.getString(1);
				subsystem.setName(name);
				subsystem.setNameFormat(rs.getShort(2));
				String serialNum = rs.getString(3);
				
				//Return subsystem key
				Object storageSubsystemKey = ExternalKeyConverter.getStorageSubsystemKey(subsystem);
					
				if (name == null || storageSubsystemKey == null)
					throw new IllegalStateException("No storage subsystem found for subsystem ID: " + ssId);
				found = true;
				pParameters.put("ref_system_name", name);
				pParameters.put("SUBSYSTEMID", storageSubsystemKey);
				pParameters.put("ref_serial_num", serialNum);
			}

		} finally {
			// Failures closing the result set and statement are swallowed so the connection close
			// and trace exit still run.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ignore) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ignore) {
				}
			}
			if (dbConnection != null) {
				try {
					dbConnection.close();
				} catch (SQLException e) {
					mLTH.traceError("Exception while closing the database connection: ",e);	
				}
			}
			mLTH.exit(found);
		}
		
		// Checked after cleanup, so a missing row also releases the connection before the
		// exception propagates.
		if (!found)
			throw new IllegalStateException("No storage subsystem found for subsystem ID: " + ssId);
	}

	/*
	 * Default implementation returns null
	 */
	protected String getNAPIIP(BasicExternalProcess ep) {
		
		// Subclasses override to supply the suffix of the scan ID built in handleSubJobResult.
		return null;
	}
	
	/*
	 * Default implementation returns null
	 */
	protected Integer getCliId(BasicExternalProcess ep){
		// The value is stored under cli_id in the parameter map.
		return null;
	}
	
	//Default implementation returns 0
	protected short getNameFormat(){
		// Passed to the result processor's getResults together with the system name.
		return 0;
	}

	/**
	 * Override to return the correct total storage subsystem device model supported by the NAPI driver
	 * @return Device Model string
	 */
	protected abstract String getDeviceModel();

	//allow overriding of result processor instantiation
	protected ProvisioningResultProcessor getResultProcessor() {return resultProcessor;}
	
	//default impls of post processing methods
	
	/**
	 * Some action required on post processing. Default implementation is a no-op
	 * @param svcEp
	 * @param np
	 * @param pParameters
	 * @param pResult
	 * @throws ParameterException 
	 * @throws SQLException 
	 */
	@SuppressWarnings("rawtypes")
	protected void doPostProcess(BasicExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException, SQLException  {
		//Do nothing
	}
	
	@SuppressWarnings({ "rawtypes" })
	protected void doCommonPostProcess(HashMap pParameters) throws ParameterException, SQLException  {
		//Do nothing
	}

	//Overridable parser and persist methods
	protected abstract ArrayList<MapperResult> parseAndPersist(NAPIProcessor np, String pOutputFileName) throws FileNotFoundException, DiscoveryException;
	
	/**
	 * Overridable factory for the processor that parses the output file; the default creates a new
	 * NAPIProvisioningProcessor on each call.
	 */
	protected NAPIProcessor getProcessor(String scannerID, int processID, Token cToken) {
		
		return new NAPIProvisioningProcessor(scannerID, processID, cToken);
	}

	/**
	 * Hook to modify results after post processing. Called after doPostProcess.
	 * @param pResult the assembled result list. Implementor is expected to modify its elements accordingly.
	 * @return the modified results; the default implementation returns null.
	 */
	protected List<TPCAsyncResult> finalizeResults(List<TPCAsyncResult> pResult) {
		// handleSubJobResult ignores this return value, so overrides must change the list they are
		// given.
		return null;
	}

	@SuppressWarnings({ "unused", "rawtypes" })
	protected void doPartialPostProcess(BasicExternalProcess pEp,
			Token pToken, HashMap<String, Object> pParameters, List<TPCAsyncResult> pResult) throws Exception {
		//Do nothing
	}
	
	@SuppressWarnings("unchecked")
	public List<StorageVolume> getDeletedVolumes() {
		// Each getter creates and stores an empty container on first access, so repeated calls
		// return the same object and additions stay in cPostProcessData for later readers.
		if (cPostProcessData.get("DELETED_VOLUMES") == null)
			cPostProcessData.put("DELETED_VOLUMES", new ArrayList<StorageVolume>());
		return (List<StorageVolume>) cPostProcessData.get("DELETED_VOLUMES");
	}
	
	@SuppressWarnings("unchecked")
	public Map<Integer,Set<String>> getVolumeHostAssignments() {
		if (cPostProcessData.get("VOLUME_HOST_ASSIGNMENTS") == null)
			cPostProcessData.put("VOLUME_HOST_ASSIGNMENTS", new HashMap<Integer,Set<String>>());	
		return (Map<Integer,Set<String>>) cPostProcessData.get("VOLUME_HOST_ASSIGNMENTS");
	}
	
	@SuppressWarnings("unchecked")
	public Map<Integer,Set<String>> getVolumeHostUnassignments() {
		if (cPostProcessData.get("VOLUME_HOST_UNASSIGNMENTS") == null)
			cPostProcessData.put("VOLUME_HOST_UNASSIGNMENTS", new HashMap<Integer,Set<String>>());	
		return (Map<Integer,Set<String>>) cPostProcessData.get("VOLUME_HOST_UNASSIGNMENTS");
	}

	@SuppressWarnings("unchecked")
	public Map<Integer,Map<String, StorageVolume>> getSubsystemToVolInfoMap() {
		if (cPostProcessData.get("SUBSYSTEM_TO_VOLINFO_MAP") == null)
			cPostProcessData.put("SUBSYSTEM_TO_VOLINFO_MAP", new HashMap());	
		return (Map<Integer,Map<String, StorageVolume>>) cPostProcessData.get("SUBSYSTEM_TO_VOLINFO_MAP");
	}

	
	
	@SuppressWarnings("unchecked")
	public Map<String, String> getPortToHostMap() {
		if (cPostProcessData.get("PORT_TO_HOST_MAP") == null)
			cPostProcessData.put("PORT_TO_HOST_MAP", new HashMap<String,String>());	
		return (Map<String,String>) cPostProcessData.get("PORT_TO_HOST_MAP");
	}

	@SuppressWarnings("unchecked")
	public int getVolumeAutoID(Integer subsystemID, String volumeName) {
		// Returns 0 when the volume map, the subsystem's entry or the named volume is missing;
		// unlike the getter, it does not create the map.
		int volumeID = 0;
		
		Map<Integer,Map<String, StorageVolume>> subsystemtToVolInfoMap = (Map<Integer,Map<String, StorageVolume>>)cPostProcessData.get("SUBSYSTEM_TO_VOLINFO_MAP");

		Map<String, StorageVolume> hm = subsystemtToVolInfoMap == null ? null : subsystemtToVolInfoMap.get(subsystemID);
		StorageVolume sv= hm == null ? null : hm.get(volumeName);
		if(null != sv){
			volumeID = sv.getSvid();
		}
		return volumeID;
	}
}
