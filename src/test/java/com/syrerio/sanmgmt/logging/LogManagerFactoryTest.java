/*
 * Tests LogManagerFactory loggers by logging records and reading back the file that getLogFileName
 * reports for each logger. The cases are message formatting from a message file, level filtering,
 * a trace logger that is not configured, and a job log that stops once returned. Before each test,
 * tsnm.baseDir points at a temporary folder so the log files land there. After each test the old
 * value is put back, so the property does not leak into other tests.
 */
package com.syrerio.sanmgmt.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogManagerFactoryTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The tsnm.baseDir value from before the test, or null when it was unset.
     */
    private String oldBaseDir;

    @Before
    public void setHome()
    {
        oldBaseDir = System.getProperty("tsnm.baseDir");
        System.setProperty("tsnm.baseDir", tmp.getRoot().getPath());
    }

    @After
    public void resetHome()
    {
        // System.setProperty rejects a null value, so a property that was absent is cleared
        // instead.
        if (oldBaseDir == null)
            System.clearProperty("tsnm.baseDir");
        else
            System.setProperty("tsnm.baseDir", oldBaseDir);
    }

    private static String read(String path) throws Exception
    {
        File f = new File(path);
        // A log file that was never created reads as empty text. The contains checks then fail and
        // show the log, rather than the read throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** A message is looked up in the message file and its inserts put in, as the planner does it. */
    @Test
    public void messageIsFormattedFromTheMessageFileWithItsInserts() throws Exception
    {
        ILogger msgLogger = LogManagerFactory.getMessageLogger("test.PlannerMsgLogger");
        msgLogger.setMessageFile("com.ibm.tpc.planner.api.resources.PlannerManagerMsgs");
        msgLogger.message(IRecordType.TYPE_INFO, this, "zone", "HWNLM0006I", "zs1", "fabric1");
        // The id is not in the message file, yet a line is still written: the id followed by its
        // insert.
        msgLogger.message(IRecordType.TYPE_INFO, this, "zone", "NOSUCH0001I", new Object[] { "x" });

        String log = read(LogManagerFactory.getLogFileName(msgLogger));
        assertTrue(log, log.contains("HWNLM0006I Zone set zs1 created on fabric fabric1."));
        assertTrue(log, log.contains("NOSUCH0001I x"));
    }

    /** A message logger writes information and above; entry and detail records are dropped. */
    @Test
    public void recordsBelowTheLevelAreDropped() throws Exception
    {
        ILogger logger = LogManagerFactory.getMessageLogger("test.LevelLogger");
        // Entry and miscellaneous-data records fall below the message logger's level, so no
        // "dropped" text may reach the file. The error record is written with {0} filled.
        logger.entry(IRecordType.TYPE_ENTRY, "C", "m", "dropped");
        logger.text(IRecordType.TYPE_MISC_DATA, "C", "m", "detail {0}", "dropped");
        logger.text(IRecordType.TYPE_ERROR, "C", "m", "error {0}", "kept");
        assertFalse(logger.isLoggable(IRecordType.TYPE_ENTRY));

        String log = read(LogManagerFactory.getLogFileName(logger));
        assertFalse(log, log.contains("dropped"));
        assertTrue(log, log.contains("error kept"));
    }

    @Test
    public void aTraceLoggerTheSettingsDoNotNameIsOff()
    {
        // The settings do not name this logger, so it is off and refuses even error records.
        ILogger trace = LogManagerFactory.getTraceLogger("test.UnconfiguredTraceLogger");
        assertFalse(trace.isLogging());
        assertFalse(trace.isLoggable(IRecordType.TYPE_ERROR));
    }

    /** The optimizer's job log: one file per job, nothing written after the logger is returned. */
    @Test
    public void jobLoggerWritesItsOwnFileUntilReturned() throws Exception
    {
        // With these arguments the file is baseDir/log/control/5_77.log. The first argument names
        // the folder, and the third and second, joined by an underscore, name the file.
        ILogger jobLogger = LogManagerFactory.getJobLogger("control", "77", "5");
        jobLogger.setMessageFile("com.ibm.tpc.optimizer.api.resources.OptimizerManagerMsgs");
        jobLogger.message(IRecordType.TYPE_ERROR, "C", "completeJob", "HWNOP0013E", "deadlock");

        String file = LogManagerFactory.getLogFileName(jobLogger);
        assertEquals(new File(tmp.getRoot(), "log" + File.separator + "control" + File.separator + "5_77.log").getPath(), file);
        assertTrue(read(file).contains("HWNOP0013E Database operation failed deadlock"));

        // The returned logger still accepts calls, but a record logged afterwards must not reach
        // its file.
        LogManagerFactory.returnJobLogger(jobLogger);
        jobLogger.message(IRecordType.TYPE_ERROR, "C", "completeJob", "HWNOP0013E", "after");
        assertFalse(read(file).contains("after"));
    }
}
