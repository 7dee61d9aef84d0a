package com.ibm.tpc.discovery;

import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.fabric.FabricChangeReaction;
import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.TStorm.server.svp.Fabric;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.sra.SRAClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class FabricDiscovery {

    static private String className= null;    //$NON-NLS-1$
    static private ILogger msgLogger = null;
    static private ILogger traceLogger = null;
    
    
    private int fabricDiscoveryRC = 1; 

    // Hashtable used to store interconnect element management address list
    private Hashtable ieManagementAddressList = null; 
    
    // Hashtable used to store interconnect element attribute list
    private Hashtable ieAttributeList = null;
    
    /** 
     * 
     *  Fabric Discovery Operation
     * 
     *  Fabric Discovery for the SRA Agent. For the appropriate
     *  Fabric Discovery command, build the required parameters and issue
     *  an exec() command through the SRA client object interface.
     *  The result file is placed into 
     *  tsnm.baseDir/log/output/[agent_ip] directory
     */
    public String invoke( String ipAddress, SRAClient sraClient ) {
        final String methodName="invoke";          
        boolean retryConnection=false;
        String outputFileName = null;  // local copy of the SRA agent output data file
        
        FabricDbAccess.Agent agent = null;
   
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);
        }
 
        FabricDbAccess fDB = null;

        try {
  
            fDB = new FabricDbAccess();
            if ((agent = fDB.getAgent( ipAddress )) == null) {
                if( traceLogger.isLogging() ) {
                    traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Agent with IP address " + ipAddress + " is null");
                } 
            }

      
            // The connection is tried only when the agent row exists. This keeps the agent getters
            // below from being called on null. Without a connection, invoke returns null.
            if ( ( ipAddress != null ) && ( agent != null ) ) {
                retryConnection = sraClient.connectWithRetries(); // connect with retries
            }
            if (retryConnection) {
                String discoveryCmd = null;// SRA agent executable name.
                String discoveryParms = null;// SRA agent commane line parameters.
                ExecResult execResult = null;// SRA client result of exec output.
   
                // Build the discovery command for the operation(s) to be   
                // performed by the SRA agent.
                discoveryCmd = getFabricDiscoveryCommand( sraClient );   	     	    		    	
                // The agent name is taken from the "device" server. It is used both as the
                // -servername parameter and as the directory under the agent's output folder where
                // the data file is expected.
                String agentName = getServer("device").getName();   		       
        		           		
                // Build the SRA agent executable parameters
        		//   general, limits and trace parameters
        		discoveryParms = "-servername " + agentName;
                discoveryParms +=  
                    " -maxNumLogs "    +  agent.getMaxLogFiles() +
                    " -maxLogSize "    +  agent.getMaxLogFileSize() +
                    " -maxNumDays "    +  agent.getRetainDays() +
                    " -maxNumRuns "    +  agent.getRetainCopies();
                // Only debug levels 0 to 2 are passed on, because the level is used as an index
                // into SRAConstants.strTraceLevel. A level outside that range leaves out the
                // -debug option rather than going past the end of the array.
                if ( ( agent.getDebugLevel() >= 0 ) &&
                	    ( agent.getDebugLevel() <= 2 ) ) {
                    discoveryParms += " -debug "  + 
                    	SRAConstants.strTraceLevel[agent.getDebugLevel()];
                }
        	    
        		//   scan parameters
        		//    NONE (i.e. no parms needed)
                if ( discoveryCmd != null ) {
                    if ( traceLogger.isLogging() ) {                       
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        		    		       " Discovery Command: " + discoveryCmd + " \n" +
        		    		       " Discovery Parameters: " + discoveryParms);
                    }
                    execResult = sraClient.exec( discoveryCmd, discoveryParms ); // execute the agent command
        		    
        		    if ( traceLogger.isLogging() ) {                       
        		    	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA Client Exec. RC: " + execResult.sReturnValue);
        		    }
        		    
        		    // if the agent says it is "in use" since it is already running, retry.
        		    int retry = 1;
        		    // Return code 3 means the agent reports discovery is already running. Since
        		    // retry is 1, at most one extra exec is made, after a one second wait, so a
        		    // busy agent costs one second before the call gives up with RC 3.
        		    if ( execResult.sReturnValue  == 3 ) {
        			    // The loop stops as soon as the agent returns anything other than 3. The
        			    // attempt number in the trace is i+2 because the first exec counts as
        			    // attempt 1.
        			    for (int i=0; ( i<retry && execResult.sReturnValue  == 3 ); i++) {
            			    if ( traceLogger.isLogging() ) {                                 	   
            		    	    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Fabric Discovery is already running.  Attempt #: " + (i+2));
            			    }
        				    Thread.sleep( 1000L ); // wait for awhile
        				    execResult = sraClient.exec( discoveryCmd, discoveryParms ); // execute the agent command again
                		    if ( traceLogger.isLogging() ) {                        
                		        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA Client Exec. (attempt " + (i+2) + ") RC: " + execResult.sReturnValue);
                		    }
        			    }
        		    }
                    
                    // Whatever the final exec returned is kept in fabricDiscoveryRC. It stays 1
                    // when no connection was made, when no command was built, or when an exception
                    // occurred before this line.
                    fabricDiscoveryRC = execResult.sReturnValue;
                    // Only 0 (success) and 4 (success with warnings) lead to fetching the data
                    // file. Every other code leaves outputFileName null, so the caller sees no
                    // result file.
                    if ( ( fabricDiscoveryRC == 0 ) ||
                         ( fabricDiscoveryRC == 4 ) ) {  // agent and command executed successfully or with warnings
                        String fileSep = sraClient.getSeparator();
        		        String sraDataFileName = sraClient.getSraInstallLocation() + fileSep;
                        // Remote path, built with the agent's own separator:
                        // <install>/agent/output/<agentName>/fabricdiscovery.dat. For example,
                        // with separator "/" and agent name "srv1" it ends in
                        // "/agent/output/srv1/fabricdiscovery.dat".
                        sraDataFileName += "agent"+ fileSep + "output" + fileSep + agentName + fileSep;
        		        sraDataFileName += "fabricdiscovery.dat";
        		        if ( traceLogger.isLogging() ) {             
        		            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA output data file: " + sraDataFileName);
        		        }
                        // form the output file name for the get data file
                        String outputFileNameDir = System.getProperty("tsnm.baseDir") + File.separator + "log"
                                + File.separator + "output";
                        // The local copy is kept under a directory named by the agent's IP
                        // address, not by agent name. A second discovery for the same address
                        // overwrites the earlier file.
                        outputFileNameDir += File.separator + ipAddress;
                        outputFileName = outputFileNameDir + File.separator + "fabricdiscovery.dat";
                        if ( traceLogger.isLogging() ) { 
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Server output data file: " + outputFileName);
                        }
                        // create output directory if not exist
	                    File fDir = new File(outputFileNameDir);
	                    // The result of mkdirs is not checked. If the directory cannot be created,
	                    // getDataFile is expected to fail, and that failure sets outputFileName to
	                    // null.
	                    fDir.mkdirs();
                        try {        
        		            // Get the data file from the SRA Agent
        		            if ( sraClient.getDataFile( agent.getInstallLocation(), sraDataFileName, outputFileName ) ) {
                                try {                              
                                    // data file retrieval was successful                                    
                                    // Delete it from the agent.
                            	    if ( !sraClient.deleteFile(sraDataFileName) ) {
                                        if ( traceLogger.isLogging() ) {                                     
                            		        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Server failed to delete SRA Fabric Discovery data  file " + sraDataFileName);
                                        }
                            	    }
                                } catch ( Exception e ) {
                                    msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e );                                
        	                        if ( traceLogger.isLogging() ) {                                   
        	                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
        	                        }
        	                    }
        		            } else {
        		    		    // data file failed to be received.  
                                outputFileName = null;                              
        		    		    if ( traceLogger.isLogging() ) {                        
        		    		    	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Server failed to retrieve SRA Fabric Discovery data file " + sraDataFileName);
        		    		    }
        		            }  // end if/else Server has the data file.
                        } catch ( Exception e ) {
                            // Any exception while fetching also clears the name, for the same
                            // reason.
                            outputFileName = null;
        	    		    msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e );
        	                if ( traceLogger.isLogging() ) {                        
        	                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
        	                }
        	            }
                    } else if (fabricDiscoveryRC == 1) {
                        if ( traceLogger.isLogging() ) {                          
                        	traceLogger.text(IRecordType.TYPE_WARN, className, methodName, 
                        		"Failed to execute " + discoveryCmd + discoveryParms + " for agent: " + ipAddress);
                        }                    
                    } else if (fabricDiscoveryRC == 2) {
        		        if ( traceLogger.isLogging() ) {                          
        		        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        		        	    "Fabric discovery was cancelled");
        		        }                    		    	
                    } else if (fabricDiscoveryRC == 3) {
        		        if ( traceLogger.isLogging() ) {                          
        		        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        		        	    "Fabric discovery is already running");
        		        }                    		    	
                	} else {
        		        if ( traceLogger.isLogging() ) {                          
        		        	traceLogger.text(IRecordType.TYPE_WARN, className, methodName, 
        		        		"Fabric discovery returned " + fabricDiscoveryRC + ", which is not a recognized return code.");
        		        	traceLogger.text(IRecordType.TYPE_WARN, className, methodName, 
            		        		"Failed to execute " + discoveryCmd + discoveryParms + " for agent: " + ipAddress);
        		
        		        }                    		    	
                	}
        
                } // end if discovery command found
            }  // end if connection occured    
        } catch ( Exception e ) {            
            // Exceptions are only traced, not rethrown. The caller gets whatever outputFileName
            // held at that point, which is null unless the file was already fetched.
            if ( traceLogger.isLogging() ) {                             	                
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        } finally {
            // The client is disconnected on every path, including early failures. Errors during
            // disconnect are ignored so they cannot hide the return value.
            try {
	    		if ( ( sraClient != null ) && ( sraClient.isConnected() )) {
	    		    sraClient.disconnect ();
	    		}
    		} catch ( Exception e ) {}

        }  // end try/catch/finally
           
        if ( traceLogger.isLogging() ) {
            if ( outputFileName == null ) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            } else {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, outputFileName);
            }
        }
		
        return outputFileName;
    } // end invoke

    /**
     * Builds a FabricChangeReaction for the fabrics discovered by the SRA agent at the given address.
     */
    private FabricChangeReaction prepForFabricUpdates( String ipAddress ) {
        
        final String methodName="prepForFabricUpdates";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);
        }
        
        // Returns null when the agent discovered no fabrics or when the lookup throws.
        FabricChangeReaction fcr = null;        
        
        try {            
                        
            String[] fabrics = null;
    		// An empty or null list leaves fabrics null, and then no FabricChangeReaction is
    		// built, so the method returns null.
    		ArrayList fabricsList = com.ibm.tpc.common.dbaccess.FabricDbAccess.getFabricsDiscoveredBySRA(ipAddress);
    		if ( fabricsList != null && fabricsList.size() > 0 )	{
    			fabrics = new String[fabricsList.size()];
    			for ( int i = 0; i < fabricsList.size(); i++ ) {
    				fabrics[i] = fabricsList.get(i).toString();	
    				if ( traceLogger.isLogging() ) {
    				    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA(" + ipAddress + ") found fabric: " + fabrics[i] );
    				}	    				
    			}
    		}    		
    		if ( fabrics != null )	{
    		    // Build the change reaction for the fabrics found by this SRA Agent
        		fcr = new FabricChangeReaction( fabrics );
    		}
            
        } catch ( Exception e ) {                  
            if ( traceLogger.isLogging() ) {               
                traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e );
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        
        return fcr;        
    }
  

    /**
     * Lets the given FabricChangeReaction react to the fabrics now discovered by the SRA agent at the given address.
     */
    private void updateFabricProbesAndAlertDefinitions( String ipAddress, FabricChangeReaction fcr ) {
        
        final String methodName="updateFabricProbesAndAlertDefinitions";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress );
        }
        
        try {            
            
            String[] fabrics = null;
    		// The fabric list is read again here rather than passed in. The reaction therefore
    		// sees the fabrics as they stand in the database when this method runs, which may
    		// differ from what prepForFabricUpdates saw.
    		ArrayList fabricsList = com.ibm.tpc.common.dbaccess.FabricDbAccess.getFabricsDiscoveredBySRA(ipAddress);
    		if ( fabricsList != null && fabricsList.size() > 0 )	{
    			fabrics = new String[fabricsList.size()];
    			for ( int i = 0; i < fabricsList.size(); i++ ) {
    				fabrics[i] = fabricsList.get(i).toString();	
    			}
    		}
    		
    		// Nothing happens when there are no fabrics or when prepForFabricUpdates returned
    		// null.
    		if ( ( fabrics != null ) && ( fcr != null ) ) {
			    // For the fabrics found by this SRA Agent call com.ibm.tpc.fabric.FabricChangeReaction.reactToFabricDefinitionChanges
		    	fcr.reactToFabricDefinitionChanges(fabrics);
    		}    
            
        } catch ( Exception e ) {                
            if ( traceLogger.isLogging() ) {               
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        
        return;   
    }  //end method updateFabricProbesAndAlertDefinitions
 
    /**                 
     *  
     *  process -- method to process the results of a Fabric
     *             Discovery SRA Agent operation.
     *            
     */
    public Fabric[] process( String ipAddress, String outputFile, boolean invokedByProbe ) {

        final String methodName="process";

        if ( traceLogger.isLogging() ) {   
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress, outputFile );            
        }
        
        try {
            // if SRA is disabled for this agent, 
            // then call performDisabledAgentProcessing
        
            if ( FabricDbAccess.isNoSANCallsSet(ipAddress) || isSRADisabled( ipAddress ) ) {
            	if ( traceLogger.isLogging() ) {               
            		String traceMsg = " SRA is disabled or no SAN calls is set, therefore calling performDisabledAgentProcessing...";
        		    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, traceMsg);
            	}
                performDisabledAgentProcessing(ipAddress, false, invokedByProbe);
            }           
        } catch ( Exception e ) {           
            if ( traceLogger.isLogging() ) {               
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        }

    	// fabric and fabrics keep their values across loop passes. A fabric is added only when a
    	// Fabric entity with a WWN was read in this pass.
    	Fabric fabric = null;
    	Vector fabrics = null;
        Fabric [] discoveredFabrics = null;
    	    	
    	ParserAPI pa = null;
    	
    	try {
    	        	    	    	
    		    pa = new ParserAPI( outputFile );
    	    
        		ParserAPI.Entity ef = null; 
        		String fabricWWN = null;
        		Vector<ParserAPI.Entity> child = null;
        	
        		// Only top-level Fabric entities are expected. Any other entity, or a Fabric
        		// without a WWN, is skipped with a trace and nothing is added for it.
        		while ( ( ef = pa.findNextEntity(null) ) != null ) {
        			fabricWWN = null;
        			if ( traceLogger.isLogging() ) {
        			    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Entity Name: " + ef.entityName);
        			}
        			if ( ef.entityName.equalsIgnoreCase("Fabric") ) { //$NON-NLS-1$
        				// The first data row's first field is taken as the fabric WWN. An empty
        				// data vector throws here, which ends parsing of the whole file, and only
        				// the fabrics collected so far are returned.
        				fabricWWN = ((String[])(pa.getEntityData( ef ).firstElement()))[0];
        				if(fabricWWN != null) {
        					if ( traceLogger.isLogging() ) {
        						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding fabric: " + fabricWWN );    //$NON-NLS-1$
        					}
        					fabric = new Fabric( fabricWWN );        				    
        				} else {
        				    if ( traceLogger.isLogging() ) {
        						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Can't determine the Fabric's WWN" );    //$NON-NLS-1$
        				    }
        					continue;
        				}
        			} else {
        			    if ( traceLogger.isLogging() ) {
        				    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Error in discovery format" );    //$NON-NLS-1$
        			    }
        				continue;
        			}
        			
        			// Find children of this entity
    				child = pa.getEntityChildren(ef);

        			ParserAPI.Entity e = null;
        			String ieWWN = null;        			
        			ArrayList mgmtAddrList = null;
        			ArrayList attributes = null;
        							
        			// Each child is treated as an interconnect element. Its first data row is
        			// expected to hold at least 8 fields: 0 is the WWN, 1 to 4 are the logical
        			// name, vendor, model and release code, and 5 to 7 are management addresses.
        			for (int i = 0; i < child.size(); i++) {
        				// New lists are made for every element so that entries stored in the
        				// hashtables are not shared between elements.
        				mgmtAddrList = new ArrayList();
        				attributes = new ArrayList();
        				e = child.get(i);
        				ieWWN = ( (String[])(pa.getEntityData( e ).firstElement()))[0];
        				if ( traceLogger.isLogging() ) {
        					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element " + ieWWN + " to Fabric " + fabricWWN ); //$NON-NLS-1$ 
        				}
        							 
        				fabric.addInternetConnectElement( ieWWN );
            			if ( traceLogger.isLogging() ) {
            				if (((String[])(pa.getEntityData( e ).firstElement()))[1] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element logical name " + (((String[])(pa.getEntityData( e ).firstElement()))[1]).trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (((String[])(pa.getEntityData( e ).firstElement()))[2] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element vendor " + (((String[])(pa.getEntityData( e ).firstElement()))[2]).trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (((String[])(pa.getEntityData( e ).firstElement()))[3] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element model " + (((String[])(pa.getEntityData( e ).firstElement()))[3]).trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (((String[])(pa.getEntityData( e ).firstElement()))[4] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element release code " + (((String[])(pa.getEntityData( e ).firstElement()))[4]).trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (((String[])(pa.getEntityData( e ).firstElement()))[5] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element address " + ((String[])(pa.getEntityData( e ).firstElement()))[5] + " to management address list."); //$NON-NLS-1$ 
            				}
            				if (((String[])(pa.getEntityData( e ).firstElement()))[6] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element address " + ((String[])(pa.getEntityData( e ).firstElement()))[6] + " to management address list."); //$NON-NLS-1$ 
            				}
            				if (((String[])(pa.getEntityData( e ).firstElement()))[7] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element address " + ((String[])(pa.getEntityData( e ).firstElement()))[7] + " to management address list."); //$NON-NLS-1$ 
            				}
            			}
            			//Add interconnect element attributes to the Hashtable, the ith element in the vector is the attribute value.
            			attributes.add( (( String )((String[]) (pa.getEntityData( e ).firstElement()))[1]).trim() );
            			attributes.add( (( String )((String[]) (pa.getEntityData( e ).firstElement()))[2]).trim() );
            			attributes.add( (( String )((String[]) (pa.getEntityData( e ).firstElement()))[3]).trim() );
            			attributes.add( (( String )((String[]) (pa.getEntityData( e ).firstElement()))[4]).trim() );
            			// Both hashtables are created lazily and are never cleared, so they build
            			// up across calls on the same instance.
            			if ( ieAttributeList == null ) {
            				ieAttributeList = new Hashtable();
            			}
            			// Entries are keyed by element WWN. An element that appears in several
            			// fabrics, or again in a later call on this object, replaces the earlier
            			// entry.
            			ieAttributeList.put(ieWWN,attributes);
  
            			//Add interconnect element managment address to list
            			mgmtAddrList.add( ((String[]) (pa.getEntityData( e ).firstElement()))[5] );
            			mgmtAddrList.add( ((String[]) (pa.getEntityData( e ).firstElement()))[6] );
            			mgmtAddrList.add( ((String[]) (pa.getEntityData( e ).firstElement()))[7] ); 
            			if ( ieManagementAddressList == null ) {
            				ieManagementAddressList = new Hashtable();
            		    }
            			ieManagementAddressList.put(ieWWN,mgmtAddrList);       
        			}   

        			
        			if ( fabrics == null ) {
        				fabrics = new Vector();        				
        			}        			
        			
        			if ( traceLogger.isLogging() ) {                        
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding fabric " + fabric.getFabricWWN() + " to fabrics vector. " );        				
        			}        				
        			fabrics.add( fabric );
        			
        		} // end while      
    		
    	} catch ( Exception e ) {     		
            if ( traceLogger.isLogging() ) {            	
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
    	}
    	finally {    		
    		// The parser is closed whether parsing ended normally or with an exception.
    		if ( pa != null ) { 
    			pa.closeParserAPI();
    		}    	                 
            int numberOfFabricsDiscovered = 0;
            // When no fabric was added, including when parsing failed at once, process returns
            // null rather than an empty array.
            if ( fabrics != null ) {        	            	
                discoveredFabrics = new Fabric[fabrics.size()];
                discoveredFabrics = (Fabric[])fabrics.toArray( discoveredFabrics );            
                numberOfFabricsDiscovered = discoveredFabrics.length;
            }            
            if ( traceLogger.isLogging() ) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Number of fabrics discovered: " + numberOfFabricsDiscovered);
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
    	}

    	return discoveredFabrics;
    	
    } // end process

    
} // end class
