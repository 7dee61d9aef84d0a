package com.syrerio.itsrm.install;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Reads a command's output stream to its end into a buffer, one line after the other. */
public class CmdOutputReader implements Runnable {

    private final InputStream in;
    private final StringBuffer out;

    public CmdOutputReader(InputStream in, StringBuffer out) {
        this.in = in;
        this.out = out;
    }

    public void run() {
        try {
            // The bytes are decoded with the platform's default charset.
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = r.readLine()) != null;) {
                // Appends under the buffer's lock, so another thread reading it sees whole lines;
                // the line ends are this platform's, not the command's.
                synchronized (out) {
                    out.append(line).append(System.getProperty("line.separator"));
                }
            }
            // An IOException skips this close.
            r.close();
        } catch (IOException e) {
            // the command ended; what was read is kept
        }
    }
}
