/*
 * Keeps the CIM agents registered in T_RES_REGISTERED_CIMOM: adds, updates, lists and removes
 * their rows, tests them by asking for their CIM_RegisteredProfile instances, scans addresses for
 * new ones and queues register or deregister jobs for the CIMOM registrator. All state lives in
 * the repository; the single instance holds no mutable fields. Each public method that writes
 * opens one repository connection through connection(), commits explicitly and releases it through
 * close(), which also ends the method's trace. Each read through query() opens and closes its own
 * connection. In addCIMOMs and deleteCIMOMs, registrator jobs are queued only after the rows they
 * name are committed.
 */
package com.ibm.tpc.disk.common;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.IDGenerator;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.monitor.CIMOMRegistrator;
import com.syrerio.srm.util.SRMCrypto;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

/**
 * Manages the CIM agents (CIMOMs) the disk manager reaches devices through: their registration
 * in T_RES_REGISTERED_CIMOM (service URL, user, encrypted password, names, interop namespace),
 * connection tests and the subsystems they serve. Its unique numbers name probe and discovery
 * processes.
 */
public class CIMOMManager {

    /**
     * The single shared instance; the class has no fields, so sharing it across threads shares no
     * in-memory state.
     */
    private static final CIMOMManager stInstance = new CIMOMManager();

    /**
     * The column order is relied on twice: the INSERT in addCIMOMs binds values in this order, and
     * cimom() reads row entries by index 1 to 7. Reordering it breaks both.
     */
    private static final String COLUMNS = "REG_CIMOM_ID, SERVICE_URL, USER_ID, PASSWORD, DISPLAY_NAME, DESCRIPTION, INTEROP_NAMESPACE, SOFTWARE_LEVEL";

    private CIMOMManager() {
    }

    public static CIMOMManager getCIMOMManager() {
        return stInstance;
    }

    /** A number, as text, that no earlier call of this server returned. */
    public static String getUniqueNumberString() {
        // The result is used as the suffix of each registrator job's request name, keeping those
        // names distinct.
        return IDGenerator.generateUniqueNumericString(0);
    }

    /**
     * Registers the agents; an agent whose URL is already registered is updated instead. Returns
     * the agents' IDs. A missing or malformed service URL is refused. Each agent's indication
     * listener is registered by a job of the CIMOM registrator.
     */
    public String[] addCIMOMs(CIMOM[] pCimoms) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "addCIMOMs", (Object) pCimoms);
        // Taken before the try, so if no connection is available the exception leaves without
        // reaching close().
        DBConnection mCon = connection(mLTH);
        try {
            String[] mIDs = new String[pCimoms.length];
            for (int i = 0; i < pCimoms.length; i++) {
                // The URL is checked before any write for that agent. A bad URL in a later element
                // throws before the commit, so none of the batch is committed.
                checkURL(pCimoms[i].getServiceUrl(), mLTH);
                int bID = getCIMOMIDforServiceURL(pCimoms[i].getServiceUrl(), mCon);
                if (bID < 0) {
                    bID = AutoIdentifier.getIdentifier(1, 1);
                    // PENDING_DELETION 0 makes the row visible to the listing queries. The
                    // password is stored encrypted, and a null password stays null.
                    update(mCon, "INSERT INTO T_RES_REGISTERED_CIMOM (" + COLUMNS + ", PENDING_DELETION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0)", bID,
                            pCimoms[i].getServiceUrl(), pCimoms[i].getUserId(), encrypt(pCimoms[i].getPassword()), pCimoms[i].getDisplayName(),
                            pCimoms[i].getDescription(), pCimoms[i].getInteropSchemaNamespace(), pCimoms[i].getSoftwareLevel());
                } else {
                    // An existing agent keeps its ID; only its other columns are rewritten.
                    modify(mCon, pCimoms[i]);
                }
                mIDs[i] = String.valueOf(bID);
            }
            // One commit covers every insert and update of the batch.
            mCon.commit();
            for (int i = 0; i < pCimoms.length; i++) {
                // Runs only after the commit, so a registrator job never names a row that is not
                // yet committed. Updated agents get a register job as well as new ones.
                queueRegistratorJob("register", Integer.parseInt(mIDs[i]), pCimoms[i].getServiceUrl(), mLTH);
            }
            return mIDs;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            close(mCon, mLTH);
        }
    }

    /** Updates the registered agents with the same service URLs (a new password only when one is given). */
    public void modifyCIMOMs(CIMOM[] pCimoms) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "modifyCIMOMs", (Object) pCimoms);
        DBConnection mCon = connection(mLTH);
        try {
            for (CIMOM bCimom : pCimoms) {
                // modify returns the row count of its first UPDATE, so 0 means no agent has that
                // URL. Throwing here skips the commit, and earlier modifications of the batch are
                // not committed.
                if (modify(mCon, bCimom) == 0) {
                    throw DiskMessageHelper.getTPCServerException("HWN021503E", "no CIM agent " + bCimom.getServiceUrl(), mLTH);
                }
            }
            mCon.commit();
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            close(mCon, mLTH);
        }
    }

    /** The IDs of the registered agents. */
    public String[] getCIMOMIDs() throws TPCServerException {
        List<String> mIDs = new ArrayList<String>();
        // Agents marked for deletion are left out, so an agent whose removal failed no longer
        // shows.
        for (Object[] bRow : query("SELECT REG_CIMOM_ID FROM T_RES_REGISTERED_CIMOM WHERE PENDING_DELETION = 0 ORDER BY REG_CIMOM_ID")) {
            mIDs.add(String.valueOf(bRow[0]));
        }
        return mIDs.toArray(new String[mIDs.size()]);
    }

    /** The registered agents without their passwords. */
    public CIMOM[] getCIMOMsWithoutPW() throws TPCServerException {
        List<CIMOM> mResult = new ArrayList<CIMOM>();
        for (Object[] bRow : query("SELECT " + COLUMNS + " FROM T_RES_REGISTERED_CIMOM WHERE PENDING_DELETION = 0 ORDER BY REG_CIMOM_ID")) {
            // false leaves every returned password null.
            mResult.add(cimom(bRow, false));
        }
        return mResult.toArray(new CIMOM[mResult.size()]);
    }

    /** The ID of the agent registered with the URL; -1 when there is none. */
    public int getCIMOMIDforServiceURL(String pUrl) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getCIMOMIDforServiceURL", pUrl);
        DBConnection mCon = connection(mLTH);
        try {
            // Uses the overload that works on an open connection, which addCIMOMs also calls
            // inside its transaction.
            return getCIMOMIDforServiceURL(pUrl, mCon);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            close(mCon, mLTH);
        }
    }

    /**
     * Removes the agents: each is first marked for deletion, then its namespaces and row are
     * removed; a removal that fails leaves the mark for cleanupPendingCIMOMDeletions. Their
     * indication listeners are deregistered by jobs of the CIMOM registrator.
     */
    public void deleteCIMOMs(String[] pCimomIDs) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "deleteCIMOMs", (Object) pCimomIDs);
        DBConnection mCon = connection(mLTH);
        try {
            for (String bID : pCimomIDs) {
                // IDs are trimmed first. A non-numeric ID raises NumberFormatException, which
                // becomes an invalid-parameter error; marks already committed for earlier IDs stay
                // until a later cleanup.
                int bCimomID = Integer.parseInt(bID.trim());
                update(mCon, "UPDATE T_RES_REGISTERED_CIMOM SET PENDING_DELETION = 1 WHERE REG_CIMOM_ID = ?", bCimomID);
                // Each mark is committed at once, so it survives a failure of the removal that
                // follows.
                mCon.commit();
            }
            // Removes every marked agent, including marks left behind by earlier failed calls.
            cleanupPendingCIMOMDeletions(mCon);
            for (String bID : pCimomIDs) {
                // A deregister job needs no URL; it carries an empty namespace array.
                queueRegistratorJob("deregister", Integer.parseInt(bID.trim()), null, mLTH);
            }
        } catch (NumberFormatException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", e.getMessage(), mLTH);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            close(mCon, mLTH);
        }
    }

    /** Removes the agents marked for deletion (with their namespaces). */
    public void cleanupPendingCIMOMDeletions() throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "cleanupPendingCIMOMDeletions");
        DBConnection mCon = connection(mLTH);
        try {
            cleanupPendingCIMOMDeletions(mCon);
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            close(mCon, mLTH);
        }
    }

    /** Tests each agent: its interop namespace is asked for its registered profiles. */
    public CIMOMConnectionStatus[] testCIMOMConnection(CIMOM[] pCimoms) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "testCIMOMConnection", (Object) pCimoms);
        CIMOMConnectionStatus[] mResult = new CIMOMConnectionStatus[pCimoms.length];
        for (int i = 0; i < pCimoms.length; i++) {
            // Agents are tested one after another, each with its own client. Status i belongs to
            // agent i.
            mResult[i] = test(pCimoms[i], mLTH);
        }
        // Called here because this method opens no connection, so close() does not end the trace.
        mLTH.exit(mResult);
        return mResult;
    }

    /** Like testCIMOMConnection; returns when every agent has answered or failed. */
    public CIMOMConnectionStatus[] testCIMOMConnectionWait(CIMOM[] pCimoms) throws TPCServerException {
        // testCIMOMConnection already finishes every test before it returns, so plain delegation
        // meets this contract.
        return testCIMOMConnection(pCimoms);
    }

    /** The keys of the subsystems the agent with the URL has CIM keys for. */
    public ArrayList getCIMOMtoDevices(String pUrl) throws TPCServerException {
        ArrayList<String> mKeys = new ArrayList<String>();
        // Only agents with namespaces that are linked to subsystem CIM keys yield keys. DISTINCT
        // keeps one key for a subsystem reached through several namespaces.
        for (Object[] bRow : query("SELECT DISTINCT S.NAME, S.NAME_FORMAT FROM T_RES_REGISTERED_CIMOM R, T_RES_CIMOM2NAMESPACE N,"
                + " T_RES_CIMKEY_SUBSYSTEM K, T_RES_STORAGE_SUBSYSTEM S WHERE R.SERVICE_URL = ? AND N.CIMOM_ID = R.REG_CIMOM_ID"
                + " AND K.CIM_NAMESPACE_ID = N.CIM_NAMESPACE_ID AND S.SUBSYSTEM_ID = K.SUBSYSTEM_ID", pUrl)) {
            // NAME_FORMAT comes back as some numeric type, so it is read as Number and narrowed to
            // short for the key framing.
            mKeys.add(ExternalKeyConverter.frameKeyStorageSubsystem((String) bRow[0], ((Number) bRow[1]).shortValue()));
        }
        return mKeys;
    }

    /**
     * Looks for CIM agents on the default port (5989 https when secure, else 5988 http) of each
     * address and registers those that accept a connection. Status 0 when one was found.
     */
    public TPCAsyncResult discoverCIMOMs(String[] pIPs, boolean pSecure) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "discoverCIMOMs", pIPs, pSecure);
        List<CIMOM> mFound = new ArrayList<CIMOM>();
        int mPort = pSecure ? 5989 : 5988;
        for (String bIP : pIPs) {
            // A new socket is used for each address and closed in the finally block, whether or
            // not connect succeeds.
            Socket mSocket = new Socket();
            try {
                // Waits at most 2000 ms. Success shows only that the port accepts TCP connections;
                // no CIM request is sent.
                mSocket.connect(new InetSocketAddress(bIP, mPort), 2000);
                CIMOM mCimom = new CIMOM();
                mCimom.setServiceUrl((pSecure ? "https://" : "http://") + bIP + ":" + mPort);
                mFound.add(mCimom);
            } catch (IOException e) {
                // Timeouts, refused connections and unresolvable names are all IOExceptions, so
                // they only skip that address.
                mLTH.traceInfo("No CIM agent at " + bIP + ":" + mPort + ": " + e.getMessage());
            } finally {
                try { mSocket.close(); } catch (IOException e) { }
            }
        }
        if (!mFound.isEmpty()) {
            // The found agents carry only a service URL, so they are registered with no user,
            // password or names.
            addCIMOMs(mFound.toArray(new CIMOM[mFound.size()]));
        }
        mLTH.exit(mFound.size());
        // Status 1 means that no address accepted a connection.
        return new TPCAsyncResult(mFound.isEmpty() ? 1 : 0);
    }

    /**
     * Reaches each registered agent of the IDs; status 0 when all answered. The walk of the agents'
     * device profiles is not written here.
     */
    public TPCAsyncResult discoverDevicesFromCIMOM(String[] pCimomIDs) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "discoverDevicesFromCIMOM", (Object) pCimomIDs);
        if (pCimomIDs == null) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", "null", mLTH);
        }
        int mStatus = 0;
        for (String bID : pCimomIDs) {
            // This lookup does not filter on PENDING_DELETION, so an agent marked for deletion is
            // still tested.
            List<Object[]> mRows = query("SELECT " + COLUMNS + " FROM T_RES_REGISTERED_CIMOM WHERE REG_CIMOM_ID = ?", Integer.valueOf(bID));
            // A missing ID and a failed test both set status 1. The loop still tests every
            // remaining ID, and the stored password is decrypted for the test.
            if (mRows.isEmpty() || test(cimom(mRows.get(0), true), mLTH) != CIMOMConnectionStatus.SUCCESS) {
                mStatus = 1;
            }
        }
        mLTH.exit(mStatus);
        return new TPCAsyncResult(mStatus);
    }

    /** Status 0 when the agent with the URL answers and serves the subsystem with the key. */
    public TPCResult testDeviceStatus(String pServiceUrl, String pDeviceID) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "testDeviceStatus", pServiceUrl, pDeviceID);
        List<Object[]> mRows = query("SELECT " + COLUMNS + " FROM T_RES_REGISTERED_CIMOM WHERE SERVICE_URL = ?", pServiceUrl);
        // The && order means the device lookup runs only after a successful test. pDeviceID must
        // match the framed key text that getCIMOMtoDevices builds.
        boolean mOK = !mRows.isEmpty() && test(cimom(mRows.get(0), true), mLTH) == CIMOMConnectionStatus.SUCCESS
                && getCIMOMtoDevices(pServiceUrl).contains(pDeviceID);
        mLTH.exit(mOK);
        return new TPCResult(mOK ? 0 : 1);
    }

    private CIMOMConnectionStatus test(CIMOM pCimom, LogTraceHelper pLTH) {
        // An agent without a stored interop namespace is tested against "interop".
        String mNamespace = pCimom.getInteropSchemaNamespace() == null ? "interop" : pCimom.getInteropSchemaNamespace();
        try {
            // Success needs only that the enumeration returns without error; an empty profile list
            // still counts. The iterator is closed at once because only the call's outcome
            // matters.
            new CIMClientWrapper(pCimom.getUserId(), pCimom.getPassword(), pCimom.getServiceUrl(), mNamespace)
                    .enumerateInstanceNames(new CIMObjectPath("CIM_RegisteredProfile", mNamespace), pLTH).close();
            return CIMOMConnectionStatus.SUCCESS;
        } catch (MalformedURLException e) {
            return CIMOMConnectionStatus.UNCONFIGURED;
        } catch (WBEMException e) {
            pLTH.traceWarning("CIM agent " + pCimom.getServiceUrl() + ": " + e.getMessage());
            // Only access-denied and invalid-namespace errors get their own status; every other
            // CIM error is UNKNOWN.
            switch (e.getID()) {
            case WBEMException.CIM_ERR_ACCESS_DENIED:
                return CIMOMConnectionStatus.LOGIN_FAILED;
            case WBEMException.CIM_ERR_INVALID_NAMESPACE:
                return CIMOMConnectionStatus.INVALID_NAMESPACE;
            default:
                return CIMOMConnectionStatus.UNKNOWN;
            }
        }
    }

    /**
     * Queues a job of the CIMOM registrator in the layout its run reads: [type, RegisteredCimom]
     * to register, [type, RegisteredCimom, Cimom2namespace[]] to deregister. When no registrator
     * runs (the event correlator starts it), its queue does not exist and nothing is queued.
     */
    private static void queueRegistratorJob(String pType, int pID, String pUrl, LogTraceHelper pLTH) {
        // The job's RegisteredCimom carries only the ID and URL; a deregister job passes a null
        // URL.
        RegisteredCimom mCimom = new RegisteredCimom();
        mCimom.setRegCimomId(pID);
        mCimom.setServiceUrl(pUrl);
        JobInfo mJob = new JobInfo();
        // The unique suffix gives each job a request name of its own, even for the same agent and
        // type.
        mJob.setDiscoverRequest(CIMOMRegistrator.defaultQueueName + " " + getUniqueNumberString());
        mJob.setResourceQueue(CIMOMRegistrator.defaultQueueName);
        mJob.setRequest(new ObjectResponse(pType.equals("register") ? new Object[] { pType, mCimom }
                : new Object[] { pType, mCimom, new Cimom2namespace[0] }, mJob));
        try {
            JobEngine.getInstance().addJob(mJob);
        } catch (IllegalArgumentException e) {
            JobEngine.getInstance().removeJob(mJob);
            pLTH.traceInfo("No " + pType + " job for CIM agent " + pID + ": " + e.getMessage());
        }
    }

    private void cleanupPendingCIMOMDeletions(DBConnection pCon) throws SQLException {
        // Namespaces are deleted first because the subquery finds them through the marked agent
        // rows, which the next statement deletes.
        update(pCon, "DELETE FROM T_RES_CIMOM2NAMESPACE WHERE CIMOM_ID IN (SELECT REG_CIMOM_ID FROM T_RES_REGISTERED_CIMOM WHERE PENDING_DELETION = 1)");
        update(pCon, "DELETE FROM T_RES_REGISTERED_CIMOM WHERE PENDING_DELETION = 1");
        pCon.commit();
    }

    private int modify(DBConnection pCon, CIMOM pCimom) throws SQLException {
        // The password is left out here so that a null password keeps the stored one. The count
        // returned is this statement's.
        int mCount = update(pCon, "UPDATE T_RES_REGISTERED_CIMOM SET USER_ID = ?, DISPLAY_NAME = ?, DESCRIPTION = ?, INTEROP_NAMESPACE = ?,"
                + " SOFTWARE_LEVEL = ? WHERE SERVICE_URL = ?", pCimom.getUserId(), pCimom.getDisplayName(), pCimom.getDescription(),
                pCimom.getInteropSchemaNamespace(), pCimom.getSoftwareLevel(), pCimom.getServiceUrl());
        if (pCimom.getPassword() != null) {
            update(pCon, "UPDATE T_RES_REGISTERED_CIMOM SET PASSWORD = ? WHERE SERVICE_URL = ?", encrypt(pCimom.getPassword()), pCimom.getServiceUrl());
        }
        return mCount;
    }

    private static int getCIMOMIDforServiceURL(String pUrl, DBConnection pCon) throws SQLException {
        // When several rows share a URL, the first row the query returns decides; -1 means none.
        PreparedStatement mPS = pCon.getConnection().prepareStatement("SELECT REG_CIMOM_ID FROM T_RES_REGISTERED_CIMOM WHERE SERVICE_URL = ?");
        try {
            mPS.setString(1, pUrl);
            ResultSet mRS = mPS.executeQuery();
            return mRS.next() ? mRS.getInt(1) : -1;
        } finally {
            mPS.close();
        }
    }

    private static void checkURL(String pUrl, LogTraceHelper pLTH) {
        try {
            if (pUrl == null || new URL(pUrl).getHost().length() == 0) {
                throw new MalformedURLException(String.valueOf(pUrl));
            }
        } catch (MalformedURLException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", String.valueOf(pUrl), pLTH);
        }
    }

    /**
     * pRow[0], the ID, is not copied; the CIMOM object carries no ID.
     */
    private static CIMOM cimom(Object[] pRow, boolean pWithPassword) {
        CIMOM mCimom = new CIMOM();
        mCimom.setServiceUrl((String) pRow[1]);
        mCimom.setUserId((String) pRow[2]);
        // Decrypts only when asked and when a password is stored; otherwise the password is null.
        mCimom.setPassword(pWithPassword && pRow[3] != null ? SRMCrypto.decrypt((String) pRow[3]) : null);
        mCimom.setDisplayName((String) pRow[4]);
        mCimom.setDescription((String) pRow[5]);
        mCimom.setInteropSchemaNamespace((String) pRow[6]);
        mCimom.setSoftwareLevel((String) pRow[7]);
        return mCimom;
    }

    private static String encrypt(String pPassword) {
        return pPassword == null ? null : SRMCrypto.encrypt(pPassword);
    }

    public static DBConnection connection(LogTraceHelper pLTH) {
        // A missing connection becomes a server exception instead of a later NullPointerException.
        DBConnection mCon = ServiceUtils.getConnection();
        if (mCon == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", "no repository connection", pLTH);
        }
        return mCon;
    }

    public static void close(DBConnection pCon, LogTraceHelper pLTH) {
        try {
            // A failed close is only traced, so it never hides the caller's result or exception.
            pCon.close();
        } catch (SQLException e) {
            pLTH.traceError("Repository connection could not be released", e);
        }
        // Ends the caller's trace, so callers that use close() do not call exit themselves.
        pLTH.exit(null);
    }

    /**
     * Binds the arguments in order to parameters 1 to n. Returns the number of rows changed, which
     * modifyCIMOMs relies on.
     */
    private static int update(DBConnection pCon, String pSQL, Object... pArgs) throws SQLException {
        PreparedStatement mPS = pCon.getConnection().prepareStatement(pSQL);
        try {
            for (int i = 0; i < pArgs.length; i++) {
                mPS.setObject(i + 1, pArgs[i]);
            }
            return mPS.executeUpdate();
        } finally {
            mPS.close();
        }
    }

    /**
     * Opens its own connection, so it does not see writes that a caller has not yet committed on
     * another connection. Every row is copied out before the statement closes.
     */
    private static List<Object[]> query(String pSQL, Object... pArgs) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry("CIMOMManager", "query", pSQL);
        DBConnection mCon = connection(mLTH);
        try {
            PreparedStatement mPS = mCon.getConnection().prepareStatement(pSQL);
            try {
                for (int i = 0; i < pArgs.length; i++) {
                    mPS.setObject(i + 1, pArgs[i]);
                }
                ResultSet mRS = mPS.executeQuery();
                List<Object[]> mRows = new ArrayList<Object[]>();
                // The column count comes from the result metadata, so each row array matches the
                // SELECT list, with 2 entries for getCIMOMtoDevices and 8 for COLUMNS.
                int mCols = mRS.getMetaData().getColumnCount();
                while (mRS.next()) {
                    Object[] bRow = new Object[mCols];
                    for (int c = 0; c < mCols; c++) {
                        bRow[c] = mRS.getObject(c + 1);
                    }
                    mRows.add(bRow);
                }
                return mRows;
            } finally {
                mPS.close();
            }
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            close(mCon, mLTH);
        }
    }
}
