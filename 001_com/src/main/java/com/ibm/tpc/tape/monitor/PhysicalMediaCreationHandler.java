/*
 * Stores a CIM_PhysicalMedia instance after a creation or modification indication by reading its
 * related CIM instances and persisting them through attribute mappers. handle resolves the
 * library's conforming top-level system and the media's storage location with the inherited
 * association walks, and takes the version from getSMISVersion on the top-level system. Each
 * instance's properties are copied into a table with the CIMOM service URL and the instance's
 * namespace added. The persists are chained, each merging the previous mapper's key references
 * into the next one's parameters. CIM and SQL errors surface as RuntimeException.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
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
 * Stores a newly created or modified physical media instance, together with its top-level library
 * and, when it has one, its storage location, in a single transaction.
 */
public class PhysicalMediaCreationHandler extends PhysicalMediaIndicationHandler implements
        ICIMIndicationHandler
{
    private static final String COUNT_TAPECARTRIDGES =
        "SELECT COUNT (DISTINCT TAPE_LOCATION_ID) FROM T_RES_TAPE_CARTRIDGE ";
        
    public static final String COPYRIGHT = "\n    Licensed Materials - Property of IBM\n    5608-VC4\n    (c) Copyright IBM Corp. 2006  All Rights Reserved.\n    US Government Users Restricted Rights - Use, duplication or\n    disclosure restricted by GSA ADP Schedule Contract with\n    IBM Corp.\n";
       
    /**
     * Registers for both creation and modification indications on CIM_PhysicalMedia; each of them
     * is persisted the same way.
     */
    public static RegistrationData[] getRegistrationData()
    {
        RegistrationData mR1 = new RegistrationData("CIM_PhysicalMedia", "CIM_InstCreation");
        RegistrationData mR2 = new RegistrationData("CIM_PhysicalMedia", "CIM_InstModification");
        return new RegistrationData[] { mR1, mR2 };
    }
    
    public PhysicalMediaCreationHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent)
    {
        super(pIndicationClassname, pCIMClassname, pEvent);
    }
    
    public HandlingResult handle(LogTraceHelper pLTH, String pProcessID)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handle", null);
        try
        {
            DBConnection mConn = null;
            
            CIMInstance mStorageMediaLocation = null;
        
            CIMInstance mPhysicalMedia = null;
            CIMInstance mToplevelSystem = null;
            
            try 
            {
                mPhysicalMedia = getEvent().getSourceInstance();
                // Throws a RuntimeException when neither the media's system nor its parent
                // conforms to a registered profile, so nothing is persisted in that case.
                mToplevelSystem = getTopLevelSystemInstance(mPhysicalMedia);
                // If the media has no storage location (e.g. not placed in a slot, drive or port)
                // this returns null, and the media is stored without one.
                mStorageMediaLocation = getStorageMediaLocationInstance(mPhysicalMedia);
                // mSMISVersion is set before any mapper lookup because each findMapper call below
                // selects by it.
                mSMISVersion = getSMISVersion(mToplevelSystem);
            }
            catch (WBEMException pE)
            {
                throw new RuntimeException(pE);
            }
            catch (DiskManagerTimeoutException pE)
            {
                throw new RuntimeException(pE);
            }
            
            Hashtable mParamsToplevelSystem = CIMInstanceHelper.getAllPropertiesIntoHashTable(mToplevelSystem);
            String mServiceUrl = this.getEvent().getCIMOM().getServiceUrl();
            // Every property table receives the same ref_serviceurl and ref_namespace entries
            // alongside the CIM properties, with the namespace taken from each instance's own
            // object path.
            mParamsToplevelSystem.put("ref_serviceurl", mServiceUrl);
            mParamsToplevelSystem.put("ref_namespace", mToplevelSystem.getObjectPath().getNamespace());
            
            Hashtable mParamsPhysicalMedia = CIMInstanceHelper.getAllPropertiesIntoHashTable(mPhysicalMedia);
            mParamsPhysicalMedia.put("ref_serviceurl", mServiceUrl);
            mParamsPhysicalMedia.put("ref_namespace", mPhysicalMedia.getObjectPath().getNamespace());
            
            Hashtable mParamsStorageMediaLocation = null;
            if (mStorageMediaLocation != null)
            {
                mParamsStorageMediaLocation = CIMInstanceHelper.getAllPropertiesIntoHashTable(mStorageMediaLocation);
                mParamsStorageMediaLocation.put("ref_serviceurl", mServiceUrl);
                mParamsStorageMediaLocation.put("ref_namespace", mStorageMediaLocation.getObjectPath().getNamespace());
            }
            
            MapperRouter mMapperRouter = MapperRouter.getMapperRouter();
            // Only the top-level system mapper is chosen with the MEDIA_LIBRARY dedication; the
            // media and location lookups pass null there and differ by their CIM base class.
            DBAttributeMapper mMapperTopLevelSystem = mMapperRouter.findMapper(mToplevelSystem.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null, Dedicated.getValue(Dedicated.MEDIA_LIBRARY), "CIM_ComputerSystem");            
            DBAttributeMapper mMapperPhysicalMedia = mMapperRouter.findMapper(mPhysicalMedia.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null, null, "CIM_PhysicalMedia");
            // No mapper is looked up when the media has no location, which matches the skipped
            // persist below.
            DBAttributeMapper mMapperStorageMediaLocation = mStorageMediaLocation == null ? null : mMapperRouter.findMapper(mStorageMediaLocation.getClassName(), mSMISVersion, "GENERIC_TAPE_LIBRARY", null, null, "CIM_StorageMediaLocation");
            
            MapperResult mMapperResult = null;
            try
            {
                DBConnPoolDataSource mConnPool = DBConnPoolDataSource.getInstance();
                mConn = (DBConnection) mConnPool.getPooledConnection();
                
                mMapperResult = mMapperTopLevelSystem.persist(mConn, mParamsToplevelSystem, pProcessID);
                
                // The library's key references let the media row point at its library;
                // mMapperResult is then replaced, so the location receives the media's keys, not
                // the library's.
                mParamsPhysicalMedia.putAll(mMapperResult.getKeyReferences());
                mMapperResult = mMapperPhysicalMedia.persist(mConn, mParamsPhysicalMedia, pProcessID);
                
                if (mStorageMediaLocation != null)
                {
                    mParamsStorageMediaLocation.putAll(mMapperResult.getKeyReferences());
                    mMapperResult = mMapperStorageMediaLocation.persist(mConn, mParamsStorageMediaLocation, pProcessID);                
                }
                
                // Commits the persists together; an SQLException rolls all of them back.
                mConn.commit();

            }
            catch (SQLException e)
            {
                // If rollback itself fails, the original SQLException is rethrown and the rollback
                // error is dropped.
                try
                {
                    if (mConn != null)
                    {
                        mConn.rollback();
                    }
                }
                catch (SQLException e1)
                {
                    throw new RuntimeException(e);
                }
                throw new RuntimeException(e);
            }
            finally
            {
                // A close failure here throws from the finally block and would replace any
                // exception already propagating.
                if (mConn != null)
                {
                    try
                    {
                        mConn.close();
                    }
                    catch (SQLException pEx1)
                    {
                        throw new RuntimeException(pEx1);
                    }
                }
            }
        }
        finally
        {
            // Logs the exit whether handle returns normally or throws.
            mLTH.exit(null);
        }
        
        return HandlingResult.SUCCESS;
    }
        
}
