package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRenewal;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * This class provides the client side proxy used by the Agent Manager client to access
 * the CertificateRenewal interface exposed by the server.
 */
public class CertificateRenewalProxy
   extends WSDLClient
   implements CertificateRenewal {

   // Class constants.
   private static final String CLASSNAME=CertificateRenewalProxy.class.getName();
   private static final String COPYRIGHT="\n\nLicensed Materials - Property of Sample Vendor\n"+
                                         "(C)Copyright Sample Vendor Inc. 2004.\n"+
                                         "All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication \n"+
                                         "or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

   /**
    * Constructor for the class
    *
    * @param   wsdlFile  The service WSDL file.
    * @param   sockFact  The socket factory used for the connection.
    * @param   host      The host name of the server.
    * @param   port      The port of the server.
    * @param   uri       The service URI.
    */
   public CertificateRenewalProxy(String wsdlFile,
                          SocketFactory sockFact,
                          String host,
                          int port,
                          String uri)
            throws AgentManagerException, IOException, NoSuchFieldException, ClassNotFoundException {
      // Connection details are handed to WSDLClient, which owns the socket factory and service URI
      // from here on.
      super(wsdlFile,sockFact,host,port,uri);
   }

   /**
    * This method is called to renew a client's certificate.
    *
    * @param publicKey
    *           The client's public key
    *
    * @return The newly issued certificate chain
    *
    * @throws AgentManagerException if there is an error executing the api
    */
   public CertChainResults renewCertificate(KeyWrapper publicKey)
      throws AgentManagerException {

      Object results;
      Object[] params=new Object[1];
      CertChainResults chainResults;

      // The public key is the only parameter, placed at index 0 in the order the remote operation
      // expects.
      params[0]=publicKey;
      // The operation name must match the name exposed by the server interface.
      results=invokeStdOp("renewCertificate",params);
      // The result is cast to CertChainResults; a response of another type raises
      // ClassCastException instead of AgentManagerException.
      chainResults=(CertChainResults)results;
      return chainResults;
   }
}
