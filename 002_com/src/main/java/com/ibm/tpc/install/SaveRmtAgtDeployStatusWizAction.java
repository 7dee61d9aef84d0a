/*
 * Builds the HTML summary shown after a remote agent deployment job. When the progress panel
 * recorded an abort, it first asks the deployer to stop the job. execute reads the progress state
 * and job number as wizard expressions set by other beans, and reuses or creates the AgentDeployer
 * held in RmtAgtDeployChkReqWizAction's static field. It then queries per-job counts and host
 * lists and stores the result in deployStatusText. The wizard's status description and detail are
 * updated at the start, after the summary and at the end, with two-second pauses between. build
 * registers the deployer classes, the two sibling wizard actions and the BeanInfo.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.ibm.tpc.install.remotedeploy.DeployFailure;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.DefaultProgressRenderer;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * Wizard Action to save the remote agent deployment status to a text property
 * string.
 */
public class SaveRmtAgtDeployStatusWizAction extends CancelableWizardAction {

    /**
     * Summary text built by execute and exposed as the hidden deployStatusText bean property; it
     * stays empty until execute has run.
     */
    private String deployStatusText = "";

    /**
     * Wizard expression that execute resolves into the directory passed to AgentDeployer and used
     * as the prefix of the log directory.
     */
    private String installLocation = "";

    /**
     * Only read by isCancelable; nothing shown assigns it, so it stays false.
     */
    private boolean cancelable = false;

    /**
     * Created by getProgressRenderer on its first call and reused afterwards.
     */
    private ProgressRenderer pr = null;

    private boolean abortCompleted = false;

    private RmtAgtDeployProgressWizAction progAction = null;

    /**
     * Progress state parsed from rmtAgtDeployProgress.progressState; compared with
     * RmtAgtDeployProgressWizAction.ABORTED to choose between the abort path and the completion
     * path.
     */
    private int progResult = RmtAgtDeployProgressWizAction.UNKNOWN;

    // Deploy step constants
    public static final int STEP0_NOT_STARTED = 0;
    /**
     * Step numbers are compared with DeployFailure.getLastGoodStep in execute, and the message
     * shown names the step after the last good one; for example, a last good step of 2 yields
     * START_DEPLOYER_BUNDLE_FAILED.
     */
    public static final int STEP1_GET_DEPLOYERSERVICE_PROXY = 1;
    public static final int STEP2_INSTALL_DEPLOYER_BUNDLE = 2;
    public static final int STEP3_START_DEPLOYER_BUNDLE = 3;
    public static final int STEP4_GET_FABRICINSTALL_SERVICE = 4;
    public static final int STEP5_INVOKE_INSTALLER_METHOD = 5;
    /**
     * Steps 6 and 7 are not compared one by one; any last good step of 5 or above goes to the
     * log-retrieval and bundle-remaining checks instead.
     */
    public static final int STEP6_GET_LOGS = 6;
    public static final int STEP7_UNINSTALL_DEPLOYER_BUNDLE = 7;

    /**
     * Holds the same object as RmtAgtDeployChkReqWizAction.deployer, so job queries here go to the
     * deployer shared with earlier actions.
     */
    private AgentDeployer deployer = null;

    /**
     * Resolved install location; also the base of logDir.
     */
    private String fmDir = null;

    /**
     * Resolved from fmDir plus RD_LOG_LOCATION and printed in the summary under DEPLOY_LOGS_LOC.
     */
    private String logDir = null;

    /**
     * Sets the text for the summary of the RmtAgtDeployProgress wpanel
     */
    public void setDeployStatusText(String textStr)
    {
        // execute calls this with the finished summary just before logging it.
        deployStatusText = textStr;
    }

    /**
     * Retrieves the text for the summary of the RmtAgtDeployProgress wpanel
     */
    public String getDeployStatusText()
    {
        return deployStatusText;
    }

    public boolean isCancelable()
    {
        return cancelable;
    }

    /**
     * Returns the progress renderer for this wizard action.
     */
    public ProgressRenderer getProgressRenderer()
    {
        // Lazy creation means every call after the first returns the same renderer.
        if (pr == null)
            pr = new DefaultProgressRenderer();
        return pr;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    /**
     * Executes the action.
     * 
     * This method aborts the deploy job if requested by the user and saves the
     * deploy status to a text property.
     */
    public void execute(WizardBeanEvent evnt)
    {
        logEvent(this, "dbg", "Inside SaveRmtAgtDeployStatusWizAction.java::execute()");

        // Disable navigation while the status is being saved.
        getWizard().getUI().setNavigationEnabled(false);

        // Read the progress state stored by the progress wpanel.
        String progResultStr = resolveString("$W(rmtAgtDeployProgress.progressState)");
        // Integer.parseInt throws NumberFormatException when the property is empty or not numeric;
        // nothing in execute catches it, so execute ends at this point.
        progResult = Integer.parseInt(progResultStr);
        logEvent(this, "dbg", "progResult = " + progResult);

        // ------------------------------------------------
        // Update GUI if aborting install.
        // ------------------------------------------------
        String statusDesc = "";
        // Both texts start empty and are filled on one of the two branches below before being
        // pushed to the wizard state.
        String statusDetail = "";
        String deployStatus = "";

        // The abort path only sets the stopping texts here; the actual stop request is made later,
        // once the deployer and job number are known.
        if (progResult == RmtAgtDeployProgressWizAction.ABORTED) {

            // ------------------------------------------------
            // Display progress if the aborting install.
            // ------------------------------------------------
            statusDesc = LocalizedStringResolver
                    .resolve(
                            "com.ibm.tpc.install.resources.RmtAgtDeployResources", "ABORT_PROGRESS_DESC");
            statusDetail = LocalizedStringResolver
                    .resolve(
                            "com.ibm.tpc.install.resources.RmtAgtDeployResources", "STOP_PROGRESS_DETAIL");
        }
        else // Report that the deploy has completed and the status is
             // being saved.
        {
            // The completion message goes both to the install log at msg1 level and to the debug
            // log.
            deployStatus = 
                LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                                "RMTAGTDEPLOY_COMPLETED");
            ISMPInterface.LogEvent(deployStatus, "msg1");
            logEvent(this, "dbg", deployStatus);
            
            statusDesc = LocalizedStringResolver
                    .resolve(
                            "com.ibm.tpc.install.resources.RmtAgtDeployResources", "SAVE_PROGRESS_DESC");
            statusDetail = LocalizedStringResolver
                    .resolve(
                            "com.ibm.tpc.install.resources.RmtAgtDeployResources", "SAVE_PROGRESS_DETAIL");
            
        }
        // First status update, made before the deployer is contacted.
        getState().setStatusDescription(statusDesc);
        getState().setStatusDetail(statusDetail);

        // get the Fabric Manager install location
        fmDir = resolveString(getInstallLocation());
        logEvent(this, "dbg", "fmDir = " + fmDir);

        // The suffix is appended before resolution, so any expressions in either part are expanded
        // together.
        logDir = resolveString(fmDir + RmtAgtDeployChkReqWizAction.RD_LOG_LOCATION);
        logEvent(this, "dbg", "logDir = " + logDir);

        // ------------------------------------------------
        // Get the deployer instance.
        // ------------------------------------------------
        try {
            // Creates the shared deployer only if no earlier action did; once created, it stays in
            // the static field for later actions.
            if (RmtAgtDeployChkReqWizAction.deployer == null) {
                RmtAgtDeployChkReqWizAction.deployer = new AgentDeployer(fmDir);
            }
            deployer = RmtAgtDeployChkReqWizAction.deployer;
        }
        catch (Exception e) {
            // A construction failure is only logged, and execution continues with whatever
            // deployer holds.
            logEvent(this, "dbg", "Caught Exception!");
            logEvent(this, "err", e);
        }

        // ------------------------------------------------
        // Get job number.
        // ------------------------------------------------
        String jobNumStr = resolveString("$W(startRmtAgtDeploy.jobNumber)");
        // Job number stored by the startRmtAgtDeploy bean, parsed the same way as the progress
        // state.
        int jobNumber = Integer.parseInt(jobNumStr);
        logEvent(this, "dbg", "jobNumber = " + jobNumber);

        // ------------------------------------------------
        // Abort deployment if requested.
        // ------------------------------------------------
        if (progResult == RmtAgtDeployProgressWizAction.ABORTED) {

            // ------------------------------------------------
            // Stop the deploy job.
            // ------------------------------------------------
            logEvent(this, "dbg", "Stopping deploy job...");
            // A return of 0 counts as a successful stop. Any other value shows a message box and
            // logs an error, and in both cases execution goes on to build the summary.
            int rc = deployer.stopDeployJob(jobNumber);

            if (rc == 0) {
            
                // Set progress status text
                deployStatus = 
                    LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                                    "RMTAGTDEPLOY_ABORTED");
                ISMPInterface.LogEvent(deployStatus, "msg1");
                logEvent(this, "dbg", deployStatus);
                
            }// end if abort successful...
            else {
                // Title and message for the failure popup come from the same resource bundle as
                // every other text here.
                String popupTitle = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                    "RMTAGTDEPLOY_STATUS");
                String popupMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                    "RMTAGTDEPLOY_ABORT_FAILED");
                ISMPInterface.MessageBox(popupTitle, popupMsg, getServices());
                ISMPInterface.LogEvent(popupMsg, "err");
            } // end else abort failed...
        } // end if install abort requested...

        // ------------------------------------------------
        // Get Deployment progress info, number succeeded,
        // failed and aborted.
        // ------------------------------------------------
        RmtAgtDeployProgressWizAction progPanel = (RmtAgtDeployProgressWizAction) getWizard()
                .getWizardTree().findWizardBean("rmtAgtDeployProgress");

        int nSuccessHosts = progPanel.getSuccessHosts();
        int nFailHosts = progPanel.getFailHosts();
        int nAbortHosts = progPanel.getAbortHosts();

        // The per-job counts from the deployer decide below whether each host list is fetched or
        // NONE is shown.
        nSuccessHosts = deployer.getNumDeploySuccess(jobNumber);
        nFailHosts = deployer.getNumDeployFail(jobNumber);
        nAbortHosts = deployer.getNumDeployAbort(jobNumber);

        if (progResult == RmtAgtDeployProgressWizAction.ABORTED) {
        
            // On abort, the detail switches from the stopping text to the saving text once the
            // stop request has been made.
            statusDetail = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.RmtAgtDeployResources", "SAVE_PROGRESS_DETAIL");
            getState().setStatusDetail(statusDetail);
            
        }
        // From here, deployStatus holds the current detail text and is used only for logging.
        deployStatus = statusDetail;

        ISMPInterface.LogEvent(deployStatus, "msg1");
        logEvent(this, "dbg", deployStatus);

        // Set deploy progress detail summary text
        String[] detailParams = { 
            new Integer(nSuccessHosts).toString(),
            new Integer(nFailHosts).toString(), 
            new Integer(nAbortHosts).toString() 
        };

        // The summary is assembled as HTML fragments in a fixed order: counts, log location,
        // succeeded hosts, failed hosts, then aborted hosts.
        String textStr = "<br>";

        // DEPLOY_PROGRESS_DETAIL2 receives the three counts as string parameters in the order
        // success, fail, abort; for example, 3, 1 and 0 are passed as "3", "1", "0".
        textStr += LocalizedStringResolver
                .resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources",
                        "DEPLOY_PROGRESS_DETAIL2", detailParams);
        textStr += "<p>";

        // Log locations
        textStr += LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.RmtAgtDeployResources",
            "DEPLOY_LOGS_LOC");
        // Shows the resolved log directory on its own paragraph, indented by four spaces.
        textStr += "<p>    " + logDir + "<p>";

        textStr += LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.RmtAgtDeployResources",
            "SUCCEED_DEPLOY");
        textStr += "<p>";

        // ------------------------------------------------
        // Get successfully completed remote agents
        // install hosts.
        // ------------------------------------------------
        if (nSuccessHosts > 0) {
            // Entries are numbered from 1 and formatted as display name, colon, port; for example,
            // the first host on port 9510 appears as "1.  name:9510".
            AgentInfo[] successHosts = deployer.getSuccessInstallHosts(jobNumber);
            for (int i = 0; i < successHosts.length; i++) {
                textStr += "    " + (i + 1) + ".  " + successHosts[i].getDisplayName()
                            + ":" + successHosts[i].getPort() + "<br>";
            } // end for all success hosts...
            textStr += "<br>";
        }
        else {
            // Display NONE
            textStr += "    ";
            textStr += LocalizedStringResolver.resolve(
                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                "NONE");
            textStr += "<p>";

        } // end else no hosts succeeded...

        try {
            // Pauses two seconds; an interrupt is ignored and the summary continues.
            Thread.sleep(2000);
        }
        catch (InterruptedException e) {
            // ignored...
        }

        textStr += LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.RmtAgtDeployResources",
            "FAILED_DEPLOY");
        textStr += "<p>";

        // ------------------------------------------------
        // Get failed remote agents install hosts.
        // ------------------------------------------------
        if (nFailHosts > 0) {
            // Each failed host gets a numbered name:port line followed by reason lines chosen from
            // its last good step; a last good step below 0 matches no branch and adds no reason.
            DeployFailure[] failure = deployer.getFailedInstallHosts(jobNumber);
            String[] failedHosts = new String[failure.length];
            
            for (int i = 0; i < failure.length; i++) {
                failedHosts[i] = failure[i].getTarget().getDisplayName() + ":"
                                 + failure[i].getTarget().getPort();
                textStr += "    " + (i + 1) + ".  " + failedHosts[i] + "<br>";

                int lastGoodStep = failure[i].getLastGoodStep();
                
                // With no step completed, the reason reported is FAILED_TO_CONTACT_COMMON_AGENT;
                // steps 1 to 4 each map to the failure of the step that follows.
                if (lastGoodStep == STEP0_NOT_STARTED) {
                    textStr += LocalizedStringResolver
                            .resolve(
                                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                "FAILED_TO_CONTACT_COMMON_AGENT")
                            + "<br>";
                }
                else if (lastGoodStep == STEP1_GET_DEPLOYERSERVICE_PROXY) {
                    textStr += LocalizedStringResolver
                            .resolve(
                                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                "INSTALL_DEPLOYER_BUNDLE_FAILED")
                            + "<br>";
                }
                else if (lastGoodStep == STEP2_INSTALL_DEPLOYER_BUNDLE) {
                    textStr += LocalizedStringResolver
                            .resolve(
                                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                "START_DEPLOYER_BUNDLE_FAILED")
                            + "<br>";
                }
                else if (lastGoodStep == STEP3_START_DEPLOYER_BUNDLE) {
                    textStr += LocalizedStringResolver
                            .resolve(
                                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                "GET_FABRICINSTALL_SERVICE_FAILED")
                            + "<br>";
                }
                else if (lastGoodStep == STEP4_GET_FABRICINSTALL_SERVICE) {
                    textStr += LocalizedStringResolver
                            .resolve(
                                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                "INVOKE_INSTALLER_METHOD_FAILED")
                            + "<br>";
                }
                else if (lastGoodStep >= STEP5_INVOKE_INSTALLER_METHOD) {
                    // failure after the install()

                    boolean logRetrieved = failure[i].isLogRetrieved();
                    // Once step 5 or later has been reached, both checks below apply
                    // independently, so a host may show GET_LOGS_FAILED,
                    // UNINSTALL_DEPLOYER_BUNDLE_FAILED, both of them, or neither.
                    if (!logRetrieved) {
                        textStr += LocalizedStringResolver
                                .resolve(
                                    "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                    "GET_LOGS_FAILED")
                                + "<br>";
                    }
                    
                    boolean bRemaining = failure[i].isFabricDeployBundleRemaining();
                    // When the bundle is still remaining, the uninstall failed message is added.
                    if (bRemaining) {
                        textStr += LocalizedStringResolver
                                .resolve(
                                    "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                                    "UNINSTALL_DEPLOYER_BUNDLE_FAILED")
                                + "<br>";
                    }
                }
            } // end for all failed hosts...
            
            textStr += "<br>";
        }
        else {
            // Display NONE
            textStr += "    ";
            textStr += LocalizedStringResolver.resolve(
                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                "NONE");
            textStr += "<p>";

        } // end else no hosts failed...

        // The aborted section is built like the succeeded one, using the abort count and
        // getAbortInstallHosts.
        textStr += LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.RmtAgtDeployResources",
            "ABORTED_DEPLOY");
        textStr += "<p>";

        // ------------------------------------------------
        // Get aborted install hosts
        // ------------------------------------------------
        if (nAbortHosts > 0) {
            AgentInfo[] abortHosts = deployer.getAbortInstallHosts(jobNumber);
            // Numbering restarts at 1 for this list.
            for (int i = 0; i < abortHosts.length; i++) {
                textStr += "    " + (i + 1) + ".  " + abortHosts[i].getDisplayName()
                        + ":" + abortHosts[i].getPort() + "<br>";
            } // end for all abort hosts...
            textStr += "<br>";
        }
        else {
            // Display NONE
            textStr += "    ";
            textStr += LocalizedStringResolver.resolve(
                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                "NONE");
            textStr += "<p>";

        } // end else no hosts remaining in abort state

        // Publishes the finished summary through the bean property, then logs it at msg1 level.
        setDeployStatusText(textStr);
        ISMPInterface.LogEvent(getDeployStatusText(), "msg1");

        try {
            // Second two-second pause, made before the final status update.
            Thread.sleep(2000);
        }
        catch (InterruptedException e) {
            // ignored
        }

        // The final description follows only the progress state: after an abort it reads
        // RMTAGTDEPLOY_ABORTED whatever the stop request returned.
        if (progResult == RmtAgtDeployProgressWizAction.ABORTED) {
            statusDesc = LocalizedStringResolver.resolve(
                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                "RMTAGTDEPLOY_ABORTED");
        }
        else {
            statusDesc = LocalizedStringResolver.resolve(
                "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                "RMTAGTDEPLOY_COMPLETED");
        }
        // SAVE_DONE_DETAIL replaces the saving text as the last detail shown.
        statusDetail = LocalizedStringResolver
                .resolve(
                    "com.ibm.tpc.install.resources.RmtAgtDeployResources",
                    "SAVE_DONE_DETAIL");
        
        getState().setStatusDescription(statusDesc);
        getState().setStatusDetail(statusDetail);
        ISMPInterface.LogEvent(statusDetail, "msg1");
        logEvent(this, "dbg", statusDetail);

        try {
            // Final two-second pause before execute returns to the wizard.
            Thread.sleep(2000);
        }
        catch (InterruptedException e) {
            // ignored
        }

        logEvent(this, "dbg", "Exiting SaveRmtAgtDeployStatusWizAction.java::execute()");

    } // end execute()

    /**
     * Build this class and its referenced classes.
     */
    public void build(WizardBuilderSupport support)
    {
        // Registers the parent's resources first, then each class that execute and the bean
        // tooling reference, so they are packaged with the wizard.
        super.build(support);
        try
        {
            // putClass can throw IOException; the failure is logged and any classes after the
            // failing one in this block are not registered.
            support.putClass(AgentDeployer.class.getName());
            support.putClass(AgentInfo.class.getName());
            support.putClass(DeployFailure.class.getName());

            support.putClass(RmtAgtDeployChkReqWizAction.class.getName());
            support.putClass(RmtAgtDeployProgressWizAction.class.getName());
            support.putClass(SaveRmtAgtDeployStatusWizActionBeanInfo.class.getName());
            support.putClass(this.getClass().getName());
        } catch (IOException e)
        {
            support.logEvent(this, "dbg", "Caught exception: " + e);
            support.logEvent(this, "err", e);
        }
    }
}
