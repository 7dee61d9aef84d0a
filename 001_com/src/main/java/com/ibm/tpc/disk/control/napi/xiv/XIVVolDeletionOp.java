/*
 * Builds the external process that deletes volumes on XIV subsystems. getEPInfo checks that each
 * operation is an XIVVolModificationOD, loads its storage pool from the database, validates it,
 * adds its volume to deletedVols and caches it under the first operation's subsystem id. Subsystem
 * id and serial number for the post process come from the first operation only. The external
 * process receives the operations, the post-process data map and the deleted-volume list.
 * getPostProcess hands that same data map to XIVVolDeletionPostProcess.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolCreationOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Returns the appropriate external process method input parameters for a volume deletion operation
 *
 */
public class XIVVolDeletionOp extends VolCreationOpStrategy {

	private static final ControlOperation[] SUPPORTED_OPS = {
		ControlOperation.VOL_DELETE
	};
	
	private static final StorageSubsystemType[] SUPPORTED_TYPES = {
		StorageSubsystemType.XIV
	};
	
	/**
	 * Maintains list of deleted volumes
	 */
	private List<StorageVolume> deletedVols = new ArrayList<StorageVolume>();
	
	/**
	 * Default constructor
	 */
	public XIVVolDeletionOp() {
		super();
	}
	
	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getSupportedOps()
	 */
	@Override
	public List<ControlOperation> getSupportedOps() {
		return Arrays.asList(SUPPORTED_OPS);
	}

	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getSupportedTypes()
	 */
	@Override
	public List<StorageSubsystemType> getSupportedTypes() {
		return Arrays.asList(SUPPORTED_TYPES);
	}
	
	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getPostProcess(java.util.List)
	 */
	@Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData){
		// The post process receives the subsystem data map that updatePostProcessData fills in
		// during getEPInfo.
		return new XIVVolDeletionPostProcess(cPostProcessDataForSubsystem);
	}

	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getEPInfo(com.ibm.tpc.control.data.Token, java.util.List)
	 */
	@Override
	protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException, MissingParameterException {
		// Every volume is cached under the first operation's subsystem id. An empty list throws
		// IndexOutOfBoundsException here, before the loop.
		Integer subsystemID = pOpData.get(0).getStorageSubsystem().getSubsystemId();
		final int volCount = pOpData.size();										// number of volumes
		for(int bInd=0; bInd<volCount; bInd++){
			//process a single operation
			DiskManagerOperation bOD = pOpData.get(bInd);
			// A wrong type aborts the request, and the exception carries that element's index.
			if(!(bOD instanceof XIVVolModificationOD)){
				throw new InvalidParameterException(bInd, new TPCMessage("HWN020003E", new String[]{"instance type"}));		//$NON-NLS-1$
			}
			
			XIVVolModificationOD volModOD = (XIVVolModificationOD)bOD;	
			// Runs before validation, so the operation already carries its primary pool when
			// validatePreExecution checks it.
			prepareOpData(volModOD);
			//doing some DT values validation
			bOD.validatePreExecution(ControlOperation.VOL_DELETE);
			// Volumes are added in request order and later passed to the external process as its
			// deleted-volume list.
			deletedVols.add(volModOD.getStorageVolume());	
			cacheVolumeForSubsystem(volModOD.getStorageVolume().getElementName(), volModOD.getStorageVolume(),subsystemID);	
			// Subsystem data is taken from the first operation only; later operations do not
			// overwrite it.
			if(bInd == 0) {
				this.updatePostProcessData(bOD);
			}
		}
		NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
		XIVControlExternalProcess mReturn = new XIVControlExternalProcess(pToken, mAPI, ControlOperation.VOL_DELETE);
		
		// The loop has already checked that every element is an XIVVolModificationOD, so the
		// unchecked cast through List<?> matches the list's contents.
		mReturn.initializeProvisioningProperties((List<XIVVolModificationOD>)(List<?>)pOpData, ControlOperation.VOL_DELETE);
		mReturn.setPostProcessData(cPostProcessDataForSubsystem);	
		mReturn.setDeletedVolumes(deletedVols);
		
		return mReturn;
	}
	
	/**
	 * Stores the subsystem data needed by the post process
	 * @param dmo operation data
	 */
	public void updatePostProcessData(DiskManagerOperation dmo){
		// A DiskManagerOperation of any other type throws ClassCastException here.
		XIVVolModificationOD volModOD = (XIVVolModificationOD)dmo;		
		
		//common info
		int subsystemId = volModOD.getStorageSubsystem().getSubsystemId();
		cPostProcessDataForSubsystem.put("ref_toplevelsystem_id", String.valueOf(subsystemId));	
		String serialNumber = volModOD.getStorageSubsystem().getSerialNumber();
		cPostProcessDataForSubsystem.put("ref_serial_num", serialNumber);
		
	}
	
	/**
	 * Gather required information together
	 * @param volModOD operation data
	 */
	private void prepareOpData(XIVVolModificationOD volModOD){
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "prepareOpData( XIVVolModificationOD volModOD)", //$NON-NLS-1$
				new Object[] {volModOD});
		DBHelper dbHelper = null; 
		try{
			// Created inside try so that the null check in finally covers a failing constructor.
			dbHelper = new DBHelper();
			//primary pool
			StoragePool primaryPool = dbHelper.getStoragePoolObject(volModOD.getStorageVolume().getPoolId());
			volModOD.setStoragePool(primaryPool);
		}finally{
			if(dbHelper != null) dbHelper.close();
			mLTH.exit(null);
		}
	}
}
