/*
 * Collects probe detail for an ESX host or a VC-managed host through a single property-collection
 * query. The query starts from the hypervisor's own object reference and walks from the HostSystem
 * to its datastores, storage system and virtual machines. buildScannerOperation must run first,
 * because handleResult reads the results grouped by type "HostSystem", "Datastore" and
 * "VirtualMachine". handleResult copies the host properties into the shared hypervisor container
 * and puts the cleaned datastore and virtual machine maps into the process parameter map for later
 * processes. The virtual machine fields are converted by a helper class chosen by SDK version from
 * a small version-to-class table.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.collection.object.VirtualMachine;
import com.ibm.tpc.vmmgr.collection.util.VMMgrFilterObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.PropertyCollectionEntity;
import com.ibm.tpc.vmmgr.scanner.PropertyCollectionOperation;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.scanner.TraversalInformation;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim25.ManagedEntityStatus;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**************************************************************************
 * This is overloading of the generic procedure for collecting the detail data
 * for the probe of an ESX hypervisor.
 *
 ***************************************************************************/

public class VMMgrCollectESXHypervisorProbeDetailProcess 
extends VMMgrCollectGenericHypervisorDetailProcess
{	
	/**
	 * Returns two registrations under the same process key, one for the "esx" type at "3.0.1" and
	 * one for the "VC" type at "2.0.1", so this class handles both kinds of connection.
	 */
	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
		return new VMMgrDiscoverProcess.RegistrationData[] {
				new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_HYPERVISOR_PROBE_DETAIL", "VMware, Inc.", "esx", "3.0.1"),
				new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_HYPERVISOR_PROBE_DETAIL", "VMware, Inc.", "VC", "2.0.1")
		};
	}

	// default constructor.
	public VMMgrCollectESXHypervisorProbeDetailProcess() {
		// The no-argument form always registers under the probe-detail key and is never the main
		// process of the job.
		this("PROCESS_COLLECT_HYPERVISOR_PROBE_DETAIL", false);
	}

	/**
	 * Constructor with descriptive name of process, and whether the process is the main process in the job's process list.
	 * 
	 * @param pDescription descriptive name of process.
	 * @param pIsMainProcess true if the process is the main process in the job's process list
	 */
	public VMMgrCollectESXHypervisorProbeDetailProcess(String pDescription, boolean pIsMainProcess) {
		// The parent class stores the description and the main-process flag; this class adds no
		// state of its own.
		super(pDescription, pIsMainProcess);
	}

	/**
	 * Get the ManagedEntityProperty strings for retrieving information about HostSystems from ESX systems
	 *
	 * @return the object to be used
	 */
	protected ObjectPropertyContainer getHostSystemPropsToCollect() {
		// Names the HostSystem properties fetched in the query: product identity, console
		// reservation, network NICs, hardware and CPU data, both status fields, boot time, name,
		// storage devices, multipath LUNs, volume mounts and the storage-system and
		// datastore-browser references.
		ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("HostSystem");
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_APITYPE.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_APIVERSION.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_BUILD.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_FULLNAME.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_NAME.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_OSTYPE.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_PRODUCTLINEID.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_VENDOR.name());
		mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_VERSION.name());
		mObjCont.addProperty(HostSystem.CONFIG_CONSOLERESERVATION_SERVICECONSOLERESERVED.name());
		mObjCont.addProperty(HostSystem.CONFIG_CONSOLERESERVATION_UNRESERVED.name());
		mObjCont.addProperty(HostSystem.CONFIG_NETWORK_CONSOLEVNIC.name());
		mObjCont.addProperty(HostSystem.CONFIG_NETWORK_PNIC.name());
		mObjCont.addProperty(HostSystem.HARDWARE_MEMORYSIZE.name());
		mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_VENDOR.name());
		mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_MODEL.name());
		mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_UUID.name());
		mObjCont.addProperty(HostSystem.HARDWARE_CPUINFO_NUMCPUCORES.name());
		mObjCont.addProperty(HostSystem.HARDWARE_CPUINFO_NUMCPUPACKAGES.name());
		mObjCont.addProperty(HostSystem.HARDWARE_CPUINFO_HZ.name());
		mObjCont.addProperty(HostSystem.OVERALLSTATUS.name());
		mObjCont.addProperty(HostSystem.SUMMARY_OVERALLSTATUS.name());
		// handleResult checks for this key after the copy and puts in a placeholder time when the
		// server did not return it.
		mObjCont.addProperty(HostSystem.RUNTIME_BOOTTIME.name());
		mObjCont.addProperty(HostSystem.NAME.name());
		mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_HOSTBUSADAPTER.name());
		mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_HOSTSCSITOPOLOGYINTERFACE.name());
		mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
		mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_MULTIPATHINFO_LUN.name());
		mObjCont.addProperty(HostSystem.CONFIG_FILESYSTEMVOLUME_MOUNTINFO.name());
		mObjCont.addProperty(HostSystem.CONFIGMANAGER_STORAGESYSTEM.name());
		mObjCont.addProperty(HostSystem.DATASTOREBROWSER.name());

		return mObjCont;
	}

	/**
	 * Get the ManagedEntityProperty strings for retrieving information about Datastores from ESX systems
	 *
	 * @return the object to be used
	 */
	protected ObjectPropertyContainer getDatastorePropsToCollect() 
	{
		// summary.accessible is requested so handleResult can drop inaccessible datastores, and
		// capacity and free space are later turned into strings by fixDatastoreTypes.
		ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("Datastore");
		mObjCont.addProperty(Datastore.INFO.name());
		mObjCont.addProperty(Datastore.SUMMARY_ACCESSIBLE.name());
		mObjCont.addProperty(Datastore.SUMMARY_NAME.name());
		mObjCont.addProperty(Datastore.SUMMARY_CAPACITY.name());
		mObjCont.addProperty(Datastore.SUMMARY_FREESPACE.name());
		mObjCont.addProperty(Datastore.HOST.name());
		return mObjCont;
	}

	/**
	 * Get the ManagedEntityProperty strings for retrieving information about VirtualMachines from ESX systems
	 *
	 * @return the object to be used
	 */
	protected ObjectPropertyContainer getVirtualMachinePropsToCollect() {
		// summary.vm, memory size, CPU count and overall status are the fields the Vim200 and
		// Vim250 helpers rewrite after collection.
		ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("VirtualMachine");
		mObjCont.addProperty(VirtualMachine.NAME.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_VM.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_CONFIG_VMPATHNAME.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_CONFIG_UUID.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_CONFIG_GUESTFULLNAME.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_CONFIG_NUMCPU.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_CONFIG_MEMORYSIZEMB.name());
		mObjCont.addProperty(VirtualMachine.SUMMARY_OVERALLSTATUS.name());
		mObjCont.addProperty(VirtualMachine.CONFIG_HARDWARE_DEVICE.name());
		return mObjCont;
	}

	protected ObjectPropertyContainer getPhysicalNicPropsToCollect() {
		ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("PhysicalNic");
		mObjCont.addProperty(Datastore.INFO.name());
		mObjCont.addProperty(Datastore.SUMMARY_ACCESSIBLE.name());
		mObjCont.addProperty(Datastore.SUMMARY_NAME.name());
		mObjCont.addProperty(Datastore.SUMMARY_CAPACITY.name());
		mObjCont.addProperty(Datastore.SUMMARY_FREESPACE.name());
		mObjCont.addProperty(Datastore.HOST.name());
		return mObjCont;
	}


	/**
	 * Build the hypervisor specific scanner operation for collecting the specific object data.
	 *
	 * @param pRequest containing the data of the service request.
	 * @param pParameters The parameter map of the process.
	 *                    
	 * @return the scanner operation collecting the HostSystem, Datastore and VirtualMachine properties
	 */
	@Override
	protected ScannerOperation buildScannerOperation(Request pRequest, Map pParameters) {
		final String methodName = "buildScannerOperation";

		/* Tracing */
		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] { pRequest, pParameters });

		/* Version */
		int sdkVersion = VimHelper.getSDKVersion(pParameters);

		/* Create the operation */
		PropertyCollectionOperation mColOp = new PropertyCollectionOperation();

		/* Create the properties to collect for the given types */
		ObjectPropertyContainer mHostsystemProps            = getHostSystemPropsToCollect();
		ObjectPropertyContainer mDatastoreProps             = getDatastorePropsToCollect();
		ObjectPropertyContainer mVirtualMachineProps        = getVirtualMachinePropsToCollect();

		/* Get the configuration for the Hypervisor. */
		HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");

		/* Create entities */
		PropertyCollectionEntity mColEnt = new PropertyCollectionEntity();
		// The entity is added before it is filled in; this works because the operation keeps the
		// same object, so the settings made below still show up in it.
		mColOp.addPropertyCollectionEntity(mColEnt);
		// Every collected object is reached from this single start reference, so the query covers
		// only this one hypervisor.
		mColEnt.setStartReference(sdkVersion, mHypervisor.getObjType(), mHypervisor.getObjValue());
		/* Add the types to collect to them */
		mColEnt.addTypeToQuery(mHostsystemProps);
		mColEnt.addTypeToQuery(mDatastoreProps);
		mColEnt.addTypeToQuery(mVirtualMachineProps);

		/* Traversal informations */
		setTraversalInfo(mColEnt);

		/* Tracing */
		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mColOp);

		return mColOp;
	}

	/**
	 * Set the traversal informations from the HostSystem to its datastores,
	 * its storage system and its virtual machines.
	 */
	protected void setTraversalInfo(PropertyCollectionEntity pColEnt) {
		// A null entity is ignored, so no traversal is added and nothing is thrown.
		if(pColEnt != null) {
			// Datastore
			TraversalInformation mHostsystem2Datastore = new TraversalInformation("HostSystem", "datastore");
			// Each rule names a source type and a property path; the collector follows that path
			// from any HostSystem it reaches.
			pColEnt.addTraversalInfo(mHostsystem2Datastore);

			// Storage System
			TraversalInformation mHostsystem2HostStorageSystem = new TraversalInformation("HostSystem", "configManager.storageSystem");
			// This path is the same configManager.storageSystem reference that the HostSystem
			// property list requests.
			pColEnt.addTraversalInfo(mHostsystem2HostStorageSystem);

			// Virtual machine
			TraversalInformation mHostsystem2VirtualMachine = new TraversalInformation("HostSystem", "vm");
			// Without this rule no VirtualMachine objects would be reached, and the VirtualMachine
			// section of handleResult would find nothing.
			pColEnt.addTraversalInfo(mHostsystem2VirtualMachine);
		}
	}

	/**
	 *   Handling (probe) the collected data: the HostSystem, its datastores
	 *   and its virtual machines.
	 *
	 * @param pResult the collected information specific to this hypervisor
	 * @param pParameters The parameter map of the process.
	 * @return the execution result of the process
	 */
	@Override
	protected TPCResult handleResult(List pResult, Map pParameters) 
	{
		final String methodName = "handleResult";

		/* Tracing */
		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] { pResult, pParameters });

		/* Return code */

		TPCResult mResult = new TPCResult();
		// The return code starts as failure (1) and only turns to 0 at the end, after exactly one
		// HostSystem was found.
		mResult.setRc(1);

		HypervisorContainer mHypervisor = null;

		/* Version */
		int sdkVersion = VimHelper.getSDKVersion(pParameters);


		// A null result skips all handling, but the job response is still set below with the null
		// list.
		if(pResult != null) {
			/* Hypervisor container */
			mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");

			/* 
			 * Handle HOSTSYSTEM
			 * 
			 */
			Map mHypervisorMap = findContainerByType(pResult, "HostSystem");

			if (traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Handling the collected hypervisor (HostSystem) properties for " + mHypervisor.getName());

			// Exactly one HostSystem is expected because the query starts at one hypervisor; a
			// null map, zero entries or two entries all go to the error branch and leave the
			// return code at 1.
			if((mHypervisorMap != null) && (mHypervisorMap.size() == 1)) {
				// The single entry is taken from the map values, so the key it was stored under
				// does not matter.
				ObjectPropertyContainer mPropCont = (ObjectPropertyContainer)mHypervisorMap.values().iterator().next();

				/* Add the collected information to the hypervisor container */
				mHypervisor.getAllProperties().clear();
				// Clearing first replaces any properties left from an earlier run instead of
				// merging old values with new ones.
				mHypervisor.getAllProperties().putAll(mPropCont.getAllProperties());

				/* Filter disk information.
				 * See VMMgrFilterObjectPropertyContainer.java 
				 */
				VMMgrFilterObjectPropertyContainer.filterDisks(sdkVersion, mHypervisor, traceLogger);

				/* Special handling: Missing boot time
				 * If no boot time was collected, the boot time is set to 0 milliseconds after 1970.
				 */
				if(!mHypervisor.getAllProperties().containsKey(HostSystem.RUNTIME_BOOTTIME.name())) {
					// Don't hide a problem, show it.
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), methodName, "Substituting missing boottime for hypervisor " + mHypervisor.getName());
					// GregorianCalendar set to 0 milliseconds means the epoch start, so a missing
					// boot time always appears as that fixed instant.
					GregorianCalendar bCalendar = new GregorianCalendar();
					bCalendar.setTimeInMillis(0);
					mHypervisor.addProperty(HostSystem.RUNTIME_BOOTTIME.name(), bCalendar);
				}

				// Conversion runs last, once the properties are filtered and the boot time is sure
				// to be present.
				convertHostSystemParameters(mHypervisor, sdkVersion);
			} else {
				//TODO fehler
				mResult.setRc(1);
				if (traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "Invalid number of Hostsystem entries int the result. " +  mHypervisorMap);
			}

			/* 
			 * Handle DATASTORE
			 * 
			 */
			Map mDatastoreMap = findContainerByType(pResult, "Datastore");

			if (traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Collecting datastores of hypervisor {0}: {1} ",
						new Object [] { mHypervisor.getName(), mDatastoreMap } );

			/* Remove all inaccessible datastores */
			if(mDatastoreMap != null) {
				// The explicit iterator is needed so entries can be removed while looping;
				// removing through the values view also removes the entry from the map.
				for(Iterator bDSIt = mDatastoreMap.values().iterator(); bDSIt.hasNext(); ) {
					ObjectPropertyContainer bDatastore = (ObjectPropertyContainer) bDSIt.next();
					// The flag is read as a Boolean object, so a datastore with no accessible
					// value stays in the map.
					Boolean bAccessible = (Boolean) bDatastore.getAllProperties().get(Datastore.SUMMARY_ACCESSIBLE.name());
					if (bAccessible != null) {
						// Only an explicit false removes a datastore; for example, a datastore
						// with accessible = true or with no accessible value is kept.
						if (bAccessible == false) {
							if (traceLogger.isLogging())
								traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), methodName, "Inaccessible datastore " + (String)bDatastore.getAllProperties().get(Datastore.SUMMARY_NAME.name()) +  " for hypervisor " + mHypervisor.getName() + ", removing from probe.");
							bDSIt.remove();
						}
					}
				}
			}
			// This check repeats the one above; the map can only have shrunk, never become null,
			// so the outcome is the same.
			if(mDatastoreMap != null) { 
				// Capacity and free space are turned into strings before the map is passed on in
				// the parameters.
				fixDatastoreTypes(mDatastoreMap.values());

				// Later processes in the job read the filtered, converted datastore map from this
				// parameter key.
				pParameters.put("PARAM_DATASTORE_CONTAINER_MAP", mDatastoreMap);
			}


			/* 
			* Handle VIRTUALMACHINE
			* 
			*/
			Map mVirtualMachineMap = findContainerByType(pResult, "VirtualMachine"); 

			if (traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Handling VirtualMachines of hypervisor {0}: {1}. ",
						new Object [] { mHypervisor.getName(), mVirtualMachineMap } );

			if(mVirtualMachineMap != null) {

				// The helper class is chosen by SDK version, because the status and reference
				// types of the two SDK packages differ.
				VMMgrCollectESXHypervisorProbeDetailProcess.VimIf helper = instantiateVimHelper(sdkVersion);

				// Works on the map's values in place, so the map stored next holds the converted
				// virtual machine properties.
				helper.fixVirtualMachineTypes(mVirtualMachineMap.values());
				pParameters.put("PARAM_VIRTUALMACHINE_CONTAINER_MAP", mVirtualMachineMap);
			}



			// Success is only reported when the HostSystem count check above passed.
			if((mHypervisorMap != null) && (mHypervisorMap.size() == 1))
				mResult.setRc(0);
		}

		/* Set the response stuff */
		cJob.setResponse(new ObjectResponse(pResult,cJob));

		/* Tracing */
		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, pResult);

		return mResult;
	}


	/**
	 * Turns capacity and free space into strings for every datastore, editing each container's
	 * property map in place.
	 */
	private void fixDatastoreTypes(Collection pDatastores) {
		for(Iterator bIt = pDatastores.iterator(); bIt.hasNext(); ) {
			ObjectPropertyContainer mDatastore = (ObjectPropertyContainer)bIt.next();
			Map mProps = mDatastore.getAllProperties();
			convertMapValueToString(mProps, Datastore.SUMMARY_CAPACITY.name());
			convertMapValueToString(mProps, Datastore.SUMMARY_FREESPACE.name());
		}
	}

	/* SDK version followed by the helper class to be used for it */
	private static Object [] availableHepersForVersions = new Object [] {
		new Integer(200), Vim200.class, 
		new Integer(250), Vim250.class
};

/**
 * Vim200 and Vim250 are inner classes and need an enclosing instance, so this process object is
 * passed along with the version table.
 */
private VimIf instantiateVimHelper(int sdkVersion) {
	return (VimIf)VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);
}

/**
 * Each version-specific helper must provide the virtual machine conversion that handleResult calls
 * through this interface.
 */
public interface VimIf extends VimHelperIf
{
	public void fixVirtualMachineTypes(Collection pVirtualMachines);
}

/**
 * Handles the older com.vmware.vim types, comparing status values with getValue().
 */
public class Vim200 extends VimHelper implements VimIf
{
	/**
	 * Rewrites each virtual machine's properties in place: memory and CPU count become strings,
	 * the summary.vm reference becomes its value string, and the status enum becomes a code
	 * string.
	 */
	public void fixVirtualMachineTypes(Collection pVirtualMachines) {
		for(Iterator bIt = pVirtualMachines.iterator(); bIt.hasNext(); ) {
			ObjectPropertyContainer mCont = (ObjectPropertyContainer)bIt.next();
			Map mProps = mCont.getAllProperties();

			VMMgrBaseProcess.convertMapValueToString(mProps, VirtualMachine.SUMMARY_CONFIG_MEMORYSIZEMB.name());
			VMMgrBaseProcess.convertMapValueToString(mProps, VirtualMachine.SUMMARY_CONFIG_NUMCPU.name());

			// The reference object is replaced by its value under the same key, so later readers
			// find a String there instead of a reference.
			com.vmware.vim.ManagedObjectReference mManagedObjectReference = (com.vmware.vim.ManagedObjectReference)mCont.getAllProperties().get(VirtualMachine.SUMMARY_VM.name());
			if(mManagedObjectReference != null) {
				String ID = mManagedObjectReference.get_value();
				mCont.getAllProperties().put(VirtualMachine.SUMMARY_VM.name(), ID);
			}
			com.vmware.vim.ManagedEntityStatus mManagedEntityStatus = (com.vmware.vim.ManagedEntityStatus)mCont.getAllProperties().get(VirtualMachine.SUMMARY_OVERALLSTATUS.name());
			if(mManagedEntityStatus != null) {
				String mState = null;

				// Mapping: green becomes "2", yellow "3", red "6" and gray "0"; for example, a
				// yellow virtual machine ends up with "3" stored.
				if(mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.green.getValue())) {
					mState = "2";
				} else if(mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.yellow.getValue())) {
					mState = "3";
				} else if(mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.red.getValue())) {
					mState = "6";
				} else if(mManagedEntityStatus.getValue().equals(com.vmware.vim.ManagedEntityStatus.gray.getValue())) {
					mState = "0";
				}
				// An unmatched status leaves the original enum object in the map, not a string.
				if(mState != null) { 
					mCont.getAllProperties().put(VirtualMachine.SUMMARY_OVERALLSTATUS.name(), mState);
				}
			}

		}
	}
}

/**
 * Same conversion as Vim200, but for the com.vmware.vim25 types, which are compared by toString().
 */
public class Vim250 extends VimHelper implements VimIf
{
	public void fixVirtualMachineTypes(Collection pVirtualMachines) {
		for(Iterator bIt = pVirtualMachines.iterator(); bIt.hasNext(); ) {
			ObjectPropertyContainer mCont = (ObjectPropertyContainer)bIt.next();
			Map mProps = mCont.getAllProperties();

			VMMgrBaseProcess.convertMapValueToString(mProps, VirtualMachine.SUMMARY_CONFIG_MEMORYSIZEMB.name());
			VMMgrBaseProcess.convertMapValueToString(mProps, VirtualMachine.SUMMARY_CONFIG_NUMCPU.name());

			// The vim25 ManagedObjectReference imported above is used here, not the older type
			// used in Vim200.
			ManagedObjectReference mManagedObjectReference = (ManagedObjectReference)mCont.getAllProperties().get(VirtualMachine.SUMMARY_VM.name());
			if(mManagedObjectReference != null) {
				String ID = mManagedObjectReference.get_value();
				mCont.getAllProperties().put(VirtualMachine.SUMMARY_VM.name(), ID);
			}
			ManagedEntityStatus mManagedEntityStatus = (ManagedEntityStatus)mCont.getAllProperties().get(VirtualMachine.SUMMARY_OVERALLSTATUS.name());
			if(mManagedEntityStatus != null) {
				String mState = null;

				// Statuses are compared by their string form, with the same codes as Vim200: green
				// "2", yellow "3", red "6", gray "0".
				if(mManagedEntityStatus.toString().equals(ManagedEntityStatus.green.toString())) {
					mState = "2";
				} else if(mManagedEntityStatus.toString().equals(ManagedEntityStatus.yellow.toString())) {
					mState = "3";
				} else if(mManagedEntityStatus.toString().equals(ManagedEntityStatus.red.toString())) {
					mState = "6";
				} else if(mManagedEntityStatus.toString().equals(ManagedEntityStatus.gray.toString())) {
					mState = "0";
				}
				if(mState != null) { 
					mCont.getAllProperties().put(VirtualMachine.SUMMARY_OVERALLSTATUS.name(), mState);
				}
			}

		}
	}
}

}
