/*
 * Checks the host and port details a user types for an existing Data Server and Device Server
 * before the wizard leaves this panel. initializeUiForAccessingExistingTIP must run first, because
 * it caches the four text-field controls that queryExitForAccessingExistingTIP later reads. The
 * exit check trims the four values and rejects any empty one. It then parses each port and asks
 * TPCUtility whether that server answers, checking the Data Server before the Device Server. Each
 * failure shows a localized error through SwingMessage and blocks leaving the panel by setting
 * RETURN_VAL to "false" and the context's return value to false.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.database.ISDatabaseException;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

import java.net.SocketException;

public class PaneldlgTipExistingAccessData
{
    /**
     * Filled by initializeUiForAccessingExistingTIP and null until then, so the exit check depends
     * on that method having run first.
     */
    private ISTextField existingDataServerNameControl;
    private ISTextField existingDataServerPortControl;
                
    private ISTextField existingDeviceServerNameControl;
    private ISTextField existingDeviceServerPortControl;
    
    // attributes
    private String dataServerName;
    /**
     * These four hold the trimmed text from the last exit attempt and are overwritten on every
     * attempt, including failed ones.
     */
    private String dataServerPort;
    private String deviceServerName;
    private String deviceServerPort;
    
    /**
     * One helper instance serves both the Data Server check and the Device Server check.
     */
    private TPCUtility tpcUtility = new TPCUtility();
    
    /*
     * Status returned by TPCUtility.isDataServerUp; -1 means the Data Server is not up.
     */
    private int dataServerStatus;
    /**
     * Holds the Device Server check result; false blocks the exit just as a Data Server status of
     * -1 does.
     */
    private boolean deviceServerIsUp;
    
    
     /**
      * Name: initializeUiForAccessingExistingTIP
      * Description:
      * This method looks up the UI controls of the
      * PanelTipAccessDataExisting dialog.  The UI controls are:
      * 1) existingDataServerNameControl
      * 2) existingDataServerPortControl
      * 3) existingDeviceServerNameControl
      * 4) existingDeviceServerPortControl
      */
    public void initializeUiForAccessingExistingTIP(ISDialogContext context)
    {
         context.getServices().logEvent(this, "dbg", "Inside PanelTipAccessDataExisting::initializeUiForAccessingExistingTIP()...");
        
        // retrieve the controls for all 4 text fields
        existingDataServerNameControl = context.getISPanel().getTextField("existingDataServerName");
        existingDataServerPortControl = context.getISPanel().getTextField("existingDataServerPort");
        
        
        existingDeviceServerNameControl = context.getISPanel().getTextField("existingDeviceServerName");
        existingDeviceServerPortControl = context.getISPanel().getTextField("existingDeviceServerPort");
        
    }
                
   
    /**
     * Name: queryExitForAccessingExistingTIP
     * Description:
     * This method checks that data server name, port and device server name, port are valid
     * before the PanelTipAccessDataExisting dialog is left.
     */
    public void queryExitForAccessingExistingTIP(ISDialogQueryContext context)
    {
        String messageTitle = null;
        String messageBody = null;

        String theServer = null;

        // check that no field is empty
        dataServerName = existingDataServerNameControl.getText().trim();
        dataServerPort = existingDataServerPortControl.getText().trim();
        
        deviceServerName = existingDeviceServerNameControl.getText().trim();
        deviceServerPort = existingDeviceServerPortControl.getText().trim();
                     
        // The values are trimmed first, so a field holding only spaces counts as empty: "   "
        // becomes "" with length 0.
        if (dataServerName.length() < 1 || dataServerPort.length() < 1 || 
            deviceServerName.length() < 1 || deviceServerPort.length() < 1) {
 
         messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AllFieldsAreRequired");
         messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "FillAllFields");
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
            
            // Has the same effect as doNotExit: RETURN_VAL is written to the install database, and
            // then the context's return value is set to false.
            try {
                // tell the main loop that it CANNOT progress to the next panel
                context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                context.setReturnValue(false);
            } catch (ISDatabaseException ise) {
                context.getServices().logEvent(null, "err", ise);
            } catch (ServiceException se) {
                context.getServices().logEvent(null, "err", se);
            }
            // Returns early so that no server check runs on incomplete input.
            return;
        }
        
        // These start at zero only so that they are always assigned; parseInt overwrites each one
        // before it is used.
        int dataPortNumber = 0;
        int devicePortNumber = 0;
        
        // 1) check if data server name and port are valid; Data Server has to be up
         theServer = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataSrv");
        try {
             // Text such as "95x" throws NumberFormatException and is reported with the server's
             // localized name. Numeric text is not range-checked here, so "0" or "70000" still
             // reaches isDataServerUp.
             dataPortNumber = Integer.parseInt(dataServerPort);
             // A SocketException from this call is reported with the host, the port text as typed
             // and the exception's localized message.
             dataServerStatus = tpcUtility.isDataServerUp(dataServerName, dataPortNumber);
        }

         catch (NumberFormatException e) {
            messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NumberField");
            messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidPortFormatError",
                                                           new String[] { theServer });
                        
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody );
            
            doNotExit(context);
            return;
         }catch (SocketException se) {
             messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CanNotConnectToServer");
            messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SocketExceptionConnectingToDataServer",
                                                            new String[] { dataServerName, dataServerPort, se.getLocalizedMessage() });
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
            doNotExit(context);
            return;
         }
        
        // Only -1 counts as down; any other status lets the Device Server check go ahead.
        if (dataServerStatus == -1) {
            messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ServerIsNotUp");
            // For this error the title is the ServerIsNotUp text and the body is only the
            // localized server name.
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, theServer);
            doNotExit(context);
            return;
        }
      
        // 2) check if device server name and port are valid; Device Server has to be up
        theServer = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevSrv");
        try {
             devicePortNumber = Integer.parseInt(deviceServerPort);
             // Unlike the Data Server check, this one returns a boolean, not a status code.
             deviceServerIsUp = tpcUtility.isDeviceServerUp(deviceServerName, devicePortNumber);
        }

         catch (NumberFormatException e) {
            messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NumberField");
            messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidPortFormatError",
                                                           new String[] { theServer });
                        
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody );
            
            doNotExit(context);
            return;
         }catch (SocketException se) {
             messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CanNotConnectToServer");
            messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SocketExceptionConnectingToDeviceServer",
                                                            new String[] { deviceServerName, deviceServerPort, se.getLocalizedMessage() });
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
            doNotExit(context);
            return;
         }
        
        if (!deviceServerIsUp) {
            messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ServerIsNotUp");
            SwingMessage.showErrorMsg(context.getWizard(), messageTitle, theServer);
             doNotExit(context);
            // When both checks pass, the method ends without calling doNotExit, and RETURN_VAL and
            // the return value are left as they were.
            return;
        }

    }
    
    
    
    /*
     * Tell the main loop that it CANNOT progress to the next panel.
     */
    private void doNotExit(ISDialogQueryContext context)
    {
        // If setVariableValue throws, setReturnValue is skipped, and the exception is only logged,
        // not shown to the user.
        try {
                context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                context.setReturnValue(false);
            } catch (ISDatabaseException ise) {
                context.getServices().logEvent(null, "err", ise);
            } catch (ServiceException se) {
                context.getServices().logEvent(null, "err", se);
            }
    }
}
