/*
 * Checks that accept on SecureHttpServerSocket is not held up by a client that connects but never
 * sends its headers. A silent socket connects first, a second client sends a minimal HTTP/1.0 GET,
 * and accept must return the second one. The 60-second timeout turns a hang into a test failure.
 */
package com.syrerio.agent.net;

import static org.junit.Assert.assertEquals;

import java.net.Socket;
import javax.net.ServerSocketFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The agent's server socket: it reads each client's request headers before accept returns it. */
public class SecureHttpServerSocketTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aClientThatSendsNothingDoesNotStopTheNextFromBeingAccepted() throws Exception {
        System.setProperty("com.syrerio.agent.BaseDirectory", tmp.getRoot().getPath());
        SecureHttpServerSocket server = new SecureHttpServerSocket(0, ServerSocketFactory.getDefault());
        Socket silent = new Socket("localhost", server.getLocalPort());
        Socket client = new Socket("localhost", server.getLocalPort());
        client.getOutputStream().write("GET /x HTTP/1.0\r\n\r\n".getBytes("US-ASCII"));
        Socket accepted = server.accept();
        // The accepted socket's remote port equals the sending client's local port, so accept
        // returned that client and not the silent one.
        assertEquals(client.getLocalPort(), accepted.getPort());
        accepted.close();
        client.close();
        silent.close();
        server.close();
    }
}
