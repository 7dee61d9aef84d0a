package com.syrerio.sanmgmt.logging;

import com.syrerio.itsrm.common.LogFilePos;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads lines of a log file from a place in it. The place, status and search result of the last
 * read are kept in static state for the caller to pick up (so reads must not overlap).
 */
public abstract class LogFileReader
{
    protected static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.LogFileReaderTraceLogger");

    /** 0 when the last read worked, 1 when it failed. */
    public static int status;

    /** The index in the last result of the first line that contains the search text, or -1. */
    public static int foundIndex = -1;

    /** The file offset of that line, or -1. */
    public static long foundOffset = -1;

    private static long initialFilePosition;

    private static long filePosition;

    public static long getInitialFilePosition()
    {
        return initialFilePosition;
    }

    public static long getFilePosition()
    {
        return filePosition;
    }

    /**
     * Reads up to linesDesired lines of the file: forward from the position (direction 0), or the
     * lines that end before it (any other direction), oldest first either way. With a search text,
     * a forward read stops at the first line that contains it, which is then the last line read.
     * Afterwards getInitialFilePosition() and getFilePosition() are the offsets of the first line
     * read and of the line after the last one.
     */
    protected static String[] read(String name, byte direction, LogFilePos position, String search, int linesDesired)
            throws IOException
    {
        status = 1;
        // Cleared first so a failed read leaves no earlier search result.
        foundIndex = -1;
        foundOffset = -1;
        // No position means the file start: a forward read from the top, a backward read of
        // nothing.
        long start = position == null ? 0 : position.offset;
        List<String> lines = new ArrayList<String>();
        List<Long> offsets = new ArrayList<Long>();
        try (RandomAccessFile file = new RandomAccessFile(name, "r"))
        {
            if (direction == 0)
            {
                // A position past the end is clamped to it, giving no lines.
                file.seek(Math.min(start, file.length()));
                // A linesDesired of 0 or less reads nothing.
                while (lines.size() < linesDesired)
                {
                    long at = file.getFilePointer();
                    String line = file.readLine();
                    if (line == null)
                        break;
                    offsets.add(at);
                    lines.add(line);
                    if (search != null && line.contains(search))
                        break;
                }
                // With no line read, both positions are where the read stopped.
                initialFilePosition = offsets.isEmpty() ? file.getFilePointer() : offsets.get(0);
                filePosition = file.getFilePointer();
            }
            else
            {
                // Reads every line from the start up to the position, so time grows with the
                // position, not with linesDesired.
                long end = Math.min(start, file.length());
                while (file.getFilePointer() < end)
                {
                    offsets.add(file.getFilePointer());
                    lines.add(file.readLine());
                }
                int from = Math.max(0, lines.size() - linesDesired);
                // Copies, so the result does not hold a view of the full list.
                lines = new ArrayList<String>(lines.subList(from, lines.size()));
                offsets = new ArrayList<Long>(offsets.subList(from, offsets.size()));
                initialFilePosition = offsets.isEmpty() ? end : offsets.get(0);
                // Reading back again from getInitialFilePosition() yields the lines just before
                // this batch.
                filePosition = end;
            }
        }
        String[] result = new String[lines.size()];
        for (int i = 0; i < result.length; i++)
        {
            // RandomAccessFile reads bytes as Latin-1 characters; the logs are written in UTF-8.
            result[i] = new String(lines.get(i).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            // Only the first match counts; backward reads, which do not stop at it, set it too.
            if (foundIndex < 0 && search != null && result[i].contains(search))
            {
                foundIndex = i;
                foundOffset = offsets.get(i);
            }
        }
        status = 0;
        return result;
    }
}
