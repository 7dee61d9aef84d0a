package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.infrastructure.mapping.MapperResult;

/**
 * Result processor used when unassigning storage volumes. Mapper results are ignored.
 */
public class UnassignVolumeResultProcessor extends ProvisioningResultProcessor {

	@Override
	public void processMapperResult(MapperResult pMapperResult) {
		// Overriding with no action drops every mapper result.
		return;
	}
}
