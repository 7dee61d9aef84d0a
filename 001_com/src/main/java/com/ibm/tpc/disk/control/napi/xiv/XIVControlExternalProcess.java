/*
 * Runs the "ep_xiv_napi" XIV CLI external process for a control operation. The constructor
 * registers job IDs and the operation string. initializeProvisioningProperties adds numbered task
 * properties for volume create and delete, and addInputProperties merges extra properties into the
 * same input parameters.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.discovery.XIV_CLI_ExternalProcess;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class XIVControlExternalProcess extends XIV_CLI_ExternalProcess {
	
	private static String XIV_CONTROL_EP = "ep_xiv_napi";
	private int taskCount = 0;
	/**
	 * @param token
	 * @param napi
	 * @param operation control operation for this NAPI task 
	 */
	public XIVControlExternalProcess(Token token, NAPI napi, DiskManagerConstants.ControlOperation operation) {
		super(napi, XIV_CONTROL_EP, new Properties());
		
		populateJobIDs(token,napi);
		
		// appends napi_verb.napi_verb_arg to the inputParams
		setOperation(controlOpToString.get(operation));
	}
		
	/**
	 * Numbering continues from the taskCount field, which is never reset. On a fresh instance, two
	 * ODs give DEVICE_TASK_1 and DEVICE_TASK_2 with task_total_count "2"; a second call would
	 * start at 3.
	 */
	public void initializeProvisioningProperties(List<XIVVolModificationOD> volModificationOD, DiskManagerConstants.ControlOperation pOp) {
		
		// Only volume create and delete are handled here
		if (!pOp.equals(DiskManagerConstants.ControlOperation.VOL_CREATE) && !pOp.equals(DiskManagerConstants.ControlOperation.VOL_DELETE)) {
			// Other operations leave the input parameters untouched, including task_total_count.
			return;
		}
		
		Properties provisioningProperties = new Properties();
		String task = controlOpToString.get(pOp);
		
		for (XIVVolModificationOD volModOD : volModificationOD) {
			taskCount++;
			
			provisioningProperties.put("DEVICE_TASK_"+ taskCount, task);
			
			String subsystemName = volModOD.getStorageSubsystem().getName();
			subsystemName = "IBM." + subsystemName.replace('-', '.');
			provisioningProperties = volModOD.addProperties(provisioningProperties, pOp, taskCount);
			inputParams.putAll(provisioningProperties);
		}
		
		inputParams.setProperty("task_total_count", Integer.toString(taskCount));
	}
	
	public String getNAPIIP(){
		return napi.getNapiIP();
	}
	public Integer getNAPICliId(){
		return napi.getCliId();
	}
	
	/**
	 * A null map is ignored; keys already present are overwritten by the new values.
	 */
	public void addInputProperties(Map props) {
		if (props != null) {
			inputParams.putAll(props);
		}
	}
	
}
