package com.ibm.tpc.dmc.api.impl;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.dmc.api.ElementManager;
import com.ibm.tpc.dmc.api.ElementManagerCredentials;
import com.ibm.tpc.dmc.api.IElementManagerMgmtService;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.srm.util.SRMCrypto;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Element manager handling shared by the discovery parsers: the URLs of element managers are
 * stored with the IP address of their host, so one manager reached under several host names is
 * kept once.
 * As the service "ElementManagerMgmtService" it answers the web pages from the repository: the
 * registered element managers (T_RES_REGISTERED_EM), the logins server users stored for them
 * (T_RES_EM_CREDENTIAL, passwords encrypted as those of the CIM agents) and the CIM agents; a remote
 * caller needs the role and licence the disk manager requires for the same data, and the superuser role
 * for the logins, which it may ask for any user.
 */
public class ElementManagerMgmtService implements IElementManagerMgmtService, IService {

    private final Status status = new Status(5, 6);

    public ElementManager[] getElementManagers() throws TPCServerException {
        List<ElementManager> mResult = new ArrayList<ElementManager>();
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getElementManagers");
        DBConnection mCon = CIMOMManager.connection(mLTH);
        try {
            DBResultSet mRs = mCon.prepareStatement("SELECT EM_ID, URL FROM T_RES_REGISTERED_EM ORDER BY EM_ID").executeQuery();
            while (mRs.next()) {
                ElementManager bManager = new ElementManager();
                bManager.setId(mRs.getInt(1));
                bManager.setUrl(mRs.getString(2));
                mResult.add(bManager);
            }
            mRs.closeAll();
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            CIMOMManager.close(mCon, mLTH);
        }
        return mResult.toArray(new ElementManager[mResult.size()]);
    }

    /** A manager the user stored no login for gets empty credentials. */
    public ElementManagerCredentials[] getElementManagerCredentials(ElementManager[] pManagers, String pTpcUser)
            throws TPCServerException {
        ElementManagerCredentials[] mResult = new ElementManagerCredentials[pManagers.length];
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getElementManagerCredentials", pManagers, pTpcUser);
        DBConnection mCon = CIMOMManager.connection(mLTH);
        try {
            DBPreparedStatement mPs = mCon.prepareStatement("SELECT USER_ID, PASSWORD FROM T_RES_EM_CREDENTIAL WHERE EM_ID = ? AND TPC_USER = ?");
            for (int i = 0; i < pManagers.length; i++) {
                mResult[i] = new ElementManagerCredentials();
                mPs.setInt(1, pManagers[i].getId());
                mPs.setString(2, pTpcUser);
                DBResultSet mRs = mPs.executeQuery();
                if (mRs.next()) {
                    mResult[i].setElementManagerUserId(mRs.getString(1));
                    mResult[i].setElementManagerPassword(mRs.getString(2) == null ? null : SRMCrypto.decrypt(mRs.getString(2)));
                }
                mRs.close();
            }
            mPs.close();
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            CIMOMManager.close(mCon, mLTH);
        }
        return mResult;
    }

    /** The registered CIM agents, without their passwords. */
    public CIMOM[] getCIMOMs() throws TPCServerException {
        return CIMOMManager.getCIMOMManager().getCIMOMsWithoutPW();
    }

    // ---- IService ----

    public String getName() {
        return "ElementManagerMgmtService";
    }

    public String getLocalizedName(Locale locale) {
        return getName();
    }

    public String getDescription() {
        return "Element managers, their stored logins and the CIM agents for the web pages";
    }

    public String getLocalizedDescription(Locale locale) {
        return getDescription();
    }

    public String getVersion() {
        return "1.0";
    }

    public String getStats() {
        return status.toString();
    }

    public Status getStatus() {
        return status;
    }

    public boolean startup() {
        status.setRunStatus(8);
        return true;
    }

    public boolean shutdown() {
        status.setRunStatus(10);
        return true;
    }

    public boolean saveState() {
        return false;
    }

    public boolean restore() {
        return false;
    }

    public boolean remove() {
        return false;
    }

    /**
     * The disk manager's entries for the same data (its getCIMOMs and getNAPIs): disk viewer and the device licence;
     * the logins, with their passwords, need the superuser.
     */
    public Hashtable[] getRoleAndLicenseMaps() {
        Hashtable roleMap = new Hashtable();
        Hashtable licenseMap = new Hashtable();
        roleMap.put("getElementManagers", new Integer(TPCRoleChecker.DISK_VIEWER));
        licenseMap.put("getElementManagers", new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
        roleMap.put("getElementManagerCredentials", new Integer(TPCRoleChecker.SUPERUSER));
        licenseMap.put("getElementManagerCredentials", new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
        roleMap.put("getCIMOMs", new Integer(TPCRoleChecker.DISK_VIEWER));
        licenseMap.put("getCIMOMs", new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
        return new Hashtable[] { roleMap, licenseMap };
    }

    /**
     * The URL with its host replaced by the host's IP address (an IPv6 address in brackets).
     * A host that does not resolve leaves the URL as it is when keepUnresolved is set and is an
     * UnknownHostException otherwise; a malformed URL is a URISyntaxException.
     */
    public static String convertToIpAddressBasedUrl(String url, boolean keepUnresolved)
            throws URISyntaxException, UnknownHostException {
        URI uri = new URI(url.trim());
        if (uri.getHost() == null) {
            throw new URISyntaxException(url, "No host in the URL");
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(uri.getHost());
        } catch (UnknownHostException e) {
            if (keepUnresolved) {
                return url;
            }
            throw e;
        }
        String ip = address.getHostAddress();
        if (address instanceof Inet6Address) {
            int zone = ip.indexOf('%');
            ip = "[" + (zone < 0 ? ip : ip.substring(0, zone)) + "]";
        }
        return new URI(uri.getScheme(), uri.getUserInfo(), ip, uri.getPort(), uri.getPath(), uri.getQuery(),
                uri.getFragment()).toString();
    }
}
