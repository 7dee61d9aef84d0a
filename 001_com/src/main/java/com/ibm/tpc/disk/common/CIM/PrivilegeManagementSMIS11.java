/*
 * Grants and revokes host access to volumes on one storage system through a CIM client, using the
 * plugin, client and token held by the superclass. assignAccess exposes paths for the WWPNs of the
 * given hardware IDs on a protocol controller and builds mapping results. removeAccess hides those
 * paths and builds unmapping results from the privileges whose hardware IDs match.
 * retrievePrivilegesForProtocolController follows CIM_AuthorizedTarget associations to list a
 * controller's privileges with their initiators. Both access methods append their results to the
 * async result carried by the AssignmentParameter.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.PrivilegeToWWPNs;
import com.ibm.tpc.disk.control.util.ProtocolControllerToPrivileges;
import com.ibm.tpc.disk.control.util.StorageHardwareID;
import com.ibm.tpc.disk.control.util.TPCConfigurationResultHelper;

import java.util.ArrayList;

import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

public class PrivilegeManagementSMIS11 extends PrivilegeManagement {

    /**
     * Passes every argument unchanged to the superclass, which supplies the cPlugin, cCimClient
     * and cToken fields used below.
     */
    public PrivilegeManagementSMIS11(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
            String pStorageSystemID, Token pToken) {
        super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
    }

    //**********************************************************************
    // Performs LUN masking by exposing the paths for the given
    // StorageHardwareIDs and creating the mapping results.
    //**********************************************************************

    @Override
    public ArrayList assignAccess(ProtocolControllerToPrivileges pProtocolController, ArrayList pStorageHardwareIDs,
            AssignmentParameter pParams) throws TPCServerException {
        // The trace entry records the protocol controller, the hardware IDs and the token, but not
        // pParams.
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "assignAccess", new Object[] { pProtocolController, pStorageHardwareIDs, cToken });

        ArrayList mNewVolumeAssignments = new ArrayList();
        String[] mFCPortWWPNs = null;
        String[] mDeviceNumbers = null;

        try {
            // Nothing to assign
            if (pStorageHardwareIDs.size() <= 0) {
                return mNewVolumeAssignments;
            }

            // Port WWPNs and device numbers are read before the paths are exposed and are only
            // consumed later when the mapping results are built.
            mFCPortWWPNs = cPlugin.getMappingManagement().getFCPortWWPNs(pProtocolController.getProtocolController());

            mDeviceNumbers = cPlugin.getMappingManagement().getDeviceNumbers(pProtocolController.getProtocolController(),
                    pParams.getVolumeCOPs());

            // Index j of mWWPNs matches index j of pStorageHardwareIDs, and the split loop below
            // depends on that alignment.
            String[] mWWPNs = new String[pStorageHardwareIDs.size()];
            for (int j = 0; j < mWWPNs.length; j++) {
                mWWPNs[j] = ((StorageHardwareID) pStorageHardwareIDs.get(j)).getWWPN();
            }
            MappingManagement mMappingManagement = cPlugin.getMappingManagement();
            // Only the capability, the controller and the host WWPNs are passed; the remaining
            // exposePaths arguments are null.
            CIMObjectPath[] mModifiedPCs = 
                mMappingManagement.exposePaths(
                        pParams.getCapability(), pProtocolController.getProtocolController(), null, mWWPNs, null, null); 

            // Hands the controllers that exposePaths reported as modified to the mapping manager
            // together with the controller that was requested.
            mMappingManagement.checkModifiedProtocolControllers(
                    pProtocolController,
                    mModifiedPCs);
            
            // Separate WWPNs without a StorageHardwareID from the already known StorageHardwareIDs
            ArrayList mNewWWPNs = new ArrayList();
            ArrayList mAllHWIDs = new ArrayList();
            // Example: with IDs A (path set) and B (path null), mAllHWIDs becomes [A] and
            // mNewWWPNs becomes [B's WWPN], so the IDs retrieved for B are appended after A.
            for (int i=0; i< mWWPNs.length;i++) {
                if (((StorageHardwareID)pStorageHardwareIDs.get(i)).getStorageHardwareIDCOP()==null) {
                   mNewWWPNs.add(mWWPNs[i]);
                } else {
                   mAllHWIDs.add(pStorageHardwareIDs.get(i));
                }
            }

            ArrayList bStorageHardwareIds = cPlugin.getHardwareIDManagement().retrieveStorageHardwareIDs(
                    mNewWWPNs, true);
            
            mAllHWIDs.addAll(bStorageHardwareIds);

            // Create Mapping for LUNs from the StorageHardwareIDs
            mNewVolumeAssignments.addAll(TPCConfigurationResultHelper.createMappingResultsForStorageHardwareIDs(
                    mFCPortWWPNs,
                    mAllHWIDs, 
                    pParams.getVolumeIDs(),
                    mDeviceNumbers,
                    pParams,
                    cPlugin.getHardwareIDManagement(),
                    pProtocolController.getProtocolController(),
                    cToken
                    ));

            // Stores the new mapping results as success sub-results under the API method name,
            // replacing the async result on pParams.
            pParams.setTPCAsyncResult(
                    TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), mNewVolumeAssignments, pParams.getAPIMethodName()));
        } finally {
            // Runs on the early return, on normal completion and when an exception propagates.
            mLTH.exit(mNewVolumeAssignments);
        }
        return mNewVolumeAssignments;
    }

    //**********************************************************************
    // Performs an LUN unmapping by hiding the paths for the given
    // StorageHardwareIDs and creating the unmapping results.
    //**********************************************************************

    @Override
    public ArrayList removeAccess(ProtocolControllerToPrivileges pProtocolController, ArrayList pStorageHardwareIDs,
            AssignmentParameter pParams) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "removeAccess",
                new Object[] { pProtocolController, pStorageHardwareIDs, cToken });
        
        ArrayList mNewVolumeAssignments = new ArrayList();

        try {
            // As in assignAccess, the array keeps the order of the hardware ID list; a null list
            // throws before hidePaths is called.
            String[] mWWPNs = new String[pStorageHardwareIDs.size()];
            for (int j = 0; j < mWWPNs.length; j++) {
                mWWPNs[j] = ((StorageHardwareID) pStorageHardwareIDs.get(j)).getWWPN();
            }

            MappingManagement mMappingManagement = cPlugin.getMappingManagement();
            // The single controller is wrapped in an array because hidePaths takes several
            // controllers.
            CIMObjectPath[] mModifiedPCs = 
                mMappingManagement.hidePaths(
                    new CIMObjectPath[] { pProtocolController.getProtocolController() }, 
                    pParams.getCapability(), 
                    null, mWWPNs, null);

            // Count the effective privileges that have been modified
            ArrayList mPrivsMod=new ArrayList();
            // The matching branch runs only when hidePaths returned at least one controller and
            // the first entry is non-null.
            if (mModifiedPCs!=null && mModifiedPCs.length>0 && mModifiedPCs[0]!=null) {
                // identify the removed PrivilegeToWWPNs
                mMappingManagement.checkModifiedProtocolControllers(
                        pProtocolController,
                        mModifiedPCs);
                
                // Read after checkModifiedProtocolControllers, so the list reflects whatever that
                // call applied to the controller.
                ArrayList mPrivsBak = pProtocolController.getPrivilegeToWWPNs();

                // A privilege is added once for each matching pair of its hardware ID and a
                // requested ID; a privilege with IDs X and Y and a request [X, X] is added twice.
                for (int p = 0; p < mPrivsBak.size(); p++) {
                    PrivilegeToWWPNs priv = (PrivilegeToWWPNs) mPrivsBak.get(p);
                    for (int h=0;h<priv.getStorageHardwareIDs().size();h++) {
                        for (int s = 0;s<pStorageHardwareIDs.size();s++) {
                            StorageHardwareID id1 = (StorageHardwareID)priv.getStorageHardwareIDs().get(h);
                            StorageHardwareID id2 = (StorageHardwareID)pStorageHardwareIDs.get(s);
                            if (id1.getWWPN().equals(id2.getWWPN())) {
                                mPrivsMod.add(priv);
                            }
                        }
                    }
                }
            } else {
                // No modified protocol controller was reported by hidePaths.
                // Count all effective privileges as a good guess.
                mLTH.traceAlways("Seems to me that hidePaths to just one HardwareID removed all HardwareIDs by the CIMOM");
                // Every privilege is added once for each pair of its IDs and the requested IDs; a
                // privilege with 2 IDs and 3 requested IDs is added 6 times.
                ArrayList mPrivsBak = pProtocolController.getPrivilegeToWWPNs();
                for (int p = 0; p < mPrivsBak.size(); p++) {
                    PrivilegeToWWPNs priv = (PrivilegeToWWPNs) mPrivsBak.get(p);
                    for (int h=0;h<priv.getStorageHardwareIDs().size();h++) {
                        for (int s = 0;s<pStorageHardwareIDs.size();s++) {
                            mPrivsMod.add(priv);
                        }
                    }
                }
            }

            // Unmapping results are built from the collected privileges and the volume IDs, then
            // recorded as success like the mapping results.
            mNewVolumeAssignments.addAll(TPCConfigurationResultHelper.createUnMappingResults(mPrivsMod,
                    pParams.getVolumeIDs(), cToken));
            pParams.setTPCAsyncResult(
                    TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), mNewVolumeAssignments, pParams.getAPIMethodName()));
        } finally {
            // Logs the exit with whatever results were gathered, also when hidePaths or result
            // building throws.
            mLTH.exit(mNewVolumeAssignments);
        }
        
        return mNewVolumeAssignments;
    }
    
    // Extract the StorageHardwareIDs that belong to a AuthorizedPrivilege, create the PrivilegeToWWPNs object
    // and add it to the ArrayList that is returned to the caller
    @Override
    public ArrayList retrievePrivilegesForProtocolController(CIMObjectPath pProtocolController, ArrayList pPrivilegesToWWPNs)
            throws TPCServerException {

        // The returned list holds one PrivilegeToWWPNs for each associated privilege, in the order
        // the CIM client returns them.
        ArrayList mPrivilegeToWWPNs = new ArrayList();

        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "retrievePrivilegesForProtocolController", new Object[] { pProtocolController });

        CloseableIterator mPrivileges = null;
        try {
            // AuthorizedPrivilege is referenced by CIM_AuthorizedTarget through the properties
            // TargetElement and Privilege. Thereby, the objects at the remote end are the AuthorizedPrivileges.
            mPrivileges = cCimClient.associatorNames(pProtocolController, "CIM_AuthorizedTarget", "CIM_AuthorizedPrivilege", "TargetElement", "Privilege",
                    cLogTraceHelper);

            while (mPrivileges.hasNext()) {
                // Each object path from the iterator starts a new PrivilegeToWWPNs wrapper before
                // it is compared with the known ones.
                PrivilegeToWWPNs bPrivilegeToWWPN = new PrivilegeToWWPNs((CIMObjectPath) mPrivileges.next());

                // indexOf compares with PrivilegeToWWPNs.equals; a match reuses the caller's
                // entry, so its initiators are not queried again.
                int bIndex = pPrivilegesToWWPNs.indexOf(bPrivilegeToWWPN);

                if (bIndex != -1) {
                    mPrivilegeToWWPNs.add(pPrivilegesToWWPNs.get(bIndex));
                } else {
                    // Only privileges not yet known cost an extra CIM query for their initiators.
                    bPrivilegeToWWPN = cPlugin.getHardwareIDManagement().retrieveInitiatorsOfPrivilege(
                            bPrivilegeToWWPN);
                    mPrivilegeToWWPNs.add(bPrivilegeToWWPN);
                }
            }

        } catch (WBEMException e) {
            // A WBEMException from the association walk is traced and rethrown as a
            // TPCServerException carrying message HWN021515E, the operation name and the client.
            mLTH.traceError("Internal error: CIMException", e);

            throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames", cCimClient.toString(), e.toString(), e, mLTH);
        } finally {
            // The iterator is still null if associatorNames threw, so it is closed only when it
            // was obtained.
            if (mPrivileges != null) {
                mPrivileges.close();
            }

            mLTH.exit(mPrivilegeToWWPNs);
        }

        return mPrivilegeToWWPNs;
    }
}
