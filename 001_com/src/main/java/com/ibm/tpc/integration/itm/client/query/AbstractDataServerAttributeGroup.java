package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.integration.itm.client.AbstractAPIAttributeGroup;
import com.ibm.tpc.srvmon.api.IDataSrvMonitorService;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

/**
 * abstract attribute group for the data server related queries implemented as API calls
 *
 */
public abstract class AbstractDataServerAttributeGroup
         extends AbstractAPIAttributeGroup {
   
   /**
    * Field name reported by getServiceFieldName; it is the column name for the service column of
    * this group.
    */
   private static final String SERVICE_FIELD_NAME = "Data Server Service";
   private static final String SERVER_FIELD_NAME = "Data Server Name";
   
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
   public AbstractDataServerAttributeGroup(String pName,
         String pDescription, String pID, TPCServer[] pServers,
            String[] pFields, PDLogger pLogger) {
      super(pName, pDescription, pID, pServers, pFields, pLogger);
   }//constructor

   /**
    * collects the result of the monitoring API call from the server
    * 
    * @throws TPCRemoteException
    * @throws TPCServerException 
    */
   protected void collectServerProperties() throws TPCRemoteException, TPCServerException {
      String methodName = "collectServerProperties";
      cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      for(int serverIndex = 0; serverIndex < cServers.length; serverIndex++){
         try {
            // The default security context is set per server before binding, so each bind uses
            // that server's decrypted password. If setting it fails, the failure is only logged
            // and the bind below still runs, with whatever context was set last.
            SecurityContext.setDefaultContext(new SystemSecurityContext(cServers[serverIndex].getDecryptedPassword()));
            cLogger.text(Level.DEBUG_MID, this.getClass().getName(), methodName, "Server " + serverIndex + ": Security Context was set!" );
         } catch (Exception e) {
            cLogger.exception(Level.ERROR, this.getClass().getName(), methodName, e);
         }
         // A bind or property call failure is not caught here. It propagates out and stops the
         // loop, so servers after the failing index are not collected.
         IDataSrvMonitorService dataService = (IDataSrvMonitorService)ServiceRegistry.bind(cServers[serverIndex].getAddress(), cServers[serverIndex].getPort(), 
            "DataSrvMonitor", IDataSrvMonitorService.class);
         cLogger.text(Level.DEBUG_MID, this.getClass().getName(), methodName, "Server " + serverIndex + ": Data server bind completed!" );
         
         // Results are stored by server index, so cServerResultMap must have at least
         // cServers.length slots.
         cServerResultMap[serverIndex] = dataService.getDataServerProperties();
         cLogger.text(Level.DEBUG_MID, this.getClass().getName(), methodName, "Server " + serverIndex + ": Server Properties collected!" );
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
