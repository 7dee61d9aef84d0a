package com.ibm.tpc.snmpagent.manager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.Set;

/** Address ranges of the SNMP and auto-discovery scans. */
public class SNMPAgentManager
{
    /**
     * Every address from startIPs[i] to endIPs[i] (inclusive, both of one family), each once, in
     * the order of the ranges. A range whose end lies before its start gives no address.
     */
    public static String[] getListOfUniqueAddresses(String[] startIPs, String[] endIPs) throws UnknownHostException
    {
        // Insertion order keeps the addresses in range order, and an address covered by
        // overlapping ranges appears only once, where it first occurs.
        Set<String> addresses = new LinkedHashSet<String>();
        // Pairs are read only up to the shorter array, so extra starts or ends are ignored.
        for (int i = 0; i < startIPs.length && i < endIPs.length; i++) {
            byte[] start = InetAddress.getByName(startIPs[i].trim()).getAddress();
            byte[] end = InetAddress.getByName(endIPs[i].trim()).getAddress();
            // IPv4 (4 bytes) and IPv6 (16 bytes) values cannot be counted through together, so a
            // mixed pair is refused.
            if (start.length != end.length) {
                throw new UnknownHostException(startIPs[i] + " and " + endIPs[i] + " are not of one address family");
            }
            BigInteger last = new BigInteger(1, end);
            for (BigInteger a = new BigInteger(1, start); a.compareTo(last) <= 0; a = a.add(BigInteger.ONE)) {
                addresses.add(InetAddress.getByAddress(toBytes(a, start.length)).getHostAddress());
            }
        }
        return addresses.toArray(new String[addresses.size()]);
    }

    private static byte[] toBytes(BigInteger value, int length)
    {
        byte[] raw = value.toByteArray();
        byte[] bytes = new byte[length];
        int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, bytes, length - copy, copy);
        return bytes;
    }
}
