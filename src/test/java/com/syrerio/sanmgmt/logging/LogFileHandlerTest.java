/*
 * Tests LogFileHandler.getLog on a four-line temporary log. It reads a page forward, the next
 * page, a page backward from the end and a search page, and it reads a file that does not exist.
 */
package com.syrerio.sanmgmt.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogFileHandlerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A job log is paged forward and back from a position, and searched for a text. */
    @Test
    public void readsPagesOfALogAndFindsASearchedLine() throws Exception
    {
        File log = tmp.newFile("job.log");
        Files.write(log.toPath(), "l1\nl2 error\nl3\nl4\n".getBytes(StandardCharsets.UTF_8));

        // Direction byte 0 reads forward, and the last argument caps the lines returned.
        ReadLogResponse first = LogFileHandler.getLog(log.getPath(), (byte) 0, new LogFilePos(), 2);
        assertArrayEquals(new String[] { "l1", "l2 error" }, first.lineArray);
        assertEquals(0, first.status);
        assertEquals(0, first.start.offset);
        // The end is the byte after the last line returned: "l1\n" is 3 bytes and "l2 error\n" is
        // 9, so it is 12, where l3 begins.
        assertEquals(12, first.end.offset);

        ReadLogResponse next = LogFileHandler.getLog(log.getPath(), (byte) 0, first.end, 5);
        assertArrayEquals(new String[] { "l3", "l4" }, next.lineArray);

        // Direction 1 reads backward from offset 18, the end of the file, so the page starts at l2
        // error's offset 3.
        ReadLogResponse back = LogFileHandler.getLog(log.getPath(), (byte) 1, next.end, 3);
        assertArrayEquals(new String[] { "l2 error", "l3", "l4" }, back.lineArray);
        assertEquals(3, back.start.offset);

        ReadLogResponse found = LogFileHandler.getLog(log.getPath(), (byte) 0, new LogFilePos(), "error", 10);
        // Ten lines are allowed, but here the page ends at the matching line. foundIndex is that
        // line's place in lineArray, and foundOffset is its byte offset in the file.
        assertArrayEquals(new String[] { "l1", "l2 error" }, found.lineArray);
        assertEquals(1, found.foundIndex);
        assertEquals(3, found.foundOffset);

        assertEquals(1, LogFileHandler.getLog(new File(tmp.getRoot(), "none.log").getPath(), (byte) 0,
                new LogFilePos(), "x", 1).status);
    }

    /** A log that cannot be read is reported by status 1 on a plain read too. */
    @Test
    public void unreadableLogReportsFailure() throws Exception
    {
        assertEquals(1, LogFileHandler.getLog(new File(tmp.getRoot(), "none.log").getPath(), (byte) 0,
                new LogFilePos(), 1).status);
    }
}
