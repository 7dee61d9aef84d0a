package com.syrerio.sanmgmt.subagent.scanner.interfaces;

import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;

/**
 * The scanner that reaches the agents, here for reading their log files.
 */
public interface IScanner
{
    /** Reads (with a search text: searches) a log file of the agent, as LogFileHandler.getLog does locally. */
    ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position, String search,
            int linesDesired);
}
