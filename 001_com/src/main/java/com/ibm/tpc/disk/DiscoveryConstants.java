package com.ibm.tpc.disk;

import javax.cim.UnsignedInteger16;

/** Constants of the disk discovery steps. */
public interface DiscoveryConstants
{
    /** Values of CIM_ComputerSystem.Dedicated that mark a switch. */
    public static final UnsignedInteger16 DEDICATED_SWITCH = new UnsignedInteger16(5);
    /**
     * 6 and 7 mark layer-3 and office switches; with 5 they are the values that mark a switch.
     */
    public static final UnsignedInteger16 DEDICATED_L3SWITCH = new UnsignedInteger16(6);
    public static final UnsignedInteger16 DEDICATED_OFFICESWITCH = new UnsignedInteger16(7);
    /** Model families of the HP XP arrays. */
    public static final String[] HP_XP_ARRAY_FAMILY = { "XP48", "XP128", "XP512", "XP1024", "XP10000", "XP12000", "XP24000" };
}
