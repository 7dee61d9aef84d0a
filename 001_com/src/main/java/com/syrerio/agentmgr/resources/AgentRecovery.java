package com.syrerio.agentmgr.resources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** An agent's request to the agent manager's recovery service: why, and which host asks. */
public class AgentRecovery
{
    private final int reasonBitmap_;
    private final String hostId_;
    private final String hostName_;
    private final String ipAddress_;

    public AgentRecovery(int reasonBitmap, String hostId, String hostName, String ipAddress)
    {
        reasonBitmap_ = reasonBitmap;
        hostId_ = hostId;
        hostName_ = hostName;
        ipAddress_ = ipAddress;
    }

    /** The request as the recovery service takes it, form-encoded; a null host id is left out. */
    public String toString()
    {
        // The bitmap goes out as a decimal int; with bits 0 and 2 set this gives "reason=5".
        StringBuffer sb = new StringBuffer("reason=").append(reasonBitmap_);
        if (hostId_ != null)
            sb.append("&hostId=").append(encode(hostId_));
        // Host name and IP address are always sent and must not be null, since URLEncoder.encode
        // throws on null.
        sb.append("&hostName=").append(encode(hostName_));
        sb.append("&ipAddress=").append(encode(ipAddress_));
        return sb.toString();
    }

    private static String encode(String s)
    {
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is always supported by the Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
