package com.ibm.tpc.discovery.snmp.scanner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** The outband topology scanner: reads a switch's data over SNMP (v1, community "public"). */
public class TopologyScanner
{
    /** fcFeElementName.0 of the Fibre Channel fabric element MIB: the switch WWN. */
    private static final int[] ELEMENT_NAME_OID = { 1, 3, 6, 1, 2, 1, 75, 1, 1, 2, 0 };

    /**
     * The WWN of the switch at this address as 16 hex digits, or null when it does not answer
     * within the timeout (ms). A port of 0 means 161; the request is sent retries + 1 times.
     */
    public String getWWN(String address, int port, int retries, int timeout, int requestId, boolean upperCase)
    {
        try
        {
            // Built once, so every try sends the same request id.
            byte[] req = getRequest(requestId, ELEMENT_NAME_OID);
            // Bound to a free local port; the response comes back to it.
            DatagramSocket s = new DatagramSocket();
            try
            {
                // The timeout applies to each receive, so the call waits up to (retries + 1) *
                // timeout: retries 2 and timeout 1000 give at most 3 s. A timeout of 0 waits
                // without limit.
                s.setSoTimeout(timeout);
                for (int i = 0; i <= retries; i++)
                {
                    // The name is resolved on every try; an unknown host throws and ends all tries
                    // with null.
                    s.send(new DatagramPacket(req, req.length, InetAddress.getByName(address), port == 0 ? 161 : port));
                    // Bytes beyond 1500 are dropped, so the value check below then reads the wrong
                    // bytes and gives null.
                    byte[] buf = new byte[1500];
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    try
                    {
                        s.receive(p);
                    }
                    catch (java.net.SocketTimeoutException e)
                    {
                        // No answer: send again; after the last try the loop ends and null is
                        // returned.
                        continue;
                    }
                    // the value is the last octet string of the response: 8 bytes of WWN
                    int n = p.getLength();
                    // Byte n-10 must be the OCTET STRING tag and byte n-9 a length of 8. Any other
                    // reply, such as an error with a NULL value, returns null at once without a
                    // retry.
                    if (n < 10 || buf[n - 10] != 0x04 || buf[n - 9] != 8)
                        return null;
                    StringBuilder b = new StringBuilder();
                    // & 0xff turns each signed byte into 0..255, so it prints as exactly two hex
                    // digits.
                    for (int k = n - 8; k < n; k++)
                        b.append(String.format(upperCase ? "%02X" : "%02x", buf[k] & 0xff));
                    return b.toString();
                }
            }
            finally
            {
                // Closed on every path, including the returns inside the loop.
                s.close();
            }
        }
        catch (Exception e)
        {
            // unreachable address or port: no answer
        }
        // Reached when every try timed out or anything threw.
        return null;
    }

    /**
     * Builds an SNMPv1 GetRequest in BER for one OID with a NULL value.
     */
    private static byte[] getRequest(int requestId, int[] oid)
    {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The first two arcs share one byte: 40 * 1 + 3 = 43 = 0x2b, so the oid must start with 1,
        // 3.
        o.write(0x2b);
        // Each later arc is written as a single byte, which encodes correctly only below 128;
        // every arc of ELEMENT_NAME_OID is.
        for (int i = 2; i < oid.length; i++)
            o.write(oid[i]);
        // The varbind: the OID, then the NULL a get request carries as its value.
        byte[] varbind = tlv(0x30, cat(tlv(0x06, o.toByteArray()), new byte[] { 0x05, 0 }));
        // The request id as 4 big-endian bytes, then error-status 0 and error-index 0, inside the
        // GetRequest tag 0xa0.
        byte[] pdu = tlv(0xa0, cat(tlv(0x02, new byte[] { (byte) (requestId >> 24), (byte) (requestId >> 16), (byte) (requestId >> 8), (byte) requestId }),
                new byte[] { 0x02, 1, 0, 0x02, 1, 0 }, tlv(0x30, varbind)));
        // Version 0 is SNMPv1; the community is "public".
        return tlv(0x30, cat(new byte[] { 0x02, 1, 0 }, tlv(0x04, "public".getBytes()), pdu));
    }

    /**
     * A one-byte short-form length holds only up to 127 bytes; every part of this request stays
     * below that.
     */
    private static byte[] tlv(int tag, byte[] v)
    {
        return cat(new byte[] { (byte) tag, (byte) v.length }, v);
    }

    private static byte[] cat(byte[]... parts)
    {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts)
            o.write(p, 0, p.length);
        return o.toByteArray();
    }
}
