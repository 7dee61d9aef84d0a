package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.infrastructure.mapping.MapperResult;

/**
 * Result processor used when adding a copy to a virtual disk. Mapper results are ignored.
 */
public class VolumeAddCopyResultProcessor extends ProvisioningResultProcessor {

	@Override
	public void processMapperResult(MapperResult pMapperResult) {
		// Overriding with no action drops every mapper result.
		return;
	}
}
