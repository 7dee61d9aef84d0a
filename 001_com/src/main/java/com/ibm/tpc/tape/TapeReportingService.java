/*
 * Answers queries on the tape library tables, returning maps or strings. Every read goes through
 * select, which takes the table's column names from an empty query. It accepts only those names as
 * filter columns and binds the filter values as parameters. Library IDs are parsed into an
 * internal name and a name format and then looked up by library. Components are found by the
 * 1-based type index into COMPONENTS and by their ID column. project cuts a row down to the
 * attributes the caller asked for.
 */
package com.ibm.tpc.tape;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.identifier.ConversionUtil;
import com.ibm.tpc.common.identifier.TPCSubsystemId;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reports on the tape libraries in the repository. Libraries are named "name+nameFormat";
 * attributes are the columns of their rows. Components of a library by type: 1 drives, 2 media
 * changers, 3 I/O ports, 4 cartridges, 5 frames (named by their row id).
 */
public class TapeReportingService
{
    private static final String LIBRARY = "T_RES_TAPE_LIBRARY";
    /**
     * Each entry holds a table and its ID column; component type n uses entry n-1, so valid types
     * are 1 to 5.
     */
    private static final String[][] COMPONENTS = { { "T_RES_TAPE_DRIVE", "TAPE_DRIVE_ID" },
            { "T_RES_TAPE_MEDIA_CHANGER", "TAPE_MEDIA_CHANGER_ID" }, { "T_RES_TAPE_IOPORT", "TAPE_IOPORT_ID" },
            { "T_RES_TAPE_CARTRIDGE", "TAPE_CARTRIDGE_ID" }, { "T_RES_TAPE_FRAME", "TAPE_FRAME_ID" } };

    public String[] getTapeLibraries() throws TPCServerException, InvalidParameterException
    {
        return getTapeLibraries(null);
    }

    /** The libraries whose columns have the given values (all for null or empty). */
    public String[] getTapeLibraries(HashMap pAttributes) throws TPCServerException, InvalidParameterException
    {
        // Ordered by NAME. A row with NAME "LIB1" and NAME_FORMAT 2 gives "LIB1+2".
        List mRows = select(LIBRARY, pAttributes, "NAME");
        String[] mResult = new String[mRows.size()];
        for (int i = 0; i < mResult.length; i++)
        {
            Map bRow = (Map) mRows.get(i);
            mResult[i] = bRow.get("NAME") + "+" + bRow.get("NAME_FORMAT");
        }
        return mResult;
    }

    /** The attributes (all for null) of each library. */
    public HashMap[] getTapeLibraryAttributes(String[] pTapeLibIDs, String[] pAttributes)
        throws TPCServerException, InvalidParameterException
    {
        // Only the first ID is checked for null here; each later ID is parsed by library.
        checkIDs(pTapeLibIDs, "pTapeLibIDs");
        HashMap[] mResult = new HashMap[pTapeLibIDs.length];
        for (int i = 0; i < pTapeLibIDs.length; i++)
            mResult[i] = project(library(pTapeLibIDs[i], i + 1), pAttributes);
        return mResult;
    }

    public String[] getComponents(int pComponentType, String pTapeLibID, HashMap pAttributes)
        throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        checkIDs(new String[]{ pTapeLibID }, "pTapeLibID");
        String[] mTable = component(pComponentType);
        // Copies the map so that adding the library key below does not change the caller's map.
        HashMap mWhere = pAttributes == null ? new HashMap() : new HashMap(pAttributes);
        // Overrides any TAPE_LIBRARY_ID the caller gave, so only this library's components are
        // returned, ordered by their ID column.
        mWhere.put("TAPE_LIBRARY_ID", library(pTapeLibID, 1).get("TAPE_LIBRARY_ID"));
        List mRows = select(mTable[0], mWhere, mTable[1]);
        String[] mResult = new String[mRows.size()];
        for (int i = 0; i < mResult.length; i++)
            mResult[i] = String.valueOf(((Map) mRows.get(i)).get(mTable[1]));
        return mResult;
    }

    public HashMap[] getComponentAttributes(int pComponentType, String[] pComponentIDs, String[] pAttributes)
        throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        // A null or empty ID array gives an empty result, with no MissingParameterException;
        // componentRow checks the IDs only once the loop runs.
        HashMap[] mResult = new HashMap[pComponentIDs == null ? 0 : pComponentIDs.length];
        for (int i = 0; i < mResult.length; i++)
            mResult[i] = project(componentRow(pComponentType, pComponentIDs, i), pAttributes);
        return mResult;
    }

    /** The device IDs of the components. */
    public String[] getComponentNodes(int pComponentType, String[] pComponentIDs)
        throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        return values(pComponentType, pComponentIDs, "DEVICE_ID");
    }

    /** The tags of the media locations of the components. */
    public String[] getComponentLocation(int pComponentType, String[] pComponentIDs)
        throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        String[] mLocations = values(pComponentType, pComponentIDs, "LOCATION_ID");
        String[] mResult = new String[mLocations.length];
        for (int i = 0; i < mResult.length; i++)
        {
            HashMap mWhere = new HashMap();
            mWhere.put("LOCATION_ID", mLocations[i]);
            // A component with no location gets null without a query; otherwise the first matching
            // location row gives the tag, or null if no row matches.
            List bRows = mLocations[i] == null ? new ArrayList() : select("T_RES_TAPE_MEDIA_LOCATION", mWhere, null);
            mResult[i] = bRows.isEmpty() ? null : (String) ((Map) bRows.get(0)).get("TAG");
        }
        return mResult;
    }

    /** The I/O ports of the component's device. */
    public String[] getComponentPorts(int pComponentType, String pComponentID)
        throws TPCServerException, InvalidParameterException, MissingParameterException
    {
        HashMap mWhere = new HashMap();
        // Ports are matched by the component's DEVICE_ID, so all ports of the same device are
        // returned, ordered by port ID.
        mWhere.put("DEVICE_ID", values(pComponentType, new String[]{ pComponentID }, "DEVICE_ID")[0]);
        List mRows = select("T_RES_TAPE_IOPORT", mWhere, "TAPE_IOPORT_ID");
        String[] mResult = new String[mRows.size()];
        for (int i = 0; i < mResult.length; i++)
            mResult[i] = String.valueOf(((Map) mRows.get(i)).get("TAPE_IOPORT_ID"));
        return mResult;
    }

    /** The attributes of the cartridge at the media location, as "name=value" lines; "" if there is none. */
    public String getCartrigeAttrByLocationID(String pLocationID, String[] pAttributes)
    {
        HashMap mWhere = new HashMap();
        // Only the first cartridge row at the location is used.
        mWhere.put("TAPE_LOCATION_ID", pLocationID);
        List mRows = select("T_RES_TAPE_CARTRIDGE", mWhere, null);
        StringBuilder mResult = new StringBuilder();
        if (!mRows.isEmpty())
            for (Iterator it = project((Map) mRows.get(0), pAttributes).entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                mResult.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
        return mResult.toString();
    }

    private void checkIDs(String[] pIDs, String pName)
    {
        // Only the first element is tested; null or empty arrays and a null first ID throw
        // MissingParameterException naming pName.
        if (pIDs == null || pIDs.length == 0 || pIDs[0] == null)
            throw new MissingParameterException(1, new TPCMessage("HWNTM0002E", new String[]{ pName }));
    }

    private Map library(String pID, int pIndex)
    {
        // The ID is trimmed before parsing; pIndex goes into both the parse and the not-found
        // error, so messages point at the caller's position.
        TPCSubsystemId mID = (TPCSubsystemId) ConversionUtil.convertStringToTPCSubsystemId(pID.trim(), 1, pIndex);
        HashMap mWhere = new HashMap();
        mWhere.put("NAME", mID.getInternalName());
        mWhere.put("NAME_FORMAT", Short.valueOf(mID.getNameFormat()));
        List mRows = select(LIBRARY, mWhere, null);
        if (mRows.isEmpty())
            throw new InvalidParameterException(1, pIndex, new TPCMessage("HWNTM2210E", new String[]{ pID }));
        // With several matching rows, the first is returned.
        return (Map) mRows.get(0);
    }

    private String[] component(int pType)
    {
        // Rejects types outside 1 to COMPONENTS.length before indexing.
        if (pType < 1 || pType > COMPONENTS.length)
            throw new InvalidParameterException(1, new TPCMessage("HWNTM0003E", new String[]{ "Invalid component type: " + pType }));
        return COMPONENTS[pType - 1];
    }

    /**
     * pIndex is 0-based, while the error reports pIndex + 1. The ID array is checked again on each
     * call.
     */
    private Map componentRow(int pType, String[] pIDs, int pIndex)
    {
        checkIDs(pIDs, "pComponentIDs");
        String[] mTable = component(pType);
        HashMap mWhere = new HashMap();
        mWhere.put(mTable[1], pIDs[pIndex]);
        List mRows = select(mTable[0], mWhere, null);
        if (mRows.isEmpty())
            throw new InvalidParameterException(2, pIndex + 1, new TPCMessage("HWNTM0003E", new String[]{ pIDs[pIndex] }));
        return (Map) mRows.get(0);
    }

    private String[] values(int pType, String[] pIDs, String pColumn)
    {
        String[] mResult = new String[pIDs == null ? 0 : pIDs.length];
        for (int i = 0; i < mResult.length; i++)
        {
            Object bValue = componentRow(pType, pIDs, i).get(pColumn);
            // A null column value stays null instead of becoming "null".
            mResult[i] = bValue == null ? null : bValue.toString();
        }
        return mResult;
    }

    private static HashMap project(Map pRow, String[] pAttributes)
    {
        // With no attribute list, the whole row is copied with its upper-case column names as
        // keys.
        if (pAttributes == null)
            return new HashMap(pRow);
        HashMap mResult = new HashMap();
        for (int i = 0; i < pAttributes.length; i++)
        {
            // Names are looked up in upper case to match the keys select writes, but the result
            // keeps the caller's spelling. Asking for "serial" yields key "serial".
            if (!pRow.containsKey(pAttributes[i].toUpperCase()))
                throw new InvalidParameterException(2, i + 1, new TPCMessage("HWNTM0003E", new String[]{ pAttributes[i] }));
            mResult.put(pAttributes[i], pRow.get(pAttributes[i].toUpperCase()));
        }
        return mResult;
    }

    /**
     * The rows of the table whose columns equal the values of pWhere (column names are checked
     * against the table's columns), ordered by pOrder; each row a map of column to value.
     */
    private static List select(String pTable, Map pWhere, String pOrder)
    {
        DBConnection mDBConn = ServiceUtils.getConnection();
        if (mDBConn == null)
            throw new TPCServerException(new TPCMessage("HWN021800E", new String[0]));
        Statement mMetaStmt = null;
        PreparedStatement mPS = null;
        try
        {
            Connection mConn = mDBConn.getConnection();
            List mColumns = new ArrayList();
            mMetaStmt = mConn.createStatement();
            // "WHERE 1 = 0" returns no rows but still gives the table's metadata, which supplies
            // the column list used to check filter names and to name row entries.
            ResultSetMetaData mMeta = mMetaStmt.executeQuery("SELECT * FROM " + pTable + " WHERE 1 = 0").getMetaData();
            for (int c = 1; c <= mMeta.getColumnCount(); c++)
                mColumns.add(mMeta.getColumnName(c).toUpperCase());
            // "WHERE 1 = 1" lets every filter be appended as " AND col = ?". The table and order
            // names come only from constants in this class, while filter names are checked against
            // the column list.
            StringBuilder mSQL = new StringBuilder("SELECT * FROM ").append(pTable).append(" WHERE 1 = 1");
            List mValues = new ArrayList();
            int mIndex = 0;
            for (Iterator it = pWhere == null ? new ArrayList().iterator() : pWhere.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                String bColumn = String.valueOf(e.getKey()).toUpperCase();
                // Counts filter entries from 1, so the error names the position of the unknown
                // column in the map's iteration order.
                mIndex++;
                if (!mColumns.contains(bColumn))
                    throw new InvalidParameterException(2, mIndex, new TPCMessage("HWNTM0003E", new String[]{ String.valueOf(e.getKey()) }));
                mSQL.append(" AND ").append(bColumn).append(" = ?");
                // Values are bound below as parameters in the same order as the placeholders.
                mValues.add(e.getValue());
            }
            if (pOrder != null)
                mSQL.append(" ORDER BY ").append(pOrder);
            mPS = mConn.prepareStatement(mSQL.toString());
            for (int i = 0; i < mValues.size(); i++)
                mPS.setObject(i + 1, mValues.get(i));
            ResultSet mRS = mPS.executeQuery();
            List mRows = new ArrayList();
            while (mRS.next())
            {
                HashMap bRow = new HashMap();
                for (int c = 0; c < mColumns.size(); c++)
                    bRow.put(mColumns.get(c), mRS.getObject(c + 1));
                mRows.add(bRow);
            }
            mPS.close();
            return mRows;
        }
        catch (SQLException pEx)
        {
            // Any SQL failure becomes a TPCServerException that carries the driver's message.
            throw new TPCServerException(new TPCMessage("HWNTM1503E", new String[]{ pEx.toString() }), pEx);
        }
        finally
        {
            // Each close has its own try, so a failed statement close does not keep the connection
            // from being closed.
            try
            {
                if (mMetaStmt != null)
                    mMetaStmt.close();
            }
            catch (SQLException pEx)
            {
                // closed anyway
            }
            try
            {
                if (mPS != null)
                    mPS.close();
            }
            catch (SQLException pEx)
            {
                // closed anyway
            }
            try
            {
                mDBConn.close();
            }
            catch (SQLException pEx)
            {
                // closed anyway
            }
        }
    }
}
