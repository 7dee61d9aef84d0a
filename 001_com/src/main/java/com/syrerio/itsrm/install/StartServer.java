/*
 * Runs the start script that TPCUtility names for the install location with the argument "start"
 * and waits for it. It sets status to true only on exit code 0, and logs a missing script, a
 * nonzero exit (with the script's error output) or an exception under INS2066E.
 */
package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;

/** Starts the installed data server with its start script and waits for the script's end. */
public class StartServer extends LongRunner {

    public void run() {
        String home = new TPCUtility().getInstallLocation();
        String script = home == null ? null : TPCUtility.getTSRMsrvStartSrvScriptName(home);
        if (script == null) {
            MessageLog.logMessage("INS2066E", "no data server start script");
            return;
        }
        try {
            Process p = Runtime.getRuntime().exec(new String[] { script, "start" });
            StringBuffer err = new StringBuffer();
            // Both output streams are drained on their own threads while waitFor blocks, so a full
            // pipe cannot stall the script.
            Thread reader = new Thread(new CmdOutputReader(p.getErrorStream(), err));
            reader.start();
            Thread outReader = new Thread(new CmdOutputReader(p.getInputStream(), new StringBuffer()));
            outReader.start();
            status = p.waitFor() == 0;
            // Joining the reader first makes err complete before it is logged.
            reader.join();
            outReader.join();
            if (!status) {
                MessageLog.logMessage("INS2066E", script + ": " + err);
            }
        } catch (Exception e) {
            MessageLog.logException("INS2066E", e, script);
        }
    }
}
