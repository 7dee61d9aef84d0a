package com.syrerio.agent.net;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Server socket that, after each accept, checks the peer's certificates, reads the HTTP request
 * headers and passes the connection to the handler registered for the request path. Only
 * connections whose path has no handler are returned to the caller.
 */
public class SecureHttpServerSocket extends SecureServerSocket
{
     private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corp 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

     //by default, we start up the Handler using a Thread.  
     //
     //This has to be changed using setUseThreads();
     private Hashtable handlers = new Hashtable();
     /**
      * When true, each matched connection runs on its own HandlerThread. When false, the handler
      * runs inside accept, so accept blocks until the handler finishes.
      */
     private boolean useThreads = true;
     /**
      * Created on first use by getAuthChecker and then reused for every connection.
      */
     private AuthorizationChecker authChecker = null;

     private static final String CLASS = SecureHttpServerSocket.class.getName();
     private static Logger logger = LogMgr.getEndpointLogger("logger.core");
     private static Tracer tracer = LogMgr.getEndpointTracer("tracer.core");
     private static final String ACCEPT = "accept";
     /**
      * Milliseconds a client has, once accepted, for the SSL handshake and its request headers:
      * accept runs on the caller's accepting thread, which serves no other client meanwhile.
      */
     private static final int HEADER_TIMEOUT = 20000;
     
   //
   // Constructor - inherited
   //    SecureServerSocket(int port, ServerSocketFactory ssf)
   //    SecureServerSocket(int port, int backlog, ServerSocketFactory ssf)
   //    SecureServerSocket(int port, int backlog, InetAddress bindAddr, ServerSocketFactory ssf)
   //
     public SecureHttpServerSocket(int port, ServerSocketFactory ssf) throws IOException 
     {
          super(port, ssf);
     }

     public SecureHttpServerSocket(int port, int backlog, ServerSocketFactory ssf) throws IOException 
     {
          super(port, backlog, ssf);
     }

     public SecureHttpServerSocket(int port, int backlog, InetAddress bindAddr, ServerSocketFactory ssf) throws IOException 
     {
          super(port, backlog, bindAddr, ssf);
     }

     //
     // Methods - new
     //     setPathHandlers(Hashtable handlers)
     //     getPathHandlers()
     //     registerPathHandler(String path, HttpPathHandler handler)
     //     unregisterPathHandler(String path)
     //     setUseThreads(boolean useThreads)
     //     getUseThreads()
     //
     public void setPathHandlers(Hashtable handlers)
     {
          // The table is stored by reference, so later changes made through the caller's reference
          // also change dispatching here.
          this.handlers = handlers;
     }

     public Hashtable getPathHandlers()
     {
          return handlers;
     }

     public void registerPathHandler(String path, HttpPathHandler handler)
     {
          // Hashtable rejects null keys and values, so a null path or handler throws
          // NullPointerException.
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

     //
     // Methods - new
     //     accept()
     //
     //    basically, the first part is the ConnectionCheck for the client, then
     //    we check to see which HttPathHandler to call for this path.
     //
     //    reseat socket with a buffer.
     //     (http indicates that headers are terminated by \r\n (CRLF)  and \r\n\r\n ([CR]LF[CR]LF))
     //    if this socket supports mark/reset (a BufferedInputStream)
     //         grab as much as we possibly can up to [CR]LF[CR]LF (or 4096 - whichever comes first)
     //     loop, extracting lines of key/value mapping (reading until blank line has come in)
     //     retrieve path from the inbound map
     //    if matching function found
     //         if !useThreads, then call handler directly
     //              if this throws an exception, then ignore it and go to accept again.
     //         else launch thread to do the same
     //              if this throws an exception, ignore it and go to accept again.
     //    else return this socket - this is less common, as we'll typically handle everything on the server.
     //
     public Socket accept() throws IOException 
     {
          Socket s = null;
          InputStream in = null;
          
          // Loops until a connection is to be returned. Each rejected connection is closed and
          // each handled one is passed to its handler, then the next client is accepted.
          while (true)
          {
               s = null;

               try
               {
                    //first, we call super.accept() set it to a BufferedSocket
                    s = super.accept();
                    s.setSoTimeout(HEADER_TIMEOUT);

                    X509Certificate peer = null;
                    X509Certificate home = null;
                    // getAuthChecker assigns a checker on every path it takes.
                    AuthorizationChecker ac = getAuthChecker();

                    if (ac != null)
                    {
                         //check if this is a secure Socket & if so, let the checker
                         //  verify the peer and local certificates
                         if (s instanceof SSLSocket)
                         {
                              try
                              {
                                   SSLSocket ss= (SSLSocket)s;
                                   SSLSession session = ss.getSession();
                                   if (session == null)
                                   {
                                        if (tracer.isTracing())
                                             tracer.trace(Tracer.MIN_LEVEL, CLASS, ACCEPT, "SSL session object is null. SSL handshake likely failed.");  
                                   }
                                   // If the peer sent no certificate, this throws
                                   // SSLPeerUnverifiedException, an IOException, which the handler
                                   // below catches as a rejection.
                                   Certificate peers[] = session.getPeerCertificates();
                                   Certificate locals[] = session.getLocalCertificates();
                                   // Both sides must present at least one certificate. Index 0 is
                                   // the end-entity certificate of each chain.
                                   if( (peers.length < 1) || (locals.length < 1) )
                                   {
                                        if (tracer.isTracing())
                                             tracer.trace(Tracer.MIN_LEVEL, CLASS, ACCEPT, "Missing peer or local cert during connection");

                                        //log the rejected address
                                        logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                                        s.close();
                                        continue;
                                   }
                                   peer = (X509Certificate) peers[0];
                                   home = (X509Certificate) locals[0];
                                   
                                   // The checker rejects a connection by throwing
                                   // AccessControlException.
                                   ac.ConnectionCheck(peer, home);
                              }
                              catch (IOException ioe)
                              {
                                   logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());
                                   logger.logException(Logger.ERROR_LEVEL, CLASS, ACCEPT, ioe);

                                   if (tracer.isTracing())
                                        tracer.traceException(CLASS, ACCEPT, ioe);  

                                   s.close();
                                   continue;
                              }
                              catch (AccessControlException ace)
                              {
                                   logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());
                                   logger.logException(Logger.ERROR_LEVEL, CLASS, ACCEPT, ace);

                                   if (tracer.isTracing())
                                        tracer.traceException(CLASS, ACCEPT, ace);                                   

                                   s.close();
                                   continue;
                              }
                         }
                    }

                    //reseat s as a Buffered stream
                    s = new BufferedSocket(s);

                    try
                    {
                         in = s.getInputStream();
                    }
                    catch (IOException ioe)
                    {
                         if (s != null)
                         {
                              logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                              s.close();

                              if (tracer.isTracing())
                                   tracer.traceException(CLASS, ACCEPT, ioe);  
                              
                              continue;
                         }
                    }
                         

                    //if it does not have mark() and reset 
                    if (!in.markSupported())
                    {
                         if (tracer.isTracing())
                              tracer.trace(Tracer.MIN_LEVEL, CLASS, ACCEPT, "Mark must be supported.  Connection failed.");

                         logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                         s.close();
                         continue;
                    }
                    else
                    {
                         //tag the bookmark at 4K 
                         in.mark(4096);
                    }
                         
  
                    Vector headers = null;
                    try
                    {
                         headers = HTTPUtils.getHeaders(in);
                         s.setSoTimeout(0);
                    }
                    catch (IOException ioe)
                    {
                         logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                         s.close();

                         if (tracer.isTracing())
                              tracer.traceException(CLASS, ACCEPT, ioe);  

                         continue;
                    }


                    if (headers == null)
                    {
                         if (tracer.isTracing())
                              tracer.trace(Tracer.MIN_LEVEL, CLASS, ACCEPT, "Necessary http headers are missing.  Connection failed.");
                         
                         logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                         s.close();
                         continue;
                    }

                    // The path taken from the parsed headers is the key for the handler table.
                    String path = HTTPUtils.getPath(headers);

                    //check for a missing path
                    if (path == null)
                    {
                         if (tracer.isTracing())
                              tracer.trace(Tracer.MIN_LEVEL, CLASS, ACCEPT, "Path not found.  Connection failed.");
                         
                         logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                         s.close();
                         continue;
                    }

                    //go get the path handler to use
                    HttpPathHandler handler = (HttpPathHandler)handlers.get(path);

                    if (handler != null)
                    {
                         // In threaded mode the new thread owns s, and this method neither closes
                         // nor returns it.
                         if (useThreads)
                              new HandlerThread(this, handler, s, headers, peer, home, ac).start();
                         else                    
                              try
                              {
                                   //actually process the connection
                                   handler.handlePath(s, headers, peer, home, ac);
                              }
                              catch (Throwable t)
                              {                   
                                   if (tracer.isTracing())
                                        tracer.traceException(CLASS, ACCEPT, t);  
                              }
                         // A connection that was passed to a handler is never returned, and the
                         // loop goes on to the next client.
                         continue;
                    }
                    else {
                         //check the user-component ID.  
                         if (ac != null && peer != null && home != null)
                         {
                              try
                              {
                                   ac.ComponentCheck(peer, home, path);
                              }
                              catch (AccessControlException ace)
                              {
                                   logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());
                                   logger.logException(Logger.ERROR_LEVEL, CLASS, ACCEPT, ace);

                                   if (tracer.isTracing())
                                        tracer.traceException(CLASS, ACCEPT, ace);  

                                   s.close();
                                   continue;
                              }
                         }
                              
                                   
                         //return this socket for further processing if there is no matching handler
                    }
               }
               catch (Throwable t)
               {
                    if (tracer.isTracing())
                         tracer.traceException(CLASS, ACCEPT, t);  
  
                    if (s != null)
                    {
                         logger.log(Logger.ERROR_LEVEL, this, ACCEPT, "BTC4045E", s.getInetAddress().getHostAddress());

                         s.close();
                    }
               
                    if (isClosed())
                    {
                         throw new IOException();
                    }
                    else continue;
               }

               //if there is a bookmark, reset the buffer to the mark for the next reader. 
               if (in != null)
                    try
                    {
                         in.reset();
                    }
                    catch (IOException e)
                    {
                         s.close();
                         
                         if (tracer.isTracing())
                              tracer.traceException(CLASS, ACCEPT, e);  
                         
                         // The socket is closed before the error is rethrown, so the caller never
                         // gets a half-read connection.
                         throw e;
                    }

               return s;
          }
     }

     /**
      * Loads the checker class named by the AUTH_CHECKER system property. If the property is unset
      * or empty, or the class fails to load or instantiate, the default checker is used instead,
      * and that failure is not logged.
      */
     private AuthorizationChecker getAuthChecker()
     {
          if (authChecker == null)
          {
               String ac = System.getProperty(SocketUtils.AUTH_CHECKER);

               if (ac == null || ac.equals(""))
               {
                    authChecker = new DefaultAuthorizationChecker();
                    return authChecker;
               }

               try
               {
                   Class fac = Class.forName(ac);
                   authChecker = (com.syrerio.agent.net.AuthorizationChecker)fac.newInstance();
               } catch (Exception x){
                   authChecker = new DefaultAuthorizationChecker();
               }
         }

         return authChecker;
     }


    /** 
     * Actually run the Handler's code and spawn it off.
     *
     */
    public static class HandlerThread extends Thread
      {
         private Socket s = null;
         private HttpPathHandler phandler = null;
         private Vector headers = null;
         private X509Certificate peer = null;
         private X509Certificate home = null;
         private AuthorizationChecker ac = null;
         private static final String RUN = "run";
         
         public HandlerThread(SecureHttpServerSocket self, HttpPathHandler phandler, Socket s, Vector headers, X509Certificate peer, X509Certificate home, AuthorizationChecker ac)
         {
            this.s = s;
            this.phandler = phandler;
            this.headers = headers;
            this.peer = peer;
            this.home = home;
            this.ac = ac;
         }
         
         /**
          * A failure in the handler is logged and ends the thread. The handler is responsible for
          * closing the socket.
          */
         public void run()
         {
            try
            {
               phandler.handlePath(s, headers, peer, home, ac);
               //close should occur in the Handler 
            }
            catch (java.lang.Throwable t)
            {  
               logger.logException(Logger.ERROR_LEVEL, CLASS, RUN, t);  

               if (tracer.isTracing())
                    tracer.traceException(CLASS, RUN, t);  
            }
         }
      }
}
