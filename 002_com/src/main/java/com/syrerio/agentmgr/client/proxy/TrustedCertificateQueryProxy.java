package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * This class provides the client side proxy used by the Agent Manager client to access
 * the TrustedCertificateQuery interface exposed by the server.
 */
public class TrustedCertificateQueryProxy
   extends WSDLClient
   implements TrustedCertificateQuery {

   // Class constants.
   private static final String CLASSNAME=TrustedCertificateQueryProxy.class.getName();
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
   public TrustedCertificateQueryProxy(String wsdlFile,
                          SocketFactory sockFact,
                          String host,
                          int port,
                          String uri)
            throws AgentManagerException, IOException, NoSuchFieldException, ClassNotFoundException {
      // WSDLClient performs the connection setup from the WSDL file, host, port and URI given
      // here.
      super(wsdlFile,sockFact,host,port,uri);
   }

   /**
    * Queries the server for its trusted certificates.
    *
    * @return The trusted certificate chain results
    *
    * @throws AgentManagerException if there is an error executing the api
    */
   public CertChainResults queryTrustedCertificates()
      throws AgentManagerException {

      Object results;
      CertChainResults chainResults;

      // No arguments are needed, so null stands for an empty parameter list in the call.
      results=invokeStdOp("queryTrustedCertificates",null);
      // The result is cast to CertChainResults; any other returned type fails with
      // ClassCastException.
      chainResults=(CertChainResults)results;
      return chainResults;
   }
}
