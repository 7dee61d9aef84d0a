/*
 * Builds the DS8000 volume-creation job. getEPInfo checks each requested volume and gathers them
 * all into one external process for VOL_CREATE, recording the subsystem ID in the post-process map
 * that the base strategy holds. getPostProcess gives that same map to ESSNIVolCreationPostProcess,
 * so getEPInfo must run first for the ID to be there.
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
import java.util.List;

/**
 * Creates volumes on DS8000 devices through the native-interface external process, one task per
 * volume.
 */
public class ESSNIVolCreationOp extends VolCreationOpStrategy {

	private static final ControlOperation[] SUPPORTED_OPS = { ControlOperation.VOL_CREATE };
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
		return new ESSNIVolCreationPostProcess(cPostProcessDataForSubsystem);
	}

	@Override
	protected BasicExternalProcess getEPInfo(Token token, List<? extends DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException, MissingParameterException {
		List<VolumeOperationOD> mOps = new ArrayList<VolumeOperationOD>();
		for (int bInd = 0; bInd < pOpData.size(); bInd++) {
			DiskManagerOperation bOD = pOpData.get(bInd);
			// The type is checked before validation. The exception carries the index of the
			// offending operation, such as 2 for the third entry, and operations already collected
			// are dropped along with the local list.
			if (!(bOD instanceof ESSNIVolModificationOD)) {
				throw new InvalidParameterException(bInd, new TPCMessage("HWN020003E", new String[] { "instance type" })); //$NON-NLS-1$
			}
			bOD.validatePreExecution(ControlOperation.VOL_CREATE);
			mOps.add((ESSNIVolModificationOD) bOD);
			// Each operation overwrites this key, so when volumes come from several subsystems,
			// the last one's ID remains.
			cPostProcessDataForSubsystem.put("ref_toplevelsystem_id", bOD.getStorageSubsystem().getSubsystemId()); //$NON-NLS-1$
		}
		// The device connection is taken from the first operation alone, so the list must not be
		// empty.
		NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
		ESSNIControlExternalProcess mReturn = new ESSNIControlExternalProcess(token, mAPI, ControlOperation.VOL_CREATE);
		mReturn.addProvisioningProperties(mOps, ControlOperation.VOL_CREATE);
		// The external process carries the same map, so the post process can read it back.
		mReturn.setPostProcessData(cPostProcessDataForSubsystem);
		return mReturn;
	}
}
