package com.syrerio.agent.system;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Sends the agent's System.out and System.err to files in the logs directory of the agent's base
 * directory (com.syrerio.agent.BaseDirectory, or the current directory): logs/stdout.log and
 * logs/stderr.log, appended to.
 */
public class SystemStreamMgr
{
	public static void captureSystemStreams()
	{
		// Reads only the property, not a directory set with
		// ConfigurationConstants.setBaseDirectory.
		String base = System.getProperty("com.syrerio.agent.BaseDirectory", System.getProperty("user.dir")); //$NON-NLS-1$ //$NON-NLS-2$
		File logDir = new File(base, "logs"); //$NON-NLS-1$
		try
		{
			logDir.mkdirs();
			// Append mode keeps earlier runs' output; autoflush writes each println at once.
			System.setOut(new PrintStream(new FileOutputStream(new File(logDir, "stdout.log"), true), true)); //$NON-NLS-1$
			System.setErr(new PrintStream(new FileOutputStream(new File(logDir, "stderr.log"), true), true)); //$NON-NLS-1$
		}
		catch (IOException e)
		{
			// streams stay as they are
			e.printStackTrace();
		}
	}
}
