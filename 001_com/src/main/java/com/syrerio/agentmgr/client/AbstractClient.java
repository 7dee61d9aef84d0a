package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.resources.AgentManagerException;

import java.util.Properties;

import javax.net.SocketFactory;

/**
 * The <code>AbstractClient</code> class is used as a base for other client
 * classes in the package.  It provides utility methods for setting and
 * retrieving the socket factory and the environment properties.
 */
public class AbstractClient
{

    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
    /** Name of this class */
    private static final String CLASSNAME = AbstractClient.class.getName();

    /** Standard copyright message */
    private static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Northwind Ltd" +
    "\n(C)Copyright Northwind Ltd 2004." +
    "\nAll Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication " +
    "\nor disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd." +
    "\n\n";
    
        
    //---------------------------------------------------
    //  variables -- include private and protected fields
    /** The socket factory to be used with this client instance */
    private SocketFactory m_socketFactory;
    
    /** The environment properties */
    private Properties m_environment;

    //-----------------------------
    //  methods -- constructor area
    // public interface for this class
    /**
     * Initializes the client with the specified environment and socket
     * factory.
     * @param socketFactory  The socket factory to be used with this
     *                       client instance.
     * @param environment    The environment properties for initializing
     *                       this client instance.
     * @throws AgentManagerException
     */
    public void initialize(SocketFactory socketFactory, Properties environment)
        throws AgentManagerException
    {
        // No copy is made, so later changes the caller makes to this Properties object are seen by
        // every proxy built afterwards.
        m_socketFactory = socketFactory;
        // Subclasses read keys from this object without a null check, so a null environment makes
        // their getProxy methods throw NullPointerException; only QueryClient checks for null.
        m_environment = environment;
    }

    //-----------------------------------------------
    //  methods -- protected (or package protected)
    /** Returns the socket factory for this client instance */
    protected SocketFactory getSocketFactory()
    {
        // May be null if initialize was never called; the value is passed straight to each proxy
        // constructor.
        return m_socketFactory;
    }

    /** Returns the environment properties for this client instance */
    protected Properties getEnvironment()
    {
        // Returns the same object given to initialize, not a copy.
        return m_environment;
    }
}
