package com.ibm.tpc.integration.itm.client.query;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.integration.itm.client.DataCollectionException;

/**
 * Device Server properties attribute group
 *
 */
public class DeviceServerAttributeGroup extends AbstractDeviceServerAttributeGroup {
   /**
    * constructor
    * 
    * @param pName name of attribute group
    * @param pDescription description text
    * @param pID default ID
    * @param pServers array of servers this group connects to
    * @param pFields fields to be provided
    * @param pLogger logging service
    */
   public DeviceServerAttributeGroup(String pName, String pDescription,
         String pID, TPCServer[] pServers, String[] pFields,
         PDLogger pLogger) {
      super(pName, pDescription, pID, pServers, pFields, pLogger);
   }//constructor
   
   /**
    * retrieves the data
    * 
    * @return a matrix of strings that contains ever attribute values together with the server ID column
    */
   public String[][] getData() throws DataCollectionException{
      String methodName = "getData";
      cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      
      String[][] result = null;
      try{
         // Exceptions from collection or formatting are swallowed after logging, and the caller
         // receives EMPTY_STRING_ARRAY instead of a partial result.
         collectDataFromServer();
         result = getAPIData();
      } catch (Exception ex){
         cLogger.exception(Level.ERROR, this.getClass().getName(), methodName, ex);
         result = EMPTY_STRING_ARRAY;
      } finally {
         cLogger.exit(Level.DEBUG_MAX, this.getClass().getName(), methodName);
      }//finally
      return result;
   }//getData
}
