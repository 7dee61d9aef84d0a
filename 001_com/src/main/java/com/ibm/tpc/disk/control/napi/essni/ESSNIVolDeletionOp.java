/*
 * Builds the DS8000 volume-deletion job. getEPInfo checks each requested volume, gathers them all
 * into one external process for VOL_DELETE, and fills the strategy's shared post-process map with
 * the subsystem ID and the deleted volumes' repository IDs. getPostProcess gives that map to
 * ESSNIVolDeletionPostProcess, so getEPInfo must run first for the entries to be present.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeOperationOD;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolCreationOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Deletes volumes on DS8000 devices through the native-interface external process, one task per
 * volume.
 */
public class ESSNIVolDeletionOp extends VolCreationOpStrategy {

	private static final ControlOperation[] SUPPORTED_OPS = { ControlOperation.VOL_DELETE };
	private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.DS8K };

	@Override
	public List<ControlOperation> getSupportedOps() {
		// The lists returned by both getters are fixed-size views of these arrays.
		return Arrays.asList(SUPPORTED_OPS);
	}

	@Override
	public List<StorageSubsystemType> getSupportedTypes() {
		return Arrays.asList(SUPPORTED_TYPES);
	}

	@Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData) {
		return new ESSNIVolDeletionPostProcess(cPostProcessDataForSubsystem);
	}

	@Override
	protected BasicExternalProcess getEPInfo(Token token, List<? extends DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException, MissingParameterException {
		List<VolumeOperationOD> mOps = new ArrayList<VolumeOperationOD>();
		// volume ID -> repository ID of the volumes to delete; the post process removes the rows
		HashMap<String, Integer> mSpecified = new HashMap<String, Integer>();
		for (int bInd = 0; bInd < pOpData.size(); bInd++) {
			DiskManagerOperation bOD = pOpData.get(bInd);
			// The type is checked before validation. The exception carries the index of the
			// offending operation, such as 0 for the first entry.
			if (!(bOD instanceof ESSNIVolModificationOD)) {
				throw new InvalidParameterException(bInd, new TPCMessage("HWN020003E", new String[] { "instance type" })); //$NON-NLS-1$
			}
			bOD.validatePreExecution(ControlOperation.VOL_DELETE);
			mOps.add((ESSNIVolModificationOD) bOD);
			ESSNIVolModificationOD bVolOD = (ESSNIVolModificationOD) bOD;
			// A repeated volume ID replaces the earlier entry. For example, two requests for
			// volume "A" with repository IDs 5 and 8 leave only A to 8.
			mSpecified.put(bVolOD.getVolumeID(), bVolOD.getStorageVolume().getSvid());
			// Each operation overwrites this key, so when volumes come from several subsystems,
			// the last one's ID remains.
			cPostProcessDataForSubsystem.put("ref_toplevelsystem_id", bOD.getStorageSubsystem().getSubsystemId()); //$NON-NLS-1$
		}
		// The volume map is stored only after every operation has passed validation, so a failure
		// partway through leaves this key as it was.
		cPostProcessDataForSubsystem.put(ESSNIControlExternalProcess.SPECIFIED_VOLUMES, mSpecified);
		// The device connection is taken from the first operation alone, so the list must not be
		// empty.
		NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
		ESSNIControlExternalProcess mReturn = new ESSNIControlExternalProcess(token, mAPI, ControlOperation.VOL_DELETE);
		mReturn.addProvisioningProperties(mOps, ControlOperation.VOL_DELETE);
		// The external process carries the same map, so the post process can find the volumes
		// whose rows it removes.
		mReturn.setPostProcessData(cPostProcessDataForSubsystem);
		return mReturn;
	}
}
