/*
 * Defines the settings and callbacks that a command runner reads: the command, its arguments,
 * environment, redirect files, timeout and the rules for judging the result. The int constants
 * form two separate code sets. Values 0 to 7 choose a successCriteria, and values 0 to 2 choose
 * what a timeout means through successOnTimeout. ALWAYS_SUCCEED and IGNORE share 0, so the two
 * sets must not be mixed. The implementor also supplies variable resolution, resources, logging
 * and wizard services, and it receives the command's exit code.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.net.URL;

/**
 * This interface is used to configure and control the execution of a command
 */
public interface ExecCmdInterface {
	// Exit code criteria (on when the exit code gets examined)
	public static final int ALWAYS_SUCCEED = 0;
	public static final int ALWAYS_FAIL = 1;
	/**
	 * In ExecCmd, these two compare the command's exit code with each configured string, parsed as
	 * an integer.
	 */
	public static final int SUCCESS_CODES = 2;
	public static final int FAIL_CODES = 3;
	// file string look-up matching criteria
	public static final int STRINGS_EXIST = 4;
	public static final int STRINGS_MISSING = 5;
	// file existance criteria
	public static final int FILE_EXIST = 6;
	public static final int FILE_MISSING = 7;
	// overrides of what to do upon success/failure criteria match
	public static final int IGNORE = 0;
	public static final int SUCCEED = 1;
	public static final int FAIL = 2;
	
	// accessor methods for the class variables
	public String[] getArguments();
	public void setArguments(String[] args);
	public String[] getEnvironment();
	public void setEnvironment(String[] env);
	public String[] getStrings();
	public void setStrings(String[] strings);
	public String getLookupFile();
	public void setLookupFile(String lookupFile);
	public boolean isBundleExecutable();
	public void setBundleExecutable(boolean bundleExe);
	public boolean isHideWindow();
	public void setHideWindow(boolean hideWindow);
	public boolean isKillOnTimeout();
	public void setKillOnTimeout(boolean killOnTimeout);
	public int getSuccessOnTimeout();
	public void setSuccessOnTimeout(int successOnTimeout);
	public String getCommand();
	public void setCommand(String cmd);
	public String getDescription();
	public void setDescription(String desc);
	public int getTimeout();
	public void setTimeout(int timeout);
	public int getSuccessCriteria();
	public void setSuccessCriteria(int successCriteria);
	
	public String getStdinFile();
	public void setStdinFile(String file);
	public String getStdoutFile();
	public void setStdoutFile(String file);
	public String getOutputFile();
	public void setOutputFile(String file);
	public String getStderrFile();
	public void setStderrFile(String file);

	/**
	 * The pre-cursor lists let ExecCmd decide the outcome before the command ends, as soon as one
	 * of their strings appears in the lookup file.
	 */
	public int getSecondsToRun();
	public void setSecondsToRun(int sec);
	public String[] getSuccessPreCursors();
	public void setSuccessPreCursors(String[] sp);
	public String[] getFailurePreCursors();
	public void setFailurePreCursors(String[] fp);
	
	/**
	 * ExecCmd calls back through these: it loads winnative.dll with getResource and reports errors
	 * with logEvent.
	 */
	public String resolveString(String var);
	public URL getResource(String path) throws IOException;
	public void logEvent(Object Source, String type, Object obj);
	public String getBeanId();
	public WizardServices getServices();
	
	/**
	 * ExecCmd stores the first status value here whenever the status is non-empty, even when the
	 * command is then judged to have failed.
	 */
	public int getReturnCode();
	public void setReturnCode(int rc);
}
