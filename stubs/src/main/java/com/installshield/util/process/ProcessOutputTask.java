// Stand-in for the installer framework's ProcessOutputTask: reads what is written into a process's
// output pipe and hands it line by line to the output handler until the pipe is closed.
package com.installshield.util.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class ProcessOutputTask implements Runnable {
    private final PipedInputStream in;
    private final ProcessOutputHandler handler;
    private final int stream;

    public ProcessOutputTask(PipedOutputStream out, ProcessOutputHandler handler, int stream) throws IOException {
        this.in = new PipedInputStream(out);
        this.handler = handler;
        this.stream = stream;
    }

    public void run() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            for (String line; (line = r.readLine()) != null; ) handler.processOutput(line, stream);
        } catch (IOException e) {
            handler.processOutput(e.toString(), 1);
        }
    }
}
