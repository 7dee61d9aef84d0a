package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicJavaExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/** Layer class for launching the DS8K probe process.
 *
 */
public class DS_CLI_ExternalProcess
    extends BasicJavaExternalProcess
    implements IExternalProcess {

  /** The device we are interested in */
  private NAPI cDSDevice = null;


  /**
   * Constructor
   * @param pRequest
   * @param pDS8K
   * @param pSubJob
   * @param op what is the operation to perform?
   */
  public DS_CLI_ExternalProcess(Request pRequest, NAPI pDS8K, JobInfo pSubJob, String op) {
    cDSDevice = pDS8K;
    populateJobIDs(pRequest, pDS8K, pSubJob);
    // The password is handed over directly to the process being launched.
    this.setDecryptedPassword(pDS8K.getPassword());
    setSJHdlrClassName("com.ibm.tpc.ep.ds.EP_DS_CLI_Probe");
    // Only "CP1" selects a probe and the connection-test text selects connecttest, both ignoring
    // case; any other value falls through to discovery.
    if (op.equalsIgnoreCase("CP1"))
    	setOperation("probe");
    else if (op.equalsIgnoreCase("NAPI Test connection")) {
    	setOperation("connecttest");
    	// A connection test replaces the handler class set just above.
    	setSJHdlrClassName("com.ibm.tpc.ep.ds.EP_DS_Test_Connection");
    }
    else
    	setOperation("discovery");
    LAUNCH_BASE_NAME = "ep_ds_napi"; //base name of the launch script
  }


  /**
   * Add in DS8K specific properties required by the subjob.
   * @param outStream
   */
  @Override
  protected void storeSubJobProperties(OutputStream outStream) throws IOException {
    Properties dsProps = new Properties();

    // need to collect the details for the device
    dsProps.setProperty("DEVICE_HMC", cDSDevice.getNapiIP()); // ip address of the HMC
    String hmc2 = cDSDevice.getSecondaryIP();
    // DEVICE_HMC2 is written only when a secondary IP exists.
    if (hmc2 != null) dsProps.setProperty("DEVICE_HMC2", cDSDevice.getSecondaryIP()); // ip address of second HMC
    dsProps.setProperty("DEVICE_USERNAME", cDSDevice.getUserId()); // user name (storage HMC)
    String name = this.getDeviceName();
    // put the image name in if it exists; it is the part of the device name before the '+'
    if(name != null && name.indexOf('+') != -1) {
      // The image name is the device name up to the first '+', with dots changed to dashes; for
      // example "a.b+c" gives "a-b".
      name = name.substring(0,name.indexOf('+'));
      name = name.replace('.','-');
      dsProps.setProperty("DEVICE_IMAGE_NAME", name); // ds8k image name to use for reporting
    }
    dsProps.store(outStream, "Base parameters");
  }

}
