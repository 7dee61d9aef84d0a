package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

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
    private static final int CIM_ERR_FAILED = 1;
    private static final int CONNECT_TIMEOUT = 10000;

    private final String user;
    private final URL url;
    private final String namespace;

    public CIMClientWrapper(String user, String password, String serviceUrl, String namespace) throws MalformedURLException
    {
        this.user = user;
        this.url = new URL(serviceUrl);
        this.namespace = namespace;
    }

    /** The names of the instances of the path's class. */
    public CloseableIterator<CIMObjectPath> enumerateInstanceNames(CIMObjectPath path, LogTraceHelper pLTH) throws WBEMException
    {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), CONNECT_TIMEOUT);
        } catch (IOException e) {
            throw new WBEMException(CIM_ERR_FAILED, "CIM agent " + this + " cannot be reached: " + e.getMessage());
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
        throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED, "No CIM client to send requests to " + this);
    }

    public void close()
    {
    }

    public String toString()
    {
        return user + "@" + url + "/" + namespace;
    }
}
