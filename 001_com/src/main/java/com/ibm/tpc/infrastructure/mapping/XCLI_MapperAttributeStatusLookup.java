/*
 * Translates XIV disk status text into TPC status codes through one static lookup table, filled
 * once when the class loads. The same map holds two chains: lowercased XIV states map to
 * operational codes, and operational codes map to consolidated codes. This lets getDiskStatus
 * answer both kinds of query.
 */
package com.ibm.tpc.infrastructure.mapping;

import java.util.HashMap;

public class XCLI_MapperAttributeStatusLookup {

    private static HashMap<String, String> diskAttributes = new HashMap<String, String>();

    private static final String DEFAULT_UNKNOWN_OP_STATUS = "0";
    private static final String DEFAULT_UNKNOWN_CONSOLIDATED_STATUS = "-1";

    private static final String XIV_DISK_OP_OK = "OK";
    private static final String XIV_DISK_OP_FAILED = "Failed";
    private static final String XIV_DISK_OP_PHASING_IN = "Phasing_In";

    private static final String TPC_DISK_OP_OK = "4";
    private static final String TPC_DISK_OP_FAILED = "6";
    private static final String TPC_DISK_OP_PHASING_IN = "8";

    private static final String TPC_DISK_C_OK = "0";
    private static final String TPC_DISK_C_WARNING = "2";
    private static final String TPC_DISK_C_CRITICAL = "4";

    static {
        // XIV disk status -> TPC operational status
        diskAttributes.put(XIV_DISK_OP_OK.toLowerCase(), TPC_DISK_OP_OK);
        diskAttributes.put(XIV_DISK_OP_FAILED.toLowerCase(), TPC_DISK_OP_FAILED);
        diskAttributes.put(XIV_DISK_OP_PHASING_IN.toLowerCase(), TPC_DISK_OP_PHASING_IN);

        // TPC operational status -> TPC consolidated status
        diskAttributes.put(TPC_DISK_OP_OK, TPC_DISK_C_OK);
        diskAttributes.put(TPC_DISK_OP_FAILED, TPC_DISK_C_WARNING);
        diskAttributes.put(TPC_DISK_OP_PHASING_IN, TPC_DISK_C_CRITICAL);
        // The consolidated OK code "0" is itself a key, so passing "0" back in yields the unknown
        // consolidated value "-1".
        diskAttributes.put(TPC_DISK_C_OK, DEFAULT_UNKNOWN_CONSOLIDATED_STATUS);

    }

    public static String getDiskStatus(String xivStatus){
        // The input is lowercased, so "OK" and "ok" both give "4". Digit codes pass through
        // unchanged, so "6" gives "2" and an unmatched value gives "0". A null argument throws
        // NullPointerException here.
        String status = diskAttributes.get(xivStatus.toLowerCase());
        if (status == null) {
            return DEFAULT_UNKNOWN_OP_STATUS;
        } else {
            return status;
        }
    }
}
