package com.syrerio.agentmgr.client.proxy;

import com.ibm.pvcws.proxy.Logger;
import com.ibm.pvcws.proxy.wsj2me.WSDLProxy;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import javax.net.SocketFactory;

import org.xml.sax.SAXException;

/**
 * Base of the agent-manager proxies: reads the port's WSDL from the class path, points its
 * endpoint at host:port/url and calls the port's operations by name through the pvcws
 * JSR-172 proxy. The pvcws transport opens its sockets with the factory the system property
 * com.ibm.pvcws.SSLSocketFactory holds (plain sockets without it), not with the factory given here.
 */
public class WSDLClient
{
    /**
     * The first port the WSDL declares; every call made through invoke is sent to this one object.
     */
    private final Object port_;

    public WSDLClient(String wsdlFile, SocketFactory factory, String host, int port, String url)
        throws AgentManagerException, IOException, NoSuchFieldException, ClassNotFoundException
    {
        // Loaded through this class's loader, so the WSDL must be on its class path; the finally
        // below closes the stream whether or not the proxy builds.
        InputStream is = WSDLClient.class.getClassLoader().getResourceAsStream(wsdlFile);
        if (is == null)
            throw new IOException("WSDL not found: " + wsdlFile);
        Hashtable props = new Hashtable();
        props.put("javax.xml.rpc.service.endpoint.address", "http://" + host + ":" + port + url);
        try
        {
            Object[] proxies = new WSDLProxy(WSDLClient.class.getClassLoader(), is, props, new Logger()).getProxies();
            if (proxies.length == 0)
                throw new AgentManagerException("No port in " + wsdlFile);
            // Only the first port is used; any further ports in the WSDL are ignored.
            port_ = proxies[0];
        }
        catch (SAXException e)
        {
            throw new AgentManagerException(e);
        }
        finally
        {
            is.close();
        }
    }

    /** Calls the operation opName with params (null for none) and returns its result. */
    protected Object invoke(String opName, Object[] params) throws AgentManagerException
    {
        // A null params array counts as zero arguments.
        int n = (params == null) ? 0 : params.length;
        Method[] methods = port_.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            // Matched on name and argument count only, not types, so with two same-count overloads
            // the one getMethods lists first is called.
            if (methods[i].getName().equals(opName) && methods[i].getParameterTypes().length == n)
            {
                try
                {
                    return methods[i].invoke(port_, (params == null) ? new Object[0] : params);
                }
                catch (InvocationTargetException e)
                {
                    // The operation's own exception is unwrapped, so callers see the remote
                    // failure rather than the reflection wrapper.
                    throw new AgentMgrCommException(e.getTargetException());
                }
                catch (IllegalAccessException e)
                {
                    throw new AgentMgrCommException(e);
                }
            }
        }
        // Also reached when the name exists but only with a different argument count.
        throw new AgentManagerException("No operation " + opName);
    }

    /** Calls an operation that returns RemoteResults and throws the error the results carry. */
    protected RemoteResults invokeStdOp(String opName, Object[] params) throws AgentManagerException
    {
        Object oRet = invoke(opName, params);
        // A null result fails here as well.
        if (!(oRet instanceof RemoteResults))
            throw new AgentManagerException("Invalid Return");
        RemoteResults rr = (RemoteResults) oRet;
        rr.formatException();
        return rr;
    }
}
