package com.syrerio.itsrm.Db.agent.oracle;

import java.io.Serializable;

/**
 * An Oracle database instance an agent found (a net service of tnsnames.ora reached over TCP),
 * in a list linked through oiNext.
 */
public class OracleInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    public String oiNetServiceName;
    public String oiGlobalName;
    public String oiServiceNames;
    public String oiInstanceName;
    public String oiHost;
    public String oiPort;
    public String oiSid;
    /** The Oracle home the instance runs from; null when not known. */
    public String oiHome;

    /**
     * Null ends the list. oiNext is not transient, so serializing one instance also writes the
     * whole rest of the chain.
     */
    public OracleInstance oiNext;

    public OracleInstance(String netServiceName, String globalName, String serviceNames, String instanceName,
            String host, String port, String sid, String home) {
        oiNetServiceName = netServiceName;
        oiGlobalName = globalName;
        oiServiceNames = serviceNames;
        oiInstanceName = instanceName;
        oiHost = host;
        oiPort = port;
        oiSid = sid;
        oiHome = home;
    }

    public String toString() {
        // oiSid is left out when null; the other fields print "null" when null. For example "ORCL
        // (db1:1521)".
        return oiNetServiceName + " (" + oiHost + ":" + oiPort + (oiSid == null ? "" : " SID " + oiSid) + ")";
    }
}
