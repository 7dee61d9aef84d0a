package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;

/**
 * Copies the repository uninstaller (the program's class path: its jar files or class
 * directory) into "_uninst" under the install directory, so the repository can be removed
 * later.
 */
public class CopyTSRM extends LongRunner {

    public void run() {
        File target = new File(InstallData.installDirectory, "_uninst");
        String[] entries = System.getProperty("java.class.path", "").split(File.pathSeparator);
        try {
            for (int i = 0; i < entries.length; i++) {
                File from = new File(entries[i]);
                // Class directories and missing entries are skipped. Each file keeps only its own
                // name, so of two jars with one name the later one is the copy left.
                if (from.isFile()) {
                    Util.copyFileWithException(from.getPath(), new File(target, from.getName()).getPath());
                }
            }
            // Reached only when every copy succeeded; otherwise status stays false and the files
            // copied so far remain.
            status = true;
        } catch (Exception e) {
            MessageLog.logException("INS2003W", e);
        }
    }
}
