package com.syrerio.itsrm.install;

import com.ibm.tpc.install.ISMPInterface;
import com.installshield.event.ISContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.security.SecurityService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class TPCUtility
{

  /**
   * Works on Windows only; on other systems, or with a null context, it returns false. Returns
   * true when the account already exists. That case is logged as an error and, in a dialog query
   * context, shown to the user with the query answered false.
   */
  public static boolean userTSRMsrvExists(ISContext context)
    throws ServiceException
  {
    if (context == null)
    {
      return false;
    }

    if (!(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")))
    {
      // This method is not implemented for Linux/Unix.
      return false;
    }
    boolean usrExist = false;
    String usr = getTSRMsrvUserAcount();
    String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "VerifyTSRMUserExistence", new String[] { usr }, "Verifying if user account " + usr
      + " exists on system...");
    ISMPInterface.LogEvent(mess, "msg1");
    // isValidUser gets an empty second argument. A result of -1 is treated as "no such account",
    // and any other value as existing.
    int uid = new TPCUtility().isValidUser(usr, "");
    if (uid == -1)
    {
      mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserNotExist", new String[] { usr }, "The user account " + usr
          + " does exists on the system.");
      ISMPInterface.LogEvent(mess, "msg1");
    }
    else
    {
      String dataSrv = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataSrv");
      String cleanUpMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "NewInstallCleanUpAction", new String[]
      {dataSrv}, "Please make sure you clean up your system before starting " + dataSrv + " new installation.");
      String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserExist", new String[]
      {usr, dataSrv}, "The user account " + usr + " required by " + dataSrv + " product already exists on the system");
      errMess += "\n\n" + cleanUpMess;
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvUserExist.Title", "User Check");
      ISMPInterface.LogEvent(errMess, "err");
      if (context instanceof ISDialogQueryContext)
      {
        context.getServices().displayUserMessage(errTitle, errMess, 4);
        ((ISDialogQueryContext) context).setReturnValue(false);
      }
      usrExist = true;
    }
    return usrExist;
  }

  /**
   * Method that checks if agent device service is already installed on system.
   * @param context
   * @return whether the service is installed or not
   * @throws ServiceException
   */
  public static boolean isDeviceSrvServiceInstalled(ISContext context)
    throws ServiceException
  {
    // A null context returns false without checking. getServiceName yields the display name, or
    // null when the service is not installed. Returns true on conflict, with the same error
    // reporting as userTSRMsrvExists.
    if (context == null)
    {
      return false;
    }

    boolean srvExist = false;
    String serviceName = getDeviceServiceName();
    String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "VerifyTSRMServiceExistence", new String[] { serviceName }, "Verifying if service "
      + serviceName + " exists on system...");
    ISMPInterface.LogEvent(mess, "msg1");
    String deviceSrvDispName = getServiceName(context.getServices(), serviceName);
    if (deviceSrvDispName == null)
    {
      mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvServiceNotDetected", new String[] { serviceName }, "The service " + serviceName
          + " was not detected as being installed on the system");
      ISMPInterface.LogEvent(mess, "msg1");
    }
    else
    {
      String devSrv = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevSrv");
      String cleanUpMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "NewInstallCleanUpAction", new String[]
      {devSrv}, "Please make sure you clean up your system before starting " + devSrv + " new installation.");
      String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvServiceExist", new String[]
      {deviceSrvDispName, devSrv}, "The service \"" + deviceSrvDispName + "\" was detected as being installed on the system prior to " + devSrv + " product new installation.");
      errMess += "\n\n" + cleanUpMess;
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TSRMsrvServiceExist.Title", "Service Check");
      ISMPInterface.LogEvent(errMess, "err");
      if (context instanceof ISDialogQueryContext)
      {
        context.getServices().displayUserMessage(errTitle, errMess, 4);
        ((ISDialogQueryContext) context).setReturnValue(false);
      }
      srvExist = true;
    }
    return srvExist;
  }

  /**
   * Method to check whether the directory holds a native agent executable (bin/Agent or bin/Agent.exe).
   * @param dirPathName directory path to check.
   * @return true if it contains the native agent executable.
   */
  public static boolean isNativeAgentDir(String dirPathName)
  {
    // A null or empty path returns false. Only the existence of bin/Agent or bin/Agent.exe is
    // checked, not that it is a regular file.
    boolean retval = false;
    String tmpPath = null;
    if (dirPathName == null || dirPathName.length() == 0)
    {
      return retval;
    }
    String nat_id = "Agent.exe";
    // A '/' separator is taken to mean a Unix-like system, where the executable has no .exe
    // suffix.
    if (File.separatorChar == '/')
    {
      nat_id = "Agent";
    }
    tmpPath = dirPathName + File.separator + "bin" + File.separator + nat_id;
    System.out.println("isNativeAgentDir check: " + tmpPath);
    if ((new java.io.File(tmpPath)).exists())
    {
      retval = true;
    }
    return retval;
  }

  /**
   * Method to check whether the directory is empty. A "lost+found" entry is ignored.
   * @param dirPathName directory path to check.
   * @return false if the path is a file or the directory contains other entries, else true.
   */
  public static boolean isEmptyDirectory(String dirPathName)
  {
    // Null or blank paths count as empty, and a path naming a file does not. A missing or
    // unreadable directory, whose list is null, counts as empty. For example, {"lost+found"} gives
    // true and {"lost+found", "x"} gives false.
    boolean retval = true;
    String spcName = "lost+found";
    String tmpDir = null;
    if (dirPathName == null)
    {
      return retval;
    }
    if (dirPathName.trim().length() == 0)
    {
      return retval;
    }
    if ((new java.io.File(dirPathName)).isFile())
    {
      retval = false;
    }
    else
    {
      String[] filesList = (new java.io.File(dirPathName)).list();
      if (filesList != null)
      {
        for (int i = 0; i < filesList.length; i++)
        {
          System.out.println("filesList = " + filesList[i]);
          tmpDir = dirPathName + File.separator + filesList[i];
          if (filesList[i].equals(spcName))
          {
            retval = true;
          }
          else
          {
            retval = false;
            break;
          }
        }
      }
    }
    return retval;
  }

  public String getTempRMTruststoreBaseDir()
  {
    return rmTruststoreBaseDir;
  }

  public String getTempRMTruststorePath()
  {
    return rmTruststorePath;
  }

  public String getTempCATruststoreBaseDir()
  {
    return caTruststoreBaseDir;
  }

  public String getTempCATruststorePath()
  {
    return caTruststorePath;
  }

  private String rmTruststorePath = null, rmTruststoreBaseDir = null, caTruststorePath = null, caTruststoreBaseDir = null;

  /**
   * A null or empty key returns "" and ignores msgDefault. Null or empty msgArgs use the plain
   * lookup; otherwise the arguments are substituted. A null or blank result is replaced by
   * msgDefault when one is given.
   */
  public static String resolveResMsg(String bundle, String msgKey, String[] msgArgs, String msgDefault)
  {
    String resMsg = "";
    if (msgKey == null || msgKey.length() <= 0)
    {
      return resMsg;
    }
    if (msgArgs == null || (msgArgs != null && msgArgs.length <= 0))
    {
      resMsg = LocalizedStringResolver.resolve(bundle, msgKey);
    }
    else
    {
      resMsg = LocalizedStringResolver.resolve(bundle, msgKey, msgArgs);
    }
    if ((resMsg == null || resMsg.trim().length() == 0) && msgDefault != null)
    {
      resMsg = msgDefault;
    }
    return resMsg;
  }

  /**
   * Shorthand for messages without arguments.
   */
  public static String resolveResMsg(String bundle, String msgKey, String msgDefault)
  {
    return resolveResMsg(bundle, msgKey, null, msgDefault);
  }

  /**
   * 
   * @param context
   * @return 0 if DB2 product identifier valid or 1 if no valid identifier was found or 2 if the verify check failed.
   * @throws ServiceException
   */
  public static int checkDB2ProdIdentifier(ISContext context)
    throws ServiceException
  {
    // Starts at 1 for "not found" and becomes 0 on a matching line. It becomes 2 only once a
    // failure message is kept, so an exception whose message is null still returns 1.
    int run = 1;
    String uncertainDb2Mess = null;
    String db2LicenseCmd = "db2licm -l";
    String db2ProdIdentifier = "db2ese";
    String db2ProdIdent;
    Process proc = null;
    Thread th;
    try
    {
      String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "StartVerifyDB2ProdIdentifier", "Verifying DB2 product identifier...");
      ISMPInterface.LogEvent(mess, "msg1");
      proc = Runtime.getRuntime().exec(db2LicenseCmd);
      BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      StringBuffer sbErr = new StringBuffer();
      // Standard error is drained on its own thread while standard output is read here, so neither
      // pipe can fill up and stall db2licm.
      th = new Thread(new CmdOutputReader(proc.getErrorStream(), sbErr));
      th.start();
      while ((db2ProdIdent = input.readLine()) != null)
      {
        // The identifier is matched without regard to case, and only where it begins after the
        // first character of a line. One matching line is enough, and later lines never reset run.
        if (db2ProdIdent.toUpperCase().indexOf(db2ProdIdentifier.toUpperCase()) > 0)
        {
          run = 0;
        }
      }
      input.close();
      int exit = proc.waitFor();
      // Joining after waitFor guarantees sbErr holds all error output before it is inspected.
      th.join();
      // Error text counts as a failed check only with a non-zero exit and non-blank stderr.
      // Otherwise an unmatched run stays 1, meaning "not found".
      if (exit != 0)
      {
        if (sbErr != null && sbErr.toString().trim().length() > 0)
        {
          uncertainDb2Mess = sbErr.toString();
        }
      }
    }
    catch (IOException ioEx)
    {
      uncertainDb2Mess = ioEx.getMessage();
    }
    catch (InterruptedException intrrEx)
    {
      uncertainDb2Mess = intrrEx.getMessage();
    }
    if (run != 0)
    {
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProdIdentTitle", "DB2 product identifier");
      if (uncertainDb2Mess != null)
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "StartVerifyDB2ProdIdentifierFailed", new String[]
        {uncertainDb2Mess}, "An error was encountered when attempting to verify DB2 Product identifier:\n\n " + uncertainDb2Mess);
        errMess += "\n\n"
          + (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ? resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
            "DB2ProfileWinMissing", "Please make sure you invoke the installer in proper DB2 environment.")
            : resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProfileLinuxMissing", "Please make sure you run db2profile before invoking the installer."));

        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
        run = 2;
      }
      else
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProductIdentifierNotFound", "Valid DB2 product identifier \""
          + db2ProdIdentifier + "\" not found.");
        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
      }
    }
    else
    {
      String msg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProductIdentifierFound", "DB2 product identifier found.");
      ISMPInterface.LogEvent(msg, "msg1");
    }
    return run;
  }

  public static int checkDB2IsRunning(ISContext context)
    throws ServiceException
  {
    String uncertainDb2Mess = null;
    int run = 1;
    String line = "";
    String out = "";
    String[] db2StartCmd = null;
    String db2ProcIdentifier = "SQL1026N";
    Process proc = null;
    BufferedReader input = null;
    BufferedReader error = null;
    if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
    {
      db2StartCmd = new String[] { "db2start" };
    }
    else
    {
      // On Unix, db2start runs through su as the user named by $DB2INSTANCE, which sh expands.
      db2StartCmd = new String[] { "sh", "-c", "su - $DB2INSTANCE -c db2start" };
    }
    try
    {
      proc = Runtime.getRuntime().exec(db2StartCmd);
      input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      error = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
      while ((line = input.readLine()) != null)
      {
        if (line.trim().length() > 0)
        {
          out += line.trim() + " ";
        }
      }
      // A newline separates the stdout text from the stderr text. Within each, non-blank lines are
      // trimmed and joined with single spaces; for example "A ", "B ", "\n", "C " gives "A B \nC
      // ".
      out += "\n";
      while ((line = error.readLine()) != null)
      {
        if (line.trim().length() > 0)
        {
          out += line.trim() + " ";
        }
      }
      // Stays 0 if the wait is interrupted, which rules out the 127 branch.
      int exit = 0;
      try
      {
        exit = proc.waitFor();
      }
      catch (InterruptedException ex)
      {
        ex.printStackTrace();
      }
      // 127 is the status a shell returns when it cannot run the command. Only then is the
      // captured output shown to the user as the reason the check failed.
      if (exit == 127)
      {
        uncertainDb2Mess = out;
      }
      // Either message code anywhere in the combined output, from stdout or stderr, counts as an
      // active database manager.
      if (out.indexOf("SQL1063N") > -1 || out.indexOf(db2ProcIdentifier) > -1)
      {
        run = 0;
      }
      else
      {
        // This is the second attempt, on Unix only. The first readers are closed before being
        // replaced, and the new output is appended to out, so a code from either run counts.
        if (!(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")))
        {
          if (input != null)
          {
            input.close();
          }
          if (error != null)
          {
            error.close();
          }
          // context must not be null on this path.
          String m_sDbUser = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
          if (m_sDbUser == null || m_sDbUser.trim().length() == 0)
          {
            // Falls back to db2inst1 when the wizard variable varDBAdmUsr is unset or blank.
            m_sDbUser = "db2inst1";
          }
          proc = Runtime.getRuntime().exec(". ~/" + m_sDbUser + "/sqllib/db2profile | db2start");
          input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
          error = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
          while ((line = input.readLine()) != null)
          {
            if (line.trim().length() > 0)
            {
              out += line.trim() + " ";
            }
          }
          out += "\n";
          while ((line = error.readLine()) != null)
          {
            if (line.trim().length() > 0)
            {
              out += line.trim() + " ";
            }
          }
          try
          {
            exit = proc.waitFor();
          }
          catch (InterruptedException ex)
          {
            ex.printStackTrace();
          }
          if (out.indexOf("SQL1063N") > -1 || out.indexOf(db2ProcIdentifier) > -1)
          {
            run = 0;
          }
          else
          {
            run = 2;
          }
        }
        else
        {
          run = 2;
        }
      }
      ISMPInterface.LogEvent("db2start" + "\n" + out.trim(), "msg1");
    }
    catch (IOException ex)
    {
      // Log the exception message together with its stack trace
      StackTraceElement[] el = ex.getStackTrace();
      String exMsg = ex.getMessage() + "\n";
      for (int i = 0; i < el.length; i++)
      {
        exMsg += el[i].toString() + "\n";
      }
      ISMPInterface.LogEvent(exMsg, "err");
    }
    finally
    {
      // Closing again is harmless for readers already closed before the retry, since
      // BufferedReader.close has no effect once the reader is closed.
      try
      {
        if (input != null)
        {
          input.close();
        }
        if (error != null)
        {
          error.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    // Return values: 0 when either success code was seen, 1 only when an IOException left run
    // untouched, and 2 otherwise. The IOException case gets the "not running" message because no
    // error text was kept for it.
    if (run != 0)
    {
      String errTitle = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2IsNotRunning.Title", "DB2 process");
      if (uncertainDb2Mess != null)
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2RunningVerifyFailed", new String[]
        {uncertainDb2Mess}, "An error was encountered when attempting to verify if DB2 database manager is active:\n\n " + uncertainDb2Mess);

        errMess += "\n\n"
          + (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ? resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
            "DB2ProfileWinMissing", "Please make sure you invoke the installer in proper DB2 environment.")
            : resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2ProfileLinuxMissing", "Please make sure you run db2profile before invoking the installer."));

        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
        run = 2;
      }
      else
      {
        String errMess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2IsNotRunning",
        "DB2 database manager must be active in order to continue the installation process"
            + "\n\nPlease ensure that DB2 instance is running before continue the installation.");
        ISMPInterface.LogEvent(errMess, "err");
        if (context instanceof ISDialogQueryContext)
        {
          context.getServices().displayUserMessage(errTitle, errMess, 4);
          ((ISDialogQueryContext) context).setReturnValue(false);
        }
      }
    }
    else
    {
      String msg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DB2IsRunning", "DB2 database manager is active.");
      ISMPInterface.LogEvent(msg, "msg1");
    }
    return run;
  }
  /**
   * Parses the first line of "id" output; for example, "uid=500(ab) gid=100(users) groups=..."
   * gives "users". Returns "adm" when there is no output or parsing throws, for instance when
   * "gid" or ")" is missing.
   */
  public static String getGID()
  {
    Runtime r = Runtime.getRuntime();
    String gid = null;
    try
    {
      Process p = r.exec("id");
      BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String s = stdInput.readLine();
      if (s == null) //unknown error during id command
      {
        return "adm";	//return default value
      }
      int start, end;

      start = s.indexOf("gid");
      s = s.substring(start);
      start = s.indexOf("(") + 1;
      s = s.substring(start);
      end = s.indexOf(')');
      gid = s.substring(0, end);
    }
    catch (Exception e)
    {
      return "adm";
    }
    return gid;
  }

	//Get the Administrators group name. Could be English Administrators or a localized
  //string
  public static String getAdminGrpName()
  {
    // Looks up the group by the well-known SID S-1-5-32-544, so a localized Administrators name is
    // found. Falls back to the English name on error or when no name line is read.
    Runtime r = Runtime.getRuntime();
    String name;
    try
    {
      Process p = r.exec("wmic /output:STDOUT group where sid='S-1-5-32-544' get Name");
      BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
      // Closing wmic's standard input lets it finish instead of waiting for input.
      p.getOutputStream().close();
      while ((name = stdInput.readLine()) != null)
      {
        // The "Name" column header and blank lines are skipped; the first other line is taken as
        // the group name.
        if (name.trim().equalsIgnoreCase("Name"))
        {
          continue;
        }
        else
          if (name.trim().equals(""))
          {
            continue;
          }
          else
          {
            // A leftover TempWmicBatchFile.bat in the working directory is removed only on this
            // successful path.
            File f = new File("TempWmicBatchFile.bat");
            if (f.exists())
            {
              f.delete();
            }
            return name.trim();
          }
      }
    }
    catch (Exception e)
    {
      return "Administrators"; //defaults to English name
    }
    return "Administrators"; //defaults to English name
  }

  /**
   * Returns false when the agent at caLocation and caPort is not up; isUninstall only chooses
   * between the uninstall and upgrade message. A failure is logged and, in a dialog query context,
   * shown to the user with the query answered false.
   */
  public static boolean checkRunningCAInPanel(ISContext context, boolean isUninstall, int caPort, String caLocation)
    throws ServiceException
  {
    boolean run = true;
    String ca = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent", "Common agent");
    String mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "StartVerifyCAIsRunning", new String[]
    {ca, caLocation, String.valueOf(caPort)}, "Verifying if Common agent is running...");
    ISMPInterface.LogEvent(mess, "msg1");
    boolean proc = new TPCUtility().isCommonAgentUp(caPort, caLocation);
    if (!proc)
    {
      run = false;
      String dataDevAg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataAgt", "Data agent") + "/" + resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevAgt", "Device agent");
      String erMsg = "";
      if(isUninstall){
        erMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ServerNotRunningAtUninstall", new String[]{ca, caLocation, String.valueOf(caPort), dataDevAg},
          "Common agent installed in " + caLocation + " location on port " + caPort + " is not running. "+
          "\n\nPlease start the Common agent in order to proceed with Data agent/Device agent uninstall.");
      }
      else{
        erMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ServerNotRunningAtUpgrade", new String[]{ca, caLocation, String.valueOf(caPort), dataDevAg},
          "Common agent installed in " + caLocation + " location on port " + caPort + " is not running. "+
          "\n\nPlease start the Common agent in order to proceed with Data agent/Device agent upgrade.");
      }
      ISMPInterface.LogEvent(erMsg, "err");
      if (context instanceof ISDialogQueryContext)
      {
        context.getServices().displayUserMessage(ca, erMsg, 4);
        ((ISDialogQueryContext) context).setReturnValue(false);
      }
    }
    else
    {
      mess = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "ProcIsRunning", new String[] { ca }, "Common agent is running.");
      ISMPInterface.LogEvent(mess, "msg1");
    }
    return run;
  }

  /**
   * Returns whatever the wizard's "securityService" reports for the current user.
   */
  public static boolean hasCrtUserAdminPrivileges(WizardServices wizardServices)
    throws ServiceException
  {
    boolean hasAdmPrivilege = false;
    SecurityService secSrv = (SecurityService) wizardServices.getService("securityService");
    boolean isAdm = secSrv.isCurrentUserAdmin();
    if (!isAdm)
    {
      hasAdmPrivilege = false;
    }
    else
    {
      hasAdmPrivilege = true;
    }
    return hasAdmPrivilege;
  }

  public String getCheckDBConnectionErrMessage()
  {
    return checkDBConnectionErrMessage;
  }

  private String checkDBConnectionErrMessage;
}
