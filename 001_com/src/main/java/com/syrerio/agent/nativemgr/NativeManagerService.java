package com.syrerio.agent.nativemgr;

/**
 * NativeManagerService allows callers to execute native platform processes
 *
 */
public interface NativeManagerService {
	/**
	 * Fields declared in an interface are implicitly public, static and final, so this text is a
	 * compile-time constant visible through every implementing class.
	 */
	String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	/**
	 * Method to execute and fork a native process
	 * @param cmdarray program and argument information
	 * @param envp optional environment information, or null
	 * @param dirname optional working directory, or null
	 * @param stdoutLog optional stdout log, or null
	 * @param stderrLog optional stderr log, or null
	 * @param isDaemon true if process executes as "daemon"
	 * @param useShell true if "native" shell is to be used to execute command
	 * @return ExecResult object
	 */
	public ExecResult exec(
			final String[] cmdarray,
			final String[] envp,
			final String dirname,
			final String stdoutLog,
			final String stderrLog,
			final boolean isDaemon,
			final boolean useShell);
}
