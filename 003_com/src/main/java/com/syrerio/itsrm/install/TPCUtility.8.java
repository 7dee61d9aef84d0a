package com.syrerio.itsrm.install;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;
import javax.swing.JOptionPane;

public class TPCUtility {
    // result values
    public static String SUCCESS;
    public static String FAIL;
    // saved variables
    public static int SAVED_TIP_LOCATION;
    public static int SAVED_TIP_ID;
    public static int SAVED_TIP_PW;
    // TIP status values
    private static String SERVER_STARTED;
    private static String SERVER_STOPPED;
    private static String ERROR_CREDENTIALS;
    // Authentication types for TIP
    private static String FILE_BASED_AUTH;
    private static String LDAP_AUTH;
    private static String OS_AUTH;
    private static String mVarDataSrvNameForAgentReadFromSavedOrOptions;
    private static String mVarDevSrvNameForAgentReadFromSavedOrOptions;
    private static boolean firstCall;
    /**
     * With AWT panels, a modal OK/Cancel dialog is shown; only OK (option 0) returns true, and
     * cancel or close appends a localized notice to bErrMsg. In any other UI nothing is shown: the
     * prompts in objects[0] and objects[2] with their offered names go into bErrMsg, and false is
     * returned.
     */
    private static boolean askForSrvNameForAgent(String title, Object[] objects, String srvNamesforDataAgent,
            String srvNamesForDevAgent, Wizard wizard, StringBuffer bErrMsg) {
        WizardUI ui = wizard.getUI();
        if (ui instanceof AWTWizardUI) // AWT panels
        {
            int iResult = JOptionPane
                    .showOptionDialog(null, objects, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
            if (iResult == 0) { // clicked Ok
                return true;
            } else {
                String tmp = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AnIPv4MustBeChosen");
                bErrMsg.append("\n" + tmp + "\n");
                return false;
            }
        } else {
            if (srvNamesforDataAgent != null && srvNamesforDataAgent.length() > 0) {
                String promt = (String) objects[0];
                bErrMsg.append(promt + "\n" + srvNamesforDataAgent);
            }
            if (srvNamesForDevAgent != null && srvNamesForDevAgent.length() > 0) {
                String promt = (String) objects[2];
                bErrMsg.append(promt + "\n" + srvNamesForDevAgent);
            }
            String tmp = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AnIPv4MustBeChosen_silent");
            bErrMsg.append("\n" + tmp);
        }
        return false;
    }
    /**
     * Sets varDataSrvNameForAgent and varDevSrvNameForAgent. A value cached from saved state or
     * options always wins. Otherwise the variable gets the passed name when that agent is
     * selected, or null when it is not. Always returns true; database failures are only logged.
     */
    public static boolean setVarServerNameForAgentV6(String dataSrvName, String devSrvName, Wizard wizard, ISDatabase isdb, StringBuffer bErrMsg) {
        ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6(" + dataSrvName + "," + devSrvName + ")");
        LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSrvInfoHdg");
        boolean retValue = true; // return value. true = succesfull
        // Blank or whitespace-only names count as absent, so "  " behaves like null in the
        // selection checks below.
        if (dataSrvName != null) {
            if (dataSrvName.trim().length() == 0) {
                dataSrvName = null;
            }
        }
        if (devSrvName != null) {
            if (devSrvName.trim().length() == 0) {
                devSrvName = null;
            }
        }
        if (bErrMsg == null) {
            bErrMsg = new StringBuffer();
        }
        // The two variables are read once while firstCall is set and cached in static fields.
        // Later calls reuse the cached values even if the database changes. An empty value or a
        // literal pair of double quotes ("") counts as not set.
        if (firstCall) {
            firstCall = false;
            try {
                mVarDataSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDataSrvNameForAgent");
                if (mVarDataSrvNameForAgentReadFromSavedOrOptions != null) {
                    if (mVarDataSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDataSrvNameForAgentReadFromSavedOrOptions.trim().equals("\"\"")) {
                        mVarDataSrvNameForAgentReadFromSavedOrOptions = null;
                    }
                }
                mVarDevSrvNameForAgentReadFromSavedOrOptions = isdb.getVariableValue("varDevSrvNameForAgent");
                if (mVarDevSrvNameForAgentReadFromSavedOrOptions != null) {
                    if (mVarDevSrvNameForAgentReadFromSavedOrOptions.trim().length() == 0 || mVarDevSrvNameForAgentReadFromSavedOrOptions.trim().equals("\"\"")) {
                        mVarDevSrvNameForAgentReadFromSavedOrOptions = null;
                    }
                }
            } catch (Exception ie) {
                ISMPInterface.LogEvent("dbg", ie.toString());
            }
        }
        ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6:mVarDevSrvNameForAgentReadFromSavedOrOptions=" + mVarDevSrvNameForAgentReadFromSavedOrOptions + "\n");
        ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6:mVarDataSrvNameForAgentReadFromSavedOrOptions=" + mVarDataSrvNameForAgentReadFromSavedOrOptions + "\n");
        boolean dataSelectedForInstall = false;
        boolean devSelectedForInstall = false;
        WizardUI ui = wizard.getUI();
        ISVariable installDataAgt = null;
        // With AWT panels, selection comes from the TPCSuiteInstallData flags, where install or
        // upgrade, local or remote, all count. The device name is also wanted when the device
        // server itself is installed or upgraded.
        if (ui instanceof AWTWizardUI) // AWT panels
        {
            dataSelectedForInstall = ((dataSrvName != null) && (TPCSuiteInstallData.bInstallDataAgt || TPCSuiteInstallData.bUpgradeDataAgt
                    || TPCSuiteInstallData.bInstallRmtDataAgt || TPCSuiteInstallData.bUpgradeRmtDataAgt));
            devSelectedForInstall = ((devSrvName != null) && ((TPCSuiteInstallData.bInstallDevAgt || TPCSuiteInstallData.bUpgradeDevAgt
                    || TPCSuiteInstallData.bInstallRmtDevAgt || TPCSuiteInstallData.bUpgradeRmtDevAgt) || (TPCSuiteInstallData.bInstallDevSrv || TPCSuiteInstallData.bUpgradeDevSrv)));
        } else // silent mode  
        {
            // In silent mode, selection comes from wizard variables, and a missing variable counts
            // as false. Upgrade flags are not consulted on this path.
            installDataAgt = isdb.getVariable("varInstallDataAgt");
            isdb.getVariable("varInstallDataSrv");
            dataSelectedForInstall = ((dataSrvName != null) && (installDataAgt != null && installDataAgt.getValueAsBoolean()));
            ISVariable installRmtDevAgt = isdb.getVariable("varRmtDeployDevAgt");
            ISVariable installDevAgt = isdb.getVariable("varInstallDevAgt");
            ISVariable installDevServer = isdb.getVariable("varInstallDevSrv");
            // The device name is used when devSrvName is present and the remote device agent,
            // local device agent or device server is to be installed.
            devSelectedForInstall = ((devSrvName != null) && ((installRmtDevAgt != null && installRmtDevAgt.getValueAsBoolean()) || (installDevAgt != null && installDevAgt
                    .getValueAsBoolean())) || ((devSrvName != null) && (installDevServer != null && installDevServer.getValueAsBoolean())));
        }
        try {
            // Clearing runs before the assignments below, so a name set by an earlier call does
            // not survive once that agent is deselected. Values cached from saved state or options
            // are never cleared or overwritten here.
            if (!(dataSelectedForInstall) && mVarDataSrvNameForAgentReadFromSavedOrOptions == null) // data agent is not selected for install and not read from saved or options
            {
                isdb.setVariableValue("varDataSrvNameForAgent", null);
            }
            if (!devSelectedForInstall && mVarDevSrvNameForAgentReadFromSavedOrOptions == null) {
                isdb.setVariableValue("varDevSrvNameForAgent", null);
            }
        } catch (Exception ie) {
            ISMPInterface.LogEvent("dbg", ie.toString());
        }
        if (dataSelectedForInstall || devSelectedForInstall) // if either of data or dev agent is selected for install 
        {
            ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6: dataSelectedForInstall = " + dataSelectedForInstall);
            ISMPInterface.LogEvent("dbg", "setVarServerNameForAgentV6: devSelectedForInstall  = " + devSelectedForInstall);
            try {
                if (dataSelectedForInstall && mVarDataSrvNameForAgentReadFromSavedOrOptions == null) // and data agent is not read from saved or options  
                {
                    isdb.setVariableValue("varDataSrvNameForAgent", dataSrvName);
                }
                if (devSelectedForInstall && mVarDevSrvNameForAgentReadFromSavedOrOptions == null) // and dev agent is not read from saved or options  
                {
                    isdb.setVariableValue("varDevSrvNameForAgent", devSrvName);
                }
                wizard.getServices().logEvent(wizard, "dbg", "Current varDataSrvNameForAgent = " + isdb.getVariableValue("varDataSrvNameForAgent"));
                wizard.getServices().logEvent(wizard, "dbg", "Current varDevSrvNameForAgent = " + isdb.getVariableValue("varDevSrvNameForAgent"));
            } catch (Exception ie) {
                ISMPInterface.LogEvent("dbg", ie.toString());
            }
        } else // neither one is selected for install 
        {
            wizard.getServices().logEvent(wizard, "dbg",
                    "Agents are not selected for install  and the following variables will not be set: varDataSrvNameForAgent, varDevSrvNameForAgent");
        }
        return retValue;
    }
    // returns the saved TIP values when all of them are set, otherwise null
    public static String[] isTIPUpgrade(ISDatabase isdb) {
        ISMPInterface.LogEvent("dbg", "TPCUtility::::isTIPUpgrade()...enter");
        String[] savedTIPValues = new String[3];
        savedTIPValues = getTIPSavedVariables(isdb);
        if (savedTIPValues == null) { return null; }
        if (!(savedTIPValues[SAVED_TIP_ID] == null) && !(savedTIPValues[SAVED_TIP_PW] == null) && !(savedTIPValues[SAVED_TIP_LOCATION] == null)) {
            // this is an upgrade
            return savedTIPValues;
        } else {
            return null;
        }
    }
    // returns SUCCESS or an error message
    public static String verifyExistingTIPServerStatus(ISDatabase isdb, String sTipLoc, String sPW, String sID) {
        ISMPInterface.LogEvent("dbg", "Inside TPCUtility::::verifyExistingTIPServerStatus()...");
        String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus");
        String sErrMsg = SUCCESS;
        String sFileName = "";
        String sLogDir = "";
        String sStatusScript = "";
        String sScript = "";
        try {
            sLogDir = System.getProperty("java.io.tmpdir");
            // An empty ID or password is rejected here, before the script's existence is checked
            // or any process is started.
            if ((sLogDir == null) || (sLogDir.equals("")) || (sPW == null) || (sPW.equals("")) || (sID == null) || (sID.equals(""))) {
                ISMPInterface.LogEvent("err", "ERROR: TPCUtililty::::verifyExistingTIP()...Can not get temp directories or passed credentials are invalid");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorValidateTIPStatus", new String[]{sMsgParm});
                return sErrMsg;
            }
            String logFile = sLogDir + "tip_status.log";
            String[] args = {"", "server1", "-user", sID, "-password", sPW, "-logfile", ""};
            if (TPCUtility.getOSType() == 11) // Windows
            {
                sStatusScript = sTipLoc + File.separator + "bin" + File.separator + "serverStatus.bat";
                // Windows paths are wrapped in double quotes for the batch script; on unix they
                // are passed as they are.
                args[0] = "\"" + sStatusScript + "\"";
                args[7] = "\"" + logFile + "\"";
            } else // unix
            {
                sStatusScript = sTipLoc + File.separator + "bin" + File.separator + "serverStatus.sh";
                args[0] = sStatusScript;
                args[7] = logFile;
            }
            File fStatus = new File(sStatusScript);
            if (!fStatus.exists()) {
                ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...can not find serverStatus script");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
                return sErrMsg;
            }
            // clean up log file 
            File inFile = new File(logFile);
            // The old log is deleted first so the scan reads only this run's output. A leftover
            // log holding a "started" line would otherwise produce SUCCESS even if this run wrote
            // nothing.
            if (inFile.exists()) inFile.delete();
            // run script
            Process proc = Runtime.getRuntime().exec(args);
            if (proc == null) {
                ISMPInterface.LogEvent("dbg", "Error - TPCUtility::verifyExistingTIPServerStatus() - can not create process");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
                return sErrMsg;
            }
            // Waits for the script before opening the log. The exit code is not checked; only the
            // log content decides. If the script wrote no log, the FileNotFoundException below
            // reports the status as unknown.
            proc.waitFor();
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile)));
            // scan output for tip status 
            String inputLine = "";
            // The first line that contains any of the three markers decides the result. Within one
            // line, "started" is tested before "stopped" and the credentials error. Reaching the
            // end of the log with no marker reports unknown.
            while (true) {
                inputLine = br.readLine();
                if (inputLine == null) {
                    br.close();
                    ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...can not get TIP status");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
                    return sErrMsg;
                }
                if (inputLine.indexOf(SERVER_STARTED) != -1) {
                    br.close();
                    return SUCCESS;
                }
                if (inputLine.indexOf(SERVER_STOPPED) != -1) {
                    br.close();
                    ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...Tip Server is stopped");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_Stopped", new String[]{sMsgParm});
                    return sErrMsg;
                }
                if (inputLine.indexOf(ERROR_CREDENTIALS) != -1) // error credentials  
                {
                    br.close();
                    ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIPServerStatus()...insufficient or empty credentials");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_insufficient_credentials", new String[]{sMsgParm});
                    return sErrMsg;
                }
            }
        } catch (FileNotFoundException fnf) {
            ISMPInterface.LogEvent("err", fnf.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        } catch (IOException e) {
            ISMPInterface.LogEvent("err", e.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        } catch (NullPointerException ne) {
            ISMPInterface.LogEvent("err", ne.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        } catch (InterruptedException ie) {
            ISMPInterface.LogEvent("err", ie.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPServerStatus_unknown", new String[]{sMsgParm});
            return sErrMsg;
        }
    }
    // returns SUCCESS or an error message
    public static String verifyExistingTIP(ISDatabase isdb, String sTipLoc, String sPW, String sID) {
        ISMPInterface.LogEvent("dbg", "Inside TPCUtility::::verifyExistingTIP()...");
        String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPAuthMethod");
        String sFileName = "";
        String sHomeDir = "";
        String sPropDir = "";
        String sVerifyScript = "";
        String sMyWSAdmin = "";
        String sScript = "";
        String sErrMsg = FAIL;
        try {
            sHomeDir = System.getProperty("is.external.home");
            sPropDir = System.getProperty("java.io.tmpdir");
            if ((sHomeDir == null) || (sPropDir == null)) {
                ISMPInterface.LogEvent("err", "ERROR: TPCUtility::::verifyExistingTIP()...Can not get home or temp directories");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ErrorValidateTIPAuthMethod", new String[]{sMsgParm});
                return sErrMsg;
            }
            sHomeDir = sHomeDir.trim();
            sPropDir = sPropDir.trim();
            // Drops a trailing "/." so the paths below are built from a clean root, e.g.
            // "/opt/inst/." becomes "/opt/inst".
            if (sHomeDir.endsWith("/.")) sHomeDir = sHomeDir.substring(0, sHomeDir.length() - 2);
            String propFile = sPropDir + "tip_auth.properties";
            sMyWSAdmin = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + "wsadmin.properties";
            sScript = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + "checkAuthMethod.py";
            // The argument order is script, ID, password, wsadmin properties, output properties
            // file, TIP bin directory, .py script.
            String[] args = {"", sID, sPW, "", "", "", ""};
            if (getOSType() == 11) // Windows
            {
                sFileName = "checkTIPAuthMethod.bat";
                sVerifyScript = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + sFileName;
                args[0] = "\"" + sVerifyScript + "\"";
                // On Windows the wsadmin, output and .py paths are passed with forward slashes,
                // while the TIP bin path is passed with backslashes. Each is quoted for the batch
                // script.
                args[3] = "\"" + sMyWSAdmin.replace('\\', '/') + "\"";
                args[4] = "\"" + propFile.replace('\\', '/') + "\"";
                args[5] = "\"" + sTipLoc.replace('/', '\\') + File.separator + "bin" + "\"";
                args[6] = "\"" + sScript.replace('\\', '/') + "\"";
            } else // unix
            {
                sFileName = "checkTIPAuthMethod.sh";
                sVerifyScript = sHomeDir + File.separator + "tip" + File.separator + "scripts" + File.separator + sFileName;
                args[0] = sVerifyScript;
                args[3] = sMyWSAdmin;
                args[4] = propFile;
                args[5] = sTipLoc + File.separator + "bin";
                args[6] = sScript;
            }
            Process proc = Runtime.getRuntime().exec(args);
            if (proc == null) {
                ISMPInterface.LogEvent("dbg", "Error - TPCUtility::verifyExistingTIP() - can not create process");
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
                return sErrMsg;
            }
            proc.waitFor();
            String sTIPAuthMethod = "";
            try {
                FileInputStream fis = new FileInputStream(propFile);
                Properties p = new Properties();
                p.load(fis);
                fis.close();
                // A missing property leaves sTIPAuthMethod null. The resulting
                // NullPointerException, like an unreadable file, is caught below and reported as
                // UnknownTIPAuthMethod.
                sTIPAuthMethod = p.getProperty("tip.authentication.method");
                if (sTIPAuthMethod.equalsIgnoreCase(OS_AUTH)) {
                    isdb.setVariableValue("varTIPOSAuth", "true");
                    isdb.setVariableValue("varTIPLDAPSelect", "false");
                } else if (sTIPAuthMethod.equalsIgnoreCase(LDAP_AUTH) || sTIPAuthMethod.equalsIgnoreCase(FILE_BASED_AUTH)) {
                    isdb.setVariableValue("varTIPOSAuth", "false");
                    isdb.setVariableValue("varTIPLDAPSelect", "true");
                } else {
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
                    return sErrMsg;
                }
            } catch (Exception e) {
                ISMPInterface.LogEvent("err", "Error - TPCUtility::getTIPinfo() failed.");
                ISMPInterface.LogEvent("err", e.toString());
                sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "UnknownTIPAuthMethod", new String[]{sMsgParm});
                return sErrMsg;
            }
        } catch (IOException e) {
            ISMPInterface.LogEvent("err", e.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
            return sErrMsg;
        } catch (InterruptedException ie) {
            ISMPInterface.LogEvent("err", ie.toString());
            sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidTIPAuthMethod", new String[]{sMsgParm});
            return sErrMsg;
        }
        return SUCCESS;
    }
    /**
     * Returns the index of the first entry naming the same path as TIPLocation. Returns -1 when
     * nothing matches or when either input is null or empty.
     */
    public static int checkTIPLocation(String TIPLocation, ArrayList arrayDataTIP) {
        if ((arrayDataTIP == null) || (TIPLocation == null) || (TIPLocation.equals("")) || (arrayDataTIP.size() == 0)) return -1;
        try {
            File fLoc = new File(TIPLocation);
            for (int i = 0; i < arrayDataTIP.size(); i++) {
                // A null entry makes new File throw, which ends the search with -1 even if a later
                // entry matches. Entries must be Strings.
                File fArray = new File((String) arrayDataTIP.get(i));
                // File.equals compares normalized path strings without resolving them, so
                // "/opt/tip/" matches "/opt/tip" but "/opt/./tip" or a symbolic link does not.
                // Case is ignored only where the platform's file system ignores it.
                if (fLoc.equals(fArray)) {
                    return i;
                }
            }
            return -1;
        } catch (NullPointerException ne) {
            return -1;
        }
    }
}
