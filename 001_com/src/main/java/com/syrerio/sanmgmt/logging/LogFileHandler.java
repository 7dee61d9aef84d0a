package com.syrerio.sanmgmt.logging;

import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.sanmgmt.subagent.scanner.interfaces.IScanner;

/**
 * The LogFileHandler class provides static service methods for returning the 
 * contents of a logFile as one or more strings. 
 *
 */
public abstract class LogFileHandler
extends LogFileReader
{
	/**
	 * Used as the class name in the entry, exit and exception trace records.
	 */
	private static final String className = LogFileHandler.class.getName();

	private static IScanner scanner = null;

	/**
	 * Class constructor. <br>
	 * Create a LogFileHandler Object
	 */
	public LogFileHandler()
	{
	}

	/**
	 * getLog() is used to obtain a stream of data from the device log file when
	 * searching for a particular pattern is not required. <br>
	 * <pre>
	 * *******************************************************************************
	 * Usage:
	 * <b>
	 * 	.....................
	 *  ReadLogResponse response = 
	 *      LogFileHandler.getLog (
	 *      name ,          // name of file to search.
	 *      direction,     	//direction of the read.
	 *      position,       // starting position within the file.
	 *      linesDesired );    // number of records desired 
	 *  .....................
	 *</b>
	 * *******************************************************************************
	 * </pre>
	 * The ReadLogResponse class will then contain:
	 * <ul>
	 * <li>start  -  the starting position within the file used for reading.
	 * <li>end   -  the stopping position within the file used for reading.
	 * <li>lineArray -  the lines read.
	 * <li>status  -  the status of this operation.
	 * </ul>
	 *    
	 * @param name the path to the file.
	 * @param direction the direction of the read 
	 * @param position the starting position within the file.
	 * @param linesDesired number of records desired 
	 */
	public static ReadLogResponse getLog(String name, byte direction, LogFilePos position,
			int linesDesired)
	{
		// Both getLog overloads use the same method name in trace records.
		String methodName = "getLog";

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		String[] desiredString = null;
		ReadLogResponse rlr = new ReadLogResponse();

		try
		{
			//Call the read file method for the actual read file work.
			desiredString = read(name, direction, position, null, linesDesired);

			// The start, end and status values are read from static state in LogFileReader that
			// read() has just set, so two concurrent calls can report each other's positions.
			LogFilePos startPos = new LogFilePos();
			startPos.offset = LogFileReader.getInitialFilePosition();
			rlr.start = startPos;

			LogFilePos endPos = new LogFilePos();
			endPos.offset = LogFileReader.getFilePosition();
			rlr.end = endPos;

			rlr.lineArray = desiredString;
			rlr.status = LogFileReader.status;

		}
		catch (Exception e)
		{
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERROR, className,
						methodName, e);

			// Status 1 marks a failed read for the caller.
			rlr.status = 1;
		}
		finally
		{
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

		// Always returns a response, never null, even when read() throws.
		return rlr;
	}

	/**
	 * getLog() is used to obtain a stream of data from the a device log file,
	 * searching for a pattern.
	 * <br>
	 * <pre>
	 * *******************************************************************************
	 * Usage:
	 *    ReadLogResponse response = 
	 *        LogFileHandler.getLog (
	 *        <i>name</i> ,          // name of file to search.
	 *        direction,     //direction of the read.
	 *        <i>position</i> ,       // starting position within the file.
	 *        <i>search</i> ,  // pattern to search for.
	 *        <i>linesDesired</i> );    // number of records desired 
	 *    
	 *  The ReadLogResponse class will then contain:
	 *    a. <i>start</i>  -  the starting position within the file used for searching.
	 *    b. <i>end</i>   -  the stopping position within the file used for searching.
	 *    c. <i>foundIndex</i>, <i>foundOffset</i> -  where the match was found.
	 *    d. <i>lineArray</i> -  the lines read.
	 *    e. <i>status</i>  -  the status of this operation, 1 if an error occurred.
	 * *******************************************************************************
	 * </pre>
	 *    
	 * @param name the path to the file.
	 * @param direction the direction of the read 
	 * @param position initial position within the file for searching.
	 * @param search pattern to search for.
	 * @param linesDesired number of records desired 
	 */
	public static ReadLogResponse getLog(String name, byte direction, LogFilePos position,
			String search, int linesDesired)
	{
		String methodName = "getLog";

		if (traceLogger != null && traceLogger.isLogging())
		    traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// The array made here is replaced by read()'s result; it is returned only if read() throws
		// before the assignment, and rlr.lineArray stays unset then anyway.
		String[] desiredString = new String[linesDesired];
		ReadLogResponse rlr = new ReadLogResponse();

		try
		{
			//Call the read file method for the actual read file work.
			desiredString = read(name, direction, position, search, linesDesired);

			LogFilePos startPos = new LogFilePos();
			startPos.offset = LogFileReader.getInitialFilePosition();
			rlr.start = startPos;

			LogFilePos endPos = new LogFilePos();
			endPos.offset = LogFileReader.getFilePosition();
			rlr.end = endPos;

			// foundIndex and foundOffset say where the search pattern matched, and are copied only
			// in this overload.
			rlr.foundIndex = LogFileReader.foundIndex;
			rlr.foundOffset = LogFileReader.foundOffset;

			rlr.lineArray = desiredString;
			rlr.status = LogFileReader.status;
		}
		catch (Exception e)
		{
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERROR, className,
						methodName, e);

			// Status 1 marks a failed read for the caller.
			rlr.status = 1;
		}
		finally
		{
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

		return rlr;
	}

	/**
	 * Reads a log file of an agent through the scanner that reaches the agents. None is set
	 * in this process, so the read fails with IllegalStateException.
	 */
	public static ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position,
			int linesDesired)
	{
		return getScanner(agentID).getLog(agentID, name, direction, position, null, linesDesired);
	}

	/**
	 * Searches a log file of an agent through the scanner that reaches the agents; fails as
	 * the other agent read does when there is none.
	 */
	public static ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position,
			String search, int linesDesired)
	{
		return getScanner(agentID).getLog(agentID, name, direction, position, search, linesDesired);
	}

	private static IScanner getScanner(int agentID)
	{
		if (scanner == null)
			throw new IllegalStateException("No scanner to read the logs of agent " + agentID);
		return scanner;
	}
}
