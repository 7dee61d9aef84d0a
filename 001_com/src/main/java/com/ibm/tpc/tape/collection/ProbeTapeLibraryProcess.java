/*
 * Probes one tape library, named "name+format" in TAPELIBRARY, through the CIMOM that the
 * repository links to it. process takes a device probe lock and marks the library's probe as
 * running. It joins the library to its CIM key, namespace and registered CIMOM to build a CIM
 * client, and probe stores the library's matching system instance through a mapper. The final
 * status is written from the result code. The connection is closed and the lock released on every
 * path once the lock is held.
 */
package com.ibm.tpc.tape.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.identifier.ConversionUtil;
import com.ibm.tpc.common.identifier.TPCSubsystemId;
import com.ibm.tpc.discovery.DeviceProbeLock;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.Dedicated;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Map;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Probes one tape library ("name+format" in TAPELIBRARY) through the CIMOM that manages it
 * (T_RES_CIMKEY_TAPE_LIBRARY): reads the library's system instance and stores it with its mapper.
 * The library is locked (resource type 134) and its PROBE_STATUS is '0' while the probe runs;
 * afterwards PROBE_STATUS is '1' and COLLECTION_STATUS 0 (done) or 9 (failed).
 */
public class ProbeTapeLibraryProcess extends DiscoverProcess
{
    public ProbeTapeLibraryProcess(String pDescription, boolean pIsMainProcess)
    {
        // Declares the parameter names with their expected types: the library as a String and the
        // collection type as an Integer.
        super(pDescription, pIsMainProcess, new String[] { "TAPELIBRARY", "COLLTYPE" },
                new String[] { String.class.getName(), Integer.class.getName() });
    }

    public TPCResult process(Request pRequest, Map pParameters) throws ParameterException, Exception
    {
        String mLibrary = (String) getParameter(pParameters, "TAPELIBRARY", String.class.getName());
        // A missing library fails before any lock, trace entry or connection is taken.
        if (mLibrary == null)
            throw new ParameterException("No tape library was passed for probing");
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { mLibrary });
        TPCSubsystemId mID = (TPCSubsystemId) ConversionUtil.convertStringToTPCSubsystemId(mLibrary, 1, 1);
        // If the lock is held, the process returns rc 10001 without touching the library's status.
        if (!DeviceProbeLock.getInstance().lock((short) 134, mLibrary, pRequest.getDeviceServerRunNumber(), DeviceProbeLock.getDiskManagerTraceLogger()))
            return new TPCResult(10001, new TPCMessage("HWNTM2209E", new String[] { mLibrary }));
        TPCResult mResult = new TPCResult(0);
        DBConnection mConn = ServiceUtils.getConnection();
        try
        {
            // setStatus commits at once, so the running state is stored before the CIMOM lookup
            // starts.
            setStatus(mConn, mID, "0", 18);
            PreparedStatement mPS = mConn.getConnection().prepareStatement("SELECT C.SERVICE_URL, C.USER_ID, C.PASSWORD, N.NAMESPACE"
                    + " FROM T_RES_TAPE_LIBRARY L, T_RES_CIMKEY_TAPE_LIBRARY K, T_RES_CIMOM2NAMESPACE N, T_RES_REGISTERED_CIMOM C"
                    + " WHERE L.NAME = ? AND L.NAME_FORMAT = ? AND K.TAPE_LIBRARY_ID = L.TAPE_LIBRARY_ID"
                    + " AND N.CIM_NAMESPACE_ID = K.CIM_NAMESPACE_ID AND C.REG_CIMOM_ID = N.CIMOM_ID");
            mPS.setString(1, mID.getInternalName());
            mPS.setShort(2, mID.getNameFormat());
            ResultSet mRS = mPS.executeQuery();
            // With no linked CIMOM the result is rc 10002, and the status update below then
            // records 9.
            if (!mRS.next())
            {
                mResult = new TPCResult(10002, new TPCMessage("HWNTM2210E", new String[] { mLibrary }));
            }
            else
            {
                // The columns go to the client in the order USER_ID, PASSWORD, SERVICE_URL,
                // NAMESPACE. If several CIMOMs match, only the first row is used.
                CIMClientWrapper mClient = new CIMClientWrapper(mRS.getString(2), mRS.getString(3), mRS.getString(1), mRS.getString(4));
                try
                {
                    probe(mConn, mClient, mRS.getString(1), mID.getInternalName(), pRequest, mLTH);
                }
                catch (WBEMException pEx)
                {
                    mLTH.traceError("Probe of tape library " + mLibrary + " failed", pEx);
                    // A CIM failure is not rethrown: the process returns rc 1, and the status
                    // records 9.
                    mResult = new TPCResult(1, new TPCMessage("HWNTM1503E", new String[] { pEx.getMessage() }));
                }
            }
            mPS.close();
            // Only rc 0 records collection status 0; every other code, such as 10001-free 10002 or
            // 1, records 9.
            setStatus(mConn, mID, "1", mResult.getRc() == 0 ? 0 : 9);
            return mResult;
        }
        catch (Exception pEx)
        {
            try
            {
                // Rolls back uncommitted work first, so the failed status is not committed
                // together with partial probe data.
                mConn.rollback();
                setStatus(mConn, mID, "1", 9);
            }
            catch (Exception pStatusEx)
            {
                mLTH.traceError("Status update of tape library " + mLibrary + " failed", pStatusEx);
            }
            // A failure while writing the status is only traced; the original exception is the one
            // thrown.
            throw pEx;
        }
        finally
        {
            mConn.close();
            // Unlock uses the same resource type, library string and run number as the lock.
            DeviceProbeLock.getInstance().unlock((short) 134, mLibrary, pRequest.getDeviceServerRunNumber(), DeviceProbeLock.getDiskManagerTraceLogger());
            mLTH.exit(mResult);
        }
    }

    /** Reads the library's CIM_ComputerSystem (Name = the library's name) and stores it. */
    private void probe(DBConnection pConn, CIMClientWrapper pClient, String pServiceUrl, String pName, Request pRequest,
            LogTraceHelper pLTH) throws Exception
    {
        // Only instance names are enumerated; each instance is then fetched and kept only if its
        // Name equals the library's internal name.
        CloseableIterator mSystems = pClient.enumerateInstanceNames(new CIMObjectPath("CIM_ComputerSystem", pClient.getNamespace()), pLTH);
        try
        {
            while (mSystems.hasNext())
            {
                CIMInstance bSystem = pClient.getInstance((CIMObjectPath) mSystems.next(), false, false, null, pLTH);
                if (!pName.equals(CIMInstanceHelper.getCIMProperyValue(bSystem, "Name")))
                    continue;
                Hashtable bParams = CIMInstanceHelper.getAllPropertiesIntoHashTable(bSystem);
                // Adds the service URL and namespace to the properties handed to the mapper along
                // with the instance's own values.
                bParams.put("ref_serviceurl", pServiceUrl);
                bParams.put("ref_namespace", pClient.getNamespace());
                DBAttributeMapper bMapper = MapperRouter.getMapperRouter().findMapper(bSystem.getClassName(), null,
                        "GENERIC_TAPE_LIBRARY", null, Dedicated.getValue(Dedicated.MEDIA_LIBRARY), "CIM_ComputerSystem");
                bMapper.persist(pConn, bParams, String.valueOf(pRequest.getId()));
                // Each matching system is committed on its own, so an earlier one stays stored if
                // a later one fails.
                pConn.commit();
            }
        }
        finally
        {
            // The enumeration is closed even when fetching or persisting throws.
            mSystems.close();
        }
    }

    private static void setStatus(DBConnection pConn, TPCSubsystemId pID, String pProbeStatus, int pCollectionStatus) throws Exception
    {
        PreparedStatement mPS = pConn.getConnection().prepareStatement(
                "UPDATE T_RES_TAPE_LIBRARY SET PROBE_STATUS = ?, COLLECTION_STATUS = ? WHERE NAME = ? AND NAME_FORMAT = ?");
        mPS.setString(1, pProbeStatus);
        mPS.setInt(2, pCollectionStatus);
        mPS.setString(3, pID.getInternalName());
        mPS.setShort(4, pID.getNameFormat());
        mPS.executeUpdate();
        mPS.close();
        // Commits immediately, so the status can be seen before the probe that follows finishes.
        pConn.commit();
    }
}
