package com.ibm.tpc.disk.monitor;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Helpers of the disk monitors' change reporting. */
public class DiskMonitorHelper
{
    /**
     * Adds the "table"-"row id" pairs to the touched entities (table name to list of row ids, the
     * form change detection takes); a null id or an id listed already is not added.
     */
    public static void addEntriesToInternalList(Map pTouchedEntities, Map pIdentifiers)
    {
        for (Iterator it = pIdentifiers.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue() == null)
                continue;
            // Keys of pIdentifiers are table names; values are row ids.
            List ids = (List) pTouchedEntities.get(e.getKey());
            if (ids == null)
                pTouchedEntities.put(e.getKey(), ids = new LinkedList());
            // The check uses equals and scans the list, so an id is kept once per table.
            if (!ids.contains(e.getValue()))
                ids.add(e.getValue());
        }
    }

    /**
     * How many rows of the CIM key table (pTable: device rows by CIM_NAMESPACE_ID) belong to the
     * CIMOM that sent an indication, found by its id (REG_CIMOM_ID) or else by the address in its
     * service URL; the count goes into the caches (pCaches[0] by id, pCaches[1] by address). 0 when
     * the repository cannot be read.
     */
    public static Integer retrieveFromDB(String pID, InetAddress pAddr, String pTable, Map[] pCaches)
    {
        // The id is compared as text, so pID must be the decimal form of REG_CIMOM_ID.
        String mSQL = "SELECT COUNT(*) FROM " + pTable + " K, T_RES_CIMOM2NAMESPACE N, T_RES_REGISTERED_CIMOM C"
                + " WHERE K.CIM_NAMESPACE_ID = N.CIM_NAMESPACE_ID AND N.CIMOM_ID = C.REG_CIMOM_ID"
                + " AND (CAST(C.REG_CIMOM_ID AS VARCHAR(32)) = ? OR C.SERVICE_URL LIKE ?)";
        int mCount = 0;
        try
        {
            DBConnection mConn = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            try
            {
                DBPreparedStatement mPS = mConn.prepareStatement(mSQL);
                mPS.setString(1, pID);
                mPS.setString(2, pAddr == null ? "" : "%//" + pAddr.getHostAddress() + ":%");
                DBResultSet mRS = mPS.executeQuery();
                if (mRS.next())
                    mCount = mRS.getInt(1);
                mRS.close();
                mPS.close();
            }
            finally
            {
                mConn.close();
            }
        }
        catch (SQLException e)
        {
            // A database error counts as 0, and that 0 is cached like a real count.
            mCount = 0;
        }
        Integer mResult = Integer.valueOf(mCount);
        if (pID != null)
            pCaches[0].put(pID, mResult);
        // The address cache is keyed by InetAddress.toString(), the "host/address" form, not by
        // the host address used in the query.
        if (pAddr != null)
            pCaches[1].put(pAddr.toString(), mResult);
        return mResult;
    }
}
