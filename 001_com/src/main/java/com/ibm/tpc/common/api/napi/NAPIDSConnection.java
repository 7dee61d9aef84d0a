package com.ibm.tpc.common.api.napi;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Opens ESSNI connections to DS8K management consoles.
 */
public class NAPIDSConnection
{
    // timeout for socket connection from NAPI (default 60 sec)
    private static final int  confTimeout = DiskManagerConfigSvc
                                                .getIntConfigValue(
                                                                   "NAPI.Timeout.TestConnection",
                                                                   60000);
    
public NAPIDSConnection()
{
    // do nothing    
}
/** 
 * Creates a new instance of NAPI to be used for accessng DS8K service.
 * @param ip      IP address of the DS8K to connect to
 * @param user    user ID to connect to DS8K
 * @param pswd    password for the user ID
 * @param secondIP  Optional second IP address to connect multipe HMCs connected to a single PU
 * @param timeout socket connection timeout, -1 for the configured default
 * @return NIServices, or null if the connection could not be established
 * @throws UnknownHostException */
public static synchronized NIServices retrieveDS8KService(String ip, String user, String pswd,
                                                       String secondIP, int timeout) throws UnknownHostException,
                                                                                     NIUnavailableServerException,
                                                                                     NIAuthenticationFailureException
{
    NIServices services = null;
    // Any value other than 0 means not connected. It starts non-zero so that an exception thrown
    // before connect() still leads to cleanup.
    int connect = 3;
    
    // -1 is the only value that selects the configured default; other values, including 0, are
    // passed through as given.
    if (timeout == -1) 
    {
       timeout = confTimeout;
    }
    try {
        // When a second IP is given, both consoles are passed to one NIServicesInfo.
        if (secondIP != null) {
            InetAddress hmcAddress1 = InetAddress.getByName(ip);
            InetAddress hmcAddress2 = InetAddress.getByName(secondIP);
            NIServicesInfo serviceInfo = new NIServicesInfo(hmcAddress1,
                    hmcAddress2);
            NIAuthenticationInfo authInfo = new NIAuthenticationInfo(user,
                    pswd);
            services = new NIServices(serviceInfo, authInfo);
            services.setSocketConnectionTimeout(timeout);
            connect = services.connect();
        }
        else {
            InetAddress hmcAddress = InetAddress.getByName(ip);
            NIServicesInfo serviceInfo = new NIServicesInfo(hmcAddress);
            NIAuthenticationInfo authInfo = new NIAuthenticationInfo(user,
                    pswd);
            services = new NIServices(serviceInfo, authInfo);
            services.setSocketConnectionTimeout(timeout);
            connect = services.connect();
        }        
    } finally {
        // 0 means connected
        if (connect != 0 && services != null) {
            // Reached on a non-zero connect result or on an exception after construction. Either
            // way no half-open session is returned.
            services.disconnect();
            services = null;
        }
    }
    
    // Returns null when connect() reports failure without throwing.
    return services;
    
 }



    /** 
     * Creates a new instance of NAPI to be used for accessng DS8K service.
     * @param ip      IP address of the DS8K to connect to
     * @param user    user ID to connect to DS8K
     * @param pswd    password for the user ID
     * @param secondIP  Optional second IP address to connect multipe HMCs connected to a single PU
     * @param timeout socket connection timeout, -1 for the configured default
     * @return NIServices
     * @throws NAPIConnectionException
     */
    public static NIServices getDS8KService(String ip, String user, String pswd, String secondIP, int timeout)
        throws NAPIConnectionException
    {
        // Wraps retrieveDS8KService and turns every outcome except success into a
        // NAPIConnectionException carrying a numeric rc.
        LogTraceHelper mLTH = LogTraceHelper.entry("NAPIDSConnection", "getDS8KService",
                null /*Logger*/);
        Exception cause = null;
        NIServices services = null;
        // 4 is kept when retrieveDS8KService returns null without an exception; errorMsg and cause
        // are then null.
        short rc = 4;
        String errorMsg = null;
        
        try {
            services = retrieveDS8KService(ip, user, pswd, secondIP, timeout);
            // 1 is the only success code; all other paths throw in the finally block.
            if (services != null)
                rc = 1;
        }
        
        catch (UnknownHostException e) {
            mLTH.traceError("Invalid IP address. " + ip + "/" + secondIP, e);
            rc = 6;
            errorMsg = "Invalid IP address. IP = " + ip + "/" + secondIP + "";
            cause = e;
        }
        
        catch (com.ibm.storage.ess.ni.exception.NIUnavailableServerException e)
        {
            mLTH.traceError("ESSNI Server not available. " + ip + "/" + secondIP, e);
            rc = 10;
            errorMsg = "ESSNI Server not available " + ip + "/" + secondIP + "";
            cause = e;
        }
        catch (com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException e) {
            mLTH.traceError("Invalid authentication to HMC. " + ip + "/"+ secondIP + " " + user , e);
            rc = 5;
            errorMsg = "ESSNI Server authentication failed. IP = " + ip + "/" + secondIP + "" + " user = " + user;
            cause = e;
        }
        catch (Exception e) {
            mLTH.traceError("Unknown error occurred. " + ip + "/" + secondIP + " " + user, e);
            rc = 9;
            errorMsg = "Unknown error occurred. IP = " + ip + "/" + secondIP + " user = " + user + " msg = " + e.getLocalizedMessage();
            cause = e;
        }
        finally {
            mLTH.exit(null);
                        
            // 1 means success
            if (rc != 1) {
               if (services != null) {
                   services.disconnect();
               }
               
               // Throwing from finally also replaces any Error or RuntimeException that escaped
               // the catch blocks.
               throw new NAPIConnectionException(errorMsg, rc, cause);
            }            
        }
        return services;
    }
}
