package com.ibm.tpc.infrastructure.mapping;

/**
 * Values of the Dedicated property of CIM_ComputerSystem (what the system is dedicated to), as the
 * mapper registrations hold them.
 */
public class Dedicated
{
    public static final int MEDIA_LIBRARY = 22;

    /** The value as a mapper registration holds it. */
    public static String getValue(int pDedicated)
    {
        // Plain decimal text, so MEDIA_LIBRARY gives "22" for the router to compare.
        return String.valueOf(pDedicated);
    }
}
