package com.ibm.tpc.gui.common.model;

/**
 * Display helpers for repository entities.
 */
public final class GUIEntityUtil {

    private GUIEntityUtil() {
    }

    /**
     * The RAID level of a pool from its default data and package redundancy (SMI-S settings):
     * 1/0 gives 0, data above 1 with package 1 gives 1, 1/1 gives 5, 1/2 gives 6, 2/2 gives 15;
     * -1 when they name no level or are not numbers.
     */
    public static int getRaidLevel(String pDataRedundancy, String pPackageRedundancy) {
        try {
            // A null argument throws NullPointerException here. It is caught below as a
            // RuntimeException, so it gives -1 like text that is not a number.
            int mData = Integer.parseInt(pDataRedundancy.trim());
            int mPackage = Integer.parseInt(pPackageRedundancy.trim());
            if (mPackage == 0 && mData == 1) {
                return 0;
            } else if (mPackage == 1) {
                // With package 1, a data value of 0 or less names no level.
                return mData > 1 ? 1 : mData == 1 ? 5 : -1;
            } else if (mPackage == 2) {
                return mData == 1 ? 6 : mData == 2 ? 15 : -1;
            }
        } catch (RuntimeException e) {
            // no numbers: no level
        }
        return -1;
    }
}
