/*
 * Post process for XIV volume creation, built on the subsystem data map passed to its constructor.
 * It uses a CreateVolumeResultProcessor, and finalizeResults returns null.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.control.napi.CreateVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;

import java.util.List;
import java.util.Map;

/**
 * Post Process instance for XIV volume creation
 *
 */
public class XIVVolCreationPostProcess extends XIVCtrlPostProcess{
	
	/**
	 * Constructor
	 * @param pPostProcessData post process map
	 */
	public XIVVolCreationPostProcess(Map<String, Object> pPostProcessData){
		super(pPostProcessData);
	}

	@Override
	protected ProvisioningResultProcessor getResultProcessor() {
		// Created on the first call and reused after that.
		if (resultProcessor == null)
			resultProcessor = new CreateVolumeResultProcessor();
		return resultProcessor;
	}

	@Override
	protected List<TPCAsyncResult> finalizeResults(List<TPCAsyncResult> results) {
		return null;
	}
}
