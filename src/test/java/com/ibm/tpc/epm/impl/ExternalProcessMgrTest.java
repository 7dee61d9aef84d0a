/*
 * Runs external-process jobs through the process manager, using shell launch scripts written into
 * a temporary device server's bin directory. deviceServer must run first to set the environment
 * properties and write the scripts. job builds a job with a fixed job id, subjob id and password,
 * and read collects text from the files the manager opens. The tests cover a run that succeeds, a
 * run whose script fails, a launcher that does not exist, a timeout, and a batch run that is
 * awaited through the coordinator.
 */
package com.ibm.tpc.epm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.epm.api.EPStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * External-process jobs through the launcher: a launch script in the device server's bin
 * directory gets its input file and credential line, writes its log and status, and the launcher
 * reports the outcome.
 */
public class ExternalProcessMgrTest {

    private static File binDir;

    @BeforeClass
    public static void deviceServer() throws IOException {
        File base = new File(Files.createTempDirectory("tpc").toFile(), "device");
        // The scripts go under bin/linux of the base that tsnm.baseDir names a few lines below.
        binDir = new File(base, "bin" + File.separator + "linux");
        binDir.mkdirs();
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", base.getPath());
        // the job: echo what it was given into its job log, fail when the input asks for it
        script("ep_echo", "#!/bin/sh\ncd \"$1\"\nread cred\n"
            + "log=$(grep '^ep_joblogfile=' \"$2\" | cut -d= -f2)\nstatus=$(grep '^ep_statusfile=' \"$2\" | cut -d= -f2)\n"
            + "echo \"credential line: $cred\" >> \"$log\"\necho \"task: $(grep '^DEVICE_TASK=' \"$2\" | cut -d= -f2)\" >> \"$log\"\n"
            + "if grep -q '^fail=yes' \"$2\"; then echo -1 > \"$status\"; echo 'device not reachable' >&2; exit 3; fi\n"
            + "echo 2147483647 > \"$status\"\necho done\n");
        // ep_sleep only waits 20 seconds, which gives the timeout test a job to cancel.
        script("ep_sleep", "#!/bin/sh\nsleep 20\n");
    }

    private static void script(String name, String text) throws IOException {
        File f = new File(binDir, name + ".sh");
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        // The executable bit is set after writing so that the manager can start the script
        // directly.
        f.setExecutable(true);
    }

    private static GenericNAPIExternalProcess job(String launcher, Properties input) {
        NAPI napi = new NAPI();
        // The password, paired with the subjob id, is the credential line the script reads first
        // from standard input, as in the expected "sub1=pw".
        napi.setPassword("pw");
        GenericNAPIExternalProcess ep = new GenericNAPIExternalProcess(napi, launcher, input);
        ep.setJobId("JOB.1");
        ep.setSubJobId("sub1");
        return ep;
    }

    private static String read(Reader r) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(r);
        // Each line is kept with a newline appended, and the reader is closed, which also closes
        // the stream the manager opened.
        for (String l; (l = br.readLine()) != null;)
            sb.append(l).append('\n');
        br.close();
        return sb.toString();
    }

    @Test
    public void jobRunsAndLeavesItsLog() throws Exception {
        GenericNAPIExternalProcess ep = job("ep_echo", new Properties());
        EPStatus st = ExternalProcessMgr.getInstance().runProcess(ep);
        assertEquals(EPStatus.SUCCESS, st.getStatus());
        assertEquals(st, ep.getStatus());
        assertTrue(ep.isCompleted());
        // The log holds the script's appended lines and its standard output "done". Task "probe"
        // is expected even though the input properties were empty.
        String log = read(ExternalProcessMgr.getInstance().openFileForCharacterRead(ep, ep.getLogMessagesFilename()));
        assertTrue(log, log.contains("credential line: sub1=pw"));
        assertTrue(log, log.contains("task: probe"));
        assertTrue(log, log.contains("done"));
        // The input file is named after the subjob id.
        assertTrue(new File(ep.getWorkingDir(), "sub1_input.txt").isFile());
    }

    @Test
    public void failingJobIsReportedWithItsErrorOutput() throws Exception {
        Properties in = new Properties();
        in.setProperty("fail", "yes");
        GenericNAPIExternalProcess ep = job("ep_echo", in);
        EPStatus st = ExternalProcessMgr.getInstance().runProcess(ep);
        // The script writes -1 as its status and exits with 3. The exit value is reported as it
        // is, and the script's standard error lands in the log messages file.
        assertEquals(EPStatus.FAILED, st.getStatus());
        assertEquals(3, st.getProcessExitValue());
        InputStream log = ExternalProcessMgr.getInstance().openFileForByteRead(ep, ep.getLogMessagesFilename());
        assertTrue(read(new InputStreamReader(log)).contains("device not reachable"));
    }

    @Test
    public void missingLauncherAndTimeout() throws Exception {
        GenericNAPIExternalProcess none = job("ep_absent", new Properties());
        EPStatus st = ExternalProcessMgr.getInstance().runProcess(none);
        assertEquals(EPStatus.FAILED, st.getStatus());
        // A launcher with no script file fails before the process starts.
        assertEquals(EPStatus.PROGRESS_FAILED_TO_START, st.getProgress());

        GenericNAPIExternalProcess slow = job("ep_sleep", new Properties());
        // This timeout must be shorter than the script's 20-second sleep for the job to be
        // cancelled.
        slow.setOverallTimeout(300);
        assertEquals(EPStatus.CANCELLED_ON_TIMEOUT, ExternalProcessMgr.getInstance().runProcess(slow).getStatus());
    }

    @Test
    public void batchLaunchReportsToCoordinator() throws Exception {
        GenericNAPIExternalProcess ep = job("ep_echo", new Properties());
        // The job is registered before the launch and deregistered after waitOnEP returns, and its
        // status is read only after that.
        ExternalProcessCoordinator.registerEP(ep);
        ExternalProcessMgr.getInstance().launchBatchProcess(new GenericNAPIExternalProcess[] { ep }, ExternalProcessCoordinator.get());
        ExternalProcessCoordinator.waitOnEP(ep);
        ExternalProcessCoordinator.deregisterEP(ep);
        assertEquals(EPStatus.SUCCESS, ep.getStatus().getStatus());
    }
}
