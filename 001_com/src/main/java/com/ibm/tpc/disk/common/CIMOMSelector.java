/*
 * Finds, for a subsystem id, the CIM agent and namespace recorded in the repository, decrypts the
 * stored password and loads the subsystem's capability data when a row exists. These come back
 * together with a CIM client wrapper and the subsystem's CIM object path. One shared instance
 * serves callers, and each call takes and releases its own repository connection.
 */
package com.ibm.tpc.disk.common;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.syrerio.srm.util.SRMCrypto;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.cim.CIMObjectPath;

/**
 * Chooses the CIM agent a subsystem is managed through: a namespace the subsystem has CIM keys
 * in (T_RES_CIMKEY_SUBSYSTEM), the agent serving that namespace (T_RES_CIMOM2NAMESPACE) and its
 * service URL (T_RES_REGISTERED_CIMOM), with the subsystem's capabilities.
 */
public class CIMOMSelector {

    private static final CIMOMSelector stInstance = new CIMOMSelector();

    /**
     * One row per namespace of the subsystem and agent serving it; ordering by agent id makes the
     * chosen first row the same on each call.
     */
    private static final String SELECT_AGENT = "SELECT N.CIM_NAMESPACE_ID, N.NAMESPACE, R.SERVICE_URL, R.USER_ID, R.PASSWORD"
            + " FROM T_RES_CIMKEY_SUBSYSTEM K, T_RES_CIMOM2NAMESPACE N, T_RES_REGISTERED_CIMOM R"
            + " WHERE K.SUBSYSTEM_ID = ? AND K.CIM_NAMESPACE_ID = N.CIM_NAMESPACE_ID AND N.CIMOM_ID = R.REG_CIMOM_ID"
            + " ORDER BY N.CIMOM_ID";

    /** How one subsystem is reached through a CIM agent. */
    public static class SubsystemConnectionData {

        private final CIMOM cCimom;
        private final CapabilityData cCapability;
        private final String cCimNamespace;
        private final int cCimNamespaceID;
        private final CIMClientWrapper cClientWrapper;
        private final CIMObjectPath cSubsystemCop;

        SubsystemConnectionData(CIMOM pCimom, CapabilityData pCapability, String pNamespace, int pNamespaceID, CIMClientWrapper pClient,
                                CIMObjectPath pSubsystemCop) {
            cCimom = pCimom;
            cCapability = pCapability;
            cCimNamespace = pNamespace;
            cCimNamespaceID = pNamespaceID;
            cClientWrapper = pClient;
            cSubsystemCop = pSubsystemCop;
        }

        public CIMOM getCimom() { return cCimom; }
        public CapabilityData getCapability() { return cCapability; }
        public String getCimNamespace() { return cCimNamespace; }
        public int getCimNamespaceID() { return cCimNamespaceID; }
        public CIMClientWrapper getClientWrapper() { return cClientWrapper; }
        public CIMObjectPath getSubsystemCop() { return cSubsystemCop; }
    }

    private CIMOMSelector() {
    }

    public static CIMOMSelector getSelector() {
        return stInstance;
    }

    /** The first agent (lowest ID) that serves a namespace of the subsystem; an error when there is none. */
    public SubsystemConnectionData getCimomForSubsystem(int pSubsystemID) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getCimomForSubsystem", pSubsystemID);
        // Taken before the try, so the finally block always has a connection to close.
        DBConnection mCon = ServiceUtils.getConnection();
        try {
            PreparedStatement mPS = mCon.getConnection().prepareStatement(SELECT_AGENT);
            int mNamespaceID;
            String mNamespace;
            String mURL;
            String mUser;
            String mPassword;
            try {
                mPS.setInt(1, pSubsystemID);
                ResultSet mRS = mPS.executeQuery();
                if (!mRS.next()) {
                    // TPCServerException must be unchecked, as the method declares no throws, so
                    // it leaves through the RuntimeException branch below unchanged.
                    throw DiskMessageHelper.getTPCServerException("HWN021503E", "no CIM agent manages subsystem " + pSubsystemID, mLTH);
                }
                mNamespaceID = mRS.getInt(1);
                mNamespace = mRS.getString(2);
                mURL = mRS.getString(3);
                mUser = mRS.getString(4);
                mPassword = mRS.getString(5);
            } finally {
                // Values are copied out before the statement is closed, because closing it also
                // closes its result set.
                mPS.close();
            }
            CIMOM mCimom = new CIMOM();
            mCimom.setServiceUrl(mURL);
            mCimom.setUserId(mUser);
            // The stored password is decrypted before use; a null one stays null.
            mCimom.setPassword(mPassword == null ? null : SRMCrypto.decrypt(mPassword));
            CapabilityData mCapability = new CapabilityData();
            mCapability.setSubsystemId(pSubsystemID);
            PreparedStatement mCap = mCon.getConnection().prepareStatement("SELECT CAPABILITY_DATA_ID FROM T_RES_CAPABILITY_DATA WHERE SUBSYSTEM_ID = ?");
            try {
                mCap.setInt(1, pSubsystemID);
                ResultSet mRS = mCap.executeQuery();
                // Without a capability row the CapabilityData carries only the subsystem id; with
                // one, retrieve loads it by its id.
                if (mRS.next()) {
                    mCapability.setCapabilityDataId(mRS.getInt(1));
                    mCapability.retrieve(mCon);
                }
            } finally {
                mCap.close();
            }
            // The client gets the decrypted password, and the subsystem path is looked up for the
            // chosen namespace id.
            return new SubsystemConnectionData(mCimom, mCapability, mNamespace, mNamespaceID,
                    new CIMClientWrapper(mCimom.getUserId(), mCimom.getPassword(), mURL, mNamespace),
                    ExternalKeyManager.getStorageSubsystemCIM(pSubsystemID, mNamespaceID, mCon));
        } catch (Exception e) {
            // Checked exceptions such as SQLException are wrapped in a server exception; runtime
            // ones are rethrown as they are.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            try {
                // A failed close is only traced, so it does not replace an exception already
                // thrown.
                mCon.close();
            } catch (SQLException e) {
                mLTH.traceError("Repository connection could not be released", e);
            }
            mLTH.exit(null);
        }
    }
}
