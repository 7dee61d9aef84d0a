/*
 * Builds the configuration for an external Java process that runs an IFS discovery or probe
 * against a subsystem reached through a NAPI. The four-argument constructor maps the operation
 * code to an operation and a handler class, then sets the job id, the job ids, the decrypted
 * passphrase and the launch base name. The other constructors delegate to it.
 * storeSubJobProperties later writes the base SVC properties, plus any secondary NAPI's SONAS
 * connection data, to the stream handed to the process.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.SoNASKeyUploadUtil;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicJavaExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/** Class that represents an External Process for an IFS discovery or probe request
 */
public class IFS_CLI_ExternalProcess extends BasicJavaExternalProcess implements IExternalProcess {
		String op = null;
		private Map<String, String> params = null;
		private NAPI napi;
		public IFS_CLI_ExternalProcess(Request pRequest, NAPI pNAPI, JobInfo pSubJob, String op)
		{
			napi = pNAPI;
			this.op = op;
			String handler = null;
			
			// Only "CD1" (discovery) and "CP1" (probe) are matched, ignoring case; for any other
			// or null code no operation is set and the handler class stays null.
			if(op != null && op.equalsIgnoreCase("CD1")) 
			{ 
				setOperation("discovery");
				// The handler depends only on whether the subsystem's SVC version is above 6.4, so
				// discovery and probe share the same handler choice.
				if(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64(Integer.toString(pNAPI.getSubsystemId()))){
	        		handler = "com.ibm.tpc.ep.svc.IFS64NAPIProbe";
	        	} else {
	        		handler = "com.ibm.tpc.ep.svc.IFSNAPIProbe";
	        	}

			} else if(op != null && op.equalsIgnoreCase("CP1")) {
				setOperation("probe"); 
				if(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64(Integer.toString(pNAPI.getSubsystemId()))){
	        		handler = "com.ibm.tpc.ep.svc.IFS64NAPIProbe";
	        	} else {
	        		handler = "com.ibm.tpc.ep.svc.IFSNAPIProbe";
	        	}
				
			}
			
			// The job id joins the request's prefix and run number with a dash, e.g. prefix "P"
			// and run 12 give "P-12".
			setJobId(pRequest.getJobPrefix() + "-" + pRequest.getDeviceServerRunNumber());
			
			populateJobIDs(pRequest, pNAPI, pSubJob);
            setDecryptedPassword(pNAPI.getTrustStorePassphrase());
            setSJHdlrClassName(handler);
			LAUNCH_BASE_NAME = "ep_svc_napi";
		}
		
		public IFS_CLI_ExternalProcess(Request pRequest, NAPI pSoNAS, JobInfo pSubJob, String op, Map<String, String> params)
		{
			this(pRequest, pSoNAS, pSubJob, op);
			// The delegated constructor runs first, so params is set only after all other setup is
			// done.
			this.params = params;
		}
		
		public IFS_CLI_ExternalProcess(Request pRequest, NAPI pSoNAS, JobInfo pSubJob, String op, String[] paramFSList)
		{
			this(pRequest, pSoNAS, pSubJob, op);
		}
		
		/*
		 * Stores the base SVC properties and, if a secondary NAPI is present,
		 * its SONAS connection properties with encrypted secrets.
		 **/
		@Override
		protected void storeSubJobProperties(OutputStream outStream) throws IOException
		{
			Properties ifsProps = new Properties();
			ExternalProcessUtil.setSVCEPBaseProperties(ifsProps, napi);
			
			NAPI sonasNapi = napi.getSecondaryNapi();
			if (sonasNapi != null) {
				ifsProps.setProperty("DEVICE_SONAS_IP", sonasNapi.getNapiIP());
				ifsProps.setProperty("DEVICE_SONAS_USERNAME", sonasNapi.getUserId());
				// Each value is written only when it is non-null, because Properties rejects null
				// values with a NullPointerException; secrets are stored encrypted.
				if (sonasNapi.getPassword() != null) {
					ifsProps.setProperty("ep_SONAS_PASSWORD", SoNASKeyUploadUtil.safeEncrypt(sonasNapi.getPassword()));
				}
				String trustoreLocation = SoNASKeyUploadUtil.resolvePath(sonasNapi.getTrustStoreLocation());
				if (sonasNapi.getTrustStoreLocation() != null) {
					ifsProps.setProperty("DEVICE_SONAS_TRUSTORE_LOCATION", trustoreLocation);
			
					// The SONAS passphrase is written only when a truststore location is also
					// present.
					if (sonasNapi.getTrustStorePassphrase() != null) {
						ifsProps.setProperty("ep_SONAS_PASSPHRASE", SoNASKeyUploadUtil.safeEncrypt(sonasNapi.getTrustStorePassphrase()));
					}
				}
			}
			ifsProps.store(outStream, "Base parameters");
		}
		
		public NAPI getNapi() {
			return this.napi;
		}
	}
