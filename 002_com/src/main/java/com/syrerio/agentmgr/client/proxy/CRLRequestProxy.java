package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.util.CRLWrapper;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * This class provides the client side proxy used by the Agent Manager client to access
 * the CRLRequest interface exposed by the server.
 */
public class CRLRequestProxy
   extends WSDLClient
   implements CRLRequest {

   // Class constants.
   private static final String CLASSNAME=CRLRequestProxy.class.getName();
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
   public CRLRequestProxy(String wsdlFile,
                          SocketFactory sockFact,
                          String host,
                          int port,
                          String uri)
            throws AgentManagerException, IOException, NoSuchFieldException, ClassNotFoundException {
      // All connection setup, including reading the WSDL file, happens in WSDLClient and may throw
      // any of the declared exceptions.
      super(wsdlFile,sockFact,host,port,uri);
   }

   /**
    * This method is used to access the generated certificate revocation list.
    *
    * @return A CRLWrapper containing the revoked certificate list
    *
    * @throws AgentManagerException if there is a problem processing the request.
    */
   public CRLWrapper getCRL()
      throws AgentManagerException {

      Object results;
      CRLWrapper crl;

      // The operation takes no parameters, so null is passed instead of an empty array.
      results=invokeStdOp("getCRL",null);
      // The generic result is cast to the declared type; a different type from the server fails
      // here with ClassCastException.
      crl=(CRLWrapper)results;
      return crl;
   }
}
