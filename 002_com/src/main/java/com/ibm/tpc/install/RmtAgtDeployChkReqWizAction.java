package com.ibm.tpc.install;

import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.ibm.tpc.install.resources.DBCreateResources;
import com.ibm.tpc.install.resources.RmtAgtDeployResources;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * This class is a WizardAction that performs the requirement checks for Remote Agent Deployment.
 */
public class RmtAgtDeployChkReqWizAction extends WizardAction {

    private String UID = "";
    private String compareVersion = "";
    private String installLocation = "";
    private String deployLogLocation = "";
    private String agentManager = "";
    private String chkReqStatus = "";
    public static AgentDeployer deployer = null;
    private static AgentInfo[] selectedCAList = null;
    public static AgentInfo[] availCAInfoList = null;
    public static final String RD_LOG_LOCATION = File.separator + "device" + File.separator + "log" + File.separator + "RemoteDeploy";
    private static boolean firstTime = true;

    /***************************************************************************************************************************
     * selectedCAList
     **************************************************************************************************************************/
    public static AgentInfo[] getSelectedCAList() { return selectedCAList; }
    public static void setSelectedCAList(AgentInfo[] selecteCAList) { selectedCAList = selecteCAList; }
    /*******************************************************************************************************************************
     * Getter and Setter for UID
     *******************************************************************************************************************************/
    public String getUID() { return UID; }
    public void setUID(String UID) { this.UID = UID; }

    /*******************************************************************************************************************************
     * Getter and Setter for compareVersion
     *******************************************************************************************************************************/
    public String getCompareVersion() { return compareVersion; }
    public void setCompareVersion(String compareVersion) { this.compareVersion = compareVersion; }

    /*******************************************************************************************************************************
     * Getter and Setter for installLocation
     *******************************************************************************************************************************/
    public String getInstallLocation () { return installLocation; }
    public void setInstallLocation (String installLocation) { this.installLocation = installLocation; }

    /*******************************************************************************************************************************
     * Getter and Setter for deployLogLocation
     *******************************************************************************************************************************/
    public String getDeployLogLocation () { return deployLogLocation; }
    public void setDeployLogLocation (String deployLogLocation) { this.deployLogLocation = deployLogLocation; }

    /*******************************************************************************************************************************
     * Getter and Setter for agentManager
     *******************************************************************************************************************************/
    public String getAgentManager () { return agentManager; }
    public void setAgentManager (String agtMgrName) { agentManager = agtMgrName; }

    /*******************************************************************************************************************************
     * Getter and Setter for chkReqStatus
     *******************************************************************************************************************************/
    public String getChkReqStatus () { return chkReqStatus; }
    public void setChkReqStatus (String status) { chkReqStatus = status; }
    
    /**
   	 * Execute the wizard action. This method checks all requirements for Remote Agent Deployment.
   	 *
   	 * @param event		the wizard bean event.
   	 */
    public void execute(WizardBeanEvent event) {
		logEvent( this, "dbg", "\nInside RmtAgtDeployChkReqWizAction.java::execute()" );
        boolean isConsole = false;
        boolean agentSet = true;
        StringBuffer bErrMsg = new StringBuffer();


        // set agent TPC server name
        try {
            String varDevSrvNameForAgent = event.getWizard().getServices().getISDatabase().getVariableValue("varDevSrvNameForAgent");

            // A missing value, a blank value, or a literal pair of double quotes all count as
            // unset. In that case the name is derived from varDevSrvName.
            if (varDevSrvNameForAgent == null || varDevSrvNameForAgent.trim().equals("") || varDevSrvNameForAgent.trim().equals("\"\"")) {
                agentSet = TPCUtility.setVarServerNameForAgent(null,
                        resolveString("$V(varDevSrvName)"), event.getWizard(),
                        event.getWizard().getServices().getISDatabase(), bErrMsg);
            }
        } catch (ServiceException sEx) {


            agentSet = false;
            bErrMsg.append(sEx.toString());
        }

		// Issue 1: Default deploy log location; replaced once the Fabric Manager install location is found in the registry.
    	setDeployLogLocation( resolveString(getInstallLocation() + File.separator + RD_LOG_LOCATION) );

        String errTitle = "";
        String errMsg = "";

        String sTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMT_RETRIEVAL_TITLE");
        String sMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMT_RETRIEVAL_MSG");

        // firstTime is static, so this notice and the agent list retrieval below happen only on
        // the first run of this action in the wizard session, even when the user comes back to
        // this panel.
        if (firstTime) {
            JOptionPane.showMessageDialog(null, sMsg, sTitle, JOptionPane.INFORMATION_MESSAGE);
        }

        // Issue 2: Check UIMode ( cannot be Console Mode )
        if ( !checkUIMode(event) ) {
        	errMsg = LocalizedStringResolver.resolve(RmtAgtDeployResources.class.getName(), "NON_SUPPORTED_UI") + "\n";
        	isConsole = true;
        }
        // Issue 3: Check to make sure Fabric Manager has been installed. If Yes,
        // check in which directory the deploylogs directory exists.
        else if ( !checkFMInstalled() ) {
        	errMsg = LocalizedStringResolver.resolve(RmtAgtDeployResources.class.getName(), "FMGR_NOT_INSTALLED");
        }
        // Issue 4: Check if npmBundleServer is running or not.
        else if ( !checkBundleServer() ) {
        	errMsg = LocalizedStringResolver.resolve(RmtAgtDeployResources.class.getName(), "BUNDLE_SERVER_NOT_READY");
        }
        // Issue 5: Check if Fabric Manager is registered with Agent Manager or not.
        else if ( !checkAMRegistration() ) { // No Host registered with TPC server, won't be abled to remotely deploy Agents.
        	errMsg = LocalizedStringResolver.resolve(RmtAgtDeployResources.class.getName(), "NOT_REG_WITH_AGTMGR");
        } else if (!agentSet) {
            errMsg = bErrMsg.toString().trim();
        }

        // show the failing log
        if ( errMsg.compareTo("") != 0 )
        {
        	// In console mode the log path is not added; only the unsupported UI message is shown.
        	if ( !isConsole ) {
	      		String[] arg1Params = { resolveString(getDeployLogLocation()) };
	    		errMsg = errMsg + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMTAGTDEPLOY_LOG", arg1Params) +"\n";
        	}
      		errTitle = LocalizedStringResolver.resolve(DBCreateResources.class.getName(), "Error");
      		ISMPInterface.LogEvent(errMsg, "err");
      		ISMPInterface.MessageBox(errTitle, errMsg, getServices());

      		// chkReqStatus is "fail" or "pass"; only these two values are ever set here.
      		setChkReqStatus("fail");
        }
        else {
    		setChkReqStatus("pass");
        }
        
        // If an earlier check failed before checkBundleServer ran, no check has created the
        // deployer. The call then throws, and the user sees the retrieval error dialog.
        try {
            // The agent list is fetched once and kept in the static availCAInfoList for later
            // panels. firstTime is cleared only if this call returns, so a failed retrieval is
            // tried again on the next run.
            if (firstTime) {
                availCAInfoList = deployer.getFilteredAgentList();
            }
            firstTime = false;
            
            
        } catch (Exception e) {
            String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources",
                    "RMT_RETRIEVAL_TITLE");
            String sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources",
                    "RMT_RETRIEVAL_ERRMSG");
            JOptionPane.showMessageDialog(null, sErrMsg, sErrTitle, JOptionPane.ERROR_MESSAGE);
        }
    
		logEvent( this, "dbg", "Exiting RmtAgtDeployChkReqWizAction.java::execute()" );
    }

	/**
	 * Builds the wizard action.  The method typically calls putClass to
	 * include additional classes for building.
	 *
	 * @param support  provides support for tasks that occur during the
	 * build process.
	 */
	@Override
	public void build( WizardBuilderSupport support ) {
		super.build( support );

		try {
			support.putClass( AgentDeployer.class.getName() );
			// These classes are named by string and are used only at run time, so they must be
			// packaged explicitly.
			support.putClass( "com.ibm.tpc.install.remotedeploy.ThreadController" );
			support.putClass( "com.ibm.tpc.install.remotedeploy.DeployThread" );
			support.putClass( RmtAgtDeployChkReqWizActionBeanInfo.class.getName() );
			support.putClass( this.getClass().getName() );
			support.putResourceBundles( DBCreateResources.class.getName() );
			support.putResourceBundles( RmtAgtDeployResources.class.getName() );

			support.putRequiredService( "fileService" );
			support.putRequiredService( "win32Service" );
			support.putRequiredService( "win32RegistryService" );
			support.putRequiredService( "registryService" );
			support.putRequiredService( "securityService" );
			
		} catch (IOException e) {
                        logEvent( this, "dbg", "Caught exception: " + e );
			support.logEvent( this, "err", e );
		}
	}

	/**
	 * Private Method that checks current UI Mode. It cannot run in Console-Mode.
	 *
	 */
	private boolean checkUIMode(WizardBeanEvent event) {
		// Only the AWT and Swing interfaces count as supported; any other WizardUI type, such as
		// console, returns false.
		WizardUI ui = event.getUserInterface();
		if ( !((ui instanceof AWTWizardUI) || (ui instanceof SwingWizardUI)) ) {
  			return false;
  		}
  		return true;
	}

	  /**
	   * This private method check whether Fabric Manager Installation is completed or not.
	   *
	   * @return    true if Fabric Manager is install successfully and at correct version level
	   */
	private boolean checkFMInstalled() {
                logEvent( this, "dbg", "Inside RmtAgtDeployChkReqWizAction.java::checkFMInstalled()" );
		boolean isInstalled = false;

		// UID of Fabric Manager in the software registry
		String uid = resolveString(getUID()).trim();
                if ( (uid == null) || (uid.length() == 0) ) {
                  logEvent( this, "dbg", "UID is NULL..." );
                  return isInstalled;
                }

                
           		String cmpMinVersion = resolveString(getCompareVersion()).trim();
                   if ( (cmpMinVersion == null) || (cmpMinVersion.equals("")) ) {
                                logEvent( this, "dbg", "compareVersion is NULL..." );
                                return isInstalled;
                   }

                try {
			RegistryService regSvc = (RegistryService)getService( "registryService" );
			// Only the newest registered version for this UID is considered.
			SoftwareObject softObj = regSvc.getNewestSoftwareObject( uid );

			if (softObj != null) {
                                logEvent( this, "dbg", "softObj is not NULL...Fabric Manager is installed" );
            	// The install location is recorded even when the version turns out too old. In
            	// that case the deploy log location keeps its default.
            	setInstallLocation(softObj.getInstallLocation());
                                logEvent( this, "dbg", "Install Location of Fabric Manager = "+resolveString(getInstallLocation()) );

                SoftwareVersion swVersion = softObj.getKey().getVersion();
				String installedVersion = swVersion.getMajor() + '.' + swVersion.getMinor() + '.' + swVersion.getMaintenance();
				// Each part of "major.minor.maintenance" is compared as a number against
				// compareVersion. For example, "5.2.1" compared with "5.2.0" passes.
				if ( MaxMinVersionCheck.versionCompare( installedVersion, cmpMinVersion ) >= 0 ) {
					// Install location look good, version is OK
					isInstalled = true;
        			// discard the default one and use the one based on the install location.
					setDeployLogLocation(resolveString(getInstallLocation()) + RD_LOG_LOCATION);
                                        logEvent( this, "dbg", "Actual deploy log location based on Fabric Manager install location = "+getDeployLogLocation() );
                                }
			} else {
                logEvent( this, "dbg", "softObj is NULL...Fabric Manager is not installed" );
                }
		}
		catch (ServiceException e) {
                        logEvent( this, "dbg", "Caught exception: " + e );
			logEvent( this, "err", e );
		}

		if ( isInstalled == true) {
                        logEvent( this, "dbg", "installLocation = " + resolveString(getInstallLocation()) );
		}
		
		logEvent( this, "dbg", "Exiting RmtAgtDeployChkReqWizAction.java::checkFMInstalled()..." + "isInstalled = " + isInstalled);
		return isInstalled;
	}

	  /**
	   * This private method check whether npmBundleServer daemon is up and running properly or not.
	   *
	   * @return    true if the bundle server is ready
	   */
	private boolean checkBundleServer() {
                logEvent( this, "dbg", "Inside RmtAgtDeployChkReqWizAction.java::checkBundleServer()" );
		boolean isReady = false;

		try {
            // The deployer is a static shared with the other checks and the progress action. It is
            // created once, under the "device" folder of the install location, and reused after
            // that.
            if (deployer == null)
                deployer = new AgentDeployer(installLocation + File.separator + "device");
			isReady = deployer.verifyBundleServer();
		} catch (Exception e) {
                        logEvent( this, "dbg", "Caught exception: " + e );
			logEvent( this, "err", e );
		}

		logEvent( this, "dbg", "Exiting RmtAgtDeployChkReqWizAction.java::checkBundleServer()..." + "isReady = " + isReady);
		return isReady;
	}

	  /**
	   * This private method check whether Fabric Manager is registered with Agent Manager or not.
	   *
	   * @return    true if Fabric Manager is registered with an Agent Manager
	   */
	private boolean checkAMRegistration() {
		logEvent(this, "dbg", "Inside RmtAgtDeployChkReqWizAction.java::checkAMRegistration() at " + System.currentTimeMillis() + " msec");
		boolean isRegistered = false;
		String agtMgrHost = "";

		try {
            if (deployer == null)
                deployer = new AgentDeployer(installLocation + File.separator + "device");
			// A non-null host name from verifyAMRegistration means the Fabric Manager is
			// registered; the name is kept in agentManager.
			if ((agtMgrHost = deployer.verifyAMRegistration()) != null) {
				isRegistered = true;
				setAgentManager(agtMgrHost);
                logEvent( this, "dbg", "agentManager = " + getAgentManager() );
			}
		} catch (Exception e) {
                        logEvent( this, "dbg", "Caught exception: " + e );
			logEvent( this, "err", e );
		}

		logEvent(this, "dbg", "Exiting RmtAgtDeployChkReqWizAction.java::checkAMRegistration()...isRegistered = " + isRegistered + " at " + System.currentTimeMillis() + " msec");
		return isRegistered;
	}
}
