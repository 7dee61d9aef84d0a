package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.LocalizableException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/** File and system helpers of the installer. */
public class Util {

    /**
     * On Windows the install needs administrator rights: true when the user has them ("net
     * session" only succeeds for administrators).
     */
    public static boolean validateUser() {
        try {
            // "net session" exits with 0 only for administrators. A command that cannot be started
            // counts as no rights.
            Process p = Runtime.getRuntime().exec(new String[] { "net", "session" });
            // The output is not needed. Closing both pipes keeps unread output from holding up
            // waitFor.
            p.getInputStream().close();
            p.getErrorStream().close();
            return p.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            // An interrupted wait is also treated as no administrator rights.
            return false;
        }
    }

    /** Creates the directory the file is to be written to, with its parents. */
    public static void ensureDirectoryExists(String fileName) throws LocalizableException {
        // The absolute form gives a bare name such as "out.txt" the working directory as its
        // parent. Only a root path has no parent, and then nothing is created.
        File dir = new File(fileName).getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new LocalizableException("INS2068E", new Object[] { dir.getPath() });
        }
    }

    /**
     * Overwrites the target. Its parent directories are created first. A failed mkdirs is not
     * checked and shows up as the FileOutputStream's exception.
     */
    public static void copyFileWithException(String from, String to) throws IOException {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                // read returns -1 at the end, and at least 1 byte otherwise for this non-empty
                // buffer.
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * HP-UX start-up script of the common agent: install (true) writes the script "tpcca" in
     * /sbin/init.d (the system property tpc.initd.dir names another directory) that runs the
     * agent's start script in caHome; false removes it.
     */
    public static void installInitdHPUX(String caHome, boolean install) throws IOException {
        File script = new File(System.getProperty("tpc.initd.dir", "/sbin/init.d"), "tpcca");
        if (!install) {
            // The result of delete is ignored, so removing a script that is not there is not an
            // error.
            script.delete();
            return;
        }
        PrintWriter w = new PrintWriter(new FileOutputStream(script));
        try {
            w.println("#!/sbin/sh");
            w.println("# start and stop the common agent");
            w.println("case \"$1\" in");
            // The rc start-up system calls the script with start_msg and stop_msg to get its
            // messages.
            w.println("start_msg) echo \"Start the common agent\" ;;");
            w.println("stop_msg) echo \"Stop the common agent\" ;;");
            // caHome is placed inside double quotes, so a home with spaces still works. $1 passes
            // start or stop on to agent.sh.
            w.println("start|stop) \"" + caHome + "/agent/bin/agent.sh\" \"$1\" ;;");
            w.println("esac");
            // Exits 0 for every argument, including ones the case does not handle.
            w.println("exit 0");
        } finally {
            w.close();
        }
        // Runs after close so the file is complete. ownerOnly false makes it executable for all
        // users; the result is not checked.
        script.setExecutable(true, false);
    }
}
