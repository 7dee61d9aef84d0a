package com.syrerio.itsrm.TStorm.server.svp;

import java.text.DecimalFormat;

/**
 * Common part of the data server's alerters: the OIDs of the trap variables their alerts carry
 * (1.3.6.1.4.1.2.6.173.1.n) and the formatting of message parameters.
 */
public class BaseAlerter
{
    /**
     * Builds a fresh array on each call, so no two OIDs share one; n is the last component.
     */
    protected static int[] var(int n)
    {
        return new int[] { 1, 3, 6, 1, 4, 1, 2, 6, 173, 1, n };
    }

    public static final int[] RESOURCE_NAME_OID = var(50);
    public static final int[] DEVICE_TYPE_OID = var(51);
    public static final int[] DEVICE_NAME_OID = var(52);
    public static final int[] PATH_OID = var(53);
    public static final int[] FILESYSTEM_MOUNT_POINT_OID = var(54);
    public static final int[] OLD_VALUE_OID = var(55);
    public static final int[] NEW_VALUE_OID = var(56);

    private static final String[] UNITS = { "bytes", "KB", "MB", "GB", "TB", "PB" };

    /** Sets parms[index] to the size in the largest unit that keeps it at least 1 (e.g. "1.50 GB"). */
    public static void setByteSizeParm(String[] parms, int index, double bytes)
    {
        // Divides by 1024 until the size is below 1024 or the unit is PB: 1610612736 gives "1.50
        // GB", and 1000 stays "1000 bytes". Plain bytes show no decimals.
        int unit = 0;
        double size = bytes;
        while (Math.abs(size) >= 1024 && unit < UNITS.length - 1)
        {
            size /= 1024;
            unit++;
        }
        parms[index] = (unit == 0 ? new DecimalFormat("0") : new DecimalFormat("0.00")).format(size) + " " + UNITS[unit];
    }

    /** Sets parms[index] to the number with the given decimals, followed by the unit if there is one. */
    public static void setNumParm(String[] parms, int index, double value, String unit, int decimals)
    {
        // A decimals value of 0 or less gives whole numbers; 2 gives the pattern "0.00".
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0)
        {
            pattern.append('.');
            for (int i = 0; i < decimals; i++)
                pattern.append('0');
        }
        // DecimalFormat rounds half-even, so 2.125 with 2 decimals shows 2.12. The decimal
        // separator follows the default locale.
        parms[index] = new DecimalFormat(pattern.toString()).format(value) + (unit == null || unit.length() == 0 ? "" : " " + unit);
    }
}
