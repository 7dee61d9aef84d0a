/*
 * Validates host and port entries for an existing data server and device server before the wizard
 * may leave the panel. Initialization caches the four text fields in static fields, so it must run
 * before the exit query reads them. The exit query requires all four fields to be non-empty,
 * parses each port and probes the data server and then the device server through one shared
 * TPCUtility. On the first failure it shows a localized error and vetoes the exit by setting
 * RETURN_VAL and the context return value to false. The trimmed entries and probe results stay in
 * static fields.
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

public class PaneldlgAccessDataForExistingTIP {
  private static ISTextField existingDataServerNameControl;
  private static ISTextField existingDataServerPortControl;
  private static ISTextField existingDeviceServerNameControl;
  private static ISTextField existingDeviceServerPortControl;
  private static String dataServerName;
  private static String dataServerPort;
  private static String deviceServerName;
  private static String deviceServerPort;
  /**
   * Result of the data server probe; only -1 is treated as a failure.
   */
  private static int dataServerStatus;
  private static boolean deviceServerIsUp;
  /**
   * One TPCUtility instance, created when the class loads and shared by every instance of this
   * panel class.
   */
  private static TPCUtility tpcUtility = new TPCUtility();
	
  /**
   * Looks the controls up by their panel names; the exit query dereferences them, so it relies on
   * this having run first.
   */
  public void initializeUiDlgAccessDataForExistingTIP(ISDialogContext context) {		
    context.getServices().logEvent(this, "dbg", "Inside PaneldlgAccessDataForExistingTIP::initializeUiForAccessingExistingTIP()...");
    existingDataServerNameControl = context.getISPanel().getTextField("existingDataServerName");
    existingDataServerPortControl = context.getISPanel().getTextField("existingDataServerPort");
    existingDeviceServerNameControl = context.getISPanel().getTextField("existingDeviceServerName");
    existingDeviceServerPortControl = context.getISPanel().getTextField("existingDeviceServerPort");		
  }
   
  public void queryExitdlgAccessDataForExistingTIP(ISDialogQueryContext context) {
    String messageTitle = null;
    String messageBody = null;
    String theServer = null;
    
    // Trimming makes entries of only spaces count as empty in the check below.
    dataServerName = existingDataServerNameControl.getText().trim();
    dataServerPort = existingDataServerPortControl.getText().trim();
    deviceServerName = existingDeviceServerNameControl.getText().trim();
    deviceServerPort = existingDeviceServerPortControl.getText().trim();
		
    // Each of the four fields must hold at least one character; otherwise the else branch asks the
    // user to fill in all fields and vetoes the exit.
    if( (dataServerName.length() >= 1) && (dataServerPort.length() >= 1) && (deviceServerName.length() >= 1) && (deviceServerPort.length() >= 1)) {			
      int dataPortNumber = 0;
      int devicePortNumber = 0;
    	
      // determine status of the Data Server
      theServer = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","TPCDataSrv");
      // Falls back to an English label when the resource is missing or empty, so the error
      // messages below have a server name to insert.
      if ((theServer == null) || (theServer.length() == 0))
        theServer = "Data Server"; 
      try
      {
        // Non-numeric text such as 80a, or a number too large for an int, throws
        // NumberFormatException and is reported as an invalid port; any value that parses is
        // passed to the probe unchanged.
        dataPortNumber = Integer.parseInt(dataServerPort);
        dataServerStatus = tpcUtility.isDataServerUp(dataServerName, dataPortNumber);
      }
      catch(NumberFormatException e)
      {
        messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidField");
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidPortRangeError", new String[] {(theServer)});
        SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
        doNotExit(context);
        return;
      }
      catch(SocketException se)
      {
        messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","ConnectionError");
        // The detailed text with host, port and exception message goes only to the error log; the
        // user sees the shorter VerifyServerInfo message built next.
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SocketExceptionConnectingToDataServer", new String[] {(dataServerName),(dataServerPort),(se.getLocalizedMessage())});
        context.getServices().logEvent(this, "err", messageBody);
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","VerifyServerInfo", new String[] {(theServer)});
        SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
        doNotExit(context);
        return;
      }
      // A probe that returns -1 without throwing is also a connection failure; any other value
      // lets validation continue to the device server.
      if(dataServerStatus == -1)
      {
        messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","ConnectionError");
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","VerifyServerInfo", new String[] {(theServer)});
        SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
        doNotExit(context);
        return;
      }
			
      // determine status of the Device Server
      theServer = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","TPCDevSrv");
      if ((theServer == null) || (theServer.length() == 0))
        theServer = "Device Server";		
      try
      {
        devicePortNumber = Integer.parseInt(deviceServerPort);
        deviceServerIsUp = tpcUtility.isDeviceServerUp(deviceServerName, devicePortNumber);
      }
      catch(NumberFormatException e)
      {
        messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidField");
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidPortRangeError", new String[] {(theServer)});
        SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
        doNotExit(context);
        return;
      }
      catch(SocketException se)
      {
        messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","ConnectionError");
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SocketExceptionConnectingToDeviceServer", new String[] {(deviceServerName),(deviceServerPort),(se.getLocalizedMessage())});
        context.getServices().logEvent(this, "err", messageBody);
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","VerifyServerInfo", new String[] {(theServer)});
        SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
        doNotExit(context);
        return;
      }
      // This probe reports a boolean; false blocks the exit with the same message as a connection
      // error. When it is true, nothing sets a return value in this method.
      if(!deviceServerIsUp)
      {
        messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","ConnectionError");
        messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","VerifyServerInfo", new String[] {(theServer)});
        SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
        doNotExit(context);
        return;
      }
    } else {
      messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidField");
      messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","FillAllFields");
      SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
      // Same two steps as doNotExit, written out after the fill-all-fields message.
      try {
        context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
        context.setReturnValue(false);
      } catch (ISDatabaseException ise) {
        context.getServices().logEvent(null, "err", ise);
      } catch(ServiceException se) {
        context.getServices().logEvent(null, "err", se);
      }
    }
  }
	
  /**
   * Stores false in the RETURN_VAL variable and then in the context return value. If setting the
   * variable throws, setReturnValue is skipped and the exception is only logged.
   */
  private void doNotExit(ISDialogQueryContext context)
  {
    try {
      context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
      context.setReturnValue(false);
    } catch (ISDatabaseException ise) {
      context.getServices().logEvent(null, "err", ise);
    } catch(ServiceException se) {
      context.getServices().logEvent(null, "err", se);
    }
  }

}
