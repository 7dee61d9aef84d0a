package com.syrerio.itsrm.common;

import SelriTro.request.Request;

import com.syrerio.itsrm.request.SocketTransceiver;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;

/**
 * Builds and sends requests to the data server for callers that hold them as plain objects
 * (a Request and a SocketTransceiver).
 */
public class ReqHandler {

    private final boolean trace;

    /** trace: print each request sent to standard output. */
    public ReqHandler(boolean trace) {
        this.trace = trace;
    }

    /**
     * Objects are handed out typed as Object, and each method casts them back. Passing anything
     * but what getRequestObject or getSocketTransceiverObject gave throws ClassCastException.
     */
    public Object getSocketTransceiverObject(Socket socket, String serverName) {
        return new SocketTransceiver(socket, serverName);
    }

    public Object getRequestObject() {
        return new Request();
    }

    public void setRequestTypeCode(Object request, short typeCode) {
        ((Request) request).typeCode = typeCode;
    }

    public void setRequestServiceName(Object request, String serviceName) {
        ((Request) request).serviceName = serviceName;
    }

    public void setRequestSubType(Object request, short subType) {
        ((Request) request).subType = subType;
    }

    public void setRequestMachineName(Object request, String machineName) {
        ((Request) request).machineName = machineName;
    }

    public void setRequestFlags(Object request, byte flags) {
        ((Request) request).flags = flags;
    }

    /** Sends the request over the transceiver and gives the Response. */
    public Object transmitRequestObject(Object transceiver, Object request, Serializable attachment) throws IOException {
        Request r = (Request) request;
        // The trace prints before sending, so a request that fails in transit still shows.
        if (trace) {
            System.out.println("request " + r.serviceName + " " + r.typeCode + "/" + r.subType + " to " + r.machineName);
        }
        return ((SocketTransceiver) transceiver).transmitRequest(r, attachment);
    }

    /**
     * Close the transceiver after the last request; the handler does not track it.
     */
    public void transceiverClose(Object transceiver) {
        ((SocketTransceiver) transceiver).close();
    }
}
