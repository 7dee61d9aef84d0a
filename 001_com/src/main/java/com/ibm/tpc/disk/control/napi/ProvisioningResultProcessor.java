package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Base for turning an external process's results file into async results for volume assignment
 * operations. The cache and delimiter are shared by subclasses, and processMapperResult fills the
 * cache in a subclass-specific way.
 */
public abstract class ProvisioningResultProcessor
{
    /**
     * Results cache for provisioning operations
     */
    protected Vector<Hashtable<ColumnInfo, Object>> cache = new Vector<Hashtable<ColumnInfo, Object>>();

    /**
     * Delimiter for parsing the results and logs files.
     */
    protected static String delimiter = "/";

    /**
     * Number of tokens per results line
     */
    private final int DEFAULT_NUMBER_OF_TOKENS = 3;
    
        
    /**
     * Empties the results cache prior to a provisioning operation.
     */
    public void clearCache()
    {
        // Call this before each provisioning operation, otherwise rows from the earlier run are
        // still in the cache.
        cache.clear();
    }

    /**
     * Processes mapper result table(s).
     */
    public abstract void processMapperResult(MapperResult pMapperResult);
    
    /**
     * Gets the result list.
     * 
     * @param bep
     * @param pToken
     */
    protected List<TPCAsyncResult> getResults(BasicExternalProcess bep, 
                                              Token pToken,
                                              String subsystemName,
                                              short subsystemNameFormat)
    {
        String mMethod = "getResults";
        LogTraceHelper mLTH = LogTraceHelper.entry(pToken, this, mMethod, new Object[]{bep, pToken});
        
        List<TPCAsyncResult> results = new ArrayList<TPCAsyncResult>();
        try
        {                 	          
            // Search the results file for the status
            int status = 0;         
        	
            // Get results info
            ArrayList<ResultInfo> ri = getResultsFromResultsFile(bep, pToken);    
            
            // The results reader never returns null, so this loop always runs. A missing file
            // still gives one entry with status 0.
            if (ri != null)
            {            
	            for (ResultInfo result : ri)
	            {	            	
	                String volumeID = result.getVolumeID();
	                ArrayList<String> initiatorPorts = result.getPorts();
	                // A negative status marks failure. A results line with an empty status field
	                // is read as -1 and so counts as a failure.
	                status = result.getStatus();            	
	            	                          	
	                TPCMessage mMessage = new TPCMessage(
	        		        								"HWNEP0138I", //"Operation completed successfully."
	        		        								new String []{subsystemName} 
	                									);
		        	
	                int rc = 0;
		        	
	                Exception retException = null;		    
		        	
	                // success status
	                int retStatus = 1;
	                
		            // error
		            if (status < 0)   
		            {	            	
		            	// The message is taken from the external process status, not the per-line
		            	// status. HWNEP0135E carrying the line status is only the fallback when
		            	// the process status maps to no message.
		            	mMessage = ExternalProcessUtil.getTPCMessageForEPStatus(bep.getStatus());
		            	if(null == mMessage) {
		            		//HWNEP0135E The external process failed with error "{0}".
		            		mMessage = new TPCMessage("HWNEP0135E", new String [] {String.valueOf(status)});
		            	}
		            				           
		                // A failed line gets rc 10001, status 0 and an exception built from the
		                // chosen message. A successful line keeps rc 0 and status 1.
		                rc = 10001;	// ExternalProcess.TEC_ERROR				    
		                retException = DiskMessageHelper.getTPCServerException(
		                												mMessage.getMsgId(), 
		                												mMessage.getMsgInserts(), 
		                												mLTH
		                												);	
		                retStatus = 0;                 
		            }
		            
		            // If there are ports assigned to this volume, the calling operation
		            // contains multiple volume assignments that will be processed collectively.
		            // Otherwise, the calling operation will contain a single unmap volume assignment. 
		            if (initiatorPorts != null && initiatorPorts.size() > 0)
			            {				
					            // Emits one async result per initiator port, each holding a single
					            // ExtendedVolumeAssignments. For example, ports "p1,p2" on one
					            // line give two results that share the same message, rc and
					            // status.
					            for (String currentPort : initiatorPorts)
					            {  
					            	// Set the async result details
					            	TPCAsyncResult asyncResult = new TPCAsyncResult();  
					            	asyncResult.setTPCMessage(mMessage);
					            	asyncResult.setRc(rc);		                
					            	asyncResult.setStatus(retStatus);		
					          		 
					            	if(null != retException)
						            {
						                asyncResult.setReturnException(retException);		
						            }
				               
					                // Construct the ExtendedVolumeAssignments return type
					                ExtendedVolumeAssignments [] evas = new ExtendedVolumeAssignments[1];
					                ExtendedVolumeAssignments eva = new ExtendedVolumeAssignments();
					                	                
					                // If the volume ID is null, no volume lookup happens and only
					                // the port is set on the assignment.
					                if(null != volumeID)
					                {			              
					                	VolumeID vid = createVolumeID(bep, pToken, volumeID, subsystemName, subsystemNameFormat);
					                	eva.setStorageVolumeID(vid.getStorageVolumeID());	
					                }			               			               
					                
					                eva.setStorageID(currentPort);
					                evas[0] = eva;
					                asyncResult.setResults(evas);
					                
					                results.add(asyncResult);
					            }
			           }
		            else
		            {
		            	
		            	// Set the async result details
		            	TPCAsyncResult asyncResult = new TPCAsyncResult();  
		            	asyncResult.setTPCMessage(mMessage);
		            	asyncResult.setRc(rc);		                
		            	asyncResult.setStatus(retStatus);		
		          		 
		            	if(null != retException)
			            {
			                asyncResult.setReturnException(retException);		
			            }
		            	
		            	// assign volume IDs to async result
		                VolumeID vid = createVolumeID(bep, pToken, volumeID, subsystemName, subsystemNameFormat);
		                // With no ports, createVolumeID is called even when volumeID is null. That
		                // happens, for example, when the results file is missing. A failed lookup
		                // then leaves the raw identifier as the storage volume ID.
		                asyncResult.setResults(new VolumeID[]{vid});
		                
		                results.add(asyncResult);
		            }
	            }
	        }
        }
        finally
        {        	
        	// The exit is traced even if building the results throws.
        	mLTH.exit(results);
        }
        return results;
     }

    /**
     * Read the results file and returns the Array of Strings of the results.
     * @param pEp
     * @param pToken
     */
    protected ArrayList<ResultInfo> getResultsFromResultsFile(BasicExternalProcess pEp, Token pToken)
    { 
        String mMethod = "getResultsFromResultsFile";
        LogTraceHelper mLTH = LogTraceHelper.entry(pToken, this, mMethod, new Object[]{pEp, pToken});
                    
        String volumeID = null;
        ArrayList<String> ports = new ArrayList<String>();
        int status = 0;
        String statusStr = null;
        String formatStr = null;        
        ResultInfo rInfo = null;        
        
        ArrayList<ResultInfo> rInfos = new ArrayList<ResultInfo>();
        
        try
        {        	
            // The results file is resolved against the external process's working directory.
            File resultsFile = new File(pEp.getWorkingDir(), pEp.getResultsFilename());
                      
            if (resultsFile.exists())
            {
                BufferedReader reader = null;
                            
                try
                {
                	reader = new BufferedReader (new FileReader(resultsFile));                	
                	
                    // If the reader is not ready, for example on an empty file, no entries are
                    // produced and the returned list is empty.
                    if (reader.ready())
                    {	
                        String line = null;                                      
                        
                        while ((line = reader.readLine()) != null)
                        {
                        	mLTH.traceInfo("resultsFile = \"" + resultsFile.getPath() + "\",  line = " + line);                        	
                            
                            line = line.trim();
                            // The delimiter is a regex for split. "/" has no special meaning in a
                            // regex, so it splits literally. A line such as "vol1/p1,p2/0" gives
                            // three tokens, which matches the default count of 3.
                            String[] lineTokens = line.split(delimiter);
                            int tokenPos = 0;
                            
                            // A line is parsed only when its token count equals
                            // getNumberOfTokens(). Subclasses can override that method to change
                            // the expected line layout.
                            if (lineTokens.length == getNumberOfTokens() )
                            {
                                volumeID = new String(lineTokens[tokenPos++].trim());
                                tokenPos = getPorts(lineTokens, tokenPos, ports, volumeID, pEp);                                   
                                statusStr = lineTokens[tokenPos];   
                                // A non-numeric status throws NumberFormatException. The outer
                                // catch logs it and stops reading, and the entries collected so
                                // far are kept.
                                status = (statusStr.length() > 0) ? Integer.parseInt(statusStr) : -1;                                
                                formatStr = new String((status >= 0) ? "SUCCEEDED" : "FAILED");
                                
                                mLTH.traceInfo(
                                		"resultsFile = \"" + resultsFile.getPath() + "\", " + 
                                		" volumeID = " + volumeID + ", " +
                                		" status = " + status + ", " + 
                                		"formatStr = \"" + formatStr + "\"");
                            }
                            else
                            {
                            	// malformed result file encountered
                                mLTH.traceInfo("Malformed results file \"" + resultsFile.getPath() + "\"");
                                volumeID = null;
                                status = -1;
                                formatStr = "FAILED";
                            }

                            // A ResultInfo is added even for a malformed line. It is then a
                            // failed entry with no volume ID.
                            rInfo = new ResultInfo(volumeID, ports, status, formatStr);
                            rInfos.add(rInfo);
                            
                            // The ports list is reused across lines. ResultInfo copies it before
                            // this clear, so each entry keeps only its own ports.
                            ports.clear();
                        }
                    }
                }
                catch (Exception e)
                {
                	mLTH.traceError("Error reading results file " + resultsFile.getPath(), e );
                }
                finally
                {
                    if (reader != null)
                    {
                        try { reader.close(); } catch (IOException e) {}
                    }
                }
            }
            else
            {
            	// File may not be created because process threw an exception.
            	mLTH.traceInfo("resultsFile \"" + resultsFile.getPath() + "\" does not exist");
            	// A missing file yields one failed entry with a null volume: the caller reports
            	// the external process's failure.
            	rInfos.add(new ResultInfo(null, new ArrayList<String>(), -1, null));            	
            }
        }
        finally
        {
        	mLTH.exit(rInfos);
        }
        
        return rInfos;       
    }
    
    // Inner class to isolate results parsing
    public class ResultInfo
    {
    	protected String volumeID;
    	private ArrayList<String> ports;
    	private int status;
    	private String statusStr;

    	// Creates a ResultInfo object with no data.
        public ResultInfo()
    	{
        }
        
        public ResultInfo(String v, ArrayList<String> p, int s, String sStr)
    	{
    		volumeID = v;
    		// The ports list is copied because the caller clears and refills the list it passes
    		// in.
    		ports = new ArrayList<String>(p);
    		status = s;
    		statusStr = sStr;
    	}
    	
    	public String getVolumeID()
    	{
    		return volumeID;
    	}
    	
    	public ArrayList<String> getPorts()
    	{
    		return ports;
    	}
    	
    	public int getStatus()
    	{
    		return status;
    	}
    	
    	public String getStatusStr()
    	{
    		return statusStr;
    	}
     };

    /**
     * Gets the ports tokens.
     * 
     * @param tokens
     * @param tokenPos
     * @param ports
     * @param volumeID 
     * @param bEP 
     */
     protected int getPorts(String[] tokens, int tokenPos, ArrayList<String> ports, String volumeID, BasicExternalProcess bEP)
     {            	
         // This checks the array length, not the token at tokenPos. An index beyond the array
         // would throw here.
         if (tokens.length > 0)
         {
         	String portList = tokens[tokenPos].trim();
         	
         	// Ports in a token are comma separated and each one is trimmed. An empty token still
         	// adds one empty port.
         	String[] portTokens = portList.split(",");         	

             for (int i = 0; i < portTokens.length; i++)
             {        	
                 ports.add((new String(portTokens[i])).trim());
             }
         }
         
         // Returns the position just after the port token, where the status is expected.
         return ++tokenPos;
	}


     /**
      * Returns the number of tokens per results line.
      * @return
      */
     int getNumberOfTokens() 
     {
    	 return DEFAULT_NUMBER_OF_TOKENS;
     }
     
     protected VolumeID createVolumeID(BasicExternalProcess bEp, Token pToken, String vol, 
    		 String subsystemName, short subsystemNameFormat)
     {
    	 String mMethod = "createVolumeID";
    	 LogTraceHelper mLTH = LogTraceHelper.entry(pToken, this, mMethod, new Object[]{bEp, pToken});
   
    	 // initialize a db helper
         DBHelper dh = new DBHelper();
         
         // default return vid for assigned or unassigned volume
         VolumeID volumeID = new VolumeID();   
         
    	 try
    	 {
	    	// Get the PK to volume name map  	 
	    	 Integer devID = bEp.getDeviceID();        	 
	    	 Map<Integer, Map<String, StorageVolume>> subToVolMap = bEp.getSubsystemToVolInfoMap();	    
	    	 Map<String, StorageVolume> hm = subToVolMap.get(devID);	    	
	    	 // A missing device map or volume entry causes a NullPointerException. The catch below
	    	 // turns that into the raw identifier fallback.
	    	 StorageVolume sv = hm.get(vol);
	    	 
	    	 // Find the volume name format and the volume name.
	    	 short volNameFormat = sv.getNameFormat();
	    	 String volName = sv.getName();
	    	        	         
	         // get the storage volume id  
	        volumeID.setStorageVolumeID(ExternalKeyConverter.frameKeyStorageVolume(volName, 
	        		volNameFormat, subsystemName, subsystemNameFormat));  
	        
	        //Only provide StoragePoolID if necessary
		    StoragePool sp = dh.getStoragePool(sv);
		    // The storage pool ID is set only when the volume's pool can be found.
		    if (sp != null)
		    {		  
		    	 volumeID.setStoragePoolID(ExternalKeyConverter.frameKeyStoragePool(sp.getInstanceId(), 
		    			 subsystemName, subsystemNameFormat));
		    }
         }
         // On failure, fall back to the raw volume identifier.
         catch (Exception e)
         {
        	 mLTH.traceError("Error creating VolumeID for volume \"" + vol + "\"", e );
        	 volumeID.setStorageVolumeID(vol);   	         		         	 
     	 }
     	 finally
         {
        	// The DB helper is closed on every path, including when the lookup fails.
        	if (dh != null)
            {
            	dh.close();
            }
     		
        	dh = null;
             
        	mLTH.exit(volumeID);
        }
          
        return volumeID;         
    }
}
