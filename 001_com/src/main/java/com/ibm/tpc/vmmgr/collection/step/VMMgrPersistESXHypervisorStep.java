/*
 * Computes storage figures for a hypervisor container, writes them into its property map and
 * persists it through the parent processor. The outer class's methods are thin wrappers. Each
 * picks an SDK-specific helper from availableHepersForVersions through
 * VimHelper.instantiateVimHelper and forwards the call. Vim200 works on com.vmware.vim types and
 * Vim250 on com.vmware.vim25 types. processVim runs a fixed chain: local HBA names, all and owned
 * device paths, raw-mapped LUN uuids, allocated partition bytes, then capacity and free-space
 * values. Any failed step sets an abort flag that skips the rest. Vim250 also persists one
 * PhysicalNic container per non-blank MAC address.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.log.Level;
import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.discovery.parser.Processor;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.collection.object.HostFilesystemVolume;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.collection.object.VirtualMachine;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VersionHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.HostDiskPartitionAttributes;
import com.vmware.vim.HostDiskPartitionBlockRange;
import com.vmware.vim.HostDiskPartitionInfo;
import com.vmware.vim.HostDiskPartitionLayout;
import com.vmware.vim.HostDiskPartitionSpec;
import com.vmware.vim.HostParallelScsiHba;
import com.vmware.vim.HostScsiDisk;
import com.vmware.vim.HostScsiDiskPartition;
import com.vmware.vim.ManagedEntityStatus;
import com.vmware.vim.VirtualDevice;
import com.vmware.vim.VirtualDisk;
import com.vmware.vim.VirtualDiskRawDiskMappingVer1BackingInfo;
import com.vmware.vim25.PhysicalNic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Invokes the persistence of the current HypervisorContainer object.
 * Before the data is persisted several calculations are done. (see 
 * {@link #calculateDiskCapacity}, {@link #calculateDiskFreeSpace},
 * {@link #calculateTotalSectors}) 
 */
public class VMMgrPersistESXHypervisorStep extends VMMgrDiscoverStep {
	/**
	 * Trace source name used by calculateFsFreeSpace and by most trace calls inside the nested
	 * helpers. processVim mixes it with the helper's own runtime class name.
	 */
	protected static String className = VMMgrPersistESXHypervisorStep.class.getName();


	/**
	 * Both constructors pass null for the first two base-class arguments. They differ only in
	 * whether a progress logger is supplied; processVim calls progressLogger.entry and exit on the
	 * parent step.
	 */
	public VMMgrPersistESXHypervisorStep(GenericProcessor pProcessor) {
		super(null, null, pProcessor);
	}

	public VMMgrPersistESXHypervisorStep(Processor pProcessor, IProgressLogger pProgressLogger) {
		super(null, null, pProcessor, pProgressLogger);
	}

	/**
	 * Entry point of the step. It makes sure a database-reference map exists, then returns the
	 * SDK-specific helper's processVim verdict unchanged. True means the hypervisor was handed to
	 * persistence.
	 */
	public boolean process(String discoverRequest, Map parameters) throws Exception {
		String methodName = "process";
		boolean mResult = false;

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {discoverRequest, parameters});

		Map mDBReferences = (Map) parameters.get("PARAM_DBREFERENCES");
		// A new empty map is both stored under PARAM_DBREFERENCES and given to the processor, so
		// the parameters and the processor hold the same instance. The Vim250 helper later reads
		// the hypervisor's reference entry from it without a null check, so this step must run
		// first.
		if (mDBReferences==null) {
	    	mDBReferences = new HashMap();
	    	parameters.put("PARAM_DBREFERENCES", mDBReferences);
	    	((VMMgrProcessor)processor).setDBReferences(mDBReferences);
		}

		// The SDK version read from the parameters selects the helper class. instantiateVimHelper
		// passes this step as parent, which processVim needs because it casts getParent() back to
		// this class.
		int sdkVersion = VimHelper.getSDKVersion(parameters);
		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
		mResult = vimHelper.processVim(discoverRequest, parameters);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);

		return mResult;
	}



	/**
	 * Static wrapper that fills pNameSet with the device names of the hypervisor's parallel SCSI
	 * host bus adapters. It adds to the set without clearing it. The helper is built with a null
	 * parent, which is enough because the called helper method never touches the parent.
	 */
	public static boolean determineLocalHostBusAdapterKeyName(int sdkVersion, HypervisorContainer pHypervisor, Set pNameSet) {
		String methodName = "determineLocalHostBusAdapterKeyName";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, "VMMgrPersistESXHypervisorStep", methodName, new Object[] {pHypervisor, pNameSet});

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateStaticVimHelper(sdkVersion);
		boolean mSuccess = vimHelper.determineLocalHostBusAdapterKeyNameVim(sdkVersion, pHypervisor, pNameSet);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, "VMMgrPersistESXHypervisorStep", methodName, mSuccess);

		return mSuccess;
	}



	/**
	 * Unlike the static wrappers, this protected one builds its helper with this step as parent.
	 * processVim reaches it through parent.determineAllDevicePaths, and it fills pDeviceMap with
	 * device name to device path for every SCSI disk.
	 */
	protected boolean determineAllDevicePaths(int sdkVersion, HypervisorContainer pHypervisor, Map pDeviceMap) {
		String methodName = "determineAllDevicePaths";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {pHypervisor, pDeviceMap});

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
		boolean mSuccess = vimHelper.determineAllDevicePathsVim(sdkVersion, pHypervisor, pDeviceMap);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mSuccess);

		return mSuccess;
	}

	/**
	 * Forwards straight to the helper without the entry and exit tracing the other wrappers do.
	 * pDeviceMap receives only disks whose key (or, for Vim250 on a version-4 host, device path)
	 * contains one of pAdapterNames.
	 */
	public static boolean determineOwnedDevicePaths(int sdkVersion, HypervisorContainer pHypervisor, Set pAdapterNames, Map pDeviceMap) {
		String methodName = "determineOwnedDevicePaths";

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateStaticVimHelper(sdkVersion);
		return vimHelper.determineOwnedDevicePathsVim(sdkVersion, pHypervisor, pAdapterNames, pDeviceMap);
	}


	/**
	 * Collects the LUN uuids of raw-disk-mapped virtual disks across all VM containers in
	 * pParameters. Returns false when the VM container map is missing, because the helper's
	 * iteration then throws and is caught.
	 */
	public static boolean determineVMLunUuids(int sdkVersion, Map pParameters, Set pLunUuidSet) {
		String methodName = "determineVMLunUuids";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, "VMMgrPersistESXHypervisorStep", methodName, new Object[] {pParameters, pLunUuidSet});

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateStaticVimHelper(sdkVersion);
		boolean mSuccess = vimHelper.determineVMLunUuidsVim(sdkVersion, pParameters, pLunUuidSet);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, "VMMgrPersistESXHypervisorStep", methodName, mSuccess);

		return mSuccess;
	}


	/**
	 * Returns the sum of the size of all allocated disk space on the disks
	 * of pDeviceMap maintained by the hypervisor.
	 * 
	 * @param resultAllocatedSpaceMap
	 *            Map which is filled by this method if not null. Key: The device
	 *            name (not the canonical name!) of a disk. Value: The allocated
	 *            space on the disk in bytes.
	 * @return Long.MIN_VALUE if an error occured, -1 if no filesystem volumes are
	 * available, otherwise the allocated space in bytes (does not contain VM-lun partitions)
	 */
	public static long calculateTotalSectors(int sdkVersion, HypervisorContainer pHypervisor, Map pParameters, Map pDeviceMap, Set pLunUUidSet, Map resultAllocatedSpaceMap) {
		// processVim calls this twice, once with the all-disks map and once with the owned-disks
		// map. Both calls pass null for resultAllocatedSpaceMap, so only the returned total is
		// used. Although the name speaks of sectors, the helper returns bytes, converting each
		// sector number at 512 bytes.
		String methodName = "calculateTotalSectors";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, "VMMgrPersistESXHypervisorStep", methodName, new Object[] {pHypervisor, pParameters, pDeviceMap, pLunUUidSet, resultAllocatedSpaceMap});

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateStaticVimHelper(sdkVersion);
		long mResult = vimHelper.calculateTotalSectorsVim(sdkVersion, pHypervisor, pParameters, pDeviceMap, pLunUUidSet, resultAllocatedSpaceMap);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, "VMMgrPersistESXHypervisorStep", methodName, mResult);

		return mResult;
	}

	/**
	 * Returns the summed byte capacity of every SCSI disk of the hypervisor as a decimal string.
	 * When resultCapacityMap is not null, it also gets one entry per disk device name. The value
	 * is null when the helper caught an exception.
	 */
	public static String calculateDiskCapacity(int sdkVersion, HypervisorContainer pHypervisor, Map resultCapacityMap) {
		String methodName = "calculateDiskCapacity";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, "VMMgrPersistESXHypervisorStep", methodName, new Object[] {pHypervisor, resultCapacityMap});

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateStaticVimHelper(sdkVersion);
		String mResult = vimHelper.calculateDiskCapacityVim(sdkVersion, pHypervisor, resultCapacityMap);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, "VMMgrPersistESXHypervisorStep", methodName, mResult);

		// This passes the value through Long. A null capacity from the helper is returned as null.
		return mResult == null ? null : new Long(mResult).toString();
	}



	/**
	 * @see #calculateDiskCapacity 
	 * @param pAdapterNames adapter names for the hypervisor
	 */
	protected String calculateOwnedDiskCapacity(int sdkVersion, HypervisorContainer pHypervisor, Set pAdapterNames) {
		// The helper never returns null. On an exception it returns whatever it had summed so far,
		// so the Long conversion below always receives a numeric string.
		String methodName = "calculateOwnedDiskCapacity";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {pHypervisor, pAdapterNames});

		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
		String mResult = vimHelper.calculateOwnedDiskCapacityVim(sdkVersion, pHypervisor, pAdapterNames);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);

		return new Long(mResult).toString();
	}	


	/**
	 * Sums SUMMARY_FREESPACE over every datastore container in PARAM_DATASTORE_CONTAINER_MAP. For
	 * example, two datastores reporting "100" and "250" give "350". With no datastores or an empty
	 * map the result is "0".
	 */
	protected String calculateFsFreeSpace(Map pParameters) {
		String methodName = "calculateFsFreeSpace";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pParameters});

		long mValue = 0;		
		try {
			// A missing map throws a NullPointerException on the next line. A null or non-numeric
			// free-space string throws from the Long constructor. Both are caught below, leaving
			// mValue at the sum of the datastores already visited, so a string is always returned.
			Map bDatastoreMap = (Map) pParameters.get("PARAM_DATASTORE_CONTAINER_MAP");
			Iterator it = bDatastoreMap.values().iterator();
			while (it.hasNext()) {
				ObjectPropertyContainer mDatastore = (ObjectPropertyContainer) it.next();
				Long bFreeSpace = new Long((String) mDatastore.getAllProperties().get(Datastore.SUMMARY_FREESPACE.name()));
				if (bFreeSpace!=null) mValue += bFreeSpace.longValue();
			}
		} catch (Exception bEx) {
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
		}

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mValue);

		return new Long(mValue).toString();
	}


	/**
	 * Free disk space is total disk capacity minus the bytes already allocated to partitions of
	 * filesystem-volume disks, minus the capacity of disks that back VM raw device mappings. For
	 * example, capacity 1000, partitions 300 and raw-mapped disks 200 give "500". The helper has
	 * no catch block, so its exceptions reach the caller.
	 */
	protected String calculateDiskFreeSpace(int sdkVersion, long pDiskCapacity, long pAllHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet) {
		String methodName = "calculateDiskFreeSpace";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {pHypervisor, pLunUUidSet});

    	VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
    	String mResult = vimHelper.calculateDiskFreeSpaceVim(sdkVersion, pDiskCapacity, pAllHostDiskPartitionTotalSectors, pHypervisor, pLunUUidSet);

		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);

		return new Long(mResult).toString();
	}



	/**
	 * @see #calculateDiskFreeSpace
	 */
	protected String calculateOwnedDiskFreeSpace(int sdkVersion, long pOwnedDiskCapacity, long pOwnedHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet, Set pAdapterNames) {
		// Owned-adapter counterpart of calculateDiskFreeSpace. The helper counts a raw-mapped disk
		// only if its key also contains one of pAdapterNames.
		String methodName = "calculateOwnedDiskFreeSpace";

		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {pHypervisor, pAdapterNames});
		
		VMMgrPersistESXHypervisorStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
		String mResult = vimHelper.calculateOwnedDiskFreeSpaceVim(sdkVersion, pOwnedDiskCapacity, pOwnedHostDiskPartitionTotalSectors, pHypervisor, pLunUUidSet, pAdapterNames);
		
		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);

		return new Long(mResult).toString();
	}
	
	/**
	 * Substring test, not equality: it returns true if any set element occurs anywhere in mString.
	 * So "vmhba1" matches a string containing "vmhba12". A null string, a null set or an empty set
	 * yields false. The loop stops at the first match.
	 */
	private static boolean isStringContained(String mString, Set mSet)  {
		boolean mIsContained = false;
		if (mString != null && mSet != null) {
			Iterator it = mSet.iterator();
			while (!mIsContained && it.hasNext()) {
				String bSubString = (String) it.next();
				mIsContained = mString.indexOf(bSubString) != -1;
			}
		}
		return mIsContained;
	}

	/**
	 * Passes this step as the helper's parent. Use this form for any helper method that calls
	 * getParent(), which processVim does.
	 */
	private VMMgrPersistESXHypervisorStepVimIf instantiateVimHelper(int sdkVersion) {
    	return (VMMgrPersistESXHypervisorStepVimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);	
	}

	/**
	 * Passes null as parent. The static wrappers use it only for helper methods that never call
	 * getParent().
	 */
	private static VMMgrPersistESXHypervisorStepVimIf instantiateStaticVimHelper(int sdkVersion) {
    	return (VMMgrPersistESXHypervisorStepVimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, null, traceLogger);	
	}

	/**
	 * Contract shared by the two SDK-specific helpers. Each method mirrors an outer-class wrapper
	 * and takes the SDK version, so the wrappers can forward arguments unchanged.
	 */
	public static interface VMMgrPersistESXHypervisorStepVimIf extends VimHelperIf {
    	public boolean processVim(String discoverRequest, Map parameters) throws Exception;
    	public boolean determineOwnedDevicePathsVim(int pSDKVersion, HypervisorContainer pHypervisor, Set pAdapterNames, Map pDeviceMap);
    	public String calculateOwnedDiskCapacityVim(int pSDKVersion, HypervisorContainer pHypervisor, Set pAdapterNames);
    	public String calculateDiskFreeSpaceVim(int sdkVersion, long pDiskCapacity, long pAllHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet);
    	public String calculateOwnedDiskFreeSpaceVim(int sdkVersion, long pOwnedDiskCapacity, long pOwnedHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet, Set pAdapterNames);
    	public boolean determineLocalHostBusAdapterKeyNameVim(int pSDKVersion, HypervisorContainer pHypervisor, Set pNameSet);
    	public boolean determineAllDevicePathsVim(int sdkVersion, HypervisorContainer pHypervisor, Map pDeviceMap);
    	public boolean determineVMLunUuidsVim(int sdkVersion, Map pParameters, Set pLunUuidSet);
    	public long calculateTotalSectorsVim(int sdkVersion, HypervisorContainer pHypervisor, Map pParameters, Map pDeviceMap, Set pLunUUidSet, Map resultAllocatedSpaceMap);
    	public String calculateDiskCapacityVim(int sdkVersion, HypervisorContainer pHypervisor, Map resultCapacityMap);
	}

    /**
     * Helper for SDK version 200, operating on com.vmware.vim objects. Its processVim persists
     * only the hypervisor container.
     */
    public static class VMMgrPersistESXHypervisorStepVim200 extends VimHelper implements VMMgrPersistESXHypervisorStepVimIf {

    	/**
    	 * Runs the calculation chain and persists the hypervisor. It returns true only after
    	 * persistDataWithProcessor has been called. Whenever it returns false or throws after the
    	 * hypervisor was read, it reports message BTAVM2207E to both the job logger and the
    	 * message logger.
    	 */
    	public boolean processVim(String discoverRequest, Map parameters) throws Exception {
    		String methodName = "processVim";
    		VMMgrPersistESXHypervisorStep parent = (VMMgrPersistESXHypervisorStep) getParent();

    		boolean mResult = false;
    		// The version obtained from the helper base class is the one passed to every wrapper
    		// below. The wrappers therefore instantiate helpers for that version, not for the one
    		// process() read.
    		int sdkVersion = getSdkRealVersion();

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {discoverRequest, parameters});

    		// Probe mode is recognised purely by the presence of a filesystem-volume map. Without
    		// it, only HBA names, disk capacity, filesystem free space and owned capacity are
    		// produced. Device paths, LUN uuids, partition totals and free disk space are skipped.
    		boolean inProbeProcess = parameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP")!=null;
    		
    		Set mHypervisorHostBusAdapterNames = new HashSet();
    		Map mAllDeviceMap = new HashMap();
    		Map mOwnedDeviceMap = new HashMap();
    		Set mLunUuidSet = new HashSet();
    		long mAllHostDiskPartitionTotalSectors = 0;
    		long mOwnedHostDiskPartitionTotalSectors = 0;
    		boolean mLastStatus = false;
    		boolean mAbort = false;
    		HypervisorContainer mHypervisor = null;

    		// The job logger is fetched before the try block so the finally block can always
    		// report a failure through it.
    		ILogger mJobLogger = Router.getRouter().getRequest(discoverRequest).getJobLogger();
    		// Paired with progressLogger.exit in the finally block, so entry and exit stay
    		// balanced even when an exception escapes.
    		parent.progressLogger.entry();
    		try {
    			Router.getRouter().getRequest(discoverRequest).getScannerId();
    			// mHypervisor is assigned inside the try, so the finally block's null check skips
    			// the failure message when the container could not be read at all.
    			mHypervisor = (HypervisorContainer) parameters.get("PARAM_HYPERVISOR_CONTAINER");
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Handling HypervisorContainer {0}", new Object[] {mHypervisor});

    			ManagedEntityStatus mManagedEntityStatus = (ManagedEntityStatus) mHypervisor.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
    			// A red overall status skips every calculation. The else branch then sets
    			// mLastStatus true, so the hypervisor is still persisted, just without the
    			// computed capacity and free-space properties.
    			if (!ManagedEntityStatus.red.getValue().equals(mManagedEntityStatus.getValue())) {
    				if (!mAbort) {
    					// The HBA-name step runs in both modes. Its names drive the owned
    					// device-path filter, and a failure here aborts all later steps.
    					mLastStatus = determineLocalHostBusAdapterKeyName(sdkVersion, mHypervisor, mHypervisorHostBusAdapterNames);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found local hostbusadapter names for hypervisor {0}: {1}. ", new Object[] {mHypervisor.getName(), mHypervisorHostBusAdapterNames});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire hypervisors local HostBusAdapter. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				// Each later step repeats the same gate: it runs only in probe mode and only
    				// if no earlier step set mAbort, so the first failure stops the chain.
    				if (!mAbort && inProbeProcess) {
    					mLastStatus = parent.determineAllDevicePaths(sdkVersion, mHypervisor, mAllDeviceMap);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found all device paths for hypervisor {0}: {1}. ", new Object[] {mHypervisor.getName(), mAllDeviceMap});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire all devicePaths. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					// Uses the HBA names gathered in the first step. An empty name set yields
    					// an empty owned map but still counts as success.
    					mLastStatus = determineOwnedDevicePaths(sdkVersion, mHypervisor, mHypervisorHostBusAdapterNames, mOwnedDeviceMap);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found owned device paths for hypervisor {0}: {1}. ", new Object[] {mHypervisor.getName(), mOwnedDeviceMap});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire owned devicePaths. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					// The uuid set feeds both partition totals, which leave out raw-mapped
    					// disks, and the free-space subtraction.
    					mLastStatus = determineVMLunUuids(sdkVersion, parameters, mLunUuidSet);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found LUN uuids of Virtual Machines for hypervisor {0}: {1} ", new Object[] {mHypervisor.getName(), mLunUuidSet});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire VirtualMachines LunUUIDs. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Calculating the number of totalSectors for all HostScsiDisks for "+mHypervisor.getName());
    					// Long.MIN_VALUE is the helper's failure marker. A -1 (no volume map)
    					// cannot occur here, because probe mode already requires that map.
    					mAllHostDiskPartitionTotalSectors = calculateTotalSectors(sdkVersion, mHypervisor, parameters, mAllDeviceMap, mLunUuidSet, null);
    					if (mAllHostDiskPartitionTotalSectors == Long.MIN_VALUE) {
    						mAbort = true;
    						String bMsg = "Failed to collect all HostScsiDisks size. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    					} else {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collected all HostScsiDisks size for hypervisor {0}: {1}.", new Object[]{mHypervisor.getName(), new Long(mAllHostDiskPartitionTotalSectors)});
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Calculating the number of totalSectors for owned HostScsiDisks for "+mHypervisor.getName());
    					// Same calculation restricted to disks on the hypervisor's own adapters.
    					mOwnedHostDiskPartitionTotalSectors = calculateTotalSectors(sdkVersion, mHypervisor, parameters, mOwnedDeviceMap, mLunUuidSet, null);
    					if (mOwnedHostDiskPartitionTotalSectors == Long.MIN_VALUE) {
    						mAbort = true;
    						String bMsg = "Failed to collect owned HostScsiDisks size. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    					} else {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collected owned HostScsiDisks size for hypervisor {0}: {1}.", new Object[]{mHypervisor.getName(), new Long(mOwnedHostDiskPartitionTotalSectors)});
    					}
    				}

    				if (!mAbort) {
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Calculating final values for "+mHypervisor.getName());
    					// Runs in both modes. A null result, which only occurs on an exception,
    					// leaves DISK_CAPACITY unset instead of storing a placeholder.
    					String mDiskCapacity = calculateDiskCapacity(sdkVersion, mHypervisor, null);
    					if (mDiskCapacity != null) {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "DISK_CAPACITY for {0}: {1}", new Object[]{mHypervisor.getName(), mDiskCapacity});
    						mHypervisor.getAllProperties().put(HostSystem.DISK_CAPACITY.name(), mDiskCapacity);
    					}
    					
    					// calculateFsFreeSpace always returns a string, so FS_FREE_SPACE is
    					// written whenever this block runs.
    					String mFsFreeSpace = parent.calculateFsFreeSpace(parameters);
    					if (mFsFreeSpace!=null) {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "FS_FREE_SPACE for {0}: {1}", new Object[]{mHypervisor.getName(), mFsFreeSpace});
    						mHypervisor.getAllProperties().put(HostSystem.FS_FREE_SPACE.name(), mFsFreeSpace);
    					}
    					
    					// OWNED_DISK_CAP receives the same string as DISK_CAPACITY.
    					String mOwnedDiskCapacity = mDiskCapacity;
    					if (mOwnedDiskCapacity != null) {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "OWNED_DISK_CAPACITY for {0}: {1}", new Object[]{mHypervisor.getName(), mOwnedDiskCapacity});
    						mHypervisor.getAllProperties().put(HostSystem.OWNED_DISK_CAP.name(), mOwnedDiskCapacity);
    					}

    					if (inProbeProcess) {							
    						// The capacity string is parsed back to a long for the subtraction.
    						// mAllHostDiskPartitionTotalSectors holds bytes from the all-disks
    						// call above.
    						String mDiskFreeSpace = parent.calculateDiskFreeSpace(sdkVersion, new Long(mDiskCapacity).longValue(), mAllHostDiskPartitionTotalSectors, mHypervisor, mLunUuidSet);
    						if (mDiskFreeSpace != null) {
    							if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "DISK_FREE_SPACE for {0}: {1}", new Object[]{mHypervisor.getName(), mDiskFreeSpace});
    							mHypervisor.getAllProperties().put(HostSystem.DISK_FREE_SPACE.name(), mDiskFreeSpace);
    						}

    						// OWNED_DISK_FREE_SP receives the same string as DISK_FREE_SPACE.
    						String mOwnedDiskFreeSpace = mDiskFreeSpace;
    						if (mOwnedDiskFreeSpace != null) {
    							if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "OWNED_DISK_FREE_SPACE for {0}: {1} ", new Object[]{mHypervisor.getName(), mOwnedDiskFreeSpace});
    							mHypervisor.getAllProperties().put(HostSystem.OWNED_DISK_FREE_SP.name(), mOwnedDiskFreeSpace);
    						}
    					}

    					// Reaching here means every gated step succeeded. The else branch turns an
    					// abort into a false mLastStatus, which skips persistence.
    					mLastStatus = true;
    				} else mLastStatus = false;

    			} else {
    				mLastStatus = true;
    			}

    			if (mLastStatus) {
    				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Persisting Hypervisor {0} ", new Object[]{mHypervisor});
    				// Persistence happens only after all properties have been written into the
    				// container's map, so the stored record includes them.
    				parent.persistDataWithProcessor(mHypervisor, discoverRequest, parameters);

    				mResult = true;
    			}

    		} catch (DiscoveryException bEx) {
    			// Only these two exception types are traced before being rethrown. Any other
    			// exception propagates without that trace record but still runs the finally block.
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
    			throw bEx;
    		} catch (ClassCastException bEx) {
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
    			throw bEx;
    		} finally {
    			// Runs on every exit path, including rethrown exceptions, to close the progress
    			// entry opened before the try.
    			parent.progressLogger.exit();
    			
    			// mResult is still false after an abort, an exception, or a failure before
    			// persistence, so each of those reports the hypervisor by name.
    			if (!mResult && mHypervisor!=null) {
    				// log in job if discovery of this hypervisor failed
    				mJobLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2207E", new Object[]{mHypervisor.getName()});
    				msgLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2207E", new Object[]{mHypervisor.getName()});
    			}
    			
    			if (traceLogger.isLogging())
    				traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);
    		}

    		return mResult;
    	}

    	/**
    	 * Keeps only disks whose key contains one of the local HBA device names. For example, the
    	 * name set [vmhba1] keeps a disk whose key contains "vmhba1" and puts its device name and
    	 * device path into pDeviceMap.
    	 */
    	public boolean determineOwnedDevicePathsVim(int sdkVersion, HypervisorContainer pHypervisor, Set pAdapterNames, Map pDeviceMap) {
    		String methodName = "determineOwnedDevicePathsVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pDeviceMap});

    		boolean mSuccess = false;
    		try {
    			// The SCSI LUN array may mix disk and non-disk LUNs; only HostScsiDisk entries are
    			// considered. A missing property leaves the map untouched and still reports
    			// success.
    			Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
    			for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
    				if (mScsiLuns[i] instanceof HostScsiDisk) {
    					HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
    					if (isStringContained(bDisk.getKey(), pAdapterNames)) {
    						pDeviceMap.put(bDisk.getDeviceName(), bDisk.getDevicePath());
    					}
    				}
    			}
    			mSuccess = true;
    		} catch (Exception bEx) {
    			mSuccess = false;
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
    		}

    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

    		return mSuccess;
    	}

		/**
		 * Sums blocks times block size for disks whose key contains an adapter name. An exception
		 * keeps the partial sum instead of signalling failure. The block size is widened to long
		 * before the multiplication.
		 */
		public String calculateOwnedDiskCapacityVim(int sdkVersion, HypervisorContainer pHypervisor, Set pAdapterNames) {
			String methodName = "calculateOwnedDiskCapacityVim";

			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor});

			long mValue = 0;		
			try {
				Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
					if (mScsiLuns[i] instanceof HostScsiDisk) {
						HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
						if (isStringContained(bDisk.getKey(), pAdapterNames)) {
							long bNoOfBlocks = bDisk.getCapacity().getBlock();
							int bBlockSize = bDisk.getCapacity().getBlockSize();
							mValue += bNoOfBlocks*(long)bBlockSize;
						}
					}
				}
			} catch (Exception bEx) {
				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
			}

			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mValue);

			return new Long(mValue).toString();
		}

    	/**
    	 * No try/catch here: a null pLunUUidSet or a disk without capacity data throws to the
    	 * caller. The result can be negative when the subtracted amounts exceed pDiskCapacity.
    	 */
    	public String calculateDiskFreeSpaceVim(int sdkVersion, long pDiskCapacity, long pAllHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet) {
    		String methodName = "calculateDiskFreeSpaceVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pLunUUidSet});

    		long mTotalValue = 0;
    		long mVMUsedSpace = 0;
    		Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
    		for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
    			if (mScsiLuns[i] instanceof HostScsiDisk) {
    				HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
    				// Disks whose uuid is in the set are wholly given to VM raw device mappings,
    				// so their full capacity is subtracted from the free space.
    				if (pLunUUidSet.contains(bDisk.getUuid())) {
    					mVMUsedSpace += bDisk.getCapacity().getBlock()*bDisk.getCapacity().getBlockSize();
    				}
    			}
    		}
    		mTotalValue = pDiskCapacity - pAllHostDiskPartitionTotalSectors - mVMUsedSpace;

    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mTotalValue);

    		return new Long(mTotalValue).toString();
    	}

    	/**
    	 * Counts only disks that both sit on one of pAdapterNames and back a VM raw mapping.
    	 * mVMUsedSpace accumulates getBlock() of those disks before the subtraction.
    	 */
    	public String calculateOwnedDiskFreeSpaceVim(int sdkVersion, long pOwnedDiskCapacity, long pOwnedHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet, Set pAdapterNames) {
			String methodName = "calculateOwnedDiskFreeSpaceVim";

			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pLunUUidSet, pAdapterNames});

			long mTotalValue = 0;
			long mVMUsedSpace = 0;
			Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
			for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
				if (mScsiLuns[i] instanceof HostScsiDisk) {
					HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
					if (isStringContained(bDisk.getKey(), pAdapterNames) && pLunUUidSet.contains(bDisk.getUuid())) {
						mVMUsedSpace += bDisk.getCapacity().getBlock();
					}
				}
			}
			mTotalValue = pOwnedDiskCapacity - pOwnedHostDiskPartitionTotalSectors - mVMUsedSpace;

			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mTotalValue);

			return new Long(mTotalValue).toString();
    	}

		/**
		 * Retrieves the unique name of the hostbusadapter(s) that the server is
		 * using to communicate with its local disks. Adds the result to the
		 * specified <code>Set</code>. The information is retrieved by
		 * iterating through the specified HypervisorContainer and is necessary
		 * to filter only the local disks when identifying all savable disks.
		 * 
		 * <br>
		 * Example:
		 * <code>[vmhba1, vmhba4, vmhba32]</code>
		 * 
		 * @param pHypervisor the hypervisor to be analyzed
		 * @param pNameSet the unique port identifiers are added to this <code>Set</code>
		 * @return True, if the mDisk specific informations could be fetched,
		 * false otherwise
		 */
		public boolean determineLocalHostBusAdapterKeyNameVim(int sdkVersion, HypervisorContainer pHypervisor, Set pNameSet) {
			// Only HostParallelScsiHba entries contribute; other adapter types are ignored. A
			// missing adapter property leaves pNameSet empty and still returns true.
			String methodName = "determineLocalHostBusAdapterKeyNameVim";
			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pNameSet});

			boolean mSuccess = false;
			try {
				Object bHostBusAdapers[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_HOSTBUSADAPTER.name());
				for (int i=0; bHostBusAdapers!=null && i<bHostBusAdapers.length; i++) {
					if (bHostBusAdapers[i] instanceof HostParallelScsiHba) {
						HostParallelScsiHba bHBA = (HostParallelScsiHba) bHostBusAdapers[i];
						pNameSet.add(bHBA.getDevice());
					}
				}
				mSuccess = true;
			} catch (Exception bEx) {
				mSuccess = false;
				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
			}

			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

			return mSuccess;
		}

		/**
		 * Determine all device paths. Adds the result to the
		 * specified <code>Map</code>. The information is retrieved by
		 * iterating through the specified HypervisorContainer.
		 * 
		 * <br>
		 * Key: deviceName, Value: devicePath
		 * <br>
		 * Example:
		 * <code>[vmhba1:0:1, /vmfs/devices/disks/naa.600507640191014b9000000000000010:1]</code>
		 * 
		 * @param pHypervisor the hypervisor to be analyzed
		 * @param pDeviceMap the device paths are added to this <code>Map</code>
		 * @return True, if the mDisk specific informations could be fetched,
		 * false otherwise
		 */
		public boolean determineAllDevicePathsVim(int sdkVersion, HypervisorContainer pHypervisor, Map pDeviceMap) {
			// Keys are device names, so two disks reporting the same device name leave only the
			// later path in the map.
			String methodName = "determineAllDevicePathsVim";

			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pDeviceMap});

			boolean mSuccess = false;
			try {
				Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
					if (mScsiLuns[i] instanceof HostScsiDisk) {
						HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
						pDeviceMap.put(bDisk.getDeviceName(), bDisk.getDevicePath());
					}
				}
				mSuccess = true;
			} catch (Exception bEx) {
				mSuccess = false;
				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
			}

			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

			return mSuccess;
		}

		/**
		 * Adds the LUN uuids of the raw disk mappings of all virtual machines
		 * to pLunUuidSet.
		 */
		public boolean determineVMLunUuidsVim(int sdkVersion, Map pParameters, Set pLunUuidSet) {
			// Only disks backed by VirtualDiskRawDiskMappingVer1BackingInfo contribute uuids. A
			// missing PARAM_VIRTUALMACHINE_CONTAINER_MAP makes the iterator call throw, which is
			// caught and returns false.
			String methodName = "determineVMLunUuidsVim";

			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pParameters, pLunUuidSet});

			boolean mSuccess = false;
			try {
				Map bHelperMap = (Map) pParameters.get("PARAM_VIRTUALMACHINE_CONTAINER_MAP");
				Iterator VMIt = bHelperMap.values().iterator();
				while (VMIt.hasNext()) {
					ObjectPropertyContainer bVirtualMachine = (ObjectPropertyContainer) VMIt.next();
					VirtualDevice bVirtualDevices[] = (VirtualDevice[]) bVirtualMachine.getAllProperties().get(VirtualMachine.CONFIG_HARDWARE_DEVICE.name());

					for (int i=0; bVirtualDevices!=null && i<bVirtualDevices.length; i++) {
						if (bVirtualDevices[i] instanceof VirtualDisk) {
							VirtualDisk bDisk = (VirtualDisk) bVirtualDevices[i];
							if (bDisk.getBacking() instanceof VirtualDiskRawDiskMappingVer1BackingInfo) {
								VirtualDiskRawDiskMappingVer1BackingInfo bInfo = (VirtualDiskRawDiskMappingVer1BackingInfo) bDisk.getBacking();
								pLunUuidSet.add(bInfo.getLunUuid());
							}
						}
					}

				}
				mSuccess = true;
			} catch (Exception bEx) {
				mSuccess = false;
				if (traceLogger.isLogging()) 
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
			}


			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

			return mSuccess;
		}


		/**
		 * Works in two passes. The first gathers, per disk canonical name, a TreeMap from
		 * partition start byte to after-end byte. The second sweeps each TreeMap in start order
		 * and adds the union length of the ranges, so overlapping partitions are not counted
		 * twice.
		 */
		public long calculateTotalSectorsVim(int sdkVersion, HypervisorContainer pHypervisor, Map pParameters, Map pDeviceMap, Set pLunUUidSet, Map resultAllocatedSpaceMap) {
			String methodName = "calculateTotalSectorsVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pParameters, pDeviceMap});

			try {
				long mResult = 0;
				HashMap mDiscAlloc = new HashMap();
				// Maps canonical name to disk. Filesystem extents identify disks by canonical
				// name, whereas pDeviceMap is keyed by device name.
				HashMap mDeviceMap = new HashMap();
				Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
					if (mScsiLuns[i] instanceof HostScsiDisk) {
						HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
						// Only disks present in pDeviceMap pass, so the all-disks and owned-disks
						// calls differ purely by the map handed in.
						if (pDeviceMap.get(bDisk.getDeviceName())!=null) mDeviceMap.put(bDisk.getCanonicalName(), bDisk);
					}
				}
				Map mHostFilesystemVolumeMap = (Map) pParameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP");
				// -1 marks "no filesystem volumes available", which callers can tell apart from
				// the Long.MIN_VALUE error marker.
				if (mHostFilesystemVolumeMap == null) return -1;
				// Partition info is keyed by device path. If this map is missing and any extent
				// matches a filtered disk, the lookup throws and the method returns
				// Long.MIN_VALUE.
				Map mHostDiskPartitionInfoMap = (Map) pParameters.get("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP");
				Iterator mVolumeIt = mHostFilesystemVolumeMap.values().iterator();
				while (mVolumeIt.hasNext()) {
					ObjectPropertyContainer mHostFilesystemVolume = (ObjectPropertyContainer) mVolumeIt.next();
					HostScsiDiskPartition[] mPartitions = (HostScsiDiskPartition[]) mHostFilesystemVolume.getAllProperties().get(HostFilesystemVolume.EXTENT.name());
					for (int bPartCtr=0; bPartCtr<(mPartitions!=null?mPartitions.length:0); bPartCtr++) {
						String bCanonicalName = mPartitions[bPartCtr].getDiskName();
						HostScsiDisk bDisk = (HostScsiDisk) mDeviceMap.get(bCanonicalName);
						// Disks whose uuid is a VM raw-mapped LUN are left out here, because
						// calculateDiskFreeSpace subtracts their whole capacity separately. A disk
						// with no uuid is kept.
						if (bDisk!=null && (bDisk.getUuid() == null || !pLunUUidSet.contains(bDisk.getUuid()))) {
							String mDevicePath = bDisk.getDevicePath();
							HostDiskPartitionInfo mPartInfo = (HostDiskPartitionInfo) mHostDiskPartitionInfoMap.get(mDevicePath);
							// A filtered disk without partition info contributes nothing rather
							// than failing the calculation.
							if (mPartInfo!=null) {
								com.vmware.vim.HostDiskPartitionBlockRange[] mBlockRange = null;
								com.vmware.vim.HostDiskPartitionAttributes[] mAttributes = null;
								HostDiskPartitionLayout mLayout = mPartInfo.getLayout();
								HostDiskPartitionSpec mSpec = mPartInfo.getSpec();
								if (mLayout != null) mBlockRange = mLayout.getPartition();
								// Null layout or spec arrays become empty arrays, so the loops
								// below simply do nothing for them.
								if (mBlockRange == null) mBlockRange = new HostDiskPartitionBlockRange[0];

								if (mSpec != null) mAttributes = mSpec.getPartition();
								if (mAttributes == null) mAttributes = new HostDiskPartitionAttributes[0];

								// Indexes the layout's block ranges by partition number. A
								// partition's spec attributes are used only if the layout also
								// lists that partition number.
								Map mBlockRangeMap = new HashMap();
								for (int i=0; i<mBlockRange.length; i++) {
									Integer bPart = new Integer(mBlockRange[i].getPartition());
									mBlockRangeMap.put(bPart, mBlockRange[i]);
								}
								// An existing TreeMap for the disk is reused, so several extents
								// or volumes on the same disk accumulate into one range set.
								TreeMap mRangesTreeMap = (TreeMap) mDiscAlloc.get(bCanonicalName);
								if (mRangesTreeMap==null) mRangesTreeMap = new TreeMap();
								for (int i=0; i<mAttributes.length; i++) {
									int bPart = mAttributes[i].getPartition();
									if (mBlockRangeMap.get(new Integer(bPart))!=null) {
										// Sectors are converted to bytes at 512 each, and the end
										// sector is inclusive. For example, start sector 2 and end
										// sector 3 give bytes 1024 to 2048, which is 1024 bytes.
										long bStartByte = mAttributes[i].getStartSector()*512;
										long bAfterEndByte = (mAttributes[i].getEndSector()+1)*512;
										// Ranges whose end sector lies before the start sector
										// produce no positive length and are dropped.
										if (bAfterEndByte > bStartByte) {
											Long aEB1 = (Long) mRangesTreeMap.get(new Long(bStartByte));
											// For a duplicate start byte the larger end wins.
											// Repeated listings of the same partition therefore
											// add nothing, and a longer overlapping one replaces
											// the shorter.
											if (aEB1==null || aEB1.longValue()<bAfterEndByte) {
												mRangesTreeMap.put(new Long(bStartByte), new Long(bAfterEndByte));
											}
										}
									}
								}
								mBlockRangeMap = null;
								// Disks with no usable ranges never enter mDiscAlloc, so they get
								// no entry in resultAllocatedSpaceMap.
								if (!mRangesTreeMap.isEmpty()) mDiscAlloc.put(bCanonicalName, mRangesTreeMap);
							}
						}
					}
				}
				// now calculate allocated size
				Iterator mIter1 = mDiscAlloc.keySet().iterator();
				// Sweep example: ranges [0,1024), [512,2048) and [4096,5120) add 1024, then
				// 2048-1024=1024, then 1024, giving 3072. A range ending at or before bCurrentMax
				// adds nothing.
				while (mIter1.hasNext()) {
					String bCanonicalName = (String) mIter1.next();
					TreeMap mRangesTreeMap = (TreeMap) mDiscAlloc.get(bCanonicalName);
					long bDeviceAllocatedSpace = 0;
					long bCurrentMax = 0;
					Iterator mIter2 = mRangesTreeMap.keySet().iterator();
					while (mIter2.hasNext()) {
						Long bStartByteL = (Long) mIter2.next();
						Long bAfterEndByteL = (Long) mRangesTreeMap.get(bStartByteL);
						long bStartByte = bStartByteL.longValue();
						long bAfterEndByte = bAfterEndByteL.longValue();
						// A range starting at or after the covered maximum is disjoint and adds
						// its full length. Otherwise only the part beyond bCurrentMax is new.
						if (bStartByte>=bCurrentMax) {
							bDeviceAllocatedSpace += (bAfterEndByte-bStartByte);
							bCurrentMax = bAfterEndByte;
						} else if (bAfterEndByte>bCurrentMax) {
							bDeviceAllocatedSpace += (bAfterEndByte-bCurrentMax);
							bCurrentMax = bAfterEndByte;
						}
					}
					mResult += bDeviceAllocatedSpace;
					if (resultAllocatedSpaceMap != null) {
						// The canonical-name lookup always succeeds, because every mDiscAlloc key
						// came from a hit in mDeviceMap. The result map is keyed by device name,
						// as documented.
						String bDeviceName = ((HostScsiDisk) mDeviceMap.get(bCanonicalName)).getDeviceName();
						resultAllocatedSpaceMap.put(bDeviceName, new Long(bDeviceAllocatedSpace));
					}
				}

				if (traceLogger.isLogging())
	    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mResult);

				return mResult;
			} catch (Exception bEx) {
				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
				// Any exception, such as a wrongly typed property or a missing partition-info map,
				// yields Long.MIN_VALUE, which processVim treats as an abort.
				return Long.MIN_VALUE;
			}
		}

		/**
		 * @return the calculated value as <code>String</code> or
		 *         <code>null</code> if no value could be calculated.
		 */
	    public String calculateDiskCapacityVim(int sdkVersion, HypervisorContainer pHypervisor, Map resultCapacityMap) {
	    	// Example: a disk of 2097152 blocks of 512 bytes adds 1073741824. With
	    	// resultCapacityMap given, that figure is stored under the disk's device name. A
	    	// missing LUN array yields "0".
	    	String methodName = "calculateDiskCapacityVim";

	    	if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor});

	    	long mValue = 0;

	    	try {
	    		Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
	    		for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
	    			if (mScsiLuns[i] instanceof HostScsiDisk) {
	    				HostScsiDisk bDisk = (HostScsiDisk)mScsiLuns[i];
	    				long bNoOfBlocks = bDisk.getCapacity().getBlock();
	    				int bBlockSize = bDisk.getCapacity().getBlockSize();
	    				// The block size is widened to long before multiplying, so large disks do
	    				// not overflow int arithmetic.
	    				mValue += bNoOfBlocks*(long)bBlockSize;
	    				if (resultCapacityMap!=null) resultCapacityMap.put(bDisk.getDeviceName(), new Long(bNoOfBlocks*(long)bBlockSize));
	    			}
	    		}
	    	} catch (Exception bEx) {
	    		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
	    		// Returning null instead of a partial sum lets processVim leave DISK_CAPACITY
	    		// unset when any disk could not be read.
	    		return null;
	    	}

	    	if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mValue);

	    	return new Long(mValue).toString();
	    }
    }


    /**
     * Helper for SDK version 250, operating on com.vmware.vim25 objects. Its processVim
     * additionally persists the host's physical NICs. Owned device paths are also matched on the
     * device path for version-4 hosts.
     */
    public static class VMMgrPersistESXHypervisorStepVim250 extends VimHelper implements VMMgrPersistESXHypervisorStepVimIf {

    	/**
    	 * Same calculation chain as the Vim200 helper. After the hypervisor is persisted, it
    	 * stores PARAM_HYPERVISOR_ID in the parameters and persists one PhysicalNic container per
    	 * non-blank MAC. It returns true only when that second part also completes.
    	 */
    	public boolean processVim(String discoverRequest, Map parameters) throws Exception {
    		String methodName = "processVim";
    		VMMgrPersistESXHypervisorStep parent = (VMMgrPersistESXHypervisorStep) getParent();

    		boolean mResult = false;
    		int sdkVersion = getSdkRealVersion();

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {discoverRequest, parameters});

    		boolean inProbeProcess = parameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP")!=null;
    		
    		Set mHypervisorHostBusAdapterNames = new HashSet();
    		Map mAllDeviceMap = new HashMap();
    		Map mOwnedDeviceMap = new HashMap();
    		Set mLunUuidSet = new HashSet();
    		long mAllHostDiskPartitionTotalSectors = 0;
    		long mOwnedHostDiskPartitionTotalSectors = 0;
    		boolean mLastStatus = false;
    		boolean mAbort = false;
    		HypervisorContainer mHypervisor = null;

    		ILogger mJobLogger = Router.getRouter().getRequest(discoverRequest).getJobLogger();
    		parent.progressLogger.entry();
    		try {
    			Router.getRouter().getRequest(discoverRequest).getScannerId();
    			// Read up front for the NIC part below. process() guarantees this entry exists
    			// before any helper runs.
    			Map mDBReferences = (Map) parameters.get("PARAM_DBREFERENCES");
    			mHypervisor = (HypervisorContainer) parameters.get("PARAM_HYPERVISOR_CONTAINER");
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Handling HypervisorContainer {0}", new Object[] {mHypervisor});

    			// Status is compared by its string form, because the vim25 enum type replaces the
    			// getValue comparison the Vim200 helper uses. A red status skips the calculations
    			// but still persists.
    			com.vmware.vim25.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim25.ManagedEntityStatus) mHypervisor.getAllProperties().get(HostSystem.OVERALLSTATUS.name());
    			if (!com.vmware.vim25.ManagedEntityStatus.red.toString().equals(mManagedEntityStatus.toString())) {
    				if (!mAbort) {
    					mLastStatus = determineLocalHostBusAdapterKeyName(sdkVersion, mHypervisor, mHypervisorHostBusAdapterNames);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found local hostbusadapter names for hypervisor {0}: {1}. ", new Object[] {mHypervisor.getName(), mHypervisorHostBusAdapterNames});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire hypervisors local HostBusAdapter. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					mLastStatus = parent.determineAllDevicePaths(sdkVersion, mHypervisor, mAllDeviceMap);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found all device paths for hypervisor {0}: {1}. ", new Object[] {mHypervisor.getName(), mAllDeviceMap});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire all devicePaths. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					mLastStatus = determineOwnedDevicePaths(sdkVersion, mHypervisor, mHypervisorHostBusAdapterNames, mOwnedDeviceMap);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found owned device paths for hypervisor {0}: {1}. ", new Object[] {mHypervisor.getName(), mOwnedDeviceMap});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire owned devicePaths. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					mLastStatus = determineVMLunUuids(sdkVersion, parameters, mLunUuidSet);
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Found LUN uuids of Virtual Machines for hypervisor {0}: {1} ", new Object[] {mHypervisor.getName(), mLunUuidSet});
    					if (!mLastStatus) {
    						String bMsg = "Failed to aquire VirtualMachines LunUUIDs. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    						mAbort = true;
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Calculating the number of totalSectors for all HostScsiDisks for "+mHypervisor.getName());
    					mAllHostDiskPartitionTotalSectors = calculateTotalSectors(sdkVersion, mHypervisor, parameters, mAllDeviceMap, mLunUuidSet, null);
    					if (mAllHostDiskPartitionTotalSectors == Long.MIN_VALUE) {
    						mAbort = true;
    						String bMsg = "Failed to collect all HostScsiDisks size. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    					} else {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collected all HostScsiDisks size for hypervisor {0}: {1}.", new Object[]{mHypervisor.getName(), new Long(mAllHostDiskPartitionTotalSectors)});
    					}
    				}

    				if (!mAbort && inProbeProcess) {
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Calculating the number of totalSectors for owned HostScsiDisks for "+mHypervisor.getName());
    					mOwnedHostDiskPartitionTotalSectors = calculateTotalSectors(sdkVersion, mHypervisor, parameters, mOwnedDeviceMap, mLunUuidSet, null);
    					if (mOwnedHostDiskPartitionTotalSectors == Long.MIN_VALUE) {
    						mAbort = true;
    						String bMsg = "Failed to collect owned HostScsiDisks size. ";
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMsg + mHypervisor);
    					} else {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collected owned HostScsiDisks size for hypervisor {0}: {1}.", new Object[]{mHypervisor.getName(), new Long(mOwnedHostDiskPartitionTotalSectors)});
    					}
    				}

    				if (!mAbort) {
    					if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Calculating final values for "+mHypervisor.getName());
    					String mDiskCapacity = calculateDiskCapacity(sdkVersion, mHypervisor, null);
    					if (mDiskCapacity != null) {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "DISK_CAPACITY for {0}: {1}", new Object[]{mHypervisor.getName(), mDiskCapacity});
    						mHypervisor.getAllProperties().put(HostSystem.DISK_CAPACITY.name(), mDiskCapacity);
    					}
    					
    					String mFsFreeSpace = parent.calculateFsFreeSpace(parameters);
    					if (mFsFreeSpace!=null) {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "FS_FREE_SPACE for {0}: {1}", new Object[]{mHypervisor.getName(), mFsFreeSpace});
    						mHypervisor.getAllProperties().put(HostSystem.FS_FREE_SPACE.name(), mFsFreeSpace);
    					}
    					
    					String mOwnedDiskCapacity = mDiskCapacity;
    					if (mOwnedDiskCapacity != null) {
    						if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "OWNED_DISK_CAPACITY for {0}: {1}", new Object[]{mHypervisor.getName(), mOwnedDiskCapacity});
    						mHypervisor.getAllProperties().put(HostSystem.OWNED_DISK_CAP.name(), mOwnedDiskCapacity);
    					}

    					if (inProbeProcess) {							
    						String mDiskFreeSpace = parent.calculateDiskFreeSpace(sdkVersion, new Long(mDiskCapacity).longValue(), mAllHostDiskPartitionTotalSectors, mHypervisor, mLunUuidSet);
    						if (mDiskFreeSpace != null) {
    							if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "DISK_FREE_SPACE for {0}: {1}", new Object[]{mHypervisor.getName(), mDiskFreeSpace});
    							mHypervisor.getAllProperties().put(HostSystem.DISK_FREE_SPACE.name(), mDiskFreeSpace);
    						}

    						String mOwnedDiskFreeSpace = mDiskFreeSpace;
    						if (mOwnedDiskFreeSpace != null) {
    							if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "OWNED_DISK_FREE_SPACE for {0}: {1} ", new Object[]{mHypervisor.getName(), mOwnedDiskFreeSpace});
    							mHypervisor.getAllProperties().put(HostSystem.OWNED_DISK_FREE_SP.name(), mOwnedDiskFreeSpace);
    						}
    					}

    					mLastStatus = true;
    				} else mLastStatus = false;

    			} else {
    				mLastStatus = true;
    			}

    			if (mLastStatus) {
    				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Persisting Hypervisor {0} ", new Object[]{mHypervisor});
    				parent.persistDataWithProcessor(mHypervisor, discoverRequest, parameters);

    				mLastStatus = true;
    			}
    			
    			// Runs only when the hypervisor was persisted. A red-status hypervisor therefore
    			// still gets its NICs persisted.
    			if (mLastStatus) {
    				// second part: persist PhysicalNics
    				PhysicalNic[] mPhysicalNics = (PhysicalNic[]) mHypervisor.getAllProperties().get(HostSystem.CONFIG_NETWORK_PNIC.name());
    				// The lookup runs after the hypervisor has been persisted. The Hashtable under
    				// the hypervisor's reference key supplies the id, read with the lower-case key
    				// "hypervisor_id".
    				Hashtable mHypervisorReferences = (Hashtable) mDBReferences.get(VMMgrProcessor.getDBReferenceKey(mHypervisor));
    				String mHypervisorId = (String) mHypervisorReferences.get("HYPERVISOR_ID".toLowerCase());
    				// The id goes into the shared parameters before any NIC is persisted, so each
    				// NIC persistence call receives it.
    				parameters.put("PARAM_HYPERVISOR_ID", mHypervisorId);

    				if (mPhysicalNics != null) {
    					for (int i=0; i<mPhysicalNics.length; i++) {
    						String macAdr = mPhysicalNics[i].getMac();
    						// MACs are trimmed, and null or blank ones are skipped, so only real
    						// addresses produce PhysicalNic containers.
    						if (macAdr!=null && (macAdr=macAdr.trim()).length()>0) {
    							ObjectPropertyContainer mPhysicalNic = new ObjectPropertyContainer("PhysicalNic");
    							mPhysicalNic.addProperty(com.ibm.tpc.vmmgr.collection.object.PhysicalNic.mac.name(), macAdr);
    							if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Persisting MAC {0} of Hypervisor {1} ", new Object[]{macAdr, mHypervisor});
    							// Each NIC container also receives all of the hypervisor's
    							// reference entries. This ties the persisted NIC to its
    							// hypervisor.
    							if (mHypervisorReferences!=null) mPhysicalNic.getAllProperties().putAll(mHypervisorReferences);
    							parent.persistDataWithProcessor(mPhysicalNic, discoverRequest, parameters);
    						}
    					}
    				}
    				// mResult turns true only after the NIC loop finishes. An exception inside it
    				// leaves mResult false, so the finally block reports the hypervisor as failed
    				// although its own record was already persisted.
    				mResult = true;
    			}

    		} catch (DiscoveryException bEx) {
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
    			throw bEx;
    		} catch (ClassCastException bEx) {
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
    			throw bEx;
    		} finally {
    			parent.progressLogger.exit();
    			
    			if (!mResult && mHypervisor!=null) {
    				// log in job if discovery of this hypervisor failed
    				mJobLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2207E", new Object[]{mHypervisor.getName()});
    				msgLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2207E", new Object[]{mHypervisor.getName()});
    			}
    			
    			if (traceLogger.isLogging())
    				traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);
    		}

    		return mResult;
    	}

    	/**
    	 * For version-4 hosts, a disk is kept when its device path contains an adapter name.
    	 * Failing that, the key is tested just as in the Vim200 helper, so such hosts accept
    	 * either match.
    	 */
    	public boolean determineOwnedDevicePathsVim(int sdkVersion, HypervisorContainer pHypervisor, Set pAdapterNames, Map pDeviceMap) {
    		String methodName = "determineOwnedDevicePathsVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pDeviceMap});

    		boolean mSuccess = false;
    		boolean is4Version = false;
    		// The version check is made once per call, outside the loop, since it depends only on
    		// the hypervisor.
    		if (VersionHelper.is4HypervisorVersion(pHypervisor)) is4Version=true;
        	try {
    			Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
    			for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
    				if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
    					com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
    					if (is4Version && isStringContained(bDisk.getDevicePath(), pAdapterNames)) {
    						pDeviceMap.put(bDisk.getDeviceName(), bDisk.getDevicePath());
    					} else if (isStringContained(bDisk.getKey(), pAdapterNames)) {
    						pDeviceMap.put(bDisk.getDeviceName(), bDisk.getDevicePath());
    					}
    				}
    			}
        		mSuccess = true;
        	} catch (Exception bEx) {
        		mSuccess = false;
        		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
        	}
    		
    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);
    		
    		return mSuccess;
    	}
        
		/**
		 * vim25 counterpart of the Vim200 owned-capacity sum. It keeps the partial sum on an
		 * exception, so it never returns null.
		 */
		public String calculateOwnedDiskCapacityVim(int sdkVersion, HypervisorContainer pHypervisor, Set pAdapterNames) {
			String methodName = "calculateOwnedDiskCapacityVim";

			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor});

			long mValue = 0;		
			try {
				Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
					if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
						com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
						if (isStringContained(bDisk.getKey(), pAdapterNames)) {
							long bNoOfBlocks = bDisk.getCapacity().getBlock();
							int bBlockSize = bDisk.getCapacity().getBlockSize();
							mValue += bNoOfBlocks*(long)bBlockSize;
						}
					}
				}
			} catch (Exception bEx) {
				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
			}

			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mValue);

			return new Long(mValue).toString();
		}

    	/**
    	 * vim25 counterpart of the Vim200 free-space formula: capacity minus allocated partition
    	 * bytes minus raw-mapped disk capacity. Exceptions reach the caller, and a negative result
    	 * is returned as is.
    	 */
    	public String calculateDiskFreeSpaceVim(int sdkVersion, long pDiskCapacity, long pAllHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet) {
    		String methodName = "calculateDiskFreeSpaceVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pLunUUidSet});

    		long mTotalValue = 0;
    		long mVMUsedSpace = 0;
    		Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
    		for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
    			if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
    				com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
    				if (pLunUUidSet.contains(bDisk.getUuid())) {
    					mVMUsedSpace += bDisk.getCapacity().getBlock()*bDisk.getCapacity().getBlockSize();
    				}
    			}
    		}
    		mTotalValue = pDiskCapacity - pAllHostDiskPartitionTotalSectors - mVMUsedSpace;

    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mTotalValue);

    		return new Long(mTotalValue).toString();
    	}

    	/**
    	 * vim25 counterpart of the owned free-space calculation. A disk counts only when its key
    	 * contains an adapter name and its uuid is a VM raw-mapped LUN.
    	 */
    	public String calculateOwnedDiskFreeSpaceVim(int sdkVersion, long pOwnedDiskCapacity, long pOwnedHostDiskPartitionTotalSectors, HypervisorContainer pHypervisor, Set pLunUUidSet, Set pAdapterNames) {
			String methodName = "calculateOwnedDiskFreeSpaceVim";

			if (traceLogger.isLogging())
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pLunUUidSet, pAdapterNames});

			long mTotalValue = 0;
			long mVMUsedSpace = 0;
			Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
			for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
				if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
					com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
					if (isStringContained(bDisk.getKey(), pAdapterNames) && pLunUUidSet.contains(bDisk.getUuid())) {
						mVMUsedSpace += bDisk.getCapacity().getBlock();
					}
				}
			}
			mTotalValue = pOwnedDiskCapacity - pOwnedHostDiskPartitionTotalSectors - mVMUsedSpace;

			if (traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mTotalValue);

			return new Long(mTotalValue).toString();
    	}

    	/**
    	 * Collects device names of vim25 parallel SCSI HBAs. Other adapter types are ignored, and
    	 * a missing property still counts as success.
    	 */
    	public boolean determineLocalHostBusAdapterKeyNameVim(int sdkVersion, HypervisorContainer pHypervisor, Set pNameSet) {
    		String methodName = "determineLocalHostBusAdapterKeyNameVim";
    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pNameSet});

    		boolean mSuccess = false;
    		try {
    			Object bHostBusAdapers[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_HOSTBUSADAPTER.name());
    			for (int i=0; bHostBusAdapers!=null && i<bHostBusAdapers.length; i++) {
    				if (bHostBusAdapers[i] instanceof com.vmware.vim25.HostParallelScsiHba) {
    					com.vmware.vim25.HostParallelScsiHba bHBA = (com.vmware.vim25.HostParallelScsiHba) bHostBusAdapers[i];
    					pNameSet.add(bHBA.getDevice());
    				}
    			}

    			mSuccess = true;
    		} catch (Exception bEx) {
    			mSuccess = false;
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
    		}

    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

    		return mSuccess;
    	}

    	/**
    	 * Records device name to device path for every vim25 SCSI disk. A later disk with the same
    	 * device name overwrites the earlier path.
    	 */
    	public boolean determineAllDevicePathsVim(int sdkVersion, HypervisorContainer pHypervisor, Map pDeviceMap) {
    		String methodName = "determineAllDevicePathsVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pDeviceMap});

    		boolean mSuccess = false;
    		try {
    			Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
    			for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
    				if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
    					com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
    					pDeviceMap.put(bDisk.getDeviceName(), bDisk.getDevicePath());
    				}
    			}

    			mSuccess = true;
    		} catch (Exception bEx) {
    			mSuccess = false;
    			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
    		}

    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

    		return mSuccess;
    	}


    	/**
    	 * vim25 counterpart of the raw-mapping uuid scan. A missing VM container map ends in the
    	 * catch block and returns false, which aborts processVim.
    	 */
    	public boolean determineVMLunUuidsVim(int sdkVersion, Map pParameters, Set pLunUuidSet) {
    		String methodName = "determineVMLunUuidsVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pParameters, pLunUuidSet});

    		boolean mSuccess = false;
    		try {
    			Map bHelperMap = (Map) pParameters.get("PARAM_VIRTUALMACHINE_CONTAINER_MAP");
    			Iterator VMIt = bHelperMap.values().iterator();
    			while (VMIt.hasNext()) {
    				ObjectPropertyContainer bVirtualMachine = (ObjectPropertyContainer) VMIt.next();
    				com.vmware.vim25.VirtualDevice bVirtualDevices[] = (com.vmware.vim25.VirtualDevice[]) bVirtualMachine.getAllProperties().get(VirtualMachine.CONFIG_HARDWARE_DEVICE.name());

    				for (int i=0; bVirtualDevices!=null && i<bVirtualDevices.length; i++) {
    					if (bVirtualDevices[i] instanceof com.vmware.vim25.VirtualDisk) {
    						com.vmware.vim25.VirtualDisk bDisk = (com.vmware.vim25.VirtualDisk) bVirtualDevices[i];
    						if (bDisk.getBacking() instanceof com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo) {
    							com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo bInfo = (com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo) bDisk.getBacking();
    							pLunUuidSet.add(bInfo.getLunUuid());
    						}
    					}
    				}

    			}
    			mSuccess = true;
    		} catch (Exception bEx) {
    			mSuccess = false;
    			if (traceLogger.isLogging()) 
    				traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
    		}


    		if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mSuccess);

    		return mSuccess;
    	}

		/**
		 * vim25 counterpart of the partition-range union. It returns -1 without a volume map,
		 * Long.MIN_VALUE on any exception, and otherwise the summed bytes of non-overlapping
		 * partition ranges on filtered, non-raw-mapped disks.
		 */
		public long calculateTotalSectorsVim(int sdkVersion, HypervisorContainer pHypervisor, Map pParameters, Map pDeviceMap, Set pLunUUidSet, Map resultAllocatedSpaceMap) {
			String methodName = "calculateTotalSectorsVim";

    		if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor, pParameters, pDeviceMap});

			try {
				long mResult = 0;
				HashMap mDiscAlloc = new HashMap();
				HashMap mDeviceMap = new HashMap();
				Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
				for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
					if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
						com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
						if (pDeviceMap.get(bDisk.getDeviceName())!=null) mDeviceMap.put(bDisk.getCanonicalName(), bDisk);
					}
				}
				Map mHostFilesystemVolumeMap = (Map) pParameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP");
				if (mHostFilesystemVolumeMap == null) return -1;
				Map mHostDiskPartitionInfoMap = (Map) pParameters.get("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP");
				Iterator mVolumeIt = mHostFilesystemVolumeMap.values().iterator();
				while (mVolumeIt.hasNext()) {
					ObjectPropertyContainer mHostFilesystemVolume = (ObjectPropertyContainer) mVolumeIt.next();
					com.vmware.vim25.HostScsiDiskPartition[] mPartitions = (com.vmware.vim25.HostScsiDiskPartition[]) mHostFilesystemVolume.getAllProperties().get(HostFilesystemVolume.EXTENT.name());
					for (int bPartCtr=0; bPartCtr<(mPartitions!=null?mPartitions.length:0); bPartCtr++) {
						String bCanonicalName = mPartitions[bPartCtr].getDiskName();
						com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk) mDeviceMap.get(bCanonicalName);
						if (bDisk!=null && (bDisk.getUuid() == null || !pLunUUidSet.contains(bDisk.getUuid()))) {
							String mDevicePath = bDisk.getDevicePath();
							com.vmware.vim25.HostDiskPartitionInfo mPartInfo = (com.vmware.vim25.HostDiskPartitionInfo) mHostDiskPartitionInfoMap.get(mDevicePath);
							if (mPartInfo!=null) {
								com.vmware.vim25.HostDiskPartitionBlockRange[] mBlockRange = null;
								com.vmware.vim25.HostDiskPartitionAttributes[] mAttributes = null;
								com.vmware.vim25.HostDiskPartitionLayout mLayout = mPartInfo.getLayout();
								com.vmware.vim25.HostDiskPartitionSpec mSpec = mPartInfo.getSpec();
								if (mLayout != null) mBlockRange = mLayout.getPartition();
								if (mBlockRange == null) mBlockRange = new com.vmware.vim25.HostDiskPartitionBlockRange[0];

								if (mSpec != null) mAttributes = mSpec.getPartition();
								if (mAttributes == null) mAttributes = new com.vmware.vim25.HostDiskPartitionAttributes[0];

								Map mBlockRangeMap = new HashMap();
								for (int i=0; i<mBlockRange.length; i++) {
									Integer bPart = new Integer(mBlockRange[i].getPartition());
									mBlockRangeMap.put(bPart, mBlockRange[i]);
								}
								TreeMap mRangesTreeMap = (TreeMap) mDiscAlloc.get(bCanonicalName);
								if (mRangesTreeMap==null) mRangesTreeMap = new TreeMap();
								for (int i=0; i<mAttributes.length; i++) {
									int bPart = mAttributes[i].getPartition();
									if (mBlockRangeMap.get(new Integer(bPart))!=null) {
										long bStartByte = mAttributes[i].getStartSector()*512;
										long bAfterEndByte = (mAttributes[i].getEndSector()+1)*512;
										if (bAfterEndByte > bStartByte) {
											Long aEB1 = (Long) mRangesTreeMap.get(new Long(bStartByte));
											if (aEB1==null || aEB1.longValue()<bAfterEndByte) {
												mRangesTreeMap.put(new Long(bStartByte), new Long(bAfterEndByte));
											}
										}
									}
								}
								mBlockRangeMap = null;
								if (!mRangesTreeMap.isEmpty()) mDiscAlloc.put(bCanonicalName, mRangesTreeMap);
							}
						}
					}
				}
				// now calculate allocated size
				Iterator mIter1 = mDiscAlloc.keySet().iterator();
				while (mIter1.hasNext()) {
					String bCanonicalName = (String) mIter1.next();
					TreeMap mRangesTreeMap = (TreeMap) mDiscAlloc.get(bCanonicalName);
					long bDeviceAllocatedSpace = 0;
					long bCurrentMax = 0;
					Iterator mIter2 = mRangesTreeMap.keySet().iterator();
					while (mIter2.hasNext()) {
						Long bStartByteL = (Long) mIter2.next();
						Long bAfterEndByteL = (Long) mRangesTreeMap.get(bStartByteL);
						long bStartByte = bStartByteL.longValue();
						long bAfterEndByte = bAfterEndByteL.longValue();
						if (bStartByte>=bCurrentMax) {
							bDeviceAllocatedSpace += (bAfterEndByte-bStartByte);
							bCurrentMax = bAfterEndByte;
						} else if (bAfterEndByte>bCurrentMax) {
							bDeviceAllocatedSpace += (bAfterEndByte-bCurrentMax);
							bCurrentMax = bAfterEndByte;
						}
					}
					mResult += bDeviceAllocatedSpace;
					if (resultAllocatedSpaceMap != null) {
						String bDeviceName = ((com.vmware.vim25.HostScsiDisk) mDeviceMap.get(bCanonicalName)).getDeviceName();
						resultAllocatedSpaceMap.put(bDeviceName, new Long(bDeviceAllocatedSpace));
					}
				}

				if (traceLogger.isLogging())
	    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mResult);

				return mResult;
			} catch (Exception bEx) {
				if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
				return Long.MIN_VALUE;
			}
		}

		/**
		 * @return the calculated value as <code>String</code> or
		 *         <code>null</code> if no value could be calculated.
		 */
	    public String calculateDiskCapacityVim(int sdkVersion, HypervisorContainer pHypervisor, Map resultCapacityMap) {
	    	// vim25 counterpart of the capacity sum. It returns null on any exception, so
	    	// processVim leaves DISK_CAPACITY unset rather than storing a partial figure.
	    	String methodName = "calculateDiskCapacityVim";

	    	if (traceLogger.isLogging())
    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Object[] {pHypervisor});

	    	long mValue = 0;

	    	try {
	    		Object mScsiLuns[] = (Object[]) pHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
	    		for (int i=0; mScsiLuns!=null && i<mScsiLuns.length; i++) {
	    			if (mScsiLuns[i] instanceof com.vmware.vim25.HostScsiDisk) {
	    				com.vmware.vim25.HostScsiDisk bDisk = (com.vmware.vim25.HostScsiDisk)mScsiLuns[i];
	    				long bNoOfBlocks = bDisk.getCapacity().getBlock();
	    				int bBlockSize = bDisk.getCapacity().getBlockSize();
	    				mValue += bNoOfBlocks*(long)bBlockSize;
	    				if (resultCapacityMap!=null) resultCapacityMap.put(bDisk.getDeviceName(), new Long(bNoOfBlocks*(long)bBlockSize));
	    			}
	    		}
	    	} catch (Exception bEx) {
	    		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Exception occured: "+TraceHelper.getStackTraceMsg(bEx));
	    		return null;
	    	}

	    	if (traceLogger.isLogging())
    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mValue);

	    	return new Long(mValue).toString();
	    }
    }


    /**
     * Alternating entries of SDK version number and helper class, handed to
     * VimHelper.instantiateVimHelper by both instantiation methods. A new SDK generation needs its
     * helper class registered here.
     */
    private static Object[] availableHepersForVersions = { 
    	new Integer(200), VMMgrPersistESXHypervisorStepVim200.class,
    	new Integer(250), VMMgrPersistESXHypervisorStepVim250.class 
    };

}
