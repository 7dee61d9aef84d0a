/*
 * Reacts to creation and modification indications for a tape library's top-level computer system
 * by reading the library's related CIM instances from the CIMOM and writing them to the database.
 * From the indication's source instance it reaches the top-level system, then the media access
 * device, chassis, physical media, storage media location and logical port. Each instance's
 * properties go into a table tagged with the CIMOM service URL and a namespace, and each table is
 * persisted through a mapper chosen by class name and the inherited version field. All four
 * persists share one pooled connection and a single commit at the end.
 */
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

public class ChangerDeviceCreationHandler extends ChangerDeviceIndicationHandler implements ICIMIndicationHandler {

  public static final String GENERIC_CLASS = "CIM_ComputerSystem";

  /**
   * Registers one handler for both instance creation and instance modification on
   * CIM_ComputerSystem, so a modified library goes through the same persist path as a new one.
   */
  static public CIMIndicationHandler.RegistrationData[] getRegistrationData() {
    CIMIndicationHandler.RegistrationData mR1 = new CIMIndicationHandler.RegistrationData(GENERIC_CLASS, "CIM_InstCreation");
    CIMIndicationHandler.RegistrationData mR2 = new CIMIndicationHandler.RegistrationData(GENERIC_CLASS, "CIM_InstModification");
    return new CIMIndicationHandler.RegistrationData[] {mR1, mR2};
  }

  public ChangerDeviceCreationHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent) {
    super(pIndicationClassname, pCIMClassname, pEvent);
  }

  /**
   * CIM, timeout and SQL failures are all wrapped in a RuntimeException, so a caller sees either
   * SUCCESS or an unchecked exception, never a failure result.
   */
  @Override
  public HandlingResult handle(LogTraceHelper pLTH, String pProcessID) {
    final LogTraceHelper mLTH = LogTraceHelper.entry(this, "handle", null);
    try {
      DBConnection mConn=null;
      CIMInstance mChangerDevice=null;
      CIMInstance mToplevelSystem=null;
      CIMInstance mLogicalPort=null;
      CIMInstance mStorageMediaLocation=null;
      CIMInstance mChassis=null;
      CIMInstance mPhysicalMedia=null;
      CIMInstance mMediaAccessDevice=null;
      String mTopLevelSystemNamespace=null;
      String mServiceUrl=null;
      String mMediaAccessDeviceNamespace=null;
      String mLogicalPortNamespace=null;
      String mStorageMediaLocationNamespace=null;
      
      /////////////////////////////////////////////////////////////////
      // Collect the related CIM instances of the changer device.
      /////////////////////////////////////////////////////////////////
      try {
        // If any lookup here throws, the error is traced and rethrown, so the property extraction
        // and persist steps below do not run.
        mChangerDevice=getEvent().getSourceInstance();
        // The lookups are chained: the chassis needs the top-level system, the physical media
        // needs the chassis, and the storage media location needs the physical media, so this
        // order cannot be rearranged.
        mToplevelSystem=getTopLevelSystemInstance(mChangerDevice);
        mMediaAccessDevice=getMediaAccessDeviceInstance(mToplevelSystem);
        mChassis=getChassisInstance(mToplevelSystem);
        mPhysicalMedia=getPhysicalMediaInstance(mChassis);
        mStorageMediaLocation=getStorageMediaLocationInstance(mPhysicalMedia);
        mLogicalPort = getLogicalPortInstance(mToplevelSystem);
        mServiceUrl=getEvent().getCIMOM().getServiceUrl();
        // Namespaces are read from each instance's own object path, not from the indication, so
        // each row records where its own instance lives.
        mMediaAccessDeviceNamespace=mMediaAccessDevice.getObjectPath().getNamespace();
        mLogicalPortNamespace=mLogicalPort.getObjectPath().getNamespace();
        mStorageMediaLocationNamespace=mStorageMediaLocation.getObjectPath().getNamespace();
        mTopLevelSystemNamespace=mToplevelSystem.getObjectPath().getNamespace();
        // Sets the inherited version field that the findMapper calls below read, so it must be
        // assigned before them.
        mSMISVersion=getSMISVersion(mToplevelSystem);
      } catch (WBEMException e) {
        mLTH.traceError("CIM Error retrieving subsystem cop for indication", e);
        throw new RuntimeException(e);
      } catch (DiskManagerTimeoutException e2) {
        mLTH.traceError("Timeout Error retrieving subsystem cop for indication", e2);
        throw new RuntimeException(e2);
      }

      //////////////////////////////////////////////////////////////////////////////
      // Extracting properties from originating instance
      //////////////////////////////////////////////////////////////////////////////

      Hashtable mParamsToplevelSystem = CIMInstanceHelper.getAllPropertiesIntoHashTable(mToplevelSystem);

      //////////////////////////////////////////////////////////////////////////////
      // Getting generic parameters
      //////////////////////////////////////////////////////////////////////////////
      mParamsToplevelSystem.put("ref_serviceurl", mServiceUrl);
      // Every table gets the same ref_serviceurl but its own ref_namespace, passed to the mapper
      // along with the CIM properties.
      mParamsToplevelSystem.put("ref_namespace", mTopLevelSystemNamespace);

      Hashtable mParamsStorageMediaLocation = CIMInstanceHelper.getAllPropertiesIntoHashTable(mStorageMediaLocation);
      mParamsStorageMediaLocation.put("ref_serviceurl", mServiceUrl);
      mParamsStorageMediaLocation.put("ref_namespace", mStorageMediaLocationNamespace);

      Hashtable mParamsFCPort = CIMInstanceHelper.getAllPropertiesIntoHashTable(mLogicalPort);
      mParamsFCPort.put("ref_serviceurl", mServiceUrl);
      mParamsFCPort.put("ref_namespace", mLogicalPortNamespace);

      // This table is filled from the changer device's own properties, while its ref_namespace
      // comes from the looked-up media access device.
      Hashtable mParamsMediaAccessDevice = CIMInstanceHelper.getAllPropertiesIntoHashTable(mChangerDevice);
      mParamsMediaAccessDevice.put("ref_serviceurl", mServiceUrl);
      mParamsMediaAccessDevice.put("ref_namespace", mMediaAccessDeviceNamespace);

      //////////////////////////////////////////////////////////////////////////////
      // Persisting the ChangerDevice in the DB by using the CIMInstance mapper
      //////////////////////////////////////////////////////////////////////////////
      
      MapperRouter mMapperRouter = MapperRouter.getMapperRouter();
      // Only the top-level system mapper is given a dedicated media-library value; the other three
      // pass null there, and each lookup also passes a generic CIM class name as its last
      // argument.
      DBAttributeMapper mMapperTopLevelSystem=mMapperRouter.findMapper(mToplevelSystem.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null,
                                                                 Dedicated.getValue(Dedicated.MEDIA_LIBRARY), "CIM_ComputerSystem");
      DBAttributeMapper mMapperStorageMediaLocation=mMapperRouter.findMapper(mStorageMediaLocation.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null,null, "CIM_StorageMediaLocation");
      DBAttributeMapper mMapperMediaAccessDevice=mMapperRouter.findMapper(mMediaAccessDevice.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null,null, "CIM_MediaAccessDevice");
      DBAttributeMapper mMapperLogicalPort=mMapperRouter.findMapper(mLogicalPort.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null,null, "CIM_LogicalPort");
      MapperResult mMapperResult = null;
      try {
        DBConnPoolDataSource mConnPool = DBConnPoolDataSource.getInstance();
        // The connection is obtained inside the try, so a failure here also reaches the catch and
        // finally blocks, with mConn still null.
        mConn = (DBConnection) mConnPool.getPooledConnection();
      	
        // Order matters: each persist's key references are merged into the next table, so the
        // storage media location gets the top-level system's keys, the logical port gets the
        // location's, and the media access device gets the port's; putAll overwrites same-named
        // properties.
        mMapperResult = mMapperTopLevelSystem.persist(mConn,mParamsToplevelSystem,pProcessID);
        mParamsStorageMediaLocation.putAll(mMapperResult.getKeyReferences());
        mMapperResult = mMapperStorageMediaLocation.persist(mConn,mParamsStorageMediaLocation,pProcessID);
        mParamsFCPort.putAll(mMapperResult.getKeyReferences());
        mMapperResult = mMapperLogicalPort.persist(mConn, mParamsFCPort, pProcessID);
        mParamsMediaAccessDevice.putAll(mMapperResult.getKeyReferences());
        mMapperResult = mMapperMediaAccessDevice.persist(mConn, mParamsMediaAccessDevice, pProcessID);
        
        mConn.commit();
      } catch(SQLException pEx) {
      	try {
      	  if (mConn!=null) {
      	    mConn.rollback();
      	  }
  	    } catch (SQLException pEx1) {
          // If the rollback itself fails, the original persist error is rethrown, not the rollback
          // error.
          throw new RuntimeException(pEx);
        }
        throw new RuntimeException(pEx);
      } finally {
      	if (mConn!=null) {
      	  try {
            // The connection is closed on every path; an exception from close() replaces any
            // exception already leaving the try.
            mConn.close();
          } catch(SQLException pEx1) {
            throw new RuntimeException(pEx1);
          }
        }
      }
    } finally {
      mLTH.exit(null);
    }
    // SUCCESS is returned only when the CIM lookups and the persists above completed.
    return HandlingResult.SUCCESS;
  }
}
