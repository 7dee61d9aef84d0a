/*
 * Copies a drive's firmware version into the physical volume table. It first resolves the owning
 * system's SYSTEM_NAMES_ID from its name, then updates the row matching that ID and the drive's
 * device ID. It writes through SQL built with quoted literals instead of the attribute-mapping
 * tables, and persist always returns null.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.PhysicalVolume;
import com.ibm.tpc.infrastructure.database.objects.SystemNames;

import java.sql.SQLException;
import java.util.Hashtable;

public class SMISLSISSI_DriveFirmwareIdentityToDBMapper extends DBAttributeMapper
{
	
	/**
	 * Registers this mapper for a single CIM class, with no SMI-S version, device type or agent
	 * version given.
	 */
	public static RegistrationData[] getRegistrationData()
	{
		String mCIMClass = "LSISSI_DriveFirmwareIdentity";
		String mSMIS = null;
	    String mDeviceType = null;
	    String mAgentVersion = null;
	    
		RegistrationData mR1= new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);
			
		return new RegistrationData[]{mR1};
	}
	
	/**
	 * Stores the drive firmware version in the FIRMWARE_REV column of the PhysicalVolume table.
	 * @param pConn The database connection.
	 * @param pParams The parameters we are mapping.
	 * @param pScanID SCANID
	 * @return MapperResult always null
	 * @exception SQLException
	 */
	@Override
	public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)throws java.sql.SQLException
	{
	    logEntry(getClass().getName(),"persist(DBConnection pConn, Hashtable pParams, String pScanID)",new Object[]{pConn,pParams,pScanID});
	    MapperResult mReturnResult = null;
	    
	    String diskdrive_deviceid = (String)pParams.get("diskdrive_deviceid");
	    String versionstring = (String)pParams.get("versionstring");
	    
	    try {
            // Both the device ID and the version string must be present; otherwise nothing is
            // queried or updated.
            if (diskdrive_deviceid != null && versionstring !=null) {
                // get system names id tied with this system
                String mSQLStatement = "select SYSTEM_NAMES_ID from " + SystemNames.getTablename() + " where ("
				+ "SYSTEM_NAME" + " = '" + quoteSqlLiteral((String)pParams.get("systemname"))
				+"')";  
                DBResultSet mDBResult = ComplexQuery.sqlQuery(pConn, mSQLStatement, null);
                // Only the first matching system-name row is used, and if none matches no update
                // is issued. The ID comes from getInt, so it is appended to the SQL without
                // quotes.
                if (mDBResult.next()) {
                    String mSSNamesID = String.valueOf(mDBResult.getInt(1));
                    //update PHYSICAL_VOLUME 
                    String mSQLUpdateStatement = "update "+PhysicalVolume.getTablename()+" set " + "FIRMWARE_REV"
                    + " = " + "'" + quoteSqlLiteral(pParams.get("versionstring")) + "'"  + " where "
                    +" " + "SYSTEM_NAMES_ID" +" = "+mSSNamesID
                    +" AND " + "DEVICE_ID" +" = "+ "'"+ quoteSqlLiteral(pParams.get("diskdrive_deviceid"))+"'"; 
                    // An update that matches no drive changes nothing, and the returned result is
                    // null either way.
                    DiskCIMProcessor.updateComplexQueryDeadlockRetry(pConn, mSQLUpdateStatement, null);
                }
            }	        
        } finally {
            // Because the exit is logged in finally, it is recorded even when the query or update
            // throws; the SQLException still propagates.
            logExit(getClass().getName(),"persist(DBConnection pConn, Hashtable pParams, String pScanID)",mReturnResult);
        }	   
	    return mReturnResult;
	    }

	// doubles single quotes so the value stays inside its SQL string literal
	private static String quoteSqlLiteral(Object pValue)
	{
	    // Doubles each single quote, so it's becomes it''s. A null value becomes the text null.
	    return String.valueOf(pValue).replace("'", "''");
	}
}
