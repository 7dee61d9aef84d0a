package com.syrerio.sanmgmt;

/**
 * Object identifiers of the server's SNMP traps (enterprise 1.3.6.1.4.1.2.6.173): the trap
 * enterprises of the event kinds and the variables the traps carry (173.1.n). The variable
 * lists are in the order of the populators' variable name lists (peVarNames, prVarNames, srVarNames).
 */
public class MIBConstants
{
    private static int[] var(int n)
    {
        // var(33), for example, is 1.3.6.1.4.1.2.6.173.1.33.
        return new int[] { 1, 3, 6, 1, 4, 1, 2, 6, 173, 1, n };
    }

    private static int[] event(int n)
    {
        // event(2) is 1.3.6.1.4.1.2.6.173.5.2.
        return new int[] { 1, 3, 6, 1, 4, 1, 2, 6, 173, 5, n };
    }

    /**
     * Each constant gets its own array from var or event.
     */
    public static final int[] BTAphysicalEntityEvent = event(2);
    public static final int[] BTAphysicalRelationshipEvent = event(3);
    public static final int[] BTAsanRegionEvent = event(4);
    public static final int[] BTASingleSignonEvent = event(5);

    public static final int[] BTAOldStatus = var(33);
    public static final int[] BTANewStatus = var(34);
    public static final int[] BTAAttributeName = var(35);
    public static final int[] BTAOldValue = var(36);
    public static final int[] BTANewValue = var(37);
    public static final int[] BTASsoDeviceServerHost = var(40);
    public static final int[] BTASsoCurrentAuthMethod = var(41);
    public static final int[] BTASsoNewAuthMethod = var(42);

    /** description, messageId, uniqueId, entityType, entityName, label, type, HLDUniqueId, HLDLabel, HLDType */
    public static final int[][] physicalDeviceVarBindOIDs = { var(1), var(9), var(10), var(11), var(12), var(13), var(14),
            var(15), var(16), var(17) };

    /** description, messageId, fromObjectUniqueId, fromObjectLabel, fromObjectHLDLabel, toObjectUniqueId, toObjectLabel, toObjectHLDLabel, toObjectHLDUniqueId */
    public static final int[][] physicalRelationshipVarBindOIDs = { var(1), var(9), var(20), var(21), var(22), var(24),
            var(25), var(26), var(27) };

    /** description, messageId, uniqueId, label, type */
    public static final int[][] sanRegionVarBindOIDs = { var(1), var(9), var(10), var(13), var(14) };
}
