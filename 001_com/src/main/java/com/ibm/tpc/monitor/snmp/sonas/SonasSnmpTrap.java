package com.ibm.tpc.monitor.snmp.sonas;

import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A trap sent by a SoNAS cluster. Its variables are, in order: the cluster ID, the node that
 * reports, the message key and the message text.
 */
public class SonasSnmpTrap
{
    private static long sequence = 0;

    private final String clusterID;
    private final String node;
    private final String msgKey;
    private final String msgText;
    private final String senderAddress;
    private final String uniqueID;
    private final Map<String, String> trapVariables = new HashMap<String, String>();

    public SonasSnmpTrap(SnmpTrap trap)
    {
        Vector vars = trap.varBindList();
        clusterID = value(vars, 0);
        node = value(vars, 1);
        msgKey = value(vars, 2);
        msgText = value(vars, 3);
        senderAddress = trap.agentAddr == null ? null : trap.agentAddr.toString();
        synchronized (SonasSnmpTrap.class)
        {
            // The clock and the counter together keep IDs distinct for traps of one cluster in the
            // same millisecond. The class lock guards the counter.
            uniqueID = clusterID + "-" + System.currentTimeMillis() + "-" + (++sequence);
        }
    }

    private static String value(Vector vars, int i)
    {
        // A missing variable gives null, so a trap with fewer than four variables still builds.
        return vars.size() > i ? ((SnmpVarBind) vars.get(i)).get_printable_value() : null;
    }

    /**
     * The handlers (class names) that process this trap, null if it is of no interest: every
     * trap with a message key may raise alerts; warnings and errors also start a probe.
     */
    public List<String> getPossibleHandlers()
    {
        if (msgKey == null || msgKey.length() == 0)
            return null;
        List<String> handlers = new ArrayList<String>();
        handlers.add("com.ibm.tpc.monitor.sonas.napi.SonasAlertEventHandler");
        // A key ending in E or W gets both handlers; any other non-empty key gets only the alert
        // handler.
        if (msgKey.endsWith("E") || msgKey.endsWith("W"))
            handlers.add("com.ibm.tpc.monitor.sonas.napi.SonasProbeEventHandler");
        return handlers;
    }

    public String getClusterID() { return clusterID; }
    public String getNode() { return node; }
    public String getMsgKey() { return msgKey; }
    public String getMsgText() { return msgText; }
    public String getSenderAddress() { return senderAddress; }
    public String getUniqueID() { return uniqueID; }
    public Map<String, String> getTrapVariables() { return trapVariables; }
}
