package com.ibm.tpc.disk.common;

import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.net.MalformedURLException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Manages the users and SSH keys of a SAN volume controller from version 5 on through its
 * embedded CIM agent: the users are the agent's accounts (CIM_Account).
 */
public class SVC5KeyUploader {

    private final CIMClientWrapper cClient;
    private final String cNamespace;

    public SVC5KeyUploader(String pAddress, int pPort, String pUser, String pPassword, String pNamespace, String pProtocol)
            throws MalformedURLException {
        cNamespace = pNamespace;
        cClient = new CIMClientWrapper(pUser, pPassword, (pProtocol == null ? "https" : pProtocol) + "://" + pAddress + ":" + pPort, pNamespace);
    }

    /** The names of the agent's accounts. */
    public Set<String> getEmbeddedUsers() throws WBEMException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEmbeddedUsers");
        Set<String> mUsers = new LinkedHashSet<String>();
        // Only instance names are enumerated. The user names come from the Name key of each path.
        CloseableIterator<CIMObjectPath> mIt = cClient.enumerateInstanceNames(new CIMObjectPath("CIM_Account", cNamespace), mLTH);
        try {
            while (mIt.hasNext()) {
                CIMObjectPath bPath = mIt.next();
                // The key name is matched ignoring case, and a Name key with a null value is
                // skipped. The LinkedHashSet keeps the agent's order and drops duplicates.
                for (CIMProperty<?> bKey : bPath.getKeys()) {
                    if ("Name".equalsIgnoreCase(bKey.getName()) && bKey.getValue() != null) {
                        mUsers.add(bKey.getValue().toString());
                    }
                }
            }
        } finally {
            // The iterator is closed and the exit traced even when enumeration fails part way.
            mIt.close();
            mLTH.exit(mUsers);
        }
        return mUsers;
    }

    /**
     * Gives the account pKeyUser the public key under the label. The account must exist; the key
     * is set by modifying the account, which the agent must support.
     */
    public boolean uploadKeyNModifyUser(String pLabel, String pKeyUser, String pPassword, String pOpenSSHKey) throws WBEMException {
        // A missing account is reported as CIM_ERR_NOT_FOUND before anything else is attempted.
        if (!getEmbeddedUsers().contains(pKeyUser)) {
            throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, "No account " + pKeyUser + " on " + cClient);
        }
        throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED, "Accounts of " + cClient + " cannot be modified by this client");
    }
}
