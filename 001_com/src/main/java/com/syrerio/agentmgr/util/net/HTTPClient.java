/*
 * Sends form bodies by HTTP POST over a raw socket. connect opens a new socket to the fixed host
 * and port, and post writes one request on it and reads only the status line; neither method
 * closes the socket.
 */
package com.syrerio.agentmgr.util.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/** A plain HTTP/1.0 client for the agent manager's non-SOAP services (agent recovery). */
public class HTTPClient
{
    private final String host_;
    private final int port_;

    public HTTPClient(String host, int port)
    {
        host_ = host;
        port_ = port;
    }

    public Socket connect() throws IOException
    {
        return new Socket(host_, port_);
    }

    /** Posts body (form-encoded) to uri on the connected socket; a status other than 2xx throws. */
    public void post(Socket socket, String uri, String body) throws IOException
    {
        // Content-Length counts UTF-8 bytes, not characters, so an "é" in the body adds 2.
        byte[] data = body.getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        out.write(("POST " + uri + " HTTP/1.0\r\nHost: " + host_ + ":" + port_
            + "\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: " + data.length + "\r\n\r\n")
            .getBytes("US-ASCII"));
        out.write(data);
        out.flush();
        String status = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII")).readLine();
        // A status line "HTTP/1.0 204 No Content" splits so that parts[1] is "204" and passes; a
        // missing line or "500" throws.
        String[] parts = (status == null) ? new String[0] : status.split(" ");
        if (parts.length < 2 || !parts[1].startsWith("2"))
            throw new IOException("HTTP request " + uri + " to " + host_ + ":" + port_ + " failed: " + status);
    }
}
