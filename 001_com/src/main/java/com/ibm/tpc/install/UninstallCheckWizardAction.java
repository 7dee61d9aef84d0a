/*
 * Checks, before an uninstall goes ahead, whether any selected component is still in use. It
 * leaves the verdict in status (continue or stop) and a localized text in errMsg for the wizard to
 * read. execute reads the uninstall flags and install locations from the wizard's variable
 * database. It then checks the selected components in a fixed order: device server, data server,
 * fabric agent, data agent, CLI, GUI, and finally the common agent. The first failing check sets
 * stop, records component and the error details in shared fields, and returns. errorMessage builds
 * the text from those fields, so they must be set before it is called.
 */
package com.ibm.tpc.install;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.util.Properties;

public class UninstallCheckWizardAction extends WizardAction
{
  /**
   * Starts as continue, and execute resets it to continue on every run; it becomes stop only when
   * a check fails.
   */
  private String status =  "continue";
  private String errMsg = null;
  private String fileName = null;
  private String port = null;
  private String component = null;
  /**
   * Selects which message errorMessage builds. Each check sets it when it starts, so after a
   * failure it names the check that failed.
   */
  private int errorType = 0;

  static final String STATUS_STOP =  "stop";
  static final String STATUS_CONTINUE =  "continue";

  static final int ERR_FILE_ACCESS = 1;
  static final int ERR_PORT = 2;
  static final int ERR_OSAGENT_SHUTDOWN_REQUIRED = 3;

  private String uninstallDataSrv = "false";
  private String uninstallDevSrv = "false";
  private String uninstallDataAgt = "false";
  private String uninstallDevAgt  = "false";
  private String uninstallGUI  = "false";
  private String uninstallCLI  = "false";
  private String tpcInstallLoc = null;
  private String caInstallLoc = null;
  private String checkProgramBatch = null;

  /**
   * Paths in these lists are relative to an install root and use forward slashes. checkFileAccess
   * prepends the root and converts the slashes on Windows; an entry with no file on disk is
   * skipped.
   */
  private String[] dataSrvFiles = {
      "/data/server/lib/TSRMsrv.zip"
  };

  private String[] deviceSrvFiles = {
      "/device/bin/linux/BrocadeApiScanner",
      "/device/bin/linux/BrocadeZoneControl",
      "/device/bin/linux/libFabOsApi.so",
      "/device/bin/aix/BrocadeApiScanner",
      "/device/bin/aix/Event2",
      "/device/bin/aix/Statistics",
      "/device/bin/w32-ix86/msvcp60.dll",
      "/device/bin/w32-ix86/nthapi_3.dll",
      "/device/bin/w32-ix86/xerces-c_1_7_0.dll",
      "/device/bin/w32-ix86/brcdrpc.dll",
      "/device/bin/w32-ix86/BrocadeApiScanner.exe",
      "/device/bin/w32-ix86/BrocadeApiScanner.dll"
  };

  private String[] deviceAgtFiles = {
      "/subagents/TPC/Fabric/bin/w32-i86/EventScanner.exe",
      "/subagents/TPC/Fabric/bin/w32-i86/hbaapi.dll",
      "/subagents/TPC/Fabric/bin/w32-i86/Event.exe",
      "/subagents/TPC/Fabric/bin/w32-i86/Topology.exe",
      "/subagents/TPC/Fabric/bin/linux/EventScanner",
      "/subagents/TPC/Fabric/bin/linux/Event",
      "/subagents/TPC/Fabric/bin/linux/Topology",
      "/subagents/TPC/Fabric/linux/Statistics",
      "/subagents/TPC/Fabric/bin/aix/EventScanner",
      "/subagents/TPC/Fabric/bin/aix/Event2",
      "/subagents/TPC/Fabric/aix/Statistics"
  };

  private String[] dataAgtFiles = {
      "/subagents/TPC/Data/agent/bin/aix_power/TSRMssys"
  };

  private String[] guiFiles = {
      "/gui/TSRMgui.jar"
  };

  private String[] cliFiles = {
     "/cli/libs/tpccli.jar",
     "/cli/libs/TPCClasses.zip"
  };

  /**
   * Sets status setting.  It can be continue or stop
   * @param status - continue -- continue Install
   *               - stop     -- Stop Install
   */
  public void  setStatus (String status) {
     this.status = status;
  }

  /**
   * Get the current setting of whether to continue or stop install.
   * @return - continue -- Continue installation
   *         - stop     -- Stop Install
   */
  public String  getStatus () {
    return  status;
  }

  /**
   *
   * Set the error type
   *
   */
  public void  setErrorType (int errorType) {
     this.errorType = errorType;
  }

  /**
   * Returns the current status setting.
   */
  public String  getErrorType () {
    return  status;
  }

  /**
   * Set the file that is being accessed
   */
  public void  setFileName (String fileName) {
     this.fileName = fileName;
  }

  /**
   * Get the file that is being accessed
   */
  public String  getFileName () {
    return  fileName;
  }

  /**
   * Set the error message associated with Install Check
   * @param errMsg
   */
  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }

  /**
   * Get the error message associated with Install Check
   */
  public String getErrMsg() {
    return errMsg;
  }

  /**
   *
   * The purpose of isAccessed is to tell if the given file is being accessed.
   *
   *   - It tries to rename the file to file.name.bak where file.name is the name of the file to be 
   *     checked, and renames it back afterwards.
   *   - If it can rename then the file is not being used otherwise it is being used.
   *
   */
  private boolean isAccessed(String fileName) {
// A rename that returns false or throws is taken to mean the file is in use. On success the file
// is renamed straight back, so it ends up under its own name again.
logEvent(this,"dbg","Entering UninstallCheckWizardAction::isAccessed...");
    boolean retval = false;

    File file = new File(fileName);
    // For example, C:\TPC\gui\TSRMgui.jar is tried as C:\TPC\gui\TSRMgui.jar.bak.
    String tmpFile =  fileName + ".bak";
    File bakFile = new File(tmpFile);
    File origFile = new File(fileName);

    try {
      if (file.renameTo(bakFile)) {
        retval = false;
        bakFile.renameTo(origFile);
      } else {
        retval = true;
      }
    } catch (Exception e) {
        logEvent(this,"dbg",e);
        retval = true;
    }

logEvent(this,"dbg","Exiting UninstallCheckWizardAction::isAccessed...");
    return retval;
  }

   /**
    * Returns -1 at the first file found in use, after recording errorType, status stop and
    * fileName. It returns 0 when no listed file is in use, which includes an empty list or a list
    * whose files are all absent.
    */
   private int checkFileAccess(String rootPath, String[] files) {
     String fileName = null;

     /*
      * If any one of the files is being accessed by any other process,
      * stop.
      */
    errorType = ERR_FILE_ACCESS;
logEvent(this,"dbg","Entering UninstallCheckWizardAction::checkFileAccess...");
     for (int i=0; i<files.length; i++) {
         fileName = new String(files[i]);
         // rootPath is joined as it stands, so each entry's leading slash supplies the separator.
         // For example, with rootPath C:\TPC, /cli/libs/tpccli.jar becomes
         // C:\TPC\cli\libs\tpccli.jar.
         if (File.separator.equalsIgnoreCase("\\")) {
           fileName =  rootPath + fileName.replace('/', '\\');
         } else {
           fileName = rootPath + fileName;
         }
         // Only files that exist are probed, so a component installed without some of these files
         // does not stop the uninstall.
         if (new File(fileName).exists()) {
logEvent(this,"dbg","UninstallCheckWizardAction::checkFileAccess: checking " + fileName);
           if (isAccessed(fileName)) {
             setErrorType(ERR_FILE_ACCESS);
             setStatus(STATUS_STOP);
             setFileName(fileName);
logEvent(this,"dbg","UninstallCheckWizardAction::checkFileAccess: " + fileName + " being accessed");
             return -1;
           } else {
logEvent(this,"dbg","UninstallCheckWizardAction::checkFileAccess: " + fileName + " not being accessed");
           }
         }
     }

    logEvent(this,"dbg","Exiting UninstallCheckWizardAction::checkFileAccess...");
    return 0;
  }

   /**
    * args[0] always carries the component name and args[1] the file or the port. The OS agent
    * message takes no arguments. With errorType still 0, no case matches and errMsg is left as it
    * was.
    */
   private void errorMessage() {
       String[] args = new String[2];

       args[0] = component;
       switch (errorType) {
           case ERR_FILE_ACCESS: args[1] = fileName;
                                 setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "fileAccess", args));
                                 break;
           case ERR_PORT:        args[1] = port;
                                 setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "portCheck", args));
                                 break;
           case ERR_OSAGENT_SHUTDOWN_REQUIRED:
                                 setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "shutDownOSAgentReg"));
                                 break;
       }
   }

   /**
    * checkPortAccess -- check whether a port is currently being used on a specified server by
    * sending  a connection request.
    * @param strServerName server name
    * @param port  port number
    * @param running whether something is expected to listen on the port
    * @return 0 -- indicate success
    *         -1 -- indicates fail.
    */
   private int checkPortAccess(String strServerName, String port, boolean running) {
       Socket connection = null;
       // A null or non-numeric port makes the Integer constructor throw NumberFormatException.
       // Nothing in this method or in execute catches it.
       int     iPort  =  new Integer(port).intValue();
       boolean connected = false;

       errorType = ERR_PORT;
       this.port = port;

logEvent(this,"dbg","Entering UninstallCheckWizardAction::checkPortAccess...");
       try {
           // A successful connection means something is listening on the port. Any failure to
           // connect is treated as nothing listening.
           connection = new Socket(strServerName, iPort);
           connected = true;
       } catch (Exception e) {
           connected = false;
       }

       // The probe connection is closed at once, since only the fact that it opened matters.
       if (connection != null) {
           try {
               connection.close();
           } catch (Exception e) {
               // nothing more to do if closing the probe connection fails
           }
       }

logEvent(this,"dbg","Exiting UninstallCheckWizardAction::checkPortAccess...");
       // execute always passes running as false. Then a port that accepts a connection gives -1
       // (the server is still up), and a refused one gives 0. With running true the outcome is
       // reversed.
       if (connected) {
           return running ? 0 : -1;
       } else {
           return running ? -1 : 0;
       }
   }

  /**
   * isWindowsOSAgentRunning(String tool)
   *
   *  tool program full path name containing the commands to check if
   *  Windows OS agent is running.
   *
   * @return true if the tool exits with 1
   */
  private boolean isWindowsOSAgentRunning(String tool) {
     // Runs tool with kntcma.exe as its one argument and waits for it to finish. Only exit code 1
     // counts as running, and that also sets errorType so errorMessage picks the OS agent text. If
     // launching or waiting throws, the exception is logged and false is returned, so the
     // uninstall is not stopped.
     boolean retval = false;
     Runtime r = Runtime.getRuntime();

logEvent(this,"dbg","Entering isWindowsOSAgentRunning");
     try {
        String [] cmdArray = { tool, "kntcma.exe" };
        Process p = r.exec(cmdArray);

       p.waitFor();
       if (p.exitValue() == 1) {
          retval = true;
          setErrorType(ERR_OSAGENT_SHUTDOWN_REQUIRED);
       } else {
          retval = false;
       }
     } catch (Exception e) {
logEvent(this,"dbg",e.toString());
     }

logEvent(this,"dbg","Entering isWindowsOSAgentRunning" + " retval = " + retval);

     return retval;
  }

  /**
   * The main function that initiates the check.
   */
  public void execute(WizardBeanEvent event) {

logEvent(this,"dbg","Entering UninstallCheckWizardAction::execute()...");

    WizardUI userInterface = event.getUserInterface();
    // Reset first so that a previous run's stop does not carry over.
    setStatus(STATUS_CONTINUE);
    // With any other interface type no check runs and status stays continue.
    if ((userInterface instanceof SwingWizardUI) || (userInterface instanceof ConsoleWizardUI)) {

logEvent(this,"dbg","UninstallCheckWizardAction::execute before variables");
      ISDatabase isDatabase = null;

      try {
         isDatabase = event.getWizard().getServices().getISDatabase();

         uninstallDevSrv = isDatabase.getVariableValue("varUninstallDevSrv");
         uninstallDataSrv = isDatabase.getVariableValue("varUninstallDataSrv");
         uninstallDevAgt = isDatabase.getVariableValue("varUninstallDevAgt");
         uninstallDataAgt = isDatabase.getVariableValue("varUninstallDataAgt");
         uninstallCLI = isDatabase.getVariableValue("varUninstallCLI");
         uninstallGUI = isDatabase.getVariableValue("varUninstallGUI");

logEvent(this,"dbg","uninstallDevSrv = " + uninstallDevSrv);

logEvent(this,"dbg","uninstallDataSrv = " + uninstallDataSrv);
logEvent(this,"dbg","uninstallDevAgt = " + uninstallDevAgt);
logEvent(this,"dbg","uninstallDataAgt = " + uninstallDataAgt);
logEvent(this,"dbg","uninstallCLI = " + uninstallCLI);
logEvent(this,"dbg","uninstallGUI = " + uninstallGUI);

       // resolveString expands any wizard expressions held in the variable values.
       tpcInstallLoc = super.resolveString(isDatabase.getVariableValue("varTPCInstallLoc"));
       caInstallLoc = super.resolveString(isDatabase.getVariableValue("varCAInstallLoc"));

       // Builds the quoted path to checkProgram.bat with backslashes; it is used only on Windows.
       // For example, C:\Program Files\TPC gives "C:\Program Files\TPC\tool\checkProgram.bat" with
       // the quotes included.
       checkProgramBatch = new StringBuilder().append("\"").append(tpcInstallLoc).append("\\tool\\checkProgram.bat").append("\"").toString();

      } catch (ServiceException e1) {
        logEvent(this,"dbg","Unable to access Install Shield Variables: "
                + e1.getMessage());
        return;
      }

logEvent(this,"dbg","UninstallCheckWizardAction::execute after variables");
logEvent(this,"dbg","uninstallDevSrv = " + uninstallDevSrv);

      // Each flag is matched against "true" exactly, and equals is called on the value itself, so
      // it must not be null here.
      if (uninstallDevSrv.equals("true")) {
        component = "Device Server";

        /*
         *  Under Windows, stop if the OS agent is running.
         */
        if (File.separatorChar == '\\') {
           if (isWindowsOSAgentRunning(checkProgramBatch)) {
              setStatus(STATUS_STOP);
              errorMessage();
              return;
           }
        }

        if (-1 == checkFileAccess(tpcInstallLoc, deviceSrvFiles)) {
          setStatus(STATUS_STOP);
          errorMessage();
          return;
        }

         // The server should no longer be listening at this point. If its port still accepts a
         // connection on localhost, the uninstall stops.
         if (-1 == checkPortAccess("localhost", isDatabase.getVariableValue("varDevSrvPort"), false)) {
           setStatus(STATUS_STOP);
           errorMessage();
           return;
         }

      }

logEvent(this,"dbg","uninstallDataSrv = " + uninstallDataSrv);

      if (uninstallDataSrv.equals("true")) {
        component = "Data Server";

        if (File.separatorChar == '\\') {
           if (isWindowsOSAgentRunning(checkProgramBatch)) {
              setStatus(STATUS_STOP);
              errorMessage();
              return;
           }
        }

         if (-1 == checkPortAccess("localhost", isDatabase.getVariableValue("varDataSrvPort"), false)) {
           setStatus(STATUS_STOP);
           errorMessage();
           return;
         }

      }

logEvent(this,"dbg","uninstallDevAgt = " + uninstallDevAgt);

      if (uninstallDevAgt.equals("true")) {
        component = "Fabric Agent";

        // Agent files sit under the common agent location, not the main install location.
        if (-1 == checkFileAccess(caInstallLoc, deviceAgtFiles)) {
          setStatus(STATUS_STOP);
          errorMessage();
          return;
        }
      }

      if (uninstallDataAgt.equals("true")) {
         component = "Data Agent";

         if (-1 == checkFileAccess(caInstallLoc, dataAgtFiles)) {
           setStatus(STATUS_STOP);
           errorMessage();
           return;
         }
      }

// The CLI and GUI checks repeat the same file check against tpcInstallLoc, with their own
// component label for the message.
logEvent(this,"dbg","uninstallCLI = " + uninstallCLI);

      if (uninstallCLI.equals("true")) {
         component = "CLI";
         if (-1 == checkFileAccess(tpcInstallLoc, cliFiles)) {
           setStatus(STATUS_STOP);
           errorMessage();
           return;
         }
      }

logEvent(this,"dbg","uninstallGUI = " + uninstallGUI);
      if (uninstallGUI.equals("true")) {
         component = "GUI";
         if (-1 == checkFileAccess(tpcInstallLoc, guiFiles)) {
           setStatus(STATUS_STOP);
           errorMessage();
           return;
         }
      }

      // Either agent needs the common agent to be up. Its port comes from varCAPort, but ep.port
      // in config/endpoint.properties under caLoc takes precedence. For example, varCAPort 9510
      // with ep.port 9511 gives 9511. If the file or ep.port is missing, or a value is not a
      // number, the exception is logged and caPort keeps what was already parsed: varCAPort, or 0.
      if ("true".equals(uninstallDataAgt) || "true".equals(uninstallDevAgt)) {
         // Unlike caInstallLoc above, this value is not passed through resolveString.
         String caLoc = isDatabase.getVariableValue("varCAInstallLoc");
         int    caPortProp = 0;
         int    caPort = 0;
         String strConfigFile = "";
         try {
            caPort = Integer.parseInt(isDatabase.getVariableValue("varCAPort"));
            strConfigFile = caLoc + File.separator + "config"  + File.separator + "endpoint.properties";
            FileInputStream fis = new FileInputStream(strConfigFile);
            Properties amProp = new Properties();
            amProp.load(fis);
            fis.close();
            String port = amProp.getProperty("ep.port");
            caPortProp = Integer.parseInt(port);
            if (caPort != caPortProp) {
               caPort = caPortProp;
            }
         } catch (NumberFormatException nfe){
           logEvent(this,"err",nfe.getMessage());
         }
         catch (Exception e){
           logEvent(this,"dbg","Caught exception: " + e);
         }

         TPCUtility tpcUtils = new TPCUtility();
         // This failure builds its message here instead of through errorMessage. The arguments are
         // the common agent label, caLoc, the port, and the data and fabric agent labels joined by
         // a slash.
         if (!tpcUtils.isCommonAgentUp(caPort, caLoc)) {
            setStatus(STATUS_STOP);
            String args0 = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent");
            String args1 =  LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataAgt") + "/" +
                            LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevAgt");

            setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ServerNotRunningAtUninstall",
              new String[] { args0, caLoc, String.valueOf(caPort), args1}));
           return;
        }

      }

logEvent(this,"dbg","Exiting UninstallCheckWizardAction::execute()...");

    }
  }
}
