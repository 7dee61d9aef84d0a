package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The control policy: defaults for the values a configuration request leaves unset. They come
 * from DiskCtrlPolicy.properties next to this class; a setting "Policy.&lt;key&gt;" of the disk
 * manager overrides a key.
 */
public final class DiskCtrlPolicyManager {

    private static final String POLICY_RESOURCE = "DiskCtrlPolicy.properties";

    private DiskCtrlPolicyManager() {
    }

    /** The policy as it stands now (file defaults with the settings applied). */
    public static Properties getPolicyData() {
        Properties mProps = new Properties();
        // The file is looked up next to this class and reread on every call. A missing file gives
        // an empty policy, not an error.
        InputStream mIn = DiskCtrlPolicyManager.class.getResourceAsStream(POLICY_RESOURCE);
        if (mIn != null) {
            try {
                mProps.load(mIn);
            } catch (IOException e) {
                // A read error is only logged; the policy then holds whatever was loaded.
                LogTraceHelper.entry("DiskCtrlPolicyManager", "getPolicyData").traceError("policy not readable", e);
            } finally {
                try {
                    mIn.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        // Only keys present in the file can be overridden; a setting for any other key is ignored.
        // The file value is the fallback.
        for (String bKey : mProps.stringPropertyNames()) {
            mProps.setProperty(bKey, DiskManagerConfigSvc.getConfigValue("Policy." + bKey, mProps.getProperty(bKey)));
        }
        return mProps;
    }

    /** Lets the operation fill its unset values from the policy. */
    public static void enrichOpParams(DiskManagerConstants.ControlOperation pOp, DiskManagerOperation pOpData) {
        // The policy is read fresh here, so changed settings apply to the next operation.
        pOpData.fillInPolicyData(pOp, getPolicyData());
    }
}
