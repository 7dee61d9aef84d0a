/*
 * Provides the shared base for tape physical-media indication handlers, with CIM traversal helpers
 * and database helpers that subclasses such as the deletion handler call. The CIM helpers use the
 * event's CIM client to follow associations from a physical media instance. One finds the computer
 * system that conforms to a registered profile; the other finds the storage media location holding
 * the media. Both open CloseableIterators and close them, and log exit, in finally blocks. The
 * static database helpers look up a cartridge for a set of library ids, list the library ids of
 * related cartridges, and set a subsystem's DETECTABLE flag through ComplexQuery with bound
 * parameters.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.monitor.CIMIndicationHandler;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.TapeCartridge;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResTapeCartridgeTable;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

public class PhysicalMediaIndicationHandler extends CIMIndicationHandler {

	public static final String COPYRIGHT =
		"\n" +
			"    Licensed Materials - Property of IBM\n" +
			"    5608-VC4\n" +
			"    (c) Copyright IBM Corp. 2006  All Rights Reserved.\n" +
			"    US Government Users Restricted Rights - Use, duplication or\n" +
			"    disclosure restricted by GSA ADP Schedule Contract with\n" +
			"    IBM Corp.\n" +
			"";
	/**
	 * The same CIM class name that PhysicalMediaDeletionHandler registers for.
	 */
	final public static String GENERIC_CLASS = "CIM_ComputerSystem";
	
	public PhysicalMediaIndicationHandler( String pIndicationClassname,
            String pCIMClassname,
            CIMIndicationEvent pEvent)
	{
		super(pIndicationClassname, pCIMClassname, pEvent);
	}

    /**
     * The base implementation does no work and returns null, so a concrete handler must override
     * it to produce a HandlingResult.
     */
    public HandlingResult handle( LogTraceHelper pLTH, String pProcessID )
    {
        return null;
    }

    /**
     * Walks from the media to its chassis, from the chassis to a computer system, and then checks
     * profile conformance. Only the first chassis and the first system of each association are
     * followed. If the system conforms to no registered profile, its CIM_ComponentCS parts are
     * tried in order, and the first conforming one is returned.
     */
    protected CIMInstance getTopLevelSystemInstance(final CIMInstance pPhysicalMedia) throws WBEMException,
                                                                                      DiskManagerTimeoutException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getTopLevelSystemInstance", new Object[]{pPhysicalMedia});
        CIMInstance mTopLevelSystem = null;
        CloseableIterator mChassis = null;
        CloseableIterator mSystems = null;
        CloseableIterator mRegisteredProfiles = null;
        CloseableIterator mComponentCS = null;
        try
        {
            // Returns object paths only; the chassis instance itself is not needed, only its path
            // for the next association.
            mChassis = getEvent().getCIMClient().associatorNames(pPhysicalMedia.getObjectPath(), "CIM_PackagedComponent", "CIM_Chassis", "Antecedent", "Dependent", mLTH);
            if ( mChassis.hasNext() )
            {
                CIMObjectPath mChassisCOP = (CIMObjectPath) mChassis.next();
                mSystems = getEvent().getCIMClient().associators(mChassisCOP, "CIM_ComputerSystemPackage", "CIM_ComputerSystem", "PartComponent", "GroupComponent", false, false, null, mLTH);
                if ( mSystems.hasNext() )
                {
                    CIMInstance mSystem = (CIMInstance) mSystems.next();
                    // Any CIM_RegisteredProfile reached through CIM_ElementConformsToProfile
                    // counts as conformance; the profile itself is not inspected.
                    mRegisteredProfiles = getEvent().getCIMClient().associatorNames(mSystem.getObjectPath(), "CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement", "ConformantStandard",mLTH);
                    if ( mRegisteredProfiles.hasNext() )
                    {
                        mTopLevelSystem = mSystem;
                        return mTopLevelSystem; 
                    }
                    //extra test - if the CIM_ChassisComputerSystem doesn't conform to the profile, 
                    // check for CIM_ComponentCS
                    mComponentCS = getEvent().getCIMClient().associators(mSystem.getObjectPath(), 
                                                                                           "CIM_ComponentCS", "CIM_ComputerSystem",
                                                                                           "PartComponent", "GroupComponent",
                                                                                           false, false, null, mLTH);
                    // Each loop pass replaces mRegisteredProfiles. The previous iterator is closed
                    // first because the finally block closes only the last one assigned.
                    while (mComponentCS.hasNext())
                    {
                        CIMInstance mComputerSystem = (CIMInstance) mComponentCS.next();
                        mRegisteredProfiles.close();
                        mRegisteredProfiles = getEvent().getCIMClient().associatorNames(mComputerSystem.getObjectPath(), "CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement", "ConformantStandard",mLTH);
                        if ( mRegisteredProfiles.hasNext() )
                        {
                            mTopLevelSystem = mComputerSystem; 
                            return mTopLevelSystem;
                        }
                    }
                }
            }
            // Reached when there is no chassis, no system, or no conforming system or component.
            // The finally block still runs and logs exit with a null result.
            throw new RuntimeException("Cannot detect TopLevelComputerSystem");
        }
        finally
        {
            // Each iterator is closed only if its association call was reached. Depending on how
            // far the walk got, earlier ones may still be null.
            if (mRegisteredProfiles != null) mRegisteredProfiles.close();
            if (mComponentCS != null) mComponentCS.close();
            if (mSystems != null) mSystems.close();
            if (mChassis != null) mChassis.close();
            mLTH.exit(mTopLevelSystem);
        }
    }
    
	/**
	 * Sets the DETECTABLE column of the storage subsystem with the given id.
	 * 
	 * @param pConn db connection to use
	 * @param pValue new value, only "0" or "1" are applied
	 * @param pIDvalue id of the storage subsystem
	 * @return number of updated rows, 0 if pValue is not accepted
	 * @throws SQLException
	 */
	public static int changeDetectableAttributeForStorageSystem(DBConnection pConn, String pValue, Integer pIDvalue) throws SQLException
	{
		// Because pValue is concatenated into the SQL text rather than bound, this check keeps
		// that fragment to the literal 0 or 1. A null pValue throws NullPointerException here.
		if (!pValue.equals("0") && !pValue.equals("1"))
			return 0;
		Hashtable mParams = new Hashtable();
		mParams.put(TResStorageSubsystemTable.getColumnInfo("DETECTABLE"), pIDvalue.toString());
		// The id is bound through the single (?) placeholder. With pValue "1" and id 42, the
		// statement sets DETECTABLE = 1 for subsystem 42 and returns the number of rows updated.
		String mSQL = "UPDATE " + TResStorageSubsystemTable.getTablename() + " SET " +
				"DETECTABLE" + " = " + pValue + " WHERE " +
				"SUBSYSTEM_ID" + " = (?)" ;
		return ComplexQuery.sqlUpdate(pConn, mSQL, mParams);
	}
	/**
	 * Tries each library id in array order and returns the first cartridge whose retrieve
	 * succeeds. The order of ids from getManagedTapeLibrary is undefined, so with several
	 * libraries the chosen one is not fixed. An empty array yields null.
	 */
	protected static TapeCartridge getPhysicalMedia(DBConnection pConnection, int[] pTapeLibraryIds) throws SQLException
    {
        for (int i = 0; i< pTapeLibraryIds.length; i++)
        {
           TapeCartridge mResult = new TapeCartridge();
           mResult.setTapeLibraryId(pTapeLibraryIds[i]);
           // A fresh TapeCartridge is built per id, so a failed retrieve leaves no state behind
           // for the next attempt.
           if (mResult.retrieve(pConnection))
           {
               return mResult;
           }
        }
        return null;
        
    }
    
    /**
     * Selects the library id of every cartridge row in the same library as pPhysicalMedia. The
     * result therefore holds one copy of that id per matching row, and its length equals the row
     * count.
     */
    protected static int[] getAffectedPhysicalMedia(DBConnection pConnection, TapeCartridge pPhysicalMedia) throws SQLException
    {
        
        Hashtable mParameters = new Hashtable();
        mParameters.put(TResTapeCartridgeTable.getColumnInfo("TAPE_LIBRARY_ID"),new Integer(pPhysicalMedia.getTapeLibraryId()).toString());
        String mQueryString = "SELECT TAPE_LIBRARY_ID FROM " +
        		TResTapeCartridgeTable.getTablename() + " WHERE " +
        		"TAPE_LIBRARY_ID" +
        		" = (?)";
        DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection,
                mQueryString, mParameters);
        // throws SQLException
        try
        {
            ArrayList mResult = new ArrayList();
            // Results are collected in a list first because the row count is unknown until the
            // result set is exhausted.
            while (mDbResult.next())
            {
                mResult.add(new Integer(mDbResult.getInt(1)));
            }
            int[] mReturn = new int[mResult.size()];
            for (int i=0; i<mReturn.length; i++)
            {
                mReturn[i] = ((Integer) mResult.get(i)).intValue();
            }
            return mReturn;
        }
        
        finally
        {
            // closeAll runs even when reading a row throws, so the result set is released on every
            // path.
            if (mDbResult != null)
                mDbResult.closeAll();
        }

    }

    /**
     * Returns the first CIM_StorageMediaLocation associated with the media through
     * CIM_PhysicalMediaLocation, or null when there is none.
     */
    protected CIMInstance getStorageMediaLocationInstance(CIMInstance pPhysicalMedia) throws WBEMException,
                                                                                    DiskManagerTimeoutException
                                                                                    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getStorageMediaLocationInstance", new Object[]{pPhysicalMedia});
        CIMInstance mStorageMediaLocation = null;
        CloseableIterator bStorageMediaLocation = null;
        try {
            bStorageMediaLocation = 
                getEvent().getCIMClient().associators(pPhysicalMedia.getObjectPath(), "CIM_PhysicalMediaLocation", "CIM_StorageMediaLocation", "PartComponent", "GroupComponent", false, false, null, mLTH);
            mStorageMediaLocation = bStorageMediaLocation.hasNext() ? (CIMInstance) bStorageMediaLocation.next() : null;
            return mStorageMediaLocation;
        } finally {
            // The iterator is closed in finally so it is released even when next or the cast
            // throws.
            if (bStorageMediaLocation != null) bStorageMediaLocation.close();
            mLTH.exit(mStorageMediaLocation);
        }
    }
}
