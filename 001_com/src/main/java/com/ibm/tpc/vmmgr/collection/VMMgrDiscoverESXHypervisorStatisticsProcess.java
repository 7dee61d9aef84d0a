/*
 * Collects the disk statistics of one ESX hypervisor, whose container and datasource it takes from
 * the shared parameter map. It first runs a step that collects hypervisor statistics, then picks
 * an SDK-specific helper and gathers data only if the host's overall status is not red. For that
 * host it collects the device paths of all SCSI disks and a reference to the host storage system,
 * and hands both to a VI invocation step that calls retrieveDiskPartitionInfo. The partition infos
 * that come back are stored, keyed by device name, in a map placed in the parameter map, and the
 * return code also goes back through that map.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.IStep;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.collection.object.VIMethodInvocationSpec;
import com.ibm.tpc.vmmgr.collection.object.VMMgrProcessResult;
import com.ibm.tpc.vmmgr.collection.step.VMMgrDiscoverStep;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectResultContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim25.HostDiskPartitionInfo;
import com.vmware.vim25.HostScsiDisk;
import com.vmware.vim25.ManagedEntityStatus;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class discovers statistical data (like all device paths and disk
 * partition infos) from a single ESX hypervisor.
 */
public class VMMgrDiscoverESXHypervisorStatisticsProcess extends
		VMMgrDiscoverGenericHypervisorStatisticsProcess {
	
	/**
	 * Get the registration data for this process.
	 * 
	 * @return	Appropriate registration data for this class.
	 */
	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
		// Both entries register this class under the same process name, one for each
		// vendor/product/version combination, so either kind of datasource can resolve to it.
		return new VMMgrDiscoverProcess.RegistrationData[] {
				new VMMgrDiscoverProcess.RegistrationData("PROCESS_DISCOVER_HYPERVISOR_STAT","VMware, Inc.", "esx", "3.0.1"),
				new VMMgrDiscoverProcess.RegistrationData("PROCESS_DISCOVER_HYPERVISOR_STAT","VMware, Inc.", "VC", "2.0.1"),
			};
	}
	/**
	 * <p>
	 * CTOR method to be used within this
	 * process when instantiated for whatever reason (as a main process or as
	 * a sub process).</p>
	 * 
	 */
	public VMMgrDiscoverESXHypervisorStatisticsProcess() {
		this("PROCESS_DISCOVER_HYPERVISOR_STAT", false);
	}

	/**
	 * <p>
	 * CTOR method to be used within this
	 * process when instantiated for whatever reason (as a main process or as
	 * a sub process).</p>
	 * 
	 * @param	pDescription	A name or description of this process instance.
	 * @param	pIsMainProcess	Whether this process instance is a main process
	 * 					(i.e., instantiated by a scanner) or not (i.e., called by another
	 * 					process).
	 */
	public VMMgrDiscoverESXHypervisorStatisticsProcess(String pDescription, boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);
	}
	
	/**
	 * This method is the main() method of this process.
	 * 
	 * @param pRequest
	 *            The request this process instance is created for
	 * @param pParameters
	 *            A Map with additional parameters available for this call
	 * @return A TPCResult with the RC of this processs' execution
	 */
	@Override
	public TPCResult process(final Request pRequest, Map pParameters) throws ParameterException {
		// The return code comes only from mLastStatus. A failed first step gives 1, and so does an
		// exception. If the status is red, or no device paths are found, mLastStatus still holds
		// the first step's true value and the code is 0.
		final String methodName = "process";
		if (traceLogger.isLogging()) {
		    traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[]{pRequest, pParameters});
		}
		TPCResult mResult = new TPCResult();
		int rc = 1;
		ILogger mJobLogger = pRequest.getJobLogger();
		boolean mLastStatus = false;
		boolean mAbort = false;

		try {
			VMDatasourceHypervisors mDSH = (VMDatasourceHypervisors) pParameters.get("PARAM_VM_DATASOURCE");
			HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
			List<String> mAllDevicePathList = null;
			ObjectPropertyContainer mHostStorageSystemCont = null;
			
			if (traceLogger.isLogging()) {
			    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Preparing collection steps for " + mHypervisor.getName());
			}
			IStep mCollectStatistics = getStepCollectHypervisorStatistics(null, mJobLogger);
			IStep mRetrieveDiskPartitionInfo = getStepRetrieveDiskPartitionInfos(null, mJobLogger);
			
			if (traceLogger.isLogging()) {
			    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Collecting hypervisor data for " + mHypervisor.getName());
			}
			
			// The request id is turned into a string and used as the step's id. The step shares
			// pParameters with this method, so what it stores there is visible to the code below.
			mLastStatus = mCollectStatistics.process(new Integer(pRequest.getId()).toString(), pParameters);
			if (! mLastStatus) {
				String bMsg = "Failed to collect hypervisor statistical data for "+mHypervisor.getName();
				if (traceLogger.isLogging()) {
			            traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName, bMsg + mHypervisor);
				}
				// Setting mAbort skips the device path, storage system and partition info lookups
				// below. The rc is still 1 because mLastStatus is already false.
				mAbort = true;
			}
			if (traceLogger.isLogging()) {
				    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Collected hypervisor data for " + mHypervisor.getName());
			}
			
			// Add new investigation steps here
			int sdkVersion = VimHelper.getSDKVersion(pParameters);
			// The helper class is chosen by the SDK version read from the parameters, so the
			// property values can be cast to the matching VMware type family.
			VimIf vimHelper = instantiateVimHelper(sdkVersion);
			
			// A red overall status means nothing is collected, not even the partition info map,
			// and only a warning is traced.
			if (! vimHelper.isOverallStatusRed(mHypervisor)) {
				if (!mAbort) {
					mAllDevicePathList = vimHelper.determineAllDevicePaths(mHypervisor);
					if (traceLogger.isLogging()) {
					    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Found device paths for hypervisor {0}: {1} ", new Object[] {mHypervisor.getName(), mAllDevicePathList});
					}
				}
				if (!mAbort) {
					mHostStorageSystemCont = vimHelper.determineHostStorageSystem(mHypervisor);
					if (traceLogger.isLogging()) {
					    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Found HostStorageSystem for hypervisor {0}: {1}.", new Object[] {mHypervisor.getName(), mHostStorageSystemCont});
					}
				}
				
				Map mHostDiskPartitionInfoMap = new HashMap();
				// The map is put into the parameters before the abort check and before any result
				// arrives. Later consumers therefore find the key whenever the status was not red,
				// though the map may be empty.
				pParameters.put("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP", mHostDiskPartitionInfoMap);
				if (!mAbort) {
					if (traceLogger.isLogging()) {
					    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Preparing to retrieve HostPartitionInfos of all HostScsiDisks for " + mHypervisor.getName());
					}
					
					// With no SCSI disks found the invocation is skipped and the map stays empty.
					// This is not treated as a failure.
					if (mAllDevicePathList.size() > 0) {
						VIMethodInvocationSpec bSpec = new VIMethodInvocationSpec();
						bSpec.setMethodName("retrieveDiskPartitionInfo");
						// The storage system container is the object on which
						// retrieveDiskPartitionInfo is invoked. All device paths go in one call,
						// as a single String[] argument.
						bSpec.setStartReference(mHostStorageSystemCont);

						String[] bDevicePaths = mAllDevicePathList
								.toArray(new String[mAllDevicePathList.size()]);
						bSpec.setParameters(new Object[] { bDevicePaths });
						// The one parameter type is declared as String[].class, the runtime class
						// of the array built just above, so the type list matches the argument
						// list.
						bSpec.setParameterTypes(new Class[] { bDevicePaths
								.getClass() });

						pParameters.put("PARAM_VI_INVOCATION_SPEC", bSpec);

						mLastStatus = mRetrieveDiskPartitionInfo.process(
								new Integer(pRequest.getId()).toString(),
								pParameters);
						if (mLastStatus) {
							// The result list is removed rather than read, so it does not stay in
							// the shared map for later steps. Each entry is an
							// ObjectResultContainer handed to the helper.
							List bList = (List) pParameters
									.remove("PARAM_VI_INVOCATION_RESULT");
							if (bList != null) {
								Iterator bIt = bList.iterator();
								while (bIt.hasNext()) {
									ObjectResultContainer bResultCont = (ObjectResultContainer) bIt
											.next();
									vimHelper.extractHostDiskPartitionInfo(
											bResultCont,
											mHostDiskPartitionInfoMap);
								}
							}
							if (traceLogger.isLogging()) {
							    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Collected all HostScsiDisks of hypervisor {0}: {1}", new Object[] {mHypervisor.getName(), mHostDiskPartitionInfoMap});
							}
						} else {
							String bMsg = "Failed to retrieve all HostDiskPartitionInfos of hypervisor "+mHypervisor.getName();
							if (traceLogger.isLogging()) {
							    traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName, bMsg );
							}
							mAbort = true;
						}
						// The invocation spec is removed once the step has run, whether it
						// succeeded or failed, so a later step does not pick up this request by
						// mistake.
						pParameters.remove("PARAM_VI_INVOCATION_SPEC");
					}
				}
			} else {
				if (traceLogger.isLogging()) {
				    traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(), methodName, "Bad hypervisor state. No data collected for hypervisor " + mHypervisor.getName());
				}
			}
		} catch (Exception bEx ) {
			String bMsg = "ESX Statistics Discovery failed with exception. ";
			if (traceLogger.isLogging()) {
			    traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName, bMsg + TraceHelper.getStackTraceMsg(bEx));
			}
			mLastStatus = false;
		} finally {
			// The rc is set in finally so the exception path also reports 1. The result is then
			// published under PARAM_PROCESS_RESULT even after an exception, because the catch
			// swallows it.
			mResult.setRc(mLastStatus ? 0 : 1);
			if (traceLogger.isLogging()) {
			    traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mResult);
			}
		}
		pParameters.put("PARAM_PROCESS_RESULT", new VMMgrProcessResult(mResult));
		return mResult;
	}
	
	/**
	 * Builds the step that runs the process named PROCESS_COLLECT_HYPERVISOR_STAT. It is protected
	 * and non-final, so a subclass can supply a different step.
	 */
	protected IStep getStepCollectHypervisorStatistics(VMMgrProcessor pProcessor, ILogger pLogger) {
		return new VMMgrDiscoverStep("PROCESS_COLLECT_HYPERVISOR_STAT", null, null);
	}

	/**
	 * Builds the step that runs PROCESS_COLLECT_WITH_VI_INVOKE. That step reads
	 * PARAM_VI_INVOCATION_SPEC from the parameters, and process() reads PARAM_VI_INVOCATION_RESULT
	 * after it returns.
	 */
	protected IStep getStepRetrieveDiskPartitionInfos(VMMgrProcessor pProcessor, ILogger pLogger) {
		return new VMMgrDiscoverStep("PROCESS_COLLECT_WITH_VI_INVOKE", null, null);
	}

	// SDK version numbers paired with the helper class to use for that version
	private static Object [] availableHepersForVersions = { 
		new Integer(200),  VMMgrDiscoverESXHypervisorStatisticsProcess.Vim200.class,
		new Integer(250),  VMMgrDiscoverESXHypervisorStatisticsProcess.Vim250.class
	};
	
	private VimIf instantiateVimHelper (int sdkVersion){
		// this is passed along because Vim200 and Vim250 are inner, non-static classes, and an
		// instance of either needs an enclosing process object to be created.
		return (VimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);
	}
	
	/**
	 * Gathers into one interface the four operations that differ only in which VMware type family
	 * the property values are cast to, so process() works with either SDK.
	 */
	public interface VimIf extends VimHelperIf {
		boolean isOverallStatusRed(HypervisorContainer pHypervisor);
		List determineAllDevicePaths(HypervisorContainer pHypervisor);
		ObjectPropertyContainer determineHostStorageSystem (HypervisorContainer pHypervisor);
		void extractHostDiskPartitionInfo(ObjectResultContainer pResultCont, Map pHostDiskPartitionInfoMap);
	}
	
	
	/**
	 * Handles the com.vmware.vim type family that goes with SDK version 200 in the version table.
	 */
	public class Vim200 extends VimHelper implements VimIf {
		public boolean isOverallStatusRed(HypervisorContainer pHypervisor) {
			com.vmware.vim.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim.ManagedEntityStatus) pHypervisor.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
			// A missing status yields false, so a host without an OVERALLSTATUS property is
			// treated as not red and is scanned.
			return mManagedEntityStatus != null && com.vmware.vim.ManagedEntityStatus.red.getValue().equals(mManagedEntityStatus.getValue());
		}

		public List determineAllDevicePaths(HypervisorContainer pHypervisor) {
			List mList = null;
			try {
				// If the SCSI LUN property is absent, the cast gives null and reading its length
				// throws after mList exists. The catch then returns an empty list, while a throw
				// before mList is assigned returns null.
				Object [] mScsiLuns = (Object [])pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				mList = new ArrayList();
				for (int i=0; i<mScsiLuns.length; i++) {
					// Only HostScsiDisk entries are kept. Other LUN kinds in the array contribute
					// no device path.
					if (mScsiLuns[i] instanceof com.vmware.vim.HostScsiDisk) {
						com.vmware.vim.HostScsiDisk bDisk = (com.vmware.vim.HostScsiDisk)mScsiLuns[i];
						mList.add(bDisk.getDevicePath());
					}
				}
			} catch (Exception bEx) {
	
			}
			return mList;
		}

		public ObjectPropertyContainer determineHostStorageSystem (HypervisorContainer pHypervisor) {
			ObjectPropertyContainer mCont = null;
			try {
				// Any exception here, such as a missing storage system reference, leaves the
				// result null. The reference's type and value become the container used as the
				// invocation's start object.
				com.vmware.vim.ManagedObjectReference bRef = (com.vmware.vim.ManagedObjectReference) pHypervisor.getAllProperties().get(HostSystem.CONFIGMANAGER_STORAGESYSTEM.name());
				mCont = new ObjectPropertyContainer(bRef.getType(), bRef.get_value());
			} catch (Exception bEx) {
				
			}
			return mCont;
		}
		
		public void extractHostDiskPartitionInfo(ObjectResultContainer pResultCont, Map pHostDiskPartitionInfoMap) {
			if (pResultCont.getResult() instanceof com.vmware.vim.HostDiskPartitionInfo ) {
				com.vmware.vim.HostDiskPartitionInfo bInfo = (com.vmware.vim.HostDiskPartitionInfo ) pResultCont.getResult();
				// Results of any other type are ignored. A second info with the same device name
				// replaces the first one in the map.
				pHostDiskPartitionInfoMap.put(bInfo.getDeviceName(), bInfo);
			}
		}
	}
	
	/**
	 * Same logic as Vim200, but for the com.vmware.vim25 types that go with SDK version 250 in the
	 * table. Here the status is compared via toString instead of getValue.
	 */
	public class Vim250 extends VimHelper implements VimIf {
		public boolean isOverallStatusRed(HypervisorContainer pHypervisor) {
			ManagedEntityStatus mManagedEntityStatus = (ManagedEntityStatus) pHypervisor.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
			return mManagedEntityStatus != null && ManagedEntityStatus.red.toString().equals(mManagedEntityStatus.toString());
		}

		public List determineAllDevicePaths(HypervisorContainer pHypervisor) {
			List mList = null;
			try {
				Object [] mScsiLuns = (Object [])pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				mList = new ArrayList();
				for (int i=0; i<mScsiLuns.length; i++) {
					if (mScsiLuns[i] instanceof HostScsiDisk) {
						HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
						mList.add(bDisk.getDevicePath());
					}
				}
			} catch (Exception bEx) {
	
			}
			return mList;
		}

		public ObjectPropertyContainer determineHostStorageSystem (HypervisorContainer pHypervisor) {
			ObjectPropertyContainer mCont = null;
			try {
				ManagedObjectReference bRef = (ManagedObjectReference) pHypervisor.getAllProperties().get(HostSystem.CONFIGMANAGER_STORAGESYSTEM.name());
				mCont = new ObjectPropertyContainer(bRef.getType(), bRef.get_value());
			} catch (Exception bEx) {
				
			}
			return mCont;
		}
		
		public void extractHostDiskPartitionInfo(ObjectResultContainer pResultCont, Map pHostDiskPartitionInfoMap) {
			if (pResultCont.getResult() instanceof HostDiskPartitionInfo ) {
				HostDiskPartitionInfo bInfo = (HostDiskPartitionInfo ) pResultCont.getResult();
				pHostDiskPartitionInfoMap.put(bInfo.getDeviceName(), bInfo);
			}
		}
	}
}
