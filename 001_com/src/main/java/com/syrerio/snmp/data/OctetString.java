package com.syrerio.snmp.data;

import java.nio.charset.StandardCharsets;

/**
 * An SNMP OCTET STRING value. Printable strings show as text, others as hexadecimal bytes.
 */
public class OctetString {

    private final byte[] bytes;

    public OctetString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A string value; printable tells that it holds text. */
    public OctetString(String value, boolean printable) {
        this(value.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** The text when all bytes are printable, else the bytes as hexadecimal ("0a:ff:..."). */
    public String toDisplayString() {
        for (byte b : bytes) {
            // Java bytes are signed, so every byte 0x80 and above also counts as non-printable,
            // and UTF-8 text outside ASCII shows as hex.
            if ((b < 0x20 || b == 0x7f) && b != '\n' && b != '\r' && b != '\t') {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    // For example the bytes 0x0a, 0xff give "0a:ff". An empty value gives "".
                    sb.append(i > 0 ? ":" : "").append(String.format("%02x", bytes[i] & 0xff));
                }
                return sb.toString();
            }
        }
        return toString();
    }

    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
