// Stand-in for the installer framework's ExecuteProcessSupport: a process to run through the system
// utility service: its command, the pipes its output is written into, its handler and its state.
package com.installshield.util.process;

import java.io.PipedOutputStream;

public interface ExecuteProcessSupport {
    String[] getCommand();

    boolean isRunNatively();

    PipedOutputStream getStdOutputStream();

    PipedOutputStream getStdErrorStream();

    ProcessOutputHandler getProcessOutputHandler();

    void setProcessStarted();

    void setProcessFinished();

    void setProcessError();
}
