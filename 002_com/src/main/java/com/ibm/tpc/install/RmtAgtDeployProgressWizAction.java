/*
 * Watches one remote agent deploy job and feeds its progress to the wizard's progress renderer.
 * execute reads the job number from the startRmtAgtDeploy bean and the host count from the static
 * selection kept by RmtAgtDeployChkReqWizAction. It reuses that class's static AgentDeployer, or
 * creates one, and keeps its own reference for cancel. It then polls the job every two seconds
 * until the job reports 100 percent or progressState becomes ABORTED. cancel asks the user to
 * confirm and sets ABORTED, which ends the polling loop on its next check.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.resources.RmtAgtDeployResources;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.progress.StandardProgressRenderer;
import com.installshield.wizardx.progress.StandardProgressRendererAWTImpl;
import com.installshield.wizardx.progress.StandardProgressRendererConsoleImpl;
import com.installshield.wizardx.progress.StandardProgressRendererSwingImpl;

import java.io.IOException;

/**
 * This class is a WizardAction that monitors the progress of deploying Remote Agents.
 */
public class RmtAgtDeployProgressWizAction extends CancelableWizardAction {

	/**
	 * Codes for progressState. The loop in execute stops on ABORTED and skips its status queries
	 * while SUSPENDED. execute sets COMPLETED when the loop ends for any other reason.
	 */
	public static final int ABORTED = 1;
	public static final int COMPLETED = 2;
	public static final int RESUMED = 3;
	public static final int SUSPENDED = 4;
	public static final int UNKNOWN = 5;

	/**
	 * Starts at UNKNOWN. It changes only through setProgressState, which execute and cancel call.
	 */
	private int progressState = UNKNOWN;
	private final boolean cancelable = true;
	/**
	 * Created on first demand by getProgressRenderer and then reused.
	 */
	private StandardProgressRenderer spr = null;
	private String installLocation = "";
	/**
	 * Host counts from the last poll. After execute they hold the job's final values, read through
	 * the getters.
	 */
	private int nSuccessHosts = 0;
	private int nFailHosts = 0;
	private int nAbortHosts = 0;
	private String errorText = "";
	/**
	 * Parsed in execute; cancel reuses it to query the same job.
	 */
	private int jobNo = 0;
	private String popupTitle = "";
	private String popupMsg = "";
	/**
	 * Local handle to the shared static deployer, set in execute. cancel relies on it.
	 */
	private AgentDeployer deployer = null;
	private String fmDir = null;
	private String logDir = null;

	/*******************************************************************************************************************************
	 * Getter and Setter for progressState
	 *******************************************************************************************************************************/
	public void setProgressState (int result) {
		progressState = result;
	}
	public int getProgressState () {
		return progressState;
	}
	/**
	 * Always true.
	 */
	public boolean isCancelable() { return true; }

	public ProgressRenderer getProgressRenderer() {
		// Built once, with detail wrapping turned on, so every call returns the same renderer.
		if ( spr == null ) {
			spr = new StandardProgressRenderer();
			spr.setWrapDetail(true);
		}
		return spr;
	}

	/*******************************************************************************************************************************
	 * Getter and Setter for nSucessHosts
	 *******************************************************************************************************************************/
	public int getSuccessHosts() { return nSuccessHosts; }
	public void setSuccessHosts(int hosts) { nSuccessHosts = hosts; }

	/*******************************************************************************************************************************
	 * Getter and Setter for nFailHosts
	 *******************************************************************************************************************************/
	public int getFailHosts() { return nFailHosts; }
	public void setFailHosts(int hosts) { nFailHosts = hosts; }
	
	/*******************************************************************************************************************************
	 * Getter and Setter for nAbortHosts
	 *******************************************************************************************************************************/
	public int getAbortHosts() { return nAbortHosts; }
	public void setAbortHosts(int hosts) { nAbortHosts = hosts; }
	
	/*******************************************************************************************************************************
	 * Getter and Setter for errorText
	 *******************************************************************************************************************************/
	public void setErrorText(String errorText) { this.errorText = errorText;}
	public String getErrorText( ) { return errorText;}
	
	/*******************************************************************************************************************************
	 * Getter and Setter for installLocation
	 *******************************************************************************************************************************/
	public String getInstallLocation () { return installLocation; }
	public void setInstallLocation (String installLocation) { this.installLocation = installLocation; }


	/**
	 * Execute the wizard action. This method monitors the deployment and updates the progress of 
	 * deployment.
	 *
	 * @param event		the wizard bean event.
	 */
	public void execute( WizardBeanEvent event ) {
		// The framework state is logged on entry for tracing.
		logEvent( this, "dbg", "Inside RmtAgtDeployProgressWizAction.java::execute()" );
		displayState();

        String statusDesc = "";
		String statusDetail = "";

        // Get the job number of the deploy job
		jobNo = Integer.parseInt( resolveString("$W(startRmtAgtDeploy.jobNumber)") );
            logEvent( this, "dbg", "jobNo = " + jobNo );

		// Get the number of remote hosts that were selected for deploy
		DynamicCheckListPanel dclPanel = (DynamicCheckListPanel)getWizard().getWizardTree().findWizardBean("getSelRmtHostList");
        // The host count comes from the static selection shared with RmtAgtDeployChkReqWizAction.
        // setSelectedCAList must already have stored a non-null array.
        int nSelHosts = RmtAgtDeployChkReqWizAction.getSelectedCAList().length;
          
		// Variables in the install location are resolved once and reused both for the log path and
		// to build a deployer.
		fmDir = resolveString(getInstallLocation());
            logEvent( this, "dbg", "fmDir = " + fmDir );
		// construct log path to RemoteDeploy
            logDir = resolveString(fmDir + RmtAgtDeployChkReqWizAction.RD_LOG_LOCATION);
            logEvent( this, "dbg", "logDir = " + logDir );

        try {
            // A deployer already created by the requirement check is shared. Only when the static
            // field is still null is a new one built, from fmDir, and stored back for other users.
            if (RmtAgtDeployChkReqWizAction.deployer == null)
                RmtAgtDeployChkReqWizAction.deployer = new AgentDeployer(fmDir);

            deployer = RmtAgtDeployChkReqWizAction.deployer;
        } catch (Exception e) {
            logEvent( this, "dbg", "Caught Exception!" );
            logEvent( this, "err", e );
            // Update the error text
            updateErrorText();
            return;
        }

		// Get the Agent Deployment Status
    	// -------------------------------
		int prevStatus = 0;
        int currStatus = 0;
        
		// Set StandardProgressRenderer's status description
		String[] arg1Params = { (new Integer(nSelHosts)).toString() };
		statusDesc = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "DEPLOY_PROGRESS_DESC", arg1Params);
		getState().setStatusDescription( statusDesc );

        // Both conditions are checked on every pass, about every two seconds. While SUSPENDED,
        // currStatus is not refreshed, so the loop only sleeps. If the job never reaches 100 and
        // nobody aborts, the loop keeps running.
        while ((currStatus < 100) && (progressState != ABORTED))
        {
			if ( progressState == SUSPENDED ) {
				// nothing
			} else {
				// Get the status of deploying Agents
				currStatus = deployer.getDeployJobStatus(jobNo);
				// Only a rise in the percentage is logged, so repeated polls at the same value add
				// no trace lines.
				if (currStatus > prevStatus) {
			  		prevStatus = currStatus;
                            logEvent( this, "dbg", "currStatus = "+ currStatus + "  prevStatus = " + prevStatus );
                }
				// Set progress detail 
                	nSuccessHosts = deployer.getNumDeploySuccess(jobNo);
                	nFailHosts = deployer.getNumDeployFail(jobNo);
                  nAbortHosts = deployer.getNumDeployAbort(jobNo);
				
				// Trace the host counts
                            logEvent( this, "dbg", "nSuccessHosts = "+nSuccessHosts+"  nFailHosts = "+nFailHosts+"  nAbortHosts = " + nAbortHosts );

				String[] arg2Params = { new Integer(nSuccessHosts).toString(), new Integer(nFailHosts).toString() };
				statusDetail = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "DEPLOY_PROGRESS_DETAIL", arg2Params);
				// For example, 2 successes, 1 failure and 40 percent produce the resolved
				// DEPLOY_PROGRESS_DETAIL text followed by " [40%]".
				getState().setStatusDetail( statusDetail + " [" + currStatus + "%]" );
			}
					  
		  	// Let other threads run for a while
			try {
				// This sets the polling interval. An interrupt is swallowed and the loop simply
				// continues.
				Thread.sleep(2000);
        	} catch (InterruptedException e) {}
		}

		// The counts are read again after the loop, so they show the job at its end, including
		// after an abort.
		nSuccessHosts = deployer.getNumDeploySuccess(jobNo);
		nFailHosts = deployer.getNumDeployFail(jobNo);
		nAbortHosts = deployer.getNumDeployAbort(jobNo);
		
		// Trace the final host counts
		logEvent( this, "dbg", "nSuccessHosts = "+nSuccessHosts+"  nFailHosts = "+nFailHosts+"  nAbortHosts = " + nAbortHosts );

        // Update the status of progress
        // -----------------------------
        if (progressState != ABORTED) {
        	setProgressState(COMPLETED);
			displayProgressState();
		}
			
		logEvent( this, "dbg", "Exiting RmtAgtDeployProgressWizAction.java::execute()" );
	}
	
	@Override
	public void cancel() throws OperationRejectedException {
                logEvent( this, "dbg", "Inside RmtAgtDeployProgressWizAction.java::cancel()" );
        // Confirmation texts for the abort prompt. The fields are reused below for the "abort
        // ignored" notice.
        popupTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources","RMTAGTDEPLOY_WARNING");
		popupMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources","RMTAGTDEPLOY_ABORT_WARNING");
		// Ask the user to confirm aborting the deploy job
		int warningResp = ISMPInterface.MessageBox(popupTitle,popupMsg,ISMPInterface.YES_NO_OPTION,getServices());
            logEvent( this, "dbg", "warningResp = " + warningResp );
            // A YES response confirms the abort. The job is cancelled only if it is still below
            // 100 percent; otherwise the user is told the abort is ignored and the action resumes.
            if (warningResp == ISMPInterface.YES) {
                // Status is queried again at the moment of cancel. A job already at 100 percent
                // has finished, so the abort is ignored and the action resumes.
                if (deployer.getDeployJobStatus(jobNo) < 100) {
                    logEvent( this, "dbg", "Canceling deploy job..." );
                    	// The framework cancel runs first, then ABORTED is set. The polling loop
                    	// in execute sees ABORTED at its next condition check and exits.
                    	super.cancel();
                        setProgressState(ABORTED);
                        displayProgressState();
                    } else {
                    					popupTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources","RMTAGTDEPLOY_STATUS");
	                    popupMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources","RMTAGTDEPLOY_ABORT_IGNORED");
						ISMPInterface.LogEvent(popupMsg, "msg1");
	                    ISMPInterface.MessageBox(popupTitle,popupMsg, getServices());
                    logEvent( this, "dbg", "Resuming deploy job..." );
                        // Declining, or a job already at 100 percent, both lead to resume, which
                        // continues the framework state.
                        resume();
                }
            } else {
                logEvent( this, "dbg", "Resuming deploy job..." );
                resume();
			}
				
                logEvent( this, "dbg", "Exiting RmtAgtDeployProgressWizAction.java::cancel()" );
	}
	
	@Override
	public void resume() {
                logEvent( this, "dbg", "Inside RmtAgtDeployProgressWizAction.java::resume()" );
		// Only the framework state changes here; progressState is not touched.
		super.resume();
		displayState();
                logEvent( this, "dbg", "Exiting RmtAgtDeployProgressWizAction.java::resume()" );
	}
	
	@Override
	public void suspend() throws OperationRejectedException {
                logEvent( this, "dbg", "Inside RmtAgtDeployProgressWizAction.java::suspend()" );
        // As with resume, only the framework state changes here; progressState keeps its value.
        super.suspend();
		displayState();
                logEvent( this, "dbg", "Exiting RmtAgtDeployProgressWizAction.java::suspend()" );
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
		// Registers the deployer, the requirement-check action whose static fields execute reads,
		// and the progress renderer together with its AWT, console and Swing forms. An IOException
		// is logged and not rethrown.
		super.build( support );

		try {
			support.putClass( AgentDeployer.class.getName() );
			support.putClass( RmtAgtDeployChkReqWizAction.class.getName() );
			support.putClass( StandardProgressRenderer.class.getName() );
  			support.putClass( StandardProgressRendererAWTImpl.class.getName() );
  			support.putClass( StandardProgressRendererConsoleImpl.class.getName() );
  			support.putClass( StandardProgressRendererSwingImpl.class.getName() );
			support.putClass( this.getClass().getName() );
		} catch (IOException e) {
                         support.logEvent( this, "dbg", "Caught exception: " + e );
         	 support.logEvent( this, "err", e );
		}
	}

	/**
	 * Private Method that builds the error text pointing to the RemoteDeploy log directory.
	 */
	private void updateErrorText() {
		// Called only from execute, after logDir has been set. The message ends with the resolved
		// log-path text.
		String[] arg1Params = { logDir };
		// Update the error text
		String errMsg = LocalizedStringResolver.resolve(RmtAgtDeployResources.class.getName(),
						"GET_DEPLOY_PROGRESS_FAILED") +
           		LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources","RMTAGTDEPLOY_LOG",arg1Params) +"\n";
		setErrorText(errMsg);
		ISMPInterface.LogEvent(errMsg, "err");
    	
		logEvent( this, "dbg", "errorText = " + getErrorText() );
	}
	
	/**
	 * Private Method to print/trace the state of the background process.
	 */
	private void displayState() {
		// Logs the framework's background state for tracing only; it does not affect control flow.
		int state = getState().getState();
		// 3 = canceled, 4 = finished, 1 = running, 2 = suspended
		if (state == 3) {			
			logEvent( this, "dbg", "state is CANCELED." );
		} else if (state == 4) {
			logEvent( this, "dbg", "state is FINISHED." );
		} else if (state == 1) {	
			logEvent( this, "dbg", "state is RUNNING." );
		} else if (state == 2) {
			logEvent( this, "dbg", "state is SUSPENDED." );
		} else {
			logEvent( this, "dbg", "state is UNKNOWN." );
		}
	}
	
	/**
	 * Private Method to print/trace the progress state of the deployment.
	 */
	private void displayProgressState() {
		// Logs progressState by name; any value other than the four named codes is reported as
		// UNKNOWN.
		int ps = getProgressState();
		if (ps == ABORTED) {		
			logEvent( this, "dbg", "progressState is ABORTED." );
		} else if (ps == COMPLETED) {		
			logEvent( this, "dbg", "progressState is COMPLETED." );
		} else if (ps == RESUMED) {
			logEvent( this, "dbg", "progressState is RESUMED." );
		} else if (ps == SUSPENDED) {
			logEvent( this, "dbg", "progressState is SUSPENDED." );
		} else {
			logEvent( this, "dbg", "progressState is UNKNOWN." );
		}
	}
}
