/*
 * Creates and deletes volumes and grows pools through the storage system's storage configuration
 * service, whose path, like the SMI-S version, is looked up once and cached. createStorageVolume
 * asks the agent for the volume and persists the new volume and then its pool through
 * SubProbeVolume. It builds the volume's external key from the stored row and tells the event
 * monitor about both rows. The volume calls report a TPCServerException in the returned
 * TPCAsyncResult instead of throwing it. createStorageVolume also catches every other exception,
 * so createStorageVolumes goes on after one volume fails.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.collection.SubProbeVolume;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger64;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Volume and pool changes through the storage system's CIM_StorageConfigurationService (SMI-S
 * Block Services): a new volume is persisted and announced to the event monitor.
 */
public class VolumeManagement extends CIMManagement {

    /**
     * Cached service path; null until the first retrieveAssociatedStorageConfigurationService
     * call.
     */
    protected CIMObjectPath cStorageConfigurationService = null;
    /**
     * Cached SMI-S version. It stays null when the lookup fails or finds no profile, so the next
     * call tries again.
     */
    private String cSmisVersion = null;

    public VolumeManagement(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
            String pStorageSystemID, Token pToken) {
        super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
    }

    /** The storage system's CIM_StorageConfigurationService (looked up once). */
    public CIMObjectPath retrieveAssociatedStorageConfigurationService() throws TPCServerException {
        if (cStorageConfigurationService == null) {
            cStorageConfigurationService = retrieveAssociatedService("CIM_StorageConfigurationService", "CIM_HostedService",
                    "Antecedent", "Dependent");
        }
        return cStorageConfigurationService;
    }

    /** The SMI-S version the storage system conforms to (RegisteredVersion of its registered profile), or null. */
    public String getSmisVersion() {
        if (cSmisVersion == null) {
            CloseableIterator<CIMObjectPath> mProfiles = null;
            try {
                mProfiles = cCimClient.associatorNames(cStorageSystem, "CIM_ElementConformsToProfile", "CIM_RegisteredProfile",
                        "ManagedElement", "ConformantStandard", cLogTraceHelper);
                // Only the first conforming profile is read; with several, the version is that of
                // whichever the agent lists first.
                if (mProfiles.hasNext()) {
                    Object bVersion = cCimClient.getInstance(mProfiles.next(), false, false, null, cLogTraceHelper)
                            .getProperty("RegisteredVersion").getValue();
                    // A null RegisteredVersion leaves the cache empty.
                    cSmisVersion = bVersion == null ? null : bVersion.toString();
                }
            } catch (WBEMException e) {
                // A failed lookup is traced, and the method returns null instead of throwing.
                cLogTraceHelper.traceError("SMI-S version of " + cStorageSystemID + " not known", e);
            } finally {
                if (mProfiles != null) {
                    mProfiles.close();
                }
            }
        }
        return cSmisVersion;
    }

    /** The CIM_StorageCapabilities of the pool. */
    public ArrayList<CIMObjectPath> getCapabilitiesOfPool(CIMObjectPath pStoragePool) throws TPCServerException {
        ArrayList<CIMObjectPath> mCapabilities = new ArrayList<CIMObjectPath>();
        CloseableIterator<CIMObjectPath> mIter = null;
        try {
            mIter = cCimClient.associatorNames(pStoragePool, "CIM_ElementCapabilities", "CIM_StorageCapabilities", "ManagedElement",
                    "Capabilities", cLogTraceHelper);
            while (mIter.hasNext()) {
                mCapabilities.add(mIter.next());
            }
        } catch (WBEMException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames", cCimClient.toString(), e.toString(), e,
                    cLogTraceHelper);
        } finally {
            if (mIter != null) {
                mIter.close();
            }
        }
        return mCapabilities;
    }

    /** Creates the volumes one by one (pNumVolumes of pSize bytes, named by pVolumeNames). */
    public TPCAsyncResult[] createStorageVolumes(String pStoragePoolID, CapabilityData pCapData, StorageSubsystem pStorageSubsystem,
            CIMOM pCimom, CIMObjectPath pStoragePoolCIMOP, String[] pVolumeNames, long pSize, int pNumVolumes) {
        // One result per requested volume; zero gives an empty array.
        TPCAsyncResult[] mResult = new TPCAsyncResult[pNumVolumes];
        for (int i = 0; i < pNumVolumes; i++) {
            // Names pair with volumes by index. With three volumes and names [a], the second and
            // third are created without an ElementName. Each call catches its own failure, so one
            // failed volume does not stop the rest.
            mResult[i] = createStorageVolume(pStoragePoolID, pCapData, pStorageSubsystem, pCimom, pStoragePoolCIMOP,
                    pVolumeNames != null && i < pVolumeNames.length ? pVolumeNames[i] : null, pSize);
        }
        return mResult;
    }

    /**
     * Creates one volume in the pool (CreateOrModifyElementFromStoragePool), persists it and the
     * pool, and announces both; the result holds its VolumeID (status 1) or the failure (status 0).
     */
    public TPCAsyncResult createStorageVolume(String pStoragePoolID, CapabilityData pCapData, StorageSubsystem pStorageSubsystem,
            CIMOM pCimom, CIMObjectPath pStoragePoolCIMOP, String pVolumeName, long pSize) {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "createStorageVolume",
                new Object[] { pStoragePoolID, pStorageSubsystem, pCimom, pStoragePoolCIMOP, pVolumeName, String.valueOf(pSize) });
        // The result and its VolumeID with the pool ID are set before the try, so a failed result
        // still names the pool.
        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        VolumeID mRes = new VolumeID();
        mRes.setStoragePoolID(pStoragePoolID);
        mResult.setResults(new VolumeID[] { mRes });
        try {
            ArrayList<CIMArgument<?>> mIn = new ArrayList<CIMArgument<?>>();
            // A null name leaves ElementName out of the call instead of sending null.
            if (pVolumeName != null) {
                mIn.add(new CIMArgument<String>("ElementName", CIMDataType.STRING_T, pVolumeName));
            }
            mIn.add(new CIMArgument<UnsignedInteger16>("ElementType", CIMDataType.UINT16_T, new UnsignedInteger16(2)));
            // The size goes through its decimal string into the unsigned 64-bit type.
            mIn.add(new CIMArgument<UnsignedInteger64>("Size", CIMDataType.UINT64_T, new UnsignedInteger64(String.valueOf(pSize))));
            mIn.add(new CIMArgument<CIMObjectPath>("InPool", CIMDataType.getDataType(pStoragePoolCIMOP), pStoragePoolCIMOP));
            CIMArgument<?>[] mOut = new CIMArgument[2];
            invokeAsyncCIMMethod(retrieveAssociatedStorageConfigurationService(), "CreateOrModifyElementFromStoragePool",
                    mIn.toArray(new CIMArgument[mIn.size()]), mOut, "TheElement", "CIM_StorageVolume", pStoragePoolCIMOP);
            CIMObjectPath mNewVolume = null;
            // Scans the out arguments for TheElement. If it appears more than once the last one
            // wins; if it is absent, the creation counts as failed.
            for (CIMArgument<?> bOut : mOut) {
                if (bOut != null && "TheElement".equals(bOut.getName())) {
                    mNewVolume = (CIMObjectPath) bOut.getValue();
                }
            }
            if (mNewVolume == null) {
                throw DiskMessageHelper.getTPCServerException("HWN021514E", "CreateOrModifyElementFromStoragePool",
                        cCimClient.toString(), null, mLTH);
            }
            SubProbeVolume mSubProbe = new SubProbeVolume(cPlugin.getParams(), this);
            // Persisting the new volume returns the rows written. Its storage volume row supplies
            // the NAME, NAME_FORMAT, SVID and POOL_ID used below.
            MapperResult bRes = mSubProbe.persistVolumeOrPool(retrieveCIMInstance(mNewVolume), pStoragePoolID, mNewVolume);
            Hashtable mNewEntry = (Hashtable) bRes.getAllRows().get(StorageVolume.getTablename());
            // The external volume ID combines the row's NAME and NAME_FORMAT, parsed as a short
            // from its string form, with the subsystem's name and name format.
            mRes.setStorageVolumeID(ExternalKeyConverter.frameKeyStorageVolume((String) mNewEntry.get(StorageVolume.getColumnInfo("NAME")),
                    Short.parseShort(String.valueOf(mNewEntry.get(StorageVolume.getColumnInfo("NAME_FORMAT")))),
                    pStorageSubsystem.getName(), pStorageSubsystem.getNameFormat()));
            // The pool's instance is read again and persisted after the volume, with null as the
            // path argument.
            mSubProbe.persistVolumeOrPool(retrieveCIMInstance(pStoragePoolCIMOP), pStoragePoolID, null);
            // The monitor hears of the new volume row by its SVID, and of its pool by the POOL_ID
            // read from the same row rather than by pStoragePoolID.
            indicateCreatedEntity(TResStorageVolumeTable.getTablename(), String.valueOf(mNewEntry.get(StorageVolume.getColumnInfo("SVID"))));
            indicateModifiedEntity(TResStoragePoolTable.getTablename(), String.valueOf(mNewEntry.get(StorageVolume.getColumnInfo("POOL_ID"))));
            // Status 1 with rc 0 is set only after both persists and announcements succeed.
            mResult.setStatus(1);
            mResult.setRc(0);
            mResult.setTPCMessage(new TPCMessage("HWN020001I", new String[] { "createStorageVolume" }));
        } catch (TPCServerException e) {
            // A TPCServerException keeps its own message; any other exception becomes HWN021503E
            // wrapped in a TPCServerException.
            failed(mResult, e.getTPCMessage(), e);
        } catch (Exception e) {
            failed(mResult, new TPCMessage("HWN021503E", new String[0]), DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH));
        } finally {
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /** Returns the volume to its pool (ReturnToStoragePool); the result holds its VolumeID. */
    public TPCAsyncResult deleteStorageVolume(String pStorageVolumeID, CIMObjectPath pStorageVolumeCIMOP) {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "deleteStorageVolume", new Object[] { pStorageVolumeID, pStorageVolumeCIMOP });
        // As in createStorageVolume, the VolumeID is set first so a failed result still carries
        // it.
        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        VolumeID mRes = new VolumeID();
        mRes.setStorageVolumeID(pStorageVolumeID);
        mResult.setResults(new VolumeID[] { mRes });
        try {
            // ReturnToStoragePool runs through invokeCIMMethod, and nothing is persisted or
            // announced here.
            invokeCIMMethod(retrieveAssociatedStorageConfigurationService(), "ReturnToStoragePool", new CIMArgument[] {
                    new CIMArgument<CIMObjectPath>("TheElement", CIMDataType.getDataType(pStorageVolumeCIMOP), pStorageVolumeCIMOP) },
                    new CIMArgument[2]);
            mResult.setStatus(1);
            mResult.setRc(0);
            mResult.setTPCMessage(new TPCMessage("HWN020001I", new String[] { "deleteStorageVolume" }));
        } catch (TPCServerException e) {
            failed(mResult, e.getTPCMessage(), e);
        } finally {
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /** Adds the extents to the pool (CreateOrModifyStoragePool with InExtents). */
    public void addExtentsToStoragePool(CIMObjectPath pStoragePool, CIMObjectPath[] pExtents) throws TPCServerException {
        // Unlike the volume calls, a failure here is thrown to the caller rather than put in a
        // result.
        invokeAsyncCIMMethod(retrieveAssociatedStorageConfigurationService(), "CreateOrModifyStoragePool", new CIMArgument[] {
                new CIMArgument<CIMObjectPath>("Pool", CIMDataType.getDataType(pStoragePool), pStoragePool),
                new CIMArgument<CIMObjectPath[]>("InExtents", CIMDataType.OBJECT_ARRAY_T, pExtents) }, new CIMArgument[2], "Pool",
                "CIM_StoragePool", pStoragePool);
    }

    private static void failed(TPCAsyncResult pResult, TPCMessage pMessage, Exception pException) {
        // Every failure gets status 0 and rc 10001; only the message and the kept exception tell
        // them apart.
        pResult.setStatus(0);
        pResult.setRc(10001);
        pResult.setTPCMessage(pMessage);
        pResult.setReturnException(pException);
    }

    /** Tells the event monitor that the row was added by this change. */
    protected void indicateCreatedEntity(String pTable, String pID) {
        IEventMonitorService mMonitor = getEventMonitor();
        // With no event monitor registered the notice is dropped; the other indicate methods do
        // the same.
        if (mMonitor != null) {
            mMonitor.handleNewDevice(getUniqueIdentifier(), pTable, pID);
        }
    }

    /** Tells the event monitor that the row was changed by this change. */
    protected void indicateModifiedEntity(String pTable, String pID) {
        IEventMonitorService mMonitor = getEventMonitor();
        if (mMonitor != null) {
            // Sent with two empty tables, so no property values go with the change.
            mMonitor.handleDevicePropertyChange(getUniqueIdentifier(), pTable, pID, new Hashtable(), new Hashtable());
        }
    }

    /** Tells the event monitor that all rows of the change (its unique ID) are in the repository. */
    public void indicateModifiedEntity(String pUniqueID) {
        IEventMonitorService mMonitor = getEventMonitor();
        if (mMonitor != null) {
            mMonitor.handleModelUpdate(pUniqueID);
        }
    }

    private IEventMonitorService getEventMonitor() {
        // Looked up in the service registry on every call, not cached.
        return (IEventMonitorService) ServiceRegistry.bindLocal("SANEventCorrelatorFactory", IEventMonitorService.class);
    }
}
