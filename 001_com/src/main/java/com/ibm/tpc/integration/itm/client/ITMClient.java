package com.ibm.tpc.integration.itm.client;

import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.ClientInterface;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.CpciException;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.Request;

import java.util.Properties;

public class ITMClient {
	
	private ClientInterface cpci;
	private PDLogger log;
	private AttributeGroup[] attributeGroups;
	private Properties configurationProperties;
	
	/**
	 * Order matters: the environment is read before initJlog, which takes LOG_FILE and LOG_LEVEL
	 * from it. A CpciException is only logged, so the instance may be left without a logger or
	 * connection.
	 */
	public ITMClient() {
		try {
			attributeGroups = null;
			cpci = new ClientInterface();
			configurationProperties = cpci.getEnvironment();
			cpci.openConnection();	
			initJlog();
			log.text(Level.DEBUG_MIN, "TPCClient", "initialize", "Starting Client Interface");			
		} catch (CpciException e) { 
			// the logger is not available if the failure happened before it was initialized
			if (log != null) {
				log.exception(Level.ERROR, this, "newInstance", e);
			}
		} 
	}
	

    /**
     * Does not return until a shutdown request arrives, because it ends by running the blocking
     * request loop.
     */
    public void registerAttributeGroups(AttributeGroup[] pAttributeGroup) {
    	String methodName = "registerAttributeGroups";
    	
    	this.log.entry(Level.DEBUG_MAX,this.getClass().getName(),"registerAttributeGroups","Starting");
    	// must be set before because we will only accept requests when attributeGroups is != null
    	attributeGroups = pAttributeGroup;
    	
    	try {
			for (AttributeGroup ag : attributeGroups) {
				
				// The group itself is the handle, so it comes back as req.handle on each data
				// request.
				cpci.registerAttrGroup(ag.getName(), 1, ag);
			}
			cpci.registrationComplete();
			// Registration must be complete before requests are served.
			this.acceptRequests();
			
		} catch (CpciException e) {
			log.exception(Level.ERROR, this, "registerAttributeGroups",  e );
		}
		finally {
			this.log.exit(Level.DEBUG_MAX,this.getClass().getName(), "registerAttributeGroups");  						
		}
    }

	
    /**
     * Waits for requests from the agent and answers each data request with the
     * data of the requested attribute group until a shutdown request arrives.
     * 
     * The attribute groups must be registered before requests are accepted.
     */	
	public void acceptRequests() {
    	String methodName = "acceptRequest";
    	
    	log.entry(Level.DEBUG_MAX,this.getClass().getName(),"acceptRequest");
    	// if attributeGroups is null then registration is not complete and we will not accept requests
    	if (attributeGroups == null) {
    		log.text(Level.DEBUG_MAX,this.getClass().getName(),"acceptRequest", "You must register attribute Groups before you accept requests");
    		throw new IllegalStateException("Can't accept requests before registration is completed");
    	}
    	else {
			try {
				boolean running = true;
				
				      // Requests are handled one at a time. A CpciException ends the loop and the
				      // method.
				      while (running) {
				    	  log.text(Level.DEBUG_MAX,this.getClass().getName(),"acceptRequest", "waiting for requests");
				    	  Request req = cpci.waitForRequest();
				    	  
				    	  // Request 1 is a data request. Handles that are not AttributeGroups get
				    	  // no reply.
				    	  if (1 == req.request && req.handle instanceof AttributeGroup) {
				    		  AttributeGroup ag = (AttributeGroup)req.handle;
				    		  log.text(Level.DEBUG_MAX,this.getClass().getName(),"acceptRequest", ag.getName());
				    		  
				    		  try {
				    		  	// Data Source reads the attribute values out of the data store when the AG
				    		  	// instance receives a DATA request.
				    			  String[][] result = ag.getData();
				    			  log.text(Level.DEBUG_MAX,this.getClass().getName(),"acceptRequest", Integer.toString(result.length));
				    			  for (String[] row : result)          
				    			  {
				    			  	// write each row of values back for this request
				    				  cpci.setAttributeValues(row,row.length ,req.id);
				    			  }
				    			  // Sent once after all rows. An empty result still sends a reply
				    			  // with no rows.
				    			  cpci.sendData(req.id);
				    		  } catch (DataCollectionException e) {
				    			  log.exception(Level.ERROR,this.getClass().getName(),"acceptRequest", e, req.id);
				    			  // A failure to send the error is only logged, and the loop goes
				    			  // on waiting.
				    			  try {
				    				  // return an error response instead of data
				    				  cpci.sendError(e.getReturnCode(), req.id);
								  } catch (Exception e1) {
									  log.exception(Level.ERROR,this.getClass().getName(),"acceptRequest", e1);
								  }
				    		  }

				    	  }
				    	  // Request 0 is the only shutdown. Any other code is ignored and the loop
				    	  // waits again.
				    	  if (0 == req.request) {
				    		  log.text(Level.DEBUG_MID,this.getClass().getName(),"acceptRequest", "Shutdown");
				    		  running = false;
			    		  }
				      }

			} catch (CpciException e) {
				 log.exception(Level.ERROR,this.getClass().getName(),"acceptRequest", e);
			} finally {
				log.exit(Level.DEBUG_MAX,this.getClass().getName(),"acceptRequest");
		}
    	}
	}
  

	public PDLogger getLogger() {
		return this.log;
	}
	
	public Properties getConfiguration() {
		return this.configurationProperties;
	}
			
	/**
	 * Initializes the file logger from the LOG_FILE and LOG_LEVEL configuration
	 * properties and hands it to the client interface.
	 */
	private void initJlog() {
		String logPath = this.configurationProperties.getProperty("LOG_FILE");
		if (logPath == null) {
			// Relative path, so it resolves against the process working directory.
			logPath = "./log/TPCClient.log";
		}
		FileHandler file = new FileHandler("myHandler", logPath) ;
		
		log = new PDLogger("Client");
		log.addLogEventListener(file);
		
		// supported levels: DEBUG_MIN (default), DEBUG_MID, DEBUG_MAX
		String logLevel = this.configurationProperties.getProperty("LOG_LEVEL");
		// Values are matched without regard to case. A missing or unknown value falls back to
		// DEBUG_MIN.
		if (logLevel != null && logLevel.equalsIgnoreCase("DEBUG_MAX")) {
			log.setLevel(Level.DEBUG_MAX);
		} else if (logLevel != null  && logLevel.equalsIgnoreCase("DEBUG_MID")) {
			log.setLevel(Level.DEBUG_MID);
		} else {
			log.setLevel(Level.DEBUG_MIN);
		}
	
		log.text(Level.DEBUG_MIN, this, "initJlog", "--- START LOGGING  TEST ---");
		// Hands the same logger to the client interface, so both write to one file.
		cpci.initJlog(log);
	}


}
