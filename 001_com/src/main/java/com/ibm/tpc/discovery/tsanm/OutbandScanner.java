package com.ibm.tpc.discovery.tsanm;

/** Scanner types of the outband (SNMP) scanners, as they prefix scan ids and name the scanner of missing-agent processing. */
public class OutbandScanner
{
    /**
     * Each value must stay distinct, since it prefixes scan ids.
     */
    public static final String TopologyScanner = "PO2";
    public static final String CiscoMDSScanner = "PO4";
}
