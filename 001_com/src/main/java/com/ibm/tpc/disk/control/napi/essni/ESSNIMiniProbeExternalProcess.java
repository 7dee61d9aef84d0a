/*
 * Runs the mini-probe handler for one subsystem, taking job and sub-job ids directly instead of
 * from a token, and adds the subsystem name with dots replaced by dashes as DEVICE_IMAGE_NAME.
 * Each store method replaces subTaskProperties with a new set holding two comma-separated lists,
 * so only the most recent call is written out.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.disk.DiskManagerConstants;

import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;

public class ESSNIMiniProbeExternalProcess extends ESSNIControlExternalProcess {

	public ESSNIMiniProbeExternalProcess(NAPI pAPI, String jobID, String subJobID) {
		super(null, pAPI, DiskManagerConstants.ControlOperation.MINI_PROBE);

		setJobId(jobID);
		setSubJobId(subJobID);

		String name = cAPI.getName().replace('.', '-');

		baseProperties.setProperty("DEVICE_IMAGE_NAME", name);
	}

	/**
	 * Joins pool ids and LSS ids into comma-separated strings; HashSet iteration leaves their
	 * order unspecified.
	 */
	public void storeLSSandPoolMiniProbeProperties(HashSet<String> poolIDs, HashSet<String> lssIDs) throws IOException {

		subTaskProperties = new Properties();

		StringBuilder poolStrBuilder = new StringBuilder();
		StringBuilder lssStrBuilder = new StringBuilder();

		for(String pool : poolIDs) {
			poolStrBuilder.append(pool);
			poolStrBuilder.append(",");
		}

		for(String lss : lssIDs) {
			lssStrBuilder.append(lss);
			lssStrBuilder.append(",");
		}

		// Drops the trailing comma; an empty set leaves an empty string, since its builder has
		// length 0.
		if(poolStrBuilder.length() > 1)
			poolStrBuilder.deleteCharAt(poolStrBuilder.length() - 1);

		if(lssStrBuilder.length() > 1)
			lssStrBuilder.deleteCharAt(lssStrBuilder.length() - 1);

		subTaskProperties.setProperty("pool_list", poolStrBuilder.toString());
		subTaskProperties.setProperty("lss_list", lssStrBuilder.toString());
	}

	/**
	 * Writes host port ids and volume group ids as comma-separated decimal numbers, in HashSet
	 * iteration order.
	 */
	public void storeVGandHostMiniProbeProperties(HashSet<Integer> hostPortIDs, HashSet<Integer> volumeGroupIDs) throws IOException {

		subTaskProperties = new Properties();

		StringBuilder hostWWPNStrBuilder = new StringBuilder();
		StringBuilder vgIDStrBuilder = new StringBuilder();

		for(Integer portID : hostPortIDs) {
			hostWWPNStrBuilder.append(portID);
			hostWWPNStrBuilder.append(",");
		}

		for(Integer vgID : volumeGroupIDs) {
			vgIDStrBuilder.append(vgID);
			vgIDStrBuilder.append(",");
		}

		if(hostWWPNStrBuilder.length() > 1)
			hostWWPNStrBuilder.deleteCharAt(hostWWPNStrBuilder.length() - 1);

		if(vgIDStrBuilder.length() > 1)
			vgIDStrBuilder.deleteCharAt(vgIDStrBuilder.length() - 1);

		subTaskProperties.setProperty("host_list", hostWWPNStrBuilder.toString());
		subTaskProperties.setProperty("vg_list", vgIDStrBuilder.toString());
	}
}
