/*
 * Runs an external command as an installer product action, with the runTime code choosing whether
 * it runs at install, at replace (reinstall), at uninstall or some mix of these. The getters and
 * setters hold the command settings, and each run passes this object to a new ExecCmdRunner, whose
 * exec result decides success. During install, a low-priority TrackIt thread advances the progress
 * bar in small steps while the command runs, and install then adds whatever progress units the
 * thread did not report. Failures are shown in a message box and are then either thrown as
 * ProductException 601 or recorded in the varErrorMsg variable.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.MutableOperationState;

import java.io.IOException;

public class ExecCmdProductAction extends ProductAction implements ExecCmdInterface {

	/**
	 * Codes for runTime: 0 install, 1 install and replace, 2 uninstall, 3 install and uninstall, 4
	 * all three, 5 replace only, 6 replace and uninstall; install, replace and uninstall each test
	 * against these values.
	 */
	static final int INSTALLTIME = 0;
	static final int REINSTALLTIME = 1;
	static final int UNINSTALLTIME = 2;
	static final int INSTALLANDUNINSTALLTIME = 3;
	static final int REINSTALLANDUNINSTALLTIME = 4;
	static final int REINSTALLONLY = 5;
	static final int REINSTALLONLYANDUNINSTALL = 6;

	private boolean hideWindow = true;
	private boolean killOnTimeout = true;
	private int successOnTimeout = 2;
	private int successCriteria = 0;
	private int reqSeconds = 10;
	private int timeout = -1;
	private String cmd = "";
	private String stdoutFile = "";
	private String stderrFile = "";
	private String stdinFile = "";
	private String outputFile = "";
	private String description = "";
	private String[] lookup = new String[0];
	private String[] env = new String[0];
	private String[] args = new String[0];
	private String lookupFile = "";
	/**
	 * The default 1 (REINSTALLTIME) runs the command on install and on replace but not on
	 * uninstall.
	 */
	private int runTime = 1;
	/**
	 * Set only by replace around its call to install, so install runs even for codes 5 and 6,
	 * which its own check would skip.
	 */
	private boolean reinstall = false;
	private String[] successPreCursors = new String[0];
	private String[] failurePreCursors = new String[0];
	private boolean bundle = false;

	public ExecCmdProductAction() {
	}

	public String getOutputFile() {
	return( outputFile );
	}

	public void setOutputFile(String value) {
	outputFile = value;
	}

	/**
	 * Returns Integer.MIN_VALUE until setReturnCode stores a value.
	 */
	public int getReturnCode() {
		return(rt);
	}

	public void setReturnCode(int value) {
		rt = value;
	}

	public boolean isBundleExecutable() {
		return( bundle );
	}

	public void setBundleExecutable(boolean value) {
		bundle = value;
	}

        public String[] getArguments() {
		return( args );
	}

	public void setArguments(String[] value) {
		args = value;
	}

	public String[] getEnvironment() {
		return( env );
	}

	public void setEnvironment(String[] value) {
		env = value;
	}

	public String[] getStrings() {
		return(lookup);
	}

	public void setStrings(String[] value)
	{
		lookup = value;
	}

	public String getLookupFile() {
		return( lookupFile );
	}

	public void setLookupFile(String value) {
		lookupFile = value;
	}

	public boolean isHideWindow() {
		return( hideWindow );
	}

	public void setHideWindow(boolean value) {
		hideWindow = value;
	}

	public boolean isKillOnTimeout() {
		return( killOnTimeout );
	}

	public void setKillOnTimeout(boolean value) {
		killOnTimeout = value;
	}

	public int getSuccessOnTimeout() {
		return( successOnTimeout );
	}

	public void setSuccessOnTimeout(int value) {
		successOnTimeout = value;
	}

	public String getCommand() {
		return( cmd );
	}

	public void setCommand(String value) {
		cmd = value;
	}

	public String getDescription() {
		return( description );
	}

	public void setDescription(String value) {
		description = value;
	}

	public int getTimeout() {
		return( timeout );
	}

	public void setTimeout(int value) {
		timeout = value;
	}

	public int getSuccessCriteria() {
		return( successCriteria );
	}

	public void setSuccessCriteria(int value) {
		successCriteria = value;
	}

	public String getStdinFile() {
		return( stdinFile );
	}

	public void setStdinFile(String value) {
		stdinFile = value;
	}

	public String getStdoutFile() {
		return( stdoutFile );
	}

	public void setStdoutFile(String value) {
		stdoutFile = value;
	}

	public String getStderrFile() {
		return( stderrFile );
	}

	public void setStderrFile(String value) {
		stderrFile = value;
	}

	public int getSecondsToRun() {
		return( reqSeconds );
	}

	public void setSecondsToRun(int value) {
		reqSeconds = value;
		// Progress units are ten per second; for example, 10 seconds gives a reqTime of 100, which
		// is used for all three time estimates and by TrackIt.
		reqTime = value * 10;
	}

	/**
	 * Stays zero until setSecondsToRun is called, even though reqSeconds defaults to 10, so
	 * without that call the estimates and the progress units are zero.
	 */
	private int reqTime = 0;
	public int getEstimatedTimeToInstall() {
		return( reqTime );
	}

	public int getEstimatedTimeToReplace()
	{
		return( reqTime );
	}

	public int getEstimatedTimeToUninstall()
	{
		return( reqTime );
	}

	public int getRunTime() {
		return(runTime);
	}

	public void setRunTime(int value) {
		runTime = value;
	}

	public String[] getSuccessPreCursors() {
		return(successPreCursors);
	}

        public void setSuccessPreCursors(String[] value) {
		successPreCursors = value;
	}

        public String[] getFailurePreCursors() {
		return(failurePreCursors);
	}

	public void setFailurePreCursors(String[] value) {
		failurePreCursors = value;
	}

	/**
	 * Used by uninstall; unlike install, it always throws ProductException 601 after the message
	 * box, with no varThrowException check.
	 */
	public void runit(String strInterface) throws ProductException {
		ExecCmdRunner ecr = new ExecCmdRunner(this);
		if (!ecr.exec()) {
			ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"), ecr.getLastMessage(), getServices());
			throw new ProductException( 601, ecr.getLastMessage());
			}
	}

	public String resolveString (String string) {
		return(super.resolveString(string));
	}

	/**
	 * Appends a failure message to the HTML text in varErrorMsg, turning newlines into <BR>. A
	 * bold product-name heading is added only when varLastErrorAsm differs from the current
	 * product, so consecutive failures in one product share a single heading. Failures writing
	 * either variable are only logged.
	 */
	private void updateVarErrMsg(String sErrMsg)
	{
	    logEvent(this,"dbg","inside BundleProductAction::updateVarErrMsg");
	    String errMsg = resolveString("$V(varErrorMsg)");
	    String lastErrorAsm = resolveString("$V(varLastErrorAsm)");
	    String productName =resolveString("$P(productBean.displayName)");

	    logEvent(this,"dbg","errMsg: " + errMsg +
	      "\nlastErrorAsm = " + lastErrorAsm +
	      "\nproductName = " + productName );

	    if (!lastErrorAsm.equals(productName)) {
	      try{
	        getServices().getISDatabase().setVariableValue("varLastErrorAsm",productName);
	      }catch(Exception e) {
	        logEvent(this,"dbg",e.toString());
	      }
	      errMsg+="<b>"+productName+"</B><p>";
	      errMsg = errMsg+sErrMsg.replaceAll("\n","<BR>");
	      errMsg+="<p>";
	    }
	    else
	    {
	      errMsg+=sErrMsg.replaceAll("\n","<BR>");
	      errMsg+="<p>";
	    }
	    try{
	      getServices().getISDatabase().setVariableValue("varErrorMsg",errMsg);
	    }catch(Exception e) {
	      logEvent(this,"dbg",e.toString());
	    }
	    logEvent(this,"dbg","exiting BundleProductAction::updateVarErrMsg");
	}

	private int rt = Integer.MIN_VALUE;
	public void install(ProductActionSupport support) throws ProductException {
		TrackIt tt = new TrackIt( support.getOperationState() );

		tt.setPriority(Thread.MIN_PRIORITY);
		int runAt = getRunTime();

		// The reinstall flag lets replace reuse this path for codes that are not in the install
		// list.
		if (runAt == INSTALLTIME || runAt == INSTALLANDUNINSTALLTIME || runAt == REINSTALLTIME || runAt == REINSTALLANDUNINSTALLTIME || reinstall) {
			if (description.length() > 0) {
			String res_description = resolveString(description);
			support.getOperationState().setStatusDetail(res_description);
			}

			tt.start();

			String throwIt=resolveString("$V(varThrowException)");
			String strInterface=resolveString("$V(varInterface)");

			ExecCmdRunner ecr = new ExecCmdRunner(this);
			if( !ecr.exec() ) {
			    ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"), ecr.getLastMessage(), getServices());
			    // Only the exact string "true" throws; any other value records and logs the error
			    // and returns before the final progress update.
			    if (throwIt.equals("true")) {
			      throw new ProductException( 601, ecr.getLastMessage());
			    }
			    else {
			      // record the error and continue without throwing
			      updateVarErrMsg(ecr.getLastMessage());
			      support.logEvent(this,"err",ecr.getLastMessage());
			      return;
			    }
			}

			// The interrupt ends TrackIt's sleep loop early, and join waits for the thread so that
			// tt.remains is final and visible before it is read below.
			tt.interrupt();

			try {
				tt.join();
				} 
			catch(InterruptedException e) {
			}

			if (description.length() > 0) {
				support.getOperationState().setStatusDetail(" ");
				}
  		}

		// Adds the units TrackIt did not report. For example, with reqTime 100 and a command that
		// outlasts the ticker, the thread stops at remains 4 after 48 steps of 2, so 4 units are
		// added here. When runAt selects no run, the thread never starts and the full reqTime is
		// added.
		support.getOperationState().updatePercentComplete(reqTime, tt.remains, reqTime);
	}

	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException
	{
		int runAt = getRunTime();

		if (runAt == REINSTALLTIME || runAt == REINSTALLANDUNINSTALLTIME || runAt == REINSTALLONLY || runAt == REINSTALLONLYANDUNINSTALL) {
			// Forces install past its own run-time check for the duration of this call.
			reinstall = true;
			install(support);
			reinstall = false;
			}
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
		int runAt = getRunTime();
		if (runAt == UNINSTALLTIME || runAt == INSTALLANDUNINSTALLTIME || runAt == REINSTALLANDUNINSTALLTIME || runAt == REINSTALLONLYANDUNINSTALL) {
		        String strInterface=resolveString("$V(varInterface)");
			runit(strInterface);
			}
        }

        /**
         * At build time, packages this class and hands it to ExecCmdRunner's recursePut and build;
         * an IOException is logged and the build continues.
         */
        public void build(ProductBuilderSupport support) {
	        super.build(support);

	    	try { 
	    		support.putClass(getClass().getName());
	    		ExecCmdRunner.recursePut(support, getClass());
	    		ExecCmdRunner.build(support, this);
	    	}
	    	catch(IOException e) {
			support.logEvent(this, "err", e);
	    	}
	}

	/**
	 * Progress ticker: every 200 ms it subtracts 2 from remains and reports 2 units. It stops once
	 * remains is 4 or less, or when interrupted, so with reqTime 100 it reports at most 96 units.
	 */
	private class TrackIt extends Thread {
		long remains = 0;

		private MutableOperationState mObj;

		TrackIt(MutableOperationState m) { 
			mObj = m;
			remains = reqTime;
			}

	    	public void run() {
			try {
				do {
					Thread.sleep(200);
					remains -= 2;
					mObj.updatePercentComplete(reqTime, 2, reqTime);
					}
				while( remains > 4 );
				}
			catch(InterruptedException e) {
				}
			}
	} 

}
