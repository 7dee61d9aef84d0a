/*
 * Builds a property-collection request that starts at the hypervisor named in the parameters and
 * follows three paths from the host: to its datastores, its storage system and its virtual
 * machines. The request asks for host storage-device properties, datastore free space, and virtual
 * machine devices and names. handleResult then merges the single host entry into the hypervisor
 * container and filters its disks. It converts datastore free space to strings and stores the
 * datastore and virtual machine maps back into pParameters for later steps. Both methods read the
 * SDK version and the hypervisor container from the same parameter map.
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
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Overrides the parent's hooks with ESX-specific property lists and traversal paths, and builds
 * and handles its own scanner operation.
 */
public class VMMgrCollectESXHypervisorStatisticsProcess extends
		VMMgrCollectGenericHypervisorStatisticsProcess {

	/**
	   * This method is used for registration at the discovery framework.
	   * 
	   * @return The registration data needed for registration at the discovery
	   *         framework.
	   */
	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
	    // The two entries share the process key and the vendor string. They differ only in the
	    // product string ("esx" or "VC") and the version string.
	    return new VMMgrDiscoverProcess.RegistrationData[] {
	       new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_HYPERVISOR_STAT", "VMware, Inc.", "esx", "3.0.1"),
	       new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_HYPERVISOR_STAT", "VMware, Inc.", "VC", "2.0.1"),
	    };
	}

	/**
	 * Main constructor.
	 */
	public VMMgrCollectESXHypervisorStatisticsProcess() {
		// The default instance uses the statistics process key and is not flagged as a main
		// process.
		this("PROCESS_COLLECT_HYPERVISOR_STAT", false);
	}

	/**
	 * Constructor.
	 * 
	 * @param pDescription
	 *            The description of the process.
	 * @param pIsMainProcess
	 *            The main indicator for the process.
	 */
	public VMMgrCollectESXHypervisorStatisticsProcess(final String pDescription,
			final boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);
	}

    /**
     * {@inheritDoc}
     */
    protected ObjectPropertyContainer getHostSystemPropsToCollect() {
        // The type name "HostSystem" must match the name used in the traversal info and in the
        // findContainerByType lookup in handleResult.
        final ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("HostSystem");
        mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_SCSILUN.name());
        mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_HOSTBUSADAPTER.name());
        mObjCont.addProperty(HostSystem.CONFIG_STORAGEDEVICE_HOSTSCSITOPOLOGYINTERFACE.name());
        mObjCont.addProperty(HostSystem.CONFIGMANAGER_STORAGESYSTEM.name());
        
        return mObjCont;
    }
    
    /**
     * {@inheritDoc}
     */
    protected ObjectPropertyContainer getDatastorePropsToCollect() {
        final ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("Datastore");
        // Free space is the only datastore property requested, and it is the one fixDatastoreTypes
        // later turns into a string.
        mObjCont.addProperty(Datastore.SUMMARY_FREESPACE.name());
        return mObjCont;
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected ObjectPropertyContainer getVirtualMachinePropsToCollect() {
        final ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("VirtualMachine");
        // Devices and the name are requested together so each collected virtual machine entry
        // carries both.
        mObjCont.addProperty(VirtualMachine.CONFIG_HARDWARE_DEVICE.name());
        mObjCont.addProperty(VirtualMachine.NAME.name());
        return mObjCont;
    }

    /**
     * {@inheritDoc}
     */
    protected void setTraversalInfo(final PropertyCollectionEntity pColOp) {
        // A null entity is ignored and gets no traversal paths.
        if (pColOp != null) {
            
            // Each TraversalInformation names a source type and a property path. This hop follows
            // the host's "datastore" property.
            final TraversalInformation mHostsystem2Datastore = new TraversalInformation("HostSystem", "datastore");
            pColOp.addTraversalInfo(mHostsystem2Datastore);
            
            // The path "configManager.storageSystem" is dotted because the storage system sits
            // under the host's configManager.
            final TraversalInformation mHostsystem2HostStorageSystem = new TraversalInformation("HostSystem", "configManager.storageSystem");
            pColOp.addTraversalInfo(mHostsystem2HostStorageSystem);

            // The "vm" hop gives the VirtualMachine query objects reachable from the start host.
            final TraversalInformation mHostsystem2VirtualMachine = new TraversalInformation("HostSystem", "vm");
            pColOp.addTraversalInfo(mHostsystem2VirtualMachine);
            
        }
    }

	@Override
	protected ScannerOperation buildScannerOperation(final Request pRequest, final Map pParameters) {
		final String methodName = "buildScannerOperation";
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(),
					methodName, new Object[] { pRequest, pParameters });
		}
		// The SDK version is passed to setStartReference so the start reference can be built for
		// that version.
		int sdkVersion = VimHelper.getSDKVersion(pParameters);

		// The parameter must hold a HypervisorContainer. Its object type and value become the
		// start of the collection.
		final HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");

		final PropertyCollectionOperation mColOp = new PropertyCollectionOperation();
		final PropertyCollectionEntity mColEnt = new PropertyCollectionEntity();
		// The entity is registered with the operation first and configured afterwards, through the
		// same reference.
		mColOp.addPropertyCollectionEntity(mColEnt);
		mColEnt.setStartReference(sdkVersion, mHypervisor.getObjType(), mHypervisor.getObjValue());
		
		setTraversalInfo(mColEnt);
		
		// Three type queries are added, one for each type reached by the traversal paths above.
		mColEnt.addTypeToQuery(getHostSystemPropsToCollect());
        mColEnt.addTypeToQuery(getDatastorePropsToCollect());
        mColEnt.addTypeToQuery(getVirtualMachinePropsToCollect());
		
		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(),
					methodName, mColOp);
		}
		return mColOp;
	}

	@Override
	protected TPCResult handleResult(final List pResult, final Map pParameters) {
		final String methodName = "handleResult";
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(),
					methodName, new Object[] { pResult, pParameters });
		}
		final TPCResult mResult = new TPCResult();
		// The code starts at 1 and stays 1 when pResult is null, because only the non-null branch
		// sets it to 0.
		mResult.setRc(1);

		HypervisorContainer mHypervisor = null;
        int sdkVersion = VimHelper.getSDKVersion(pParameters);

		if (pResult != null) {
		    mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");

            // The values in the returned map are cast to ObjectPropertyContainer below.
            Map mHypervisorMap = findContainerByType(pResult, "HostSystem");
			if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(),
                    methodName, "Handling the collected hypervisor (HostSystem) properties of hypervisor  "
                            + mHypervisor.getName());
            }
            // Exactly one host entry is needed for the merge. For example, an empty map or a map
            // with two hosts skips it and only logs an error.
            if (mHypervisorMap != null && mHypervisorMap.size() == 1) {
                ObjectPropertyContainer mPropCont = (ObjectPropertyContainer) mHypervisorMap.values().iterator().next();
                // putAll replaces any value the hypervisor container already holds under the same
                // key.
                mHypervisor.getAllProperties().putAll(mPropCont.getAllProperties());
              // Filtering runs after the merge, so it sees the storage properties just collected.
              VMMgrFilterObjectPropertyContainer.filterDisks(sdkVersion, mHypervisor, traceLogger);   
            }
            else {
                mResult.setRc(1);
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "Invalid number of Hostsystem entries int the result. " + mHypervisorMap);                    
                }
            }

			// 2. HANDLE DATASTORES AND ADD THEM TO THE PARAMETERS
            Map mDatastoreMap = findContainerByType(pResult, "Datastore");
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(),
                        methodName, "Collecting datastores of hypervisor {0}: {1} ", new Object[]{mHypervisor.getName(), mDatastoreMap});
            }
            if (mDatastoreMap != null) {
                // Free space is turned into strings before the map is published to the parameters.
                fixDatastoreTypes(mDatastoreMap.values());
                // Later steps read this map from the shared parameter map under this key.
                pParameters.put("PARAM_DATASTORE_CONTAINER_MAP", mDatastoreMap);
            }
			
			// 3. HANDLE VIRTUALMACHINES AND ADD THEM TO THE PARAMETERS
            Map mVirtualMachineMap = findContainerByType(pResult, "VirtualMachine");
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(),
                        methodName, "Handling VirtualMachines of hypervisor {0}: {1}. ", new Object[]{mHypervisor.getName(), mVirtualMachineMap});
            }
            if (mVirtualMachineMap != null) {
                pParameters.put("PARAM_VIRTUALMACHINE_CONTAINER_MAP", mVirtualMachineMap);
            }

			// Reached whenever pResult is non-null, whatever the host-entry check above found.
			mResult.setRc(0);
		}
		// add the result to the job
		cJob.setResponse(new ObjectResponse(pResult, cJob));
		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(),
					methodName, pResult);
		}
		return mResult;
	}
	
    /**
     * Converts the free space values of the datastores to strings.
     * 
     * @param pDatastores
     *            the datastores.
     */
    private void fixDatastoreTypes(final Collection pDatastores) {
        // Each value in the collection must be an ObjectPropertyContainer, or the cast throws.
        Iterator bIt = pDatastores.iterator();
        while (bIt.hasNext()) {
            ObjectPropertyContainer mDatastore = (ObjectPropertyContainer) bIt.next();
            Map mProps = mDatastore.getAllProperties();
            
            // The property map is changed in place, so the map stored in pParameters holds the
            // converted values.
            convertMapValueToString(mProps, Datastore.SUMMARY_FREESPACE.name());
        }
    }


}
