/*
 * Serves as the base for tape monitor indication handlers, holding the CIM association walks and
 * database queries they share. Each protected instance method follows one association from a given
 * instance through the event's CIM client and keeps only the first associated instance. It closes
 * its iterators and logs entry and exit whether it returns or throws. getTopLevelSystemInstance
 * also requires the system it finds to conform to a registered profile. The static helpers work on
 * a caller-supplied DBConnection: they pick a tape library from candidate ids, list its drive ids
 * and those drives' location ids, unlink drives from a library, and set a subsystem's DETECTABLE
 * flag. Subclasses supply their own handle, since this one returns null.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.monitor.CIMIndicationHandler;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.TapeLibrary;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeDriveTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibraryTable;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

public class MediaAccessDeviceIndicationHandler extends CIMIndicationHandler
{
    public static final String GENERIC_CLASS = "CIM_ComputerSystem";    
    public static final String COPYRIGHT = "\n    Licensed Materials - Property of IBM\n    5608-VC4\n    (c) Copyright IBM Corp. 2006  All Rights Reserved.\n    US Government Users Restricted Rights - Use, duplication or\n    disclosure restricted by GSA ADP Schedule Contract with\n    IBM Corp.\n";
    
    public MediaAccessDeviceIndicationHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent)
    {
        super(pIndicationClassname, pCIMClassname, pEvent);
    }
    
    public HandlingResult handle(LogTraceHelper pLTH, String pProcessID)
    {
        return null;
    }

    /**
     * Finds the system owning the device through CIM_SystemDevice and returns it if it conforms to
     * a CIM_RegisteredProfile. Otherwise it climbs one level through CIM_ComponentCS and returns
     * that parent if the parent conforms. For example, a drive in a system A with no profile,
     * inside a library B with a profile, returns B. Only the first associator is used at each
     * step, and a RuntimeException is thrown when neither level conforms.
     */
    protected CIMInstance getTopLevelSystemInstance(CIMInstance pMediaAccessDevice) throws WBEMException, DiskManagerTimeoutException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getTopLevelSystemInstance", new Object[] {pMediaAccessDevice});
        CIMInstance mTopLevelSystem = null;
        CloseableIterator<CIMInstance> mComputerSystem = null;
        CloseableIterator<CIMObjectPath> mProfile = null;
        
        try 
        {
            //get CIM_ComputerSystem in the form of CIM_SystemDevice
            mComputerSystem = getEvent().getCIMClient().associators(pMediaAccessDevice.getObjectPath(), "CIM_SystemDevice", "CIM_ComputerSystem", "PartComponent", "GroupComponent", false, false, null, mLTH);
            if(mComputerSystem.hasNext())
            {
                mTopLevelSystem = mComputerSystem.next();
                // The profile check uses the candidate as ManagedElement and looks for any
                // associated registered profile name; only whether one exists matters.
                mProfile = getEvent().getCIMClient().associatorNames(mTopLevelSystem.getObjectPath(), "CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement", "ConformantStandard", mLTH);
                if(!mProfile.hasNext())
                {
                    try 
                    {
                        // Closed here because the variable is reassigned just below, and the
                        // finally block would otherwise close only the second iterator.
                        mComputerSystem.close();
                    }
                    catch (Exception e)
                    {
                        // ignore error on close
                    }
                    // The current system is passed in the PartComponent role, so the result is the
                    // system it is a component of.
                    mComputerSystem = getEvent().getCIMClient().associators(mTopLevelSystem.getObjectPath(), "CIM_ComponentCS", "CIM_ComputerSystem", "PartComponent", "GroupComponent", false, false, null, mLTH);
                    if(mComputerSystem.hasNext())
                    {
                        mTopLevelSystem = mComputerSystem.next();
                        mProfile = getEvent().getCIMClient().associatorNames(mTopLevelSystem.getObjectPath(), "CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement", "ConformantStandard", mLTH);
                        if(mProfile.hasNext())
                        {
                            return mTopLevelSystem;
                        }
                    }
                }
                else
                {
                    return mTopLevelSystem;
                }
            }
            
            // Reached when the device has no owning system, when there is no parent, or when
            // neither level has a registered profile.
            throw new RuntimeException("Cannot detect TopLevelComputerSystem");
        }
        finally
        {
            // Close failures are swallowed so they neither hide the returned instance nor replace
            // an exception already being thrown.
            try
            {
                if (mComputerSystem != null)
                {
                    mComputerSystem.close();
                }
            }
            catch (Exception ignored)
            {
                // at least we tried
            }

            try
            {
                if (mProfile != null)
                {
                    mProfile.close();
                }
            }
            catch (Exception ignored)
            {
                // at least we tried
            }

            // Logs the last candidate examined, which is a non-conforming system when the method
            // ends by throwing.
            mLTH.exit(mTopLevelSystem);
        }
    }
    
    /**
     * Change the "DETECTABLE" field of the storage subsystem table
     * for the subsystem with the given id.
     * 
     * @param pConn SQL connection.
     * @param pValue the DETECTABLE field will be set to this value
     * @param pIDvalue id of the storage subsystem
     * @return Count of rows changed, 0 if pValue is neither "0" nor "1".
     */
    public static int changeDetectableAttributeForStorageSystem(DBConnection pConn, String pValue, Integer pIDvalue)
        throws SQLException
    {
        // Besides rejecting other values, this keeps pValue, which is concatenated into the SQL
        // text rather than bound, to a literal 0 or 1; a null pValue throws NullPointerException
        // here.
        if(!pValue.equals("0") && !pValue.equals("1"))
        {
            return 0;
        }
    
        Hashtable mParams = new Hashtable();
        // The subsystem id is passed as a string for the single placeholder; a null pIDvalue
        // throws NullPointerException on toString.
        mParams.put(TResStorageSubsystemTable.getColumnInfo("DETECTABLE"), pIDvalue.toString());
        String mSQL =
            "UPDATE " + TResStorageSubsystemTable.getTablename()
                + " SET " + "DETECTABLE"
                + " = " + pValue
                + " WHERE " + "SUBSYSTEM_ID" +" = (?)";
        
        return ComplexQuery.sqlUpdate(pConn, mSQL, mParams);
    }
    
    /**
     * Follows CIM_PhysicalMediaLocation from the media, passed in the PartComponent role, to a
     * CIM_StorageMediaLocation in the GroupComponent role.
     */
    protected CIMInstance getStorageMediaLocationInstance(CIMInstance pPhysicalMedia) throws WBEMException, DiskManagerTimeoutException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageMediaLocationInstance", new Object[] {pPhysicalMedia});
        CIMInstance mStorageMediaLocation = null;
        CloseableIterator<CIMInstance> bStorageMediaLocation = null;
        
        try
        {
            bStorageMediaLocation = getEvent().getCIMClient().associators(pPhysicalMedia.getObjectPath(), "CIM_PhysicalMediaLocation", "CIM_StorageMediaLocation", "PartComponent", "GroupComponent", false, false, null, mLTH);
            
            // With no association the result is null rather than an exception, unlike
            // getTopLevelSystemInstance; further associators are ignored.
            mStorageMediaLocation = bStorageMediaLocation.hasNext() ? bStorageMediaLocation.next() : null;
            return mStorageMediaLocation;
        }
        finally
        {
            try
            {
                if (bStorageMediaLocation != null)
                {
                    bStorageMediaLocation.close();                    
                }
            }
            catch (Exception ignored)
            {
                //at least we tried;                
            }

            mLTH.exit(mStorageMediaLocation);
        }
    }
    
    /**
     * Follows CIM_PackagedComponent from the chassis, passed in the PartComponent role, and
     * returns the first CIM_PhysicalMedia in the GroupComponent role, or null if there is none.
     */
    protected CIMInstance getPhysicalMediaInstance(CIMInstance pChassis) throws WBEMException, DiskManagerTimeoutException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getPhysicalMediaInstance", new Object[] {pChassis});
        CIMInstance mPhysicalMedia = null;
        CloseableIterator<CIMInstance> bPhysicalMedia = null;
        
        try
        {
            bPhysicalMedia = getEvent().getCIMClient().associators(pChassis.getObjectPath(), "CIM_PackagedComponent", "CIM_PhysicalMedia", "PartComponent", "GroupComponent", false, false, null, mLTH);
            
            mPhysicalMedia = bPhysicalMedia.hasNext() ? bPhysicalMedia.next() : null;
            return mPhysicalMedia;
        }
        finally
        {
            try
            {
                if (bPhysicalMedia != null)
                {
                    bPhysicalMedia.close();                    
                }
            }
            catch (Exception ignored)
            {
                //at least we tried;                
            }

            mLTH.exit(mPhysicalMedia);
        }
    }
    
    /**
     * Follows CIM_ComputerSystemPackage from the system, passed in the PartComponent role, and
     * returns the first CIM_Chassis, or null if there is none.
     */
    protected CIMInstance getChassisInstance(CIMInstance pComputerSystem) throws WBEMException, DiskManagerTimeoutException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getChassisInstance", new Object[] {pComputerSystem});
        CIMInstance mChassis = null;
        CloseableIterator<CIMInstance> bChassis = null;
        
        try
        {
            bChassis = getEvent().getCIMClient().associators(pComputerSystem.getObjectPath(), "CIM_ComputerSystemPackage", "CIM_Chassis", "PartComponent", "GroupComponent", false, false, null, mLTH);
            
            mChassis = bChassis.hasNext() ? bChassis.next() : null;
            return mChassis;
        }
        finally
        {
            try
            {
                if (bChassis != null)
                {
                    bChassis.close();                    
                }
            }
            catch (Exception ignored)
            {
                //at least we tried;                
            }

            mLTH.exit(mChassis);
        }
    }
    
    /**
     * Follows CIM_SystemDevice from the system, passed in the PartComponent role, and returns the
     * first CIM_LogicalPort, or null if there is none.
     */
    protected CIMInstance getLogicalPortInstance(CIMInstance pComputerSystem) throws WBEMException, DiskManagerTimeoutException 
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getLogicalPortInstance", new Object[] {pComputerSystem});
        CIMInstance mLogicalPort = null;
        CloseableIterator<CIMInstance> bLogicalPort = null;
        
        try
        {
            bLogicalPort = getEvent().getCIMClient().associators(pComputerSystem.getObjectPath(), "CIM_SystemDevice", "CIM_LogicalPort", "PartComponent", "GroupComponent", false, false, null, mLTH);
            
            mLogicalPort = bLogicalPort.hasNext() ? bLogicalPort.next() : null;
            return mLogicalPort;
        }
        finally
        {
            try
            {
                if (bLogicalPort != null)
                {
                    bLogicalPort.close();                    
                }
            }
            catch (Exception ignored)
            {
                //at least we tried;                
            }

            mLTH.exit(mLogicalPort);
        }
    }
    
    
    /**
     * Tries the ids in array order and returns the first that retrieve succeeds for. For example,
     * with {7, 9} and no row for 7, it returns library 9. It returns null for an empty array or
     * when no id matches.
     */
    protected static TapeLibrary getTapeLibrary(DBConnection pConnection, int[] pTapeLibraryIds) throws SQLException
    {
        for (int i = 0; i < pTapeLibraryIds.length; i++)
        {
            TapeLibrary mResult = new TapeLibrary();
            mResult.setTapeLibraryId(pTapeLibraryIds[i]);
            if (mResult.retrieve(pConnection))
            {
                return mResult;
            }
        }
        
        return null;
    }
    
    /**
     * Selects every drive id whose TAPE_LIBRARY_ID equals the library's id, bound as a string. The
     * result is an empty array rather than null when the library has no drives. pTapeLibrary must
     * be non-null.
     */
    protected static int[] getAffectedTapeDrives(DBConnection pConnection, TapeLibrary pTapeLibrary) throws SQLException
    {
        Hashtable mParameters = new Hashtable();
        mParameters.put(TResTapeDriveTable.getColumnInfo("TAPE_DRIVE_ID"), new Integer(pTapeLibrary.getTapeLibraryId()).toString());
        
        String mQueryString =
            "SELECT " + "TAPE_DRIVE_ID" +
                " FROM " + TResTapeDriveTable.getTablename() +
                " WHERE " + "TAPE_LIBRARY_ID" + " = (?)";
        DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection, mQueryString, mParameters);

        try
        {
            // The row count is not known in advance, so ids are gathered in a list and then copied
            // into an int array of exact size.
            ArrayList mResult = new ArrayList();
            while (mDbResult.next())
            {
                mResult.add(new Integer(mDbResult.getInt(1)));
            }
            
            int mReturn[] = new int[mResult.size()];
            for (int i = 0; i < mReturn.length; i++)
            {
                mReturn[i] = ((Integer) mResult.get(i)).intValue();
            }
            
            return mReturn;
        }
        finally
        {
            if (mDbResult != null)
            {
                // Releases the result set even if reading a row throws.
                mDbResult.closeAll();
            }
        }
    }    
    
    /**
     * Runs one query per drive id and concatenates the location ids in drive order. For example,
     * drives {3, 5} with locations 11 and 12 give {11, 12}. A drive with no row adds nothing, and
     * an empty input returns an empty array without querying.
     */
    protected static int[] getAffectedTapeDriveLocationIds(DBConnection pConnection, int pAffectedTapeDrives[]) throws SQLException
    {
        String mQueryString =
            "SELECT " + "LOCATION_ID" +
                " FROM " + TResTapeDriveTable.getTablename() +
                " WHERE " + "TAPE_DRIVE_ID" + " = (?)";

        ArrayList mResult = new ArrayList();
        // one lookup per affected tape drive
        for (int j = 0; j < pAffectedTapeDrives.length; j++)
        {
            Hashtable mParameters = new Hashtable();
            mParameters.put(TResTapeDriveTable.getColumnInfo("LOCATION_ID"), new Integer(pAffectedTapeDrives[j]));
            DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection, mQueryString, mParameters);

            try
            {
                while (mDbResult.next())
                {
                    mResult.add(new Integer(mDbResult.getInt(1)));
                }
            }
            finally
            {
                if (mDbResult != null)
                {
                    mDbResult.closeAll();
                }
            }
        }
            
        int mReturn[] = new int[mResult.size()];
        for (int i = 0; i < mReturn.length; i++)
        {
            mReturn[i] = ((Integer) mResult.get(i)).intValue();
        }
            
        return mReturn;
    }
    
    /**
     * Unlinks every drive row that references the library by setting its TAPE_LIBRARY_ID to a
     * typed SQL NULL; the drive rows themselves stay, and the updated row count is discarded.
     */
    protected static void detachLibrary(DBConnection pConnection, TapeLibrary pTapeLibrary) throws SQLException
    {
        Hashtable mParameters = new Hashtable();
        mParameters.put(TResTapeLibraryTable.getColumnInfo("TAPE_LIBRARY_ID"), new Integer(pTapeLibrary.getTapeLibraryId()).toString());
        
        String mQueryString =
            "UPDATE " + TResTapeDriveTable.getTablename() +
                " SET " + "TAPE_LIBRARY_ID" + " = CAST(NULL AS INTEGER)" +
                " WHERE " + "TAPE_LIBRARY_ID" + " = (?)";
        ComplexQuery.sqlUpdate(pConnection, mQueryString, mParameters);
    }
    
}
