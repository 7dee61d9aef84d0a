package com.ibm.tpc.disk.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Manages the SSH public keys of a version 4 SAN volume controller through its management
 * console over HTTPS (the console's "sshkeys" resource, one key per label), as the console user.
 */
public class SVCHttpKeyManager {

    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 30000;

    private final String cAddress;
    private final String cAuthorization;

    public SVCHttpKeyManager(String pAddress, String pUser, String pPassword) {
        cAddress = pAddress;
        // Built once per instance. For example, user "admin" with password "pw" gives "Basic
        // YWRtaW46cHc=".
        cAuthorization = "Basic " + Base64.getEncoder().encodeToString((pUser + ":" + pPassword).getBytes(StandardCharsets.UTF_8));
    }

    /** Whether a key with the label is installed (the key list has one "label key" line per key). */
    public boolean isKeyInstalled(String pLabel) throws IOException {
        // The whole key list is fetched on every call. A line matches when, after trimming, it is
        // the label alone or the label followed by a space.
        for (String bLine : request("GET", "", null).split("\n")) {
            if (bLine.trim().startsWith(pLabel + " ") || bLine.trim().equals(pLabel)) {
                return true;
            }
        }
        return false;
    }

    public void deleteKey(String pLabel) throws IOException {
        // The label is URL-encoded into one path segment; URLEncoder turns a space into '+'.
        request("DELETE", "/" + URLEncoder.encode(pLabel, "UTF-8"), null);
    }

    /** Installs the OpenSSH public key under the label; true when the console accepted it. */
    public boolean installKey(String pLabel, String pOpenSSHKey) throws IOException {
        // A non-2xx answer throws from request(), so true is returned only after the console
        // accepted the key.
        request("PUT", "/" + URLEncoder.encode(pLabel, "UTF-8"), pOpenSSHKey);
        return true;
    }

    private String request(String pMethod, String pPath, String pBody) throws IOException {
        // An empty path addresses the key list, and "/label" addresses one key.
        HttpURLConnection mCon = (HttpURLConnection) new URL("https://" + cAddress + "/sshkeys" + pPath).openConnection();
        mCon.setConnectTimeout(TIMEOUT);
        mCon.setReadTimeout(TIMEOUT);
        mCon.setRequestMethod(pMethod);
        mCon.setRequestProperty("Authorization", cAuthorization);
        try {
            // A body is sent only when one is given, which here means PUT. setDoOutput must be
            // called before getOutputStream.
            if (pBody != null) {
                mCon.setDoOutput(true);
                OutputStream mOut = mCon.getOutputStream();
                mOut.write(pBody.getBytes(StandardCharsets.UTF_8));
                mOut.close();
            }
            int mCode = mCon.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException carrying the method, URL, code
            // and reason.
            if (mCode / 100 != 2) {
                throw new IOException(pMethod + " " + mCon.getURL() + " answered " + mCode + " " + mCon.getResponseMessage());
            }
            InputStream mIn = mCon.getInputStream();
            ByteArrayOutputStream mData = new ByteArrayOutputStream();
            byte[] mBuf = new byte[4096];
            // Reading stops at end of stream, where read returns -1.
            for (int n; (n = mIn.read(mBuf)) > 0;) {
                mData.write(mBuf, 0, n);
            }
            mIn.close();
            return mData.toString("UTF-8");
        } finally {
            // Disconnects on every path, including a failed status or a failed write.
            mCon.disconnect();
        }
    }
}
