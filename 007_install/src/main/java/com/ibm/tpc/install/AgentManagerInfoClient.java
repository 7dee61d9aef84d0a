/*
 * Sets a process-wide default security context from the encrypted host authentication password,
 * then binds to the remote "ServiceManager" service at a given host and port and asks it for agent
 * manager data. Construct the client before calling getAgentManagerInfo. An existing default
 * context is kept as it is.
 */
package com.ibm.tpc.install;

import com.syrerio.sanmgmt.endpoint.manager.AgentManagerData;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.interfaces.IServiceManager;
import com.syrerio.srm.util.SRMCrypto;

public class AgentManagerInfoClient {

  public AgentManagerInfoClient(String hostAuthPass) {
    if (SecurityContext.getDefaultContext() == null) {
      try {
        // Any failure while encrypting or installing the context is only printed, so construction
        // still succeeds.
        SecurityContext.setDefaultContext(new SystemSecurityContext(SRMCrypto.encrypt(hostAuthPass)));     
      } catch (Exception e) {
          e.printStackTrace();
      }
    }
  }
    
  public AgentManagerData getAgentManagerInfo(String specifiedFMHost, int specifiedFMPort) {
    AgentManagerData  am_data = null;
    
    Object obj = ServiceRegistry.bind(specifiedFMHost, specifiedFMPort, "ServiceManager",
        IServiceManager.class);
    IServiceManager serviceMgr = (IServiceManager) obj;
    
    am_data = serviceMgr.getAgentManger();
    return am_data;
  }  
}
