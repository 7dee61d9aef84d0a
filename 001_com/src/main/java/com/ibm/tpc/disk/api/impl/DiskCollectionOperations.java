/*
 * Starts the disk manager's collection jobs and tests subsystem connections. Each public entry
 * checks its mandatory arguments, builds a Hashtable of job parameters and passes it with a
 * process name to startJob. startJob binds the local "DiscoverService", starts the process and
 * returns the status of the job it created. Probes go through probeParameters, which resolves each
 * subsystem key to its repository device ID through deviceIDs, so an unknown key fails before any
 * job starts. Every repository lookup opens its own connection and closes it in a finally block;
 * connection tests ask the NAPIManager for native APIs instead of starting a job.
 */
package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.ParameterChecker;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.IDiscover;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.cim.CIMObjectPath;

/**
 * The disk manager's data collection: discovery of subsystems from CIMOMs and probes of
 * subsystems, single volumes and storage processor complexes. Each runs as a job of the discovery
 * service ("DiscoverService"), which runs the named process; the subsystems are checked against
 * the repository first. Connection tests go to the subsystems' native APIs.
 */
public class DiskCollectionOperations extends DiskOperations
{
    /**
     * The base constructor keeps the manager and then calls initialize, so initialize runs before
     * this constructor's own body.
     */
    public DiskCollectionOperations(DiskManager pDiskManager)
    {
        super(pDiskManager);
    }

    /**
     * Empty, because these operations keep no state beyond the manager held by the base class.
     */
    protected void initialize()
    {
    }

    public TPCAsyncResult discoverStorageSubsystems(String[] pCimomIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        // The cast keeps the array as one trace argument instead of spreading it out as varargs.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "discoverStorageSubsystems", (Object) pCimomIDs);
        ParameterChecker.assertMandatoryParameter(1, "cimomIDs", pCimomIDs, mLTH);
        Hashtable<String, Object> mParams = new Hashtable<String, Object>();
        // Discovery is not per subsystem: the CIMOM keys reach the job unchanged, with type
        // ToplevelALL, and nothing checks them against the repository here.
        mParams.put("CIMOMID_PARAM", pCimomIDs);
        mParams.put("Type", "ToplevelALL");
        return startJob("dispatchDiscoveryProcess", mParams, mLTH);
    }

    public TPCAsyncResult probeStorageSubsystems(String[] pSubsystemIDs, int pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "probeStorageSubsystems", pSubsystemIDs, pCollectionType);
        ParameterChecker.assertMandatoryParameter(1, "subsystemIDs", pSubsystemIDs, mLTH);
        // probeParameters resolves every key first, so one bad subsystem key throws and no job is
        // started for the others.
        return startJob("collectDataFromStorageSubsystem", probeParameters(pSubsystemIDs, pCollectionType, mLTH), mLTH);
    }

    /** Probe of one volume (volume key) of the subsystem. */
    public TPCAsyncResult probeStorageVolume(String pSubsystemID, String pVolumeID, int pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "probeStorageVolume", pSubsystemID, pVolumeID, pCollectionType);
        ParameterChecker.assertMandatoryParameter(1, "subsystemID", pSubsystemID, mLTH);
        ParameterChecker.assertMandatoryParameter(2, "volumeID", pVolumeID, mLTH);
        // The single key is resolved first, so its device ID sits at position 0 of the DEVICEID
        // list read below.
        Hashtable<String, Object> mParams = probeParameters(new String[] { pSubsystemID }, pCollectionType, mLTH);
        DBConnection mCon = connection(mLTH);
        try {
            // The device ID travels as text in the job parameters; parsing it back gives the
            // numeric subsystem ID that the volume lookup needs. The lookup result is not kept,
            // because it serves only to prove the volume exists in that subsystem.
            int mSubsystem = Integer.parseInt(((List<String>) mParams.get("DEVICEID")).get(0));
            ExternalKeyManager.getStorageVolume(pVolumeID, mSubsystem, mCon);
        } catch (IDParseException e) {
            // A malformed volume key and an unknown one both report argument 2 with the same
            // message key.
            throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", pVolumeID, mLTH);
        } catch (EntityNotFoundException e) {
            throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", pVolumeID, mLTH);
        } finally {
            // The connection is closed before the job starts, including when the lookup throws.
            close(mCon);
        }
        // VOLUMEID is added only after the check passes, and it holds the external key as given,
        // not a repository ID.
        mParams.put("VOLUMEID", pVolumeID);
        return startJob("collectDataFromStorageSubsystem", mParams, mLTH);
    }

    /** Probe of one storage processor complex (its CIM path) of the subsystem. */
    public TPCAsyncResult probeSingleSPC(String pSubsystemID, CIMObjectPath pSPC, int pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "probeSingleSPC", pSubsystemID, pSPC, pCollectionType);
        ParameterChecker.assertMandatoryParameter(1, "subsystemID", pSubsystemID, mLTH);
        ParameterChecker.assertMandatoryParameter(2, "SPC", pSPC, mLTH);
        Hashtable<String, Object> mParams = probeParameters(new String[] { pSubsystemID }, pCollectionType, mLTH);
        // The CIM path is handed to the job as is; unlike the volume key, nothing checks it
        // against the repository first.
        mParams.put("SPC", pSPC);
        return startJob("collectDataFromStorageSubsystem", mParams, mLTH);
    }

    /**
     * Tests the connection to each subsystem through its primary native API; a subsystem without
     * one gets UNKNOWN.
     */
    public SSConnectionInfoStatus[] testStorageSubsystems(String[] pSubsystemIDs) throws TPCServerException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "testStorageSubsystems", (Object) pSubsystemIDs);
        ParameterChecker.assertMandatoryParameter(1, "subsystemIDs", pSubsystemIDs, mLTH);
        // deviceIDs keeps the order of the input keys, so slot i of the result belongs to
        // pSubsystemIDs[i].
        List<String> mDevices = deviceIDs(pSubsystemIDs, mLTH);
        SSConnectionInfoStatus[] mResult = new SSConnectionInfoStatus[mDevices.size()];
        List<NAPI> mNAPIs = new ArrayList<NAPI>();
        List<Integer> mIndexes = new ArrayList<Integer>();
        // Every slot starts as UNKNOWN. Only devices that have a primary native API are collected,
        // and mIndexes records which slot each one fills. For example, keys A, B and C where only
        // A and C have one give mNAPIs [A, C] and mIndexes [0, 2].
        for (int i = 0; i < mResult.length; i++) {
            NAPI bNAPI = NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(Integer.parseInt(mDevices.get(i)));
            mResult[i] = SSConnectionInfoStatus.UNKNOWN;
            if (bNAPI != null) {
                mNAPIs.add(bNAPI);
                mIndexes.add(i);
            }
        }
        // When no subsystem has a native API, the test call is skipped and every entry stays
        // UNKNOWN.
        if (!mNAPIs.isEmpty()) {
            // A single batch call tests all collected APIs. Its i-th answer is written back to
            // slot mIndexes.get(i), so in the example B keeps UNKNOWN.
            SSConnectionInfoStatus[] mTested = NAPIManager.getNAPIManager().testSSConnection(mNAPIs.toArray(new NAPI[mNAPIs.size()]), true);
            for (int i = 0; i < mTested.length; i++) {
                mResult[mIndexes.get(i)] = mTested[i];
            }
        }
        mLTH.exit(mResult);
        return mResult;
    }

    /** The parameters of a probe: device IDs and keys of the subsystems, collection type, probe scanner. */
    private Hashtable<String, Object> probeParameters(String[] pSubsystemIDs, int pCollectionType, LogTraceHelper pLTH)
    {
        Hashtable<String, Object> mParams = new Hashtable<String, Object>();
        // SUBSYSTEMID keeps the external keys in input order next to DEVICEID's repository IDs, so
        // position i of both lists describes the same subsystem.
        List<String> mKeys = new ArrayList<String>();
        for (String bKey : pSubsystemIDs) {
            mKeys.add(bKey);
        }
        // Resolution can throw an InvalidParameterException before any parameter is stored.
        mParams.put("DEVICEID", deviceIDs(pSubsystemIDs, pLTH));
        mParams.put("SUBSYSTEMID", mKeys);
        mParams.put("COLLTYPE", new Integer(pCollectionType));
        mParams.put("SCANNER", "CP1");
        return mParams;
    }

    /** The repository IDs of the subsystems of the keys; an unknown key is an invalid parameter. */
    private List<String> deviceIDs(String[] pSubsystemIDs, LogTraceHelper pLTH)
    {
        List<String> mIDs = new ArrayList<String>();
        DBConnection mCon = connection(pLTH);
        try {
            // Resolution stops at the first bad key. The exception names argument 1 and the key's
            // position i, so a bad second key reports position 1. Duplicate keys give duplicate
            // IDs.
            for (int i = 0; i < pSubsystemIDs.length; i++) {
                try {
                    mIDs.add(String.valueOf(ExternalKeyManager.getStorageSubsystem(pSubsystemIDs[i], mCon).getSubsystemId()));
                } catch (IDParseException e) {
                    throw new InvalidParameterException(1, i, new TPCMessage("HWN020003E", new String[] { pSubsystemIDs[i] }));
                } catch (EntityNotFoundException e) {
                    throw new InvalidParameterException(1, i, new TPCMessage("HWN020003E", new String[] { pSubsystemIDs[i] }));
                }
            }
        } finally {
            close(mCon);
        }
        return mIDs;
    }

    /** Hands the process to the discovery service and returns the job's status. */
    private TPCAsyncResult startJob(String pProcess, Hashtable<String, Object> pParams, LogTraceHelper pLTH)
    {
        // The service is bound on every call; when it is not registered, the call fails with a
        // server exception before any job exists.
        IDiscover mDiscover = (IDiscover) ServiceRegistry.bindLocal("DiscoverService", IDiscover.class);
        if (mDiscover == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021908E", null, pLTH);
        }
        // discover returns the new job's identifier, which is used at once to fetch the status.
        // The caller therefore sees the job as it was just after it started, not its outcome.
        String mJob = mDiscover.discover(pProcess, pParams);
        TPCAsyncResult mResult = mDiscover.getJobStatus(mJob);
        // The exit trace for every job-starting entry point is written here, so those methods do
        // not write it themselves.
        pLTH.exit(mResult);
        return mResult;
    }

    private static DBConnection connection(LogTraceHelper pLTH)
    {
        DBConnection mCon = ServiceUtils.getConnection();
        // A missing connection becomes a server exception, so callers never work with a null
        // connection.
        if (mCon == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021800E", null, pLTH);
        }
        return mCon;
    }

    private static void close(DBConnection pCon)
    {
        // A failure to close is swallowed, so releasing the connection never hides the result or
        // exception of the work done on it.
        try {
            pCon.close();
        } catch (SQLException e) {
            // nothing more to do with it
        }
    }
}
