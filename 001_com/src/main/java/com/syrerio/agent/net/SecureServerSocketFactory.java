package com.syrerio.agent.net;

import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agentmgr.resources.RegistrationConfiguration;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * Server socket factory that wraps the given factory in SecureServerSocket.
 */
public class SecureServerSocketFactory extends SSLServerSocketFactory
{
     private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n(C)Copyright Example Corp 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
     ServerSocketFactory ssf = null;
     
     /**
      * Runs once, when the class loads, and copies the registration configuration into system
      * properties. On failure the error is logged and the class stays usable, but those properties
      * are left as they were.
      */
     static
     {
          //get our config data and set the system properties accordingly
          try
          {
              Properties props = ConfigurationService.getProperties();
              RegistrationConfiguration regConfig = new RegistrationConfiguration(props);

              SocketUtils.setSSLProperties(regConfig.getKeyRingName(), regConfig.getTrustStoreName(), regConfig.getKeyRingPW(), regConfig.getKeyAlias(), regConfig.getCrlFilename());
          }
          catch(Exception e)
          {
               Logger logger = LogMgr.getEndpointLogger("logger.core");
               Tracer tracer = LogMgr.getEndpointTracer("tracer.core");
               logger.logException(Logger.ERROR_LEVEL, SecureServerSocketFactory.class.getName(), "<clinit>", "BTC4012E", null, e);
               if (tracer.isTracing())
               {
                    tracer.traceException(SecureServerSocketFactory.class.getName(), "<clinit>", e);  
               }
          }
     }
          
     public SecureServerSocketFactory(ServerSocketFactory ssf)
     {
          this.ssf = ssf;
     }

     /**
      * Cipher suites are not provided by this factory; always returns null.
      */
      public String[] getDefaultCipherSuites()
     {
          return null;
     }

     /**
      * Cipher suites are not provided by this factory; always returns null.
      */
      public String[] getSupportedCipherSuites()
     {
          return null;
      }

     /**
      * Returns a ServerSocket instance on the specified port.
      */
     public ServerSocket createServerSocket(int port) throws IOException
     {
          return new SecureServerSocket(port, ssf);
     }

     /**
      * Returns a ServerSocket instance on the specified port with a backlog.
      */
     public ServerSocket createServerSocket(int port, int backlog) throws IOException
     {
          return new SecureServerSocket(port, backlog, ssf);
     }

     /**
      * Returns a ServerSocket instance on the specified port with a backlog and binding address.
      */
     public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException
     {
          return new SecureServerSocket(port, backlog, bindAddr, ssf);
     }
}
