/*
 * Converts bytes to uppercase hex, two digits per byte, and parses hex back to bytes. Parsing also
 * accepts lowercase digits.
 */
package com.syrerio.agentmgr.wsdl.util;

/** Turns GUIDs and other byte strings into hex text for the wire and back. */
public class X509SerializationHelper
{
    private static final String HEX = "0123456789ABCDEF";

    public static String byteArrayToHex(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        // The & 0xf mask keeps negative bytes in range: -1 becomes "FF" because (-1 >> 4) & 0xf is
        // 15.
        for (int i = 0; i < bytes.length; i++)
            sb.append(HEX.charAt((bytes[i] >> 4) & 0xf)).append(HEX.charAt(bytes[i] & 0xf));
        return sb.toString();
    }

    public static byte[] hexToByteArray(String hex)
    {
        // An odd length drops the last digit: "ABC" gives one byte, 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        // parseInt("FF", 16) is 255, and the cast to byte makes it -1.
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
