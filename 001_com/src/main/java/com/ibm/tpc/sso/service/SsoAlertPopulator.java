/*
 * Builds chains of single sign-on alerts, each pairing a trap payload (enterprise, trap type and
 * variable bindings) with a TEC event class, its attributes and a message ID with parameters.
 * Field initialization looks up the device and data server rows in the database for each new
 * instance. Each public builder then gets the alert definitions registered for a condition from
 * newAlertDefinitions. It creates one FabricAlert per definition, stamped with the shared
 * computerId, and links them through TPCEventDBAccessor.addAlertToChain.
 */
package com.ibm.tpc.sso.service;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Server;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.sanmgmt.MIBConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Methods for populating "basic" attributes of SSO alerts, attributes that are common to all SSO alerts: - Product ID -
 * Data Server Computer ID I also populate other "specific" attributes (those associated with a particular type of SSO
 * alert) so as to keeps all trap-related functionality in one source code file.
 */
public class SsoAlertPopulator
{
    static final String className = SsoAlertPopulator.class.getName();
    /**
     * Field initializers run in textual order before the constructor body, so both server lookups
     * finish before computerId reads deviceServer; placing computerId above this line would make
     * it read a null field.
     */
    private final Server deviceServer = getServer(1);
    /**
     * Looked up with server type 0, while the device server uses type 1; only its computer ID is
     * read, as the constructor's fallback.
     */
    private final Server dataServer = getServer(0);
    /**
     * Starts as the device server's computer ID, may be replaced by the constructor, and is
     * stamped on every alert as its computer ID and additional info.
     */
    private int computerId = deviceServer.getComputerId();

    public SsoAlertPopulator()
    {
        // If the Device Server is not on the same machine as the Data Server
        // the Computer ID will be 0.
        // It makes no sense to include any info on the Device Server in the Alert
        // on this case.
        if (computerId == 0)
        {
            // If the data server row also yields 0, computerId stays 0.
            computerId = dataServer.getComputerId();
        }
    }

    /**
     * Populates generic attributes of an alert that was sent because the user switched between two authentication methods (one
     * of which was unsupported).
     */
    public Alert ssoNotSupported(String newRegistry,String currentRegistry)
    {  
        Alert result = null; // Chain of Alerts (one for each AlertDefinition)
        Alert alert = null;

        // Uses the same condition 202 as authenticationChanged; the two methods differ only in the
        // message key passed to getMessage, so their alerts share trap type, TEC class and
        // bindings.
        AlertDefinition[] alertDef = newAlertDefinitions(202);
        // One alert per registered definition; when no alert IDs are registered for the condition
        // the loop never runs and null is returned.
        for (int i = 0; i < alertDef.length; i++)
        {
            int resourceId = -1;
            short resourceType = 201;
            // Registry names are converted to display names once, so the message, the trap
            // bindings and the TEC attributes all carry the same text.
            String currentMethod = SsoAlertMessages.getUserRegistry(currentRegistry);
            String newMethod = SsoAlertMessages.getUserRegistry(newRegistry);
            
            String msgId = "ALR4343M";
            String msg = SsoAlertMessages.getMessage("ALR4345T", new Object[] {currentMethod,newMethod});
            // The formatted sentence becomes the first message parameter, followed by the device
            // server host name.
            Object[] msgParams = { msg, deviceServer.getServerName() };

            int[] enterprise = MIBConstants.BTASingleSignonEvent; 
            int trapType = 102;
            // The trap bindings and the TEC attributes hold the same three values, keyed by MIB
            // constants for the trap and by plain attribute names for the TEC event.
            Hashtable varBinds = new Hashtable();
            varBinds.put(MIBConstants.BTASsoNewAuthMethod, newMethod);
            varBinds.put(MIBConstants.BTASsoCurrentAuthMethod, currentMethod);
            varBinds.put(MIBConstants.BTASsoDeviceServerHost, deviceServer.getServerName());

            String tecClass = "SsoAuthChangeEvent";
            Hashtable tecAttributes = new Hashtable();
            tecAttributes.put("newAuthMethod", newMethod);
            tecAttributes.put("currentAuthMethod", currentMethod);
            tecAttributes.put("deviceServerHost", deviceServer.getServerName());
                       
            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef[i], enterprise, trapType, 
                                    varBinds, tecClass, tecAttributes, msgId, msgParams);
            // computerId goes in as decimal text, for example 17 becomes "17".
            alert.setAdditionalInfo(String.valueOf(computerId), 0);
            // result is reassigned to whatever addAlertToChain returns, starting from null on the
            // first pass.
            result = TPCEventDBAccessor.addAlertToChain(result, alert);
        }
        return result;
    }

    /** Populates generic attributes of an alert that was sent because the user switched between two authentication methods. */
    public Alert authenticationChanged(String newRegistry,String currentRegistry)
    {
        Alert result = null; // Chain of Alerts (one for each AlertDefinition)
        Alert alert = null;

        AlertDefinition[] alertDef = newAlertDefinitions(202);
        for (int i = 0; i < alertDef.length; i++)
        {
            int resourceId = -1;
            short resourceType = 201;
            
            String currentMethod = SsoAlertMessages.getUserRegistry(currentRegistry);
            String newMethod = SsoAlertMessages.getUserRegistry(newRegistry);
            
            String msgId = "ALR4343M";
            // Only this message key sets the alert apart from ssoNotSupported.
            String msg = SsoAlertMessages.getMessage("ALR4344T", new Object[] {currentMethod, newMethod});
            Object[] msgParams = { msg, deviceServer.getServerName() };

            int[] enterprise = MIBConstants.BTASingleSignonEvent;  
            int trapType = 102;

            Hashtable varBinds = new Hashtable();
            varBinds.put(MIBConstants.BTASsoNewAuthMethod, newMethod);
            varBinds.put(MIBConstants.BTASsoCurrentAuthMethod, currentMethod);
            varBinds.put(MIBConstants.BTASsoDeviceServerHost, deviceServer.getServerName());

            String tecClass = "SsoAuthChangeEvent";
            Hashtable tecAttributes = new Hashtable();
            tecAttributes.put("newAuthMethod", newMethod);
            tecAttributes.put("currentAuthMethod", currentMethod);
            tecAttributes.put("deviceServerHost", deviceServer.getServerName());

                               
            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef[i], enterprise, trapType, 
                                    varBinds, tecClass, tecAttributes, msgId, msgParams);
            alert.setAdditionalInfo(String.valueOf(computerId), 0);
            result = TPCEventDBAccessor.addAlertToChain(result, alert);
        }  
        return result;
    }

    /** Populates generic attributes of alert that was sent because an unsupported authentication method was used. */
    public Alert unsupportedAuthentication( String newRegistry,String currentRegistry )
    {
        Alert result = null; // Chain of Alerts (one for each AlertDefinition)
        Alert alert = null;

        // Condition 201 rather than 202, with trap type 104 and its own TEC class.
        AlertDefinition[] alertDef = newAlertDefinitions(201);
        for (int i = 0; i < alertDef.length; i++)
        {
            int resourceId = -1;
            short resourceType = 201;
            String msgId = "ALR4342M";
            String newMethod = SsoAlertMessages.getUserRegistry(newRegistry);
            // The message parameters hold only the new method's display name, with no formatted
            // sentence or host name.
            Object[] msgParams = { newMethod };

            int[] enterprise = MIBConstants.BTASingleSignonEvent;  
            int trapType = 104;

            Hashtable varBinds = new Hashtable();
            varBinds.put(MIBConstants.BTASsoNewAuthMethod, newMethod);

            String tecClass = "SsoUnsupportedAuthEvent";
            Hashtable tecAttributes = new Hashtable();
            tecAttributes.put("newAuthMethod", newMethod);

                               
            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef[i], enterprise, trapType, 
                                    varBinds, tecClass, tecAttributes, msgId, msgParams);
            alert.setAdditionalInfo(String.valueOf(computerId), 0);
            result = TPCEventDBAccessor.addAlertToChain(result, alert);
        }
        return result;    
    }

    /**
     * Builds an AlertDefinition for each alert ID registered for the given condition.
     */
    private static AlertDefinition[] newAlertDefinitions(int alertCondition)
    {
        // The result array has exactly as many entries as IDs returned, so an empty ID list yields
        // an empty array.
        ArrayList alertIdList = TPCEventDBAccessor.getAlertIDsByCondition(alertCondition);
        int[] alertIdArray = TPCEventDBAccessor.getIDsFromArrayList(alertIdList);

        AlertDefinition[] result = new AlertDefinition[alertIdArray.length];
        for (int i = 0; i < alertIdArray.length; i++)
        {
            AlertDefinition alertDef = new AlertDefinition();
            alertDef.aldAlertID = alertIdArray[i];
            // Every definition gets the same fixed type and product ID; only the alert ID varies.
            alertDef.aldType = 42;
            // The cast keeps conditions within short range unchanged, as 201 and 202 are.
            alertDef.aldCondition = (short) alertCondition;
            alertDef.aldProductID = 0;
            result[i] = alertDef;
        }
        return result;
    }

    /**
     * Builds alerts under condition 202 like authenticationChanged, but its message takes no
     * arguments and the trap and TEC payloads carry only the device server host name.
     */
    public Alert ltpaTokenExpirationChanged()
    {
        Alert result = null; // Chain of Alerts (one for each AlertDefinition)
        Alert alert = null;

        AlertDefinition[] alertDef = newAlertDefinitions(202);
        for (int i = 0; i < alertDef.length; i++)
        {
            int resourceId = -1;
            short resourceType = 201;
                         
            String msgId = "ALR4343M";
            String msg = SsoAlertMessages.getMessage("ALR4346T");
            Object[] msgParams = { msg, deviceServer.getServerName() };

            int[] enterprise = MIBConstants.BTASingleSignonEvent; 
            int trapType = 102;
            Hashtable varBinds = new Hashtable();
            varBinds.put(MIBConstants.BTASsoDeviceServerHost, deviceServer.getServerName());

            String tecClass = "SsoAuthChangeEvent";
            Hashtable tecAttributes = new Hashtable();
            tecAttributes.put("deviceServerHost", deviceServer.getServerName());

                               
            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef[i], enterprise, trapType, 
                                    varBinds, tecClass, tecAttributes, msgId, msgParams);
            alert.setAdditionalInfo(String.valueOf(computerId), 0);
            result = TPCEventDBAccessor.addAlertToChain(result, alert);
        }
        
        return result;
    }
    
    /**
     * Returns the first Server row whose SERVER_TYPE equals type; if an SQLException is thrown
     * before a row is read, the freshly constructed empty Server is returned instead, and the
     * connection goes to IOUtil.safeClose either way.
     */
    private static Server getServer(int type)
    {
        Server server = new Server();

        DBConnection connection = null;
        try
        {
            connection = IOUtil.getConnection();

            Hashtable htWhereClause = new Hashtable();
            htWhereClause.put(Server.getColumnInfo("SERVER_TYPE"), new Integer(type));

            Server.ServerCursor serverCursor = Server.getCursor(connection, htWhereClause, null);
            serverCursor.next();
            server = serverCursor.getObject();
            serverCursor.close();
        }
        catch (SQLException sqle)
        {
            // The exception is traced and not rethrown, so constructing the populator still
            // completes.
            SingleSignOnServiceLogger.trace(className, "getDeviceServer", sqle);
        }
        finally
        {
            IOUtil.safeClose(connection);
        }
        return server;
    }
}
