/*
 * Reacts to deletion indications for CIM_ComputerSystem by removing the matching changer and its
 * dependents from the database. It looks up the tape libraries managed under the indication's
 * CIMOM service id and namespace and picks the changer record. It then deletes storage media
 * locations, FC ports, the affected changer devices and finally the changer itself on one pooled
 * connection, committed once.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.CIMIndicationHandler;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.disk.monitor.ICIMIndicationHandler;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.TapeMediaChanger;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.sql.SQLException;

import javax.cim.CIMObjectPath;

public class ChangerDeviceDeletionHandler extends ChangerDeviceIndicationHandler implements ICIMIndicationHandler {

  static public CIMIndicationHandler.RegistrationData[] getRegistrationData() {
    CIMIndicationHandler.RegistrationData mR1 = new CIMIndicationHandler.RegistrationData("CIM_ComputerSystem", "CIM_InstDeletion");
    return new CIMIndicationHandler.RegistrationData[] {mR1};
  }

  public ChangerDeviceDeletionHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent) {
    super(pIndicationClassname, pCIMClassname, pEvent);
  }

  @Override
  public HandlingResult handle(LogTraceHelper pLTH, String pProcessID) {
    CIMObjectPath mChangerDeviceCop=getEvent().getSourceCop();
    String mCimomId=getEvent().getCIMOM().getServiceId();
    String mNamespace=getEvent().getCIMNameSpace();
    DBConnection mConnection=null;
    try {
      mConnection = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
      try {
        int [] mTapeLibraryIds = TapeMonitorHelper.getManagedTapeLibrary(mConnection, mCimomId, mNamespace);
        TapeMediaChanger mChangerDevice = getChangerDevice(mConnection, mTapeLibraryIds);
    
          // When the indication carries no source object path, nothing is deleted and the handler
          // still returns SUCCESS.
          if (mChangerDeviceCop!=null) {
            int[] mAffectedChangerDevices = getAffectedChangerDevices(mConnection, mChangerDevice);
      
            //////////////////////////////////////////////////////////////////////////////
            // Delete the locations and FC ports of the affected changer devices
            //////////////////////////////////////////////////////////////////////////////
      
            if (mAffectedChangerDevices!=null) {
              // Location ids are gathered for all affected changer devices at once, and both the
              // location deletes and the FC port deletes use that same id list.
              int[] mAffectedLocationIDs = getAffectedChangerLocationIds(mConnection, mAffectedChangerDevices);
              TapeMonitorHelper.deleteStorageMediaLocation(mConnection, mAffectedLocationIDs);
              TapeMonitorHelper.deleteFCPorts(mConnection, mAffectedLocationIDs);
        }

        try {
          // This call runs even when no affected changer devices were found; any exception in this
          // block, checked or unchecked, is wrapped in a RuntimeException.
          TapeMonitorHelper.deleteChangerDevices(mConnection, mAffectedChangerDevices);
          // Committed here, as close() rolls back what is not committed.
          mChangerDevice.delete(mConnection);
          mConnection.commit();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      } finally {
        // Once a connection was obtained it is closed on every path, and a SQLException from
        // getting or closing it is wrapped by the outer catch.
        if (mConnection != null)
          mConnection.close();
      }
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
    return HandlingResult.SUCCESS;
  }

}
