/*
 * Supplies static database helpers for the tape monitor, all working on a caller-supplied
 * DBConnection without committing or closing it. Two lookups turn a CIMOM id and namespace into
 * the tape library ids linked to that namespace. The delete helpers take an array of ids and issue
 * one keyed delete per entry against the matching table object. The two nested unchecked
 * exceptions give callers typed errors for missing rows and broken constraints.
 */
package com.ibm.tpc.tape.monitor;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.TapeCartridge;
import com.ibm.tpc.infrastructure.database.objects.TapeDrive;
import com.ibm.tpc.infrastructure.database.objects.TapeIoport;
import com.ibm.tpc.infrastructure.database.objects.TapeMediaChanger;
import com.ibm.tpc.infrastructure.database.objects.TapeMediaLocation;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyTapeLibraryTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimom2namespaceTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

public class TapeMonitorHelper {
    public static final String COPYRIGHT =
        "\n" +
            "    Licensed Materials - Property of IBM\n" +
            "    5608-VC4\n" +
            "    (c) Copyright IBM Corp. 2005  All Rights Reserved.\n" +
            "    US Government Users Restricted Rights - Use, duplication or\n" +
            "    disclosure restricted by GSA ADP Schedule Contract with\n" +
            "    IBM Corp.\n" +
            "";
	/**
	 * exception to be thrown if a database object is not found when it was expected to be there
	 *
	 */
	public static class NotFoundException extends RuntimeException
	{
		public NotFoundException(String pMessage)
		{
			super(pMessage);
		}
	}
	
	/**
	 * exception to indicate that a database access failed because of an unfulfilled
	 * constraint - e.g. a parameter was requested to be used in a foreign key column
	 * but there is no such parent entry in the database
	 *
	 */
	public static class DbConstraintException extends RuntimeException
	{
		public DbConstraintException(String pMessage)
		{
			super(pMessage);
		}
	}
	
	/**
	 * This method determines the Ids of all tape libraries that are currently "managed"
	 * by the given cimom
	 * @param pConnection db connection to use
	 * @param pCimomId ID of the cimom
	 * @param pNamespace namespace to process
	 * @return Array of tape_library_ids - note that the order is not defined!
	 * @throws SQLException 
	 */
    public static int[] getManagedTapeLibrary(DBConnection pConnection, String pCimomId, String pNamespace) throws SQLException
    {
        
        // The two parameters fill the two (?) placeholders in the nested SELECT, which identifies
        // the namespace entry.
        Hashtable mParameters = new Hashtable();
        mParameters.put(TResCimom2namespaceTable.getColumnInfo("CIMOM_ID"),pCimomId);
        mParameters.put(TResCimom2namespaceTable.getColumnInfo("NAMESPACE"),pNamespace);
        // The subquery is compared with "=", so under standard SQL it must yield at most one
        // CIM_NAMESPACE_ID for the CIMOM and namespace pair. If it yields none, the outer query
        // returns no rows.
        String mQueryString = "SELECT TAPE_LIBRARY_ID FROM " +
        		TResCimkeyTapeLibraryTable.getTablename() + " WHERE " +
        		"CIM_NAMESPACE_ID" +
        		" = (SELECT " +
        		"CIM_NAMESPACE_ID" +
        		" FROM " + TResCimom2namespaceTable.getTablename() + " WHERE " +
        		"CIMOM_ID" +
        		" = (?) AND " + "NAMESPACE" +
        		" = (?))";
        DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection,
                mQueryString, mParameters);
        // throws SQLException
        try
        {
            ArrayList mResult = new ArrayList();
            while (mDbResult.next())
            {
                mResult.add(new Integer(mDbResult.getInt(1)));
            }
            // Unboxes the collected Integers into a primitive array. With no matching libraries,
            // the result is an empty array rather than null.
            int[] mReturn = new int[mResult.size()];
            for (int i=0; i<mReturn.length; i++)
            {
                mReturn[i] = ((Integer) mResult.get(i)).intValue();
            }
            return mReturn;
        }
        
        finally
        {
            if (mDbResult != null)
                mDbResult.closeAll();
        }
    }
    
    /**
     * Runs the same query as getManagedTapeLibrary, with the same parameters and conversion, and
     * returns the same library ids.
     */
    public static int[] getTags(DBConnection pConnection, String pCimomId, String pNamespace) throws SQLException
    {
        
        Hashtable mParameters = new Hashtable();
        mParameters.put(TResCimom2namespaceTable.getColumnInfo("CIMOM_ID"),pCimomId);
        mParameters.put(TResCimom2namespaceTable.getColumnInfo("NAMESPACE"),pNamespace);
        String mQueryString = "SELECT TAPE_LIBRARY_ID FROM " +
                TResCimkeyTapeLibraryTable.getTablename() + " WHERE " +
                "CIM_NAMESPACE_ID" +
                " = (SELECT " +
                "CIM_NAMESPACE_ID" +
                " FROM " + TResCimom2namespaceTable.getTablename() + " WHERE " +
                "CIMOM_ID" +
                " = (?) AND " + "NAMESPACE" +
                " = (?))";
        DBResultSet mDbResult = ComplexQuery.sqlQuery(pConnection,
                mQueryString, mParameters);
        // throws SQLException
        try
        {
            ArrayList mResult = new ArrayList();
            while (mDbResult.next())
            {
                mResult.add(new Integer(mDbResult.getInt(1)));
            }
            int[] mReturn = new int[mResult.size()];
            for (int i=0; i<mReturn.length; i++)
            {
                mReturn[i] = ((Integer) mResult.get(i)).intValue();
            }
            return mReturn;
        }
        
        finally
        {
            if (mDbResult != null)
                mDbResult.closeAll();
        }
    }
    
    public static void deleteTapeDrives(DBConnection pConnection, int[] pAffectedTapeDrives) throws SQLException
    {
        
        // An empty array issues no deletes, and a null array throws NullPointerException at the
        // length check.
        for (int i = 0; i < pAffectedTapeDrives.length; i++)
        {
            Hashtable htWhere = new Hashtable();
            htWhere.clear();
            htWhere.put(TapeDrive.getColumnInfo("TAPE_DRIVE_ID"), 
                    String.valueOf(pAffectedTapeDrives[i]));
            // Each id gets its own delete call, so one id that fails with SQLException stops the
            // loop and leaves the later ids untouched.
            TapeDrive.deletes(pConnection,htWhere);
        }
    }
    public static void deleteChangerDevices(DBConnection pConnection, int[] pAffectedChangerDevices) throws SQLException
    {
        
        for (int i = 0; i < pAffectedChangerDevices.length; i++)
        {
            Hashtable htWhere = new Hashtable();
            htWhere.clear();
            htWhere.put(TapeMediaChanger.getColumnInfo("TAPE_MEDIA_CHANGER_ID"), 
                    String.valueOf(pAffectedChangerDevices[i]));
            TapeMediaChanger.deletes(pConnection,htWhere);
        }
    }
    public static void deleteStorageMediaLocation(DBConnection pConnection, int[] pAffectedLocationIds) throws SQLException
    {
        
        for (int i = 0; i < pAffectedLocationIds.length; i++)
        {
            Hashtable htWhere = new Hashtable();
            htWhere.clear();
            htWhere.put(TapeMediaLocation.getColumnInfo("LOCATION_ID"), 
                    String.valueOf(pAffectedLocationIds[i]));
            TapeMediaLocation.deletes(pConnection,htWhere);
        }
    }
    /**
     * Deletes TapeIoport rows matched on LOCATION_ID, one delete per entry in the array.
     */
    public static void deleteFCPorts(DBConnection pConnection, int[] pAffectedLocationIds) throws SQLException
    {
        
        for (int i = 0; i < pAffectedLocationIds.length; i++)
        {
            Hashtable htWhere = new Hashtable();
            htWhere.clear();
            htWhere.put(TapeIoport.getColumnInfo("LOCATION_ID"), 
                    String.valueOf(pAffectedLocationIds[i]));
            TapeIoport.deletes(pConnection, htWhere);
        }
    }
    
    /**
     * Despite the parameter name, each entry is matched against TAPE_LIBRARY_ID. Passing {7, 7}
     * issues two deletes keyed on library 7.
     */
    public static void deletePhysicalMedia(DBConnection pConnection, int[] pAffectedLocationIds) throws SQLException
    {
        
        for (int i = 0; i < pAffectedLocationIds.length; i++)
        {
            Hashtable htWhere = new Hashtable();
            htWhere.clear();
            htWhere.put(TapeCartridge.getColumnInfo("TAPE_LIBRARY_ID"), 
                    String.valueOf(pAffectedLocationIds[i]));
            TapeCartridge.deletes(pConnection, htWhere);        }
    }
    
}
