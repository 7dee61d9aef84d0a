package com.syrerio.sanmgmt.middleware.data;

/**
 * Licence bits of the products (as in the bitmap TPCLUMInfo.getLicenseInfo returns) and the test
 * whether a bitmap licenses one of them.
 */
public class TPCLUMInfoChecker {

    public static final int TPCDEVICEBM = 0x01;
    public static final int TPCDATABM = 0x02;
    public static final int TPCDISKBM = 0x04;
    public static final int TPCFABRICBM = 0x08;
    public static final int TPCSEBM = 0x10;
    public static final int TPCBEBM = 0x20;
    public static final int TPCMREBM = 0x40;
    public static final int TPCSLCTBM = 0x80;

    /**
     * True when the bitmap holds at least one of the given product bits. A negative bitmap (the
     * licence information could not be read) licenses nothing.
     */
    public static boolean isProductLicensed(int licenseInfo, int productBits) {
        // The > 0 test also rejects 0, which means nothing is licensed. For example, bitmap 0x0A
        // with TPCDISKBM | TPCSEBM (0x14) is false; with TPCDATABM | TPCSEBM (0x12) it is true.
        return licenseInfo > 0 && (licenseInfo & productBits) != 0;
    }
}
