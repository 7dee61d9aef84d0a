package com.ibm.tpc.common.api.napi.ssh;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * Reads the fields of an SSH key blob: each field is a 4-byte big-endian length followed by that
 * many bytes (a name, or an integer in two's complement).
 */
public class KeyStreamReader
{
    private final DataInputStream in;

    public KeyStreamReader(byte[] blob)
    {
        in = new DataInputStream(new ByteArrayInputStream(blob));
    }

    /** Skips one field (e.g. the algorithm name at the start of a public blob). */
    public void skip() throws IOException
    {
        readField();
    }

    /** Reads one field as a (multi-precision) integer. */
    public BigInteger readInt() throws IOException
    {
        // Big-endian two's complement, so a leading 0x00 byte keeps a high-bit value positive. An
        // empty field throws NumberFormatException.
        return new BigInteger(readField());
    }

    private byte[] readField() throws IOException
    {
        // Throws EOFException when fewer than 4 bytes remain.
        int len = in.readInt();
        // On a byte array stream available() is the count of bytes left, so a length running past
        // the blob is rejected before any array is allocated.
        if (len < 0 || len > in.available())
            throw new IOException("Bad key blob field length: " + len);
        byte[] b = new byte[len];
        in.readFully(b);
        return b;
    }
}
