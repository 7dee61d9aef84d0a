package com.ibm.tpc.disk.common;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.NAPIConnectionException;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.SoNASKeyUploadUtil;
import com.ibm.tpc.common.api.napi.UploadSshKeysType;

import java.io.File;

/**
 * Checks that the connection data of a scale-out NAS device is complete: an address, a user and
 * either a password or a readable private key file (its path may use the device configuration
 * directory variable).
 */
public final class SoNASConnectionInfoChecker {

    private SoNASConnectionInfoChecker() {
    }

    /**
     * Runs the same checks in the same order as SVCConnectionInfoChecker, using its isEmpty.
     */
    public static void check(NAPI pNapi) throws NAPIConnectionException {
        if (SVCConnectionInfoChecker.isEmpty(pNapi.getNapiIP())) {
            throw new NAPIConnectionException("No device address. ", SSConnectionInfoStatus.UNKNOWNHOST.toID());
        }
        if (SVCConnectionInfoChecker.isEmpty(pNapi.getUserId())) {
            throw new NAPIConnectionException("No user. ", SSConnectionInfoStatus.AUTHFAILED.toID());
        }
        // Here a missing SSH key info means password login, while SVCConnectionInfoChecker
        // requires a key file in that case.
        boolean mUsesPassword = pNapi.getSshKeysInfo() == null
                || pNapi.getSshKeysInfo().getUploadSshKeysType() == UploadSshKeysType.USE_PASSWORD.value();
        // In key mode, the path is resolved through SoNASKeyUploadUtil.resolvePath before its
        // readability is tested.
        if (mUsesPassword) {
            if (SVCConnectionInfoChecker.isEmpty(pNapi.getPassword())) {
                throw new NAPIConnectionException("No password. ", SSConnectionInfoStatus.AUTHFAILED.toID());
            }
        } else if (SVCConnectionInfoChecker.isEmpty(pNapi.getTrustStoreLocation())
                || !new File(SoNASKeyUploadUtil.resolvePath(pNapi.getTrustStoreLocation())).canRead()) {
            // The message shows the path as configured, not the resolved one.
            throw new NAPIConnectionException("Private key file not readable: " + pNapi.getTrustStoreLocation() + ". ",
                    SSConnectionInfoStatus.AUTHFAILED.toID());
        }
    }
}
