package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.integration.itm.client.AbstractAPIAttributeGroup;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

/**
 * abstract  attribute group for device server properties retrieved by API calls
 *
 */
public abstract class AbstractDeviceServerAttributeGroup
         extends AbstractAPIAttributeGroup {
   
   /**
    * Column name for the service column of device server groups.
    */
   private static final String SERVICE_FIELD_NAME = "Device Server Service";
   private static final String SERVER_FIELD_NAME = "Device Server Name";
   
   /**
    * constructor
    * 
    * @param pName name of the attribute group
    * @param pDescription description
    * @param pID ID of the attribute group
    * @param pServers servers this group connects to
    * @param pFields fields the group provides
    * @param pLogger logging service
    */
   public AbstractDeviceServerAttributeGroup(String pName,
         String pDescription, String pID, TPCServer[] pServers,
            String[] pFields, PDLogger pLogger) {
      super(pName, pDescription, pID, pServers, pFields, pLogger);
   }//constructor

   /**
    * collects the result of the monitoring API call from the server
    * @throws TPCServerException 
    * @throws TPCRemoteException 
    */
   protected void collectServerProperties() throws TPCRemoteException, TPCServerException {
      String methodName = "collectServerProperties";
      cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      for(int serverIndex = 0; serverIndex < cServers.length; serverIndex++){
         try {
            // The default security context is set for each server in turn. A failure here is only
            // logged, so the bind below may run under the previous server's context.
            SecurityContext.setDefaultContext(new SystemSecurityContext(cServers[serverIndex].getDecryptedPassword()));
            cLogger.text(Level.DEBUG_MID, this.getClass().getName(), methodName, "Server " + serverIndex + ": Security Context was set!" );
         } catch (Exception e) {
            cLogger.exception(Level.ERROR, this.getClass().getName(), methodName, e);
         }
         // Bind or property call failures propagate out of the loop, and remaining servers are
         // skipped.
         IDevSrvMonitorService deviceService = (IDevSrvMonitorService)ServiceRegistry.bind(cServers[serverIndex].getAddress(), cServers[serverIndex].getPort(), 
                 "DevSrvMonitor", IDevSrvMonitorService.class);
          cLogger.text(Level.DEBUG_MID, this.getClass().getName(), methodName, "Server " + serverIndex + ": Device server bind completed!" );
             
             cServerResultMap[serverIndex] = deviceService.getDeviceServerProperties();
             cLogger.text(Level.DEBUG_MID, this.getClass().getName(), methodName, "Server " + serverIndex + ": Server Properties collected!" );
         //add the port number if the properties do not contain it
          if(!cServerResultMap[serverIndex].containsKey("Device Server Port")){
             cServerResultMap[serverIndex].put("Device Server Port", ""+cServers[serverIndex].getPort());
          }//if port info property missing
      }//for each server
      cLogger.exit(Level.DEBUG_MAX, this.getClass().getName(), methodName);
   }

   protected String getServiceFieldName() {
      return SERVICE_FIELD_NAME;
   }

   protected String getServerFieldName() {
      return SERVER_FIELD_NAME;
   }//getServerFieldName
}
