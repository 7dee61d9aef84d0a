/*
 * Maps ONTAP_DiskDrive instances to physical volume columns. persist forces the device type to "0"
 * and derives a display name and a subsystem serial number from the text after the last colon of
 * the reported names. It then calls fixup_deviceId before delegating to the parent persist.
 * fixup_deviceId looks for an existing T_RES_PHYSICAL_VOLUME row, first by DEVICE_ID and then by a
 * composed serial number. On a single match it rewrites that row's device, system-names and
 * subsystem ids. Failures in that step are logged and swallowed, so the parent persist still runs.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.PhysicalVolume;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Instance of this class typically created to process
 * an instance having the CIM class "ONTAP_DiskDrive".
 * 
 */
 public class SMISONTAP_DiskDriveToDBMapper extends SMISCIM_DiskDriveToDBMapper
 {
 	 
 	
     /**
      * @exclude
      */
     public static final String CR = "(C) Copyright IBM Corp. 2009.";
     
     /**
      * Suffix of the composed serial number that fixup_deviceId looks up in SERIAL_NUMBER.
      */
     protected static final String NETAPP = "NETWORK APPLIANCE";
     	
    /**
     * @exclude
     */
     public static RegistrationData[] getRegistrationData()
     {
         String mCIMClass   	= "ONTAP_DiskDrive";
         String mSMIS		  	= null;
         String mDeviceType		= null;
         String mAgentVersion	= null;

         RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS,mDeviceType,mAgentVersion);
 	    return new RegistrationData[] {mR1};

     }
    /**
     * @exclude
     */
     public SMISONTAP_DiskDriveToDBMapper()
     {

        	 m_htAttribToMapperInfo.put("serialnumber",
    	                new MapperInfo(PhysicalVolume.getColumnInfo("SERIAL_NUMBER")));

    	        

    	         // Registers a conversion that divides the reported capacity by 512 before it
    	         // reaches the CAPACITY column.
    	         m_dataConverter.addCalculationDataConversion("capacity", "/", "512");
    	         m_htAttribToMapperInfo.put("capacity",
      	                new MapperInfo(PhysicalVolume.getColumnInfo("CAPACITY")));

    	             m_htAttribToMapperInfo.put("displayname",
    	                    new MapperInfo(PhysicalVolume.getColumnInfo("DISPLAY_NAME")));
    	        	
    	        	 m_htAttribToMapperInfo.put("subsystemserialno",
        	                new MapperInfo(PhysicalVolume.getColumnInfo("SUBSYSTEM_SERIAL_NUMBER")));
    	             
 	        	 m_htAttribToMapperInfo.put("devicetype",
     	                new MapperInfo(PhysicalVolume.getColumnInfo("DEVICE_TYPE")));
     }
         
    @Override
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException
    {
        logEntry(this.getClass().getName(),
                 "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                 new Object[] { pConn, pParams, pScanID } );
   
        // Any device type reported by the instance is overwritten here.
        pParams.put("devicetype", "0"); // DEVICE_TYPE

        String mdeviceID = (String) pParams.get("deviceid");
        

        String dName = " ";
        // deviceid must be present, since it is dereferenced before fixup_deviceId checks it for
        // null. For example, "disk:0a.16" gives "0a.16", and an id with no colon is used whole.
        int indx = mdeviceID.lastIndexOf(":") + 1;
        if(indx  != -1){
        dName =  mdeviceID.substring(indx);
        }
        pParams.put("displayname", dName);
        
        String toplevel_sys = (String)pParams.get("ref_toplevelsystem_name");
        String subsys_serialno = " ";
        // The key is set to a single blank first, so it exists even when no top-level system name
        // was reported.
        pParams.put("subsystemserialno", subsys_serialno);
        if(toplevel_sys != null)
        {
            indx = toplevel_sys.lastIndexOf(":") + 1;
            // For example, "ONTAP:12345" gives "12345".
            subsys_serialno =  toplevel_sys.substring(indx);
            if(indx  != -1){
            	pParams.put("subsystemserialno", subsys_serialno);
            }
        }

        
		  // Existing disk records are matched by device id, or by a serial number
		  // in this format:  <subsystem serial>/<display name>:NETWORK APPLIANCE
		  fixup_deviceId(pConn,pParams);
	      MapperResult mReturnResult = super.persist(pConn,pParams,pScanID);
	      // final return
	      logExit(this.getClass().getName(),
	              "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
	              mReturnResult);
	      return mReturnResult;
	      
	}
    
    /**
     * Reconciles an already stored disk row with the current device id before the parent persist
     * runs. The id lookup is tried first, then the composed serial number lookup. Exactly one
     * matching row is required for the update, and no exception leaves this method except from id
     * parsing.
     */
    private void fixup_deviceId(DBConnection pConn, Hashtable pParams)
    { 
    	logEntry(this.getClass().getName(),
    			"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
    			new Object[] {pConn, pParams});

    	PreparedStatement   DBPS        = null;
    	ResultSet           DBRS        = null;
    	
    	String dev_serialno = " ";
    	String sqlOld = "select PHYSICAL_VOLUME_ID from T_RES_PHYSICAL_VOLUME where SERIAL_NUMBER = ?";
    	String sql = "select PHYSICAL_VOLUME_ID from T_RES_PHYSICAL_VOLUME where DEVICE_ID = ?";
    	String upd_sql = "update T_RES_PHYSICAL_VOLUME set DEVICE_ID = ?, SYSTEM_NAMES_ID = ?, SUBSYSTEM_ID = ? where PHYSICAL_VOLUME_ID = ?";
    	
        String dName = (String) pParams.get("displayname");
        String SS_serialno = (String) pParams.get("subsystemserialno");
        String new_devId = (String) pParams.get("deviceid");// DEVICE_ID
        String system_namesId = (String) pParams.get("ref_system_names_id");
        String subsystem_Id =(String) pParams.get("ref_toplevelsystem_id");// ID for ONTAP etc
        // Each required value is checked in turn. If any is missing, the method logs, returns and
        // leaves the database unchanged.
        if (new_devId == null)
        {
           logInfo(this.getClass().getName(),
						"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
						"deviceId from SMIS is not present");
           logExit(this.getClass().getName(),
        		   "fixup_deviceId(DBConnection pConn, Hashtable pParams)",
        		   new Object[] {pConn,pParams});
            return;
        }
        if(SS_serialno == null)
        {
           logInfo(this.getClass().getName(),
				"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
				"subsystem serial number from SMIS is not present");
           logExit(this.getClass().getName(),
        		   "fixup_deviceId(DBConnection pConn, Hashtable pParams)",
        		   new Object[] {pConn,pParams});
           return;
        }
        if(dName == null)
        {
        	logInfo(this.getClass().getName(),
					"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
					"device name from SMIS is not present");
        	logExit(this.getClass().getName(),
        			"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
        			new Object[] {pConn,pParams});
        	return;
        }
        if(system_namesId == null)
        {
        	logInfo(this.getClass().getName(),
					"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
					"system name from SMIS is not present");
        	logExit(this.getClass().getName(),
        			"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
        			new Object[] {pConn,pParams});
        	return;
        }
        if(subsystem_Id == null)
        {
        	logInfo(this.getClass().getName(),
					"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
					"subsystem Id from SMIS is not present");
        	logExit(this.getClass().getName(),
        			"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
        			new Object[] {pConn,pParams});
        	return;
        }

	    if(dName != null && SS_serialno != null)
	    {
	    	// The condition is always true after the checks above. For example, serial "12345" and
	    	// display name "0a.16" give "12345/0a.16:NETWORK APPLIANCE".
	    	dev_serialno = SS_serialno+"/"+dName+":"+NETAPP;
	    }
        try
        {
            int count;
            boolean found = false;
            int physical_volume = -1;
            
            // need to determine if a physical volume already exists in our db and use it
            DBPS = pConn.getConnection().prepareStatement(sql);
            count = 1;
            DBPS.setString(count, new_devId);
            DBRS = DBPS.executeQuery();
            // If more than one row matches, the method returns without updating, because the right
            // row cannot be chosen.
            if( DBRS.next() == true)
            {
            	physical_volume = DBRS.getInt(1);
            	if( DBRS.next() == true)
            	{
                   logInfo(this.getClass().getName(),
						"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
						"More than 1 disk drive record matched");
                   logExit(this.getClass().getName(),
                		   "fixup_deviceId(DBConnection pConn, Hashtable pParams)",
                		   new Object[] {pConn,pParams});
            		return;
            	}
            	else
            	{
            		found = true;
            	}
            }
            // The first statement and result set are closed and nulled before the variables are
            // reused, so the finally block does not close them twice.
            if (DBRS != null)
            {
                try {DBRS.close(); DBRS = null;} catch (Exception ignore) { }
            }
            if (DBPS != null)
            {
                try {DBPS.close(); DBPS = null;} catch (Exception ignore) { }
            }
            // The serial number lookup runs only when no row was found by device id.
            if(found == false)
            {
	        	// need to determine if a physical volume already exists in our db and use it 
	            DBPS = pConn.getConnection().prepareStatement(sqlOld);
	            count = 1;
	            DBPS.setString(count, dev_serialno);
	            DBRS = DBPS.executeQuery();
	            if( DBRS.next() == true)
	            {
	            	physical_volume = DBRS.getInt(1);
	            	if( DBRS.next() == true)
	            	{
	                   logInfo(this.getClass().getName(),
								"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
								"More than 1 disk drive record matched");
	                   logExit(this.getClass().getName(),
	                		   "fixup_deviceId(DBConnection pConn, Hashtable pParams)",
	                		   new Object[] {pConn,pParams});
	            		return;
	            	}
	            	else
	            	{
	            		found = true;
	            	}
	            }
            }
            if (DBRS != null)
            {
                try {DBRS.close(); DBRS = null;} catch (Exception ignore) { }
            }
            if (DBPS != null)
            {
                try {DBPS.close(); DBPS = null;} catch (Exception ignore) { }
            }
	        // physical_volume holds the id of the single matched row from whichever lookup
	        // succeeded.
	        if ( found == true)
	        {			
	        	count = 1;
		        // yes, this entry is already in database , update it
		        DBPS = pConn.getConnection().prepareStatement(upd_sql);
		        
		        DBPS.setString(count,new_devId);
		        
		        count++;
		        // system_namesId must parse as a short and subsystem_Id as an int. A
		        // NumberFormatException is not caught by the SQLException handler below and
		        // propagates to persist.
		        DBPS.setShort(count,Short.parseShort(system_namesId));
		        
		        count++;
		        DBPS.setInt(count,Integer.parseInt(subsystem_Id));

		        count++;
		        DBPS.setInt(count,physical_volume);
		
		        // After this update the row carries the new device id, so a later lookup by
		        // DEVICE_ID finds it directly.
		        DBPS.executeUpdate();
	        }
        }
        catch(SQLException e)
        {
        	// Any SQL failure from either lookup or the update is logged, and the caller continues
        	// with the parent persist.
        	logException(this.getClass().getName(),
        			"fixup_deviceId(DBConnection pConn, Hashtable pParams)",
        			e, "Error retrieving capacity from storage extent table, continue without saving capacity.");
        }
        finally
        {
            // Closes whatever an early return or an exception left open.
            if (DBRS != null)
            {
                try {DBRS.close();} catch (Exception ignore) { }
            }
            if (DBPS != null)
            {
                try {DBPS.close();} catch (Exception ignore) { }
            }
        }	    	    
        // Reached only when the method does not return early; each early return logs its own exit.
        logExit(this.getClass().getName(),
                "fixup_deviceId(DBConnection pConn, Hashtable pParams)",
                new Object[] {pConn, pParams});
    }
  }
