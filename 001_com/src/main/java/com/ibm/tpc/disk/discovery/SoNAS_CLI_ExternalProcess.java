package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicJavaExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * External process for SoNAS devices accessed through NAPI. Selects the handler class
 * for discovery, event collection or probe and writes the properties passed to the
 * external process.
 * 
 */
public class SoNAS_CLI_ExternalProcess extends BasicJavaExternalProcess implements IExternalProcess {

  String op = null;
  // For CollectEvents
  long lastEventProcessTime = -1;
  long pollInterval = -1;
  
  private String fsList[] = null;
   
  private Map<String,String> params = null;
  
  private NAPI napi;
  
  /**
   * Constructor
   * @param pRequest Request  
   * @param pSONAS NAPI device
   * @param pSubJob Subjob
   */
  public SoNAS_CLI_ExternalProcess(Request pRequest, NAPI pSONAS, JobInfo pSubJob, String op){

    napi = pSONAS;
    this.op = op;
    String handler = null;
    
	// Only the first test guards against a null op; a null op throws on the second.
	if(op != null && op.equalsIgnoreCase("CD1"))
	{
		setOperation("discovery");
		handler = "com.ibm.tpc.ep.sonas.SoNASNAPIDiscovery";
	}
	else if(op.equalsIgnoreCase("CollectNAPIEvents"))
	{
		// Event collection has no handler class; the empty name is passed on as is.
		setOperation("collectEvents");
		handler = "";
	}
	else if(op != null && op.equalsIgnoreCase("CP1"))
	{
		setOperation("probe");
		handler = "com.ibm.tpc.ep.sonas.SoNASNAPIDiscovery";
	}
    
    // An op other than CD1, CollectNAPIEvents or CP1 sets no operation and leaves the handler
    // null.
    if(!op.equalsIgnoreCase("CollectNAPIEvents")) {
      setJobId(pRequest.getJobPrefix() + "-" + pRequest.getDeviceServerRunNumber());
      populateJobIDs(pRequest, pSONAS, pSubJob);
    }
    // use the password if set, otherwise the trust store passphrase
    String pass = pSONAS.getPassword();
    // The plain password wins; the passphrase is used only when no password is set, and nothing is
    // set if both are null.
    if(pass != null)
    	setDecryptedPassword(pass);
    else
    {
    	pass = pSONAS.getTrustStorePassphrase();
    	if(pass != null)
    		setDecryptedPassword(pass);
    }
    //now set the subjob handler class name
    setSJHdlrClassName(handler);
    
    LAUNCH_BASE_NAME = "ep_sonas_napi";
  }
  
  public SoNAS_CLI_ExternalProcess(Request pRequest, NAPI pSONAS, JobInfo pSubJob, String op, Map<String,String> params){
	  this(pRequest, pSONAS, pSubJob, op);
	  this.params = params;
  }

  /**
   * The file system list is kept but not written to the properties here.
   */
  public SoNAS_CLI_ExternalProcess(Request pRequest, NAPI pSONAS, JobInfo pSubJob, String op, String[] fsList){
	  this(pRequest, pSONAS, pSubJob, op);
	  this.fsList = fsList;
  }
  
  /**
   * Store the additional needed key value pairs
   * 
   * @param outStream
   *          Stream to write to properties file
   * @throws IOException 
   */
  @Override
  protected void storeSubJobProperties(OutputStream outStream) throws IOException {
    Properties sonasProps = new Properties();
    ExternalProcessUtil.setSVCEPBaseProperties(sonasProps, napi);
    
    if(op.equalsIgnoreCase("CollectNAPIEvents")) {
      sonasProps.setProperty("last_poll_time", String.valueOf(lastEventProcessTime));
      sonasProps.setProperty("poll_interval", String.valueOf(pollInterval));
    }
    
    // Only CP2 with params writes these keys; Properties.setProperty throws NullPointerException
    // if either key is missing from params.
    if(op.equalsIgnoreCase("CP2") && this.params != null){
    	String clusterID = params.get("CLUSTER_ID");
    	sonasProps.setProperty("CLUSTER_ID", clusterID);
    	
    	String miniProbeType = params.get("MINIPROBE_TYPE");
    	sonasProps.setProperty("MINIPROBE_TYPE", miniProbeType);
    }
    
    sonasProps.store(outStream, "Base parameters");
  }
  

  public NAPI getNapi() {
    return napi;
  }
}
