package com.syrerio.agent.install;

import java.util.ArrayList;
import java.util.List;

/**
 * What Utility.executeCommand returns: whether the command ended with return code 0, what it
 * wrote to standard output and standard error (null if nothing could be read), and the messages
 * to be logged about the run.
 */
public class CommandReturnBundle {
	/**
	 * False unless the command ended with return code 0.
	 */
	public boolean success = false;
	public String commandStdOut = null;
	public String commandStdErr = null;
	/**
	 * Holds the run's messages for the caller to log.
	 */
	public List logMessages = new ArrayList();
}
