package com.ibm.tpc.disk.common;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.control.util.HardwareIDCollection;
import com.ibm.tpc.disk.control.util.PrivilegeToWWPNs;
import com.ibm.tpc.disk.control.util.StorageHardwareID;

import javax.cim.CIMObjectPath;

/**
 * Makes the exceptions of the storage configuration through CIM agents.
 */
public final class TPCExceptionHelper {

    private TPCExceptionHelper() {
    }

    /**
     * The initiator (a StorageHardwareID or a HardwareIDCollection) has no mapping on the
     * subsystem: HWN021613E with its WWPNs and the subsystem.
     */
    public static TPCServerException generateHardwareIDsHaveNoMappingsException(Object pHardwareIDOrCollection, String pStorageSubsystemID,
            LogTraceHelper pLTH) {
        // Initiators of any other type are put into the message as they are.
        Object mWWPNs = pHardwareIDOrCollection;
        if (pHardwareIDOrCollection instanceof StorageHardwareID) {
            mWWPNs = ((StorageHardwareID) pHardwareIDOrCollection).getWWPN();
        } else if (pHardwareIDOrCollection instanceof HardwareIDCollection) {
            // A collection's WWPNs are gathered by PrivilegeToWWPNs, which is given no privilege
            // path.
            mWWPNs = new PrivilegeToWWPNs((CIMObjectPath) null, pHardwareIDOrCollection).getWWPNs();
        }
        // The inserts are the WWPNs first, then the subsystem ID.
        return DiskMessageHelper.getTPCServerException("HWN021613E", DiskMessageHelper.toMsgString(mWWPNs), pStorageSubsystemID, pLTH);
    }
}
