package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.MutableOperationState;

import java.io.IOException;

/**
 * Install-time action that runs one configured command through ExecCmdRunner, choosing from
 * runTime whether it runs on install, reinstall (replace) or uninstall.
 */
public class ExecCmdProductAction extends com.installshield.product.ProductAction
                                  implements ExecCmdInterface {

    final static int    INSTALLTIME    =0;
    // Same as INSTALLTIME, and also run during reinstall
    final static int    REINSTALLTIME  =1;
    /**
     * Run only by uninstall, never by install or replace.
     */
    final static int    UNINSTALLTIME  =2;
    /**
     * Run by install and uninstall, not by replace.
     */
    final static int    INSTALLANDUNINSTALLTIME  =3;
    /**
     * Run by install, replace and uninstall.
     */
    final static int    REINSTALLANDUNINSTALLTIME  =4;
    // This action is run during install only if reinstall
    final static int    REINSTALLONLY  =5;
    /**
     * Run by replace and uninstall only.
     */
    final static int    REINSTALLONLYANDUNINSTALL  =6;

    private boolean hideWindow=true;
    private boolean killOnTimeout=true;
    /**
     * Used by the runner when the command times out; the meaning of the value is decided there.
     */
    private int successOnTimeout=2;
    /**
     * Zero makes ExecCmdRunner.exec report success whatever the command returned.
     */
    private int successCriteria=0;
    private int reqSeconds=10;
    /**
     * Negative by default; how a negative timeout is treated is decided by the runner.
     */
    private int timeout=-1;
    private String  cmd = ""; /* Arbitrary shell command */
    private String stdoutFile =""; /* Contains output from command */
    private String stderrFile =""; /* Contains error output from command */
    private String stdinFile =""; /* Contains input to command */
    private String outputFile =""; /* Contains output from command */
    private String description=""; /*Contains description of this install action*/
    private String[]  lookup = new String[0];

    private String[]  env = new String[0];
    private String[]  args = new String[0];

    private String  lookupFile = "";
    private int runTime =REINSTALLTIME; // Default to REINSTALLTIME
    /**
     * True only while replace is calling install, so that install runs for the REINSTALLONLY
     * values it would otherwise skip.
     */
    private boolean reinstall=false;
    private String[] successPreCursors = new String[0];
    private String[] failurePreCursors = new String[0];
    private boolean bundle=false;

    // Estimated time, derived from secondsToRun
    private int reqTime=0;
    /**
     * Starts at Integer.MIN_VALUE so a return code that was never set can be told apart from any
     * real one.
     */
    private int rt=Integer.MIN_VALUE;

/***************************************************************
  * Getter/Setter methods */
/** File that receives output from the command */
  public String getOutputFile() {return outputFile;}
  public void setOutputFile(String outputFile) {this.outputFile=outputFile;}

  public int getReturnCode() {return rt;}
  public void setReturnCode(int i){rt=i;}

/** This field can be used to allow execution of files in a bundle.
*/
  public boolean isBundleExecutable(){return bundle;}
  public void setBundleExecutable(boolean b){bundle=b;}

/** This field contains the arguments passed to cmd when cmd is executed
   */
  public String[] getArguments() {return args;}
  public void setArguments(String[] args) {this.args=args;}

/** This field contains the environment variable (e.g. PATH="c:\bin") passed to cmd
when cmd is executed*/
  public String[] getEnvironment() {return env;}
  public void setEnvironment(String[] env) {this.env=env;}

/** This field contains the strings to lookup for success/failure.
*/
  public String[] getStrings() {return lookup;}
  public void setStrings(String[] s) {lookup=s;}

/** Name of the lookup file */
  public String getLookupFile() {return lookupFile;}
  public void setLookupFile(String lookupFile) {this.lookupFile=lookupFile;}

/** Whether the command window is hidden */
  public boolean isHideWindow(){return hideWindow;}
  public void setHideWindow(boolean hw){hideWindow=hw;}

/** Whether the command is killed when it times out */
  public boolean isKillOnTimeout(){return killOnTimeout;}
  public void setKillOnTimeout(boolean ht){killOnTimeout=ht;}

/** Result used when the command times out */
  public int getSuccessOnTimeout(){return successOnTimeout;}
  public void setSuccessOnTimeout(int ht){successOnTimeout=ht;}

/** This field contains the command or program to execute */
  public String getCommand() {return cmd;}
  public void setCommand(String cmd) {this.cmd=cmd;}

/** This field is used to put up a description of what is happening*/
  public String getDescription() {return description;}
  public void setDescription(String description) {this.description=description;}

/** Timeout for the command */
  public int getTimeout(){return timeout;}
  public void setTimeout(int n){timeout=n;}

/** success criteria for this command */
  public int getSuccessCriteria(){return successCriteria;}
  public void setSuccessCriteria(int s){successCriteria=s;}

/** Contains input passed to command */
  public String getStdinFile() {return stdinFile;}
  public void setStdinFile(String stdinFile) {this.stdinFile=stdinFile;}

/** Contains output from command */
  public String getStdoutFile() {return stdoutFile;}
  public void setStdoutFile(String stdoutFile) {this.stdoutFile=stdoutFile;}

/** Contains error output from command */
  public String getStderrFile() {return stderrFile;}
  public void setStderrFile(String stderrFile) {this.stderrFile=stderrFile;}

/** How many seconds does this install action usually run for ?
* Default should be 10 seconds
*/
  public int getSecondsToRun() {return reqSeconds;}
  public void setSecondsToRun(int seconds) {
    reqSeconds=seconds;
    // Progress units are ten per second, e.g. 10 seconds gives reqTime 100; only this setter
    // updates reqTime, so the 10-second default leaves it at 0.
    reqTime = reqSeconds*10;
  }

  public int getEstimatedTimeToInstall(){return reqTime;}
  public int getEstimatedTimeToReplace(){return reqTime;}
  public int getEstimatedTimeToUninstall(){return reqTime;}

/** When the command runs; one of the *TIME / REINSTALL* constants */
  public int getRunTime(){return runTime;}
  public void setRunTime(int time){runTime=time;}

  public String[] getSuccessPreCursors() {return successPreCursors;}
  public void setSuccessPreCursors(String[] s) {successPreCursors=s;}
  public String[] getFailurePreCursors() {return failurePreCursors;}
  public void setFailurePreCursors(String[] s) {failurePreCursors=s;}

  /**
   * Unlike install, a failure here always shows the error and throws, whatever varThrowException
   * says; uninstall uses this path.
   */
  public void runit(final String strInterface) throws ProductException {
    ExecCmdRunner ecr = new ExecCmdRunner(this);
    if (!ecr.exec()) {
      ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"),ecr.getLastMessage(),getServices());
      throw new ProductException(601, ecr.getLastMessage());
    }
  }
  public String resolveString(String in) {
    return super.resolveString(in);
  }

  /**
   * Appends a message to the varErrorMsg HTML buffer, writing the product name as a header only
   * when it differs from the last product that logged an error, so consecutive errors from one
   * product share one header.
   */
  private void updateVarErrMsg(String sErrMsg){
    logEvent(this, "dbg","inside BundleProductAction::updateVarErrMsg");
    String errMsg = resolveString("$V(varErrorMsg)");
    String lastErrorAsm = resolveString("$V(varLastErrorAsm)");
    String productName = resolveString("$P(productBean.displayName)");

    logEvent(this, "dbg","errMsg: "+errMsg+"\nlastErrorAsm = "+lastErrorAsm+"\nproductName = "+productName);
    if(!lastErrorAsm.equals(productName)){
      try {
        getServices().getISDatabase().setVariableValue("varLastErrorAsm", productName);
      } catch (Exception e) {
        logEvent (this, "dbg", e.toString());
      }
      errMsg += "<b>" + productName + "</B><p>";
      // Newlines become HTML breaks because the buffer is shown as HTML.
      errMsg += sErrMsg.replaceAll("\n","<BR>");
      errMsg += "<p>";
    }else{
      errMsg += sErrMsg.replaceAll("\n","<BR>");
      errMsg += "<p>";
    }
    try {
      getServices().getISDatabase().setVariableValue("varErrorMsg", errMsg);
    } catch (Exception e) {
      logEvent (this, "dbg", e.toString());
    }

    logEvent(this,  "dbg","exiting BundleProductAction::updateVarErrMsg");
  } // end of updateVarErrMsg

  /**
   * Runs the command at install time when the run time setting asks for it.
   */
  public void install( ProductActionSupport support) throws ProductException{
    // The progress thread is created even when the command does not run, so tt.remains is still
    // defined for the final update.
    TrackIt tt = new TrackIt(support.getOperationState());
    tt.setPriority(tt.MIN_PRIORITY);
    int rt=getRunTime();
    // The reinstall flag lets replace run REINSTALLONLY values that install alone skips.
    if(rt==INSTALLTIME || rt==INSTALLANDUNINSTALLTIME || rt==REINSTALLTIME || rt==REINSTALLANDUNINSTALLTIME || reinstall){
      if (this.description.length() > 0) {
          String resDescription = resolveString(this.description);
          support.getOperationState().setStatusDetail(resDescription);
      }
      tt.start();
      String throwIt = resolveString("$V(varThrowException)");
      final String strInterface = resolveString("$V(varInterface)");
      ExecCmdRunner ecr = new ExecCmdRunner(this);
      if (!ecr.exec()) {
          ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"),ecr.getLastMessage(),getServices());
          // Only the exact string "true" throws; any other value records the error and returns, so
          // the install goes on.
          if(throwIt.equals("true")){
             throw new ProductException(601, ecr.getLastMessage());
          } else {
             updateVarErrMsg(ecr.getLastMessage());
             support.logEvent(this, "err", ecr.getLastMessage());
             // This early return skips stopping the progress thread and the final percent update;
             // the thread stops by itself once remains falls to 4.
             return;
          }

      }
      // Stops the progress thread before reporting the remaining ticks, so both do not advance the
      // bar at once.
      tt.interrupt();
      try {tt.join();} catch (InterruptedException e) {}
  		if (this.description.length() > 0)
  			support.getOperationState().setStatusDetail(" ");
    }
    // Adds whatever the thread did not use up, so the action's total share reaches reqTime whether
    // the command was fast or slow.
    support.getOperationState().updatePercentComplete( reqTime, tt.remains, reqTime );
  }

  /**
   * Runs the command again during reinstall when the run time setting asks for it.
   */
  public void replace( ProductAction oldAction, ProductActionSupport support) throws ProductException{
    int rt=getRunTime();
    // Sets the flag only for the duration of the call so a later plain install follows runTime
    // alone.
    if(rt==REINSTALLTIME || rt==REINSTALLANDUNINSTALLTIME || rt==REINSTALLONLY || rt==REINSTALLONLYANDUNINSTALL){
      reinstall=true;
      install(support);
      reinstall=false;
    }
  }

  /**
   * Runs the command at uninstall time when the run time setting asks for it.
   */
  public void uninstall( ProductActionSupport support) throws ProductException{
    int rt=getRunTime();
    if(rt==UNINSTALLTIME || rt==INSTALLANDUNINSTALLTIME || rt==REINSTALLANDUNINSTALLTIME || rt==REINSTALLONLYANDUNINSTALL) {
      final String strInterface = resolveString("$V(varInterface)");
      runit(strInterface);
    }
  }

  /** Advances the progress bar while the command runs */
  private class TrackIt extends Thread {
    long remains=0;
    private MutableOperationState mObj=null;
    /**
     * Holds the whole budget, which the loop counts down two units per tick.
     */
    TrackIt(MutableOperationState mObj) {this.mObj=mObj;remains=reqTime;}
    public void run() {
      try {
        do {
          sleep(200);
          // Two units every 200 ms is ten units per second, matching the reqTime scale; e.g.
          // reqTime 100 lasts about 10 seconds of ticks.
          remains -= 2;
          mObj.updatePercentComplete( reqTime, 2, reqTime );
        } while (remains>4);
      } catch (InterruptedException e) {}
    }
  }

  /**
   * Packs this class, its nested classes and the runner's dependencies into the archive, because
   * the action runs on the target machine.
   */
  public void build(ProductBuilderSupport support){
    super.build(support);
    try{
      support.putClass(getClass().getName());
      ExecCmdRunner.recursePut(support, this.getClass());
      ExecCmdRunner.build(support, this);
    } catch (IOException e) {
      support.logEvent(this, "err", e);
    }
  }
}
