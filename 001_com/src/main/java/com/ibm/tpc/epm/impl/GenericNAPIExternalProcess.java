/*
 * Wraps a NAPI connection as an external process. The constructors take the credential from the
 * NAPI password and set the launch base name, and the request-based one also chooses the operation
 * and job identifiers. getCredential reads the password from the NAPI on every call, and
 * storeSubJobProperties writes the input parameters to the given stream.
 */
package com.ibm.tpc.epm.impl;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.epm.api.IExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class GenericNAPIExternalProcess extends BasicExternalProcess implements
        IExternalProcess {
    
    protected NAPI napi = null;
	
	protected Properties inputParams = null;
    
    public GenericNAPIExternalProcess(Request pRequest, NAPI np, JobInfo pSubJob, String launchBaseName, String operation) {
    				
		napi = np;
		setCredential(napi.getPassword());
        
		// Ignoring case, CP1 maps to probe and CollectNAPIEvents maps to collectEvents; any other
		// value, null included, means discovery.
		if (operation != null && (operation.compareToIgnoreCase("CP1") == 0 )){
		   setOperation("probe");
		}
		else if(operation != null && operation.compareToIgnoreCase("CollectNAPIEvents")==0){
			setOperation("collectEvents");
		}
		else {
		   	setOperation("discovery");
		}
		// Event collection gets no job id. Other operations get prefix-runNumber, so JP and 5 give
		// JP-5, and then call populateJobIDs.
		if (operation == null || operation.compareToIgnoreCase("CollectNAPIEvents")!=0)
		{
			setJobId(pRequest.getJobPrefix()+ "-" + pRequest.getDeviceServerRunNumber());
			populateJobIDs(pRequest, napi, pSubJob);

		}
		
		inputParams =  new Properties();
	    LAUNCH_BASE_NAME = launchBaseName;
    }
    
    /**
     * np must be non-null because its password is read at once; the given inputParams reference is
     * stored as is.
     */
    public GenericNAPIExternalProcess(NAPI np, String launchBaseName, Properties inputParams) {
    				
        napi = np;
        this.inputParams = inputParams;
        setCredential(napi.getPassword());
        
        LAUNCH_BASE_NAME = launchBaseName;
    }
	
    @Override
    public String getCredential() {
    	return napi.getPassword();
    }
    
    @Override
    protected void storeSubJobProperties(OutputStream outStream) throws IOException {
    	inputParams.store(outStream, "Base Parameters");
    }

}
