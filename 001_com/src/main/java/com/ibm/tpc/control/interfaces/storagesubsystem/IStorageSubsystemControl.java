package com.ibm.tpc.control.interfaces.storagesubsystem;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;

import java.util.List;
import java.util.Map;

/**
 * Every operation takes the same nested map: subsystem type, then an Integer key, then the list of
 * operations for that key. Each returns a TPCAsyncResult, so completion is reported asynchronously
 * rather than on return.
 */
public interface IStorageSubsystemControl {

	/**
	 * assign_storage_volume
	 * @param parms
	 * @return TPCAsyncResult
	 * @throws TPCServerException
	 */
	public TPCAsyncResult assignStorageVolumesToWWPNs(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> parms) throws TPCServerException;
	
	/**
	 * unassign_storage_volume
	 * @param inUnassignStorageVolMap2WWPNs
	 * @return TPCAsyncResult
	 * @throws TPCServerException
	 */
	public TPCAsyncResult unassignStorageVolumesFromWWPNs(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inUnassignStorageVolMap2WWPNs) throws TPCServerException;
	
	/**
	 * create_storage_volume
	 * @param inCreateStorageVolumeMap
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult createStorageVolumes(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inCreateStorageVolumeMap) throws NotAvailableException;

	/**
	 * delete_storage_volume
	 * @param inDeleteStorageVolumeMap
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult deleteStorageVolumes(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inDeleteStorageVolumeMap) throws NotAvailableException;
	
	/**
	 * delete_storage_volume
	 * @param inDeleteStorageVolumeMap
	 * @param inSkipRelCheck - boolean - whether to skip the relation checks.
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult deleteStorageVolumes(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inDeleteStorageVolumeMap, boolean inSkipRelCheck) throws NotAvailableException;
	
	/**
	 * modify_storage_volume_size
	 * @param inModifyStorageVolumeMap
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult modifyStorageVolumeSize(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inModifyStorageVolumeMap) throws NotAvailableException;
	
	/**
	 * modify_storage_pool_size
	 * @param inModifyStoragePoolsMap
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult modifyStoragePoolSize(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inModifyStoragePoolsMap) throws NotAvailableException;
	
	/**
	 * add_copy_to_vdisk
	 * @param inCopyVolumeMap
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult addCopyToVDisk(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inCopyVolumeMap) throws NotAvailableException;

	/**
	 * split_copy_from_vdisk
	 * @param inCopyVolumeMap
	 * @return TPCAsyncResult
	 * @throws NotAvailableException
	 */
	public TPCAsyncResult splitCopyFromVDisk(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inCopyVolumeMap) throws NotAvailableException;

	/**
	 * The map has the same shape as the other operations, keyed by subsystem type and then by
	 * Integer.
	 */
	public TPCAsyncResult changeVDisk(
			Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> inChangeStorageVolumeMap) throws NotAvailableException;
	
}
