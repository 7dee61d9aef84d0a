/*
 * Wizard action that prepares the installer's runtime. At build time it packs jars, helper classes
 * and native libraries into the installer; at run time it loads those native libraries and stops
 * the install when a precondition fails. A static initializer calls System.loadLibrary early and
 * keeps any link error message in a static field, which execute later reports through
 * showLoadLibException; for OS code 11, execute instead loads the libraries from resources, looked
 * up by the same relative names that build registers. execute then refuses console mode and users
 * without admin rights, exiting with status 1 in each case. Last, it prints the versions and
 * locations gathered by a TPCUtility instance. The isInstall bean property decides whether a load
 * failure ends the install.
 */
package com.syrerio.itsrm.install;

import com.ibm.tpc.ca.util.AgentManagerUtil;
import com.ibm.tpc.ca.util.EndpointException;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.Platform;
import com.ibm.tpc.install.db2.DB2Util;
import com.ibm.tpc.install.util.LDAPUtil;
import com.ibm.tpc.install.util.MultipleMatchesFoundException;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CommonException;
import com.syrerio.sanmgmt.middleware.data.LUMInfoException;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfo;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleData;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JOptionPane;

public class TPCDataInitialize extends WizardAction
{
    private final static int SERVER = 0;
    private final static int AGENT = 1;
    private final static int GUI = 2;
    
    
    /**
     * Each resource name is a platform folder plus a file name. loadLibrariesFromArchive and
     * loadDBLibrariesFromArchive pick one name per OS code, and build registers the w32_ix86 names
     * as resources under exactly these strings, so a name changed here changes both the
     * registration and the lookup.
     */
    String strWinUDBLibName	 = "w32_ix86/db2util.dll";
    String strAixUDBLibName	 = "aix/libdb2util.so";
    String strSolUDBLibName	 = "solaris/libdb2util.so";
    String strLinUDBLibName	 = "linux_i386/libdb2util.so";
    String strHPUDBLibName	 = "hp-ux/libdb2util.sl";

    String strWinInsLibName	 = "w32_ix86/TSRMins.dll";
    String strAixInsLibName	 = "aix/libTSRMins.so";
    String strSolInsLibName	 = "solaris/libTSRMins.so";
    String strLinInsLibName	 = "linux_i386/libTSRMins.so";
    String strHPInsLibName	 = "hp-ux/libTSRMins.sl";

    String strWinLogLibName	 = "w32_ix86/TSRMlog.dll";
    String strAixLogLibName	 = "aix/libTSRMlog.so";
    String strSolLogLibName	 = "solaris/libTSRMlog.so";
    String strLinLogLibName	 = "linux_i386/libTSRMlog.so";
    String strHPLogLibName	 = "hp-ux/libTSRMlog.sl";

    String strWinSrvLibName	 = "w32_ix86/TSRMsrv.dll";
    String strAixSrvLibName	 = "aix/libTSRMsrv.so";
    String strSolSrvLibName	 = "solaris/libTSRMsrv.so";
    String strLinSrvLibName	 = "linux_i386/libTSRMsrv.so";
    String strHPSrvLibName	 = "hp-ux/libTSRMsrv.sl";

    String strWinSrv2LibName	 = "w32_ix86/TSRMsrv2.dll";
    String strAixSrv2LibName	 = "aix/libTSRMsrv2.so";
    String strSolSrv2LibName	 = "solaris/libTSRMsrv2.so";
    String strLinSrv2LibName	 = "linux_i386/libTSRMsrv2.so";
    String strHPSrv2LibName	 = "hp-ux/libTSRMsrv2.sl";

    String strWinNatLibName	 = "w32_ix86/NativeSvcs.dll";
    String strAixNatLibName	 = "aix/libNativeSvcs.so";
    String strSolNatLibName	 = "solaris/libNativeSvcs.so";
    String strLinNatLibName	 = "linux_i386/libNativeSvcs.so";
    String strHPNatLibName	 = "hp-ux/libNativeSvcs.sl";

    /**
     * This is the only public static name in the table, so other classes can read it without an
     * instance.
     */
    public static String strWinLicLibName	 = "w32_ix86/i4clntjni.dll";
    String strAixLicLibName	 = "aix/libi4clntjni.a";
    String strSolLicLibName	 = "solaris/libi4clntjni.so";
    String strLinLicLibName	 = "linux_i386/libi4clntjni.so";
    String strHPLicLibName	 = "hp-ux/libi4clntjni.sl";

    /**
     * build registers this file from DeviceServer/bin rather than data/lib, under this exact
     * string, and loadLibrariesFromArchive looks it up by the same string, so the two must stay
     * identical.
     */
    String strWinComLibName	 = "w32-ix86/TPCCommon.dll";
    
    String strMinVersion = "3.1.0";

    static String strInstallLocation;
    static String strAgentInstallLocation;
    
    /**
     * Each action instance has its own helper; execute fills it and then reads versions and
     * locations back from this same object.
     */
    TPCUtility tpcUtility = new TPCUtility();
    
    static boolean bInstallLocationInitialized = false;
    /**
     * Static, so it is shared by every instance in the JVM: once one instance loads the DB
     * library, later calls on any instance return at once.
     */
    static boolean bDBLibraryLoaded = false;
    /**
     * Compared case-insensitively with "true" in showLoadLibException; any other value, including
     * null, makes library load failures silent there.
     */
    private String isInstall;
    /**
     * Stays null unless a load in the static block failed, and then holds the message of the first
     * failing load.
     */
    private static String exceptionMess = null;

    /**
     * Runs once, when the class is initialized, which is before execute can run and before any
     * wizard services exist, so failures can only be recorded here.
     */
    static
    {
    	// OS code 1 skips all early loading; every other code tries the loads below.
    	if(Platform.getOSType()!= 1){
            try
            {
                // The loads share one try block, so the first UnsatisfiedLinkError skips every
                // later library in the block.
                System.loadLibrary("NativeSvcs");
                System.loadLibrary("TSRMlog");
                System.loadLibrary("TSRMins");
                System.loadLibrary("TSRMsrv");

                System.loadLibrary("TPCCommon");

                // The license library is tried only for OS codes 5, 2 and 8.
                if(Platform.getOSType() == 5 ||
                        Platform.getOSType() == 2 ||
                        Platform.getOSType() == 8
                )
                {

                    System.loadLibrary("i4clntjni");
                }
            }
            catch (UnsatisfiedLinkError unLiEr)
            {
                // Catching the error keeps class initialization from failing, which would leave
                // the class unusable; execute reports the message later, once the UI and services
                // are available.
                exceptionMess = unLiEr.getMessage();
            }
    	}
    }

    /**
     * Run-time entry point of the action. It exits the JVM on console UI, on a library failure
     * (when showLoadLibException decides so) and on missing or unverifiable admin rights; only
     * when all three pass does it collect and print install data.
     */
    public void execute(WizardBeanEvent event)
    {
    	WizardUI ui = getWizard().getUI();
    	if (ui instanceof ConsoleWizardUI) {
    		TTYDisplay ttyDisplay = new TTYDisplay();
    		ttyDisplay.printLine();
    		ttyDisplay.printLine("Error: Console Mode installation is not supported.");
    		// Exits before any library or privilege work, so no native library is touched in
    		// console mode.
    		System.exit(1);
    	}
    	
        // For code 11, libraries come from the installer's resources and any message stored by the
        // static block is not reported; for other codes, only the stored message is reported and
        // nothing new is loaded.
        if (TPCUtility.getOSType() == 11) {
            loadLibrariesFromArchive();
        } else { 
            if (exceptionMess != null) {
                showLoadLibException(exceptionMess);
            }
        }

        // check admin/root user authority
        WizardUI userInterface = event.getUserInterface();
        // The message is resolved before the try block so that the catch branch can log the same
        // text.
        String mess = TPCUtility.resolveResMsg(
                        "com.ibm.tpc.install.resources.TPCInstallResources",
                        "NoAdminAuthority",
                        "You must have administrative privileges in order to run the installation");

        try
        {
          if (TPCUtility.hasCrtUserAdminPrivileges(event.getWizard().getServices())==false)
          {

            String errTitle = TPCUtility.resolveResMsg(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "NoAdminAuthTitle",
                            "No Admin Authority");
            event.getWizard().getServices().logEvent(this, "err",mess);
            // The event is always logged, but the dialog appears only when a UI exists; the JVM
            // exits either way.
            if (userInterface != null){
                event.getWizard().getServices().displayUserMessage(errTitle,
                    mess,
                    4);
            }
            System.exit(1);
          }
        }
        catch(Exception e)
        {
              // Any exception during the privilege check is handled like missing privileges, with
              // a log entry and exit but no dialog.
              event.getWizard().getServices().logEvent(this, "err",mess);
              System.exit(1);
        }
        // The return values of these two calls are discarded; the printed values below are read
        // back from tpcUtility.
        tpcUtility.getInstallLocation();
         tpcUtility.getAgentInstallationVersion();
        
        System.out.println("Agent Installed Version: "+tpcUtility.getAgentVersion());
	    System.out.println("Server Installed Version: "+tpcUtility.getServerVersion());
	    System.out.println("GUI Installed Version: "+tpcUtility.getGUIVersion());
		System.out.println("GUI Installed Location: "+tpcUtility.getGUIInstallLocation());
	    System.out.println("Agent Installed Location: "+tpcUtility.getAgentInstallLocation());
	    System.out.println("Server Installed Location: "+tpcUtility.getInstallLocation());
    }

    /**
     * Loads the native libraries by name from the JVM library path. Unlike the static block, it
     * skips codes 3 and 6 for the main set, and tries the license library for codes 5, 2 and 8
     * whatever the first test decided. The first failure stops the rest and goes to
     * showLoadLibException.
     */
    public void loadLibraries()
    {
        URL urlLib = null;
        String strLibName = null;
        String strLogLibName = null;
        String strNativeSvcsLibName = null;
        System.out.println("Inside loadLibraries");
        try
        {
            if(Platform.getOSType()!= 3 && Platform.getOSType()!= 6 ) {
                System.loadLibrary("NativeSvcs");
                System.loadLibrary("TSRMlog");
                System.loadLibrary("TSRMins");
                System.loadLibrary("TSRMsrv");
                System.loadLibrary("TPCCommon");
            }

            if(Platform.getOSType() == 5 ||
                    Platform.getOSType() == 2 ||
                    Platform.getOSType() == 8
            )
            {

                System.loadLibrary("i4clntjni");
            }
        }

        catch (UnsatisfiedLinkError unLiEr)
        {
            String errMess = unLiEr.getMessage();
            showLoadLibException(errMess);
        }

    }



    /**
     * Loads native libraries packed inside the installer, in the same order as the static block:
     * NativeSvcs, TSRMlog, TSRMins, TSRMsrv, then TPCCommon. Only the five codes in the switch set
     * the names.
     */
    public void loadLibrariesFromArchive()
    {
        URL urlLib = null;
        String strInsLibName = null;
        String strLogLibName = null;
        String strNatLibName = null;
        String strSrvLibName = null;
        String strUDBLibName = null;
        String strLicLibName = null;
        String strComLibName = null;

        System.out.println("Inside loadLibrariesFromArchive");

        try
        {
            // The result of this first call is discarded; the switch calls getOSType again.
            TPCUtility.getOSType();
            switch(TPCUtility.getOSType())
            {
                // Each case picks the folder for its code; only code 11 also sets the TPCCommon
                // name.
                case 0 :
                    strInsLibName = strAixInsLibName;
                    strLogLibName = strAixLogLibName;
                    strNatLibName = strAixNatLibName;
                    strSrvLibName = strAixSrvLibName;
                    strUDBLibName = strAixUDBLibName;
                    strLicLibName = strAixLicLibName;
                    break;
                case 21 :
                    strInsLibName = strHPInsLibName;
                    strLogLibName = strHPLogLibName;
                    strNatLibName = strHPNatLibName;
                    strSrvLibName = strHPSrvLibName;
                    strUDBLibName = strHPUDBLibName;
                    strLicLibName = strHPLicLibName;
                    break;
                case 41 :
                    strInsLibName = strSolInsLibName;
                    strLogLibName = strSolLogLibName;
                    strNatLibName = strSolNatLibName;
                    strSrvLibName = strSolSrvLibName;
                    strUDBLibName = strSolUDBLibName;
                    strLicLibName = strSolLicLibName;
                    break;
                case 31 :
                    strInsLibName = strLinInsLibName;
                    strLogLibName = strLinLogLibName;
                    strNatLibName = strLinNatLibName;
                    strSrvLibName = strLinSrvLibName;
                    strUDBLibName = strLinUDBLibName;
                    strLicLibName = strLinLicLibName;
                    break;
                case 11 :
                    strInsLibName = strWinInsLibName;
                    strLogLibName = strWinLogLibName;
                    strNatLibName = strWinNatLibName;
                    strSrvLibName = strWinSrvLibName;
                    strUDBLibName = strWinUDBLibName;
                    strLicLibName = strWinLicLibName;
                    strComLibName = strWinComLibName;
                    break;
            }
            // Stripping up to the first '/' leaves the bare file name; for example
            // "w32_ix86/NativeSvcs.dll" has '/' at index 8, so substring(9) gives
            // "NativeSvcs.dll".
            urlLib = getResource(strNatLibName);
            strNatLibName = strNatLibName.substring(strNatLibName.indexOf('/') + 1);
            // The resource URL and the bare name go to TPCUtility.LoadLibrary; an IOException here
            // skips the remaining libraries.
            TPCUtility.LoadLibrary(urlLib, strNatLibName);

            urlLib = getResource(strLogLibName);
            strLogLibName = strLogLibName.substring(strLogLibName.indexOf('/') + 1);
            TPCUtility.LoadLibrary(urlLib, strLogLibName);

            urlLib = getResource(strInsLibName);
            strInsLibName = strInsLibName.substring(strInsLibName.indexOf('/') + 1);
            TPCUtility.LoadLibrary(urlLib, strInsLibName);
            urlLib = getResource(strSrvLibName);
            strSrvLibName = strSrvLibName.substring(strSrvLibName.indexOf('/') + 1);
            TPCUtility.LoadLibrary(urlLib, strSrvLibName);

            urlLib = getResource(strComLibName);
            strComLibName = strComLibName.substring(strComLibName.indexOf('/') + 1);
            TPCUtility.LoadLibrary(urlLib, strComLibName);
        }

        catch (IOException ioe)
        {
            // Every IOException goes to showLoadLibException, which may end the install depending
            // on isInstall and the remote-deploy variables.
            String errMess = ioe.getMessage();
            showLoadLibException(errMess);
        }

    }

    /**
     * Loads the DB utility library for the current OS code from the installer's resources, at most
     * once per JVM through the static flag.
     */
    public void loadDBLibrariesFromArchive()
    {
        URL urlLib = null;
        String strUDBLibName = null;
        System.out.println("Inside loadDBLibraryFromArchive");

        if (bDBLibraryLoaded == true)
            return;

        try{
            TPCUtility.getOSType();
            switch(TPCUtility.getOSType())
            {
                case 0 :
                    strUDBLibName = strAixUDBLibName;
                    break;
                case 21 :
                    strUDBLibName = strHPUDBLibName;
                    break;
                case 41 :
                    strUDBLibName = strSolUDBLibName;
                    break;
                case 31 :
                    strUDBLibName = strLinUDBLibName;
                    break;
                case 11 :
                    strUDBLibName = strWinUDBLibName;
                    break;
            }

            urlLib = getResource(strUDBLibName);
            strUDBLibName = strUDBLibName.substring(strUDBLibName.indexOf('/') + 1);
            TPCUtility.LoadLibrary(urlLib, strUDBLibName);
            // The flag is set only after a successful load, so a failed attempt leaves it false
            // and a later call tries again.
            bDBLibraryLoaded = true;
        }
        catch (IOException ioe)
        {
            // A failure is shown in a Swing dialog and in an ISMP message box and printed, but the
            // install does not exit.
            new JOptionPane();
            JOptionPane.showMessageDialog(null,ioe );
            ISMPInterface.MessageBox("Exception", ioe.getMessage(), getServices());
            System.out.println(ioe);
        }

    }




    /**
     * Runs when the installer is built, not when it runs: it adds to the installer every archive,
     * class and native library that the run-time code needs. $A(TPC_STAGE) and $A(TPC_SRC) resolve
     * to the staging and source trees the files are taken from.
     */
    @Override
    public void build(WizardBuilderSupport support)
    {
        try
        {
            String strStage = getServices().resolveString("$A(TPC_STAGE)");
            String strLibPath = strStage +File.separator+"data"+File.separator+"lib";

            String strSourceDir = getServices().resolveString("$A(TPC_SRC)");
            String strRXALib = strSourceDir + File.separator + "data" +File.separator + "lib";
            // AllArchiveFilter takes every entry of the named jar into the installer.
            support.putArchive(strRXALib + File.separator + "ssh.jar", new AllArchiveFilter());
            support.putArchive(strRXALib + File.separator + "remoteaccess.jar", new AllArchiveFilter());
            support.putArchive(strRXALib + File.separator + "jlanclient.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"TSRMins.jar", new AllArchiveFilter());
            strLibPath = strStage + File.separator + "DeviceServer" + File.separator + "jars";
            support.putArchive(strLibPath+File.separator+"device.jar", new AllArchiveFilter());
            //DB2 Java Archives
            strLibPath = strStage + File.separator + "misc" + File.separator + "lib";
            support.putArchive(strLibPath+File.separator+"db2jcc.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"db2jcc_license_cu.jar", new AllArchiveFilter());

            // These two classes are added by name, which does not need them on the build's own
            // class path.
            support.putClass("com.syrerio.itsrm.gui.VRMforOS");

            support.putClass("com.syrerio.itsrm.agent.req.AgentRequestData");


            strLibPath = strSourceDir +File.separator+ "common" +File.separator+ "lib";
            support.putArchive(strLibPath+File.separator+"LUMClient.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"activation.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"jlog.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"mail.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"j2ee.jar", new AllArchiveFilter());
            support.putArchive(strLibPath+File.separator+"soap.jar", new AllArchiveFilter());

            strLibPath = strSourceDir +File.separator+ "common" +File.separator+ "endpoint" +File.separator+ "lib";
            support.putArchive(strLibPath + File.separator + "AMSignature.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "agent_native.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "CDM.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "ep_client.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "ep_common.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "ep_install.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "epmgr_client.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "guid.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "smf.jar", new AllArchiveFilter());
            support.putArchive(strLibPath + File.separator + "wsosgi.jar", new AllArchiveFilter());

            //		TSRMRequest.jar
            strLibPath = strSourceDir +File.separator+ "data" +File.separator+ "lib";
            support.putArchive(strLibPath + File.separator + "TSRMRequest.jar", new AllArchiveFilter());

            strLibPath = strStage +File.separator+ "common" +File.separator+ "lib";
            support.putArchive(strLibPath + File.separator + "sanmgmt.jar", new AllArchiveFilter());



            // Class literals make these types compile-time dependencies, so a rename shows up as a
            // compile error instead of a missing class at install time.
            support.putClass(TPCUtility.class.getName());
            support.putClass(TPCRoleChecker.class.getName());

            support.putClass(AgentManagerUtil.class.getName());
            support.putClass(EndpointException.class.getName());
            support.putClass(AgentManagerException.class.getName());
            support.putClass(CommonException.class.getName());
            
          support.putClass(TPCRoles.class.getName());
          support.putClass(TPCRoleData.class.getName());    	
          support.putClass(TPCLUMInfo.class.getName());
          support.putClass(LUMInfoException.class.getName());

            support.putClass(RXACheck.class.getName());
            support.putClass("com.ibm.tpc.install.db2.DB2Database");
            support.putClass("com.ibm.tpc.install.db2.DB2Instance");
            support.putClass("com.ibm.tpc.install.db2.DB2Schema");

            // putInternalClasses also adds nested classes, which putClass on the outer name alone
            // would leave out.
            putInternalClasses(support, DB2Util.class);
            putInternalClasses(support, TPCUtility.class);

            support.putClass("com.ibm.tpc.install.Version");
            support.putClass("com.ibm.tpc.install.Platform");
            support.putClass("com.ibm.tpc.install.util.UserIDPasswordValidator");
            support.putClass(ServerInfo.class.getName());
            
            support.putClass("com.ibm.tpc.ca.install.DeployerServiceProxy");
            support.putClass("com.ibm.tpc.ca.install.EndpointServiceProxy");
            support.putClass("com.ibm.tpc.ca.install.LocalEndpointProxy");
            support.putClass("com.ibm.tpc.ca.exception.DeploymentException");
            support.putClass("com.ibm.tpc.ca.exception.InvalidVersionStringException");
            support.putClass("com.ibm.tpc.ca.exception.RemoteProxyException");
            support.putClass("com.ibm.tpc.ca.util.AgentManagerUtil");
            support.putClass("com.ibm.tpc.ca.util.EndpointException");
            support.putClass("com.syrerio.itsrm.TStorm.repository.TResController");
            support.putClass("com.syrerio.itsrm.repository.TAlertLog");

            putInternalClasses(support, LDAPUtil.class);
            putInternalClasses(support, MultipleMatchesFoundException.class);

            // strLibPath is reset here to the staged data/lib folder, which all native files below
            // come from, except TPCCommon.
            strLibPath = strStage +File.separator+ "data" +File.separator+ "lib";
            String strWinInsLibFQName = strLibPath+ File.separator + strWinInsLibName;
            String strAixInsLibFQName = strLibPath+ File.separator + strAixInsLibName;
            String strSolInsLibFQName = strLibPath+ File.separator + strSolInsLibName;
            String strLinInsLibFQName = strLibPath+ File.separator + strLinInsLibName;
            String strHPInsLibFQName = strLibPath+ File.separator + strHPInsLibName;


            // The second argument is the resource name, the same relative string that
            // loadLibrariesFromArchive passes to getResource; among the native libraries, only the
            // w32_ix86 ones are registered here.
            support.putResource(strWinInsLibFQName, strWinInsLibName);


            String strWinLogLibFQName = strLibPath+ File.separator + strWinLogLibName;
            String strAixLogLibFQName = strLibPath+ File.separator + strAixLogLibName;
            String strSolLogLibFQName = strLibPath+ File.separator + strSolLogLibName;
            String strLinLogLibFQName = strLibPath+ File.separator + strLinLogLibName;
            String strHPLogLibFQName = strLibPath+ File.separator + strHPLogLibName;

            support.putResource(strWinLogLibFQName, strWinLogLibName);

            String strWinNatLibFQName = strLibPath+ File.separator + strWinNatLibName;
            String strAixNatLibFQName = strLibPath+ File.separator + strAixNatLibName;
            String strSolNatLibFQName = strLibPath+ File.separator + strSolNatLibName;
            String strLinNatLibFQName = strLibPath+ File.separator + strLinNatLibName;
            String strHPNatLibFQName = strLibPath+ File.separator + strHPNatLibName;

            support.putResource(strWinNatLibFQName, strWinNatLibName);


            String strWinSrvLibFQName = strLibPath+ File.separator + strWinSrvLibName;
            String strAixSrvLibFQName = strLibPath+ File.separator + strAixSrvLibName;
            String strSolSrvLibFQName = strLibPath+ File.separator + strSolSrvLibName;
            String strLinSrvLibFQName = strLibPath+ File.separator + strLinSrvLibName;
            String strHPSrvLibFQName = strLibPath+ File.separator + strHPSrvLibName;

            support.putResource(strWinSrvLibFQName, strWinSrvLibName);


            String strWinSrv2LibFQName = strLibPath+ File.separator + strWinSrv2LibName;
            String strAixSrv2LibFQName = strLibPath+ File.separator + strAixSrv2LibName;
            String strSolSrv2LibFQName = strLibPath+ File.separator + strSolSrv2LibName;
            String strLinSrv2LibFQName = strLibPath+ File.separator + strLinSrv2LibName;
            String strHPSrv2LibFQName = strLibPath+ File.separator + strHPSrv2LibName;

            support.putResource(strWinSrv2LibFQName, strWinSrv2LibName);


            String strWinLicLibFQName = strLibPath+ File.separator + strWinLicLibName;
            String strAixLicLibFQName = strLibPath+ File.separator + strAixLicLibName;
            String strSolLicLibFQName = strLibPath+ File.separator + strSolLicLibName;
            String strLinLicLibFQName = strLibPath+ File.separator + strLinLicLibName;
            String strHPLicLibFQName = strLibPath+ File.separator + strHPLicLibName;


            // TPCCommon is taken from DeviceServer/bin instead of data/lib.
            strLibPath = strStage +File.separator+ "DeviceServer" +File.separator+ "bin";
            String strWinComLibFQName = strLibPath + File.separator + strWinComLibName;
            support.putResource(strWinComLibFQName, strWinComLibName);

        }

        catch (IOException e)
        {
            // One try block covers the whole build, so the first IOException skips every later
            // archive, class and resource; the error is printed, logged and shown.
            System.out.println(e);
            logEvent(this,"err",e);
            new JOptionPane();
            JOptionPane.showMessageDialog(null,"BUILD Error: " +e.getMessage() );
        }
    }

    /**
     * Adds a class and its nested classes to the installer under their binary names.
     */
    public void putInternalClasses(WizardBuilderSupport support,Class mainClass) throws IOException
    {
        support.putClass(mainClass.getName());

        // getClasses returns the public member classes, including inherited public ones.
        Class [] classes = mainClass.getClasses();
        for (int i=0;i<classes.length;i++){
            support.putClass(classes[i].getName());
        }

        //Put Private classes
        classes = mainClass.getDeclaredClasses();
        for (int i=0;i<classes.length;i++){
            support.putClass(classes[i].getName());

        }

    }

    /**
     * Makes a library load failure fatal, but only for a real install (isInstall equal to "true"
     * in any case) that is not a remote device-agent or agent deployment. Otherwise it does
     * nothing, not even logging the error.
     */
    public void showLoadLibException(String errMessage) {
        try {
            if ("true".equalsIgnoreCase(this.getIsInstall()))
            {
                if (!"true".equals(getServices().getISDatabase().getVariableValue("varRmtDeployDevAgt")) &&
                    !"true".equals(getServices().getISDatabase().getVariableValue("varRmtDeployAgt"))) {
                    // The log path is resolved once, so the message names the same file that
                    // receives the copy below.
                    String tpcLogFile = getServices().resolveString("$N($D(temp)/TPC.log)");
                    String mess = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                            "LibraryLoadFail", new String[] { tpcLogFile });
                    String title = TPCUtility.resolveResMsg(
                            "com.ibm.tpc.install.resources.TPCInstallResources", "LibraryLoadTitle",
                            "Load Library Error");
                    getServices().logEvent(this, "err", errMessage);

                    // Copying the wizard log before System.exit keeps the load error in a file
                    // that the user is told about.
                    String tempLogFile = getServices().getWizardLog()
                            .getLogOutput();
                    FileService fileService = (FileService) getWizard()
                            .getServices().getService(
                                    "fileService");
                    fileService.copyFile(tempLogFile, tpcLogFile,
                            true);

                    /* Display a user message when any library load fails. */
                    getServices().displayUserMessage(title,
                        mess, 4);
                    // Exits only after the message has been displayed.
                    System.exit(1);
                }
            }
        } catch (ServiceException se) {
            // A service failure while reporting is only logged, and the install goes on without
            // exiting.
            getServices().logEvent(this, "err", se.getMessage());
        }
    }

    /**
	 * @return Returns the isInstall.
	 */
	public String getIsInstall() {
		return isInstall;
	}
	/**
	 * @param isInstall The isInstall to set.
	 */
	public void setIsInstall(String isInstall) {
		// Bean property set from outside the class; only the value "true", in any case, lets
		// showLoadLibException show the error and exit.
		this.isInstall = isInstall;
	}

}
