// Stand-in for the AIX platform pack's AixExecCmd: runs a command (a line through /bin/sh, or a
// program with its arguments) at once and keeps its exit code, output and error output.
package com.ibm.wizard.platform.aix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AixExecCmd {
    private final String cmd;
    private String output = "";
    private String errors = "";
    private int result = -1;

    public AixExecCmd(String cmd) {
        this(new String[] {"/bin/sh", "-c", cmd}, cmd);
    }

    public AixExecCmd(String[] cmdArray) {
        this(cmdArray, String.join(" ", cmdArray));
    }

    private AixExecCmd(String[] cmdArray, String cmd) {
        this.cmd = cmd;
        try {
            Process p = Runtime.getRuntime().exec(cmdArray);
            p.getOutputStream().close();
            final ByteArrayOutputStream err = new ByteArrayOutputStream();
            final InputStream es = p.getErrorStream();
            Thread t = new Thread() {
                public void run() {
                    try {
                        copy(es, err);
                    } catch (IOException e) {
                        // the process went away
                    }
                }
            };
            t.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(p.getInputStream(), out);
            result = p.waitFor();
            t.join();
            output = out.toString();
            errors = err.toString();
        } catch (IOException e) {
            errors = e.toString();
        } catch (InterruptedException e) {
            errors = e.toString();
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }

    public String getCmdString() { return cmd; }
    public int getResult() { return result; }
    public String getOutput() { return output; }
    public String getErrors() { return errors; }
}
