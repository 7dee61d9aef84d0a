package com.syrerio.itsrm.request;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/** Opens the sockets to the data server. */
public class SocketRegistry {

    /** Milliseconds a connect may take. */
    static final int CONNECT_TIMEOUT = 30000;

    public static Socket connect(String host, int port) throws UnknownHostException, IOException {
        Socket socket = new Socket();
        // Throws SocketTimeoutException after 30 seconds, and UnknownHostException when the host
        // does not resolve.
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        return socket;
    }
}
