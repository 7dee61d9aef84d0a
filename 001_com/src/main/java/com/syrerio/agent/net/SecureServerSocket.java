package com.syrerio.agent.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;

/**
 * A server socket whose listening socket is made by the given factory (an SSL one when the agent
 * communicates securely): accepting, closing and the local address are those of that socket.
 */
public class SecureServerSocket extends ServerSocket
{
     private ServerSocket socket;

     public SecureServerSocket(int port, ServerSocketFactory ssf) throws IOException
     {
          // The listening socket is the factory's; every overridden method delegates to it.
          socket = ssf.createServerSocket(port);
          // Set right after creation, so it holds for every connection accepted.
          requireClientAuth();
     }

     public SecureServerSocket(int port, int backlog, ServerSocketFactory ssf) throws IOException
     {
          socket = ssf.createServerSocket(port, backlog);
          requireClientAuth();
     }

     public SecureServerSocket(int port, int backlog, InetAddress bindAddr, ServerSocketFactory ssf) throws IOException
     {
          socket = ssf.createServerSocket(port, backlog, bindAddr);
          requireClientAuth();
     }

     /** Peers must present a certificate: the agent checks both ends' certificates on accept. */
     private void requireClientAuth()
     {
          // A plain factory gives a plain socket, which has no client authentication to require.
          if (socket instanceof SSLServerSocket)
               ((SSLServerSocket) socket).setNeedClientAuth(true);
     }

     public Socket accept() throws IOException
     {
          // The connection is returned as the factory's socket made it, an SSLSocket when the
          // factory is an SSL one.
          return socket.accept();
     }

     public void close() throws IOException
     {
          socket.close();
     }

     public boolean isClosed()
     {
          return socket.isClosed();
     }

     public boolean isBound()
     {
          return socket.isBound();
     }

     public InetAddress getInetAddress()
     {
          return socket.getInetAddress();
     }

     public int getLocalPort()
     {
          return socket.getLocalPort();
     }

     public SocketAddress getLocalSocketAddress()
     {
          return socket.getLocalSocketAddress();
     }

     public String toString()
     {
          return socket.toString();
     }
}
