package com.ibm.tpc.common.api;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * A message of the service API: its ID and the texts put into it. The text is the ID followed by
 * the inserts; a caller that has the message catalog formats it there.
 */
public class TPCMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String msgId;

    /**
     * Kept as passed, not copied. Changes the caller makes to the array show in toString.
     */
    private String[] msgInserts;

    public TPCMessage(String msgId, String[] msgInserts)
    {
        this.msgId = msgId;
        this.msgInserts = msgInserts;
    }

    public String getMsgId()
    {
        return msgId;
    }

    public String[] getMsgInserts()
    {
        return msgInserts;
    }

    /** The ID and the inserts, e.g. "HWN021503E: [a, b]", or the ID alone. */
    public String toString()
    {
        // With no inserts the text is the ID alone, e.g. "HWN021503E".
        if (msgInserts == null || msgInserts.length == 0)
            return msgId;
        StringBuffer b = new StringBuffer(msgId).append(": [");
        for (int i = 0; i < msgInserts.length; i++)
            b.append(i == 0 ? "" : ", ").append(msgInserts[i]);
        return b.append(']').toString();
    }
}
