package com.ibm.tpc.vmmgr.util;

import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;

/**
 * Version checks of hypervisors.
 */
public class VersionHelper
{
    /** The hypervisor runs version 4 (or later) of its product. */
    public static boolean is4HypervisorVersion(HypervisorContainer pHypervisor)
    {
        String mVersion = pHypervisor == null ? null : pHypervisor.getVersion();
        if (mVersion == null)
            return false;
        // Only the leading number counts: "4.1" and " 5.0u1" pass, while "3.5" and "v4.0" do not.
        // Leading digits too large for an int make parseInt throw.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)").matcher(mVersion);
        return m.find() && Integer.parseInt(m.group(1)) >= 4;
    }
}
