/*
 * Turns volume masking and unmasking outcomes into ExtendedVolumeAssignments results, one per
 * volume and WWPN pair. The creation methods build the pairs from StorageHardwareIDs or from
 * removed privileges. The partial-failure methods take the items before a failing index, append
 * their pairs to a list the caller passes in and store the job result with that list added as
 * successes. The missing-mapping method compares the wanted pairs with those already in the job's
 * sub-results and returns the rest.
 */
package com.ibm.tpc.disk.control.util;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.common.CIM.HardwareIDMangement;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.cim.CIMObjectPath;

/**
 * Builds the per-mapping results of volume assignments and unassignments through a CIM agent:
 * one ExtendedVolumeAssignments (volume external key, host WWPN) per volume and initiator.
 */
public final class TPCConfigurationResultHelper {

    /**
     * No instances; every member is static.
     */
    private TPCConfigurationResultHelper() {
    }

    /**
     * Fills only the volume key and the WWPN; every other field keeps the value the no-argument
     * constructor gives it.
     */
    private static ExtendedVolumeAssignments entry(String pVolumeID, String pWWPN) {
        ExtendedVolumeAssignments mEntry = new ExtendedVolumeAssignments();
        mEntry.setStorageVolumeID(pVolumeID);
        mEntry.setStorageID(pWWPN);
        return mEntry;
    }

    /** The mappings of every volume to every given StorageHardwareID through the protocol controller. */
    public static ArrayList createMappingResultsForStorageHardwareIDs(String[] pFCPortWWPNs, List pStorageHardwareIDs,
            String[] pVolumeIDs, String[] pDeviceNumbers, AssignmentParameter pParams, HardwareIDMangement pHardwareIDManagement,
            CIMObjectPath pProtocolController, Token pToken) {
        LogTraceHelper mLTH = LogTraceHelper.entry(pToken, TPCConfigurationResultHelper.class, "createMappingResultsForStorageHardwareIDs",
                new Object[] { pFCPortWWPNs, pStorageHardwareIDs, pVolumeIDs, pDeviceNumbers, pProtocolController });
        ArrayList mResults = new ArrayList();
        // Volumes form the outer loop, so results come grouped by volume: volumes v1, v2 and IDs
        // a, b give v1a, v1b, v2a, v2b. A null volume array gives an empty list, and the FC port
        // WWPNs only feed the trace.
        for (int i = 0; pVolumeIDs != null && i < pVolumeIDs.length; i++) {
            for (Object bID : pStorageHardwareIDs) {
                mResults.add(entry(pVolumeIDs[i], ((StorageHardwareID) bID).getWWPN()));
                // The LUN comes from the device number at the same index and is traced as null
                // when that array is missing or shorter.
                mLTH.traceInfo("Volume " + pVolumeIDs[i] + " mapped to " + ((StorageHardwareID) bID).getWWPN() + " as LUN "
                        + (pDeviceNumbers != null && i < pDeviceNumbers.length ? pDeviceNumbers[i] : null) + " through ports "
                        + DiskMessageHelper.toMsgString(pFCPortWWPNs));
            }
        }
        mLTH.exit(mResults);
        return mResults;
    }

    /**
     * The StorageHardwareIDs before pFailedIndex were given access before the failure: their
     * mappings are added to the job result as done.
     */
    public static void processPartialMaskingFailure(List pStorageHardwareIDs, AssignmentParameter pParams, ArrayList pNewVolumeAssignments,
            int pFailedIndex, String[] pVolumeIDs, String[] pDeviceNumbers, String[] pFCPortWWPNs, HardwareIDMangement pHardwareIDManagement,
            CIMObjectPath pProtocolController, TPCServerException pException, Token pToken) {
        // Clamping the index to the list size makes an index past the end count every ID as done;
        // index 2 of three IDs keeps the first two. A negative index makes subList throw.
        List mDone = pStorageHardwareIDs.subList(0, Math.min(pFailedIndex, pStorageHardwareIDs.size()));
        pNewVolumeAssignments.addAll(createMappingResultsForStorageHardwareIDs(pFCPortWWPNs, mDone, pVolumeIDs, pDeviceNumbers, pParams,
                pHardwareIDManagement, pProtocolController, pToken));
        // Adds the whole of pNewVolumeAssignments as successes, including entries it held before
        // this call, and stores the returned result back on the parameters.
        pParams.setTPCAsyncResult(TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), pNewVolumeAssignments,
                pParams.getAPIMethodName()));
    }

    /** The removed mappings of every volume to the initiators of the removed privileges. */
    public static ArrayList createUnMappingResults(List pRemovedPrivileges, String[] pVolumeIDs, Token pToken) {
        ArrayList mResults = new ArrayList();
        // Same volume-major order as the mapping results; a privilege reaching no WWPN adds
        // nothing, and a WWPN reached by two privileges gives two entries per volume.
        for (int i = 0; pVolumeIDs != null && i < pVolumeIDs.length; i++) {
            for (Object bPriv : pRemovedPrivileges) {
                for (String bWWPN : ((PrivilegeToWWPNs) bPriv).getWWPNs()) {
                    mResults.add(entry(pVolumeIDs[i], bWWPN));
                }
            }
        }
        return mResults;
    }

    /** The privileges before pFailedIndex were removed before the failure: added to the job result as done. */
    public static void processPartialUnmaskingFailure(List pPrivileges, AssignmentParameter pParams, ArrayList pNewVolumeAssignments,
            int pFailedIndex, String[] pVolumeIDs, TPCServerException pException, Token pToken) {
        // Same prefix rule as masking: privileges before the clamped failed index count as
        // removed.
        pNewVolumeAssignments.addAll(createUnMappingResults(pPrivileges.subList(0, Math.min(pFailedIndex, pPrivileges.size())),
                pVolumeIDs, pToken));
        pParams.setTPCAsyncResult(TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), pNewVolumeAssignments,
                pParams.getAPIMethodName()));
    }

    /**
     * The volume and WWPN pairs that have no result in pResult yet, each logged with message
     * pFailedMsgID (volume, WWPN); pDoneMsgID (subsystem) is logged when none is missing.
     */
    public static ArrayList createEmptyMappingResultsForMissingMappings(TPCAsyncResult pResult, String[] pVolumeIDs, String[] pWWPNs,
            String pStorageSubsystemID, String pDoneMsgID, String pFailedMsgID, Token pToken) {
        LogTraceHelper mLTH = LogTraceHelper.entry(pToken, TPCConfigurationResultHelper.class, "createEmptyMappingResultsForMissingMappings",
                new Object[] { pVolumeIDs, pWWPNs, pStorageSubsystemID });
        List<String> mDone = new ArrayList<String>();
        // Only sub-job results are read. Done pairs are keyed as volume|WWPN with the WWPN
        // upper-cased, so a WWPN that differs only in case still matches, and results of other
        // types are skipped.
        TPCAsyncResult[] mSubs = pResult == null ? null : pResult.getSubJobResults();
        for (int i = 0; mSubs != null && i < mSubs.length; i++) {
            Object[] bResults = mSubs[i].getResults();
            for (int j = 0; bResults != null && j < bResults.length; j++) {
                if (bResults[j] instanceof ExtendedVolumeAssignments) {
                    ExtendedVolumeAssignments bEVA = (ExtendedVolumeAssignments) bResults[j];
                    // String.valueOf turns a null storage ID into the text null instead of
                    // throwing.
                    mDone.add(bEVA.getStorageVolumeID() + "|" + String.valueOf(bEVA.getStorageID()).toUpperCase());
                }
            }
        }
        ArrayList mMissing = new ArrayList();
        // Null arrays count as empty. With volumes v1, v2, WWPNs a, b and only v1|A done, three
        // entries are missing, each logged with the failed message.
        for (String bVol : pVolumeIDs == null ? new String[0] : pVolumeIDs) {
            for (String bWWPN : pWWPNs == null ? new String[0] : pWWPNs) {
                if (!mDone.contains(bVol + "|" + String.valueOf(bWWPN).toUpperCase())) {
                    DiskMessageHelper.getTPCMessage(pFailedMsgID, bVol, bWWPN, mLTH);
                    mMissing.add(entry(bVol, bWWPN));
                }
            }
        }
        // The done message is logged only when nothing is missing, which includes empty input.
        if (mMissing.isEmpty()) {
            DiskMessageHelper.getTPCMessage(pDoneMsgID, pStorageSubsystemID, null, mLTH);
        }
        mLTH.exit(mMissing);
        return mMissing;
    }
}
