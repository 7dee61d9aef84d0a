package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.RegistrationResults;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * This class provides the client side proxy used by the Agent Manager client to access
 * the Registration interface exposed by the server.
 */
public class RegistrationProxy
   extends WSDLClient
   implements Registration {

   // Class constants.
   private static final String CLASSNAME=RegistrationProxy.class.getName();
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
   public RegistrationProxy(String wsdlFile,
                          SocketFactory sockFact,
                          String host,
                          int port,
                          String uri)
            throws AgentManagerException, IOException, NoSuchFieldException, ClassNotFoundException {
      // Connection setup is delegated to WSDLClient and can fail with any of the declared
      // exceptions.
      super(wsdlFile,sockFact,host,port,uri);
   }

   /**
    * Registers an agent with the server.
    *
    * @param userID          The user id to be used when registering
    * @param passWord        The password to be used when registering
    * @param publicKey       The public key being submitted for registration
    * @param endpoint        The endpoint address information to associate with the agent
    * @param agent           The description of the agent that is registering
    *
    * @return The registration results
    *
    * @throws AgentManagerException if there is an error executing the api
    */
   public RegistrationResults registerAgent(String userID,
                                            String passWord,
                                            KeyWrapper publicKey,
                                            EndpointDescription endpoint,
                                            AgentDescription agent)
      throws AgentManagerException {

      Object results;
      // Five slots, one per argument, in the exact order the remote registerAgent operation
      // defines.
      Object[] params=new Object[5];
      RegistrationResults regResults;

      params[0]=userID;
      params[1]=passWord;
      params[2]=publicKey;
      params[3]=endpoint;
      params[4]=agent;
      // The operation name string must match the server's operation; a mismatch is only caught at
      // run time.
      results=invokeStdOp("registerAgent",params);
      // Cast of the untyped result; an unexpected result type fails with ClassCastException.
      regResults=(RegistrationResults)results;
      return regResults;
   }

   /**
    * Registers a manager with the server.
    *
    * @param userID          The user id to be used when registering
    * @param passWord        The password to be used when registering
    * @param publicKey       The public key being submitted for registration
    * @param endpoint        The endpoint address information to associate with the manager
    * @param manager         The description of the manager that is registering
    *
    * @return The registration results
    *
    * @throws AgentManagerException if there is an error executing the api
    */
   public RegistrationResults registerManager(String userID,
                                            String passWord,
                                            KeyWrapper publicKey,
                                            EndpointDescription endpoint,
                                            ManagerDescription manager)
      throws AgentManagerException {

      Object results;
      // The length must match what the remote operation expects: its five parameters.
      Object[] params=new Object[5];
      RegistrationResults regResults;

      // Parameter order is positional: user id, password, key, endpoint, then manager description.
      params[0]=userID;
      params[1]=passWord;
      params[2]=publicKey;
      params[3]=endpoint;
      params[4]=manager;
      // Sent under the "registerManager" operation name, distinct from agent registration.
      results=invokeStdOp("registerManager",params);
      regResults=(RegistrationResults)results;
      return regResults;
   }
}
