/*
 * Holds the system-property names for TLS configuration, along with small blocking helpers for
 * newline-delimited socket I/O. setSSLProperties publishes the configuration under those names.
 * SecureSocketFactory reads them in its constructor, and SecureHttpServerSocket reads AUTH_CHECKER
 * to choose its authorization checker.
 */
package com.syrerio.agent.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketUtils
{
     private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corp 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
      private static final String CLASS = SocketUtils.class.getName();

     /**
      * These names are public but not final, so reassigning one changes which property every
      * reader consults.
      */
     public static String KEY_STORE       = "com.syrerio.agent.net.keystore";
     public static String TRUST_STORE     = "com.syrerio.agent.net.truststore";
     public static String KEY_STORE_PW    = "com.syrerio.agent.net.keystore.password";
     public static String KEY_STORE_ALIAS = "com.syrerio.agent.net.keystore.alias";
     public static String AUTH_CHECKER    = "com.syrerio.agent.net.authorization.checker";
    public static String CRL_FILENAME    ="com.syrerio.agent.net.crlFilename";


     /**
      *  Utility method to read a line of text.
      *
      *  @param socket the socket to read from.
      *
      *  @return a String representation of the line which excludes the 
      *          delimitting newline.
      */
     public static String readLine(Socket socket)
     {
          InputStream inp;
          try
          {
               inp = socket.getInputStream();

          } catch (Exception e) {
               return null;
          }

          // Bytes are read one at a time and each is cast to a char, so multi-byte encodings are
          // not decoded. A trailing '\r' is kept: the bytes "OK\r\n" give "OK\r". End of stream
          // right away gives null, while "abc" followed by end of stream gives "abc". Any read
          // error returns null and discards any partial text.
          StringBuffer line = new StringBuffer();
          int ch = 0;
          try
          {
               while ((ch = inp.read()) != '\n')
               {
                    // end of stream before a newline
                    if (ch == -1)
                         return line.length() == 0 ? null : line.toString();
                    line.append((char)ch);
               }
          } catch (Exception e) {
               return null;
          }

          return line.toString();
      }

       /**
         * Sends a string to this socket.
         *
         * @param s is the string which will be sent to the socket.
         */
       public static void writeLine(Socket socket, String s) throws IOException
       {
          try
          {
               OutputStream out = socket.getOutputStream();
               // The text is encoded with the platform default charset and terminated by a single
               // '\n' with no '\r'.
               out.write(s.getBytes());
               out.write("\n".getBytes());
               out.flush();
          } catch (IOException e) {
               throw e;
          }
       }

    /*
     * write
     *
     * Write some data to a socket
     */
    public static void write(Socket socket, byte data[]) throws IOException
    {
       try
       {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
       } catch (IOException e) {
               throw e;
         }
    }

     public static void setSSLProperties(String keyStore, String trustStore, String password, String alias, String crlFilename)
     {
          // System.setProperty throws NullPointerException on a null value, so every argument must
          // be non-null. If one is null, the properties set before it remain in place.
          System.setProperty(KEY_STORE, keyStore);
          System.setProperty(TRUST_STORE, trustStore);
          System.setProperty(KEY_STORE_PW, password);
          System.setProperty(KEY_STORE_ALIAS, alias);
         System.setProperty(CRL_FILENAME,crlFilename);
     }
}
