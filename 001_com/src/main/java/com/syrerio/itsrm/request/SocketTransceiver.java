package com.syrerio.itsrm.request;

import SelriTro.request.Request;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

/**
 * Sends a Request to the data server over a socket and reads its Response, as serialized
 * objects. The current stream form starts with the stream version (2); version 1 servers read
 * the request alone (transmitRequestV1). A server that cannot read the stream answers with
 * status 12.
 */
public class SocketTransceiver {

    static final int STREAM_VERSION = 2;

    private final Socket socket;
    private final String serverName;

    public SocketTransceiver(Socket socket) {
        // Takes the server name from the socket's address; this may need a name lookup.
        this(socket, socket.getInetAddress().getHostName());
    }

    public SocketTransceiver(Socket socket, String serverName) {
        this.socket = socket;
        this.serverName = serverName;
    }

    /** timeoutSeconds: how long to wait for the answer (0: no limit). */
    public SocketTransceiver(Socket socket, String serverName, int timeoutSeconds) throws IOException {
        this(socket, serverName);
        // Seconds become milliseconds: 60 gives 60000. The product must fit an int, so at most
        // 2147483 seconds.
        socket.setSoTimeout(timeoutSeconds * 1000);
    }

    /** Sends the request (and the attachment, when not null) and waits for the answer. */
    public Response transmitRequest(Request request, Serializable attachment) throws IOException {
        return transmit(request, attachment, true);
    }

    public Response transmitRequestV1(Request request, Serializable attachment) throws IOException {
        return transmit(request, attachment, false);
    }

    private Response transmit(Request request, Serializable attachment, boolean versioned) throws IOException {
        if (request.machineName == null) {
            // Changes the caller's request: an unset machineName becomes the server name.
            request.machineName = serverName;
        }
        // A new stream per call, so each request starts with its own stream header.
        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        if (versioned) {
            // The version comes before the request. Version 1 servers expect the request first, so
            // transmitRequestV1 leaves it out.
            out.writeInt(STREAM_VERSION);
        }
        out.writeObject(request);
        if (attachment != null) {
            out.writeObject(attachment);
        }
        // Must come before the input stream is created: its constructor waits for the server's
        // header, and the server waits for the request.
        out.flush();
        ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
        try {
            Object answer = in.readObject();
            // Any other answer, including null, is wrapped with status 0 and no error text.
            if (answer instanceof Response) {
                return (Response) answer;
            }
            Response response = new Response();
            response.responseData = (Serializable) answer;
            return response;
        } catch (ClassNotFoundException e) {
            // A class unknown on this side is reported as an IOException naming the server.
            throw new IOException("Unknown answer from " + serverName + ": " + e.getMessage(), e);
        }
    }

    public void close() {
        try {
            // A failure on close is ignored.
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
