package com.syrerio.agent.connector.server;

import com.syrerio.agent.connector.common.OSGIServiceBridge;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.net.AuthorizationChecker;
import com.syrerio.agent.net.HTTPUtils;
import com.syrerio.agent.net.HttpPathHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * This class is used as a path handler for common socket servers. It reads the name of an OSGI service
 * from the request body and hands the connected socket off to that service using handleSocket(Socket s).
 */
public class OSGIServiceSocketPathHandler implements HttpPathHandler
{

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /** Name of current module used in logs and traces */
    private static String CLASS = OSGIServiceSocketPathHandler.class.getName();

    private Logger logger = null;

    private Tracer tracer = null;

    private BundleContext bc = null;

    private OSGIServiceBridge bridge = null;

    private static final String HANDLEPATH = "handlePath";

    /**
     * Constructor.
     * @param bc BundleContext that supplies access to the OSGI framework
     * @param bridge OSGIServiceBridge used to invoke the target service
     */
    public OSGIServiceSocketPathHandler(BundleContext bc, OSGIServiceBridge bridge)
    {
        CLASS = getClass().getName();
        logger = LogMgr.getEndpointLogger("logger.core");
        tracer = LogMgr.getEndpointTracer("tracer.core");
        this.bc = bc;
        this.bridge = bridge;
    }
    
    /**
     * Passes nulls for the certificates and checker, so requests through this overload never reach
     * the authorization check below.
     */
    public void handlePath(Socket connectedSocket, Vector headers) throws Exception
    {
        handlePath(connectedSocket, headers, null, null, null);
    }

    /**
     * Handles a request whose body contains the name of the target OSGI service.
     * @param connectedSocket Socket connected to client
     * @param headers Vector of headers in HTTP request
     * @param source Source of request
     * @param target Target of request
     * @param ac AuthorizationChecker that will perform authorization check
     * @throws Exception if an error occurs reading the request body or authorizing the connection
     */
    public void handlePath(Socket connectedSocket, Vector headers, X509Certificate source, X509Certificate target, AuthorizationChecker ac) throws Exception
    {
        boolean trace = tracer.isTracing();
        if (trace)
            tracer.traceEntry(CLASS, HANDLEPATH, new Object[] { connectedSocket, headers, source, target, ac });

        // Tracks whether the socket was handed off to the service's handleSocket method
        boolean handledSocket = false; 

        try
        {
            int contentLength = HTTPUtils.getContentLength(headers);
            // A missing or zero length ends the request here; the finally block still closes the
            // socket.
            if (contentLength <= 0)
            {
                tracer.trace(Tracer.MIN_LEVEL, CLASS, HANDLEPATH, "Content-Length is zero");
                tracer.traceExit(CLASS, HANDLEPATH);
                return;
            }

            InputStream in = connectedSocket.getInputStream();
            // Buffer grows with the bytes actually received rather than the declared length
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The chunk is at most 4096 bytes, so a declared length of 10000 is read as 4096, 4096
            // and 1808.
            byte[] chunk = new byte[Math.min(contentLength, 4096)];
            int remaining = contentLength;
            while (remaining > 0)
            {
                int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
                // If the stream ends early, the loop stops and the bytes received so far are used
                // as the service name.
                if (n < 0)
                    break;
                body.write(chunk, 0, n);
                remaining -= n;
            }
            // Decoded with the platform default charset.
            String serviceName = new String(body.toByteArray());

            // Authorization runs only when all three of source, target and checker are given.
            if (source != null && target != null && ac != null)
            {
                try
                {
                    ac.ComponentCheck(source, target, serviceName);
                }
                catch (AccessControlException ace)
                {
                    logger.logException(Logger.ERROR_LEVEL, CLASS, HANDLEPATH, ace);
                    if (trace)
                        tracer.traceException(CLASS, HANDLEPATH, ace);
                    // A denied request returns here and the finally block closes the socket.
                    return;
                }
            }
            Object[] args = new Object[]{connectedSocket};
            // The Socket class is cached after the first lookup; two threads racing here both
            // store the same Class.
            Class[] sig = new Class[]{ socketClass == null ? (socketClass = loadClass("java.net.Socket")) : socketClass };
            // If the invoke throws, handledSocket stays false and the socket is closed. Once it
            // returns, the service owns the socket and this handler leaves it open.
            bridge.invoke(serviceName, "handleSocket", args, sig);
            handledSocket = true;
            
        }
        finally
        {
            // Close socket if it was not handed off to another component
            if (!handledSocket && !connectedSocket.isClosed())
                connectedSocket.close();
            
            if (trace)
                tracer.traceExit(CLASS, HANDLEPATH);
        }
    }

    static Class socketClass;
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
