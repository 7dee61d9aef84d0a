package com.syrerio.agent.nativemgr;

import java.util.Arrays;

/**
 * An ExecResult object holds all of the relevant results after the exec method is executed.
 * 
 */

public class ExecResult {

	private static final String 
	COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Northwind Systems\n" +
	"(C)Copyright Northwind Systems 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	private static final String 
	CLASS = ExecResult.class.getName();
	
/**
 * NativeManager exec results.
 */	
	
  /** 
   * Represents a successful exec.
   */  
	  public static final int EXEC_SUCCESS = 0;
	
  /** 
   * Represents an Exception that results from an 
   * IO problem, such as a broken pipe.
   */  public static final int EXEC_IO_EXCEPTION  = -1;
  
  /** 
   * Represents a NULL pointer exception.
   */
  public static final int EXEC_NULL_EXCEPTION = -2;
  
  /** 
   * Represents an Exception that results from a
   * reference to an array index that is out of bounds.
   */
  public static final int EXEC_INDEX_EXCEPTION = -3;  
    
  /** 
   * Represents an Exception that results from a 
   * security violation.
   */  public static final int EXEC_SECURITY_EXCEPTION = -4;
  
  /** 
   * Represents an Exception that results from an 
   * interrupt.
   */  public static final int EXEC_INTERRUPTED_EXCEPTION = -5;

  /**
   * Represents an Exception that results from illegal argument(s)
   */  public static final int EXEC_ILLEGAL_ARG_EXCEPTION = -6;
  
  /**
   * Represents an Exception that results from the desired executable
   * not existing.
   */  public static final int EXEC_FILE_NOT_FOUND_EXECPTION = -7;

  /**
   * Represents a failure to find the shell that the command
   * was to be wrapped in.
   */  public static final int EXEC_SHELL_NOT_FOUND = -8;


  /**
   * Represents an Unknown exec result.
   */  public static final int EXEC_UNKNOWN_EXEC_RESULT = -100;
  
	/**
	 * Always one of EXEC_SUCCESS through EXEC_SHELL_NOT_FOUND, or EXEC_UNKNOWN_EXEC_RESULT,
	 * because setExecResult maps every other value to the unknown code.
	 */
	private int execResult;	
	/**
	 * Only meaningful when the exec waited for the process; a daemon exec leaves this at 0, so 0
	 * alone does not prove the command succeeded.
	 */
	private int exitCode;
	/**
	 * Absolute path of the stdout log file, or null when no log was requested.
	 */
	private String stdoutLog;
	/**
	 * Absolute path of the stderr log file, or null when no log was requested.
	 */
	private String stderrLog;
	/**
	 * The array actually run, which may have nohup and a shell wrapper added in front, not the
	 * caller's original array.
	 */
	private String[] cmdArray;
	
	/**
	 * Constructor for ExecResult
	 * 
	 */
	
	public ExecResult() {
		
		// Defaults describe a successful run with exit code 0 and no logs, so exec only has to
		// overwrite what went wrong.
		setExecResult(EXEC_SUCCESS);
		setExitCode(0);
		setStderrLog(null);
		setStdoutLog(null);
		setCmdArray(null);
		
	}
	
	/**
	 * Set the native exec result code
	 * 
	 * This is the result of the attempt to execute an executable with
	 * the NativeManager.exec() call.
	 * 
	 *<p>
	 *<table>
   *   <tr><th> ExecResult Enumerated Result Codes </th></tr> 
   * <tr><td>EXEC_SUCCESS</td></tr>
   * <tr><td>EXEC_IO_EXCEPTION</td></tr>
   * <tr><td>EXEC_NULL_EXCEPTION</td></tr>
   * <tr><td>EXEC_INDEX_EXCEPTION</td></tr>
   * <tr><td>EXEC_SECURITY_EXCEPTION</td></tr>
   * <tr><td>EXEC_INTERRUPTED_EXCEPTION</td></tr>
   * <tr><td>EXEC_ILLEGAL_ARG_EXCEPTION</td></tr>
   * <tr><td>EXEC_FILE_NOT_FOUND_EXECPTION</td></tr>
   * <tr><td>EXEC_SHELL_NOT_FOUND</td></tr>
   * <tr><td>EXEC_UNKNOWN_EXEC_RESULT (any other value)</td></tr>
	 *</table>
	 * @param argExecResult int value indicating the result
	 */
	
	public void setExecResult(int argExecResult) {

		// Check for valid input
		if (
				(argExecResult >= EXEC_SHELL_NOT_FOUND) &&
			  (argExecResult <= EXEC_SUCCESS)
			 )
			execResult = argExecResult;
		else
			execResult = EXEC_UNKNOWN_EXEC_RESULT;
		
	}
	
	/**
	 * Set the exitCode result.
	 * 
	 * These are the codes that are returned when an executable ends.
	 * 
	 * @param argExitCode the exit code for the exec
	 */
	
	public void setExitCode(int argExitCode) {
		
		// Stored as given, with no range check, since exit codes vary by platform and may be
		// negative.
		exitCode = argExitCode;
		
	}
	
	/**
	 * Set the stderrLog portion results.
	 * 
	 * This is the filename of the stderr log.
	 * 
	 * @param argStderrLog the filename of the stderr log
	 */
	
	public void setStderrLog(String argStderrLog) {
		
		stderrLog = argStderrLog;
		
	}
	
	/**
	 * Set the stdoutLog portion results.
	 * 
	 * This is the filename of the stdout log.
	 * 
	 * @param argStdoutLog the filename of the stdout log
	 */
	
	public void setStdoutLog(String argStdoutLog) {
		
		stdoutLog = argStdoutLog;
		
	}
	
	/**
	 * Set the command array that was used to execute the command.
	 * 
	 * @param argCmdArray string array that the command consisted of
	 */
	
	public void setCmdArray(String[] argCmdArray) {
		
		// Keeps the reference, so later changes to the array show through this object and the
		// reverse.
		cmdArray = argCmdArray;
		
	}
	
	/**
	 * Get the native exec result code
	 * 
	 * This is the result of the attempt to execute an executable with
	 * the NativeManager.exec() call.
	 * 
	 * 
	 *@return int value indicating the result
   *<p>
   *<table>
   *   <tr><th> ExecResult Enumerated Result Codes </th></tr> 
	 * <tr><td>EXEC_SUCCESS</td></tr>
	 * <tr><td>EXEC_IO_EXCEPTION</td></tr>
	 * <tr><td>EXEC_NULL_EXCEPTION</td></tr>
   * <tr><td>EXEC_INDEX_EXCEPTION</td></tr>
   * <tr><td>EXEC_SECURITY_EXCEPTION</td></tr>
   * <tr><td>EXEC_INTERRUPTED_EXCEPTION</td></tr>
   * <tr><td>EXEC_ILLEGAL_ARG_EXCEPTION</td></tr>
   * <tr><td>EXEC_FILE_NOT_FOUND_EXECPTION</td></tr>
   * <tr><td>EXEC_SHELL_NOT_FOUND</td></tr>
	 * <tr><td>EXEC_UNKNOWN_EXEC_RESULT</td></tr>
	 *</table>
	 */
	
	public int getExecResult() {

		// Never a value outside the enumerated codes, since setExecResult filters the input.
		return execResult;
		
	}
	
	/**
	 * Get the exitCode result.
	 * 
	 * These are the codes that are returned when an executable ends.
	 * 
	 * @return int exit code from exec
	 */
	
	public int getExitCode() {
		
		return exitCode;
		
	}
	
	/**
	 * Get the stderrLog portion results.
	 * 
	 * This is the filename of the stderr log.
	 * 
	 * @return filename of the stderr log
	 */
	
	public String getStderrLog() {
		
		return stderrLog;
		
	}
	
	/**
	 * Get the stdoutLog portion results.
	 * 
	 * This is the filename of the stdout log.
	 * 
	 * @return filename of the stdout log
	 */
	
	public String getStdoutLog() {
		
		return stdoutLog;
		
	}	
	
	/**
	 * Get the command array that was used to execute the command.
	 * 
	 * @return string array that the executable was called with
	 */
	
	public String[] getCmdArray() {
		
		// Returns the stored reference; callers that change it change this result.
		return cmdArray;
		
	}
	
	/**
	 * Dump the content of ExecResult to a readable string. 
	 * 
	 * @return String representation of ExecResult.
	 */
	public String toString() {
		// A null command array prints as "null" instead of failing in Arrays.asList.
		StringBuffer sb = new StringBuffer();
		String cmdArrayString = null;
		if (this.getCmdArray() != null) {
			cmdArrayString = Arrays.asList(this.getCmdArray()).toString();
		}
		// Example output: "...ExecResult[ execResult=0 exitCode=1 stdoutLog=null stderrLog=null
		// cmdArray=[ls, -l] ]".
		sb
			.append(CLASS)
			.append("[")
			.append(" execResult=")
			.append(this.getExecResult())
			.append(" exitCode=")
			.append(this.getExitCode())
			.append(" stdoutLog=")
			.append(this.getStdoutLog())
			.append(" stderrLog=")
			.append(this.getStderrLog())
			.append(" cmdArray=")
			.append(cmdArrayString)
			.append(" ]");
		return sb.toString();
	}
}
