/*
 * Prepares the launch of a NAPI-based SVC external process. The constructor maps the operation
 * code to an operation name and a handler class, sets the job IDs and the passphrase, and sets the
 * launch base name. storeSubJobProperties later writes the NAPI base properties, plus the last
 * poll time and poll interval for event collection. For probes of SVC6 devices, the handler
 * depends on the code level that isSVCVersionGreaterThan64 reads from T_RES_STORAGE_SUBSYSTEM.
 * storeSubJobProperties reads the two event fields when it is called, so their setters must run
 * before it.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicJavaExternalProcess;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Properties;

/**
 * External process for SVC devices accessed through NAPI. Selects the handler class
 * for discovery, event collection or probe and writes the properties passed to the
 * external process.
 * 
 */
public class SVC_CLI_ExternalProcess extends BasicJavaExternalProcess implements IExternalProcess {

  /**
   * Device whose connection properties storeSubJobProperties writes through ExternalProcessUtil.
   */
  private NAPI cNapi = null;
  /**
   * Operation code kept from the constructor, because storeSubJobProperties checks again for
   * "CollectNAPIEvents".
   */
  String op = null;
  // For CollectEvents
  long lastEventProcessTime = -1;
  /**
   * Both event fields are written as -1 unless the setters are called first.
   */
  long pollInterval = -1;
  
	/* Returns true if the stored code level of the subsystem is 6.4 or later */
	public static boolean isSVCVersionGreaterThan64(String subsystemID){
		LogTraceHelper mLTH = LogTraceHelper.entry(SVC_CLI_ExternalProcess.class, "isSVCVersionGreaterThan64( String subsystemID )", new Object[]{subsystemID});
		// The connection serves this one query and is closed in the finally block.
		DBConnection connection = ServiceUtils.getConnection();
		String sql = "SELECT CODE_LEVEL FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?";
		DBPreparedStatement ps = null;
		String codeLevel = "";
		try{
			ps = connection.prepareStatement(sql);
			ps.setString(1, subsystemID);
			
			DBResultSet rs = ps.executeQuery();
			
			// Only the first matching row is read.
			if(rs.next()){
				codeLevel = rs.getString(1);
			}
			
		} catch (SQLException e) {
      // SQL errors are only traced, and the method goes on to the version check with whatever
      // level was read.
      mLTH.traceError("Error update operational status:", e);
    } finally {
      // The statement is closed before the connection, and errors from either close are swallowed.
      if (ps != null)
        try {
          ps.close();
        } catch (Exception ignore) {
        }
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException sqlEx) {
        }
      }
    }

		// The version check compares the leading major and minor numbers, so "6.10" and "10.1" are
		// at or above 6.4; an empty or null code level (no row or a query error) gives false.
		java.util.regex.Matcher mLevel = java.util.regex.Pattern.compile("^\\s*(\\d+)(?:\\.(\\d+))?").matcher(codeLevel == null ? "" : codeLevel);
		if (!mLevel.find())
		{
			return false;
		}
		int mMajor = Integer.parseInt(mLevel.group(1));
		int mMinor = mLevel.group(2) == null ? 0 : Integer.parseInt(mLevel.group(2));
		return mMajor > 6 || (mMajor == 6 && mMinor >= 4);
	}
	


  /**
   * Constructor
   * @param pRequest Request  
   * @param pSVC NAPI device
   * @param pSubJob Subjob
   */
  public SVC_CLI_ExternalProcess(Request pRequest, NAPI pSVC, JobInfo pSubJob, String op){

    cNapi = pSVC;
    this.op = op;
    String handler = null;
	// "CD1" selects discovery and "CollectNAPIEvents" selects event collection; any other code
	// runs as a probe.
	if(op != null && op.equalsIgnoreCase("CD1"))
	{
		setOperation("discovery");
		handler = "com.ibm.tpc.ep.svc.SVCNAPIProbe";
	}
	else if(op.equalsIgnoreCase("CollectNAPIEvents"))
	{
		setOperation("collectEvents");
		handler = "com.ibm.tpc.ep.svc.SVCNapiEvents";
	}
	else
	{
		setOperation("probe");
		if (pSVC.getDeviceType() == StorageSubsystemType.SVC6) {
			// The numeric subsystem ID is turned into a string for the query; a stored level of
			// "6.4.1" gives SVC64NAPIProbe, and "6.3" gives SVC6NAPIProbe.
			if(isSVCVersionGreaterThan64(Integer.toString(pSVC.getSubsystemId())))
				 handler = "com.ibm.tpc.ep.svc.SVC64NAPIProbe";
			else
				 handler = "com.ibm.tpc.ep.svc.SVC6NAPIProbe";
			
		} else if (pSVC.getDeviceType() == StorageSubsystemType.SVC4){
			handler = "com.ibm.tpc.ep.svc.SVC4NAPIProbe";
		} else {
			// Device types other than SVC6 and SVC4 use the same handler as discovery.
			handler = "com.ibm.tpc.ep.svc.SVCNAPIProbe";
		}
	}
    
    // Event collection gets no job ID; the other operations get the request's job prefix and run
    // number joined by "-".
    if(!op.equalsIgnoreCase("CollectNAPIEvents")) {
      setJobId(pRequest.getJobPrefix() + "-" + pRequest.getDeviceServerRunNumber());
      populateJobIDs(pRequest, pSVC, pSubJob);
    }
    // The trust store passphrase serves as the password for every operation.
    setDecryptedPassword(pSVC.getTrustStorePassphrase());
    //now set the subjob handler class name
    setSJHdlrClassName(handler);
    
    // Inherited field that names the launch script base.
    LAUNCH_BASE_NAME = "ep_svc_napi";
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
    Properties svcProps = new Properties();
    ExternalProcessUtil.setSVCEPBaseProperties(svcProps, cNapi);
    
    // Only event collection adds the poll time and interval.
    if(op.equalsIgnoreCase("CollectNAPIEvents")) {
      svcProps.setProperty("last_poll_time", String.valueOf(lastEventProcessTime));
      svcProps.setProperty("poll_interval", String.valueOf(pollInterval));
    }
    
    // Properties.store writes the comment "Base parameters" as a header, followed by the key/value
    // pairs.
    svcProps.store(outStream, "Base parameters");
  }

  /**
   * 
   * Debug entry point: writes the input parameters file
   * and then constructs and executes the runme script
   * 
   * @param args
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    String deviceServerLocation = "c://Progra~1//ibm//TPC//device";

    System.setProperty("tpc.environment", "Device_Server");
    System.setProperty("tsnm.baseDir", deviceServerLocation);
    LogManagerFactory.getLogManagerFactory();

    // Builds a fixed request for a single debug run.
    Request r = new Request(999, "10", null, null, false, false, true, "scanID", -1, -1, "P");

    NAPI svc = new NAPI();
    svc.setNapiIP("203.0.113.10");
    svc.setUserId("admin");
    svc.setTrustStoreLocation("C:\\misc\\RedC1.pem");

    JobInfo subj = new JobInfo();

    // "discovery" matches neither "CD1" nor "CollectNAPIEvents", so this runs as a probe, and the
    // handler follows the device type.
    SVC_CLI_ExternalProcess ep = new SVC_CLI_ExternalProcess(r, svc, subj, "discovery");
    File input = new File("C:\\misc\\input.txt");
    ep.writeProcessInputFile(new FileOutputStream(input));
    System.out.println("wrote input arguments to: " + input.getAbsolutePath());

    Runtime runtime = Runtime.getRuntime();
    String workingDir = input.getParentFile().getAbsolutePath();
    // Sent on the process's standard input as one line: the subjob ID, "=", and the placeholder.
    String password = subj.getId() + "=<password>\n";
    String scriptArgs[] = { ep.getExecFilePath(), workingDir, input.getName() };

    for (int i = 0; i < scriptArgs.length; i++) {
      System.out.println("\tscriptArgs[" + i + "] = " + scriptArgs[i]);
    }

    // The script runs with the w32-ix86 bin folder under the device server location as its working
    // directory.
    Process process = runtime.exec(scriptArgs, null, new File(deviceServerLocation + "//bin//w32-ix86"));

    OutputStream os = process.getOutputStream();
    os.write(password.getBytes());
    os.flush();

    BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
    BufferedReader brErr = new BufferedReader(new InputStreamReader(process.getErrorStream()));

    // Reads standard output until the process closes it.
    String line = br.readLine();
    while (line != null) {
      System.out.println("EP output: " + line);
      line = br.readLine();
    }
  } // end main

  public long getLastEventProcessTime() {
    return lastEventProcessTime;
  }

  public void setLastEventProcessTime(long lastEventProcessTime) {
    this.lastEventProcessTime = lastEventProcessTime;
  }

  public NAPI getNapi() {
    return cNapi;
  }

  public long getPollInterval() {
    return pollInterval;
  }

  public void setPollInterval(long pollInterval) {
    this.pollInterval = pollInterval;
  }
}
