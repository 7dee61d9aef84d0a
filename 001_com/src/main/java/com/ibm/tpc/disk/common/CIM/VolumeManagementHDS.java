/*
 * Creates a storage volume in a pool through the CIM CreateOrModifyElementFromStoragePool method
 * and records the result in the local database. createStorageVolume builds the in-arguments and
 * may add a Goal setting chosen by getSetting. getSetting reads the pool's RAID level from the
 * database and matches it against the setting InstanceIDs that
 * retrieveStorageSettingOfStorageCapabilities lists. After the call returns, the new volume and
 * its pool are persisted through SubProbeVolume, created and modified events are issued, and a
 * probe of the new volume is requested. Exceptions become rc 10001 in the returned TPCAsyncResult
 * rather than propagating.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.collection.SubProbeVolume;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.DiskReportingHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.CreateStorageVolumesParameter;
import com.ibm.tpc.gui.common.model.GUIEntityUtil;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Handles Volume management for HDS related calls
 */
public class VolumeManagementHDS extends VolumeManagement {

    /**
     * Fields used below such as cPlugin, cCimClient, cToken and cLogTraceHelper are inherited, not
     * declared in this class.
     */
    public VolumeManagementHDS(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient,
            CIMObjectPath pStorageSystem, String pStorageSystemID, Token pToken) {
        super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
    }

    /**
     * Create Storage Volume for HDS
     * 
     * @param pStoragePoolID
     *      ID of the Storage Pool
     * 
     * @param pCapData
     * @param pStorageSubsystem
     * @param pCimom
     * @param pStoragePoolCIMOP
     * @param pVolumeName
     * @param pSize
     * @return TPCAsyncResult
     *       result holding the Volume ID
     */
    @Override
    public TPCAsyncResult createStorageVolume(String pStoragePoolID, CapabilityData pCapData,
            StorageSubsystem pStorageSubsystem, CIMOM pCimom, CIMObjectPath pStoragePoolCIMOP, String pVolumeName,
            long pSize) {

        /* Create a local LogTraceHelper */
        String cMethodName = "createStorageVolume";
        LogTraceHelper mLTH = LogTraceHelper.entry(this, cMethodName, new Object[] { pStoragePoolID, pCapData,
                pStorageSubsystem, pCimom, pStoragePoolCIMOP, pVolumeName, String.valueOf(pSize) });

        // The starting values are placeholders; the finally block derives status from rc, so any
        // path that leaves rc at a value other than 0 ends with status 0.
        final TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        // Carries the pool ID from the start, so every catch block can still return a VolumeID
        // that names the pool even though no volume ID was set.
        final VolumeID mRes = new VolumeID();
        mRes.setStoragePoolID(pStoragePoolID);
        CIMObjectPath newVolumeCIMOP = null;
        // Four slots hold ElementType, Goal, Size and InPool; when no matching setting is found,
        // the array is rebuilt with three slots and Goal is left out.
        final int ARRAY_SIZE = 4;
        try {
            CIMArgument<?> mInParams[] = new CIMArgument[ARRAY_SIZE];
            // Filled by invokeAsyncCIMMethod; the loop below scans both slots for the one named
            // TheElement.
            CIMArgument<?> mOutParams[] = new CIMArgument[2];
            /* Create InParameters - ElementType */
            UnsignedInteger16 elementType = new UnsignedInteger16(2);
            CIMArgument<?> arg1 = new CIMArgument("ElementType", CIMDataType.UINT16_T, elementType);
            mInParams[0] = arg1;
            // Only the first capability of the pool is used; an empty list throws from get(0),
            // which lands in the generic catch and yields rc 10001.
            ArrayList<CIMObjectPath> mCapabilitiesOfPool = getCapabilitiesOfPool(pStoragePoolCIMOP);
            // Only the first key part of the pool ID is passed on, and getSetting matches it
            // against the pool INSTANCE_ID column.
            String keys[] = ExternalKeyConverter.obtainStoragePoolKeyParts(pStoragePoolID, mLTH);
            CIMObjectPath stgSettingCOP = getSetting(mCapabilitiesOfPool.get(0), keys[0]);
            CIMArgument<?> arg3 = new CIMArgument("Size", CIMDataType.UINT64_T,
                    new UnsignedInteger64(String.valueOf(pSize)));
            CIMArgument<?> arg4 = new CIMArgument("InPool", CIMDataType.getDataType(pStoragePoolCIMOP),
                    pStoragePoolCIMOP);
            // Argument order differs by case: ElementType, Goal, Size, InPool with a setting, or
            // ElementType, Size, InPool without one.
            if (stgSettingCOP != null) {
                CIMArgument<?> arg2 = new CIMArgument("Goal", CIMDataType.getDataType(stgSettingCOP), stgSettingCOP);
                mInParams[1] = arg2;
                mInParams[2] = arg3;
                mInParams[3] = arg4;
            } else {
                mInParams = new CIMArgument[3];
                mInParams[0] = arg1;
                mInParams[1] = arg3;
                mInParams[2] = arg4;
            }


            // The method is invoked on the associated configuration service, and the last argument
            // is a path built from only its object name and namespace.
            CIMObjectPath copAssStorConfServ = retrieveAssociatedStorageConfigurationService();
            /* Invoke the call */

            invokeAsyncCIMMethod(copAssStorConfServ, "CreateOrModifyElementFromStoragePool", mInParams,
                    mOutParams, "TheElement", "CIM_StorageVolume", new CIMObjectPath(copAssStorConfServ.getObjectName(),
                            copAssStorConfServ.getNamespace()));

            // Both stay null if no TheElement output comes back, and persistVolumeOrPool then
            // receives a null instance.
            CIMInstance bNewVolInst = null;
            CIMInstance bPoolInst = null;
            /* Obtain the new Volume's CIMOP */
            for (int i = 0; i < mOutParams.length; i++) {
                // Slots the call did not fill are null, so the name check must first guard against
                // null.
                CIMArgument<CIMObjectPath> out = (CIMArgument<CIMObjectPath>) mOutParams[i];
                if (out != null && out.getName().compareTo("TheElement") == 0) {
                    if (out.getValue() != null) {
                        newVolumeCIMOP = out.getValue();
                        bNewVolInst = retrieveCIMInstance(newVolumeCIMOP);
                    }
                }
            }

            // The pool instance is read only when the new volume instance was found.
            if (bNewVolInst != null) {
                /* Obtain the CIMInstance of the pool */
                bPoolInst = retrieveCIMInstance(pStoragePoolCIMOP);
            }
            SubProbeVolume mSubProbe = new SubProbeVolume(cPlugin.getParams(), this);
            MapperResult bRes;
            // The returned MapperResult holds the inserted rows keyed by table name, plus key
            // references such as the generated volume ID.
            bRes = mSubProbe.persistVolumeOrPool(bNewVolInst, pStoragePoolID, newVolumeCIMOP);

            Hashtable mInsertVals = bRes.getAllRows();
            /* Read the persisted entry of the new volume */
            Hashtable<String, String> mNewEntry = (Hashtable) mInsertVals.get(StorageVolume.getTablename());
            // The persisted NAME and NAME_FORMAT frame the external volume key; NAME_FORMAT is
            // parsed as a short, so a non-numeric value throws and ends in the generic catch.
            String bVolName = mNewEntry.get(StorageVolume.getColumnInfo("NAME"));
            String bVolNameFormat = mNewEntry.get(StorageVolume.getColumnInfo("NAME_FORMAT"));

            ((CreateStorageVolumesParameter) (cPlugin.getParams())).setVolumeElementName(mNewEntry
                    .get(StorageVolume.getColumnInfo("DISPLAY_NAME")));
            /* Update the VolumeID with relevant info */
            mRes.setStorageVolumeID(ExternalKeyConverter.frameKeyStorageVolume(bVolName, Short.parseShort(bVolNameFormat),
                    pStorageSubsystem.getName(), pStorageSubsystem.getNameFormat()));
            // The database-generated volume ID is read back from the key reference
            // ref_storagevolume_id and parsed as an int.
            mRes.setStorageVolumeAutoID(Integer.parseInt((String) bRes.getKeyReferences().get("ref_storagevolume_id")));

            /* Persist the Pool for changes */
            bRes = mSubProbe.persistVolumeOrPool(bPoolInst, pStoragePoolID, null);

            /* Issue modified and created events */
            indicateCreatedEntity(TResStorageVolumeTable.getTablename(), mNewEntry.get(StorageVolume.getColumnInfo("SVID")));

            // Both events use columns of the new volume row: the volume is identified by SVID and
            // the pool by that row's POOL_ID. The probe key that follows is the subsystem name
            // with delimiters escaped, then a plus sign, then its name format.
            indicateModifiedEntity(TResStoragePoolTable.getTablename(), mNewEntry.get(StorageVolume
                    .getColumnInfo("POOL_ID")));
            /* Probe the newly created volume */
            DiskManager.get().probeStorageVolume(
                    ExternalKeyConverter.escapeDelimiter(pStorageSubsystem.getName()) + "+"
                            + String.valueOf(pStorageSubsystem.getNameFormat()), mRes.getStorageVolumeID(),
                    2);

            // Success is reached only after persistence, events and the probe request all finish
            // without throwing; the finally block then keeps status 1 because rc is 0.
            mResult.setStatus(1);
            mResult.setRc(0);
            mResult.setResults(new VolumeID[] { mRes });
            mResult.setTPCMessage(new TPCMessage("HWN020001I", new String[] { cMethodName }));
        } catch (WBEMException ce) {
            // The message names getInstance whichever CIM call actually failed, including the
            // association lookup and the volume creation itself.
            TPCMessage message = new TPCMessage("HWN021515E", new String[] { "getInstance", cCimClient.toString(),
                    ce.toString() });
            mResult.setResults(new VolumeID[] { mRes });
            mResult.setTPCMessage(message);
            mResult.setRc(10001);
            mResult.setReturnException(DiskMessageHelper.getTPCServerException("HWN021515E", "getInstance",
                    cCimClient.toString(), ce.toString(), ce, mLTH));
            return mResult;
        } catch (DiskManagerTimeoutException e) {
            TPCMessage message = new TPCMessage("HWN021652E", new String[] { cCimClient.toString(), e.toString() });
            mResult.setResults(new VolumeID[] { mRes });
            mResult.setTPCMessage(message);
            mResult.setRc(10001);
            // A timeout is also written to the trace as an error before the exception is attached.
            mLTH.traceError("Internal error: DiskManagerTimeoutException", e);
            mResult.setReturnException(DiskMessageHelper.getTPCServerException("HWN021650E", cCimClient, e, mLTH));
            return mResult;
        } catch (TPCServerException e) {
            // A TPCServerException, such as one thrown by getSetting, is attached unchanged rather
            // than wrapped.
            TPCMessage message = new TPCMessage("HWN021503E", new String[] {});
            mResult.setResults(new VolumeID[] { mRes });
            mResult.setTPCMessage(message);
            mResult.setRc(10001);
            mResult.setReturnException(e);

            return mResult;
        } catch (Exception e) {
            // Catches the remaining failures, such as parse errors, cast errors or an empty
            // capability list, and wraps them under HWN021503E.
            TPCMessage message = new TPCMessage("HWN021503E", new String[] {});
            mResult.setResults(new VolumeID[] { mRes });
            mResult.setTPCMessage(message);
            mResult.setRc(10001);
            mResult.setReturnException(DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH));
            return mResult;
        } finally {
            // Runs after every catch and after success alike, so status always mirrors rc and
            // overrides the status set on the success path.
            if (mResult.getRc() == 0) {
                mResult.setStatus(1);
            } else {
                mResult.setStatus(0);
            }
            mLTH.exit(mResult);
        }
        // Reached only on the success path, because each catch returns on its own.
        return mResult;

    }

    /**
     * Method to get the Associated StorageSetting
     * 
     * @param pCapability
     *      StorageCapability
     * @return CIMObjectPath
     *      CIMObjectPath
     * @throws TPCServerException
     */
    public CIMObjectPath getSetting(CIMObjectPath pCapability, String pStoragePoolID) throws TPCServerException {
        // Only the capability is traced on entry, not the pool ID.
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "getSetting", new Object[] { pCapability });
        CIMObjectPath mSetting = null;
        try {
            HashMap pAttributes = new HashMap();
            // Stays "Unknown" when no pool row matches or the RAID level is -1, and is then
            // compared literally with the setting InstanceIDs.
            String sRaid = "Unknown";
            pAttributes.put("INSTANCE_ID", pStoragePoolID);
            DBConnection connection = ServiceUtils.getConnection();
            Hashtable mWhereClause = DiskReportingHelper.createWhereClauseMap(StoragePool.class, pAttributes, mLTH);
            StoragePool.StoragePoolCursor spCursor = StoragePool.getCursor(connection, mWhereClause, null);
            // Only the first matching pool row is examined.
            if (spCursor.next()) {
                StoragePool currInst = spCursor.getAttributes();
                int raidLevel = GUIEntityUtil.getRaidLevel(currInst.getDataRedundancyDef(), currInst
                        .getPckRedundancyDef());
                // For example, a RAID level of 5 gives "RAID5", which must equal a setting's
                // InstanceID exactly to be chosen.
                if (raidLevel != -1) {
                    sRaid = "RAID" + raidLevel;
                }
            }
            // The cursor and connection are closed before the CIM association lookup, and errors
            // raised while closing are ignored.
            if (spCursor != null) {
                try {
                    spCursor.close();
                } catch (SQLException ignore) {} // ignore exception on closing
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ignore) {}
            }
            // Returns the first setting whose InstanceID key equals the RAID string; if none
            // matches, null is returned and the caller leaves out the Goal argument.
            ArrayList mSettings = retrieveStorageSettingOfStorageCapabilities(pCapability);
            for (int j = 0; j < mSettings.size(); j++) {
                CIMObjectPath bSetting = (CIMObjectPath) mSettings.get(j);
                if (bSetting.getKey("InstanceID").getValue().toString().equals(sRaid)) {
                    mSetting = bSetting;
                    // The early return still runs the finally block, so the exit is traced.
                    return mSetting;
                }
            }
        } catch (SQLException pEx) {
            // A database failure becomes a TPCServerException, which createStorageVolume passes
            // through unchanged.
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
        } finally {
            // The exit is traced with null even when a setting was found.
            mLTH.exit(null);
        }
        return mSetting;
    }

    /**
     * Retrieve Storage Setting CIM object path from CIM instance of Storage Capabilities
     * 
     * @param pStorageCapability
     *            CIM Object path of Storage Capabilities
     * @return
     * @throws TPCServerException
     */
    @SuppressWarnings({ "unchecked" })
    public ArrayList retrieveStorageSettingOfStorageCapabilities(CIMObjectPath pStorageCapability)
            throws TPCServerException {

        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "retrieveStorageSettingOfStorageCapabilities",
                new Object[] { pStorageCapability });
        ArrayList mAssociatedSettings = new ArrayList();
        CloseableIterator mSettings = null;
        try {
            // Follows the Hitachi association from the capability, in the Antecedent role, to the
            // settings in the Dependent role, and returns only their object paths.
            mSettings = cCimClient.associatorNames(pStorageCapability,
                    "HITACHI_StorageSettingsAssociatedToCapabilities", "HITACHI_StorageSetting", "Antecedent",
                    "Dependent", cLogTraceHelper);
            // Collects every path in the order the iterator yields them; duplicates are kept as
            // given.
            while (mSettings.hasNext()) {
                CIMObjectPath bSetting = (CIMObjectPath) mSettings.next();
                mAssociatedSettings.add(bSetting);
            }
        } catch (WBEMException e) {
            e.printStackTrace();
            mLTH.traceError("Internal error: CIMException", e);
            // A CIM failure is printed, traced and rethrown as HWN021515E, naming associatorNames.
            throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames", cCimClient.toString(), e
                    .toString(), e, mLTH);
        } finally {
            // The iterator is closed on both the success path and the failure path, but only if
            // the lookup returned one.
            if (mSettings != null) {
                mSettings.close();
            }
            mLTH.exit(mAssociatedSettings);
        }
        return mAssociatedSettings;
    }
}
