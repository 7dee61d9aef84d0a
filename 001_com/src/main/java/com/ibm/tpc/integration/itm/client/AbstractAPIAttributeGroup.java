package com.ibm.tpc.integration.itm.client;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.helper.TPCServiceInfo;
import com.ibm.tpc.integration.itm.client.query.QueryServiceAttribute;
import com.ibm.tpc.integration.itm.client.query.TPCServer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractAPIAttributeGroup extends AbstractAttributeGroup
{    
    /** template for service name attribute */
	private final static String SERVICE_NAME = "cName";
	/** template for service status attribute */
	private final static String SERVICE_STATUS = "cStatus";
	/** template for service pending request attribute */
	private final static String SERVICE_PENDING_REQ = "cPendingReq";
	/** template for service processed request attribute */
	private final static String SERVICE_PROCESSED_REQ = "cProcessedReq";
	/** template for number of idle threads */
    private final static String SERVICE_IDLE_THREADS = "cIDLEThreads";
    /** template for service version */
    private final static String SERVICE_VERSION = "cVersion";

    /** logger */
	protected PDLogger cLogger;
	
	/** TPC servers */
	protected TPCServer[] cServers = null;
	/** Used fields */
	protected String[] cFields = null;
    /** Result from TPC API calls */
    protected Map[] cServerResultMap = null;
    /** meta data attributes */
    private TreeSet<QueryServiceAttribute> cAttributes;
    
    /**
     * Zero rows and zero columns; a shared empty result.
     */
    protected final String[][] EMPTY_STRING_ARRAY = new String[0][0];
	
	
	/**
	 * Constructor 
	 * @param pName name of attribute group
	 * @param pDescription description of attribute group
	 * @param pID id of attribute group
	 */
	public AbstractAPIAttributeGroup(String pName, String pDescription, String pID, TPCServer[] pServers, String[] pFields, PDLogger pLogger)
	{
		super(pName,pDescription,pID);
		
		final String methodName = "AbstractAPIAttributeGroup";
		cLogger = pLogger;
		
		cServers = pServers;
		cFields = pFields;
		// One result map per server, filled by collectServerProperties; every entry must be set
		// before the getters run, or they throw NullPointerException.
		cServerResultMap = new Map[cServers.length];
		cAttributes = new TreeSet<QueryServiceAttribute>();
	}
	
	/**
	 * Generates the meta data
	 *
	 */
    public void composeMetaData()
	{
    	final String methodName = "composeMetaData";
    	cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);
    	
        for(int i=0;i<cFields.length;i++)
        {
            // id+i joins strings, not numbers: id "ABC" and i 12 give "ABC12". The TreeSet drops
            // attributes that compare equal.
            QueryServiceAttribute attribute = new QueryServiceAttribute(id+i, cFields[i], "255","varchar");
            cAttributes.add(attribute);
            cLogger.entry(Level.DEBUG_MAX, this, methodName,"Added "+cFields[i]+", ID "+id+i+" as MetaData attribute!");
        }
        cLogger.exit(Level.DEBUG_MAX, this.getClass().getName(), methodName);	    
	}
	
	/**
	 * Get the meta data result
	 * @return meta data
	 */
	public Attribute[] getMetaData()
	{
		return cAttributes.toArray(new QueryServiceAttribute[0]);
	}	


	/**
	 * Get data collected from this API.
	 * @return the data collected from the API
	 * @throws DataCollectionException thrown if collection of the data fails
	 */
	protected String[][] getAPIData() throws DataCollectionException
	{
	    final String methodName = "getAPIData";
        cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);      
	    
	    String[][] resultArray = new String[cServers.length][];
	    for(int serverIndex=0;serverIndex<cServers.length;serverIndex++)
	    {
	        resultArray[serverIndex] = new String[cFields.length];	        
	        for(int i=0;i<cFields.length;i++)
	        {
	            // check if there is a result for cFields[i]
	            if (cServerResultMap[serverIndex].containsKey(cFields[i])
                         && (cServerResultMap[serverIndex].get(cFields[i])!=null))
	            {
                    resultArray[serverIndex][i] = (String)cServerResultMap[serverIndex].get(cFields[i]);
	            }
	            // check if cFields[i] is value for "Server" column
	            else if (cFields[i].equals(getServerFieldName()))
	            {
	                resultArray[serverIndex][i] = cServers[serverIndex].getAddress();
	            }
	            else
	            {
	                resultArray[serverIndex][i] = "";
	            }
	        }
	    }
        if (cLogger.isLogging())
        {
            cLogger.exit(Level.DEBUG_MAX, this.getClass().getName(),methodName,Arrays.deepToString(resultArray));
        }
	    return resultArray;
	}
	

    /**
     * Get data collected from this API.
     * @return the data collected from the API
     * @throws DataCollectionException thrown if collection of the data fails
     */
    protected String[][] getAPIServiceData() throws DataCollectionException
    {
        final String methodName = "getAPIServiceData";
        cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);      
        
        LinkedList<String[]> resultList = new LinkedList<String[]>();
        for(int serverIndex=0;serverIndex<cServers.length;serverIndex++)
        {
            // check if this server can be queried for service name
            if (cServerResultMap[serverIndex].containsKey(getServiceFieldName()))
            {
                cLogger.entry(Level.INFO, this, "Server " + serverIndex + " contains ServicesFieldName!");
                // get TPCServiceInfo array
                TPCServiceInfo[] tpcServiceInfoList = (TPCServiceInfo[])cServerResultMap[serverIndex].get(getServiceFieldName());
                cLogger.entry(Level.INFO, this, "Got TPCServiceInfo Array.");
                
                // walk through TPCServiceInfo array
                for(int serviceIndex=0;serviceIndex<tpcServiceInfoList.length;serviceIndex++)                
                {
                    // create new list entry
                    String[] listElement = new String[cFields.length];
                    // walk through fields
                    for(int fieldIndex=0;fieldIndex<cFields.length;fieldIndex++)
                    {                                      
                        String field = cFields[fieldIndex];

                        // check field name
                        if (field.equals(SERVICE_IDLE_THREADS))
                        {
                            listElement[fieldIndex] = "" + tpcServiceInfoList[serviceIndex].getNumberOfIDLEThreads();
                        }
                        else if (field.equals(SERVICE_NAME))
                        {
                            listElement[fieldIndex] = tpcServiceInfoList[serviceIndex].getName();
                        }
                        else if (field.equals(SERVICE_PENDING_REQ))
                        {
                            listElement[fieldIndex] = "" + tpcServiceInfoList[serviceIndex].getPendingReq();
                        }
                        else if (field.equals(SERVICE_PROCESSED_REQ))
                        {
                            listElement[fieldIndex] = "" + tpcServiceInfoList[serviceIndex].getProcessedReq();
                        }
                        else if (field.equals(SERVICE_STATUS))
                        {
                            listElement[fieldIndex] = "" + tpcServiceInfoList[serviceIndex].getStatus();
                        }
                        else if (field.equals(SERVICE_VERSION))
                        {
                            listElement[fieldIndex] = "" + tpcServiceInfoList[serviceIndex].getVersion();
                        }
                        // check if there is a result for the field
                        else if (cServerResultMap[serverIndex].containsKey(field)
                                     && (cServerResultMap[serverIndex].get(field)!=null))
                        {
                            listElement[fieldIndex] = (String)cServerResultMap[serverIndex].get(field);
                        }
                        // check if the field is value for "Server" column
                        else if (field.equals(getServerFieldName()))
                        {
                            listElement[fieldIndex] = cServers[serverIndex].getAddress();
                        }
                        else
                        {
                            listElement[fieldIndex] = "";
                        }

                    }  
                    
                    // add the created element to the list
                    resultList.add(listElement);
                }
            }
        }

        // An empty list gives a 0-length array.
        String[][] result =  resultList.toArray(new String[][]{});
        if (cLogger.isLogging())
        {
            cLogger.exit(Level.DEBUG_MAX, this.getClass().getName(),methodName,Arrays.deepToString(result));
        }
        return result;
    }	
	
	/**
	 * Format the server properties from TPC to TEP format
	 */
	protected void formatServerProperties()
	{
	    // Only the two start-time keys are changed to TEP format; setValue works in place on the
	    // live map.
	    for (int serverIndex = 0;serverIndex<cServers.length;serverIndex++)
	    {
		    Set<Map.Entry> entrySet = cServerResultMap[serverIndex].entrySet();
		    for(Map.Entry entry : entrySet)
		    {
		        if (entry.getKey().equals("Device Server Start Time") || entry.getKey().equals("Data Server Start Time"))
		        {
		            entry.setValue(convertToTEPTime((String)entry.getValue()));
		        }
		    }
	    }
	}
	
	
	/**
	 * Collects all data from the TPC server for this attribute group
	 * @throws Exception
	 */
	protected void collectDataFromServer() throws Exception
	{
		final String methodName = "collectDataFromServer";
    	cLogger.entry(Level.DEBUG_MAX, this.getClass().getName(), methodName);

		try
		{
		    // The order matters: properties must be collected before they are formatted and before
		    // the metadata is built from cFields.
		    collectServerProperties();            
		    
		    formatServerProperties();
            cLogger.text(Level.DEBUG_MAX,this.getClass().getName(),methodName,"Start to compose meta data!");
            composeMetaData();            
		}
		catch(Exception ex)
		{
	        cLogger.exception(Level.ERROR,this.getClass().getName(),methodName,ex);
	        throw ex;
		}	    
		cLogger.exit(Level.DEBUG_MAX, this.getClass().getName(),methodName);
	}
	
	/**
	 * Fills cServerResultMap and cFields
	 * @throws TPCRemoteException
	 * @throws TPCServerException
	 */
	protected abstract void collectServerProperties() throws TPCRemoteException, TPCServerException;	
	
	/**
	 * Returns the name of the field referencing the service
	 * @return name of the field as String
	 */
	protected abstract String getServiceFieldName();	
	
	/**
	 * Returns the name of the field referencing the server
	 * @return name of the field as String
	 */
	protected abstract String getServerFieldName();
}
