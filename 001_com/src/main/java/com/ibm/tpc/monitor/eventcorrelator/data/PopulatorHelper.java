package com.ibm.tpc.monitor.eventcorrelator.data;

import com.syrerio.sanmgmt.MIBConstants;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.List;

/**
 * Data the alert populators add to the SNMP variables and TEC slots of their alerts.
 */
public class PopulatorHelper
{
    /** Adds the host name and address of this server (origin of the event) and the severity. */
    public static void addCommonTecAttributes(Hashtable tecTable, String severity)
    {
        // The empty defaults keep both keys present when the host cannot be resolved, because
        // Hashtable takes no null values.
        String ipAddress = "";
        String hostName = "";
        try
        {
            InetAddress local = InetAddress.getLocalHost();
            ipAddress = local.getHostAddress();
            hostName = local.getHostName();
        }
        catch (UnknownHostException e)
        {
            // alert is built without them
        }
        tecTable.put("hostname", hostName);
        tecTable.put("origin", ipAddress);
        // A null severity throws NullPointerException, as Hashtable takes no null values.
        tecTable.put("severity", severity);
    }

    /**
     * Statuses go in as decimal strings, e.g. 2 becomes "2", under the same values in both tables.
     */
    public static void addOperationalStatusData(Hashtable snmpTable, Hashtable tecTable, int oldStatus, int newStatus)
    {
        snmpTable.put(MIBConstants.BTAOldStatus, "" + oldStatus);
        snmpTable.put(MIBConstants.BTANewStatus, "" + newStatus);
        tecTable.put("oldStatus", "" + oldStatus);
        tecTable.put("newStatus", "" + newStatus);
    }

    /** Adds the changed attribute with its old and new value. */
    public static void addAttributeData(Hashtable snmpTable, Hashtable tecTable, String name, String oldValue, String newValue)
    {
        // A null name or value throws NullPointerException, as Hashtable takes no nulls.
        snmpTable.put(MIBConstants.BTAAttributeName, name);
        snmpTable.put(MIBConstants.BTAOldValue, oldValue);
        snmpTable.put(MIBConstants.BTANewValue, newValue);
        tecTable.put("attributeName", name);
        tecTable.put("oldValue", oldValue);
        tecTable.put("newValue", newValue);
    }

    /** The values of the list (of Integer), an empty array for null. */
    public static int[] getIntArrayFromListOfInteger(List list)
    {
        if (list == null)
            return new int[0];
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Integer) list.get(i)).intValue();
        return result;
    }
}
