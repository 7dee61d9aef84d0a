/*
 * Builds SecureHttpServerSocket instances over the wrapped ServerSocketFactory and configures each
 * one with this factory's path-handler table and threading flag. Handlers can be registered here
 * before or after sockets are created. Each create method does the same three steps and differs
 * only in which constructor it calls.
 */
package com.syrerio.agent.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;

import javax.net.ServerSocketFactory;

public class SecureHttpServerSocketFactory extends SecureServerSocketFactory
{
     private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corp 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

     private Hashtable handlers = new Hashtable();
     private boolean useThreads = true;

     public SecureHttpServerSocketFactory(ServerSocketFactory ssf)
     {
          super(ssf);
     }
               
     public ServerSocket createServerSocket(int port) throws IOException
     {
          SecureHttpServerSocket retSock = new SecureHttpServerSocket(port, ssf);
          // The socket keeps a reference to this same Hashtable, so paths registered on the
          // factory later still reach it. useThreads is copied as a value, so a later
          // setUseThreads only affects sockets created afterwards.
          retSock.setPathHandlers(handlers);
          retSock.setUseThreads(useThreads);
          return retSock;
     }
     
     public ServerSocket createServerSocket(int port, int backlog) throws IOException
     {
          SecureHttpServerSocket retSock = new SecureHttpServerSocket(port, backlog, ssf);
          retSock.setPathHandlers(handlers);
          retSock.setUseThreads(useThreads);
          return retSock;
     }
     
     public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException
     {
          SecureHttpServerSocket retSock = new SecureHttpServerSocket(port, backlog, bindAddr, ssf);
          retSock.setPathHandlers(handlers);
          retSock.setUseThreads(useThreads);
          return retSock;
     }

     public void setPathHandlers(Hashtable handlers)
     {
          // Swapping in a new table leaves sockets already created holding the old one, so later
          // registrations no longer reach them.
          this.handlers = handlers;
     }

     public Hashtable getPathHandlers()
     {
          return handlers;
     }

     public void registerPathHandler(String path, HttpPathHandler handler)
     {
          handlers.put(path, handler);
     }

     public void unregisterPathHandler(String path)
     {
          handlers.remove(path);
     }

     public void setUseThreads(boolean useThreads)
     {
          this.useThreads = useThreads;
     }

     public boolean getUseThreads()
     {
          return useThreads;
     }
}
