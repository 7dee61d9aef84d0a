/*
 * Finds the CIM computer systems of a managed device that are dedicated as switches, and stores
 * them. getEnumeratedSystems runs the ENUM_COMPUTERSYSTEM job through the Router and keeps only
 * instances whose Dedicated array holds a switch value. collectDeviceData fills each device
 * through base-class lookups and hands it to saveAllInformation. That method saves and commits the
 * data, but activates the CIMOM and returns the device only when its profile mentions "Switch" or
 * Dedicated holds a switch value. cObjectJob is shared: getEnumeratedSystems sets it, and
 * collectDeviceData reads its resource ID and response afterwards.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.Response;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.DiscoveryConstants;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.common.CIMOMSelector;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.cim.CIMInstance;
import javax.cim.UnsignedInteger16;
import javax.wbem.CloseableIterator;

/**
 * This class collects the computer systems dedicated as switches from the managed
 * device and saves their information.
 * 
 */
public class SwitchDiscoveryProcessPlugin extends ProcessPlugin {
	
	/**
	 * The base class keeps the request, parameters and processor; this constructor only traces its
	 * creation, and exits the trace in finally.
	 */
	public SwitchDiscoveryProcessPlugin(Request pRequest, Map pParameters, DiskCIMProcessor pDiskCIMProcessor) {
		super(pRequest,pParameters,pDiskCIMProcessor);
		LogTraceHelper mLTH = LogTraceHelper.entry(pRequest,this,"SwitchDiscoveryProcessPlugin",new Object[] {pRequest,pParameters});
		try {
			mLTH.objectCreation( SwitchDiscoveryProcessPlugin.class.getName());
		}
		finally {
			mLTH.exit(null);
		}
	}
	
	/**
	 * Collects and saves the data of the switches found on the managed device.
	 * 
	 * @return list of saved switch device data
	 * @throws DiscoveryException 	
	 */
	@Override
	public List collectDeviceData(String pObjectManagerID, String pCIMOMVersion) throws DiscoveryException {
		LogTraceHelper mLTH = LogTraceHelper.entry(cRequest,this,"collectDeviceData",new Object[] {pObjectManagerID});
		
		List mDeviceList = new LinkedList();
		List mStorageProfileList = new LinkedList();
		List mReturn = new LinkedList();
		boolean mSupportsServerProfile = true;
		String mScannID = null;
		Response mResponse = null;
		Enumeration mObjMgrEnum = null;
		Iterator mStorageProfileIterator = null;
		if(pObjectManagerID == null) {
			mSupportsServerProfile = false;
		}
		CIMInstance mProfileInstance = null;
		CIMInstance mSystemInstance = null;
		String mSubProfile = null;
	
		try {
			//Get all ComputerSystems for managed device.
			List mSystemList = getEnumeratedSystems();

			//get objectmanagers for next step
			mScannID = cObjectJob.getResourceId();
			mResponse = cObjectJob.getResponse();

			// handleComputerSystem is in the base class..
			handleComputerSystem(mDeviceList,null,null,mSystemList);
			// When no device is found, HWN021726I is logged with the first entry of the CIMOM
			// parameter, which must be a String array.
			if(mDeviceList.size() == 0) {
				mLTH.logMsg("HWN021726I",new Object[] {((String[])cParameters.get("CIMOM"))[0]});
			}

			for (Iterator mDeviceIt = mDeviceList.iterator(); mDeviceIt.hasNext(); ) {
				// Each entry pairs the device data at index 0 with its CIM instance at index 1;
				// the lookups fill the device data from that instance.
				Object[]  mArray = (Object[])mDeviceIt.next();
				getProductOfSystem((CIMInstance)mArray[1], (StorageDeviceData)mArray[0], false);
				getSAPForSystem  ((CIMInstance)mArray[1], (StorageDeviceData)mArray[0]);
				getSoftwareOfDevice  ((CIMInstance)mArray[1], (StorageDeviceData)mArray[0]);
				getSpecificDataForDevice((CIMInstance)mArray[1], (StorageDeviceData)mArray[0]);
				mLTH.traceInfo("NameSpace :"+ ((StorageDeviceData)mArray[0]).getNameSpace());
				mLTH.traceInfo(((StorageDeviceData)mArray[0]).getDebugString() );
				
				// Devices are saved one at a time; a SQLException from any of them ends the loop
				// and is rethrown as HWN021503E.
				saveAllInformation(mReturn, mScannID, mArray);
			}
		}
		catch (SQLException pEx) {
			throw DiskMessageHelper.getTPCServerException("HWN021503E",pEx.getMessage(), pEx, mLTH);
		}
		finally {
			// The trace exit runs even when an exception is thrown, and records the list built so
			// far.
			mLTH.traceInfo("Ready");
			mLTH.exit(mReturn);
		}
		return mReturn;
	}

	/**
	 * @param mReturn
	 * @param mScannID
	 * @param mArray
	 * @throws SQLException
	 */
	private void saveAllInformation(List mReturn, String mScannID, Object[] mArray) throws SQLException {
		LogTraceHelper mLTH = LogTraceHelper.entry(cRequest,this,"saveAllInformation",new Object[] {mReturn, mScannID, mArray});

		// Each device starts from a new, empty reference table before its saves.
		cDiskCimProcessor.setDBReferences(new Hashtable());
		try {

			//Add the switch info.

			Hashtable mSlpKeyReferences = saveNameSpace (mLTH,getMapperRouter(), mScannID, 
					((StorageDeviceData)mArray[0]).getNameSpace(), ((StorageDeviceData)mArray[0]).getCIMOMVersion());

			// saveSubSystem returns the keys that later saves refer to; an empty map skips every
			// further step for this device.
			Hashtable mReturnValues = this.saveSubSystem(mArray, mLTH, getMapperRouter(), mScannID, mSlpKeyReferences);
			if (mReturnValues.size() > 0) {
				// The namespace references are merged so that the product, node, software and
				// specific-data saves can use them as well.
				mReturnValues.putAll(mSlpKeyReferences);
				
				this.saveProduct ( mArray, mLTH, getMapperRouter(), mScannID,mReturnValues);
				this.saveNodes( mArray, mLTH, getMapperRouter(), mScannID, mReturnValues);
				this.saveSoftware (mArray, mLTH, getMapperRouter(), mScannID, mReturnValues);
				this.saveSpecificData((StorageDeviceData)mArray[0], mLTH, getMapperRouter(), ((StorageDeviceData)mArray[0]).getSMISVersion(), mScannID, mReturnValues);

				// DO COMMIT HERE
				cDiskCimProcessor.doCommit(mLTH);

				List mDedicated = null;
				// Dedicated is read after the commit, so the saved data stays committed even if
				// the system is then not treated as a switch.
				UnsignedInteger16[] mDedicatedArray = (UnsignedInteger16[])CIMInstanceHelper.getCIMProperyValue(
						(CIMInstance) mArray[1], "Dedicated");
		        if (mDedicatedArray != null)
		        	mDedicated = Arrays.asList(mDedicatedArray);
				
				// A profile containing "Switch" qualifies the device even without a Dedicated
				// array; otherwise one of the three switch values must appear in the array.
				if((((StorageDeviceData)mArray[0]).getProfile() != null
						&& ((StorageDeviceData)mArray[0]).getProfile().indexOf("Switch") >= 0)
						|| (mDedicated != null && (mDedicated.contains(DiscoveryConstants.DEDICATED_SWITCH) ||
								mDedicated.contains(DiscoveryConstants.DEDICATED_L3SWITCH) ||
								mDedicated.contains(DiscoveryConstants.DEDICATED_OFFICESWITCH)))) {
					// The CIMOM-to-namespace key is parsed as an int and the switch WWN is taken
					// from the saved keys, so both must be present in mReturnValues.
					CIMOMSelector.getSelector().activateCimomForSwitch(
							Integer.parseInt((String)mReturnValues.get("ref_toplevelsystem_cimom2namespaceid")), 
							(String)mReturnValues.get("ref_switch_wwn"));

					
					// Only qualifying devices reach the returned list.
					mReturn.add((StorageDeviceData)mArray[0]);
				}
				else {
					mLTH.traceWarning("Not a switch profile or a computer system dedicated as switch");
				}
			}
			else {
				// Nothing else is saved or committed for this device.
				mLTH.traceInfo("No additional info returned for SaveSubsystem");
			}
		}
		finally {
			mLTH.exit(null);
		}
	}
	
	/**
	 * Get the expected ComputerSystems from the managed device.
	 * 
	 * @return
	 * @throws DiscoveryException
	 */
	protected List getEnumeratedSystems() throws DiscoveryException {
		String mMethodName = "getEnumeratedSystems"; //non-NLS
		LogTraceHelper mLTH = LogTraceHelper.entry(cRequest,this,mMethodName,new Object[]{});
		List mList = new Vector();
		CIMInstance mInstance = null;
		CloseableIterator<CIMInstance> mObjMgrIter = null;
        JobInfo mObjectJob = null;
		try {
			// The request ID is passed as a string, and element 1 of the returned array is the key
			// used to look up the job.
			String[] mObjectManager = Router.getRouter().perform("ENUM_COMPUTERSYSTEM",cParameters,new Integer(cRequest.getId()).toString());
			// Blocks until the enumeration job completes, so its response is final before it is
			// read.
			Router.getRouter().waitTilComplete(mObjectManager);
            // Only the first job listed under that key is used.
            mObjectJob = (JobInfo)JobEngine.getInstance().getJobs(mObjectManager[1]).get(0);

            if (!mObjectJob.isSuccessful()) {
				// A failed job is handed to the base class's checkJobSuccessful.
				checkJobSuccessful(mMethodName,mLTH,mObjectJob,"ENUM_COMPUTERSYSTEM");
			}
			// By putting here we only replace on a success.
			cObjectJob = mObjectJob;

			Response mResponse = mObjectJob.getResponse();
			// The response data is an iterator of CIM instances, which the finally block closes.
			mObjMgrIter = (CloseableIterator<CIMInstance>)mResponse.getData();
			while (mObjMgrIter.hasNext()) {
				mInstance = (CIMInstance)mObjMgrIter.next();

		        List mDedicated = null;
		        UnsignedInteger16[] mDedicatedArray = (UnsignedInteger16[])CIMInstanceHelper.getCIMProperyValue(
		        		mInstance, "Dedicated");
		        
		        // A system without a Dedicated property yields null and is not selected.
		        if (mDedicatedArray != null)
		        {
		        	mDedicated = Arrays.asList(mDedicatedArray); 
		        }
				
				// Every Dedicated entry is checked; any switch kind in the array selects the system.
				if(mDedicated != null && mDedicated.size() > 0){
					// Any switch kind in the Dedicated array marks a switch
					if (mDedicated.contains(DiscoveryConstants.DEDICATED_SWITCH) ||
							mDedicated.contains(DiscoveryConstants.DEDICATED_L3SWITCH) ||
							mDedicated.contains(DiscoveryConstants.DEDICATED_OFFICESWITCH)){
						mList.add(mInstance);
					}else{
						mLTH.traceInfo("Not used dedicated field");
					}
				}else{
					mLTH.traceInfo("Not used edicated field. It's null.");
				}
			}
		}
		finally {
			// The iterator is closed before the job is marked read, and close errors are ignored.
			if (mObjMgrIter != null) {
				try {
					mObjMgrIter.close();
				}
				catch (Exception ignore) {}
			}
            if(mObjectJob != null) {
                // The job is marked read even when the loop above threw.
                mObjectJob.readComplete();
            }
			mLTH.exit(mList);
		}
		return mList;
	}
}
