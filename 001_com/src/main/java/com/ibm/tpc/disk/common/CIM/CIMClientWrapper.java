package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.cim.CIMArgument;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * The connection to a CIM agent (CIMOM) at a service URL ("https://host:5989") in a namespace,
 * as a user. No CIM-XML client library is on the class path: a request reaches the agent's port
 * and then fails with CIM_ERR_NOT_SUPPORTED; an agent that cannot be reached fails with
 * CIM_ERR_FAILED.
 */
public class CIMClientWrapper
{
    /**
     * Error code for an agent whose port cannot be opened.
     */
    private static final int CIM_ERR_FAILED = 1;
    /**
     * Connect timeout in ms (10000 = 10 s), used when no positive timeout is set for the
     * operation.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private final String user;
    private final URL url;
    private final String namespace;
    private final Map<String, Integer> timeouts = new HashMap<String, Integer>();

    /**
     * The password is not kept. A malformed service URL fails here, not at the first request.
     */
    public CIMClientWrapper(String user, String password, String serviceUrl, String namespace) throws MalformedURLException
    {
        this.user = user;
        this.url = new URL(serviceUrl);
        this.namespace = namespace;
    }

    /** The names of the instances of the path's class. */
    public CloseableIterator<CIMObjectPath> enumerateInstanceNames(CIMObjectPath path, LogTraceHelper pLTH) throws WBEMException
    {
        // Every request method throws the error send returns; none of them returns a value.
        throw send("enumerateInstanceNames", pLTH);
    }

    /** The instance the path names. */
    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeClassOrigin, String[] propertyList,
            LogTraceHelper pLTH) throws WBEMException
    {
        throw send("getInstance", pLTH);
    }

    /** The names of the objects associated to the path (association class, result class, roles may be null). */
    public CloseableIterator<CIMObjectPath> associatorNames(CIMObjectPath path, String assocClass, String resultClass,
            String role, String resultRole, LogTraceHelper pLTH) throws WBEMException
    {
        throw send("associatorNames", pLTH);
    }

    /** The instances of the objects associated to the path. */
    public CloseableIterator<CIMInstance> associators(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList, LogTraceHelper pLTH)
            throws WBEMException
    {
        throw send("associators", pLTH);
    }

    /** Calls the extrinsic method of the path's object; the out arguments are filled, the return value returned. */
    public Object invokeMethod(CIMObjectPath path, String methodName, CIMArgument<?>[] inArgs, CIMArgument<?>[] outArgs,
            LogTraceHelper pLTH) throws WBEMException
    {
        throw send("invokeMethod " + methodName, pLTH);
    }

    /** Sets the time (ms) a request of the operation ("invokeMethod", ...) may wait for the agent. */
    public void setTimeout(String pOperation, int pTimeout)
    {
        timeouts.put(pOperation, Integer.valueOf(pTimeout));
    }

    public String getNamespace()
    {
        return namespace;
    }

    /** Opens the agent's port for the request; the error the request ends with. */
    private WBEMException send(String pOperation, LogTraceHelper pLTH)
    {
        if (pLTH != null)
            pLTH.traceInfo("CIM request " + pOperation + " to " + this);
        // Timeouts are keyed by the first word of the operation, so "invokeMethod AttachDevice"
        // uses the timeout set for "invokeMethod".
        Integer timeout = timeouts.get(pOperation.split(" ")[0]);
        Socket s = new Socket();
        try {
            // A URL without a port uses the scheme's default port, e.g. 443 for https.
            s.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()),
                    timeout == null || timeout.intValue() <= 0 ? CONNECT_TIMEOUT : timeout.intValue());
        } catch (IOException e) {
            return new WBEMException(CIM_ERR_FAILED, "CIM agent " + this + " cannot be reached: " + e.getMessage());
        } finally {
            // The socket only checks that the port is reachable, so it is closed whether or not
            // the connect worked.
            try {
                s.close();
            } catch (IOException e) {
            }
        }
        // Reached only after a successful connect.
        return new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED, "No CIM client to send requests to " + this);
    }

    /**
     * Nothing to release: send closes each socket itself.
     */
    public void close()
    {
    }

    public String toString()
    {
        return user + "@" + url + "/" + namespace;
    }
}
