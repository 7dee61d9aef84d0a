/*
 * Runs an external command through ExecCmdRunner, then counts the step as failed unless a
 * configured file exists afterwards. install starts a TrackIt thread that moves the progress bar
 * while the command runs, then interrupts and joins it and adds the share it did not spend. When
 * the command fails, a message box is shown and either a ProductException with code 601 is thrown
 * or the message is added to the varErrorMsg wizard variable by updateVarErrMsg. A missing file
 * always throws, with text from getErrMessage. The reqTime field sets the progress share both the
 * thread and install use.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.CommonInstallResources;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;

import java.io.File;
import java.io.IOException;

public class InstallTPCR extends ExecCmdProductAction{

	/**
	* @return
	*  the name of TPCR Installed file 
	*/
	public String getTPCRInstalledFile()
	{
		return fileName;
	}

	public void setTPCRInstalledFile(String file)
	{
		fileName = file;
	}
		
	/**
	 * Path of the file whose presence shows the command worked; it may hold wizard variable
	 * expressions, which checkFile resolves on each call.
	 */
	private String fileName="";
	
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
	/**
	 * Status text shown while the command runs; when empty the status detail is not touched.
	 * getErrMessage replaces it with its resolved form.
	 */
	private String description = "";
	private String[] lookup = new String[0];
	private String[] env = new String[0];
	private String[] args = new String[0];
	private String lookupFile = "";
	private int runTime = 1;
	/**
	 * When true, install runs the command whatever run-time value the superclass reports.
	 */
	private boolean reinstall = false;
	private String[] successPreCursors = new String[0];
	private String[] failurePreCursors = new String[0];
	private boolean bundle = false;
	/**
	 * Share of the progress bar this action owns; TrackIt spends it in steps of 2 and install adds
	 * whatever is left at the end.
	 */
	private int reqTime=0;
	private int rt = Integer.MIN_VALUE;

	public void install(ProductActionSupport support) throws ProductException
	{
		// Fire up a timer to increase the percent complete
		TrackIt tt = new TrackIt(support.getOperationState());
		tt.setPriority(Thread.MIN_PRIORITY);
		int runAt=getRunTime();
		// The command runs only for run-time values 0, 1 and 3 or when reinstall is set; otherwise
		// the thread never starts, tt.remains stays at reqTime, and the whole share is added in
		// one step below.
		if(runAt == 0||runAt == 3||runAt == 1||reinstall)
		{
			if (description.length()>0)
			{
				String res_description = resolveString(description);
		 		support.getOperationState().setStatusDetail(res_description);
			}
			tt.start();
			String throwIt =  resolveString("$V(varThrowException)");
			resolveString("$V(varInterface)");

			ExecCmdRunner ecr = new ExecCmdRunner(this);
			
			if (!ecr.exec())
			{
				ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"), ecr.getLastMessage(), getServices());
			
				// Only the exact string "true" in varThrowException aborts with an exception; any
				// other value records the message in varErrorMsg and ends this action without
				// throwing.
				if (throwIt.equals("true"))
						throw new ProductException(601, ecr.getLastMessage());
				else{
					updateVarErrMsg(ecr.getLastMessage());
					support.logEvent(this, "err", ecr.getLastMessage());
					return;
					}
			}
			
			// A command that reports success still fails here when the expected file is absent.
			if ( !checkFile() )
			{
				String message = getErrMessage();
				throw new ProductException(601,message);
			}
			
	
			// Stops and waits for the progress thread, so tt.remains no longer changes when it is
			// read for the final update.
			tt.interrupt();
			try
			{
				tt.join();
			}
			catch (InterruptedException ie)
			{
			}
			// A single space replaces the status text set before the command ran.
			if (description.length()>0)
				support.getOperationState().setStatusDetail(" ");
	
		}

   		// Ensure that the progress bar advances
		support.getOperationState().updatePercentComplete(reqTime, tt.remains, reqTime);


	}

	public void uninstall(ProductActionSupport support) throws ProductException
	{ 
	}

	/**
	 * Replacing an older version runs the command again.
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		install(support);
	}
	
	public void build(ProductBuilderSupport support)
	{
		super.build(support);

		try
		{
			support.putClass(this.getClass().getName());
		}
		catch (IOException e)
		{
			support.logEvent(this, "err", e);
		}
	}

	private class TrackIt extends Thread{
		long remains=0;
		private MutableOperationState mObj;
		TrackIt (MutableOperationState m){
			mObj=m;
			remains = reqTime;
		}
		/**
		 * Every 200 ms moves the bar by 2 and subtracts 2 from remains, stopping once 4 or fewer
		 * are left or on interrupt; for reqTime 20 that is 8 steps, leaving 4 for install to add.
		 */
		public void run(){
			try
			{
				do {
					Thread.sleep(200);
					remains-= 2;
					mObj.updatePercentComplete(reqTime, 2, reqTime);
				}
				while (remains > 4);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	
	/**
	 * Returns false when fileName is null or the resolved path does not exist; a
	 * NullPointerException raised during the check is logged and counted as success.
	 */
	public boolean checkFile()
	{
		if(fileName == null) 
		{
			logEvent( this, "dbg", "TPC-R install FileName  is not set");
			return false;
		}

		File tpcr_installed;
		String name = resolveString(fileName);
		try
		{
			tpcr_installed = new File(name);
			boolean doesExist = tpcr_installed.exists();

			if(doesExist) 
			{ 
				return true;
			}

			logEvent( this, "dbg", "File " +name+ " is not found after TPC-R installation");
			return false;
		}
		catch (NullPointerException se)
		{
			logEvent( this, "dbg", "Can not find file " +name);
			logEvent( this, "dbg", se);	
			return true;
		}
	}
	/**
	 * Builds the failure text twice: a fuller version with the command line is logged as a
	 * warning, and a shorter one without it is returned. Output files are named only when they
	 * exist and are non-empty; the lookup hint always ends the returned text, but ends the logged
	 * one only when stderr has content.
	 */
	private String getErrMessage()
	{
		String lastMsg = null;
		String resName = CommonInstallResources.class.getName();		
		String cmdLabel = LocalizedStringResolver.resolve(resName,"CMDLABEL");
		String desLabel = LocalizedStringResolver.resolve(resName,"DESLABEL");
		String outLabel = LocalizedStringResolver.resolve(resName,"OUTLABEL");
		String errLabel = LocalizedStringResolver.resolve(resName,"ERRLABEL");
		String lookupMsg = LocalizedStringResolver.resolve(resName,"LOOKUPMSG");
		String failMsg = LocalizedStringResolver.resolve(resName,"FAILMSG");
		String outLabel2 = LocalizedStringResolver.resolve(resName,"OUTLABEL");
		
		boolean useStdout = false;
		boolean useStderr = false;
		boolean useOutput = false;

		// Overwrites the description and cmd fields with their resolved forms, so later reads see
		// the expanded values.
		description = resolveString(getDescription());
		cmd = resolveString(getCommand());

		if ((new File(stdoutFile).exists() ) && ((new File(stdoutFile)).length()>0))
		{
			useStdout = true;
			logEvent(this, "dbg", "Found stdoutFile " + stdoutFile + " with contents...");
		}
		if ((new File(stderrFile).exists()) && ((new File(stderrFile)).length()>0))
		{
			useStderr = true;
			logEvent(this, "dbg", "Found stderrFile " + stderrFile + " with contents...");
		}

		if ((new File(outputFile).exists()) && ((new File(outputFile)).length()>0))
		{
			useOutput = true;
			logEvent(this, "dbg", "Found outputFile " + outputFile + " with contents...");
		}
			
	
		// Write the warning message
		lastMsg = failMsg +"\n" + cmdLabel + cmd + "\n" + desLabel + description + "\n";
		if (useStdout)
			lastMsg = lastMsg + outLabel + stdoutFile + "\n";
		
		if (useOutput)
			lastMsg = lastMsg + outLabel2 + outputFile + "\n";
		
		if (useStderr)
			lastMsg = lastMsg + errLabel + stderrFile + "\n" + lookupMsg;	
			
		logEvent(this, "wrn", lastMsg);

		// The returned text also needs each path to be non-blank, and lists stderr before the
		// output file.
		lastMsg = failMsg +"\n" + desLabel + description + "\n";
		
		if ( stdoutFile.trim().length()>0  && useStdout ) 
			lastMsg = lastMsg + outLabel + stdoutFile + "\n";

		if ( stderrFile.trim().length()>0   && useStderr )
			lastMsg = lastMsg +	errLabel + stderrFile + "\n";

		if ( outputFile.trim().length()>0   && useOutput )
			lastMsg = lastMsg +	outLabel2 + outputFile + "\n";
			
 		lastMsg = lastMsg + lookupMsg;

		return lastMsg;
	}
	
	/**
	 * Appends one HTML entry to the varErrorMsg wizard variable, turning newlines into <BR> and
	 * ending with <p>. A bold product heading is added only when varLastErrorAsm differs from the
	 * product's display name, which is then stored there, so back-to-back errors from one product
	 * share a heading. Example: empty varErrorMsg, product X, message "a\nb" gives
	 * "<b>X</B><p>a<BR>b<p>". Database failures are only logged.
	 */
	private void updateVarErrMsg(String sErrMsg)
	{
			
		logEvent(this, "dbg", "inside InstallTPCR::updateVarErrMsg");
		
		String errMsg = resolveString("$V(varErrorMsg)");
		String lastErrorAsm = resolveString("$V(varLastErrorAsm)");
		String productName = resolveString("$P(productBean.displayName)");
			

		logEvent(this,"dbg", "errMsg: " + errMsg + "\nlastErrorAsm = " +  lastErrorAsm + "\nproductName = " + productName);
	
		// Compare last writter ASM with current ASM
		
		if (!lastErrorAsm.equals(productName))
		{
			try{getServices().getISDatabase().setVariableValue("varLastErrorAsm", productName);}catch (Exception e){logEvent(this,"dbg",e.toString());}
			errMsg = errMsg +  "<b>" + productName + "</B><p>";
			errMsg = errMsg + sErrMsg.replaceAll("\n", "<BR>");
			errMsg = errMsg + "<p>";
		}
		else
		{
			errMsg = errMsg + sErrMsg.replaceAll("\n", "<BR>");
			errMsg = errMsg + "<p>";
		}
	
		
		try{ getServices().getISDatabase().setVariableValue("varErrorMsg", errMsg);}catch (Exception e){logEvent(this, "dbg",e.toString());}
	
		logEvent(this, "dbg", "exiting InstallTPCR::updateVarErrMsg");
		
	}
}
