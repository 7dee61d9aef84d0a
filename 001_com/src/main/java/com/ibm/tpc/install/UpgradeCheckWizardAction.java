/*
 * Runs as an installer wizard action that checks whether the selected components can be upgraded
 * safely. It reads upgrade flags and install locations from the installer variable database. For
 * each chosen component it checks, in turn, that its files are not locked, that server ports are
 * free, that the embedded server directory can be renamed and, on Windows, that the OS agent
 * process is not running. The first failing check sets status to stop, records errorType together
 * with the file name or port, and calls errorMessage to turn that shared state into a localized
 * errMsg. Found patch directories give a notify status with a warning instead.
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
import java.net.Socket;

public class UpgradeCheckWizardAction extends WizardAction {
    /**
     * Each execute call resets this to continue. A failed check sets it to stop, and found patch
     * directories set it to notify.
     */
    private String status = "continue";
    private String errMsg = null;
    private String fileName = null;
    private String port = null;
    private String component = null;
    /**
     * Zero matches no branch in errorMessage, so while errorType is zero errMsg is left unchanged.
     */
    private int errorType = 0;
    static final String STATUS_STOP = "stop";
    static final String STATUS_CONTINUE = "continue";
    static final String STATUS_NOTIFY = "notify";
    /**
     * These error codes select the branch in errorMessage that chooses the message key and its
     * second argument.
     */
    static final int ERR_FILE_ACCESS = 1;
    static final int ERR_PORT = 2;
    static final int ERR_OSAGENT_SHUTDOWN_REQUIRED = 3;
    static final int WARN = 4;
    /**
     * The upgrade flags are replaced by installer variable values in execute and compared with
     * "true" exactly, using case-sensitive equals.
     */
    private String upgradeDataSrv = "false";
    private String upgradeDevSrv = "false";
    private String upgradeDataAgt = "false";
    private String upgradeDevAgt = "false";
    private String upgradeGUI = "false";
    private String upgradeCLI = "false";
    private String wsCell = null;
    private String tpcInstallLoc = null;
    private String caInstallLoc = null;
    private String patchLocation = null;
    private String checkProgramBatch = null;
    /**
     * The paths are relative to tpcInstallLoc. Entries 1 and 2 stay empty until execute fills them
     * from wsCell, just before checkPatchLoc reads them.
     */
    private String[] patchLoc = { "/data/server/classes", "", "" };
    /**
     * The paths are joined to the install root by plain concatenation, so a leading slash supplies
     * the separator. checkFileAccess turns '/' into '\' on Windows.
     */
    private String[] dataSrvFiles = { "/data/server/lib/TPCClasses.zip", "TSRMSrv.zip", "data/server/bin/win32_i386/TSRMsrv.dll" };
    /**
     * Device server files are checked under tpcInstallLoc. Entries for platforms that are not
     * installed simply do not exist and are skipped.
     */
    private String[] deviceSrvFiles = { "/device/bin/linux/BrocadeApiScanner", "/device/bin/linux/BrocadeZoneControl",
            "/device/bin/linux/libFabOsApi.so", "/device/bin/aix/BrocadeApiScanner", "/device/bin/aix/Event2", "/device/bin/aix/Statistics",
            "/device/bin/w32-ix86/msvcp60.dll", "/device/bin/w32-ix86/nthapi_3.dll", "/device/bin/w32-ix86/xerces-c_1_7_0.dll",
            "/device/bin/w32-ix86/brcdrpc.dll", "/device/bin/w32-ix86/BrocadeApiScanner.exe", "/device/bin/w32-ix86/BrocadeApiScanner.dll",
            "/device/apps/was/bin/NTRegistry.dll", "/device/apps/was/bin/WASServiceMsg.dll",
            "/device/apps/was/bin/Ws50ProcessManagement.dll", "/device/apps/was/bin/Ws60ProcessManagement.dll",
            "/device/apps/was/profiles/deviceServer/bin/NTRegistry.dll",
            "/device/apps/was/profiles/deviceServer/bin/WASServiceMsg.dll",
            "/device/apps/was/profiles/deviceServer/bin/Ws60ProcessManagement.dll" };

    /**
     * Fabric agent files are checked under caInstallLoc, not tpcInstallLoc.
     */
    private String[] deviceAgtFiles = { "/subagents/TPC/Fabric/bin/w32-i86/EventScanner.exe", "/subagents/TPC/Fabric/bin/w32-i86/hbaapi.dll",
            "/subagents/TPC/Fabric/bin/w32-i86/Event.exe", "/subagents/TPC/Fabric/bin/w32-i86/Topology.exe",
            "/subagents/TPC/Fabric/bin/linux/EventScanner", "/subagents/TPC/Fabric/bin/linux/Event",
            "/subagents/TPC/Fabric/bin/linux/Topology", "/subagents/TPC/Fabric/linux/Statistics",
            "/subagents/TPC/Fabric/bin/aix/EventScanner", "/subagents/TPC/Fabric/bin/aix/Event2",
            "/subagents/TPC/Fabric/aix/Statistics" };

    private String[] dataAgtFiles = { "/subagents/TPC/Data/agent/bin/aix_power/TSRMssys" };
    private String[] guiFiles = { "/gui/TSRMgui.jar" };
    private String[] cliFiles = { "/cli/libs/tpccli.jar", "/cli/libs/TPCClasses.zip" };

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorType() {
        return status;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Detects a locked file by renaming it to name + ".bak" and back. A failed rename means the
     * file is treated as accessed and the method returns true. For example, C:\TPC\gui\TSRMgui.jar
     * is tried as C:\TPC\gui\TSRMgui.jar.bak.
     */
    private boolean isAccessed(String fileName) {
        logEvent(this, "dbg", "Entering UpgradeCheckWizardAction::isAccessed...");
        boolean retval = false;
        File file = new File(fileName);
        String tmpFile = fileName + ".bak";
        File bakFile = new File(tmpFile);
        File origFile = new File(fileName);

        try {
            // File.renameTo reports most failures by returning false rather than throwing, so the
            // else branch is the usual "in use" path. The catch handles thrown exceptions such as
            // a SecurityException.
            if (file.renameTo(bakFile)) {
                retval = false;
                // The file is renamed back to its original name, so after a successful check it is
                // where the upgrade expects it.
                bakFile.renameTo(origFile);
                file = null;
                bakFile = null;
                origFile = null;
            } else {
                file = null;
                bakFile = null;
                origFile = null;
                retval = true;
            }
        } catch (Exception e) {
            logEvent(this, "dbg", e);
            file = null;
            bakFile = null;
            origFile = null;
            retval = true;
        }
        logEvent(this, "dbg", "Exiting UpgradeCheckWizardAction::isAccessed...");
        return retval;
    }

    /**
     * Returns -1 at the first existing file that isAccessed reports as locked, setting status,
     * errorType and fileName. It returns 0 when no file is locked, none exist, or the array is
     * empty. errorType is set to ERR_FILE_ACCESS even when the method succeeds.
     */
    private int checkFileAccess(String rootPath, String[] files) {
        String fileName = null;
        errorType = ERR_FILE_ACCESS;
        logEvent(this, "dbg", "Entering UpgradeCheckWizardAction::checkFileAccess...");

        for (int i = 0; i < files.length; i++) {
            fileName = new String(files[i]);
            // On Windows, root "C:\TPC" plus "/gui/TSRMgui.jar" becomes "C:\TPC\gui\TSRMgui.jar".
            // On other systems the relative path is appended unchanged.
            if (File.separator.equalsIgnoreCase("\\")) {
                fileName = rootPath + fileName.replace('/', '\\');
            } else {
                fileName = rootPath + fileName;
            }

            // A file that does not exist is skipped and never counts as an error.
            if (new File(fileName).exists()) {
                logEvent(this, "dbg", "UpgradeCheckWizardAction::checkFileAccess: checking " + fileName);
                if (isAccessed(fileName)) {
                    setErrorType(ERR_FILE_ACCESS);
                    setStatus(STATUS_STOP);
                    setFileName(fileName);
                    logEvent(this, "dbg", "UpgradeCheckWizardAction::checkFileAccess: " + fileName + " being accessed");
                    return -1;
                } else {
                    logEvent(this, "dbg", "UpgradeCheckWizardAction::checkFileAccess: " + fileName + " not being accessed");
                }
            }
        }
        logEvent(this, "dbg", "Exiting UpgradeCheckWizardAction::checkFileAccess...");
        return 0;
    }

    /**
     * Builds the message from the state left by the failing check. args[0] is always the
     * component, and args[1] is the locked file or the busy port. All keys come from the
     * TPCInstallResources bundle. An errorType outside the four cases leaves errMsg unchanged.
     */
    private void errorMessage() {
        String[] args = new String[2];
        args[0] = component;

        switch (errorType) {
        case ERR_FILE_ACCESS:
            args[1] = fileName;
            String SvcConflictErrorC = new String();
            SvcConflictErrorC = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "fileAccess2", args);
            setErrMsg(SvcConflictErrorC);
            break;
        case ERR_PORT:
            args[1] = port;
            String customPortErrorC = new String();
            customPortErrorC = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "portCheck2", args);
            setErrMsg(customPortErrorC);
            break;
        case ERR_OSAGENT_SHUTDOWN_REQUIRED:
            setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "shutDownOSAgentReg"));
            break;
        // The warning uses only patchLocation, which already holds every found directory joined
        // with "<BR><BR>" by checkPatchLoc.
        case WARN:
            String[] patchArgs = new String[1];
            patchArgs[0] = patchLocation;
            setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "patchLocFound", patchArgs));
            break;
        }
        return;
    }

    /**
     * Tries a TCP connection. running states whether a listener is expected, and the result is -1
     * when reality differs from it. For example, running=false with a successful connect returns
     * -1 because the port is taken. running=true with a refused connect also returns -1.
     */
    private int checkPortAccess(String strServerName, String port, boolean running) {
        // A null or non-numeric port makes this constructor throw NumberFormatException. This
        // method does not catch it.
        int iPort = new Integer(port).intValue();
        boolean connected = false;
        // errorType and port are recorded before connecting, so errorMessage can report the port
        // if this check fails.
        errorType = ERR_PORT;
        this.port = port;

        Socket connection = null;

        logEvent(this, "dbg", "Entering UpgradeCheckWizardAction::checkPortAccess...");
        try {
            // Any exception, such as connection refused or unknown host, is treated as not
            // connected.
            connection = new Socket(strServerName, iPort);
            connected = true;
        } catch (Exception e) {
            connected = false;
        }
        logEvent(this, "dbg", "Exiting UpgradeCheckWizardAction::checkPortAccess...");

        if (connected) {
            return running ? 0 : -1;
        } else {
            return running ? -1 : 0;
        }
    }

    /**
     * Checks that the directory can be moved by renaming it to a timestamped backup name and back.
     * It returns true only if the directory exists and both renames succeed. A null name returns
     * false without setting errorType or fileName.
     */
    private boolean renameWASDir(String wasDirName) {
        logEvent(this, "dbg", "Entering UpgradeCheckWizardAction::renameWASDir...");

        if (null == wasDirName) {
            return false;
        }

        // The millisecond suffix keeps the backup name unique. For example, C:\TPC\device\apps\was
        // becomes C:\TPC\device\apps\was_bck plus the current time in milliseconds.
        String wasBackupDirName = wasDirName + "_bck" + Long.toString(System.currentTimeMillis());
        File wasDir = new File(wasDirName);
        File wasBackupDir = new File(wasBackupDirName);

        // Because && short-circuits, the rename back is attempted only if the first rename
        // succeeded.
        boolean success = (wasDir.exists() && (wasDir.renameTo(wasBackupDir) && wasBackupDir.renameTo(wasDir)));

        if (success) {
            logEvent(this, "dbg", "Exiting UpgradeCheckWizardAction::renameWASDir... true");
            return true;
        } else {
            logEvent(this, "dbg", "Exiting UpgradeCheckWizardAction::renameWASDir... false");
            // Reports the directory through the file access message, with the directory as the
            // file name.
            setErrorType(ERR_FILE_ACCESS);
            setFileName(wasDirName);
            return false;
        }
    }

    /**
     * Appends every existing patch directory under tpcInstallLoc to patchLocation and returns true
     * if at least one was found. For example, two hits A and B give "A<BR><BR>B<BR><BR>".
     */
    private boolean checkPatchLoc() {
        boolean found = false;
        String dir = null;

        logEvent(this, "dbg", "Entering UpgradeCheckWizardAction::checkPatchLoc()...");
        // patchLocation is cleared first, so directories found by an earlier call are not
        // repeated.
        patchLocation = "";

        for (int i = 0; i < patchLoc.length; i++) {
            dir = patchLoc[i];
            if (File.separatorChar == '\\') {
                dir = tpcInstallLoc + dir.replace('/', '\\');
            } else {
                dir = tpcInstallLoc + dir;
            }

            logEvent(this, "dbg", "Patch location: " + dir);
            if (new File(dir).exists()) {
                logEvent(this, "dbg", "Patch found!");
                setErrorType(WARN);
                found = true;
                patchLocation += dir + "<BR><BR>";
            }
        }
        logEvent(this, "dbg", "Exit UpgradeCheckWizardAction::checkPatchLoc() " + "found = " + found);
        return found;
    }

    /**
     * Runs the given tool with "kntcma.exe" as its argument and waits for it to finish. Exit code
     * 1 is taken to mean the process is running and sets ERR_OSAGENT_SHUTDOWN_REQUIRED. Any other
     * exit code, or any exception from exec or waitFor, returns false, so the check passes.
     */
    private boolean isWindowsOSAgentRunning(String tool) {
        boolean retval = false;
        Runtime runtime = Runtime.getRuntime();
        logEvent(this, "dbg", "entering isWindowsOSAgentRunning");
        try {
            String[] cmdArray = { tool, "kntcma.exe" };
            Process process = runtime.exec(cmdArray);
            process.waitFor();
            if (process.exitValue() == 1) {
                retval = true;
                setErrorType(ERR_OSAGENT_SHUTDOWN_REQUIRED);
            } else
                retval = false;
        } catch (Exception exn) {
            logEvent(this, "dbg", exn.toString());
        }
        logEvent(this, "dbg", "Exiting isWindowsOSAgentRunning retval = " + retval);
        return retval;
    }

    /**
     * Does anything only for the Swing or console UI, and otherwise leaves status at continue.
     * Checks run in a fixed order: device server, data server, fabric agent, data agent, CLI, GUI,
     * common agent, then patch locations. Each failure returns at once, so only the first problem
     * is reported.
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "dbg", "Entering UpgradeCheckWizardAction::execute()...");
        WizardUI userInterface = event.getUserInterface();
        setStatus(STATUS_CONTINUE);
        ISDatabase isDatabase = null;

        if (userInterface instanceof SwingWizardUI || userInterface instanceof ConsoleWizardUI) {
            logEvent(this, "dbg", "UpgradeCheckWizardAction::execute before variables");
            try {
                // If the variables cannot be read, the method returns with status still continue
                // and no message set.
                isDatabase = event.getWizard().getServices().getISDatabase();
                upgradeDevSrv = isDatabase.getVariableValue("varUpgradeDeviceServer");
                upgradeDataSrv = isDatabase.getVariableValue("varUpgradeDataServer");
                upgradeDevAgt = isDatabase.getVariableValue("varUpgradeDeviceAgent");
                upgradeDataAgt = isDatabase.getVariableValue("varUpgradeDataAgent");
                upgradeCLI = isDatabase.getVariableValue("varUpgradeCLI");
                upgradeGUI = isDatabase.getVariableValue("varUpgradeGUI");
                wsCell = isDatabase.getVariableValue("varWSCell");

                logEvent(this, "dbg", "upgradeDevSrv = " + upgradeDevSrv);
                logEvent(this, "dbg", "upgradeDataSrv = " + upgradeDataSrv);
                logEvent(this, "dbg", "upgradeDevAgt = " + upgradeDevAgt);
                logEvent(this, "dbg", "upgradeDataAgt = " + upgradeDataAgt);
                logEvent(this, "dbg", "upgradeCLI = " + upgradeCLI);
                logEvent(this, "dbg", "upgradeGUI = " + upgradeGUI);
                logEvent(this, "dbg", "wsCell = " + wsCell);

                // resolveString expands installer variable references in the stored location
                // values.
                tpcInstallLoc = super.resolveString(isDatabase.getVariableValue("varTPCInstallLoc"));
                caInstallLoc = super.resolveString(isDatabase.getVariableValue("varCAInstallLoc"));

                // Points at the checkProgram.bat tool under the installer's external home.
                // isWindowsOSAgentRunning later runs it.
                checkProgramBatch = super.resolveString("$N($J(is.external.home)/tool/checkProgram.bat)");
                checkProgramBatch = "\"" + checkProgramBatch + "\"";

            } catch (ServiceException e) {
                // Something went terribly wrong if we can't get any variables
                logEvent(this, "dbg", "Unable to access Install Shield Variables: " + e.getMessage());
                return;
            }

            logEvent(this, "dbg", "UpgradeCheckWizardAction::execute after variables");
            logEvent(this, "dbg", "upgradeDevSrv = " + upgradeDevSrv);

            // component is set before each group of checks so that errorMessage names the
            // component that failed.
            if (upgradeDevSrv.equals("true")) {
                component = "Device Server";

                // A '\' separator identifies Windows. Only there is the OS agent check run, and it
                // comes before any file is renamed.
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

                String fs = File.separator;
                // A separator is added only if the root lacks a trailing one. Both "C:\TPC" and
                // "C:\TPC\" give "C:\TPC\device\apps\was".
                String wasLoc = tpcInstallLoc.endsWith(fs) ? (tpcInstallLoc + "device" + fs + "apps" + fs + "was") : (tpcInstallLoc + fs
                        + "device" + fs + "apps" + fs + "was");
                // The rename check runs only when the directory exists. A missing directory is not
                // an error.
                if ((new File(wasLoc).exists()) && !renameWASDir(wasLoc)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }

                // Passing false means the server port must be free. A listener on localhost stops
                // the upgrade.
                if (-1 == checkPortAccess("localhost", isDatabase.getVariableValue("varDevSrvPort"), false)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }
            }
            logEvent(this, "dbg", "upgradeDataSrv = " + upgradeDataSrv);
            if (upgradeDataSrv.equals("true")) {
                component = "Data Server";

                if (File.separatorChar == '\\') {
                    if (isWindowsOSAgentRunning(checkProgramBatch)) {
                        setStatus(STATUS_STOP);
                        errorMessage();
                        return;
                    }
                }
                if (-1 == checkFileAccess(tpcInstallLoc, dataSrvFiles)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }

                if (-1 == checkPortAccess("localhost", isDatabase.getVariableValue("varDataSrvPort"), false)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }
            }
            logEvent(this, "dbg", "upgradeDevAgt = " + upgradeDevAgt);
            if (upgradeDevAgt.equals("true")) {
                component = "Fabric Agent";
                // Both agent checks resolve their files under caInstallLoc.
                if (-1 == checkFileAccess(caInstallLoc, deviceAgtFiles)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }
            }
            if (upgradeDataAgt.equals("true")) {
                component = "Data Agent";
                if (-1 == checkFileAccess(caInstallLoc, dataAgtFiles)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }
            }

            logEvent(this, "dbg", "upgradeCLI = " + upgradeCLI);
            if (upgradeCLI.equals("true")) {
                component = "CLI";
                if (-1 == checkFileAccess(tpcInstallLoc, cliFiles)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }
            }

            logEvent(this, "dbg", "upgradeGUI = " + upgradeGUI);
            if (upgradeGUI.equals("true")) {
                component = "GUI";
                if (-1 == checkFileAccess(tpcInstallLoc, guiFiles)) {
                    setStatus(STATUS_STOP);
                    errorMessage();
                    return;
                }
            }

            // check that CA is up before attempting upgrade
            if ("true".equals(upgradeDataAgt) || "true".equals(upgradeDevAgt)) {
                // This value is used as stored, without resolveString, unlike caInstallLoc above.
                String caLoc = isDatabase.getVariableValue("varCAInstallLoc");
                int caPort = 0;
                try {
                    // An unparsable port is logged and leaves caPort at 0, and the common agent
                    // check still runs with that value.
                    caPort = Integer.parseInt(isDatabase.getVariableValue("varCAPort"));
                } catch (NumberFormatException nfe) {
                    logEvent(this, "err", nfe.getMessage());
                }

                // The message is built here directly rather than through errorMessage. It lists
                // the common agent name, its location, its port and the combined data/fabric agent
                // name.
                if (!new TPCUtility().isCommonAgentUp(caPort, caLoc)) {
                    setStatus(STATUS_STOP);
                    String ca = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent");
                    String dataDevAg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDataAgt") + "/"
                            + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCDevAgt");
                    setErrMsg(LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ServerNotRunningAtUpgrade",
                            new String[] { ca, caLoc, String.valueOf(caPort), dataDevAg }));
                    return;
                }
            }

            // Check for patch locations only for device or data server upgrade.
            if (upgradeDevSrv.equals("true") || upgradeDataSrv.equals("true")) {
                // Entries 1 and 2 of patchLoc are the deployed DeviceServer classes directories
                // under both WAS layouts, and both depend on the cell name read into wsCell.
                patchLoc[1] = "/device/apps/was/profiles/deviceServer/installedApps/" + wsCell
                        + "/DeviceServer.ear/DeviceServer.war/WEB-INF/classes";

                patchLoc[2] = "/device/apps/was/installedApps/" + wsCell + "/DeviceServer.ear/DeviceServer.war/WEB-INF/classes";

                // Found patches give notify rather than stop, with the WARN message listing the
                // directories.
                if (checkPatchLoc()) {
                    setStatus(STATUS_NOTIFY);
                    errorMessage();
                    return;
                }
            }
            logEvent(this, "dbg", "Exiting UpgradeCheckWizardAction::execute()...");
            return;
        }
    }
}
