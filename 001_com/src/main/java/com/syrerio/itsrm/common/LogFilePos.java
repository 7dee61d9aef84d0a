package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A place in a log file: the byte offset of the start of a line.
 */
public class LogFilePos implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Counted in bytes, not characters, from the start of the file.
     */
    public long offset;
}
