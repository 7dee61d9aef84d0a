/*
 * Writes a trace settings file and starts the logger for service 1. A TSThread tagged with that
 * service then writes records at two levels plus an entry record, and the main thread writes one
 * of its own. After the logger is stopped, the test reads the trace file.
 */
package com.syrerio.itsrm.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.itsrm.common.TSThread;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceLoggerFactoryTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The server's trace: a settings file names the trace logger of service 1 at level DEBUG_MID,
     * so level-1 texts of that service's threads are written and entry and level-3 records are not.
     */
    @Test
    public void serviceTraceWritesRecordsAtOrAboveTheConfiguredLevel() throws Exception
    {
        File cfg = tmp.newFile("trace.properties");
        // The handler's fileName is unused.log, yet records are looked for in server_trace.log,
        // the path passed to initializeTraceLogger, so that argument decides where the trace goes.
        Files.write(cfg.toPath(), ("ITSRM.handler.file.className=com.ibm.log.FileHandler\n"
                + "ITSRM.handler.file.fileName=unused.log\n"
                + "ITSRM.logger.trace.Server.className=com.ibm.log.PDLogger\n"
                + "ITSRM.logger.trace.Server.logging=true\n"
                + "ITSRM.logger.trace.Server.level=DEBUG_MID\n"
                + "ITSRM.logger.trace.Server.listenerNames=ITSRM.handler.file\n").getBytes(StandardCharsets.ISO_8859_1));
        File traceFile = new File(tmp.getRoot(), "server_trace.log");

        TraceLoggerFactory.initializeTraceLogger(cfg.getPath(), traceFile.getPath());
        TraceLoggerFactory.startLogger("ITSRM.logger.trace.Server", (short) 1);
        // enableTrace turns true once the logger of service 1 starts and false again after
        // stopLogger.
        assertTrue(TraceLogger.enableTrace);

        TSThread service = new TSThread(new Runnable() {
            public void run()
            {
                TraceLogger.traceMessage(1, "C", "scan", "summary line");
                TraceLogger.traceMessage(3, "C", "scan", "detail line");
                TraceLogger.entry("C", "scan", "a, b");
            }
        }, (short) 1);
        service.start();
        // Joining before stopLogger makes sure all three of the thread's records are issued while
        // the logger is active.
        service.join();
        // The main thread is not a TSThread of service 1, so this level-1 line must stay out of
        // the file.
        TraceLogger.traceMessage(1, "C", "scan", "line of a thread of no service");
        TraceLoggerFactory.stopLogger((short) 1);
        assertFalse(TraceLogger.enableTrace);

        String log = new String(Files.readAllBytes(traceFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("summary line"));
        assertFalse(log, log.contains("detail line"));
        assertFalse(log, log.contains("scan(a, b)"));
        assertFalse(log, log.contains("no service"));
    }
}
