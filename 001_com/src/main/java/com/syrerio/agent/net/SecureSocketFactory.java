/*
 * Creates client sockets over a TLS context built from the key store, trust store, password and
 * alias read from system properties when the factory is constructed. getSSLSocketFactory builds
 * that context on first use and caches it. All create methods and the cipher-suite queries
 * delegate to the cached factory. A class-wide flag, read once at class load, lets
 * createSocket(String, int) open a plain unencrypted socket instead. The other overloads always
 * use TLS.
 */
package com.syrerio.agent.net;

import com.syrerio.agentmgr.util.security.CertProvider;
import com.syrerio.agentmgr.util.security.CustomKeyManager;
import com.syrerio.agentmgr.util.security.CustomTrustManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SecureSocketFactory extends SSLSocketFactory
{
     private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corp 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
     /**
      * Only the value "false" (any case) of the system property turns TLS off. If the property is
      * unset or has any other value, TLS stays on.
      */
     private static boolean secure = true;

     private String keyStore;
     private String keyStorePW;
     private String trustStore;
     private String keyAlias;
     
     private CertProvider certProvider = null;
     /**
      * These fields are private and nothing in this class assigns them. The key managers therefore
      * always receive a null provider and a tolerance of zero.
      */
     private double certExpireTolerance = 0;

     private SSLSocketFactory ssf = null;

     static
     {
      String val = System.getProperty("com.syrerio.agent.net.secure");

      if ( (val != null) && (val.equalsIgnoreCase("false")) )
      {
           secure = false;
      }
     }

     /**
      * The properties are read only once, here. Calling SocketUtils.setSSLProperties after
      * construction does not change this instance.
      */
     public SecureSocketFactory()
     {
          keyStore   = System.getProperty(SocketUtils.KEY_STORE);
          trustStore = System.getProperty(SocketUtils.TRUST_STORE);
          keyStorePW = System.getProperty(SocketUtils.KEY_STORE_PW);
          keyAlias   = System.getProperty(SocketUtils.KEY_STORE_ALIAS);
      }

     /**
      * If building the TLS context fails, the IOException is printed and null is returned to the
      * caller instead of being thrown.
      */
     public String[] getDefaultCipherSuites()
     {
        String[] cipherSuites = null;

         try {
             cipherSuites = getSSLSocketFactory().getDefaultCipherSuites();
         } catch (IOException e) {
             e.printStackTrace();
         }
         
         return cipherSuites;
     }

     public String[] getSupportedCipherSuites()
     {
          String[] suites = null;

         try {
             suites = getSSLSocketFactory().getSupportedCipherSuites();
         } catch (IOException e) {
             e.printStackTrace();
         }
         
         return suites;
     }

     public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
     {
          return getSSLSocketFactory().createSocket(s, host, port, autoClose);
     }

     /**
      * When secure, the handshake runs before returning, so handshake failures reach the caller
      * here as an IOException.
      */
     public Socket createSocket(String host, int port) throws IOException, java.net.UnknownHostException
     {
          Socket socket = null;
          
          try
          {
               if (secure)
               {
                    java.net.Socket requestSocket = getSSLSocketFactory().createSocket(host, port);
                    ((javax.net.ssl.SSLSocket)requestSocket).setNeedClientAuth(true);
                                             
                    ((javax.net.ssl.SSLSocket)requestSocket).startHandshake();
                    
                    socket = requestSocket;
               }
               else
               {
                    // plain socket when com.syrerio.agent.net.secure is false
                    socket = new java.net.Socket(host, port);
               }
          }
          catch (IOException ioe)
          {
               throw ioe;
          }
          catch (Exception e)
          {
               // Non-IO exceptions are rewrapped, keeping only their message; the original stack
               // trace is dropped.
               IOException io = new IOException(e.getMessage());
               throw io;
          }
          
          return socket;
     }

     public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, java.net.UnknownHostException
     {
          return getSSLSocketFactory().createSocket(host, port, localHost, localPort);
     }

     public Socket createSocket(InetAddress host, int port) throws IOException
     {
          return getSSLSocketFactory().createSocket(host, port);
     }

     public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
     {
          return getSSLSocketFactory().createSocket(address, port, localAddress, localPort);
     }

     /**
      * The context is built on the first call and stored in ssf. If construction fails, ssf stays
      * null and the next call tries again.
      */
     protected SSLSocketFactory getSSLSocketFactory() throws IOException
     {
          if (ssf == null)
          {
               KeyManager[] kms = null;
               TrustManager[] tms = null;
               SSLContext context = null;
               
               try
               {
                    kms = CustomKeyManager.getKeyManagers(this.keyStore, this.keyStorePW.toCharArray(), this.certProvider, this.certExpireTolerance);
                    // The trust store is opened with the key store password; there is no separate
                    // trust-store password property.
                    tms = CustomTrustManager.getTrustManagers(this.trustStore, keyStorePW);
                    context = SSLContext.getInstance("TLS");
                    context.init(kms, tms, null);
               }
               catch (GeneralSecurityException e)
               {
                    // The security failure becomes an IOException that keeps the original stack
                    // trace but does not set it as the cause.
                    IOException io = new IOException(e.getLocalizedMessage());
                    io.setStackTrace(e.getStackTrace());
                    throw io;
               }
               
               ssf = context.getSocketFactory();
          }
          
          return ssf;
     }
}
