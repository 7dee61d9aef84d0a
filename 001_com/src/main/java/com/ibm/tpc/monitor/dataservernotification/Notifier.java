/*
 * Delivers alerts to a Data Server whose host and port are either set directly or read from the
 * database, one socket request per alert. `getInstance` creates a single shared instance. Its
 * constructor looks up the host and port if they are still unset, detects the Device Server from
 * the `tpc.environment` property, and records whether the product is eTPC. `sendAlert` walks a
 * linked list of alerts and detaches each one before sending it. Depending on those flags, it
 * forwards the alert to the client alert service, to the Data Server through `sendRequest`, or to
 * both. `sendRequest` opens a fresh transceiver for each request. All state is static, so it is
 * shared by every caller.
 */
package com.ibm.tpc.monitor.dataservernotification;

import com.ibm.tpc.common.api.TPCVersion;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Server;
import com.ibm.tpc.monitor.clientalert.AlertManagerService;
import com.ibm.tpc.monitor.eventcorrelator.AlertDispatcherThread;
import SelriTro.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketRegistry;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Handles communication between the System Monitor and the Data Server.
 */
public class Notifier {
    /**
     * Stays null when the constructor throws `SQLException`; `getInstance` then returns null, and
     * the next call tries to construct the instance again.
     */
    private static Notifier notifierSingleton = null;
    
    /**
     * Null until the static setter or the database lookup sets it; while it stays null,
     * `getTransceiver` gives no connection and every request fails with status 4.
     */
    private static String dataServer = null;
    
    /**
     * Meaningful only once `dataServer` is set; the value -1 marks that no port has been known
     * yet.
     */
    private static int dataPort = -1;
    
    // eTPC does not use a Data Server instance.
    private static boolean dataServerAvailable = true;
    
    // Is the current class being executed in a Device Server?
    private static boolean executedInDeviceServer = false;
    
    // Logger for the message logger
    private final static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.SanEventCorrelatorFactoryMsgLogger");
    
    //Logger for the trace logger
    private final static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
    
    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized Notifier getInstance() {
        String methodName = "Notifier getInstance";
        if (notifierSingleton == null) {
            try {
                notifierSingleton = new Notifier();
            }
            catch (SQLException e) {
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, Notifier.class, methodName, e);
                if ( traceLogger.isLogging() ) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, Notifier.class, methodName, e);
                }
            }
        }
        
        return notifierSingleton;
    }
    
    protected Notifier() throws SQLException {
        String methodName = "Notifier";
        if ( traceLogger.isLogging() ) traceLogger.entry(IRecordType.TYPE_ENTRY, Notifier.class, methodName);
        
        // The lookup runs only if the host is still null, so a host given earlier through the
        // static setter is kept. A lookup failure is logged inside and does not stop construction.
        setDataServerAndPort();
        
        String envType = null;
        try {
            // The Device Server is detected only by an exact case-insensitive match with
            // "Device_Server"; a missing property leaves the flag false.
            envType = System.getProperty("tpc.environment");
        }
        catch (Exception e) {
            traceLogger.text(IRecordType.TYPE_INFO, this, methodName, "Unable to determine system environment");
        }
        if ( envType != null) {
            if (envType.equalsIgnoreCase("Device_Server"))
                executedInDeviceServer = true;
        }
        
        // In eTPC this is false. `sendAlert` then skips the Data Server only when the code also
        // runs in the Device Server.
        dataServerAvailable = !new TPCVersion().isETPC();
        if (!dataServerAvailable && traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, this, methodName, "Data Server is not available in eTPC.");
        
        if ( traceLogger.isLogging() ) traceLogger.exit(IRecordType.TYPE_EXIT, Notifier.class, methodName);
    }
    
    /**
     * Looks up the Data Server in the database if it is not yet known.
     */
    public boolean setDataServerAndPort() {
        String methodName = "setDataServerAndPort";
        
        // True only when a lookup ran and threw no `SQLException`. It is false when the host was
        // already known. It is also true when no matching row existed, in which case the host
        // stays null.
        boolean result = false;
        
        if (dataServer == null) {
            try {
                getDataServer();
                result = true;
            }
            catch (SQLException e) {
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
                if ( traceLogger.isLogging() ) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
                }
            }
        }
        
        return result;
    }
    
    /**
     * Sets the Data Server host and port directly, without accessing the DB.
     */
    public static void setDataServerAndPort(String pdataServer, int pdataPort) {
        // Overwrites both values without any check; calling this before the first `getInstance`
        // means the database is never queried.
        dataServer = pdataServer;
        dataPort = pdataPort;
    }
    
    /**
     * Borrows a pooled connection and returns it in `finally`, even when the lookup throws. Close
     * failures are only traced, while the lookup's `SQLException` propagates to the caller.
     */
    private void getDataServer() throws SQLException {
        String methodName = "getDataServer";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this, methodName);
        }
        
        DBConnection dbc = null;
        try {
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            dbc = (DBConnection) ds.getPooledConnection();
            getDataServer(dbc);
        }
        finally {
            if (dbc != null) {
                try {
                    dbc.close();
                }
                catch (SQLException e) {
                    if ( traceLogger.isLogging() ) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
                    }
                }
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this, methodName);
        }
    }
    
    private void getDataServer(DBConnection dbc) throws SQLException {
        String methodName = "updateDataServer";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this, methodName);
        }
        
        Server.ServerCursor sc = null;
        try {
            Hashtable htWhere = new Hashtable();
            // Filters rows on `SERVER_TYPE` equal to the string "0". Only the first row the cursor
            // yields is used, and when there is none both fields keep their prior values.
            htWhere.put(Server.getColumnInfo("SERVER_TYPE"), (new Integer(0)).toString());
            sc = Server.getCursor(dbc, htWhere, null);
            if (sc.next()) {
                Server svr = sc.getAttributes();
                dataServer = svr.getServerName();
                dataPort = svr.getPortNumber();
            }
        }
        catch (SQLException e) {
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
            if( traceLogger.isLogging() ) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
            }
            // Rethrown after logging, so `setDataServerAndPort` reports false and the host stays
            // unchanged.
            throw e;
        }
        finally {
            if (sc != null) {
                try {
                    sc.close();
                }
                catch (SQLException e) {
                    // Ignore any exception.
                }
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this, methodName);
        }
    }
    
    protected SocketTransceiver getTransceiver() {
        String methodName = "getTransceiver";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this, methodName);
        }
        
        SocketTransceiver trans = null;
        Socket sock = null;
        
        // A new socket is opened on every call, and the caller owns the returned transceiver and
        // must close it.
        if (dataServer != null) {
            try {
                sock = SocketRegistry.connect(dataServer, dataPort);
                if (sock != null) {
                    trans = new SocketTransceiver(sock, dataServer);
                }
            }
            catch (IOException e) {
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
                if( traceLogger.isLogging() ) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e);
                }
            }

            // Reached with an open socket only when building the transceiver threw; the socket is
            // closed so it does not leak.
            if (trans == null && sock != null) {
                try {
                    sock.close();
                }
                catch (IOException e) {
                    // Ignore exception.
                }
            }
        }
        else {
            if( traceLogger.isLogging() ) {
                traceLogger.text(IRecordType.TYPE_WARNING, this, methodName, "NO DATA SERVER");
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this, methodName, trans);
        }
        
        return trans;
    }
    
    public boolean sendRequest(Request req) {
        String methodName = "sendRequest";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this, methodName);
        }
        
        SocketTransceiver trans = getTransceiver();
        // Status 0 means success. Status 12 means an exception or an empty response, and status 4
        // means no connection could be made.
        short status = 4;
        String errorMsg;
        if (trans != null) {
            try {
                Response response = trans.transmitRequest(req, null);
                if (response == null) {
                    status = 12;
                    errorMsg = "Unknown error encountered" + " - no response received";
                }
                else {
                    status = response.status;
                    errorMsg = response.errorMessage;
                }
            }
            catch (Exception e) {
                status = 12;
                errorMsg = "Unable to connect to the Data server.  " +
                            "Please ensure that the server is up and running.";
            }
            finally {
                // Closed in `finally`, so each request uses and releases its own connection,
                // whether it succeeds or fails.
                trans.close();
            }
        }
        else {
            status = 4;
            errorMsg = "NO CONNECTION TO DATA SERVER";
        }
        
        // Any status other than 0 gives false. Only positive statuses are logged as warnings, so a
        // negative status from the response fails silently.
        boolean ret = status == 0;
        if ( traceLogger.isLogging() ) {
            if( status > 0 ) {
                traceLogger.text(IRecordType.TYPE_WARN, this, methodName, errorMsg);
            }
            traceLogger.exit(IRecordType.TYPE_EXIT, this, methodName, ret);
        }
        return ret;
    }
    
    /**
     * Builds a request to send an alert to the Data Server 
     * Assumes that the the first alert will have a non-null form of the linked 
     * list of alerts. Loops through the list and sends each one to the server
     * individually.  Set the 'nextElement' to null before the Alert is sent to 
     * the Data Server.
     * 
     * @param alert the first alert of the list
     */
    public boolean sendAlert(Alert alert) {
        String methodName = "sendAlert";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this, methodName);
        }
        
        boolean overallSuccess = true;
        
        // A null alert skips both branches and returns true.
        Alert toSend = alert;
        Alert nextAlert = null;
        
        /*
         * Buffer-type alerts go to the alert dispatcher; all others are
         * sent to the Data Server one by one.
         */
        if (toSend != null && toSend.isBufferType()) {
            // Only the head alert's type is checked, and the head is handed over whole without
            // walking the chain; the method then returns true whatever the dispatcher does.
            AlertDispatcherThread.addAlert(toSend);
        }
        else {
            while (true) {
                if (toSend == null) {
                    break;
                }
                
                // The successor is saved, then unlinked, so the request carries one alert instead
                // of the rest of the chain.
                nextAlert = (Alert)toSend.nextElement;
                toSend.nextElement = null;
                
                Request req = new Request();
                // The type code also indexes `RequestCode.serviceNames` to pick the service name,
                // so both values must stay consistent.
                req.typeCode = 1;
                req.serviceName = RequestCode.serviceNames[req.typeCode];
                req.subType = 34;
                req.requestData = toSend;
                
                // When running in the Device Server, also send the alerts to the Client Alert Service.
                if (executedInDeviceServer)
                    AlertManagerService.getInstance().sendAlertToClient(toSend);
                
                // Skipped only for a Device Server in eTPC. For example, with the Device Server
                // flag true and `dataServerAvailable` false, an alert reaches only the client
                // service, and `overallSuccess` stays true.
                if (dataServerAvailable || !executedInDeviceServer) {
                    boolean success = sendRequest(req);
                    // The non-short-circuit `&` keeps sending later alerts after a failure. For
                    // example, with three alerts where the second fails, all three are sent and
                    // false is returned.
                    overallSuccess = overallSuccess & success;
                    
                    if (success && traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO, this, methodName, 
                                         "Alert sent for Alert ID" +
                                         toSend.getAlertDefinition().aldAlertID);
                    else if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO, this, methodName, 
                                         "Failed to send alert for Alert ID " +
                                         toSend.getAlertDefinition().aldAlertID);
                }
                
                // The loop ends when the saved successor is null; every alert in the chain has
                // then been unlinked.
                toSend = nextAlert;
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this, methodName, overallSuccess);
        }
        return overallSuccess;
    }
    
}
