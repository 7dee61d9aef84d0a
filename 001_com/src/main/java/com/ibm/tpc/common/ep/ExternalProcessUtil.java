package com.ibm.tpc.common.ep;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.SoNASKeyUploadUtil;
import com.ibm.tpc.epm.api.EPStatus;

import java.util.Properties;

/**
 * Helpers for the input files of external processes.
 */
public class ExternalProcessUtil
{
    /** The key of a numbered task entry, e.g. DEVICE_TASK_1. */
    public static String buildKey(String key, int taskNumber)
    {
        // The numbering is the caller's; no check is made that the number is unique or positive.
        return key + "_" + taskNumber;
    }

    /**
     * Writes how the external process reaches an SVC-type device (SVC, Storwize, SONAS, IFS):
     * address, login, private key file (resolved) and, encrypted, password and key passphrase.
     */
    public static void setSVCEPBaseProperties(Properties props, NAPI napi)
    {
        // Each property is written only for a non-null value, so a null leaves any earlier value
        // in props in place.
        if (napi.getNapiIP() != null)
            props.setProperty("DEVICE_IP", napi.getNapiIP());
        if (napi.getUserId() != null)
            props.setProperty("DEVICE_USERNAME", napi.getUserId());
        if (napi.getDeviceType() != null)
            props.setProperty("DEVICE_TYPE", napi.getDeviceType().name());
        if (napi.getTrustStoreLocation() != null)
            props.setProperty("DEVICE_TRUSTORE_LOCATION", SoNASKeyUploadUtil.resolvePath(napi.getTrustStoreLocation()));
        // Password and passphrase go into the file only in encrypted form.
        if (napi.getPassword() != null)
            props.setProperty("ep_PASSWORD", SoNASKeyUploadUtil.safeEncrypt(napi.getPassword()));
        if (napi.getTrustStorePassphrase() != null)
            props.setProperty("ep_PASSPHRASE", SoNASKeyUploadUtil.safeEncrypt(napi.getTrustStorePassphrase()));
    }

    /** The message reporting an external process that ended with this status. */
    public static TPCMessage getTPCMessageForEPStatus(EPStatus status)
    {
        // The status code becomes the single message argument, as decimal text.
        return new TPCMessage("HWNEP0135E", new String[] { String.valueOf(status.getStatus()) });
    }
}
