package com.syrerio.agentmgr.wsdl.util;

/** Turns values into the forms the agent manager's operations take. */
public class SerializationHelper
{
    /** The GUIDs as hex strings; null for null. */
    public static String[] transformGuids(byte[][] guids)
    {
        if (guids == null)
            return null;
        String[] hex = new String[guids.length];
        for (int i = 0; i < guids.length; i++)
            hex[i] = (guids[i] == null) ? null : X509SerializationHelper.byteArrayToHex(guids[i]);
        return hex;
    }
}
