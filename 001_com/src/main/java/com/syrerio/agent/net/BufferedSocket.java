/*
 * Wraps an already connected socket and passes each overridden call to it. The one difference is
 * getInputStream, which creates a single BufferedInputStream on first use and returns that same
 * object afterwards. Bytes that one reader buffered therefore stay available to the next reader.
 */
package com.syrerio.agent.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * A connected socket whose input is buffered, so that the HTTP headers can be read ahead under a
 * mark and reset for the handler that reads the request after them. Everything else is the
 * wrapped socket's.
 */
public class BufferedSocket extends Socket
{
     /**
      * The Socket part of this object is created unconnected; methods not overridden here act on
      * that part, not on this socket.
      */
     private Socket socket;
     private InputStream in = null;

     public BufferedSocket(Socket socket)
     {
          this.socket = socket;
     }

     /**
      * The method is synchronized so that concurrent first calls still share one buffer; mark and
      * reset work only on that same instance.
      */
     public synchronized InputStream getInputStream() throws IOException
     {
          if (in == null)
               in = new BufferedInputStream(socket.getInputStream());
          return in;
     }

     public OutputStream getOutputStream() throws IOException
     {
          return socket.getOutputStream();
     }

     public void close() throws IOException
     {
          // Closing the wrapped socket also closes its streams and the buffer built on them.
          socket.close();
     }

     public boolean isClosed()
     {
          return socket.isClosed();
     }

     public boolean isConnected()
     {
          return socket.isConnected();
     }

     public InetAddress getInetAddress()
     {
          return socket.getInetAddress();
     }

     public int getPort()
     {
          return socket.getPort();
     }

     public InetAddress getLocalAddress()
     {
          return socket.getLocalAddress();
     }

     public int getLocalPort()
     {
          return socket.getLocalPort();
     }

     public void setSoTimeout(int timeout) throws SocketException
     {
          socket.setSoTimeout(timeout);
     }

     public int getSoTimeout() throws SocketException
     {
          return socket.getSoTimeout();
     }

     public void shutdownInput() throws IOException
     {
          socket.shutdownInput();
     }

     public void shutdownOutput() throws IOException
     {
          socket.shutdownOutput();
     }

     public String toString()
     {
          return socket.toString();
     }
}
