/*
 * Removes a tape library's rows from the database when a CIM_ComputerSystem deletion indication
 * arrives. handle uses the event's CIMOM service id and namespace to find the managed tape library
 * ids, then loads the first one that can be retrieved. It collects that library's drive ids and
 * their location ids, deletes storage media locations and FC ports by location id, then the drives
 * and the library, and commits once on one pooled connection. If the event has no source object
 * path, nothing is deleted and SUCCESS is still returned.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.disk.monitor.ICIMIndicationHandler;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.TapeLibrary;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;

import javax.cim.CIMObjectPath;

public class MediaAccessDeviceDeletionHandler extends MediaAccessDeviceIndicationHandler implements
        ICIMIndicationHandler
{
    public static final String COPYRIGHT = "\n    Licensed Materials - Property of IBM\n    5608-VC4\n    (c) Copyright IBM Corp. 2006  All Rights Reserved.\n    US Government Users Restricted Rights - Use, duplication or\n    disclosure restricted by GSA ADP Schedule Contract with\n    IBM Corp.\n";
       
    /**
     * Subscribes only to CIM_InstDeletion indications on CIM_ComputerSystem.
     */
    public static RegistrationData[] getRegistrationData()
    {
        RegistrationData mR1 = new RegistrationData("CIM_ComputerSystem", "CIM_InstDeletion");
        return new RegistrationData[] { mR1 };
    }
    
    public MediaAccessDeviceDeletionHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent)
    {
        super(pIndicationClassname, pCIMClassname, pEvent);
    }    
    
    public HandlingResult handle(LogTraceHelper pLTH, String pProcessID)
    {
        CIMObjectPath mMediaAccessDeviceCop = this.getEvent().getSourceCop();
        
        // Reads the InstanceID key only when both the path and the key are present, so a missing
        // key yields null instead of a NullPointerException.
        String mInstanceId = (mMediaAccessDeviceCop != null && mMediaAccessDeviceCop.getKey("InstanceID") != null)
                ? (String) mMediaAccessDeviceCop.getKey("InstanceID").getValue() : null;
        String mCimomId = this.getEvent().getCIMOM().getServiceId();
        String mNamespace = this.getEvent().getCIMNameSpace();
        
        try
        {
            DBConnection mConnection = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            try
            {
                // Candidate library ids are keyed by CIMOM service id and namespace;
                // getTapeLibrary tries them in order and returns the first one that retrieves, or
                // null.
                int mTapeLibraryIds[] = TapeMonitorHelper.getManagedTapeLibrary(mConnection, mCimomId, mNamespace);
                TapeLibrary mTapeLibrary = getTapeLibrary(mConnection, mTapeLibraryIds);
                
                if(mMediaAccessDeviceCop != null)
                {
                    int mAffectedTapeDrives[] = getAffectedTapeDrives(mConnection, mTapeLibrary);
                    if(mAffectedTapeDrives != null)
                    {
                        // Location ids are read from the tape drive rows, so they must be
                        // collected before deleteTapeDrives removes those rows.
                        int[] mAffectedLocationIDs = getAffectedTapeDriveLocationIds(mConnection, mAffectedTapeDrives);
                        TapeMonitorHelper.deleteStorageMediaLocation(mConnection, mAffectedLocationIDs);
                        TapeMonitorHelper.deleteFCPorts(mConnection, mAffectedLocationIDs);
                    }
                    
                    try
                    {
                        // Dependent rows go first (locations and ports above, then drives) and the
                        // library last, and a single commit makes the deletes take effect
                        // together.
                        TapeMonitorHelper.deleteTapeDrives(mConnection, mAffectedTapeDrives);
                        mTapeLibrary.delete(mConnection);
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
                // Returns the connection to the pool on every path, including after a wrapped
                // failure, when no commit has happened.
                if(mConnection != null)
                {
                    mConnection.close();
                }
            }
            
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        
        return HandlingResult.SUCCESS;
    }
}
