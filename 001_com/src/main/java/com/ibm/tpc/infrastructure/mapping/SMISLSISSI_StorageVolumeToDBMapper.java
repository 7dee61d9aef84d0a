package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/** 
 * This is the class for mapping the real time data from CIM object LSISSI_StorageVolume
 * into the database.
 */

public class SMISLSISSI_StorageVolumeToDBMapper extends SMISCIM_StorageVolumeToDBMapper 
{

    public static final String COPYRIGHT = 
        "\n" +
        "    Licensed Materials - Property of IBM\n" +
        "    5608-TPC\n" +
        "    (c) Copyright IBM Corp. 2005  All Rights Reserved.\n" +
        "    US Government Users Restricted Rights - Use, duplication or\n" +
        "    disclosure restricted by GSA ADP Schedule Contract with\n" +
        "    IBM Corp.\n";
    /**
     * Get the registration data for this mapper
     * 
     * @return RegistrationData
     */
    public static RegistrationData[] getRegistrationData()
    {
        // Only the CIM class name is set; the SMI-S version, device type, agent version and
        // dedicated flag stay null in the registration.
        String mCIMClass  = "LSISSI_StorageVolume";
        String mSMIS      = null;
        String mDeviceType= null;
        String mAgentVersion=null;
        String mDedicated = null;

        RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion, mDedicated);
        return new RegistrationData[] {mR1};

    }

    
    public static final String sRAIDLEVEL = "raidlevel";
    public static final String sNAME_FORMAT_NAA = "9";
    public static final String sNAME_FORMAT_VPD83NAA6 = "2"; 
    
    
    /**
     * Constructor of the LSISSI_StorageVolume mapper class.
     *
     */
    public SMISLSISSI_StorageVolumeToDBMapper()
    {
    
    	
        // The reported raid level is stored in the REDUNDANCY column, so persist normalises it to
        // a plain integer string first.
        m_htAttribToMapperInfo.put(sRAIDLEVEL,
                                   new MapperInfo(TResStorageVolumeTable.getColumnInfo("REDUNDANCY")));

        // add loose typing of isassigned to boolean to convert to an int
        m_dataConverter.addSimpleDataConversion("isassigned", "Boolean");
        
        // The isassigned value arrives as a Boolean and is converted by the data converter before
        // it reaches IS_ASSIGNED.
        m_htAttribToMapperInfo.put("isassigned", 
                                   new MapperInfo(StorageVolume.getColumnInfo("IS_ASSIGNED")));
        
        // map unique id as part of the natural key
        
        m_htAttribToMapperInfo.put("UNIQUE_ID".toLowerCase(), 
                                   new MapperInfo(StorageVolume.getColumnInfo("UNIQUE_ID")));
        
        // add a vpd page 83 mapping
        
        m_htAttribToMapperInfo.put("VPD_PAGE83_DATA".toLowerCase(), 
                new MapperInfo(StorageVolume.getColumnInfo("VPD_PAGE83_DATA")));
    }
    
    /**
     * @see DBAttributeMapper#persist(DBConnection, Hashtable, String)
     */
    @Override
    public MapperResult persist( DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException
    {

        logEntry(this.getClass().getName(),
                 "persist(DBConnection pConn, Hashtable pParams, String pScanID)", 
                 new Object[] {pConn, pParams, pScanID} );    

        // raid level must be an integer.  If raid level is of form 'RAID n',
        // convert to the corresponding integer n.   Remove from list of params 
        // if field is not an integer.
        String mRaidLevel = (String) pParams.get(sRAIDLEVEL);
        if(mRaidLevel != null)
        {
            mRaidLevel = mRaidLevel.toLowerCase();
            // The match is on "raid" anywhere in the lower-cased string, not only at its start.
            if(mRaidLevel.indexOf("raid") > -1)
            {
                // Everything after the first four characters is kept, so "RAID 5" becomes "5". The
                // remainder is not checked as an integer, so a value like "RAID-10" passes through
                // as "-10".
                mRaidLevel = mRaidLevel.substring("raid".length(), mRaidLevel.length());
                pParams.put(sRAIDLEVEL, mRaidLevel.trim());
            }
            else  // if raidlevel field is not an integer, remove from list of params
            {
                // Values without "raid" are kept only if they parse as an int. Otherwise the key
                // is removed so that no REDUNDANCY value is written.
                try
                {
                    Integer.parseInt(mRaidLevel);
                    pParams.put(sRAIDLEVEL, mRaidLevel);
                }
                catch( Exception e)
                {
                    logException(this.getClass().getName(), 
                    		     "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                                 e, "Could not persist raid level!");
                    pParams.remove(sRAIDLEVEL);
                }
            }
        }
        
        String mSystemName = (String)pParams.get("systemname");
        String mDeviceID = (String)pParams.get("deviceid");
        if(mSystemName!=null &&  mDeviceID!=null)
        {
            // The first 8 characters of the device id are dropped, so a device id shorter than 8
            // throws StringIndexOutOfBoundsException. The result is lower-cased so that the
            // natural key compares without regard to case.
            String mUniqueID = mSystemName+"/"+ mDeviceID.substring(8);
        	pParams.put("UNIQUE_ID".toLowerCase(), mUniqueID.toLowerCase());
        }
        
        String mName = (String)pParams.get("name") ;

        // The volume name doubles as the serial number.
        if(mName!=null)
        	pParams.put("serialnumber", mName);
        
   
        // copy the name into the vpd page 83 data if it is available
        String mWWN = (String)pParams.get("NAME".toLowerCase()) ;

        // This reads the same "name" key as mName, so the name is also stored as the VPD page 83
        // data.
        if(mWWN!=null)
        	pParams.put("VPD_PAGE83_DATA".toLowerCase(), mWWN);
        
    	// A volume may already be stored in the T_RES_STORAGE_VOLUME table with the same name
        // but the other name format (2 or 9).  To avoid duplicate rows, switch the stored
        // row to the name format reported now.
               
        String mNF = (String)pParams.get("nameformat") ;
        String mSSID = (String)pParams.get("ref_toplevelsystem_id") ;
        
        // The name-format switch runs only when the format, subsystem id and name are all present.
        if(mNF!=null && mSSID!=null && mName != null)
        {
        	
        	String oldNF = null;
        	String newNF = null;
        	// Formats "9" and "2" are each other's alternative. Any other format leaves oldNF null
        	// and skips the update.
        	if (mNF.equalsIgnoreCase(sNAME_FORMAT_NAA))
        	{
        		oldNF = sNAME_FORMAT_VPD83NAA6;
        		newNF = sNAME_FORMAT_NAA;
        	}
        	else if (mNF.equalsIgnoreCase(sNAME_FORMAT_VPD83NAA6))
        	{
        		oldNF = sNAME_FORMAT_NAA;
        		newNF = sNAME_FORMAT_VPD83NAA6;
        	}
        	if (oldNF != null && newNF != null)
        	{
        		Hashtable htinput = new Hashtable();
        		// This switches a row stored under the other format to the current one, keyed by
        		// name and subsystem, so the row is reused instead of duplicated.
        		htinput.put(TResStorageVolumeTable.getColumnInfo("NAME_FORMAT"),newNF);
        		Hashtable htWhereClause = new Hashtable();
        		htWhereClause.put(TResStorageVolumeTable.getColumnInfo("NAME"), mName);
        		htWhereClause.put(TResStorageVolumeTable.getColumnInfo("NAME_FORMAT"), oldNF);
        		htWhereClause.put(TResStorageVolumeTable.getColumnInfo("SUBSYSTEM_ID"),mSSID);
                try
                {
                	StorageVolume.update(pConn,htinput, htWhereClause);
                }
                catch(SQLException e)
                {
                	// this is expected if no rows were found
                	if(e.getMessage().indexOf("SQL0100W") == -1)
                    {
               		// Any SQLException except SQL0100W (no rows found) is logged and then ignored,
               		// so persist still continues.
               		logException(this.getClass().getName(), 
               				"persist(DBConnection pConn, Hashtable pParams, String pScanID)",e,"Could not update name format!");
                    }
                }
                               
        	}
        }
        
        
        // This must run after the parameter rewrites above, because the superclass reads the
        // adjusted values.
        MapperResult mReturnResult = super.persist(pConn,pParams,pScanID);
        
        // final return
        logExit(this.getClass().getName(), 
                "persist(DBConnection pConn, Hashtable pParams, String pScanID)", 
                mReturnResult);
        return mReturnResult;
    }
    
    
    

}
