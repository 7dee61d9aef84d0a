package com.ibm.tpc.install;

import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
* This is the wizard action that runs a command. It implements ExecCmdInterface
* and hands itself to ExecCmdRunner, which runs the command.
**/
public class ExecCmdWizardAction extends AsynchronousWizardAction implements ExecCmdInterface {

	/**
	 * These bean properties are read by ExecCmdRunner through ExecCmdInterface; the defaults are
	 * used when the installer script does not set them.
	 */
	private boolean hideWindow=true; //Should the window be hidden?
	private boolean killOnTimeout = true; //Should the process be killed on time out.
	/**
	 * The numeric meanings of successOnTimeout and successCriteria are set by ExecCmdRunner and
	 * cannot be read from this class.
	 */
	private int successOnTimeout = 2; // Success on timeout setting
	private int successCriteria = 0; // Success criteria
	private int reqSeconds = 10; // Seconds required by the command to run
	/**
	 * -1 means no timeout.
	 */
	private int timeout = -1; //Seconds to wait before timeout (-1 for none)
	private String cmd = ""; //String of the Command to be run.	
	private String stdoutFile = ""; //String for stdout.
	private String stderrFile = ""; //String for stderr.
	private String stdinFile = ""; //String for stdin.
	private String outputFile = ""; // String for nonbundle output file
	private String description = ""; // Status description shown while the command runs
	private String[] lookup = new String[] {}; // String array of lookup strings
	private String[] env = new String[] {};    // String array for environmental variables
	private String[] args = new String[] {}; // String array for arguments
	private String lookupFile = "";  // String to hold file path for which to do lookup
	private boolean reinstall = true;	
	private String[] successPreCursors = new String[] {}; // Success precursors
	private String[] failurePreCursors = new String[] {}; // Failure precursors
	private boolean bundle = false;
	/**
	 * Integer.MIN_VALUE marks a return code that has not been set yet, since no real exit code of
	 * a process can be told apart from it otherwise.
	 */
	private int rt = Integer.MIN_VALUE;

	/*-------------------------------------------------------------------------
     * getOutputFile / setOutputFile methods:
     *   Get and set the output file.
     * Input:
     *   0 -- output file
     * Output:
     *   output file
     * Side Effects:
     *   sets outputFile
     *-----------------------------------------------------------------------*/
	public String getOutputFile() { return this.outputFile; }
	/**
	 * A path for output from a command that is not bundled.
	 */
	public void setOutputFile(String inFile) { this.outputFile = inFile; }

    /*-------------------------------------------------------------------------
     * getReturnCode / setReturnCode methods:
     *   Get and set the return code of the command.
     * Input:
     *   0 -- return code
     * Output:
     *   return code
     * Side Effects:
     *   sets rt
     *-----------------------------------------------------------------------*/
	public int getReturnCode() { return this.rt; }
	public void setReturnCode(int inRt) { this.rt = inRt; }

    /*-------------------------------------------------------------------------
     * isBundleExecutable / setBundleExecutable methods:
     *   Get and set the flag indicating if the executable is bundled.
     * Input:
     *   0 -- bundle flag
     * Output:
     *   bundle flag
     * Side Effects:
     *   sets bundle
     *-----------------------------------------------------------------------*/
	public boolean isBundleExecutable() { return this.bundle; }
	/**
	 * True when the executable is packaged with the installer rather than taken from the target
	 * system.
	 */
	public void setBundleExecutable(boolean inBundle) { this.bundle = inBundle; }


    /*-------------------------------------------------------------------------
     * getArguments method:
     *   This method returns a string array of arguments
     * Input:
     *   none
     * Output:
     *   String [] of arguments
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String[] getArguments() { return args; }

    /*-------------------------------------------------------------------------
     * setArguments method:
     *   This method sets the string array of arguments
     * Input:
     *   - String array of arguments
     * Output:
     *   none
     * Side Effects:
     *    set args
     *-----------------------------------------------------------------------*/
	public void setArguments(String [] inArgs) { args = inArgs; }

    /*-------------------------------------------------------------------------
     * getEnvironment method:
     *   This method returns a string array of environment variables
     * Input:
     *   none
     * Output:
     *   String [] of env
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String[] getEnvironment() { return env; }

    /*-------------------------------------------------------------------------
     * setEnvironment method:
     *   This method sets the string array of environment variables
     * Input:
     *   - String array of environmentals
     * Output:
     *   none
     * Side Effects:
     *    set env
     *-----------------------------------------------------------------------*/
	public void setEnvironment(String [] inEnv) { this.env = inEnv; }

    /*-------------------------------------------------------------------------
     * getStrings method:
     *   This method returns a string array of lookup strings
     * Input:
     *   none
     * Output:
     *   String [] of lookup strings
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String[] getStrings() { return lookup; }

    /*-------------------------------------------------------------------------
     * setStrings method:
     *   This method sets the string array of lookup strings
     * Input:
     *   - String array of lookup strings
     * Output:
     *   none
     * Side Effects:
     *    set lookup
     *-----------------------------------------------------------------------*/
	public void setStrings(String [] inStrings) { this.lookup = inStrings; }

    /*-------------------------------------------------------------------------
     * getLookupFile method:
     *   This method returns the lookup file
     * Input:
     *   none
     * Output:
     *   String of the lookup file
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String getLookupFile() { return this.lookupFile; }

    /*-------------------------------------------------------------------------
     * setLookupFile method:
     *   This method sets the lookup file
     * Input:
     *   0 - String for the lookup file
     * Output:
     *   none
     * Side Effects:
     *   set lookupFile
     *-----------------------------------------------------------------------*/
	public void setLookupFile(String inLookupFile) { lookupFile = inLookupFile; }

    /*-------------------------------------------------------------------------
     * isHideWindow method:
     *   This method returns a boolean flag if the Window should be hidden
     * Input:
     *   none
     * Output:
     *   boolean flag for hidden window
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public boolean isHideWindow() { return hideWindow; }

    /*-------------------------------------------------------------------------
     * setHideWindow method:
     *   This method sets a flag for hiding window
     * Input:
     *   0 -- boolean flag
     * Output:
     *   none
     * Side Effects:
     *   set hideWindow
     *-----------------------------------------------------------------------*/
	public void setHideWindow(boolean inHide) { hideWindow = inHide; }

    /*-------------------------------------------------------------------------
     * isKillOnTimeout method:
     *   This method returns a boolean flag, where true means kill process on timeout
     * Input:
     *   none
     * Output:
     *   boolean flag
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public boolean isKillOnTimeout() { return this.killOnTimeout; }

    /*-------------------------------------------------------------------------
     * setKillOnTimeout method:
     *   This method sets a flag to kill command on timeout
     * Input:
     *   0 -- boolean flag
     * Output:
     *   none
     * Side Effects:
     *   set killOnTimeout
     *-----------------------------------------------------------------------*/
	public void setKillOnTimeout(boolean inKill) { this.killOnTimeout = inKill; }

    /*-------------------------------------------------------------------------
     * getSuccessOnTimeout method:
     *   This method returns the success on timeout setting
     * Input:
     *   none
     * Output:
     *   int success on timeout setting
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public int getSuccessOnTimeout() { return this.successOnTimeout; }

    /*-------------------------------------------------------------------------
     * setSuccessOnTimeout method:
     *   This method sets the success on timeout setting
     * Input:
     *   0 -- int setting
     * Output:
     *   none
     * Side Effects:
     *   set successOnTimeout
     *-----------------------------------------------------------------------*/
	public void setSuccessOnTimeout(int inSuccess) { this.successOnTimeout = inSuccess; }

    /*-------------------------------------------------------------------------
     * getCommand method:
     *   This method returns a String for the command to run
     * Input:
     *   none
     * Output:
     *   String of the command name
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String getCommand() { return this.cmd; }

    /*-------------------------------------------------------------------------
     * setCommand method:
     *   This method sets the string for the command to run
     * Input:
     *   0 -- String of the command
     * Output:
     *   none
     * Side Effects:
     *   set cmd
     *-----------------------------------------------------------------------*/
	public void setCommand(String cmd) { this.cmd = cmd; }

    /*-------------------------------------------------------------------------
     * getDescription method:
     *   This method returns a String for the description of the command
     * Input:
     *   none
     * Output:
     *   String of the description
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String getDescription() { return description; }

    /*-------------------------------------------------------------------------
     * setDescription method:
     *   This method sets the string for the description of the command
     * Input:
     *   0 -- String of the description
     * Output:
     *   none
     * Side Effects:
     *   set description
     *-----------------------------------------------------------------------*/
	public void setDescription(String desc) { description = desc; }

    /*-------------------------------------------------------------------------
     * getTimeout method:
     *   This method returns an integer for the timeout (seconds)
     * Input:
     *   none
     * Output:
     *   integer of the seconds
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public int getTimeout() { return timeout; }

    /*-------------------------------------------------------------------------
     * setTimeout method:
     *   This method sets the timeout (seconds)
     * Input:
     *   0 -- int for the number of seconds
     * Output:
     *   none
     * Side Effects:
     *   set timeout
     *-----------------------------------------------------------------------*/
	public void setTimeout(int seconds) { timeout = seconds; }

    /*-------------------------------------------------------------------------
     * getSuccessCriteria method:
     *   This method returns an integer for the Success criteria
     * Input:
     *   none
     * Output:
     *   integer of the success criteria
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public int getSuccessCriteria() { return this.successCriteria; }

    /*-------------------------------------------------------------------------
     * setSuccessCriteria method:
     *   This method sets the success criteria
     * Input:
     *   0 -- int for the success criteria
     * Output:
     *   none
     * Side Effects:
     *   set successCriteria
     *-----------------------------------------------------------------------*/
	public void setSuccessCriteria(int inSuccess) { this.successCriteria = inSuccess; }

    /*-------------------------------------------------------------------------
     * getStdinFile method:
     *   This method returns a String for the STDIN file
     * Input:
     *   none
     * Output:
     *   String of the stdin file
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String getStdinFile() { return this.stdinFile; }

    /*-------------------------------------------------------------------------
     * setStdinFile method:
     *   This method sets the string for the STDIN file
     * Input:
     *   0 -- String of the STDIN file
     * Output:
     *   none
     * Side Effects:
     *   set stdinFile
     *-----------------------------------------------------------------------*/
	public void setStdinFile(String stdin) { this.stdinFile = stdin; }


	 /*-------------------------------------------------------------------------
     * getStdoutFile method:
     *   This method returns a String for the STDOUT file
     * Input:
     *   none
     * Output:
     *   String of the STDOUT file
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String getStdoutFile() { return this.stdoutFile; }

    /*-------------------------------------------------------------------------
     * setStdoutFile method:
     *   This method sets the string for the STDOUT file
     * Input:
     *   0 -- String of the STDOUT file
     * Output:
     *   none
     * Side Effects:
     *   set stdoutFile
     *-----------------------------------------------------------------------*/
	public void setStdoutFile(String stdout) { this.stdoutFile = stdout; }
	
	/*-------------------------------------------------------------------------
     * getStderrFile method:
     *   This method returns a String for the STDERR file
     * Input:
     *   none
     * Output:
     *   String of the STDERR file
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public String getStderrFile() { return this.stderrFile; }

    /*-------------------------------------------------------------------------
     * setStderrFile method:
     *   This method sets the string for the STDERR file
     * Input:
     *   0 -- String of the STDERR
     * Output:
     *   none
     * Side Effects:
     *   set stderrFile
     *-----------------------------------------------------------------------*/
	public void setStderrFile(String stderr) { this.stderrFile = stderr; }	

	/*-------------------------------------------------------------------------
     * getSecondsToRun method:
     *   This method returns the number of seconds required to run the command
     * Input:
     *   none
     *	
     * Output:
     *   Integer amount of seconds
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
    public int getSecondsToRun() { return this.reqSeconds; }

    /*-------------------------------------------------------------------------
     * setSecondsToRun method:
     *   set how many seconds are required by the command to run.
     * Input:
     *   0 -- int for seconds
     * Output:
     *   none
     * Side Effects:
     *   set reqSeconds
     *-----------------------------------------------------------------------*/
	public void setSecondsToRun(int seconds) { this.reqSeconds = seconds; }

    /*-------------------------------------------------------------------------
     * getSuccessPreCursors method:
     *   This method returns a string array of success pre-cursor strings
     * Input:
     *   none
     * Output:
     *   String [] of success precursors
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
	public String[] getSuccessPreCursors() { return successPreCursors; }

	/*-------------------------------------------------------------------------
     * setSuccessPreCursors method:
     *   This method sets the string array for the success pre-cursor strings
     * Input:
     *   - String array of pre-cursor strings
     * Output:
     *   none
     * Side Effects:
     *    set successPreCursors
     *-----------------------------------------------------------------------*/
	public void setSuccessPreCursors(String [] inPreCursors) {
		// The array is stored as given, so the caller and this bean share it.
		this.successPreCursors = inPreCursors;
	}

    /*-------------------------------------------------------------------------
     * getFailurePreCursors method:
     *   This method returns a string array of failure pre-cursor strings
     * Input:
     *   none
     * Output:
     *   String [] of failure precursors
     * Side Effects:
     *   none
     *-----------------------------------------------------------------------*/
	public String[] getFailurePreCursors() { return failurePreCursors; }

	/*-------------------------------------------------------------------------
     * setFailurePreCursors method:
     *   This method sets the string array for the failure pre-cursor strings
     * Input:
     *   - String array of pre-cursor strings
     * Output:
     *   none
     * Side Effects:
     *    set failurePreCursors
     *-----------------------------------------------------------------------*/
	public void setFailurePreCursors(String [] inPreCursors) {
		// The array is stored as given, so the caller and this bean share it.
		this.failurePreCursors = inPreCursors;
	}

	/*-------------------------------------------------------------------------
     * runit method:
     *   This runs the command
     * Input:
     *   none
     * Output:
     *   none
     * Side Effects:
     *   calls ExecCmdRunner
     *-----------------------------------------------------------------------*/
	public void runit(){
		// The runner gets this bean and reads all settings through ExecCmdInterface; exec runs in
		// the caller's thread, so execute blocks until it returns.
		ExecCmdRunner ecr= new ExecCmdRunner(this);
		ecr.exec();
	}

	/**
	 * The status text is shown only when a description is set, and it is cleared afterwards with a
	 * single space so the old text does not linger while the next action runs.
	 */
	public void execute(WizardBeanEvent be) {
		if (description.length() > 0){
			String res_description = this.resolveString(description);
			this.getState().setStatusDescription(res_description);
		}
		
		runit();

		if (description.length() > 0){
			this.getState().setStatusDescription(" ");
		}
	}

	/**
	 * Widened to public so ExecCmdRunner can resolve installer variables inside the command,
	 * arguments and file paths.
	 */
	@Override
	public String resolveString(String s){
		return super.resolveString(s);
	}
	/*-------------------------------------------------------------------------
     * build method:
     *   custom build method for this bean
     * Input:
     *   WizardBuilderSupport
     * Output:
     *   none
     * Side Effects:
     *   adds this class and the ExecCmdRunner build data
     *-----------------------------------------------------------------------*/
	@Override
	public void build(WizardBuilderSupport builder) {
		super.build(builder);
		try {
			builder.putClass(this.getClass().getName());
			// Lets the runner add its own build data, such as a bundled executable, beside this
			// class.
			ExecCmdRunner.build(builder, this);

		} catch (IOException e) {
			builder.logEvent(this, "err", e);
		}
	}

}
