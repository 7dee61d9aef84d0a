package com.ibm.tpc.install;

import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;


/**
 * This action starts the Remote Fabric Agent deploy job.
 */
public class StartRmtAgtDeployWizAction extends WizardAction {
	// State information for startup panel/monitor panel.
	private int jobNumber = 0;
	/**
	 * Empty until updateErrorText runs, so an empty value means no failure has been recorded.
	 */
	private String errorText = "";
	private String installLocation = "";
	
	
	// State/config info for queue manager.
	private static final long MSECS_IN_A_DAY    = 24 * 60 * 60 * 1000;
	/**
	 * The maximum number of parallel deploy threads passed to startDeployJob.
	 */
	private static final int  MAX_DEPLOY_THREADS = 100;
   
    // State info
	private String[] selRmtHostList = null;
	private int numSelRmtHosts = 0;
	private AgentDeployer deployer = null;
	private String fmDir = null;
	private String logDir = null;
	private AgentInfo[] selCAInfoList = null;

	public void setJobNumber(int jobNo) {
		jobNumber = jobNo;
	}
	
	public int getJobNumber() {
		return jobNumber;
	}
	
	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
	
	public String getErrorText() {
		return errorText;
	}

    /**
     * This getter/setter is used to pass in the install root location of the TPC 
     * application.
     *
     * @return a string.
     */
	public String getInstallLocation() { return installLocation; }
	public void setInstallLocation(String installLocation) { this.installLocation = installLocation; }

		
    /**
     * This overrides WizardAction and performs the necessary logic when
     * the wizard state changes.
     */
    public void execute(WizardBeanEvent evnt) {
    	logEvent(this, "dbg", "Inside StartRmtAgtDeployWizAction.java::execute()");
    	
        LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMTAGTDEPLOY_STATUS");
        String successMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMTAGTDEPLOY_STARTED");
        String failedMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMTAGTDEPLOY_START_FAILED");
    	int rc;
    	
    	// The selected agents come from a static list set by RmtAgtDeployChkReqWizAction. If that
    	// list is null or empty, the job fails without starting.
    	selCAInfoList = RmtAgtDeployChkReqWizAction.getSelectedCAList();
    	
    	if (selCAInfoList != null && selCAInfoList.length > 0) {
        	fmDir = resolveString(getInstallLocation());
        	logEvent(this, "dbg", "fmDir = " + fmDir);
        	// The log path is fmDir with the fixed location appended, so the install location must
        	// already resolve to a directory path.
        	logDir = resolveString(fmDir + RmtAgtDeployChkReqWizAction.RD_LOG_LOCATION);
    		logEvent(this, "dbg", "logDir = " + logDir);
       		
    		// Reuse the shared deployer, creating it if needed.
    		try {
    			if (RmtAgtDeployChkReqWizAction.deployer == null) {
    				// The deployer is stored in a static field of RmtAgtDeployChkReqWizAction, so
    				// both actions share one instance for the rest of the wizard run.
    				RmtAgtDeployChkReqWizAction.deployer = new AgentDeployer(fmDir);
    			}
    	    	deployer = RmtAgtDeployChkReqWizAction.deployer;
    	    	    	    		
    		    // The user may leave and come back to the Monitor panel again.
    		    // Only assign a new job number if one has not been set yet.
    	    	if (jobNumber == 0) {
    	    	    // Calculate jobNumber based on remainder of milliseconds into day/6000
    		    	// So will be a number between 0 and 14400.
    		    	int jobNo = (int)((System.currentTimeMillis() % MSECS_IN_A_DAY) / 6000);
    	    		// Example: 45,000,000 ms into the day divided by 6000 gives job 7500. At
    	    		// exactly midnight the result is 0, so the job number stays unset and is
    	    		// recalculated on the next visit.
    	    		setJobNumber(jobNo);	
    		    	logEvent(this, "dbg", "jobNumber = " + getJobNumber());     	
    	    	}
    	    	
	    		// Start the deploy job.
	    		logEvent(this, "dbg", "Starting deploy job...");
	    		// A return code of 0 means the job started. Any other value is reported as a start
	    		// failure.
	    		rc = deployer.startDeployJob(jobNumber, selCAInfoList, MAX_DEPLOY_THREADS);
	    		if (rc == 0) {
	    			ISMPInterface.LogEvent(successMsg, "msg1");
	    			logEvent(this, "dbg", successMsg);
	    		}
	    		else {
	    			// Failures only set the error text. The wizard is not stopped, and the monitor
	    			// panel is expected to read getErrorText.
	    			updateErrorText(failedMsg);
	    		}
    		}
			catch (Exception e) {
		        logEvent(this, "dbg", "Caught Exception: " + e.getMessage());    			
				logEvent(this, "err", e);
    			updateErrorText(failedMsg);
			}
    	}
		else {
			updateErrorText(failedMsg);
			logEvent(this, "dbg", failedMsg);
		}

    	logEvent(this, "dbg", "Exiting StartRmtAgtDeployWizAction.java::execute()");

    }

    /**
     * This builder will add the necessary classes to the installer so that the application
     * is aware of the class that we are adding.
     */
    public void build(WizardBuilderSupport builder) {
        super.build(builder);
        
        // Make sure the class is available during install time.

        try {
            // Every helper class the deploy panels and actions load must be packaged here, or it
            // is missing when the install runs.
            builder.putClass(AgentDeployer.class.getName());
            builder.putClass(AgentInfo.class.getName());
            builder.putClass(DynamicCheckListPanel.class.getName());
            builder.putClass(DynamicCheckListPanelAWTImpl.class.getName());
            builder.putClass(DynamicCheckListPanelConsoleImpl.class.getName());
            builder.putClass(DynamicCheckListPanelSwingImpl.class.getName());
            builder.putClass(DynamicCheckListPanelBeanInfo.class.getName());
            builder.putClass(GetRmtHostListWizAction.class.getName());

            builder.putClass(RmtAgtDeployChkReqWizAction.class.getName());
            builder.putClass(StartRmtAgtDeployWizActionBeanInfo.class.getName());
            builder.putClass(this.getClass().getName());
        }
        catch (IOException e) {
            builder.logEvent(this,"dbg","Caught exception: "+e);
            builder.logEvent(this,"err",e);
        }
    }
    
    private void updateErrorText(String errorMsg) {
    	String arg1Params[] = {logDir};
    	// The log-location hint is appended to the message and ended with an HTML line break for
    	// display in the panel.
    	String errMsg = errorMsg + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "RMTAGTDEPLOY_LOG", arg1Params) + "<br>";
    	setErrorText(errMsg);
		ISMPInterface.LogEvent(errMsg, "err");
		logEvent(this, "dbg", "errorText = " + getErrorText());	
    }

}
