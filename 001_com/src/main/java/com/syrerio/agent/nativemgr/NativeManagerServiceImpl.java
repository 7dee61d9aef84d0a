/*
 * Exposes native process launching both as a service call and as a text command line. exec passes
 * every argument unchanged to NativeManager.exec. handleCLICommand sends the "exec" command to
 * cliExec, which parses positional string arguments, calls exec with no environment, and turns the
 * numeric result of the returned ExecResult into lines of text. Any other command, and too few
 * arguments, produce the help lines from handleCLIHelp.
 */
package com.syrerio.agent.nativemgr;

import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.MessageFormatter;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.ResourceBundle;

/**
 * NativeManagerService implementation.
 *
 */
public class NativeManagerServiceImpl implements NativeManagerService, CLIProvider {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	/**
	 * Message bundle loaded once for the class; only the help header key is read from it.
	 */
	private static final ResourceBundle bundle = MessageFormatter.getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");
	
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
			final boolean useShell) {
		return NativeManager.exec(cmdarray, envp, dirname, stdoutLog, stderrLog, isDaemon, useShell);
	}
	
	/**
	 * The command name is matched ignoring case; any unrecognised name returns the help text
	 * rather than an error.
	 */
	public String[] handleCLICommand(String cmd, String[] args, String locale) throws RemoteException {
		if (cmd.equalsIgnoreCase("exec")) return cliExec(args, locale);
		return handleCLIHelp(locale);
	}

	public String[] handleCLIHelp(String locale) throws RemoteException {
		return new String[]{
			MessageFormatter.getLocalizedMessage(bundle, "BTC4019I"),
			"  exec useshell isdaemon dir stdout stderr cmd [arg]* - command to fork process and execute program on agent system (use '-' for null)" };
	}
	
	/**
	 * Arguments are positional: useshell, isdaemon, dir, stdout, stderr, then the program and its
	 * arguments. A null array or fewer than six entries gives the help text, so at least one
	 * command element is always passed on.
	 */
	private String[] cliExec(String[] args, String locale) throws RemoteException {
		if (args == null || args.length < 6) return handleCLIHelp(locale);
		boolean useShell;
		// Only 'true' or 'false', in any letter case, is accepted; any other word ends the call
		// with an error line before anything runs.
		if (args[0].equalsIgnoreCase("true")) {
			useShell = true;
		} else if (args[0].equalsIgnoreCase("false")) {
			useShell = false;
		} else {
			return new String[]{ "ERROR: 'useshell' must be either 'true' or 'false'" };
		}
		boolean isDaemon;
		if (args[1].equalsIgnoreCase("true")) {
			isDaemon = true;
		} else if (args[1].equalsIgnoreCase("false")) {
			isDaemon = false;
		} else {
			return new String[]{ "ERROR: 'isdaemon' must be either 'true' or 'false'" };
		}
		String dir = null;
		String stdout = null;
		String stderr = null;
		// A lone '-' stands for null so optional values can be skipped positionally; the
		// comparison is exact and case-sensitive.
		if (!args[2].equals("-")) dir = args[2];
		if (!args[3].equals("-")) stdout = args[3];
		if (!args[4].equals("-")) stderr = args[4];
		// Everything from index five on becomes the command; for example, seven arguments give a
		// two-element array holding args[5] and args[6].
		String[] cmdarray = new String[args.length - 5];
		System.arraycopy(args, 5, cmdarray, 0, cmdarray.length);
		// No environment can be given from the command line, so envp is always null here.
		ExecResult execResult = exec(cmdarray, null, dir, stdout, stderr, isDaemon, useShell);
		// Each negative result maps to the exception or missing shell reported for the failed
		// launch, and 0 means success; any other value falls to the default branch.
		switch (execResult.getExecResult()) {
		case -1:
			return new String[]{ "Agent failed to fork process and execute command (caught IOException)" };
		case -2:
			return new String[]{ "Agent failed to fork process and execute command (caught NullPointerException)" };
		case -3:
			return new String[]{ "Agent failed to fork process and execute command (caught IndexOutOfBoundsException)" };
		case -4:
			return new String[]{ "Agent failed to fork process and execute command (caught SecurityException)" };
		case -5:
			return new String[]{ "Agent failed to fork process and execute command (caught InterruptedException)" };
		case -6:
			return new String[]{ "Agent failed to fork process and execute command (caught IllegalArgumentException)" };
		case -7:
			return new String[]{ "Agent failed to fork process and execute command (caught FileNotFoundException)" };
		case -8:
			return new String[]{ "Agent failed to fork process and execute command (shell not found )" };
		case 0:
			// For a daemon the exit code line is left out; the other branch adds it as its last
			// line.
			if (isDaemon) {
				return new String[]{ "Agent successfully forked daemon process",
					"Command array: " + Arrays.asList(execResult.getCmdArray()),
					"Native shell used: " + useShell,
					"Standard error log: " + execResult.getStderrLog(),
					"Standard output log: " + execResult.getStdoutLog() };
			} else {
				return new String[]{ "Agent successfully forked process",
					"Command array: " + Arrays.asList(execResult.getCmdArray()),
					"Native shell used: " + useShell,
					"Standard error log: " + execResult.getStderrLog(),
					"Standard output log: " + execResult.getStdoutLog(),
					"Program terminated with exit code " + execResult.getExitCode() };
			}
		default:
			return new String[]{ "Agent returned unknown execution result" };
		}
	}
}
