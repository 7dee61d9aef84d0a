/*
 * Probes a hypervisor's SCSI disks and their partition geometry in two phases that share the
 * process's device-name map. buildScannerOperation picks a helper for the SDK version. The helper
 * turns each HostScsiDisk in the hypervisor's ScsiLun property into a property container, records
 * it by device name, and returns the device paths. Those paths become the single argument of a
 * retrieveDiskPartitionInfo invocation spec, which is placed in the parameters map before the
 * superclass builds the operation. handleResult then lets the same helper copy CHS geometry from
 * each returned partition info onto the matching disk, logs disks left without one, and publishes
 * all disk containers as the job response; the build phase must run first, because handleResult
 * only reads what it filled.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.log.Level;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.collection.object.VIMethodInvocationSpec;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectResultContainer;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim25.HostDiskPartitionInfo;
import com.vmware.vim25.HostScsiDisk;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ScsiLun;
import com.vmware.vim25.ScsiLunDurableName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Version-specific work is delegated to the inner helpers Vim200 and Vim250, which are chosen per
 * SDK version from availableHepersForVersions. Being inner classes, they read and write this
 * instance's cHostScsiDiskMapByDeviceName directly, so that map is the state both phases share.
 */
public class VMMgrProbeESXDiskProcess extends VMMgrCollectWithMethodInvocationProcess {

	// Map filled during buildScannerOperation
	protected Map cHostScsiDiskMapByDeviceName;

	/**
	 * Returns two registrations under the same process key and vendor string, one for the "esx" /
	 * "3.0.1" pair and one for "VC" / "2.0.1".
	 */
	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
		return new VMMgrDiscoverProcess.RegistrationData[] {
				new VMMgrDiscoverProcess.RegistrationData("PROCESS_PROBE_HYPERVISOR_DISKS", "VMware, Inc.", "esx", "3.0.1"),
				new VMMgrDiscoverProcess.RegistrationData("PROCESS_PROBE_HYPERVISOR_DISKS", "VMware, Inc.", "VC", "2.0.1"), };
	}

	/**
	 * Uses the same process key as the registrations and marks the process as not the main
	 * process.
	 */
	public VMMgrProbeESXDiskProcess() {
		this("PROCESS_PROBE_HYPERVISOR_DISKS", false);
	}

	public VMMgrProbeESXDiskProcess(String pDescription, boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);
		// Keyed by disk device name and valued by that disk's ObjectPropertyContainer;
		// prepareHostScsiDiskMap fills it and handleResultVimHelper and handleResult read it.
		cHostScsiDiskMapByDeviceName = new HashMap();
	}

	protected ScannerOperation buildScannerOperation(Request pRequest, Map pParameters) {
		String methodName = "buildScannerOperation";
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] { pRequest,
					pParameters });
		}

		HypervisorContainer mHypervisor = (HypervisorContainer) pParameters
				.get("PARAM_HYPERVISOR_CONTAINER");
		// The helper is chosen from the SDK version held in the parameters map; handleResult
		// repeats the same selection, so both phases use the same helper class as long as the map
		// still yields the same version.
		int sdkVersion = VimHelper.getSDKVersion(pParameters);
		VimIf vimHelper = instantiateVimHelper(sdkVersion);

		// Besides returning one device path per HostScsiDisk in ScsiLun array order, this call
		// fills cHostScsiDiskMapByDeviceName and puts the PARAM_HOSTSCSIDISK_CONTAINER_MAP entry
		// into pParameters.
		List mDevicePathList = vimHelper.prepareHostScsiDiskMap(pParameters);

		if (traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName,
					"Retrieving partition infos for the following devicePaths. " + new Object[] { mHypervisor,
							mDevicePathList });
		}

		// The start reference is the hypervisor's storage-system managed object, so
		// retrieveDiskPartitionInfo is aimed at that object and not at the host container itself.
		ObjectPropertyContainer mHostStorageSystemCont = vimHelper.createHostStorageSystemCont(mHypervisor);

		VIMethodInvocationSpec bSpec = new VIMethodInvocationSpec();
		bSpec.setMethodName("retrieveDiskPartitionInfo");
		bSpec.setStartReference(mHostStorageSystemCont);
		// The array is typed String[] so that String[].class can be declared as the single
		// parameter type. Example: disks with paths A and B give parameters { {A, B} }, one
		// argument that is an array of two paths.
		String[] bDevicePaths = (String[]) mDevicePathList.toArray(new String[mDevicePathList.size()]);
		bSpec.setParameters(new Object[] { bDevicePaths });
		bSpec.setParameterTypes(new Class[] { bDevicePaths.getClass() });

		// The spec reaches the superclass only through the parameters map; handleResult removes it
		// again after the results arrive.
		pParameters.put("PARAM_VI_INVOCATION_SPEC", bSpec);

		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, pParameters);
		}

		return super.buildScannerOperation(pRequest, pParameters);
	}

	protected TPCResult handleResult(List pResult, Map pParameters) {
		String methodName = "handleResult";
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] { pResult,
					pParameters });
		}

		TPCResult mResult = new TPCResult();
		// Starts as 1, but the only return path sets it to 0 first, so a normal return carries 0.
		mResult.setRc(1);

		HypervisorContainer mHypervisor = (HypervisorContainer) pParameters
				.get("PARAM_HYPERVISOR_CONTAINER");
		// Takes out the spec stored by buildScannerOperation, so the map no longer carries it
		// after this phase.
		pParameters.remove("PARAM_VI_INVOCATION_SPEC");

		// Counted from the device-name map, so two disks that share a device name count once.
		Integer mNoOfHostScsiDisks = new Integer(cHostScsiDiskMapByDeviceName.size());
		cJobLogger.message(Level.INFO, getClass(), methodName, "BTAVM0021I", new Object[] {
				mHypervisor.getName(), mNoOfHostScsiDisks });
		msgLogger.message(Level.INFO, getClass(), methodName, "BTAVM0021I", new Object[] {
				mHypervisor.getName(), mNoOfHostScsiDisks });

		// Copy of all known device names; the helper removes each name that gets partition info,
		// leaving only disks without one. Copying matters, because removing from the live keySet
		// view would also remove those disks from the map and so from the response.
		Set mMissingDeviceNameSet = new HashSet(cHostScsiDiskMapByDeviceName.keySet());

		int sdkVersion = VimHelper.getSDKVersion(pParameters);
		VimIf vimHelper = instantiateVimHelper(sdkVersion);
		vimHelper.handleResultVimHelper(pResult, pParameters, mMissingDeviceNameSet, mHypervisor);

		if (mMissingDeviceNameSet.size() > 0) {
			if (traceLogger.isLogging()) {
				// pResult.size() counts every returned result, including any that are not
				// HostDiskPartitionInfo, so it can differ from the number of disks actually
				// matched.
				traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), methodName, "Only retrieved for hypervisor {0} {1} HostDiskPartitionInfos for {2} HostScsiDisks.", new Object[] {
						mHypervisor.getName(), new Integer(pResult.size()), new Integer(cHostScsiDiskMapByDeviceName.size()) });
			}
			Iterator bIt = mMissingDeviceNameSet.iterator();
			while (bIt.hasNext()) {
				String bDeviceName = (String) bIt.next();
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), methodName, "No PartitionInfo for hypervisor {0}, disk with deviceName {1}", new Object[] { mHypervisor.getName(), bDeviceName });
				}
				// Each disk still in the missing set gets the same message in both the job log and
				// the message log, at INFO level.
				cJobLogger.message(Level.INFO, getClass(), methodName, "BTAVM1301W", new Object[] {
						mHypervisor.getName(), bDeviceName });
				msgLogger.message(Level.INFO, getClass(), methodName, "BTAVM1301W", new Object[] {
						mHypervisor.getName(), bDeviceName });
			}
		}

		mResult.setRc(0);

		// The response holds every disk container, whether or not partition info was found for it;
		// disks without a match keep -1 for heads and cylinders.
		List mHostScsiDiskList = new ArrayList(cHostScsiDiskMapByDeviceName.values());
		cJob.setResponse(new ObjectResponse(mHostScsiDiskList, cJob));

		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, pResult);
		}

		return mResult;
	}

	/**
	 * Passes the version table and this process to VimHelper.instantiateVimHelper. Vim200 and
	 * Vim250 are inner classes, so any instance of them needs an enclosing process.
	 */
	private VimIf instantiateVimHelper(int sdkVersion) {
		return (VimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions,
				this, traceLogger);
	}

	/**
	 * Contract each SDK-specific helper fulfils: resolve the storage-system reference, build the
	 * disk containers and device paths, and apply the partition results to them.
	 */
	public interface VimIf extends VimHelperIf {

		ObjectPropertyContainer createHostStorageSystemCont(HypervisorContainer pHypervisor);

		List prepareHostScsiDiskMap(Map pParameters);

		void handleResultVimHelper(List pResult, Map pParameters, Set mMissingDeviceNameSet,
				HypervisorContainer pHypervisor);
	}

	/**
	 * Helper working on com.vmware.vim types; unlike Vim250 it records no alternate names or
	 * standard inquiry data.
	 */
	public class Vim200 extends VimHelper implements VimIf {

		public ObjectPropertyContainer createHostStorageSystemCont(HypervisorContainer pHypervisor) {

			String methodName = "createHostStorageSystemCont";
			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
						pHypervisor);
			}

			// Expects the CONFIGMANAGER_STORAGESYSTEM property to hold a com.vmware.vim reference;
			// its type and value become the new container's type and object value.
			com.vmware.vim.ManagedObjectReference bRef = (com.vmware.vim.ManagedObjectReference) pHypervisor
					.getAllProperties().get(HostSystem.CONFIGMANAGER_STORAGESYSTEM.name());
			ObjectPropertyContainer mHostStorageSystemCont = new ObjectPropertyContainer(bRef.getType(),
					bRef.get_value());

			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
						pHypervisor);
			}

			return mHostStorageSystemCont;
		}

		/**
		 * Prepares all data needed to build up the next scannerOperation. Amongst others a map will be created which
		 * holds all scsiDisk-instances by their deviceName for the later association with their partitionInfo.
		 * 
		 * @param pParameters
		 *            Map where all data will be collected for the following processes.
		 * @return List with all relevant devicePaths if needed for the HostStorageSystem.retrieveDiskPartitionInfo
		 *         request.
		 */
		public List prepareHostScsiDiskMap(Map pParameters) {
			String methodName = "prepareHostScsiDiskMap";
			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
						pParameters);
			}

			List mDevicePathList = new ArrayList();

			// A null map yields an empty list and puts nothing into any map.
			if (pParameters != null) {
				HypervisorContainer mHypervisor = (HypervisorContainer) pParameters
						.get("PARAM_HYPERVISOR_CONTAINER");
				// Save all needed data in the parameters Map
				com.vmware.vim.ScsiLun[] mHostScsiDisks = (com.vmware.vim.ScsiLun[]) mHypervisor
						.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				if (VMMgrBaseProcess.traceLogger.isLogging()) {
					VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Analyzing ScsiLuns of hypervisor {0} ", new Object[] {
							mHypervisor.getName() });
				}
				// Keyed by the disk key (the container's object value), while the field map is
				// keyed by device name; if device names repeat, the two maps hold different
				// counts.
				Map mHostScsiDiskMap = new HashMap();
				for (int i = 0; i < mHostScsiDisks.length; i++) {
					// ScsiLuns that are not HostScsiDisk are skipped, so they get no container and
					// no device path.
					if (mHostScsiDisks[i] instanceof com.vmware.vim.HostScsiDisk) {
						com.vmware.vim.HostScsiDisk mDisk = (com.vmware.vim.HostScsiDisk) mHostScsiDisks[i];
						ObjectPropertyContainer mCont = new ObjectPropertyContainer("HostScsiDisk", mDisk.getKey());
						mHostScsiDiskMap.put(mCont.getObjValue(), mCont);
						// A later disk with the same device name replaces the earlier one in this
						// map, while both stay in mHostScsiDiskMap and in the path list.
						cHostScsiDiskMapByDeviceName.put(mDisk.getDeviceName(), mCont);
						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found HostScsiDisk for hypervisor {0} with deviceName {1} ", new Object[] {
									mHypervisor.getName(), mDisk.getDeviceName() });
						}

						// Additional properties
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.HYPERVISOR_NAME.name(), mHypervisor.getName());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CANONICALNAME.name(), mDisk.getCanonicalName());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.VENDOR.name(), mDisk.getVendor());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.MODEL.name(), mDisk.getModel());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.REVISION.name(), mDisk.getRevision());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.UUID.name(), mDisk.getUuid());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DEVICEPATH.name(), mDisk.getDevicePath());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DEVICENAME.name(), mDisk.getDeviceName());
						// Durable name and serial number are optional; when null, their keys are
						// left out rather than stored as null.
						if (mDisk.getDurableName() != null) {
							mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DURABLENAME.name(), mDisk.getDurableName());
						}
						if (mDisk.getSerialNumber() != null) {
							mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.SERIALNUMBER.name(), mDisk.getSerialNumber());
						}
						long mBlock = mDisk.getCapacity().getBlock();
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CAPACITY_BLOCK.name(), new Long(mBlock).toString());
						int mBlockSize = mDisk.getCapacity().getBlockSize();
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CAPACITY_BLOCKSIZE.name(), new Integer(mBlockSize).toString());
						// capacity in units of 512 bytes
						long mCapacity = mBlock * mBlockSize / 512l;
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CAPACITY.name(), new Long(mCapacity).toString());

						// Only the first operational state is used; an unrecognized or absent
						// state leaves both state properties unset.
						setStates(mCont, mDisk.getOperationalState());
						// Device id is set to the UUID
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DEVICE_ID.name(), mCont.getAllProperties().get(
								com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.UUID.name()));
						// These are placeholders. handleResultVimHelper overwrites heads and
						// cylinders for disks whose partition info comes back, and nothing in this
						// class ever replaces RPM.
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.HEADS.name(), "-1");
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CYLINDERS.name(), "-1");
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.RPM.name(), "-1");

						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collected HostScsiDisk for hypervisor {0}: {1} . ", new Object[] {
									mHypervisor.getName(), mDisk });
						}

						// collect all necessary devicePath strings
						mDevicePathList.add(mDisk.getDevicePath());
					}
				}
				// The key-indexed map goes into the parameters for later use, while the
				// device-name map stays in the field.
				pParameters.put("PARAM_HOSTSCSIDISK_CONTAINER_MAP", mHostScsiDiskMap);
			}

			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mDevicePathList);
			}

			return mDevicePathList;
		}

		/**
		 * Maps the HostDiskPartitionInfo instances to their ScsiDisks and collects some partition infos in the scsiDisk
		 * instances: heads, cylinders and sectorsAvgTracks.
		 * 
		 * @param pResult
		 * @param pParameters
		 *            Map where the partition infos are stored
		 * @param pHypervisor
		 */
		public void handleResultVimHelper(List pResult, Map pParameters, Set pMissingDeviceNameSet,
				HypervisorContainer pHypervisor) {

			String methodName = "handleResultVimHelper";
			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
						new Object[] { pResult, pParameters, pMissingDeviceNameSet, pHypervisor });
			}

			// Keyed by the device name of each partition info, including infos with no matching
			// disk; a repeated device name keeps the last info.
			Map mHostDiskPartitionInfoMap = new HashMap();

			Iterator mIt = pResult.iterator();
			while (mIt.hasNext()) {
				ObjectResultContainer bResultCont = (ObjectResultContainer) mIt.next();
				// Results whose payload is not a HostDiskPartitionInfo are skipped without a trace
				// message.
				if (bResultCont.getResult() instanceof com.vmware.vim.HostDiskPartitionInfo) {
					com.vmware.vim.HostDiskPartitionInfo bInfo = (com.vmware.vim.HostDiskPartitionInfo) bResultCont
							.getResult();
					// The lookup by the info's device name ties it to the disk container recorded
					// in prepareHostScsiDiskMap.
					ObjectPropertyContainer mDisk = (ObjectPropertyContainer) cHostScsiDiskMapByDeviceName.get(bInfo
							.getDeviceName());
					if (mDisk != null) {
						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Mapping HostDiskPartitionInfo of hypervisor {0}, HostScsiDisk {1}", new Object[] {
									pHypervisor.getName(), mDisk });
						}
						// Copy the CHS geometry of the partition spec into the disk
						mDisk.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.HEADS.name(), new Integer(bInfo.getSpec().getChs().getHead())
								.toString());
						mDisk.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CYLINDERS.name(), new Long(bInfo.getSpec().getChs()
								.getCylinder()).toString());
						mDisk.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.SECTORS_AVG_TRACK.name(), new Integer(bInfo.getSpec()
								.getChs().getSector()).toString());

						// Only matched names leave the missing set; infos for unknown device names
						// leave it unchanged.
						pMissingDeviceNameSet.remove(bInfo.getDeviceName());
					} else {
						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), methodName, "Unable to find HostScsiDisk for hypervisor {0} with DeviceName {1}.", new Object[] {
									pHypervisor.getName(), bInfo.getDeviceName() });
						}
					}
					mHostDiskPartitionInfoMap.put(bInfo.getDeviceName(), bInfo);
				}
			}
			// Stored after the loop, so the map holds every partition info that was seen.
			pParameters.put("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP", mHostDiskPartitionInfoMap);

			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
						new Object[] { pResult, pParameters, pMissingDeviceNameSet, pHypervisor });
			}

		}

		/**
		 * Maps the first operational state to numeric operational and consolidated codes. Example:
		 * {"lostCommunication", "ok"} gives operational 13 and consolidated 2, and the later "ok"
		 * is ignored. A null or empty array, or an unrecognized first string, adds neither
		 * property.
		 */
		private void setStates(ObjectPropertyContainer pCont, String[] pOperationStates) {
			if (pOperationStates != null && pOperationStates.length > 0) {
				String mState = pOperationStates[0];
				String mOperationalState = null;
				String mConsolidatedState = null;

				if (mState.equals("degraded")) {
					mConsolidatedState = "1";// warning
					mOperationalState = "3";// degraded
				} else if (mState.equals("error")) {
					mConsolidatedState = "2";// error
					mOperationalState = "6";// error
				} else if (mState.equals("lostCommunication")) {
					mConsolidatedState = "2";// error
					mOperationalState = "13";// lost communication
				} else if (mState.equals("ok")) {
					mConsolidatedState = "0";// normal
					mOperationalState = "2";// ok
				} else if (mState.equals("unknownState")) {
					mConsolidatedState = "-1";// ?
					mOperationalState = "0";// unknown
				}

				// Every branch sets both codes together, so either both properties are added or
				// neither is.
				if (mOperationalState != null) {
					pCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.OPERATIONALSTATE.name(), mOperationalState);
				}
				if (mConsolidatedState != null) {
					pCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CONSOLIDATEDSTATE.name(), mConsolidatedState);
				}
			}
		}
	}

	/**
	 * Same flow as Vim200 but on com.vmware.vim25 types, with alternate names and standard inquiry
	 * data recorded as two extra optional properties.
	 */
	public class Vim250 extends VimHelper implements VimIf {

		public ObjectPropertyContainer createHostStorageSystemCont(HypervisorContainer pHypervisor) {

			String methodName = "createHostStorageSystemCont";
			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
						pHypervisor);
			}

			// Expects a vim25 ManagedObjectReference under CONFIGMANAGER_STORAGESYSTEM; its type
			// and value form the container.
			ManagedObjectReference bRef = (ManagedObjectReference) pHypervisor.getAllProperties().get(
					HostSystem.CONFIGMANAGER_STORAGESYSTEM.name());
			ObjectPropertyContainer mHostStorageSystemCont = new ObjectPropertyContainer(bRef.getType(),
					bRef.get_value());

			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
						pHypervisor);
			}

			return mHostStorageSystemCont;
		}

		/**
		 * Prepares all data needed to build up the next scannerOperation. Amongst others a map will be created which
		 * holds all scsiDisk-instances by their deviceName for the later association with their partitionInfo.
		 * 
		 * @param pParameters
		 *            Map where all data will be collected for the following processes.
		 * @return List with all relevant devicePaths if needed for the HostStorageSystem.retrieveDiskPartitionInfo
		 *         request.
		 */
		public List prepareHostScsiDiskMap(Map pParameters) {
			String methodName = "prepareHostScsiDiskMap";
			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
						pParameters);
			}

			List mDevicePathList = new ArrayList();

			// A null map yields an empty list and puts nothing into any map.
			if (pParameters != null) {
				HypervisorContainer mHypervisor = (HypervisorContainer) pParameters
						.get("PARAM_HYPERVISOR_CONTAINER");
				// Save all needed data in the parameters Map
				ScsiLun[] mHostScsiDisks = (ScsiLun[]) mHypervisor.getAllProperties().get(
						HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				if (VMMgrBaseProcess.traceLogger.isLogging()) {
					VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Analyzing ScsiLuns of hypervisor {0} ", new Object[] {
							mHypervisor.getName() });
				}
				Map mHostScsiDiskMap = new HashMap();
				for (int i = 0; i < mHostScsiDisks.length; i++) {
					// ScsiLuns that are not HostScsiDisk get no container and no device path.
					if (mHostScsiDisks[i] instanceof HostScsiDisk) {
						HostScsiDisk mDisk = (HostScsiDisk) mHostScsiDisks[i];
						ObjectPropertyContainer mCont = new ObjectPropertyContainer("HostScsiDisk", mDisk.getKey());
						mHostScsiDiskMap.put(mCont.getObjValue(), mCont);
						// A repeated device name replaces the earlier container here but not in
						// mHostScsiDiskMap or the path list.
						cHostScsiDiskMapByDeviceName.put(mDisk.getDeviceName(), mCont);
						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found HostScsiDisk for hypervisor {0} with deviceName {1} ", new Object[] {
									mHypervisor.getName(), mDisk.getDeviceName() });
						}

						// Additional properties
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.HYPERVISOR_NAME.name(), mHypervisor.getName());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CANONICALNAME.name(), mDisk.getCanonicalName());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.VENDOR.name(), mDisk.getVendor());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.MODEL.name(), mDisk.getModel());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.REVISION.name(), mDisk.getRevision());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.UUID.name(), mDisk.getUuid());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DEVICEPATH.name(), mDisk.getDevicePath());
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DEVICENAME.name(), mDisk.getDeviceName());
						if (mDisk.getDurableName() != null) {
							mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DURABLENAME.name(), mDisk.getDurableName());
						}
						if (mDisk.getSerialNumber() != null) {
							mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.SERIALNUMBER.name(), mDisk.getSerialNumber());
						}
						
						// Throwable rather than Exception is caught, so Errors such as
						// NoSuchMethodError also just omit the property, and the disk is still
						// collected.
						try {
							ScsiLunDurableName[] alternateName = mDisk.getAlternateName();
							if (alternateName != null) {
								mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.ALTERNATENAME.name(), alternateName);
							}
						} catch (Throwable e) {
							// optional property, failures are ignored
						}
						try {
							// The inquiry bytes are stored as the raw array, not converted to
							// text; failures are handled like the alternate name above.
							byte[] standardInquiry = mDisk.getStandardInquiry();
							if (standardInquiry != null) {
								mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.STANDARDINQUIRY.name(), standardInquiry);
							}
						} catch (Throwable e) {
							// optional property, failures are ignored
						}
						
						long mBlock = mDisk.getCapacity().getBlock();
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CAPACITY_BLOCK.name(), new Long(mBlock).toString());
						int mBlockSize = mDisk.getCapacity().getBlockSize();
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CAPACITY_BLOCKSIZE.name(), new Integer(mBlockSize).toString());
						// capacity in units of 512 bytes
						long mCapacity = mBlock * mBlockSize / 512l;
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CAPACITY.name(), new Long(mCapacity).toString());

						setStates(mCont, mDisk.getOperationalState());
						// Device id is set to the UUID
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.DEVICE_ID.name(), mCont.getAllProperties().get(
								com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.UUID.name()));
						// Placeholders; heads and cylinders are replaced once matching partition
						// info arrives, RPM is not.
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.HEADS.name(), "-1");
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CYLINDERS.name(), "-1");
						mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.RPM.name(), "-1");

						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collected HostScsiDisk for hypervisor {0}: {1} . ", new Object[] {
									mHypervisor.getName(), mDisk });
						}

						// collect all necessary devicePath strings
						mDevicePathList.add(mDisk.getDevicePath());
					}
				}
				// The key-indexed map goes into the parameters, while the device-name map stays in
				// the field.
				pParameters.put("PARAM_HOSTSCSIDISK_CONTAINER_MAP", mHostScsiDiskMap);
			}

			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mDevicePathList);
			}

			return mDevicePathList;
		}

		/**
		 * Maps the HostDiskPartitionInfo instances to their ScsiDisks and collects some partition infos in the scsiDisk
		 * instances: heads, cylinders and sectorsAvgTracks.
		 * 
		 * @param pResult
		 * @param pParameters
		 *            Map where the partition infos are stored
		 * @param pHypervisor
		 */
		public void handleResultVimHelper(List pResult, Map pParameters, Set pMissingDeviceNameSet,
				HypervisorContainer pHypervisor) {

			String methodName = "handleResultVimHelper";
			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName,
						new Object[] { pResult, pParameters, pMissingDeviceNameSet, pHypervisor });
			}

			// Keyed by device name of every partition info seen, matched or not; a repeated name
			// keeps the last info.
			Map mHostDiskPartitionInfoMap = new HashMap();

			Iterator mIt = pResult.iterator();
			while (mIt.hasNext()) {
				ObjectResultContainer bResultCont = (ObjectResultContainer) mIt.next();
				// Results that are not a vim25 HostDiskPartitionInfo are skipped.
				if (bResultCont.getResult() instanceof HostDiskPartitionInfo) {
					HostDiskPartitionInfo bInfo = (HostDiskPartitionInfo) bResultCont.getResult();
					ObjectPropertyContainer mDisk = (ObjectPropertyContainer) cHostScsiDiskMapByDeviceName.get(bInfo
							.getDeviceName());
					if (mDisk != null) {
						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Mapping HostDiskPartitionInfo of hypervisor {0}, HostScsiDisk {1}", new Object[] {
									pHypervisor.getName(), mDisk });
						}
						// Copy the CHS geometry of the partition spec into the disk
						mDisk.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.HEADS.name(), new Integer(bInfo.getSpec().getChs().getHead())
								.toString());
						mDisk.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CYLINDERS.name(), new Long(bInfo.getSpec().getChs()
								.getCylinder()).toString());
						mDisk.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.SECTORS_AVG_TRACK.name(), new Integer(bInfo.getSpec()
								.getChs().getSector()).toString());

						// Only matched names leave the missing set, so handleResult warns about
						// every disk not named in any returned info.
						pMissingDeviceNameSet.remove(bInfo.getDeviceName());
					} else {
						if (VMMgrBaseProcess.traceLogger.isLogging()) {
							VMMgrBaseProcess.traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), methodName, "Unable to find HostScsiDisk for hypervisor {0} with DeviceName {1}.", new Object[] {
									pHypervisor.getName(), bInfo.getDeviceName() });
						}
					}
					mHostDiskPartitionInfoMap.put(bInfo.getDeviceName(), bInfo);
				}
			}
			pParameters.put("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP", mHostDiskPartitionInfoMap);

			if (VMMgrBaseProcess.traceLogger.isLogging()) {
				VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
						new Object[] { pResult, pParameters, pMissingDeviceNameSet, pHypervisor });
			}

		}

		/**
		 * Same mapping as in Vim200: only the first state counts, and an unknown, null or empty
		 * input adds no state property.
		 */
		private void setStates(ObjectPropertyContainer pCont, String[] pOperationStates) {
			if (pOperationStates != null && pOperationStates.length > 0) {
				String mState = pOperationStates[0];
				String mOperationalState = null;
				String mConsolidatedState = null;

				if (mState.equals("degraded")) {
					mConsolidatedState = "1";// warning
					mOperationalState = "3";// degraded
				} else if (mState.equals("error")) {
					mConsolidatedState = "2";// error
					mOperationalState = "6";// error
				} else if (mState.equals("lostCommunication")) {
					mConsolidatedState = "2";// error
					mOperationalState = "13";// lost communication
				} else if (mState.equals("ok")) {
					mConsolidatedState = "0";// normal
					mOperationalState = "2";// ok
				} else if (mState.equals("unknownState")) {
					mConsolidatedState = "-1";// ?
					mOperationalState = "0";// unknown
				}

				if (mOperationalState != null) {
					pCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.OPERATIONALSTATE.name(), mOperationalState);
				}
				if (mConsolidatedState != null) {
					pCont.addProperty(com.ibm.tpc.vmmgr.collection.object.HostScsiDisk.CONSOLIDATEDSTATE.name(), mConsolidatedState);
				}
			}
		}
	}

	/**
	 * Read in pairs: version 200 with Vim200 and version 250 with Vim250; the whole array is
	 * handed to VimHelper.instantiateVimHelper on each selection.
	 */
	private static Object[] availableHepersForVersions = new Object[] { new Integer(200), Vim200.class,
			new Integer(250), Vim250.class };

}
