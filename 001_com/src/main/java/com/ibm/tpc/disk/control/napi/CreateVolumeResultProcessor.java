/*
 * Collects the storage-volume rows reported by the mapper into the inherited cache, then turns a
 * cached row into a VolumeID for each volume named in the external process output. With no
 * serial-number set, every non-empty storage-volume row is cached. With a set, only rows whose
 * "subsystem id:serial number" key is in it are cached. The overriding createVolumeID scans the
 * cache for the row whose ELEMENT_NAME equals the volume name, reads its pool from the database,
 * and frames external keys for the pool and the volume. Mapper results must therefore be processed
 * before those lookups, or they find nothing.
 */
package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

public class CreateVolumeResultProcessor extends
		ProvisioningResultProcessor {
	/**
	 * Key under which the mapper's getAllRows result holds the storage-volume columns.
	 */
	private static final String volumeTableName = TResStorageVolumeTable
			.getTablename();
	
	/**
	 * Null selects the unfiltered batch path; otherwise it holds keys of the form subsystem ID,
	 * colon, serial number.
	 */
	private HashSet<String> requestedSerialNumbers = null;
	
	public CreateVolumeResultProcessor(){}
		
	public CreateVolumeResultProcessor(HashSet<String> serialNumbers) {
		// The caller's set is kept by reference, so keys it adds later still count.
		requestedSerialNumbers = serialNumbers;
	}

	/**
	 * Called by the mapper
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void processMapperResult(MapperResult mr) {
		
		//If we're running a batch volume create, don't filter our results (just add them all to the
		// cache, no need to do all the extra work of checking the serial number)
		if (mr != null) {
			if (requestedSerialNumbers == null) {
				Hashtable<String, Object> results = mr.getAllRows();
				if (results != null && !results.isEmpty()) {
					Hashtable<ColumnInfo, Object> columns = (Hashtable<ColumnInfo, Object>) results
							.get(volumeTableName);
					if (columns != null && !columns.isEmpty()) {
						cache.add(columns);
					}
				}
			} 
			//However, if this was a single volume create, then we only care about the volume that we just created
			//In this case, don't add everything, just what is relevant
			else {	
				Hashtable<String, Object> results = mr.getAllRows();
				if (results != null && !results.isEmpty()) {
					Hashtable<ColumnInfo, Object> columns = (Hashtable<ColumnInfo, Object>) results
							.get(volumeTableName);
					if (columns != null && !columns.isEmpty()) {
						String serialNumber = (String)columns.get(TResStorageVolumeTable.getColumnInfo("SERIAL_NUMBER"));
						// Builds the key in the same form as requestedSerialNumbers, e.g.
						// SUBSYSTEM_ID 12 and SERIAL_NUMBER 0042 give "12:0042"; a missing
						// subsystem ID yields "null:0042".
						String cachedNumber = (String)columns.get(TResStorageVolumeTable.getColumnInfo("SUBSYSTEM_ID")) + ":" + serialNumber;
						
						// Rows for volumes other than the requested ones are dropped here.
						if (requestedSerialNumbers.contains(cachedNumber)) {
							cache.add(columns);
						}
					}
				}
			}
		}
	}

	/**
	 * Any failure, such as a missing NAME_FORMAT or a non-numeric SVID, is swallowed, so fields
	 * set before the failure stay and the rest remain unset.
	 */
	private VolumeID createVolumeID(Hashtable<ColumnInfo, Object> volume,
			String subsystemName, short subsystemNameFormat) {
		VolumeID volID = new VolumeID();
		try {
			volID.setStoragePoolID((String) volume.get(TResStorageVolumeTable
					.getColumnInfo("POOL_ID")));
			String volName = (String) volume.get(TResStorageVolumeTable
					.getColumnInfo("NAME"));
			String volNameFormat = (String) volume
					.get(TResStorageVolumeTable.getColumnInfo("NAME_FORMAT"));
			volID.setStorageVolumeID(ExternalKeyConverter.frameKeyStorageVolume(
					volName
					, Short.parseShort(volNameFormat),
					subsystemName, subsystemNameFormat));
			volID.setStorageVolumeAutoID(Integer
					.parseInt((String) volume.get(TResStorageVolumeTable
							.getColumnInfo("SVID"))));
		} catch (Exception e) {
		}
		return volID;
	}
	
	/**
	 * Returns null when the name format is missing or not a short, because the exception leaves
	 * extVolID at its initial value.
	 */
	protected String createExtVolumeID(Hashtable<ColumnInfo, Object> volume,
			String subsystemName, short subsystemNameFormat) {
		String extVolID = null;
		try {
			String volName = (String) volume.get(TResStorageVolumeTable
					.getColumnInfo("NAME"));
			String volNameFormat = (String) volume
					.get(TResStorageVolumeTable.getColumnInfo("NAME_FORMAT"));
			extVolID = ExternalKeyConverter.frameKeyStorageVolume(
					volName
					, Short.parseShort(volNameFormat),
					subsystemName, subsystemNameFormat);
		} catch (Exception e) {
		}
		return extVolID;
	}


	/**
	 * Returning tokenPos unchanged means no token is consumed for ports.
	 */
	@Override
	protected int getPorts(String[] tokens, int tokenPos,
			ArrayList<String> ports, String volumeID,
			BasicExternalProcess pEp) {
		// Ports are not read when creating volumes
		return tokenPos;
	}

	@Override
	int getNumberOfTokens() {
		// Creation lines hold the volume and the status only, with no ports token.
		return 2;
	}

	/**
	 * Unlike the private overload, exceptions here, such as a null POOL_ID or SVID, reach the
	 * caller, though only after the DBHelper is closed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected VolumeID createVolumeID(BasicExternalProcess bEp,
			Token pToken, String vol, String subsystemName,
			short subsystemNameFormat) {

		DBHelper dh = new DBHelper();
		VolumeID volID = new VolumeID();
		
		try {
			// The first cached row whose name matches wins; the loop stops at it.
			for (Object cached : cache) {
				Hashtable<ColumnInfo, Object> volume = (Hashtable<ColumnInfo, Object>) cached;
				if (isStorageVolumeEqualToVol(vol, subsystemName,
						subsystemNameFormat, volume)) {
					String poolID = (String)volume.get(TResStorageVolumeTable.getColumnInfo("POOL_ID"));
					StoragePool sp = dh.getStoragePoolObject(Integer.valueOf(poolID));
					// The pool key is framed from the database pool's instance ID, not from the
					// raw POOL_ID column.
					volID.setStoragePoolID(ExternalKeyConverter.frameKeyStoragePool(sp.getInstanceId(), subsystemName, subsystemNameFormat));
					
					String volName = (String) volume.get(TResStorageVolumeTable
							.getColumnInfo("NAME"));
					String volNameFormat = (String) volume
							.get(TResStorageVolumeTable
									.getColumnInfo("NAME_FORMAT"));
					volID.setStorageVolumeID(ExternalKeyConverter.frameKeyStorageVolume(
							volName
							, Short.parseShort(volNameFormat),
							subsystemName, subsystemNameFormat));
					volID.setStorageVolumeAutoID(Integer
							.parseInt((String) volume.get(TResStorageVolumeTable
									.getColumnInfo("SVID"))));
					break;
				}
			}
		} finally {
			if (dh != null)
				dh.close();
			dh = null;
		}
		// When no cached row matches, the VolumeID comes back with none of its fields set.
		return volID;

	}

	/**
	 * Only ELEMENT_NAME is compared; the subsystem arguments are not used here. A row without
	 * ELEMENT_NAME throws NullPointerException, because equals is called on the looked-up value.
	 */
	protected boolean isStorageVolumeEqualToVol(String vol,
			String subsystemName, short subsystemNameFormat,
			Hashtable<ColumnInfo, Object> volume) {
		boolean isEqual = false;
		if (((volume.get(TResStorageVolumeTable.getColumnInfo("ELEMENT_NAME")))
				).equals(vol)) {
			isEqual = true;
		}
		return isEqual;
	}

}
