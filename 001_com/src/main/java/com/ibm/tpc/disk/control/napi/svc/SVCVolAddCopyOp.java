/*
 * Builds the external process that adds copies to SVC virtual disks, on SVC4 and SVC5 subsystems
 * only. getEPInfo checks that each operation item is an SVCVolModificationOD. It then fills in the
 * item's pools, extents, primary pool, I/O group and sizes from the database, validates it, and
 * writes its task properties under a 1-based task index. The first item also goes to
 * SVCPoolModificationOp.getPostProcessData with the shared post-process data map. The resulting
 * process holds the property map and the item count as its task count, and getPostProcess wraps
 * that same map in an SVCVolAddCopyPostProcess.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.IoGroup;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implementation for add SVC virtual disk copy.
 *
 */
public class SVCVolAddCopyOp extends SVCVolCreationOp
{

	private static final DiskManagerConstants.ControlOperation[] SUPPORTED_OPS= {DiskManagerConstants.ControlOperation.VDISK_ADD_COPY};
	private static final StorageSubsystemType[] SUPPORTED_TYPES = {StorageSubsystemType.SVC4,StorageSubsystemType.SVC5};


	@Override
	public List<DiskManagerConstants.ControlOperation> getSupportedOps()
	{
		return Arrays.asList(SUPPORTED_OPS);
	}

	@Override
	public List<StorageSubsystemType> getSupportedTypes()
	{
		return Arrays.asList(SUPPORTED_TYPES);
	}


	@Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData)
	{
		// opData is ignored; the post process gets the shared map that getEPInfo fills, so it
		// should be created after getEPInfo has run.
		return new SVCVolAddCopyPostProcess(cPostProcessDataForSubsystem);
	}


	@Override
	protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData) throws TPCServerException,
			InvalidParameterException, MissingParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "(Token pToken, List<? extends DiskManagerOperation> pOpData)", pToken, pOpData);
		LinkedHashMap<String,String> propsMap = new LinkedHashMap<String, String>();
		SVCControlExternalProcess mReturn = null;
		try
		{
			// i is declared outside the loop so that after the loop it equals the item count,
			// which becomes the task count; three items give tasks 1 to 3 and a timeout of 360000
			// ms.
			int i= 0;
			for(; i<pOpData.size(); i++)
			{
				DiskManagerOperation bOD= pOpData.get(i);
				if(! (bOD instanceof SVCVolModificationOD) )
				{
					// The exception carries the 0-based position of the rejected item.
					throw new InvalidParameterException(i, new TPCMessage("HWN020003E", new String[] { "instance type" }) );
				}

				SVCVolModificationOD volModOD= (SVCVolModificationOD)bOD;
				// Preparation runs before validatePreExecution, so validation sees the item after
				// its pools, extents, I/O group and sizes are filled in.
				prepareOpData(volModOD);

				volModOD.validatePreExecution(DiskManagerConstants.ControlOperation.VDISK_ADD_COPY);

				convertToEPProps(volModOD, propsMap, i+1);

				if (i==0)
				{
					SVCPoolModificationOp.getPostProcessData(bOD, cPostProcessDataForSubsystem);
				}
			}

			// The connection comes from the first item only; with an empty list the loop does
			// nothing and get(0) throws IndexOutOfBoundsException.
			NAPI mAPI= (NAPI) (pOpData.get(0)).getDeviceConnection();
			mReturn = new SVCControlExternalProcess(pToken, mAPI, DiskManagerConstants.ControlOperation.VDISK_ADD_COPY, i);
			mReturn.setOpsData(propsMap);
			mReturn.setPostProcessData(cPostProcessDataForSubsystem);


		}
		finally
		{
			mLTH.exit(mReturn);
		}
		return mReturn;
	}

	@Override
	protected void convertToEPProps(SVCVolModificationOD volModOD, LinkedHashMap<String, String> propsMap, int taskCount)
	{

		// Keys are built from a base name and the task index, so each item's values sit under
		// their own keys in the shared map.
		String key= ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put( key, ExternalProcessConstants.NapiOperation.VDISK_ADD_COPY.toString() );

		key= ExternalProcessUtil.buildKey("task_delete_vdisk_vdisk_id", taskCount);
		String vdiskId= volModOD.getStorageVolume().getVolumeId();

		propsMap.put(key, vdiskId);

		key= ExternalProcessUtil.buildKey("task_create_vdisk_name", taskCount);
		String vdiskName = volModOD.getStorageVolume().getDisplayName();
		propsMap.put(key, vdiskName);

		key= ExternalProcessUtil.buildKey("task_create_vdisk_size", taskCount);
		String vdiskSize = String.valueOf( volModOD.getStorageVolume().getCapacity() );
		propsMap.put(key, vdiskSize);

		String name= volModOD.getStorageSubsystem().getDisplayName();
		// The subsystem display name is written only when it is non-null.
		if (name!=null)
		{
		    key= ExternalProcessUtil.buildKey("task_create_vdisk_display_name", taskCount);
		    propsMap.put(key, name);
		}

		// common elements
		convertCommonEpProps(volModOD, propsMap, taskCount);

		// The format flag is written only when formatting and in-sync copies are both requested,
		// so the value written is always "true".
		if( volModOD.isFormat() && volModOD.isCreateCopiesInSync() )
		{
		    key= ExternalProcessUtil.buildKey("task_create_vdisk_format", taskCount);
		    propsMap.put(key, volModOD.isFormat()+"");
		}


	}

	private void prepareOpData(SVCVolModificationOD volModOD)
	{
		LogTraceHelper mLTH= LogTraceHelper.entry(this, "prepareOpData( SVCVolModificationOD volModOD)", volModOD);
		DBHelper dbHelper= null;
		try
		{
			dbHelper = new DBHelper();

			/*
			 * Fewer than 2 copies is an error when adding a copy.
			 */
			if(volModOD.getNumberOfCopies() <= 1)
			{
				mLTH.traceWarning("getNumberOfCopies must be > 1 for adding a VDisk copy");
				throw new InvalidParameterException(1, new TPCMessage("HWN020003E", new String[] { "getNumberOfCopies()" }) );
			}

			populateCopyStoragePools(volModOD, dbHelper);

			populateStorageExtents(volModOD, dbHelper);

			populatePrimaryPool(volModOD, dbHelper);

			populateIOGroup(volModOD, dbHelper);

			adjustVDiskSizes(volModOD);
		}
		finally
		{
			// The database helper is closed even when a lookup or the copy-count check throws.
			if(dbHelper!=null)
				dbHelper.close();
			mLTH.exit(null);
		}



	}

	@Override
	protected void populateIOGroup(SVCVolModificationOD volModOD, DBHelper dbHelper)
	{
		LogTraceHelper mLTH= LogTraceHelper.entry(this, "populateIOGroup(SVCVolModificationOD volModOD, DBHelper dbHelper)", (Object[]) null);
		// The I/O group is taken from the existing volume's own group id.
		int ioGroupId= volModOD.getStorageVolume().getIoGroupId();
		IoGroup iogrp= dbHelper.getIOGroupObject(ioGroupId);
		volModOD.setIOGroup(iogrp);
		mLTH.exit(null);
	}

	private void populatePrimaryPool(SVCVolModificationOD volModOD, DBHelper dbHelper)
	{
		LogTraceHelper mLTH= LogTraceHelper.entry(this, "populatePrimaryPool(SVCVolModificationOD volModOD, DBHelper dbHelper)", (Object[]) null);
		try
		{
			// The primary pool is the pool that holds the existing volume.
			StoragePool storagePool= dbHelper.getStoragePool(volModOD.getStorageVolume());
			volModOD.setStoragePool( storagePool );
		}
		finally
		{
			mLTH.exit(null);
		}
	}


}
