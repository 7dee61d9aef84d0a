/*
 * Cleans up after a silent uninstall once no product components remain. It resolves each
 * component's UID and asks the product registry service which ones are still registered. If none
 * of the seven non-JRE components remain, it sets varRunRmJREcmd and deletes known directories and
 * files under the recorded install locations, some immediately and some at JVM exit. The CA
 * directory and the install root are removed only under the conditions checked at the end. The
 * install root is kept when any subdirectory holds a native agent binary.
 */
package com.ibm.tpc.install.event.dialog.silent;

import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISSilentContext;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class PanelPostUninstallSummarySilentImpl {

    /**
     * Component UIDs, filled from the product bean keys at the start of
     * silentExecutePostUninstallSummary.
     */
    private String jreUID = null;
    private String dbschemaUID = null;
    private String guiUID = null;
    private String cliUID = null;
    private String dataSrvUID = null;
    private String dataAgtUID = null;
    private String devSrvUID = null;
    private String devAgtUID = null;

    /**
     * Each flag turns true when the registry holds a software object for the matching UID. These
     * are instance fields that are never reset, so a second call on the same object keeps earlier
     * true values.
     */
    private boolean dbschemaInstalled = false;
    private boolean guiInstalled = false;
    private boolean cliInstalled = false;
    private boolean dataSrvInstalled = false;
    private boolean dataAgtInstalled = false;
    private boolean devSrvInstalled = false;
    private boolean devAgtInstalled = false;
    private boolean jreInstalled = false;

    /**
     * Install locations read from wizard variables and resolved. They stay null if the lookups
     * throw before reaching them.
     */
    private String caLoc = null;
    private String tpcLoc = null;
    private String dataSrvLoc = null;
    private String guiLoc = null;

    /**
     * Builds dir/bin/Agent when the separator is '/' and dir\bin\Agent.exe otherwise, then returns
     * whether that file exists. For /opt/tpc/agent it checks /opt/tpc/agent/bin/Agent; a null or
     * empty path gives false.
     */
    public static boolean isNativeAgentDir(String dirPathName) {
        boolean retval = false;
        String tmpPath = null;
        
        if ((dirPathName == null) || (dirPathName.length() == 0)) {
            return retval; // false
        }
        
        tmpPath = dirPathName + File.separator + "bin" + File.separator +
                      (File.separatorChar == '/'? "Agent" : "Agent.exe");

        System.out.println("isNativeAgentDir check: " + tmpPath);
        
        if (new File(tmpPath).exists()) {
            retval = true;
        }
        
        return retval;
    }

    /**
     * Tests each direct child of dirPathName with isNativeAgentDir and stops at the first match.
     * list returns null for a missing or unreadable directory, which gives false; a child that is
     * a plain file simply fails the check.
     */
    public static boolean nativeAgentExits(String dirPathName) {
        boolean retval = false;
        String tmpDir = null;
        String [] filesList = null;
        
        filesList = new File(dirPathName).list();
        
        if (filesList != null) {
            for (int i=0; i < filesList.length; i++) {
                tmpDir = dirPathName + File.separator + filesList[i];
            
                if (isNativeAgentDir(tmpDir)) {
                    retval = true;
                    break;
                }
            }
        }
        
        return retval;
    }

    /**
     * Logs the path and whether it is an immediate or exit-time delete, then starts the recursion
     * with complete set to true.
     */
    private boolean deleteTree(File dir, boolean onExit, ISSilentContext context) {
                
        context.getServices().logEvent( this, "dbg", (onExit?"DeleteOnExit" : "Delete") + " Path = " + dir.getPath());
            
        return deleteTree(dir, onExit, true);
    }
    
    /**
     * Recurses depth-first. It returns the complete value passed in unchanged, so the result does
     * not reflect whether any delete succeeded.
     */
    private boolean deleteTree(File file, boolean onExit, boolean complete) {
        boolean deleteStatus = complete;

        // A missing path returns at once, and nothing is registered for exit-time deletion.
        if (!file.exists()) {
            return deleteStatus;
        }

        // The parent is registered before its children. Exit-time deletes run in reverse order of
        // registration, so children go first and the directory is empty when its own turn comes.
        if (onExit) {
            file.deleteOnExit();
        }

        if (file.isDirectory()) {
            
            // listFiles returns null for an unreadable directory; then only the directory itself
            // is attempted.
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                
                for (int i = 0; i < files.length; i++) {
                                        deleteTree(files[i], onExit, complete);
                }
            }
        }
                
        // Children were removed first by the recursion, so the plain delete can succeed. If it
        // fails, the path is retried at JVM exit.
        if (!onExit) {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }

        return deleteStatus;
    }

    public void silentExecutePostUninstallSummary( ISSilentContext context )
    {
        context.getServices().logEvent( this, "dbg", "Entering PanelPostUninstallSummary::queryExitPostUninstallSummary");

        // Each UID is trimmed so stray whitespace in a resolved value does not cause a registry
        // miss.
        jreUID = context.getServices().resolveString("$P(beanJRE.key.UID)").trim();
        dbschemaUID = context.getServices().resolveString("$P(beanDBSchemaInstall.key.UID)").trim();
        dataSrvUID = context.getServices().resolveString("$P(beanDataServerInstall.key.UID)").trim();
        devSrvUID = context.getServices().resolveString("$P(beanDeviceServerInstall.key.UID)").trim();
        dataAgtUID = context.getServices().resolveString("$P(beanDataAgentInstall.key.UID)").trim();
        devAgtUID = context.getServices().resolveString("$P(beanDeviceAgentInstall.key.UID)").trim();
        guiUID = context.getServices().resolveString("$P(beanGUIInstall.key.UID)").trim();
        cliUID = context.getServices().resolveString("$P(beanCLIInstall.key.UID)").trim();

        try {

            context.getServices().getService("registryService");

            SoftwareObject softObj = null;
            RegistryService regSvc = (RegistryService)context.getServices().getService("registryService");

            // A non-null newest software object means at least one version of that component is
            // still registered.
            if ((softObj = regSvc.getNewestSoftwareObject(jreUID)) != null) {
                jreInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(dbschemaUID)) != null) {
                dbschemaInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(dataSrvUID)) != null) {
                dataSrvInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(devSrvUID)) != null) {
                devSrvInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(dataAgtUID)) != null) {
                dataAgtInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(devAgtUID)) != null) {
                devAgtInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(guiUID)) != null) {
                guiInstalled = true;
            }

            if ((softObj = regSvc.getNewestSoftwareObject(cliUID)) != null) {
                cliInstalled = true;
            }

            context.getServices().logEvent( this, "dbg", jreUID + (jreInstalled?" Installed\n":" not Installed\n") +
                                            dbschemaUID + (dbschemaInstalled?" Installed\n":" not Installed\n") +
                                            dataSrvUID + (dataSrvInstalled?" Installed\n":" not Installed\n") +
                                            devSrvUID + (devSrvInstalled?" Installed\n":" not Installed\n") +
                                            dataAgtUID + (dataAgtInstalled?" Installed\n":" not Installed\n") +
                                            devAgtUID + (devAgtInstalled?" Installed\n":" not Installed\n") +
                                            guiUID + (guiInstalled?" Installed\n":" not Installed\n") +
                                            cliUID + (cliInstalled?" Installed\n":" not Installed\n"));

            /**
            * Set install locations
            */
            tpcLoc = context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc").trim();
            // The stored value is passed through resolveString so that any wizard expressions it
            // holds are expanded into a path.
            tpcLoc = context.getServices().resolveString(tpcLoc);
            context.getServices().logEvent( this, "dbg", "tpcLoc = " + tpcLoc);

            caLoc = context.getServices().getISDatabase().getVariableValue("varCAInstallLoc").trim();
            caLoc = context.getServices().resolveString(caLoc);
            context.getServices().logEvent( this, "dbg", "caLoc = " + caLoc);

            dataSrvLoc = context.getServices().getISDatabase().getVariableValue("varDataSrvInstallLoc").trim();
            dataSrvLoc = context.getServices().resolveString(dataSrvLoc);
            context.getServices().logEvent( this, "dbg", "dataSrvLoc = " + dataSrvLoc);

            guiLoc = context.getServices().getISDatabase().getVariableValue("varGUIInstallLoc").trim();
            guiLoc = context.getServices().resolveString(guiLoc);
            context.getServices().logEvent( this, "dbg", "guiLoc = " + guiLoc);

        } catch (ServiceException e) {
            // A ServiceException stops the lookups at that point. Flags and locations not yet set
            // keep their initial false and null values.
            context.getServices().logEvent( this, "err", e);
        }

        // Cleanup runs only when none of the seven components is registered. The JRE flag is left
        // out, so a registered JRE does not prevent it.
        if (!dbschemaInstalled && !dataSrvInstalled && !devSrvInstalled && !dataAgtInstalled && !devAgtInstalled &&
            !guiInstalled && !cliInstalled) {

            try {
                // Failures to set the flag are logged, and the file cleanup still proceeds.
                context.getServices().getISDatabase().setVariableValue("varRunRmJREcmd" , "true");
            } catch (ServiceException e) {
                context.getServices().logEvent( this, "err", e);
            }
            catch(ISDatabaseException dbe)
            {
                context.getServices().logEvent(null, "err", dbe);
            }


            // Paths are built under tpcLoc; with tpcLoc /opt/IBM/TPC, configDir is
            // /opt/IBM/TPC/config and uninstDir is /opt/IBM/TPC/_uninst.
            File tpcDir = new File(tpcLoc);
            File configDir = new File(tpcLoc + File.separator + "config");
            File serviceDir = new File(tpcLoc + File.separator + "service");
           File toolDir = new File(tpcLoc + File.separator + "tool");
            File uninstFilesDir = new File(tpcLoc + File.separator + "uninstallFiles");
            File logDir = new File(tpcLoc + File.separator + "log");
            File guiDir = new File(guiLoc);
            File dataDir = new File(dataSrvLoc);
            File deviceDir = new File(tpcLoc + File.separator + "device");
            File jreDir = new File(tpcLoc + File.separator + "jre");
            File uninstDir = new File(tpcLoc + File.separator + "_uninst");
            File caEndPointProp = new File(caLoc + File.separator + "config" + File.separator + "endpoint.properties");
            File caUninstallJar = new File(caLoc + File.separator + "_uninst" + File.separator + "uninstall.jar");
            File caDir = new File(caLoc);

            File TPClog = new File(tpcLoc + File.separator + "TPC.log");
            File nonIBMLic = new File(tpcLoc + File.separator + "non_ibm_license");
            File versionTxt = new File(tpcLoc + File.separator + "version.txt");
            File notices = new File(tpcLoc + File.separator + "notices");
            File lostFoundDir = new File(tpcLoc + File.separator + "lost+found");
            File licDir = new File(tpcLoc + File.separator + "license");
            File readmeDir = new File(tpcLoc + File.separator + "readme");
            
            // Config, service, tool, uninstallFiles, GUI and data server trees are deleted now.
            // The jre and _uninst trees are only registered for deletion at JVM exit.
            deleteTree(configDir, false, context);
            deleteTree(serviceDir, false, context);
            deleteTree(toolDir, false, context);
            deleteTree(uninstFilesDir, false, context);
            deleteTree(guiDir, false, context);
            deleteTree(dataDir, false, context);
            deleteTree(jreDir, true, context);
            deleteTree(uninstDir, true, context);

            // Single files go through the same helper; for a plain file there is no recursion,
            // just the delete with its exit-time fallback.
            deleteTree(TPClog, false, context);
            deleteTree(nonIBMLic, false, context);
            deleteTree(versionTxt, false, context);
            deleteTree(notices, false, context);
            deleteTree(readmeDir, false, context);
            deleteTree(licDir, false, context);

            // These existence checks only log. The deletion decision below tests the same files
            // again.
            if (caEndPointProp.exists()) {
                context.getServices().logEvent( this, "dbg", caEndPointProp.getPath() + " exists!");
            }

            if (caUninstallJar.exists()) {
                context.getServices().logEvent( this, "dbg", caUninstallJar.getPath() + " exists!");
            }            

            // Logs when the CA location is not the ca folder directly under tpcLoc, for example
            // caLoc /opt/CA with tpcLoc /opt/IBM/TPC.
            if (!caLoc.equals(tpcLoc + File.separator + "ca")) {
                context.getServices().logEvent( this, "dbg", caLoc + " not in tpc root");
            }

            // With neither the endpoint properties nor the CA uninstaller left, the log directory
            // and the whole CA directory are removed. The install root is then deleted at exit
            // unless a native agent exists under it.
            if (!caEndPointProp.exists() && !caUninstallJar.exists()) {
                deleteTree(logDir, false, context);
                deleteTree(caDir, true, context);

                // The root stays if any child directory holds bin/Agent or bin\Agent.exe.
                if (!nativeAgentExits(tpcLoc)) {
                    deleteTree(tpcDir, true, context);
                    
                    if (!lostFoundDir.exists()) {
                        tpcDir.deleteOnExit();
                    }                    
               }
            }
            else if (!caLoc.equals(tpcLoc + File.separator + "ca")) {
                deleteTree(logDir, false, context);

                if (!nativeAgentExits(tpcLoc)) {
                    deleteTree(tpcDir, true, context);
                    
                    if (!lostFoundDir.exists()) {
                        tpcDir.deleteOnExit();
                    }                    
                }
            }
        }
    }

}
