package com.ibm.tpc.vmmgr.collection.util;

/**
 * Conversions of the hex strings and bytes of SCSI inquiry data (serial numbers, LUN identifiers).
 */
public class HexConverter
{
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The characters whose codes the hex string holds, two digits each ("4142" gives "AB"). */
    public static String hexToAscii(String pHex)
    {
        StringBuilder s = new StringBuilder();
        // An odd trailing digit is dropped: "4142F" gives "AB". An empty string gives "".
        for (int i = 0; i + 1 < pHex.length(); i += 2)
            s.append((char) Integer.parseInt(pHex.substring(i, i + 2), 16));
        return s.toString();
    }

    /** pLength bytes from pOffset as upper case hex, two digits a byte. */
    public static String byteArrayToHexUC(byte[] pBytes, int pOffset, int pLength)
    {
        StringBuilder s = new StringBuilder();
        // Stops at the array end, so a pLength reaching past it yields fewer digits instead of an
        // exception.
        for (int i = pOffset; i < pOffset + pLength && i < pBytes.length; i++)
            s.append(HEX[(pBytes[i] >> 4) & 0xF]).append(HEX[pBytes[i] & 0xF]);
        return s.toString();
    }

    /** The hex number in decimal, zero padded to pWidth digits ("000FF", 5 gives "00255"). */
    public static String convertHexToDecimal(String pHex, int pWidth)
    {
        // Surrounding space is trimmed, and the value must fit in a long or parseLong throws. A
        // result longer than pWidth is kept whole.
        StringBuilder s = new StringBuilder(Long.toString(Long.parseLong(pHex.trim(), 16)));
        while (s.length() < pWidth)
            s.insert(0, '0');
        return s.toString();
    }
}
