/*
 * Registers a mapper for ONTAP_StorageSystem instances and prepares their parameters before the
 * parent persist stores them. The constructor maps a serial number key to the subsystem
 * SERIAL_NUMBER column and otheridentifyinginfo to the IP_ADDRESS column. persist fills those two
 * keys in place in the caller's Hashtable and then delegates, so the parent sees the derived
 * values.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Data Mapper for inbound ONTAP_StorageSystem instances.
 *
 */
public class SMISONTAP_ComputerSystem_TopLevelToDBMapper extends SMISCIM_ComputerSystem_TopLevelToDBMapper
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
     * @exclude
     */
    public static RegistrationData[] getRegistrationData()
    {
        // Registration matches on the CIM class alone; the other criteria are left null.
        String mCIMClass  = "ONTAP_StorageSystem";
        String mSMIS      = null;
        String mDeviceType= null;
        String mAgentVersion = null;
        
        RegistrationData mR1 = new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);
        return new RegistrationData[] {mR1};
    }
    
    /**
     * Constructor
     */
    public SMISONTAP_ComputerSystem_TopLevelToDBMapper()
    {

    	ColumnInfo serialNumber = StorageSubsystem.getColumnInfo("SERIAL_NUMBER");

      MapperInfo serialNumberMapperInfo = 
           new MapperInfo( serialNumber);
      
      m_htAttribToMapperInfo.put("SERIAL_NUMBER".toLowerCase(),serialNumberMapperInfo);
    	
     m_htAttribToMapperInfo.put( "otheridentifyinginfo", new MapperInfo( StorageSubsystem.getColumnInfo("IP_ADDRESS")));

    }
    
    @Override
    public MapperResult persist(
        DBConnection pConn, 
        Hashtable    pParams,
        String       pScanID) throws SQLException
    {
     
        logEntry(this.getClass().getName(),
        		"persist(DBConnection pConn, Hashtable pParams, String pScanID)",
        		new Object[] { pConn, pParams, pScanID });
        // the serial number is the part of the name after the last colon
        
        String name =  (String) pParams.get("name");
        // The name must be present. With no colon, lastIndexOf gives -1, so the substring starts
        // at 0 and the whole name is used. For example, "sys:filer:1234" yields "1234".
        String ss_sn =  name.substring(name.lastIndexOf(":") + 1);
        pParams.put( "SERIAL_NUMBER".toLowerCase(), ss_sn);
        // get rid of comma delimited list
        String mOtherIdent = (String)pParams.get("otheridentifyinginfo");
        if(mOtherIdent != null)
        {
            // Only the first entry of the split list is kept, so IP_ADDRESS receives a single
            // value rather than the whole list.
            Vector mOtherIdentArray = processArrayvalues(mOtherIdent);
            
            pParams.put("otheridentifyinginfo", (String) mOtherIdentArray.firstElement());
        }

        // The parent receives the same Hashtable, now holding the derived serial number and the
        // trimmed identifier.
        MapperResult mReturnResult = super.persist(pConn,pParams,pScanID);
        
        logExit(this.getClass().getName(),
        		"persist(DBConnection pConn, Hashtable pParams, String pScanID)",
        		mReturnResult);
        
        return mReturnResult;
        
    }
    
    
}
