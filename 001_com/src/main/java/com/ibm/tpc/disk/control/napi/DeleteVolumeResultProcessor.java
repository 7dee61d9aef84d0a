package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.infrastructure.mapping.MapperResult;

/**
 * Result processor used when deleting storage volumes. Deleted volumes are reported by the strategy, so mapper rows are not cached.
 */
public class DeleteVolumeResultProcessor extends ProvisioningResultProcessor {

	@Override
	public void processMapperResult(MapperResult pMapperResult) {
		// Overriding with no action keeps every mapper row out of this processor.
		return;
	}
}
