package com.ibm.tpc.common.ep.wbemclient;

/**
 * The WBEM client of a CIM management object next to its CIM client
 * (disk.common.CIM.CIMClientWrapper); it is declared there and set by no code path, so it has no
 * operations.
 */
public class WBEMClientWrapper {
}
