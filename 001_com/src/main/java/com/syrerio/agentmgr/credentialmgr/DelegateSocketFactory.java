/*
 * A socket factory that asks the key manager for its current factory on every call instead of
 * keeping one, so each socket uses the credentials the manager holds at that moment. Each of the
 * four createSocket overloads starts the TLS handshake right away when the socket is an SSLSocket.
 * Certificate or trust failures therefore appear when the socket is created, not on its first read
 * or write. Any exception is wrapped in an IOException that keeps the original as its cause.
 */
package com.syrerio.agentmgr.credentialmgr;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

/**
 * Delegates creating sockets to the current underlying 
 * SocketFactory of the key manager.
 * 
 *
 */
public class DelegateSocketFactory extends SocketFactory
{

    private static final String CLASSNAME = DelegateSocketFactory.class.getName();
	private static final String COPYRIGHT = "\n\nLicensed Materials - "
    + "Property of Acme Vendor\n"
    + "(C)Copyright Acme Vendor 2004.\n"
    + "All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication \n"
    + "or disclosure restricted by GSA ADP Schedule Contract"
    + " with Acme Vendor.\n\n";

    /**
     * The same key manager the credential service uses; this class only asks it for socket
     * factories.
     */
    private KeyAndTrustStoreManager m_keyMgr;
    
    public DelegateSocketFactory(KeyAndTrustStoreManager keyMgr)
    {
        m_keyMgr = keyMgr;
    }

    /* (non-Javadoc)
     * @see javax.net.SocketFactory#createSocket(java.lang.String, int)
     */
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException
    {
       Socket socket = null;
       try {
           // startHandshake blocks until the handshake finishes or fails.
           socket = m_keyMgr.getSocketFactory().createSocket(host,port);
           if (socket instanceof SSLSocket) {
               ((SSLSocket)socket).startHandshake();
           }
       } catch(Exception e) {
           // The message is copied and the original is kept as the cause. An UnknownHostException
           // is also turned into a plain IOException here.
           IOException ioe = new IOException(e.getLocalizedMessage());
           ioe.initCause(e);
           throw ioe;
    	    
       }
       return socket;
    }

    /* (non-Javadoc)
     * @see javax.net.SocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
     */
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
            UnknownHostException
    {
        Socket socket = null;
        try {
            // Same fetch, handshake and wrapping as above, with an explicit local address and
            // port.
            socket = m_keyMgr.getSocketFactory().createSocket(host,port,localHost,localPort);
            if (socket instanceof SSLSocket) {
                ((SSLSocket)socket).startHandshake();
            }
        } catch(Exception e) {
            IOException ioe = new IOException(e.getLocalizedMessage());
            ioe.initCause(e);
            throw ioe;
     	    
        }
        return socket;
    }

    /* (non-Javadoc)
     * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int)
     */
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        Socket socket = null;
        try {
            // Same steps for an already resolved remote address.
            socket = m_keyMgr.getSocketFactory().createSocket(host,port);
            if (socket instanceof SSLSocket) {
                ((SSLSocket)socket).startHandshake();
            }
        } catch(Exception e) {
            IOException ioe = new IOException(e.getLocalizedMessage());
            ioe.initCause(e);
            throw ioe;
        }
        return socket;
    }

    /* (non-Javadoc)
     * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
     */
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException
    {
        Socket socket = null;
        try {
            // Same steps for a resolved remote address with an explicit local binding.
            socket = m_keyMgr.getSocketFactory().createSocket(address,port,localAddress,localPort);
            if (socket instanceof SSLSocket) {
                ((SSLSocket)socket).startHandshake();
            }
        } catch(Exception e) {
            IOException ioe = new IOException(e.getLocalizedMessage());
            ioe.initCause(e);
            throw ioe;
     	    
        }
        return socket;
    }

}
