package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.ProvisioningUtils;
import com.ibm.tpc.infrastructure.database.DBConstants;

import java.util.ArrayList;

/**
 * Provisioning helpers of SAN volume controllers. They have no host groups; their host types
 * are "generic", "hpux", "tpgs" and "openvms".
 */
public class SVCProvisioningUtils extends ProvisioningUtils {

    private static final String[] SVC_HOST_TYPES = { "generic", "hpux", "tpgs", "openvms" };

    @Override
    public String getHostGroup(String host, int subsystemPK, DBHelper dh) {
        // These devices have no host groups, so callers get null rather than a group or a list.
        return null;
    }

    @Override
    public ArrayList<String> getHostsInGroup(String hostGroup, int subsystemPK, DBHelper dh) {
        return null;
    }

    /** The requested host type: HP-UX hosts get "hpux", all others "generic". */
    @Override
    public String getHostType(VolumeAssignmentOD volAssignOD) {
        String mHostType = volAssignOD.getHostType();
        // The requested type is compared case-insensitively with the configured HP-UX constant. A
        // null requested type gives "generic".
        String mHPHostType = DBConstants.getValueFromKey("HostType_Constants", "HPUX");
        if (mHostType != null && mHostType.equalsIgnoreCase(mHPHostType)) {
            return "hpux";
        }
        return "generic";
    }

    /** A host type as the device names it; anything unknown is "generic". */
    @Override
    public String getHostType(String hostType) {
        if (hostType != null) {
            for (String bType : SVC_HOST_TYPES) {
                // The value is trimmed and compared ignoring case, so " HPUX " yields the device
                // spelling "hpux".
                if (bType.equalsIgnoreCase(hostType.trim())) {
                    return bType;
                }
            }
        }
        return "generic";
    }
}
