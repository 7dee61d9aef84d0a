package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.infrastructure.mapping.MapperResult;

/**
 * Result processor used when assigning storage volumes.
 * Mapper results are ignored.
 */
public class AssignVolumeResultProcessor extends ProvisioningResultProcessor {

	/**
	 * Assignment output lines split into 3 tokens.
	 */
	private static final int ASSIGNMENT_NUMBER_OF_TOKENS = 3;
	
	/**
	 * Assignment does not use mapper rows, so nothing is cached here.
	 */
	@Override
	public void processMapperResult(MapperResult mr) {
		return;
	}

	@Override
	int getNumberOfTokens() {
		return ASSIGNMENT_NUMBER_OF_TOKENS;
	}

}
