package com.ibm.tpc.common.dbaccess;

import com.ibm.tpc.fabric.api.DeviceAgent;
import com.ibm.tpc.fabric.api.FabricScanner;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ElementProbeStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Repository queries of fabric discovery and probe assignment: switch vendors by WWN, the fabrics
 * and SRAs (storage resource agents) that discover them, and element probe status entries whose
 * scanner, host or agent is gone.
 */
public class FabricDbAccess {

    /** Vendor (IEEE company) ids, found at offset 4 of a WWN of NAA 1/2 or offset 1 of NAA 5/6. */
    private static final String[] BROCADE = { "00051E", "006069", "000533", "0027F8" };
    private static final String[] CISCO = { "000DEC", "000530", "00059B" };
    private static final String[] IBM = { "005076" };
    private static final String[] MCDATA = { "080088" };
    private static final String[] QLOGIC = { "00C0DD", "00E08B", "001B32" };

    /** Settings of an SRA (its T_RES_AGENT row). */
    public static class Agent {
        private String installLocation;
        /**
         * Each of these is -1 when its column is null (see getAgent).
         */
        private int debugLevel, maxLogFiles, maxLogFileSize, retainDays, retainCopies;

        public String getInstallLocation() { return installLocation; }
        public int getDebugLevel() { return debugLevel; }
        public int getMaxLogFiles() { return maxLogFiles; }
        public int getMaxLogFileSize() { return maxLogFileSize; }
        public int getRetainDays() { return retainDays; }
        public int getRetainCopies() { return retainCopies; }
    }

    private static boolean isVendorWWN(String wwn, String[] vendorIds) {
        // A null WWN belongs to no vendor.
        if (wwn == null) {
            return false;
        }
        // Colons are removed and case folded, so 10:00:00:05:1e:... and 100000051E... test alike.
        String w = wwn.replace(":", "").toUpperCase();
        // A WWN starting with 5 or 6 carries the id right after the first hex digit; any other
        // carries it after four. E.g. 100000051E...: "00051E" sits at 4.
        int offset = w.startsWith("5") || w.startsWith("6") ? 1 : 4;
        for (int i = 0; i < vendorIds.length; i++) {
            // The id's first occurrence must sit at the offset; an occurrence only elsewhere does
            // not count.
            if (w.indexOf(vendorIds[i]) == offset) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBrocadeWWN(String wwn) { return isVendorWWN(wwn, BROCADE); }
    public static boolean isCiscoWWN(String wwn) { return isVendorWWN(wwn, CISCO); }
    public static boolean isIBMWWN(String wwn) { return isVendorWWN(wwn, IBM); }
    public static boolean isMcDataWWN(String wwn) { return isVendorWWN(wwn, MCDATA); }
    public static boolean isQLogicWWN(String wwn) { return isVendorWWN(wwn, QLOGIC); }

    /** Rows of the query on a pooled connection, each as its column values. */
    private static List rows(String sql, Object[] params) throws SQLException {
        // Each call takes its own pooled connection and returns it in finally, even when the query
        // throws. Nothing is committed, since this only reads.
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            return rows(con, sql, params);
        } finally {
            con.close();
        }
    }

    /**
     * The caller keeps ownership of con; only the statement is closed here, which under JDBC also
     * closes its result set.
     */
    private static List rows(DBConnection con, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = con.getConnection().prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are 1-based, so params[0] binds the first "?".
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            List rows = new ArrayList();
            while (rs.next()) {
                // Every selected column is kept, in select order, so callers index row[] by the
                // SELECT list.
                Object[] row = new Object[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
            return rows;
        } finally {
            ps.close();
        }
    }

    /** The first column of each row, as strings. */
    private static ArrayList firsts(String sql, Object[] params) throws SQLException {
        ArrayList values = new ArrayList();
        for (Iterator it = rows(sql, params).iterator(); it.hasNext();) {
            Object v = ((Object[]) it.next())[0];
            // Values are trimmed, so padded CHAR values compare equal to plain strings; a SQL NULL
            // stays null.
            values.add(v == null ? null : v.toString().trim());
        }
        return values;
    }

    private static String[] arrayOrNull(List l) {
        // With no rows the result is null, never an empty array, so callers must check for null.
        return l.isEmpty() ? null : (String[]) l.toArray(new String[l.size()]);
    }

    /** An SMI-S CIMOM is registered as data source (type 3) of the fabric the port's switch is in. */
    public static boolean isActiveCimomExisting(int portId) throws SQLException {
        // Only whether a row exists matters; the selected column is never read.
        return !rows("SELECT rc.REG_CIMOM_ID FROM T_RES_SWITCH2PORT sp, T_RES_SWITCH s, T_RES_FABRIC2SWITCH fs,"
            + " T_RES_FABRIC f, T_RES_ZONE_DATASOURCE ds, T_RES_REGISTERED_CIMOM rc WHERE sp.PORT_ID = ?"
            + " AND s.SWITCH_WWN = sp.SWITCH_WWN AND fs.SWITCH_WWN = s.SWITCH_WWN AND f.FABRIC_WWN = fs.FABRIC_WWN"
            + " AND ds.FABRIC_WWN = f.FABRIC_WWN AND ds.DATA_SOURCE_TYPE = 3 AND rc.REG_CIMOM_ID = ds.DATA_SOURCE_ID",
            new Object[] { new Integer(portId) }).isEmpty();
    }

    /** The agent at the address has its fabric functions switched off (SRA setting NoSANCalls = true). */
    public static boolean isNoSANCallsSet(String ipAddress) throws SQLException {
        // Key and value match case-insensitively, and agents with COMM_TYPE 0 are ignored.
        return !rows("SELECT A.VALUE FROM T_RES_SRA_CONFIG_DATA A, T_RES_HOST B, T_RES_AGENT C"
            + " WHERE UCASE(A.SRA_PROPERTY_KEY) = 'NOSANCALLS' AND UCASE(A.VALUE) = 'TRUE' AND A.COMPUTER_ID = B.COMPUTER_ID"
            + " AND B.COMPUTER_ID = C.COMPUTER_ID AND C.COMM_TYPE <> 0 AND B.IP_ADDRESS = ?", new Object[] { ipAddress }).isEmpty();
    }

    /** WWNs of the switches of the fabric whose columns have the given values (column name to value). */
    public static String[] getSwitches(String fabricWWN, HashMap attributes, boolean detectableLinksOnly) throws SQLException {
        StringBuffer sql = new StringBuffer("SELECT DISTINCT s.SWITCH_WWN FROM T_RES_SWITCH s, T_RES_FABRIC2SWITCH fs"
            + " WHERE fs.FABRIC_WWN = ? AND s.SWITCH_WWN = fs.SWITCH_WWN");
        if (detectableLinksOnly) {
            sql.append(" AND fs.DETECTABLE = 1");
        }
        List params = new ArrayList();
        params.add(fabricWWN);
        // Null attributes add no condition.
        for (Iterator it = attributes == null ? null : attributes.entrySet().iterator(); it != null && it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String column = e.getKey().toString();
            // Column names are put into the SQL text, so only word characters are accepted; the
            // values are bound as parameters.
            if (!column.matches("\\w+")) {
                throw new SQLException("invalid column " + column);
            }
            // The map's iteration order sets both the appended conditions and the params order, so
            // the two always line up.
            sql.append(" AND s.").append(column).append(" = ?");
            params.add(e.getValue());
        }
        // Null when no switch matches.
        return arrayOrNull(firsts(sql.toString(), params.toArray()));
    }

    /** WWNs of the fabrics the SRA at the address reported (found) in its probe status entries. */
    public static ArrayList getFabricsDiscoveredBySRA(String ipAddress) throws SQLException {
        // An entry belongs to a scanner when the scanner's id without its fourth character equals
        // the entry's SCANNER_ID, e.g. ABCDEFG gives ABCEFG.
        return firsts("SELECT DISTINCT f.FABRIC_WWN FROM T_RES_FABRIC f, T_RES_ELEMENT_PROBE_STATUS eps, T_RES_SCANNER s, T_RES_HOST h"
            + " WHERE h.IP_ADDRESS = ? AND s.AGENT_NAME = h.GUID AND eps.FOUND = 1 AND f.FABRIC_ID = eps.ELEMENT_ID"
            + " AND eps.SCANNER_ID = CONCAT(SUBSTR(s.SCANNER_ID,1,3),SUBSTR(s.SCANNER_ID,5,LENGTH(s.SCANNER_ID) -1))",
            new Object[] { ipAddress });
    }

    /** WWNs of the fabrics that contain a switch with this management address. */
    public static String[] getFabricsForIPAddress(String ipAddress) throws SQLException {
        return arrayOrNull(firsts("SELECT DISTINCT f.FABRIC_WWN FROM T_RES_FABRIC f, T_RES_FABRIC2SWITCH fs, T_RES_SWITCH s"
            + " WHERE s.IP_ADDRESS = ? AND fs.SWITCH_WWN = s.SWITCH_WWN AND f.FABRIC_WWN = fs.FABRIC_WWN", new Object[] { ipAddress }));
    }

    /** Ids (as strings) of the fabrics the ports are in. */
    public static List getFabricIDsForPortIDs(String[] portIds) throws SQLException {
        ArrayList ids = new ArrayList();
        // A null array gives an empty list.
        for (int i = 0; portIds != null && i < portIds.length; i++) {
            List l = firsts("SELECT DISTINCT f.FABRIC_ID FROM T_RES_SWITCH2PORT sp, T_RES_FABRIC2SWITCH fs, T_RES_FABRIC f"
                + " WHERE sp.PORT_ID = ? AND fs.SWITCH_WWN = sp.SWITCH_WWN AND f.FABRIC_WWN = fs.FABRIC_WWN",
                new Object[] { new Integer(portIds[i].trim()) });
            // Removing ids already found before adding keeps the list free of duplicates, in
            // first-seen order.
            l.removeAll(ids);
            ids.addAll(l);
        }
        return ids;
    }

    /** Start and stop time (null while it runs) of the latest zone control job of the fabric, or null. */
    public static Timestamp[] getLatestZoneControlStartStopTime(String fabricWWN) throws SQLException {
        // Only the first row is used; the descending order makes it the latest start.
        List l = rows("SELECT START_TIME, STOP_TIME FROM T_RES_ZONE_CONTROL WHERE FABRIC_WWN = ? ORDER BY START_TIME DESC",
            new Object[] { fabricWWN });
        if (l.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) l.get(0);
        return new Timestamp[] { (Timestamp) row[0], (Timestamp) row[1] };
    }

    /** Addresses of the SRAs that can be asked (agents that communicate and are up), or null. */
    public static String[] getSRAs() throws SQLException {
        // STATE is compared as the string '1', and agents with COMM_TYPE 0 are left out.
        return arrayOrNull(firsts("SELECT DISTINCT h.IP_ADDRESS FROM T_RES_HOST h, T_RES_AGENT a"
            + " WHERE a.COMPUTER_ID = h.COMPUTER_ID AND a.COMM_TYPE <> 0 AND a.STATE = '1'", new Object[0]));
    }

    /**
     * This is the shared head of the orphan queries; each caller appends its condition after the
     * AND. The prefix is matched as prefix%, so a % or _ in it acts as a wildcard.
     */
    private static final String EPS_IDS = "SELECT DISTINCT eps.SCANNER_ID FROM T_RES_ELEMENT_PROBE_STATUS eps WHERE eps.SCANNER_ID LIKE ? AND ";

    /** Scanner ids of probe status entries (prefix) whose scanner is gone. */
    public static ArrayList getSRAPEPSEntriesWithNoScanner(String prefix) throws SQLException {
        return firsts(EPS_IDS + "NOT EXISTS (SELECT 1 FROM T_RES_SCANNER s WHERE s.SCANNER_ID = eps.SCANNER_ID)",
            new Object[] { prefix + "%" });
    }

    /** Scanner ids of probe status entries (prefix) whose scanner's host is gone. */
    public static ArrayList getSRAPEPSEntriesWithNoHost(String prefix) throws SQLException {
        return firsts(EPS_IDS + "EXISTS (SELECT 1 FROM T_RES_SCANNER s WHERE s.SCANNER_ID = eps.SCANNER_ID"
            + " AND NOT EXISTS (SELECT 1 FROM T_RES_HOST h WHERE h.GUID = s.AGENT_NAME))", new Object[] { prefix + "%" });
    }

    /** Scanner ids of probe status entries (prefix) whose scanner's host has no agent any more. */
    public static ArrayList getSRAPEPSEntriesWithNoAgent(String prefix) throws SQLException {
        return firsts(EPS_IDS + "EXISTS (SELECT 1 FROM T_RES_SCANNER s, T_RES_HOST h WHERE s.SCANNER_ID = eps.SCANNER_ID"
            + " AND h.GUID = s.AGENT_NAME AND NOT EXISTS (SELECT 1 FROM T_RES_AGENT a WHERE a.COMPUTER_ID = h.COMPUTER_ID))",
            new Object[] { prefix + "%" });
    }

    /** As getSRAPEPSEntriesWithNoHost, for the discovery entries. */
    public static ArrayList getSRADEPSEntriesWithNoHost(String prefix) throws SQLException {
        // The query is the same; discovery entries are told apart only by the prefix the caller
        // passes.
        return getSRAPEPSEntriesWithNoHost(prefix);
    }

    /** As getSRAPEPSEntriesWithNoAgent, for the discovery entries. */
    public static ArrayList getSRADEPSEntriesWithNoAgent(String prefix) throws SQLException {
        // The query is the same; only the caller's prefix differs.
        return getSRAPEPSEntriesWithNoAgent(prefix);
    }

    /**
     * Runs on its own pooled connection and commits it, so the delete is never part of a caller's
     * transaction. If the delete throws, nothing is committed and the connection is still closed.
     */
    public static void deleteEPSEntriesForScanId(String scanId) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            PreparedStatement ps = con.getConnection().prepareStatement("DELETE FROM T_RES_ELEMENT_PROBE_STATUS WHERE SCANNER_ID = ?");
            try {
                ps.setString(1, scanId);
                ps.executeUpdate();
            } finally {
                ps.close();
            }
            con.commit();
        } finally {
            con.close();
        }
    }

    /** The probe status entries of the scanner. */
    public static ElementProbeStatus[] getElementProbeStatusEntriesForScanner(DBConnection con, String scanId) throws SQLException {
        // Runs on the caller's connection, which stays open.
        List l = rows(con, "SELECT SCANNER_ID, ELEMENT_ID, ELEMENT_TYPE FROM T_RES_ELEMENT_PROBE_STATUS WHERE SCANNER_ID = ?", new Object[] { scanId });
        ElementProbeStatus[] result = new ElementProbeStatus[l.size()];
        for (int i = 0; i < result.length; i++) {
            Object[] row = (Object[]) l.get(i);
            result[i] = new ElementProbeStatus();
            result[i].setScannerId((String) row[0]);
            // A null ELEMENT_ID or ELEMENT_TYPE throws NullPointerException here.
            result[i].setElementId(((Number) row[1]).intValue());
            result[i].setElementType(((Number) row[2]).intValue());
        }
        return result;
    }

    /** The device agents on the host the scanner runs on (scanner agent name = host GUID). */
    public static DeviceAgent[] getDeviceAgentsForScanner(String scanId) throws SQLException {
        List l = rows("SELECT h.COMPUTER_ID, h.IP_ADDRESS, a.PORT FROM T_RES_SCANNER s, T_RES_HOST h, T_RES_DEVICE_AGENT a"
            + " WHERE s.SCANNER_ID = ? AND s.AGENT_NAME = h.GUID AND a.HOST_ID = h.COMPUTER_ID", new Object[] { scanId });
        DeviceAgent[] result = new DeviceAgent[l.size()];
        for (int i = 0; i < result.length; i++) {
            Object[] row = (Object[]) l.get(i);
            // A null PORT becomes -1.
            result[i] = new DeviceAgent(((Number) row[0]).intValue(), (String) row[1], row[2] == null ? -1 : ((Number) row[2]).intValue());
        }
        return result;
    }

    /**
     * Scanners whose agent is gone: their agent name is neither the GUID of a host with a device
     * or data agent nor the address of an IP target.
     */
    public static FabricScanner[] getScannersWithoutAgent() throws SQLException {
        // A scanner is kept when its host has either a device or a data agent, or when its agent
        // name is an IP target address.
        List l = rows("SELECT s.SCANNER_ID, s.TYPE, s.AGENT_NAME, s.INACTIVE_PROCESSED FROM T_RES_SCANNER s WHERE NOT EXISTS"
            + " (SELECT 1 FROM T_RES_HOST h WHERE h.GUID = s.AGENT_NAME AND (EXISTS (SELECT 1 FROM T_RES_DEVICE_AGENT a"
            + " WHERE a.HOST_ID = h.COMPUTER_ID) OR EXISTS (SELECT 1 FROM T_RES_AGENT a WHERE a.COMPUTER_ID = h.COMPUTER_ID)))"
            + " AND NOT EXISTS (SELECT 1 FROM T_RES_IP_TARGET t WHERE t.IP_ADDRESS = s.AGENT_NAME)", new Object[0]);
        FabricScanner[] result = new FabricScanner[l.size()];
        for (int i = 0; i < result.length; i++) {
            Object[] row = (Object[]) l.get(i);
            // A null TYPE or AGENT_NAME becomes "", and a null INACTIVE_PROCESSED becomes 0.
            result[i] = new FabricScanner((String) row[0], row[1] == null ? "" : (String) row[1], row[2] == null ? "" : (String) row[2],
                row[3] == null ? 0 : ((Number) row[3]).intValue());
        }
        return result;
    }

    /** WWNs of the fabrics that a fabric probe names (probe status entries of probe scanners). */
    public ArrayList getFabricsWithProbeDefined() throws SQLException {
        // Probe scanners are those whose id starts with P.
        return firsts("SELECT DISTINCT f.FABRIC_WWN FROM T_RES_FABRIC f, T_RES_ELEMENT_PROBE_STATUS eps"
            + " WHERE f.FABRIC_ID = eps.ELEMENT_ID AND eps.SCANNER_ID LIKE 'P%'", new Object[0]);
    }

    /** Those of the fabrics that a fabric probe names. */
    public ArrayList getSpecificFabricsWithProbeDefined(String[] fabricWWNs) throws SQLException {
        ArrayList defined = getFabricsWithProbeDefined();
        ArrayList result = new ArrayList();
        for (int i = 0; fabricWWNs != null && i < fabricWWNs.length; i++) {
            // This is an exact, case-sensitive match against the trimmed WWNs of the query. The
            // result keeps the input order and any duplicates.
            if (defined.contains(fabricWWNs[i])) {
                result.add(fabricWWNs[i]);
            }
        }
        return result;
    }

    /** The settings of the SRA at the address, or null when there is none. */
    public Agent getAgent(String ipAddress) throws SQLException {
        // When several agents share the address only the first row is used, and the query sets no
        // order.
        List l = rows("SELECT a.INSTALL_LOCATION, a.DEBUG_LEVEL, a.MAX_LOG_FILES, a.MAX_LOG_FILE_SIZE, a.RETAIN_DAYS, a.RETAIN_COPIES"
            + " FROM T_RES_AGENT a, T_RES_HOST h WHERE h.IP_ADDRESS = ? AND a.COMPUTER_ID = h.COMPUTER_ID", new Object[] { ipAddress });
        if (l.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) l.get(0);
        Agent agent = new Agent();
        agent.installLocation = (String) row[0];
        int[] values = new int[5];
        // The five numeric columns follow INSTALL_LOCATION in select order; a null one becomes -1.
        for (int i = 0; i < 5; i++) {
            values[i] = row[i + 1] == null ? -1 : ((Number) row[i + 1]).intValue();
        }
        agent.debugLevel = values[0];
        agent.maxLogFiles = values[1];
        agent.maxLogFileSize = values[2];
        agent.retainDays = values[3];
        agent.retainCopies = values[4];
        return agent;
    }
}
