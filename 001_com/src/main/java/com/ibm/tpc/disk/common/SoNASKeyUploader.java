package com.ibm.tpc.disk.common;

import com.ibm.tpc.common.api.napi.NAPIConnectionException;
import com.ibm.tpc.common.api.napi.SoNASKeyUploadUtil;
import com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileAdapter;
import com.ibm.tpc.sra.client.RXAAdapter;
import com.syrerio.itsrm.xmsg.DeviceLogWrapper;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Manages the users and SSH keys of a scale-out NAS device through its command line (remote
 * execution over the given protocol): "lsuser -Y" lists the users, "chuser USER -k KEY" gives a
 * user a public key.
 */
public class SoNASKeyUploader {

    /**
     * Passed to the adapter of every connection this class opens.
     */
    private static final int TIMEOUT = 30000;

    private final String cAddress;
    private final String cUser;
    private final String cPassword;
    private final short cProtocol;

    public SoNASKeyUploader(String pAddress, String pUser, String pPassword, short pProtocol) {
        cAddress = pAddress;
        cUser = pUser;
        cPassword = pPassword;
        cProtocol = pProtocol;
    }

    /** The user names of the device (first field of each data line of "lsuser -Y"). */
    public Set<String> getUsers() throws IOException, NAPIConnectionException {
        Set<String> mUsers = new LinkedHashSet<String>();
        // "lsuser -Y" output is colon-separated, and the user name is the first field. For
        // example, "admin:..." yields "admin".
        for (String bLine : run("lsuser -Y").split("\n")) {
            String[] bFields = bLine.split(":");
            // Skipped: lines with an empty first field, lines starting with "#" (tested before
            // trimming), and a header line whose first field is "name" in any case.
            if (bFields.length > 0 && bFields[0].trim().length() > 0 && !bLine.startsWith("#") && !bFields[0].equalsIgnoreCase("name")) {
                mUsers.add(bFields[0].trim());
            }
        }
        return mUsers;
    }

    /** Gives pKeyUser the public key of the private key file (path may use the device directory variable). */
    public boolean uploadKeyNModifyUser(String pKeyUser, String pPassphrase, String pPrivateKeyLocation) throws Exception {
        // The public key is derived locally from the private key file, after resolving its path.
        String mKey = new PrivateKeyFileAdapter(SoNASKeyUploadUtil.resolvePath(pPrivateKeyLocation), pPassphrase).getOpenSSHPublicKey();
        // The key is trimmed so a trailing newline does not end up inside the quotes. A failure
        // throws, so true means the command ran.
        run("chuser " + pKeyUser + " -k '" + mKey.trim() + "'");
        return true;
    }

    /**
     * Every command opens its own connection, so listing users and uploading a key connect
     * separately.
     */
    private String run(String pCommand) throws IOException, NAPIConnectionException {
        RXAAdapter mConn = new RXAAdapter(cProtocol, cAddress, cUser, cPassword, null, null, TIMEOUT, true, new DeviceLogWrapper(false),
                new DeviceLogWrapper(true));
        int mStatus = mConn.specificConnect(cProtocol);
        // A non-zero connect status becomes the exception's return code, cast to short. No
        // disconnect is made in that case.
        if (mStatus != 0) {
            throw new NAPIConnectionException("Connection to " + cAddress + " failed. ", (short) mStatus);
        }
        try {
            return mConn.run(pCommand);
        } finally {
            mConn.disconnect();
        }
    }
}
