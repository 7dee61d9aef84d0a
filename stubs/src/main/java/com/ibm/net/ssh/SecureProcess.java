// Stand-in for the SSH client library (com.ibm.net.ssh), which no registry serves:
// a command running on the SSH server, with its streams and exit status.
package com.ibm.net.ssh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface SecureProcess {

    String getStandardOutput();

    String getStandardError();

    InputStream getInputStream();

    OutputStream getOutputStream();

    int getExitStatus();

    void signal(String signal);

    void close() throws IOException;
}
