package com.syrerio.srm.guid;

/** The 16-byte GUID of this machine. */
public class GuidO {

    /**
     * Byte values 0 to 255 as read from the store, 16 of them.
     */
    private final int[] bytes;

    GuidO(int[] bytes) {
        this.bytes = bytes;
    }

    /** The GUID as "0x" and 32 upper-case hex digits. */
    public String toString() {
        return "0x" + toNoDotString().toUpperCase();
    }

    /** The GUID as 32 lower-case hex digits, without prefix or separators. */
    public String toNoDotString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first, e.g. 171 gives "ab".
            sb.append(Character.forDigit((bytes[i] >> 4) & 15, 16));
            sb.append(Character.forDigit(bytes[i] & 15, 16));
        }
        return sb.toString();
    }
}
