package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * The lines read from a log file: where the read started and stopped, the lines, its status (0
 * when the read worked) and, for a search, the index in lineArray and the file offset of the line
 * that matched (-1 if none did).
 */
public class ReadLogResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    public LogFilePos start;

    public LogFilePos end;

    public String[] lineArray;

    public int status;

    /**
     * Both start at -1, so a plain read or a search with no match shows no found line.
     */
    public int foundIndex = -1;

    public long foundOffset = -1;
}
