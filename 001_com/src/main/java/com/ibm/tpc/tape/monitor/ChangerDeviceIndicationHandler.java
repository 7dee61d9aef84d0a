package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.monitor.CIMIndicationHandler;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.TapeLibrary;
import com.ibm.tpc.infrastructure.database.objects.TapeMediaChanger;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeDriveTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeMediaChangerTable;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.cim.CIMInstance;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Base handler for tape changer indications; subclasses reuse its CIM association walks and
 * tape-library database lookups.
 */
public class ChangerDeviceIndicationHandler extends CIMIndicationHandler {

	public static final String GENERIC_CLASS = "CIM_ComputerSystem";

	public static final String COPYRIGHT = "\n"
		+ "    Licensed Materials - Property of IBM\n"
		+ "    5608-VC4\n"
		+ "    (c) Copyright IBM Corp. 2006  All Rights Reserved.\n"
		+ "    US Government Users Restricted Rights - Use, duplication or\n"
		+ "    disclosure restricted by GSA ADP Schedule Contract with\n"
		+ "    IBM Corp.\n";

	public ChangerDeviceIndicationHandler(String pIndicationClassname,
		String pCIMClassname, CIMIndicationEvent pEvent) {

		super(pIndicationClassname, pCIMClassname, pEvent);
	}

	/**
	 * Always returns null; subclasses that are registered for indications are expected to override
	 * this.
	 */
	@Override
	public HandlingResult handle(LogTraceHelper pLTH, String pProcessID) {
		return null;
	}
	
	/**
	 * This method fetches the top level computer system instance from the 
	 * given changer device instance.
	 * 
	 * @param pChangerDevice A Changer device instance for which the top 
	 * level computer sytem is to be fetched from provider.
	 */
	protected CIMInstance getTopLevelSystemInstance(CIMInstance pChangerDevice)
		throws WBEMException, DiskManagerTimeoutException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getTopLevelSystemInstance",
				new Object[] { pChangerDevice });

		CIMInstance mTopLevelSystem = null;

		CloseableIterator mComputerSystem = null;
		CloseableIterator mProfile = null;
		try {
			// Walks CIM_SystemDevice from the changer device up to its owning CIM_ComputerSystem;
			// only the first associated system is examined.
			mComputerSystem = getEvent().getCIMClient().associators(
				pChangerDevice.getObjectPath(), "CIM_SystemDevice",
				"CIM_ComputerSystem", "PartComponent", "GroupComponent",
				false, false, null, mLTH);

			// A system counts as top level only if it conforms to a registered profile; otherwise
			// one more level up through CIM_ComponentCS is tried.
			if (mComputerSystem.hasNext()) {
				mTopLevelSystem = (CIMInstance) mComputerSystem.next();

				// Now verify whether the computer system has profile associated to it
				mProfile = getEvent().getCIMClient().associatorNames(
					mTopLevelSystem.getObjectPath(),
					"CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement",
					"ConformantStandard", mLTH);

				// Only the existence of a conforming profile matters here; the profile names
				// themselves are never read.
				if (mProfile.hasNext()) {
					return mTopLevelSystem;
				}

				// if this computer system does not have profile to it, then retrieve 
				// its associated computer system.

				mComputerSystem.close();
				mComputerSystem = getEvent().getCIMClient().associators(
					mTopLevelSystem.getObjectPath(),
					"CIM_ComponentCS", "CIM_ComputerSystem", "PartComponent",
					"GroupComponent", false, false, null, mLTH);

				if (mComputerSystem.hasNext()) {
					mTopLevelSystem = (CIMInstance) mComputerSystem.next();

					// Now verify whether the computer system has profile associated to it
					mProfile.close();
					mProfile = getEvent().getCIMClient().associatorNames(mTopLevelSystem.getObjectPath(),
						"CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement",
						"ConformantStandard", mLTH);
					
					// The search stops after two levels; deeper nesting ends in the exception
					// below.
					if (mProfile.hasNext()) {
						return mTopLevelSystem;
					}
				}
			}
			// Reached when there is no associated system, or neither of the two candidate systems
			// has a profile. Callers see an unchecked exception, not a null result.
			throw new RuntimeException("Cannot detect TopLevelComputerSystem");
		} finally {
			if (mProfile != null) {
				mProfile.close();
			}
			if (mComputerSystem != null) {
				mComputerSystem.close();
			}
			// Logs the last candidate examined, which may be one that did not qualify, because
			// this runs on every exit path.
			mLTH.exit(mTopLevelSystem);
		}
	}
	
	/**
	 * Change the detectable attribute value for a storage system. 
	 * @param pConn A valid SQL connection instance.
	 * @param pValue The new value to be set for detectbale attributr.
	 * @param pIDvalue The id of the subsystem for which the detectable attribute
	 * is to be modified.
	 * 
	 * @return no of records modified. 
	 * @throws SQLException if an error occurs loading or reading data from
	 * database.
	 */
	public static int changeDetectableAttributeForStorageSystem(DBConnection pConn,
		String pValue, Integer pIDvalue)
		throws SQLException {

		// Only "0" or "1" is accepted; anything else returns 0 without touching the database. A
		// null value throws NullPointerException.
		if (!(pValue.equals("0") || pValue.equals("1")))
			return 0;

		// param value table
		Hashtable mParams = new Hashtable();
		// The subsystem id is bound as the single "?" parameter, keyed by the DETECTABLE column
		// info, while the value is spliced into the SQL text. This is only acceptable because the
		// check above limits it to "0" or "1".
		mParams.put(TResStorageSubsystemTable.getColumnInfo("DETECTABLE"), pIDvalue.toString());

		String mSQL = "UPDATE " + TResStorageSubsystemTable.getTablename()
			+ " SET " + "DETECTABLE" + " = " + pValue +
			" WHERE " + "SUBSYSTEM_ID" + " = (?)";

		return ComplexQuery.sqlUpdate(pConn, mSQL, mParams);
	}
	
	/**
	 * This method fetches media access device instance from a top level 
	 * computer system instance.
	 * 
	 * @param pComputerSystem top level computer system instance from which 
	 * media access device is to be fetched.
	 */
	protected CIMInstance getMediaAccessDeviceInstance(CIMInstance pComputerSystem)
		throws WBEMException, DiskManagerTimeoutException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getMediaAccessDeviceInstance",
				new Object[] { pComputerSystem });

		CIMInstance mMediaAccessDevice = null;

		CloseableIterator bMediaAccessDevice = null;
		try {
			bMediaAccessDevice = getEvent().getCIMClient().associators(
				pComputerSystem.getObjectPath(), "CIM_SystemDevice",
				"CIM_MediaAccessDevice", "PartComponent", "GroupComponent",
				false, false, null, mLTH);

			// Only the first associated instance is used; null is returned if there is none, so
			// callers must handle null.
			mMediaAccessDevice = bMediaAccessDevice.hasNext() ? (CIMInstance) bMediaAccessDevice.next() :
				null;

			return mMediaAccessDevice;
		} finally {
			if (bMediaAccessDevice != null) {
				bMediaAccessDevice.close();
			}
			mLTH.exit(mMediaAccessDevice);
		}
	}

	/**
	 * This method fetches the storage media location instance from a given
	 * physical media instance.
	 * 
	 * @param pPhysicalMedia physical media instance from which the storage 
	 * media location instance is to be fetched.
	 */
	protected CIMInstance getStorageMediaLocationInstance(
		CIMInstance pPhysicalMedia)
		throws WBEMException, DiskManagerTimeoutException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getStorageMediaLocationInstance",
				new Object[] { pPhysicalMedia });

		CIMInstance mStorageMediaLocation = null;

		CloseableIterator bStorageMediaLocation = null;
		try {
			bStorageMediaLocation = getEvent().getCIMClient().associators(
				pPhysicalMedia.getObjectPath(), "CIM_PhysicalMediaLocation",
				"CIM_StorageMediaLocation", "PartComponent", "GroupComponent",
				false, false, null, mLTH);

			mStorageMediaLocation = bStorageMediaLocation.hasNext() ? (CIMInstance) bStorageMediaLocation.next() : null;

			return mStorageMediaLocation;
		} finally {
			if (bStorageMediaLocation != null) {
				bStorageMediaLocation.close();
			}
			mLTH.exit(mStorageMediaLocation);
		}
	}

	/**
	 * This method fetches physical media instance from a given chassis instance.
	 * 
	 * @param pChassis chassis instance from which the physical media instance is to be
	 * fetched.
	 */
	protected CIMInstance getPhysicalMediaInstance(CIMInstance pChassis)
		throws WBEMException, DiskManagerTimeoutException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getPhysicalMediaInstance", new Object[] { pChassis });

		CIMInstance mPhysicalMedia = null;

		CloseableIterator bPhysicaledia = null;
		try {
			bPhysicaledia = getEvent().getCIMClient().associators(
				pChassis.getObjectPath(), "CIM_PackagedComponent",
				"CIM_PhysicalMedia", "PartComponent", "GroupComponent",
				false, false, null, mLTH);

			// Returns null when the chassis packages no physical media.
			mPhysicalMedia = bPhysicaledia.hasNext() ? (CIMInstance) bPhysicaledia.next() : null;

			return mPhysicalMedia;
		} finally {
			if (bPhysicaledia != null) {
				bPhysicaledia.close();
			}
			mLTH.exit(mPhysicalMedia);
		}
	}

	/**
	 * This method fetches chassis instance for computer system instance.
	 * 
	 * @param pComputerSystem the computer system instance from which the chassis
	 * instance is to be fetched.
	 */
	protected CIMInstance getChassisInstance(CIMInstance pComputerSystem)
		throws WBEMException, DiskManagerTimeoutException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getChassisInstance", new Object[] { pComputerSystem });

		CIMInstance mChassis = null;

		CloseableIterator bChassis = null;
		try {
			bChassis = getEvent().getCIMClient().associators(
				pComputerSystem.getObjectPath(),
				"CIM_ComputerSystemPackage", "CIM_Chassis", "PartComponent",
				"GroupComponent", false, false, null, mLTH);

			mChassis = bChassis.hasNext() ? (CIMInstance) bChassis.next() : null;

			return mChassis;
		} finally {
			if (bChassis != null) {
				bChassis.close();
			}
			mLTH.exit(mChassis);
		}
	}

	/**
	 * This method fetches logical port instance for computer system instance.
	 * 
	 * @param pComputerSystem computer system instance from which the logical
	 * port instance is to be fetched.
	 */
	protected CIMInstance getLogicalPortInstance(
		CIMInstance pComputerSystem)
		throws WBEMException, DiskManagerTimeoutException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getLogicalPortInstance", new Object[] { pComputerSystem });

		CIMInstance mLogicalPort = null;

		CloseableIterator bLogicalPort = null;
		try {
			bLogicalPort = getEvent().getCIMClient().associators(
				pComputerSystem.getObjectPath(), "CIM_SystemDevice",
				"CIM_LogicalPort", "PartComponent", "GroupComponent", false,
				false, null, mLTH);

			mLogicalPort = bLogicalPort.hasNext() ? (CIMInstance) bLogicalPort.next() : null;

			return mLogicalPort;
		} finally {
			if (bLogicalPort != null) {
				bLogicalPort.close();
			}
			mLTH.exit(mLogicalPort);
		}
	}

	/**
	 * This method returns the first tape library that can be retrieved
	 * for the given library ids.
	 * 
	 * @param pConnection A valid SQL connection.
	 * @param pTapeLibraryIds Library ids of library to be tested for 
	 * being valid library.
	 * @return A valid library or null if not found. 
	 * @throws SQLException If some error occured while using the 
	 * SQL connection.
	 */
	protected static TapeLibrary getTapeLibrary(DBConnection pConnection,
		int[] pTapeLibraryIds)
		throws SQLException {

		// Ids are tried in array order, and the first library that can be retrieved wins. An empty
		// array yields null.
		for (int i = 0; i < pTapeLibraryIds.length; i++) {
			TapeLibrary mResult = new TapeLibrary();
			mResult.setTapeLibraryId(pTapeLibraryIds[i]);

			if (mResult.retrieve(pConnection))
				return mResult;
		}

		return null;
	}

	/**
	 * Method to find the changer device belonging to one of the given
	 * library ids.
	 * 
	 * @param pConnection A valid database connection.
	 * @param pTapeLibraryIds Array of library ids.
	 * @return The changer device found or <code>null</code> if none found.
	 * @throws SQLException If some error occurs accessing the data from 
	 * changer device.
	 */
	protected static TapeMediaChanger getChangerDevice(DBConnection pConnection,
		int[] pTapeLibraryIds)
		throws SQLException {

		// Same first-match-in-order rule as getTapeLibrary, applied to changer rows of each
		// library id.
		for (int i = 0; i < pTapeLibraryIds.length; i++) {
			TapeMediaChanger mResult = new TapeMediaChanger();
			mResult.setTapeLibraryId(pTapeLibraryIds[i]);

			// retrieve() reads a changer row by its DEVICE_ID key, so the device id of the
			// library's changer is looked up first; a library without one is skipped.
			Hashtable mParameters = new Hashtable();
			mParameters.put(TResTapeMediaChangerTable.getColumnInfo("TAPE_LIBRARY_ID"),
				new Integer(pTapeLibraryIds[i]).toString());
			DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection, "SELECT DEVICE_ID FROM "
				+ TResTapeMediaChangerTable.getTablename() + " WHERE TAPE_LIBRARY_ID = (?)", mParameters);
			try {
				if (mDbResult.next())
					mResult.setDeviceId(mDbResult.getString(1));
			} finally {
				mDbResult.closeAll();
			}

			if (mResult.getDeviceId() != DBConstants.INVALID_STRING_VALUE && mResult.retrieve(pConnection))
				return mResult;
		}

		return null;
	}

	/**
	 * This method fetches all the tape drives associated to a particular
	 * tape library.
	 * 
	 * @param pConnection database connection 
	 * @param pTapeLibrary tape library for which the tape drives is to
	 * be detected.
	 */
	protected static int[] getAffectedTapeDrives(DBConnection pConnection,
		TapeLibrary pTapeLibrary)
		throws SQLException {

		Hashtable mParameters = new Hashtable();
		// The bound value is the library id even though the map key is the TAPE_DRIVE_ID column
		// info; the query filters on TAPE_LIBRARY_ID.
		mParameters.put(TResTapeDriveTable.getColumnInfo("TAPE_DRIVE_ID"),
			new Integer(pTapeLibrary.getTapeLibraryId()).toString());

		String mQueryString = "SELECT TAPE_DRIVE_ID FROM "
			+ TResTapeDriveTable.getTablename() + " WHERE "
			+ "TAPE_LIBRARY_ID" + " = (?)";

		DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection,
				mQueryString, mParameters);

		try {
			ArrayList mResult = new ArrayList();
			while (mDbResult.next()) {
				mResult.add(new Integer(mDbResult.getInt(1)));
			}

			// Copies the boxed list into an int array; the array is empty when the library has no
			// drives.
			int[] mReturn = new int[mResult.size()];
			for (int i = 0; i < mReturn.length; i++) {
				mReturn[i] = ((Integer) mResult.get(i)).intValue();
			}

			return mReturn;
		} finally {
			// Closes the result set even if reading a row fails.
			if (mDbResult != null) {
				mDbResult.closeAll();
			}
		}
	}

	/**
	 * This method fetches all changer devices related to a particular  
	 * tape library. 
	 * 
	 * @param pConnection database connection 
	 * @param pChangerDevice Changer device for which the changer device is to be 
	 * detected.
	 */
	protected static int[] getAffectedChangerDevices(DBConnection pConnection,
		TapeMediaChanger pChangerDevice)
		throws SQLException {

		Hashtable mParameters = new Hashtable();
		// The bound value is the changer's library id, compared against TAPE_LIBRARY_ID.
		mParameters.put(TResTapeMediaChangerTable.getColumnInfo(
				"TAPE_LIBRARY_ID"),
			new Integer(pChangerDevice.getTapeLibraryId()).toString());

		String mQueryString = "SELECT TAPE_MEDIA_CHANGER_ID FROM "
			+ TResTapeMediaChangerTable.getTablename() + " WHERE " +
			"TAPE_LIBRARY_ID" +
			" = (?)";

		DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection,
				mQueryString, mParameters);

		try {
			ArrayList mResult = new ArrayList();
			while (mDbResult.next()) {
				mResult.add(new Integer(mDbResult.getInt(1)));
			}

			int[] mReturn = new int[mResult.size()];
			for (int i = 0; i < mReturn.length; i++) {
				mReturn[i] = ((Integer) mResult.get(i)).intValue();
			}

			return mReturn;
		} finally {
			if (mDbResult != null) {
				mDbResult.closeAll();
			}
		}
	}

	/**
	 * This method fetches tape library location ids of Tape Changer devices.
	 * 
	 * @param pConnection database connection
	 * @param pAffectedChangerDevices list of Tape Changer device ids.
	 */
	protected static int[] getAffectedChangerLocationIds(
		DBConnection pConnection, int[] pAffectedChangerDevices)
		throws SQLException {

		ArrayList mResult = new ArrayList();
		for (int j = 0; j < pAffectedChangerDevices.length; j++) {
			Hashtable mParameters = new Hashtable();
			// Builds the parameter from each element of the array in turn.
			mParameters.put(TResTapeMediaChangerTable.getColumnInfo("LOCATION_ID"),
				new Integer(pAffectedChangerDevices[j]));

			String mQueryString = "SELECT LOCATION_ID FROM "
				+ TResTapeMediaChangerTable.getTablename() + " WHERE " +
				"TAPE_MEDIA_CHANGER_ID" +
				" = (?)";

			DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection,
					mQueryString, mParameters);

			try {
				while (mDbResult.next()) {
					mResult.add(new Integer(mDbResult.getInt(1)));
				}
			} finally {
				if (mDbResult != null) {
					mDbResult.closeAll();
				}
			}
		}

		int[] mReturn = new int[mResult.size()];
		for (int i = 0; i < mReturn.length; i++) {
			mReturn[i] = ((Integer) mResult.get(i)).intValue();
		}

		return mReturn;
	}
}
