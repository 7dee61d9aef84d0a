package com.ibm.tpc.disk.common;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.NAPIConnectionException;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.UploadSshKeysType;

import java.io.File;

/**
 * Checks, before any connection is tried, that the connection data of a SAN volume controller
 * (or a device of its family) is complete: an address, a user and, unless a password is used,
 * a readable private key file.
 */
public final class SVCConnectionInfoChecker {

    private SVCConnectionInfoChecker() {
    }

    /**
     * The order of the checks decides the status. A missing address gives UNKNOWNHOST; a missing
     * user, password or key file gives AUTHFAILED.
     */
    public static void check(NAPI pNapi) throws NAPIConnectionException {
        if (isEmpty(pNapi.getNapiIP())) {
            throw new NAPIConnectionException("No device address. ", SSConnectionInfoStatus.UNKNOWNHOST.toID());
        }
        if (isEmpty(pNapi.getUserId())) {
            throw new NAPIConnectionException("No user. ", SSConnectionInfoStatus.AUTHFAILED.toID());
        }
        // Without SSH key info, a key file is required here. SoNASConnectionInfoChecker treats the
        // same case as password login.
        boolean mUsesPassword = pNapi.getSshKeysInfo() != null
                && pNapi.getSshKeysInfo().getUploadSshKeysType() == UploadSshKeysType.USE_PASSWORD.value();
        if (mUsesPassword) {
            if (isEmpty(pNapi.getPassword())) {
                throw new NAPIConnectionException("No password. ", SSConnectionInfoStatus.AUTHFAILED.toID());
            }
        } else if (isEmpty(pNapi.getTrustStoreLocation()) || !new File(pNapi.getTrustStoreLocation()).canRead()) {
            // The key path is tested exactly as configured, with no variable resolution.
            throw new NAPIConnectionException("Private key file not readable: " + pNapi.getTrustStoreLocation() + ". ",
                    SSConnectionInfoStatus.AUTHFAILED.toID());
        }
    }

    /**
     * A null value or one of whitespace only counts as empty.
     */
    static boolean isEmpty(String pValue) {
        return pValue == null || pValue.trim().length() == 0;
    }
}
