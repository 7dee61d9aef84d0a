package com.ibm.tpc.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

public class FabricDiscovery {

    private static String className = null;
    
    private static ILogger traceLogger;
    
	private Hashtable ieManagementAddressList = null;
	
    private Hashtable ieAttributeList = null;
    

    /**
     * Looks up the link row for one fabric and switch pair and returns {id, detectable}, or {-1,
     * 0} when nothing is found or the query fails.
     */
    private int[] getFabricToSwitchId(String fabricWWN, String switchWWN) {
        final String methodName = "getFabricToSwitchId";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, "getFabricToSwitchId", fabricWWN, switchWWN);

        // default to not found
        int[] results = new int[2];
        // Index 0 holds the FABRIC2SWITCH_ID and index 1 the DETECTABLE flag; -1 in index 0 is how
        // a caller tells that no row matched, so a valid id must never be -1.
        results[0] = -1;
        results[1] = 0;
        
        String sql = null;

        String fabric2SwitchSQL = " SELECT FABRIC2SWITCH.FABRIC2SWITCH_ID, FABRIC2SWITCH.DETECTABLE " +
                                  "FROM T_RES_FABRIC2SWITCH FABRIC2SWITCH " +
                                  " WHERE FABRIC2SWITCH.FABRIC_WWN = ? " +
                                  " AND FABRIC2SWITCH.SWITCH_WWN = ? ";

        sql = fabric2SwitchSQL;

        if (traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, className, "getFabricToSwitchId", " Executing SQL query: " + sql);

        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        DBConnection connection = null;
        
        try {
            connection = ServiceUtils.getConnection();            
            prepStmt = connection.getConnection().prepareStatement (sql);
            prepStmt.setString(1, fabricWWN);
            prepStmt.setString(2, switchWWN);

            rs = prepStmt.executeQuery();
            
            // Only the first row is read; if several rows share the same fabric and switch WWN,
            // the rest are ignored.
            if (rs.next()) {
                results[0] = rs.getInt(1);
                results[1] = rs.getInt(2);                
                if (traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, "getFabricToSwitchId", " Fabric to switch id " + results[0] + " Detectable " + results[1] + " found for fabric " + fabricWWN + ", switch " + switchWWN);
            } else {
                if (traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, "getFabricToSwitchId", " No Fabric to switch id was found for fabric " + fabricWWN + ", switch " + switchWWN);
            }
        } catch (SQLException sqle) {
            if(traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "getFabricToSwitchId", sqle);            
        } catch (Exception e) {
            if(traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "getFabricToSwitchId", e);            
        } finally {
            // rs, prepStmt and connection may still be null if getConnection or prepareStatement
            // failed; each close sits in its own empty catch so that a NullPointerException on one
            // does not skip closing the others or the return below.
            try { rs.close(); }  catch (Exception e) {}
            try { prepStmt.close(); }  catch (Exception e) {}
            try { connection.close(); }  catch (Exception e) {}

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, "getFabricToSwitchId", "ID: " + results[0] + " Detectable: " + results[1]);

            // returns the current results on every path, also when an error was thrown
            return results;
        }
    }

    /**
     * Sets DETECTABLE=1 and a fresh timestamp on one row, chosen by which WWN is null: no switch
     * WWN means a fabric row, no fabric WWN means a switch row, both given means a
     * fabric-to-switch row. Returns false when any step throws.
     */
    private boolean updateEntry(int id, String ipAddress, String fabricWWN, String switchWWN) {
        final String methodName = "updateEntry";
        
        if( traceLogger.isLogging() ) {
            String[] params = {(new Integer(id)).toString(), ipAddress, fabricWWN, switchWWN};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        boolean ret = true;
        
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        int type = 0;
        String deviceType = null;
        Timestamp time = null;
        
        try{
        	// If the shared time source throws, the local clock is used instead so the row still
        	// gets a timestamp.
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
        
        try {
                                      
            String logicalName = "";
            String releaseCode = "";
            short vendorId=0;
            short modelId=0;
            
            // A switch update with a non-empty attribute table expects an entry for this switch
            // WWN holding at least four items in the order logical name, vendor, model, release; a
            // missing entry throws here and the whole update is reported as failed.
            if ((fabricWWN == null) && (ieAttributeList != null) && (ieAttributeList.isEmpty() == false)) {        
                ArrayList attributes = (ArrayList)ieAttributeList.get(switchWWN);

                logicalName = (String)attributes.get(0);
                vendorId = getVendorId((String)attributes.get(1));
                modelId = getModelId((String)attributes.get(2));
                releaseCode = (String)attributes.get(3);
            }
            
            String snmpMgmtAddr = "";
            String urlMgmtAddr = "";
            String telnetMgmtAddr = "";
            
            // Same rule for management addresses: the entry must hold SNMP, URL and telnet
            // addresses at indexes 0, 1 and 2.
            if ((fabricWWN == null) && (ieManagementAddressList != null) && (ieManagementAddressList.isEmpty() == false)) {
            	ArrayList ieManagementAddresses = (ArrayList) ieManagementAddressList.get(switchWWN);            	
            	
            	snmpMgmtAddr = (String)ieManagementAddresses.get(0);            		
            	urlMgmtAddr = (String)ieManagementAddresses.get(1);
            	telnetMgmtAddr = (String)ieManagementAddresses.get(2);            		
            }
            
            String fabricSQL = "update T_RES_FABRIC set DETECTABLE=1, " +
                               "UPDATE_TIMESTAMP = ? " +
                               "where FABRIC_WWN = ? ";

            String switchSQL   = "update T_RES_SWITCH set DETECTABLE=1, " +
                                 "UPDATE_TIMESTAMP = ?, " +
                                 "LOGICAL_NAME = ?, " + 
                                 "VERSION = ?, " +
                                 "MGMT_SNMP_ADDR = ?, " +
                                 "MGMT_URL_ADDR = ?, " +
                                 "MGMT_TEL_ADDR = ?, " +
                                 "VENDOR_ID = " + vendorId + ", " + 
                                 "MODEL_ID = " + modelId +
		                         " where SWITCH_WWN = ?";

            String fabric2SwitchSQL = "update T_RES_FABRIC2SWITCH set DETECTABLE=1, " +
                                      "UPDATE_TIMESTAMP = ? " +
                                      "where FABRIC_WWN = ? AND " +
                                      "SWITCH_WWN = ?";
            
            String sql = null;

            // This branch order has to match the parameter binding below; when both WWNs are null
            // the fabric statement is chosen and binds a null fabric WWN.
            if (switchWWN == null) {
                sql = fabricSQL;
                type = 10;
                deviceType = "T_RES_FABRIC";
            } else if (fabricWWN == null) {
                sql = switchSQL;
                type = 28;
                deviceType = "T_RES_SWITCH";
            } else {
                sql = fabric2SwitchSQL;
                type = 11;
                deviceType = "T_RES_FABRIC2SWITCH";
            }
            
            if( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);
                        
            // Auto-commit is set so each single-row statement is committed on its own, with no
            // explicit commit call.
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sql );
            if (switchWWN == null) {
                ps.setTimestamp(1, time);
                ps.setString(2, fabricWWN);
            } else if (fabricWWN == null) {
                ps.setTimestamp(1, time);
                ps.setString(2, logicalName);
                ps.setString(3, releaseCode);
                ps.setString(4, snmpMgmtAddr);
                ps.setString(5, urlMgmtAddr);
                ps.setString(6, telnetMgmtAddr);
                ps.setString(7, switchWWN);
            } else {
                ps.setTimestamp(1, time);
                ps.setString(2, fabricWWN);
                ps.setString(3, switchWWN);
            }
            // A count of zero is not treated as failure; ret stays true even when no row matched
            // the WWN.
            int rc = ps.executeUpdate();

            if( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, rc+" record(s) updated.");
            
        } catch ( Exception e ) {
            ret = false;
            if( traceLogger.isLogging() ) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Could not set DETECTABLE=1 for Fabric WWN " + fabricWWN);
            }
        } finally {
            try {
                if( ps != null )
                    ps.close();
            } catch ( Exception ignore ) {}
            try {
                if( con != null )
                    con.close();
            } catch ( Exception ignore ) {}

            if( traceLogger.isLogging() )
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);

            // returns the current result on every path, also when an error was thrown
            return ret;
        }
    }

    /**
     * Marks the probe status row for one element, scanner and element type as FOUND=1 with a fresh
     * timestamp. Returns false only when an exception is thrown, not when no row matched.
     */
    private static boolean updateElementProbeStatusEntry( int elementID, String scannerID, int elementType )    {
        final String methodName = "updateElementProbeStatusEntry";
        
        if( traceLogger.isLogging() ) {
            String[] params = {(new Integer(elementID)).toString(),scannerID,(new Integer(elementType)).toString()};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        boolean ret = true;
        int rc = 0;
        
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
        
        // Element id and type are integers joined into the SQL text; only the timestamp and
        // scanner id are bound, at positions 1 and 2.
        String sqlStmt = "update T_RES_ELEMENT_PROBE_STATUS set FOUND=1, " +
        				 "UPDATE_TIMESTAMP = ? " +
        				 "where ELEMENT_ID = " + elementID + 
        				 " AND SCANNER_ID = ?" +
        				 " AND ELEMENT_TYPE = " + elementType;        
            
        if (traceLogger.isLogging())
        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sqlStmt);
        
        try {
            
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sqlStmt );
            ps.setTimestamp(1, time);
            ps.setString(2, scannerID);

            rc = ps.executeUpdate();

            if (traceLogger.isLogging())
            	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, rc+" record(s) updated.");
            
        } catch ( Exception e ) {
            ret = false;
            if (traceLogger.isLogging()) {
            	traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Could not set DETECTABLE=1 for Element ID " + elementID);
            }
        } finally {
        	
            try {
                if ( ps != null )
                    ps.close();
            } catch ( Exception ignore ) {
            }
            
            try {
                if ( con != null )
                    con.close();
            } catch ( Exception ignore ) {
            }
        }

        // The exit trace and return sit after the finally block, so unlike updateEntry an
        // unexpected throwable from the close calls would not be hidden.
        if (traceLogger.isLogging())
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);

        return ret;
    }

    /**
     * Inserts one new fabric, switch or fabric-to-switch row, using the same null-WWN rule as
     * updateEntry, and returns the new id, or -1 if the id could not be obtained; a later failure
     * still returns the obtained id even though no row was inserted.
     */
    private int addEntry(String ipAddress, String fabricWWN, String switchWWN) {
        final String methodName = "addEntry";
        
        if( traceLogger.isLogging() ) {
            String[] params = {ipAddress, fabricWWN, switchWWN};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        int id = -1;
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
        
        try {
            String logicalName = "";
            String releaseCode = "";
            // These are int here but the matching update stores them in shorts; the same
            // getVendorId and getModelId results feed both.
            int vendorId=0;
            int modelId=0;
            
            if ((fabricWWN == null) && (ieAttributeList != null) && (ieAttributeList.isEmpty() == false)) {        
                ArrayList attributes = (ArrayList)ieAttributeList.get(switchWWN);

                logicalName = (String)attributes.get(0);
                vendorId = getVendorId((String)attributes.get(1));
                modelId = getModelId((String)attributes.get(2));                    
                releaseCode = (String)attributes.get(3);
            }
            
            String snmpMgmtAddr = "";
            String urlMgmtAddr = "";
            String telnetMgmtAddr = "";
            
            if ((fabricWWN == null) && (ieManagementAddressList != null) && (ieManagementAddressList.isEmpty() == false)) {
            	ArrayList ieManagementAddresses = (ArrayList) ieManagementAddressList.get(switchWWN);            	
            	
            	snmpMgmtAddr = (String)ieManagementAddresses.get(0);            		
            	urlMgmtAddr = (String)ieManagementAddresses.get(1);
            	telnetMgmtAddr = (String)ieManagementAddresses.get(2);            		
            }
            
                            
            // The id is taken before the insert and written into the SQL text as the primary key
            // of whichever table is chosen.
            id = SQLUtil.getIdentifier( 1, 1, con.getConnection() );
            
            String fabricSQL = " INSERT INTO T_RES_FABRIC (" +
                        "FABRIC_ID, " +
                        "FABRIC_WWN, " +
                        "DETECTABLE, " +
                        "UPDATE_TIMESTAMP" +
                        ") " +
                        " VALUES (" +
                        id + ", " +
                        "?, " +
                        1 + ", " + // setting DETECTABLE=1
                        "?)";
                                              
            
            String switchSQL   =  " INSERT INTO T_RES_SWITCH  ( " +
            		"SWITCH_ID, " +
                    "SWITCH_WWN, " +                    
                    "DETECTABLE, " +
                    "UPDATE_TIMESTAMP, " +
                    "MGMT_SNMP_ADDR, " +
                    "MGMT_URL_ADDR, " +
                    "MGMT_TEL_ADDR, " +                    
                    " LOGICAL_NAME, " +
                    "VERSION, " +
                    "VENDOR_ID, " +
                    "MODEL_ID" + 
                    " ) " +
                    " VALUES (" +
                    id + ", " +
                    "?, " +
                    1 + ", " + // setting DETECTABLE=1
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +                    
                    "?, " +
                    "?, " +
                    vendorId + ", " +
                    modelId + 
                    ") ";
                    
            String fabric2SwitchSQL = " INSERT INTO T_RES_FABRIC2SWITCH (" +
                                      "FABRIC2SWITCH_ID, " +
                                      "FABRIC_WWN, " +
                                      "SWITCH_WWN, " +
                                      "DETECTABLE, " +
                                      "UPDATE_TIMESTAMP" + 
                                      ") " +                                      
                                      " VALUES (" +
                                      id + ", " +
                                      "?, " +
                                      "?, " +
                                      1 + ", " + //setting DETECTABLE=1
                                      "?)";
                
            int type = 0;
            String deviceType = null;
            String sql;
            if (switchWWN == null) {
                sql = fabricSQL;
                type = 10;
                deviceType =  "T_RES_FABRIC";
            } else if (fabricWWN == null) {
                sql = switchSQL;
                type = 28;
                deviceType =  "T_RES_SWITCH";
            } else {
                sql = fabric2SwitchSQL;
                type = 11;
                deviceType =  "T_RES_FABRIC2SWITCH";
            }
            
            if( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);
            
            int rc = 0;
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sql );
            if (switchWWN == null) {
                ps.setString(1, fabricWWN);
                ps.setTimestamp(2, time);
            } else if (fabricWWN == null) {
                ps.setString(1, switchWWN);
                ps.setTimestamp(2, time);
                ps.setString(3, snmpMgmtAddr);
                ps.setString(4, urlMgmtAddr);
                ps.setString(5, telnetMgmtAddr);
                ps.setString(6, logicalName);
                ps.setString(7, releaseCode);
            } else {
                ps.setString(1, fabricWWN);
                ps.setString(2, switchWWN);
                ps.setTimestamp(3, time);
            }
            
            rc = ps.executeUpdate();

            if( traceLogger.isLogging() )
                traceLogger.text( IRecordType.TYPE_INFO, className, methodName, rc+" record(s) added for SRA "+ipAddress );
            
        } catch ( Exception e ) {
            if( traceLogger.isLogging() )
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
        } finally {
            try {
                if( ps != null )
                    ps.close();
            } catch ( Exception ignore ) {
            }
            
            try {
                if( con != null )
                    con.close();
            } catch ( Exception ignore ) {
            }
        }
        
        if( traceLogger.isLogging() )
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);           
        
        return id;
    }

    /**
     * Inserts a FOUND=1 probe status row for the element, type and scanner with the current
     * timestamp; returns false when any step throws.
     */
    private static boolean addElementProbeStatusEntry( int elementID, String scannerID, int elementType) {
        final String methodName = "addElementProbeStatusEntry";
        
        if( traceLogger.isLogging() ){        	
        	String[] params = {(new Integer(elementID)).toString(),scannerID,(new Integer(elementType)).toString()};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        boolean ret = true;
        
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
                
        // Element id and type are joined into the text; scanner id binds to position 1 and the
        // timestamp to position 2.
        String sql = "INSERT INTO T_RES_ELEMENT_PROBE_STATUS (" +
                "ELEMENT_ID, " +
                "ELEMENT_TYPE, " +
                "SCANNER_ID, " +
                "FOUND, " +
                "UPDATE_TIMESTAMP" +
                ") " +
                " VALUES (" +
                elementID + ", " +
                elementType + ", " +
                "?, " +
                1 + ", " + // setting FOUND=1
                "?)";	        
        
        if( traceLogger.isLogging() )
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);

        try {
        	
        	int rc = 0;
            
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sql );
            ps.setString(1, scannerID);
            ps.setTimestamp(2, time);

            rc = ps.executeUpdate();

            if (traceLogger.isLogging())
            	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, rc+" record(s) added for " + elementID);

        }
        catch ( Exception e ) {
            ret = false;
            if (traceLogger.isLogging()) {
            	traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not set add record for Element ID " + elementID);
            }
        } finally {
            try {
            	// Both closes share one try, so if ps is null or its close throws, the connection
            	// is not closed.
            	ps.close();
            	con.close();
            } catch ( Exception ignore ) {
            }
        }
        
        if( traceLogger.isLogging() )
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);
        
        return ret;
    }
    
}
