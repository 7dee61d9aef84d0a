/*
 * Removes tape cartridge rows from the database when a CIM instance-deletion indication arrives
 * for a CIM_ComputerSystem. getRegistrationData declares the CIM class and indication type this
 * handler is registered for; handle then runs once per event on a single pooled connection. handle
 * finds the tape libraries managed by the event's CIMOM and namespace and picks the first
 * cartridge that can be retrieved for one of them. It then deletes every cartridge row sharing
 * that cartridge's library id, deletes the cartridge itself, and commits.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.disk.monitor.ICIMIndicationHandler;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.TapeCartridge;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;

import javax.cim.CIMObjectPath;

public class PhysicalMediaDeletionHandler extends PhysicalMediaIndicationHandler implements ICIMIndicationHandler{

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
	 * Register for incoming indications of the type InstDeletion
	 * for CIM class CIM_ComputerSystem to be able to delete the
	 * affected physical media from the data base
	 * 
	 * @return the registration data of this handler
	 */
	public static RegistrationData[] getRegistrationData()
	{
		RegistrationData mR1 = new RegistrationData(
			"CIM_ComputerSystem",
			"CIM_InstDeletion");
		// A single registration entry, so this handler is only paired with CIM_InstDeletion on
		// CIM_ComputerSystem.
		return new RegistrationData[] {mR1};
	}
	
	public PhysicalMediaDeletionHandler(String pIndicationClassname, 
            						String pCIMClassname, 
            						CIMIndicationEvent pEvent)
	{
		super(pIndicationClassname, pCIMClassname, pEvent);
	}

    public HandlingResult handle(LogTraceHelper pLTH, String pProcessID)
    {
        // The source path is used only as a null guard below; the database lookups depend on the
        // CIMOM id and namespace, not on this path.
        CIMObjectPath mPhysicalMediaCop = getEvent().getSourceCop();
        String mCimomId = getEvent().getCIMOM().getServiceId();
        String mNamespace = getEvent().getCIMNameSpace();
        DBConnection mConnection;
        try
        {
            // The connection is opened outside the inner try so the finally block can close it
            // whether or not the deletion path throws.
            mConnection = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            try
            {
                int [] mTapeLibraryIds = TapeMonitorHelper.getManagedTapeLibrary(mConnection, mCimomId, mNamespace);
                TapeCartridge mPhysicalMedia = getPhysicalMedia(mConnection, mTapeLibraryIds);
                // If no managed library has a retrievable cartridge, nothing is deleted or
                // committed, and the method still reports SUCCESS.
                if ( mPhysicalMediaCop != null && mPhysicalMedia != null )
                {
                    // For a cartridge in library 7 that shares the library with two other rows,
                    // this returns {7, 7, 7}, and deletePhysicalMedia then issues one delete keyed
                    // on library 7 per entry.
                    int[] mAffectedPhysicalMedia = getAffectedPhysicalMedia(mConnection, mPhysicalMedia);
                    if ( mAffectedPhysicalMedia != null )
                    {
                      TapeMonitorHelper.deletePhysicalMedia(mConnection, mAffectedPhysicalMedia);
                    }
                    try
                    {
                        // The commit comes only after both deletes have run. If either delete
                        // throws, it is wrapped unchecked, no commit happens, and the finally
                        // block still closes the connection.
                        mPhysicalMedia.delete(mConnection);
                        mConnection.commit();
                    }
                    catch (Exception e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            }
            finally
            {
                if (mConnection != null) 
                    mConnection.close();
            }
        }
        catch (SQLException e)
        {
            // SQLExceptions from the pool or the queries are rethrown unchecked, so handle
            // declares no checked exceptions.
            throw new RuntimeException(e);
        }
        return HandlingResult.SUCCESS;
    }

}
