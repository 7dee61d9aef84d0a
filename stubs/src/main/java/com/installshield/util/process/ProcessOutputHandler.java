// Stand-in for the installer framework's process output handler: gets each line a started process
// writes (stream 0 = standard output, 1 = standard error).
package com.installshield.util.process;

public interface ProcessOutputHandler {
    void processOutput(String line, int stream);
}
