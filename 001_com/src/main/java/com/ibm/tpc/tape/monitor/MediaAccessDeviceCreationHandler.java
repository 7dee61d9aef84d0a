package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
import com.ibm.tpc.disk.monitor.CIMIndicationHandler;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.disk.monitor.ICIMIndicationHandler;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.Dedicated;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;
import java.util.Hashtable;

import javax.cim.CIMInstance;
import javax.wbem.WBEMException;

/**
 * A handler for the creation of instances for the class
 * CIM_ComputerSystem. This class will look for every indication
 * registered for GENERIC_CLASS. 
 */
public class MediaAccessDeviceCreationHandler extends
	MediaAccessDeviceIndicationHandler implements ICIMIndicationHandler {

	public static final String GENERIC_CLASS = "CIM_ComputerSystem";

	public static final String COPYRIGHT = "\n" +
		"    Licensed Materials - Property of IBM\n" +
		"    5608-VC4\n" +
		"    (c) Copyright IBM Corp. 2006  All Rights Reserved.\n" +
		"    US Government Users Restricted Rights - Use, duplication or\n" +
		"    disclosure restricted by GSA ADP Schedule Contract with\n" +
		"    IBM Corp.\n";

	/**
	 * This method is used by the monitor to determine all 
	 * CIM indications for which the CIMIndicationHandler 
	 * is registered, and with which indication creation 
	 * it is called.
	 * 
	 * @return An array of 
	 * CIMIndicationHandler.RegistrationData objects containing
	 * the class names, the CIMIndicationHandler should run
	 * for, and the corresponding indications. 
	 * 
	 */
	public static CIMIndicationHandler.RegistrationData[] getRegistrationData() {

		// One registration for creation and one for modification, so both events go through the
		// same persist path.
		CIMIndicationHandler.RegistrationData mR1 = new CIMIndicationHandler.RegistrationData(
			GENERIC_CLASS, "CIM_InstCreation");
		CIMIndicationHandler.RegistrationData mR2 = new CIMIndicationHandler.RegistrationData(
			GENERIC_CLASS, "CIM_InstModification");

		return new CIMIndicationHandler.RegistrationData[] { mR1, mR2 };
	}

	public MediaAccessDeviceCreationHandler(
		String pIndicationClassname, String pCIMClassname,
		CIMIndicationEvent pEvent) {

		super(pIndicationClassname, pCIMClassname, pEvent);
	}

	/**
	 * Handles the monitor event that is registered for
	 * GENERIC_CLASS via getRegistrationData().
	 * 
	 * @param pLTH LogAndTraceHelper which can be used for logging and tracing 
	 * inside in order to identify the call hierarchy. 
	 * @param pProcessID String that can be used to identify the complete 
	 * processing e.g. over several monitor calls or so.
	 * 
	 * @return HandlingResult.SUCCESS, if the event was handled successfully.
	 * 
	 */
	@Override
	public HandlingResult handle(LogTraceHelper pLTH, String pProcessID) {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "handle", null);

		try {

			DBConnection mConn = null;

			/*
			 * Instances
			 */
			CIMInstance mMediaAccessDevice = null;
			CIMInstance mToplevelSystem = null;
			CIMInstance mLogicalPort = null;
			CIMInstance mStorageMediaLocation = null;
			CIMInstance mChassis = null;
			CIMInstance mPhysicalMedia = null;

			/*
			 * Service URL and namespace path
			 */
			String mTopLevelSystemNamespace = null;
			String mServiceUrl = null;
			String mMediaAccessDeviceNamespace = null;
			String mLogicalPortNamespace = null;
			String mStorageMediaLocationNamespace = null;

			// Any step here may return null, or throw before later fields are set. Those nulls
			// then surface as NullPointerExceptions in the namespace reads or property maps below.
			try {
				// get the source instance  
				mMediaAccessDevice = getEvent().getSourceInstance();
				// get the top level system instance
				mToplevelSystem = getTopLevelSystemInstance(
					mMediaAccessDevice);
				// get chassi instance
				mChassis = getChassisInstance(mToplevelSystem);
				// get physical media instance
				mPhysicalMedia = getPhysicalMediaInstance(mChassis);
				// get storage media location instance
				mStorageMediaLocation = getStorageMediaLocationInstance(mPhysicalMedia);
				// get logical port instance
				mLogicalPort = getLogicalPortInstance(
					mToplevelSystem);

				// Every persisted record is tagged with the CIMOM service URL and its own
				// namespace, through the ref_ keys added below.
				mServiceUrl = getEvent().getCIMOM().getServiceUrl();

				mMediaAccessDeviceNamespace = mMediaAccessDevice.
					getObjectPath().getNamespace();
				mLogicalPortNamespace = mLogicalPort.
					getObjectPath().getNamespace();
				mStorageMediaLocationNamespace = mStorageMediaLocation.
					getObjectPath().getNamespace();
				mTopLevelSystemNamespace = mToplevelSystem.getObjectPath().
					getNamespace();

				// get SMI-S version
				mSMISVersion = getSMISVersion(mToplevelSystem);

			} catch (WBEMException e) {
				throw new RuntimeException(e);
			} catch (DiskManagerTimeoutException e) {
				throw new RuntimeException(e);
			}

			Hashtable mParamsToplevelSystem = CIMInstanceHelper.
				getAllPropertiesIntoHashTable(mToplevelSystem);
			mParamsToplevelSystem.put("ref_serviceurl", mServiceUrl);
			mParamsToplevelSystem.put("ref_namespace", mTopLevelSystemNamespace);

			Hashtable mParamsStorageMediaLocation = CIMInstanceHelper.
				getAllPropertiesIntoHashTable(mStorageMediaLocation);
			mParamsStorageMediaLocation.put("ref_serviceurl", mServiceUrl);
			mParamsStorageMediaLocation.put("ref_namespace", mStorageMediaLocationNamespace);

			Hashtable mParamsFCPort = CIMInstanceHelper.getAllPropertiesIntoHashTable(
				mLogicalPort);
			mParamsFCPort.put("ref_serviceurl", mServiceUrl);
			mParamsFCPort.put("ref_namespace", mLogicalPortNamespace);

			Hashtable mParamsMediaAccessDevice = CIMInstanceHelper.
				getAllPropertiesIntoHashTable(mMediaAccessDevice);
			mParamsMediaAccessDevice.put("ref_serviceurl", mServiceUrl);
			mParamsMediaAccessDevice.put("ref_namespace", mMediaAccessDeviceNamespace);

			// Instance of mapper router
			MapperRouter mMapperRouter = MapperRouter.getMapperRouter();

			// Only the top level system mapper is given the dedicated MEDIA_LIBRARY value; the
			// other mappers pass null.
			DBAttributeMapper mMapperTopLevelSystem = mMapperRouter.findMapper(
				mToplevelSystem.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null,
				Dedicated.getValue(Dedicated.MEDIA_LIBRARY),
				"CIM_ComputerSystem");

			DBAttributeMapper mMapperStorageMediaLocation = mMapperRouter.findMapper(
				mStorageMediaLocation.getClassName(), mSMISVersion,
				"GENERIC_TAPE_LIBRARY", null, null,
				"CIM_StorageMediaLocation");

			DBAttributeMapper mMapperMediaAccessDevice = mMapperRouter.findMapper(
				mMediaAccessDevice.getClassName(),
				mSMISVersion, "GENERIC_TAPE_LIBRARY", null, null,
				"CIM_MediaAccessDevice");

			DBAttributeMapper mMapperLogicalPort = mMapperRouter.findMapper(
				mLogicalPort.getClassName(), mSMISVersion,
				"GENERIC_TAPE_LIBRARY", null, null, "CIM_LogicalPort");

			MapperResult mMapperResult = null;

			try {
				// get connection from the DBConnPoolDataSource
				DBConnPoolDataSource mConnPool = DBConnPoolDataSource.
					getInstance();

				mConn = (DBConnection) mConnPool.getPooledConnection();

				// first of all process top level computer system and persist the data 
				mMapperResult = mMapperTopLevelSystem.persist(mConn,
					mParamsToplevelSystem, pProcessID);
				mParamsStorageMediaLocation.putAll(mMapperResult.
					getKeyReferences());

				// persist storage media location
				mMapperResult = mMapperStorageMediaLocation.persist(mConn, 
					mParamsStorageMediaLocation, pProcessID);
				mParamsFCPort.putAll(mMapperResult.
					getKeyReferences());

				// persist logical port
				mMapperResult = mMapperLogicalPort.persist(mConn,
					mParamsFCPort, pProcessID);
				mParamsMediaAccessDevice.putAll(mMapperResult.getKeyReferences());

				// persist media access device
				mMapperResult = mMapperMediaAccessDevice.persist(mConn,
					mParamsMediaAccessDevice, pProcessID);

				// A single commit covers all four inserts, so a failure in any of them leaves none
				// persisted.
				mConn.commit();

			} catch (SQLException e) {

				// rollback
				try {
					if (mConn != null) {
						mConn.rollback();
					}
				} catch (SQLException e1) {
					// If the rollback itself fails, the original SQL error is rethrown, not the
					// rollback error.
					throw new RuntimeException(e);
				}
				throw new RuntimeException(e);

			} finally {
				// The connection is returned to the pool whether the transaction commits or fails.
				if (mConn != null) {
					try {
						mConn.close();
					} catch (SQLException pEx1) {
						throw new RuntimeException(pEx1);
					}
				}
			}

		} finally {
			mLTH.exit(null);
		}

		// SUCCESS is returned once the CIM lookups and the persist steps completed.
		return HandlingResult.SUCCESS;
	}
}
