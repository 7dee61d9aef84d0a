package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.Response;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.util.Hashtable;
import java.util.Map;

import javax.cim.CIMInstance;
import javax.cim.CIMProperty;
import javax.wbem.CloseableIterator;

/**
 * Discovery plugin that adds an SV2SE correlation lookup and the matching capability flag to the
 * generic storage device discovery.
 */
public class HDSDiscoveryProcessPlugin extends GenericDiscoveryProcessPlugin 
{
	   /***************************************************************************************************************
	    * Constructor for HDSDiscoveryProcessPlugin.
	    * @param pRequest ... discovery request
	    * @param pParameters ... parameters from discovery manager
	    * @param pDiskCIMProcessor ... processor for filling database
	    **************************************************************************************************************/
		public HDSDiscoveryProcessPlugin(Request pRequest, Map pParameters,
				DiskCIMProcessor pDiskCIMProcessor) {
			super(pRequest, pParameters, pDiskCIMProcessor);
			LogTraceHelper mLTH = LogTraceHelper.entry(cRequest, this, "HDSDiscoveryProcessPlugin", new Object[] {pRequest, pParameters} );
		    try {
		    	mLTH.objectCreation(HDSDiscoveryProcessPlugin.class.getName());
		    	// The exclusion list is read after the super constructor, so cRequest and the
		    	// inherited state it relies on are already set.
		    	cCIMOMExclusions = readCimomExclusion(mLTH);
		    } finally {
		    	// Exit is traced in finally so the trace stays balanced even when reading the
		    	// exclusions throws.
		    	mLTH.exit(this);
		    }
		}
		
		   /***************************************************************************************************************
	       * Adds the "Cluster" sub-profile to the collected data string if it is not already contained.
	       * @param mComputerSystem ... the ComputerSystem instance to work on
	       * @param pData ... the previous collected data string  
	       ***************************************************************************************************************/
	    @Override
	    protected String correctSubProfileString (CIMInstance mComputerSystem, String pData) throws DiscoveryException {
	    	
	    	// Matching is by substring, so any existing entry containing "Cluster" prevents a
	    	// duplicate; "Array" becomes "Array,Cluster", while an empty string becomes
	    	// ",Cluster".
	    	if ((pData.indexOf("Cluster")<0)) {
	    		return  pData+","+"Cluster";
	    	} else {
	    		return pData;	
	    	}
	    }
	    
	   /****************************************************************************************************************
	    * This method is used to call a job that retrieves the SV2SE correlation instance
	    * @param pInstance ... the instance which was retrieved extra by a job call
	    * @param pData ... data object to fill
	    *****************************************************************************************************************/
	   @Override
	   protected void getSpecificDataForDevice(CIMInstance pInstance, StorageDeviceData pData)
	   throws DiscoveryException{
	     
		   String mMethodName = "getSpecificDataForDevice";
	       LogTraceHelper mLTH = LogTraceHelper.entry(cRequest, this, mMethodName, new Object[] {pInstance, pData} );
	       CIMInstance mDiskInstance = null; 
	       
	       // 1. Call job to retrieve the SV2SE correlation instance for the namespace of the device
	    	Hashtable mTempParams = new Hashtable();
			// The array from the shared parameter map is copied before it is changed, so the
			// namespace written at index 1 stays local to this job call.
			String[] mTmpCIMOM = ((String[])cParameters.get("CIMOM")).clone();
			// The SV2SE job must query the namespace of this device rather than the namespace the
			// CIMOM was first registered with.
			mTmpCIMOM[1] = pData.getNameSpace();
			mTempParams.put("CIMOM",mTmpCIMOM);
			
			// The returned array identifies the job; index 1 is the key used below to look it up
			// in the JobEngine.
			String[] mRegCluster = Router.getRouter().perform("SV2SECORRELATION", mTempParams, new Integer(cRequest.getId()).toString());
			//wait until complete
			Router.getRouter().waitTilComplete(mRegCluster);  
			JobInfo mJob = null;
			CloseableIterator<?> mIterRemote = null;
			try {
				// Only the first job registered under that key is read.
				mJob = (JobInfo) JobEngine.getInstance().getJobs(mRegCluster[1]).get(0);
				if (!mJob.isSuccessful()) {
					// The response is still read afterwards, so reading it depends on
					// checkJobSuccessful throwing when the failure should stop discovery.
					checkJobSuccessful(mMethodName, mLTH, mJob, "SV2SECORRELATION");
				} 
				Response mResponse = mJob.getResponse();
				if (mResponse instanceof Response) {
					mIterRemote = (CloseableIterator) mResponse.getData();
					// Only the first correlation instance is kept; an empty result leaves pData
					// without an SV2SE instance, which correctCapabilities then reports as
					// unsupported.
					if (mIterRemote.hasNext()) {
						mDiskInstance = (CIMInstance) mIterRemote.next();
						pData.setDataFromInstance("SV2SECORRELATION", mDiskInstance, mLTH);
					} 
				} 	
			} finally {
				// The iterator and the job are released in finally so a failed read does not leave
				// the remote enumeration open or the job unacknowledged.
				if (mIterRemote != null) {
					mIterRemote.close();
				}
				if (mJob != null) {
					mJob.readComplete();
				}
				mLTH.exit("HDSDiscoveryProcessPlugin getSpecificDataForDevice()");
		   }
	   }
       
	   /********************************************************************************
	    * This method has to fill the specific Capabilities information for the storage device
	    * @param pData
	    * @return
	    **********************************************************************************/
	   @Override
	   protected Capabilities correctCapabilities(StorageDeviceData pData) {
	     
	     // The capabilities object taken from pData is changed and returned, so the caller gets
	     // that same object back.
	     Capabilities pCap = pData.getCapabilities();
	     //... and in the instance array stored HDSSVCCLIENTDATA instance must be evaluated
	     CIMInstance mDiskExtent = pData.getInstance("SV2SECORRELATION");
	     
	     if (mDiskExtent != null) {
	       // Support is decided only by whether the property exists on the instance, not by its
	       // value.
	       CIMProperty mSVDeviceIDs = mDiskExtent.getProperty("svdeviceids");
	       if (mSVDeviceIDs != null) {
	         pCap.setSV2SECorrelationSupported(true);
	       }
	       else {
	         pCap.setSV2SECorrelationSupported(false);
	       }
	     }
	     else {
	       pCap.setSV2SECorrelationSupported(false);
	     }
	     return pCap;
	   }

		
} // End class
