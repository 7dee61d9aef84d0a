/*
 * Configures volume mapping through the storage system's controller configuration service, whose
 * path is looked up once and cached for all later calls. retrieveProtocolControllersForMappings
 * groups the initiators' existing privileges by the protocol controller they reach. It adds a
 * trailing entry with no controller for the initiators that lack a privilege. mapVolumesToPorts
 * walks those entries: it makes a controller for the trailing entry, attaches every volume by
 * AttachDevice, and then grants access or records the results. exposePaths and hidePaths share
 * pathArguments and invokePathMethod, which send only the arrays given and read back the changed
 * controllers.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ParameterHelper;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.HardwareIDCollection;
import com.ibm.tpc.disk.control.util.PrivilegeToWWPNs;
import com.ibm.tpc.disk.control.util.ProtocolControllerToPrivileges;
import com.ibm.tpc.disk.control.util.StorageHardwareID;
import com.ibm.tpc.disk.control.util.TPCConfigurationResultHelper;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Volume mapping through the storage system's CIM_ControllerConfigurationService (SMI-S 1.0
 * LUN mapping and masking): volumes are attached to protocol controllers (views), initiators get
 * access to them through privileges. The SMI-S 1.1 paths methods (ExposePaths, HidePaths) are here
 * too, for the subclasses.
 */
public class MappingManagement extends CIMManagement {

    /**
     * The capability passed in at construction; subclasses hand it to exposePaths.
     */
    protected CapabilityData cCapability;
    /**
     * Cached path of the controller configuration service; null until the first
     * getControllerConfigurationService call.
     */
    private CIMObjectPath cControllerConfigurationService = null;

    public MappingManagement(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
            CapabilityData pCapability, String pStorageSystemID, Token pToken) {
        super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
        cCapability = pCapability;
    }

    public CIMObjectPath getControllerConfigurationService() throws TPCServerException {
        // Looked up on first use only, so each later AttachDevice, DetachDevice or path call
        // reuses the same path without another query.
        if (cControllerConfigurationService == null) {
            cControllerConfigurationService = retrieveAssociatedService("CIM_ControllerConfigurationService", "CIM_HostedService",
                    "Antecedent", "Dependent");
        }
        return cControllerConfigurationService;
    }

    /**
     * The protocol controllers the initiators' privileges give access to, each with those
     * privileges; the initiators without any privilege (the new ones too) come last, in an entry
     * without protocol controller (one is to be made for them).
     */
    public ArrayList retrieveProtocolControllersForMappings(ArrayList pStorageHardwareIDs, ArrayList pNewStorageHardwareIDs,
            CIMObjectPath[] pVolumeCOPs) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "retrieveProtocolControllersForMappings",
                new Object[] { pStorageHardwareIDs, pNewStorageHardwareIDs, pVolumeCOPs });
        ArrayList mResult = new ArrayList();
        try {
            // Known initiators are all requested ones minus the new ones. With IDs A, B and new C,
            // mKnown is [A, B].
            ArrayList mKnown = new ArrayList(pStorageHardwareIDs);
            mKnown.removeAll(pNewStorageHardwareIDs);
            // Starts as the new IDs and is handed to the privilege lookup next to the known ones;
            // whatever it holds afterwards goes into the trailing entry.
            ArrayList mWithout = new ArrayList(pNewStorageHardwareIDs);
            // With no known initiator the lookup is skipped, so the result is only the trailing
            // entry of new IDs.
            ArrayList mPrivileges = mKnown.isEmpty() ? new ArrayList()
                    : cPlugin.getPrivilegeManagement().retrievePrivilegesForInitiators(mKnown, mWithout);
            // LinkedHashMap keeps the controllers in the order they are first reached, so the
            // result order follows the privileges' order.
            Map<CIMObjectPath, ArrayList> mByController = new LinkedHashMap<CIMObjectPath, ArrayList>();
            for (Object bPriv : mPrivileges) {
                CloseableIterator<CIMObjectPath> bPCs = cCimClient.associatorNames(((PrivilegeToWWPNs) bPriv).getPrivilege(),
                        "CIM_AuthorizedTarget", "CIM_ProtocolController", "Privilege", "TargetElement", cLogTraceHelper);
                try {
                    while (bPCs.hasNext()) {
                        CIMObjectPath bPC = bPCs.next();
                        // A privilege that reaches several controllers is added to each of their
                        // lists. Several privileges reaching one controller share a single entry.
                        if (!mByController.containsKey(bPC)) {
                            mByController.put(bPC, new ArrayList());
                        }
                        mByController.get(bPC).add(bPriv);
                    }
                } finally {
                    // The association iterator is closed in finally, even when walking it throws.
                    bPCs.close();
                }
            }
            for (Map.Entry<CIMObjectPath, ArrayList> bEntry : mByController.entrySet()) {
                mResult.add(new ProtocolControllerToPrivileges(bEntry.getKey(), bEntry.getValue()));
            }
            // The trailing entry is made only when some initiator is left without a privilege. It
            // is one PrivilegeToWWPNs with a null privilege holding all of them, under a null
            // controller that mapVolumesToPorts later fills.
            if (!mWithout.isEmpty()) {
                PrivilegeToWWPNs mNone = new PrivilegeToWWPNs(null);
                for (Object bID : mWithout) {
                    mNone.addStorageHardwareID((StorageHardwareID) bID);
                }
                ArrayList mNoneList = new ArrayList();
                mNoneList.add(mNone);
                mResult.add(new ProtocolControllerToPrivileges(null, mNoneList));
            }
        } catch (WBEMException e) {
            // A failure of the association queries is turned into a TPCServerException naming the
            // operation and the agent.
            throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames", cCimClient.toString(), e.toString(), e, mLTH);
        } finally {
            // Exit is traced in finally, so a failure still logs the result built so far.
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /**
     * Maps the volumes to the initiators: attaches them to each protocol controller (a new one,
     * with access for the initiators without privilege, where there is none) and records the
     * mappings in the job result.
     */
    public void mapVolumesToPorts(ArrayList pProtocolControllers, AssignStorageVolumesParameter pParams) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "mapVolumesToPorts", new Object[] { pProtocolControllers, pParams });
        try {
            for (Object bEntry : pProtocolControllers) {
                ProtocolControllerToPrivileges bPC = (ProtocolControllerToPrivileges) bEntry;
                // Computed from the entry's privileges before any change. For the trailing entry
                // these are the initiators without privilege that the request names.
                ArrayList bIDs = getRequestedStorageHardwareIDs(bPC, pParams);
                // A null controller marks the trailing entry: the new controller must exist and
                // hold the volumes before access is assigned to it.
                if (bPC.getProtocolController() == null) {
                    // The entry itself takes the new controller, so the caller's list sees it
                    // after this returns.
                    bPC.setProtocolController(createProtocolController(pParams));
                    attachDevices(bPC.getProtocolController(), pParams);
                    // Access assignment is left to the privilege management, which gets the entry,
                    // the requested IDs and the request.
                    cPlugin.getPrivilegeManagement().assignAccess(bPC, bIDs, pParams);
                } else {
                    // An existing controller already gives these initiators access, so only the
                    // volumes are attached and the mappings recorded here.
                    attachDevices(bPC.getProtocolController(), pParams);
                    addMappingResults(bPC.getProtocolController(), bIDs, pParams);
                }
            }
        } finally {
            mLTH.exit(null);
        }
    }

    /** Detaches the volumes from the protocol controllers (DetachDevice). */
    public void unmapVolumes(ArrayList pProtocolControllers, AssignmentParameter pParams) throws TPCServerException {
        // Each controller in the list loses each volume in the request. Two controllers and three
        // volumes make six DetachDevice calls, stopping at the first that throws.
        for (Object bEntry : pProtocolControllers) {
            CIMObjectPath bPC = ((ProtocolControllerToPrivileges) bEntry).getProtocolController();
            for (CIMObjectPath bVolume : pParams.getVolumeCOPs()) {
                invokeCIMMethod(getControllerConfigurationService(), "DetachDevice", new CIMArgument[] {
                        new CIMArgument<CIMObjectPath>("ProtocolController", CIMDataType.getDataType(bPC), bPC),
                        new CIMArgument<CIMObjectPath>("Device", CIMDataType.getDataType(bVolume), bVolume) }, new CIMArgument[2]);
            }
        }
    }

    /** The StorageHardwareIDs of the entry's privileges (collections' members too) that the request names. */
    protected ArrayList getRequestedStorageHardwareIDs(ProtocolControllerToPrivileges pPC, AssignmentParameter pParams) {
        ArrayList mIDs = new ArrayList();
        for (Object bPriv : pPC.getPrivilegeToWWPNs()) {
            // Copies the direct IDs so the collections' members can be added without changing the
            // privilege's own list.
            ArrayList bAll = new ArrayList(((PrivilegeToWWPNs) bPriv).getStorageHardwareIDs());
            for (Object bColl : ((PrivilegeToWWPNs) bPriv).getHardwareIDCollections()) {
                bAll.addAll(((HardwareIDCollection) bColl).getStorageHardwareIDs());
            }
            for (Object bID : bAll) {
                // The WWPN must appear in the request's initiator list, ignoring case, so a
                // lowercase WWPN matches an uppercase request entry. An ID already taken through
                // another privilege or collection is skipped by equals.
                if (!mIDs.contains(bID)
                        && ParameterHelper.listContainsStringIgnoreCase(pParams.getInitiatorWWPNs(), ((StorageHardwareID) bID).getWWPN())) {
                    mIDs.add(bID);
                }
            }
        }
        return mIDs;
    }

    /** Records the mappings of the volumes to the initiators through the protocol controller as done. */
    protected void addMappingResults(CIMObjectPath pPC, List pStorageHardwareIDs, AssignmentParameter pParams) throws TPCServerException {
        // Results pair the controller's FC port WWPNs with the initiators, volume IDs and device
        // numbers of the request.
        ArrayList mResults = TPCConfigurationResultHelper.createMappingResultsForStorageHardwareIDs(getFCPortWWPNs(pPC), pStorageHardwareIDs,
                pParams.getVolumeIDs(), getDeviceNumbers(pPC, pParams.getVolumeCOPs()), pParams, cPlugin.getHardwareIDManagement(), pPC,
                cToken);
        // The helper returns the async result with the new sub-results added as successes, and
        // that result is stored back in the request.
        pParams.setTPCAsyncResult(TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), mResults,
                pParams.getAPIMethodName()));
    }

    private CIMObjectPath createProtocolController(AssignStorageVolumesParameter pParams) throws TPCServerException {
        ArrayList<CIMArgument<?>> mIn = new ArrayList<CIMArgument<?>>();
        // The controller's name is TPC followed by this change's unique identifier.
        mIn.add(new CIMArgument<String>("ElementName", CIMDataType.STRING_T, "TPC" + getUniqueIdentifier()));
        mIn.add(new CIMArgument<UnsignedInteger16>("Protocol", CIMDataType.UINT16_T, new UnsignedInteger16(2)));
        // Ports are sent only when the request names target ports; otherwise the argument is left
        // out.
        if (pParams.getTargetPortIDs() != null) {
            mIn.add(new CIMArgument<String[]>("Ports", CIMDataType.STRING_ARRAY_T, pParams.getTargetPortIDs()));
        }
        CIMArgument<?>[] mOut = new CIMArgument[2];
        invokeCIMMethod(getControllerConfigurationService(), "CreateProtocolControllerWithPorts", mIn.toArray(new CIMArgument[mIn.size()]),
                mOut);
        // The new controller is read from the out arguments by name. Without it, the call is
        // reported as failed with HWN021514E.
        Object mPC = CIMInstanceHelper.getCIMPropertyValue(mOut, "ProtocolController");
        if (mPC == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021514E", "CreateProtocolControllerWithPorts", cCimClient.toString(), null,
                    cLogTraceHelper);
        }
        return (CIMObjectPath) mPC;
    }

    private void attachDevices(CIMObjectPath pPC, AssignmentParameter pParams) throws TPCServerException {
        CIMObjectPath[] mVolumes = pParams.getVolumeCOPs();
        String[] mNumbers = pParams.getDeviceNumbers();
        // One AttachDevice call per volume, in the order of the request's volume paths, stopping
        // at the first that throws.
        for (int i = 0; i < mVolumes.length; i++) {
            ArrayList<CIMArgument<?>> mIn = new ArrayList<CIMArgument<?>>();
            mIn.add(new CIMArgument<CIMObjectPath>("ProtocolController", CIMDataType.getDataType(pPC), pPC));
            mIn.add(new CIMArgument<CIMObjectPath>("Device", CIMDataType.getDataType(mVolumes[i]), mVolumes[i]));
            // A device number is sent only for a volume whose index has a non-null entry. With
            // three volumes and numbers [5], only the first gets DeviceNumber 5.
            if (mNumbers != null && i < mNumbers.length && mNumbers[i] != null) {
                mIn.add(new CIMArgument<String>("DeviceNumber", CIMDataType.STRING_T, mNumbers[i]));
            }
            invokeCIMMethod(getControllerConfigurationService(), "AttachDevice", mIn.toArray(new CIMArgument[mIn.size()]), new CIMArgument[2]);
        }
    }

    /** The WWPNs (PermanentAddress) of the storage system's FC ports the protocol controller exposes. */
    public String[] getFCPortWWPNs(CIMObjectPath pProtocolController) throws TPCServerException {
        ArrayList<String> mWWPNs = new ArrayList<String>();
        CloseableIterator<CIMInstance> mPorts = null;
        try {
            // Walks the ports bound to the controller through CIM_ProtocolControllerForPort.
            mPorts = cCimClient.associators(pProtocolController, "CIM_ProtocolControllerForPort", "CIM_FCPort", "Antecedent", "Dependent",
                    false, false, null, cLogTraceHelper);
            while (mPorts.hasNext()) {
                Object bWWPN = CIMInstanceHelper.getCIMProperyValue(mPorts.next(), "PermanentAddress");
                // Ports without a PermanentAddress are skipped, so the array can be shorter than
                // the number of ports.
                if (bWWPN != null) {
                    mWWPNs.add(bWWPN.toString());
                }
            }
        } catch (WBEMException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021515E", "associators", cCimClient.toString(), e.toString(), e,
                    cLogTraceHelper);
        } finally {
            // Null when associators threw before returning, hence the check before close.
            if (mPorts != null) {
                mPorts.close();
            }
        }
        return mWWPNs.toArray(new String[mWWPNs.size()]);
    }

    /** The device numbers (LUNs) of the volumes: those the request asks for, one per volume. */
    public String[] getDeviceNumbers(CIMObjectPath pProtocolController, CIMObjectPath[] pVolumeCOPs) {
        // One slot per volume; a null volume array gives an empty result. The controller argument
        // is not used to find the numbers.
        String[] mNumbers = new String[pVolumeCOPs == null ? 0 : pVolumeCOPs.length];
        // Numbers come from the plugin's current parameters when they are an AssignmentParameter;
        // otherwise every slot stays null.
        String[] mAsked = cPlugin.getParams() instanceof AssignmentParameter ? ((AssignmentParameter) cPlugin.getParams()).getDeviceNumbers() : null;
        // Copies up to the shorter of the two lengths, so three volumes with numbers [5, 6] give
        // [5, 6, null].
        for (int i = 0; mAsked != null && i < mNumbers.length && i < mAsked.length; i++) {
            mNumbers[i] = mAsked[i];
        }
        return mNumbers;
    }

    /**
     * ExposePaths: gives the initiators access to the volumes (logical unit names) through the
     * protocol controller (a new one when null); the protocol controllers changed or made.
     */
    public CIMObjectPath[] exposePaths(CapabilityData pCapability, CIMObjectPath pProtocolController, String[] pLUNames,
            String[] pInitiatorPortIDs, String[] pTargetPortIDs, String[] pDeviceNumbers) throws TPCServerException {
        // A null controller is sent as no ProtocolControllers argument at all, rather than as a
        // one-element array holding null.
        ArrayList<CIMArgument<?>> mIn = pathArguments(pLUNames, pInitiatorPortIDs, pTargetPortIDs,
                pProtocolController == null ? null : new CIMObjectPath[] { pProtocolController });
        if (pDeviceNumbers != null) {
            mIn.add(new CIMArgument<String[]>("DeviceNumbers", CIMDataType.STRING_ARRAY_T, pDeviceNumbers));
        }
        if (pLUNames != null) {
            // DeviceAccesses gets one entry per logical unit name, each with the same value 2, so
            // its length always matches LUNames.
            UnsignedInteger16[] mAccess = new UnsignedInteger16[pLUNames.length];
            for (int i = 0; i < mAccess.length; i++) {
                mAccess[i] = new UnsignedInteger16(2);
            }
            mIn.add(new CIMArgument<UnsignedInteger16[]>("DeviceAccesses", CIMDataType.UINT16_ARRAY_T, mAccess));
        }
        return invokePathMethod("ExposePaths", mIn);
    }

    /** HidePaths: takes the initiators' access to the volumes through the protocol controllers; those changed. */
    public CIMObjectPath[] hidePaths(CIMObjectPath[] pProtocolControllers, CapabilityData pCapability, String[] pLUNames,
            String[] pInitiatorPortIDs, String[] pTargetPortIDs) throws TPCServerException {
        // Sends the same arguments as exposePaths without device numbers or accesses; the
        // capability argument is not sent.
        return invokePathMethod("HidePaths", pathArguments(pLUNames, pInitiatorPortIDs, pTargetPortIDs, pProtocolControllers));
    }

    private static ArrayList<CIMArgument<?>> pathArguments(String[] pLUNames, String[] pInitiatorPortIDs, String[] pTargetPortIDs,
            CIMObjectPath[] pProtocolControllers) {
        ArrayList<CIMArgument<?>> mIn = new ArrayList<CIMArgument<?>>();
        // Each array is added only when non-null, so an absent one is left out of the call rather
        // than sent as null.
        if (pLUNames != null) {
            mIn.add(new CIMArgument<String[]>("LUNames", CIMDataType.STRING_ARRAY_T, pLUNames));
        }
        if (pInitiatorPortIDs != null) {
            mIn.add(new CIMArgument<String[]>("InitiatorPortIDs", CIMDataType.STRING_ARRAY_T, pInitiatorPortIDs));
        }
        if (pTargetPortIDs != null) {
            mIn.add(new CIMArgument<String[]>("TargetPortIDs", CIMDataType.STRING_ARRAY_T, pTargetPortIDs));
        }
        if (pProtocolControllers != null) {
            mIn.add(new CIMArgument<CIMObjectPath[]>("ProtocolControllers", CIMDataType.OBJECT_ARRAY_T, pProtocolControllers));
        }
        return mIn;
    }

    private CIMObjectPath[] invokePathMethod(String pMethod, ArrayList<CIMArgument<?>> pIn) throws TPCServerException {
        CIMArgument<?>[] mOut = new CIMArgument[2];
        invokeAsyncCIMMethod(getControllerConfigurationService(), pMethod, pIn.toArray(new CIMArgument[pIn.size()]), mOut,
                "ProtocolControllers", "CIM_SCSIProtocolController", new Vector());
        // The changed controllers are read from the out arguments by name.
        Object mPCs = CIMInstanceHelper.getCIMPropertyValue(mOut, "ProtocolControllers");
        // The value may come back as a Vector or as an array, and either becomes an array.
        // Anything else, null included, becomes an empty array, so callers never get null.
        if (mPCs instanceof Vector) {
            return (CIMObjectPath[]) ((Vector) mPCs).toArray(new CIMObjectPath[0]);
        }
        return mPCs instanceof CIMObjectPath[] ? (CIMObjectPath[]) mPCs : new CIMObjectPath[0];
    }

    /** When the agent reports another protocol controller as changed (it made a new view), the entry takes it. */
    public void checkModifiedProtocolControllers(ProtocolControllerToPrivileges pProtocolController, CIMObjectPath[] pModifiedPCs) {
        // Only the first reported controller counts. An empty or null report, or the same
        // controller, leaves the entry as it was.
        if (pModifiedPCs != null && pModifiedPCs.length > 0 && pModifiedPCs[0] != null
                && !pModifiedPCs[0].equals(pProtocolController.getProtocolController())) {
            // For an entry that had no controller, this records the view the agent made, so the
            // later results name it.
            pProtocolController.setProtocolController(pModifiedPCs[0]);
        }
    }
}
