package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.Response;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.wbem.CloseableIterator;

public class McDATADiscoveryProcessPlugin extends FabricGenericDiscoveryProcessPlugin
{
	/**
	 * EnabledState value that marks a switch as not applicable; it is compared as text.
	 */
	private static final String ENABLE_STATE_NOT_APPLICABLE = "5";
	  /***************************************************************************************************************
	    * Constructor for McDATADiscoveryProcessPlugin.
	    * @param pRequest ... discovery request
	    * @param pParameters ... parameters from discovery manager
	    * @param pDiskCIMProcessor ... processor for filling database
		***************************************************************************************************************/
		public McDATADiscoveryProcessPlugin (Request pRequest, Map pParameters,
				DiskCIMProcessor pDiskCIMProcessor) {
			super(pRequest, pParameters, pDiskCIMProcessor);
			LogTraceHelper mLTH = LogTraceHelper.entry(cRequest, this, "McDATADiscoveryProcessPlugin", new Object[] {pRequest, pParameters} );
		    try {
		    	mLTH.objectCreation(McDATADiscoveryProcessPlugin.class.getName());
		    	cCIMOMExclusions = readCimomExclusion(mLTH);
		    } finally {
		    	mLTH.exit(this);
		    }
		}
		
		
		@Override
		protected void getProductOfSystem(CIMInstance pSystem, StorageDeviceData pDeviceData, boolean pSerialnumber)
				throws DiscoveryException {
			
			String mMethodName = "getProductOfSystem";
			LogTraceHelper mLTH = LogTraceHelper.entry(cRequest, this, mMethodName, new Object[] {pSystem, pDeviceData} );
			
			JobInfo mObjectJob = null;
			try {
				//First step: check if the CIM_Product has already been retrieved
				CIMInstance mInstance = pDeviceData.getInstance("product");
				// The lookup stops early if a product is already stored, so repeated calls do not
				// start the jobs again.
				if (mInstance != null) return;
				
				//Second step: skip switches whose enabled state is not applicable
				Object mEnabledState = CIMInstanceHelper.getCIMProperyValue(pSystem, "EnabledState");
				// String concatenation turns any numeric type of EnabledState into text so it can
				// be compared with "5".
				if ((mEnabledState != null)&&(("" + mEnabledState).equals(ENABLE_STATE_NOT_APPLICABLE))) return; //no information available by looking into this SwitchSystem
				//Third step: call job to get the physical package of the system
				cParameters.put("IN_SYSTEM_PHYSICALPACKAGING", pSystem);
				String[] mProductManager = null;
				Response mProductResponse = null;
				
				String[] mManager = Router.getRouter().perform("PHYSICALPACKAGING", cParameters, new Integer(cRequest.getId()).toString());
				Router.getRouter().waitTilComplete(mManager); 
				// As with the other job lookups, index 1 of the perform result is the job key and
				// only the first job is used.
				mObjectJob = (JobInfo) JobEngine.getInstance().getJobs(mManager[1]).get(0);
				// A failed packaging job is only traced, so an error from a secondary switch does
				// not stop discovery of the primary switch.
				if (!mObjectJob.isSuccessful()) {
					// no exception thrown or data set filled, because it does not matter, if a secondary switch has no instance from PhysicalPackages
					//if so and returns any error the primary switch should NOT be affected! 
					mLTH.traceInfo("TPC could not retrieve any instance of PhysicalPackages. Possibly McDATA SMI-S Agent issue with secondary switches!");
				} else {
					//Fourth step: retrieve the physical package
					Response mResponse = mObjectJob.getResponse();
					CloseableIterator<CIMInstance> mObjMgrIter = (CloseableIterator<CIMInstance>)mResponse.getData();
				    try {
						if(mObjMgrIter.hasNext()) {
							mInstance = (CIMInstance) mObjMgrIter.next();
							// The physical package is stored only when serial number data was
							// asked for and none is stored yet.
							if ((pDeviceData.getInstance("physicalpackage") == null) && (pSerialnumber)) pDeviceData.setDataFromInstance("physicalpackage", mInstance, mLTH);
							//Fifth step: now try to retrieve CIM_Product from the physical package
							cParameters.put("IN_SYSTEM_product", mInstance);
							mProductManager = Router.getRouter().perform("product", cParameters, new Integer(cRequest.getId()).toString());
							Router.getRouter().waitTilComplete(mProductManager); 
							
							JobInfo mProductJob = (JobInfo) JobEngine.getInstance().getJobs(mProductManager[1]).get(0);
							if (!mProductJob.isSuccessful()) {
								// The product response is still read afterwards, so this depends
								// on checkJobSuccessful throwing when that failure matters.
								checkJobSuccessful(mMethodName, mLTH, mProductJob, "product");
							} 
							mProductResponse = mProductJob.getResponse();
							//Sixth step: retrieve the desired CIM_Product
							CloseableIterator<CIMInstance> mProductIter = (CloseableIterator<CIMInstance>)mProductResponse.getData();
						    try {
						        if(mProductIter.hasNext()) {
						        	final Properties mSMITypesProps = new Properties();  
									CIMInstance mProductInstance = (CIMInstance) mProductIter.next();
							        pDeviceData.setDataFromInstance("product", mProductInstance, mLTH);
						        }
						    }  finally {
						        if (mProductIter != null) { 
						        	// finally close iterator
						            try {
										// Errors while closing are only traced, so a close failure
										// never hides the result or an earlier exception.
										if (mProductIter!=null) mProductIter.close();
									} catch (Throwable e) {
										mLTH.traceError("Error closing enumeration", e);
									}
						        }
						    }
						}
					} finally {
				        if (mObjMgrIter != null) { 
				        	// finally close iterator
				            try {
								if (mObjMgrIter!=null) mObjMgrIter.close();
							} catch (Throwable e) {
								mLTH.traceError("Error closing enumeration", e);
							}
				        }	
					}
				}
			} finally {
				if (mObjectJob != null) {
					// Only the packaging job is marked read complete here.
					mObjectJob.readComplete();
				}
				mLTH.exit(null);
			}
		}

		@Override
		protected void saveProduct(Object[] pArray, LogTraceHelper pLTH,
				MapperRouter pMapperRouter, String pScannID, Hashtable pReturnValue) throws SQLException
		{
			Hashtable mParam = null;
			MapperResult mResult = null;
			try {
				CIMInstance mInstance = ((StorageDeviceData)pArray[0]).getInstance("product");
				// With no product, a placeholder instance is saved, because the model and vendor
				// tables do not allow null values.
				if (mInstance == null) {
					//No data stored, however DB hast to be filled (there is a NOT NULL constraint at the end of the day :-((. e.g. T_RES_MODEL
					CIMProperty [] prprts = new CIMProperty[6];
					prprts[0] = new CIMProperty("ElementName", CIMDataType.STRING_T, new String("McDATA Switch (set by TPC)"));
					prprts[1] =new CIMProperty("IdentifyingNumber", CIMDataType.STRING_T, new String("unknown (set by TPC)"));
					prprts[2] =new CIMProperty("IdentifyingNumber", CIMDataType.STRING_T, new String("unknown (set by TPC)"));
					prprts[3] =new CIMProperty("Name", CIMDataType.STRING_T, new String("unknown (set by TPC)"));
					prprts[4] = new CIMProperty("Vendor", CIMDataType.STRING_T, new String("IBM/McDATA (set by TPC))"));
					prprts[5] = new CIMProperty("Version", CIMDataType.STRING_T, new String("unknown (set by TPC)"));
					mInstance = new CIMInstance(new CIMObjectPath("McDATA_SwitchProduct"), prprts);
					pLTH.traceInfo("No product available - save dummy values in T_RES_MODEL and T_RES_VENDOR!");
				}
				
				// Values from pReturnValue are added after the instance values, so they win when a
				// key appears in both.
				mParam = CIMInstanceHelper.changeCIMInstanceToHashtable(mInstance);
		        mParam.putAll(pReturnValue);
		        // Pass the version also to DiskCIMProcessor
		        this.cDiskCimProcessor.setSMISVersion(((StorageDeviceData)pArray[0]).getSMISVersion());
		        // Index 5 of the CIMOM parameter array is passed on as the instrumentation
		        // version.
		        this.cDiskCimProcessor.setInstrumentationVersion(((String[])cParameters.get("CIMOM"))[5]);
		        // The original class name is recorded as CIM_Product, for the placeholder too.
		        mParam.put("originalcimclassname", "CIM_Product");  
	            this.cDiskCimProcessor.handleEntity("", mInstance.getClassName(), mParam,cRequest.getJobLogger());
	            pLTH.traceInfo("saveProduct");
			} catch (com.ibm.tpc.discovery.interfaces.DiscoveryException pEx) {
				// SQL causes are rethrown as SQLException, as the method signature allows; any
				// other cause is only traced.
				if (pEx.getCause() instanceof SQLException)
					throw (SQLException)pEx.getCause();
				else
					pLTH.traceInfo("not handeled " + pEx.getCause().getMessage());
			}
		}
	}
