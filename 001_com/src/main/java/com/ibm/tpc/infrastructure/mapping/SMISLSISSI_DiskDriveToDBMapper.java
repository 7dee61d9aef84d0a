/*
 * Derives encryption, solid-state, operational-status and speed attributes from raw CIM values,
 * then lets the disk drive superclass persist the drive into the physical volume table. Capability
 * codes decide whether a drive is encryptable, and only then are security codes read to set the
 * encrypted and foreign-key flags. The foreign-key flag appends an extra code to operational
 * status. The media type is read against the SMI-S version to choose the disk type and the
 * IS_SOLID_STATE flag.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class SMISLSISSI_DiskDriveToDBMapper extends SMISCIM_DiskDriveToDBMapper
{
	public static final String	CR							= "(C) Copyright Examplesoft 2005.";
	
	//security flags codes
	private static final String ENCRYPTION           = "5";
	/**
	 * ENCRYPTION is compared against capability elements, while this code, SECURED and FOREIGN_KEY
	 * are security codes; every comparison is made against trimmed elements from
	 * processArrayvalues.
	 */
	private static final String FDEENABLED         = "8";
	private static final String SECURED              =  "9";
	private static final String FOREIGN_KEY          =  "11";
    private static final String MEDIATYPE = "mediatype";
    private static final String DISKTYPE = "disktype"; 
    //media type code of an SSD up to SMIS 1.3
    private static final String DRIVE_MEDIA_SSD = "1";
    private static final String SOLID_STATE_DISK = "4";
    //operational status code for a drive with a foreign key
    private final static String FOREIGN_KEY_OP_CODE = "23";
    private final static String LSI_SPEED = "nominalrotationrate";

    //Put the code 2 for the MEDIA_SSD for the 1.4 SMIS 
    private static final String DRIVE_MEDIA_SSD_SMIS14 = "2";
	
	/**
	 * The encryption flags use a Boolean conversion because persist writes them as the strings
	 * true and false.
	 */
	public SMISLSISSI_DiskDriveToDBMapper()
	{
	    m_dataConverter.addSimpleDataConversion("IS_ENCRYPTED".toLowerCase(), "Boolean");
	    m_htAttribToMapperInfo.put("IS_ENCRYPTED".toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("IS_ENCRYPTED")));
	    m_dataConverter.addSimpleDataConversion("IS_ENCRYPTABLE".toLowerCase(), "Boolean");
	    m_htAttribToMapperInfo.put("IS_ENCRYPTABLE".toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("IS_ENCRYPTABLE")));
	    m_htAttribToMapperInfo.put(DISKTYPE, new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("DISK_TYPE")));
        m_htAttribToMapperInfo.put("IS_SOLID_STATE".toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("IS_SOLID_STATE")));
        
        m_htAttribToMapperInfo.put("SPEED".toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SPEED")));
	}

	/**
	 * Mapper for LSI's specific capabilities
	 */
	@Override
	public com.ibm.tpc.infrastructure.mapping.MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)throws java.sql.SQLException
	{	
        logEntry(getClass().getName(),"persist(DBConnection pConn, Hashtable pParams, String pScanID)",new Object[]{pConn,pParams,pScanID});
		
		boolean mDiskIsEncryptable = false;
		boolean mDiskIsEncrypted = false;
		boolean mDiskHasForeignKey = false;
		
		// The drive is encryptable when any capability element equals 5, and the loop stops at the
		// first match. A missing capabilities attribute leaves the drive non-encryptable.
		String mCapabilities = (String)pParams.get("capabilities");
		if (mCapabilities != null)
		{
			Vector mCapabilitiesVector = processArrayvalues(mCapabilities);
			
            for (int i = 0; i < mCapabilitiesVector.size(); i++)
			{
				String mOneCapabilitiesElement = ((String)mCapabilitiesVector.elementAt(i)).trim();
				if (ENCRYPTION.equals (mOneCapabilitiesElement))
				{
					mDiskIsEncryptable = true;
					break;
				}
			}
		}
		
		// Security codes are read only for encryptable drives, so a non-encryptable drive is never
		// marked as encrypted or foreign-keyed. The security attribute is used first, and
		// fdesecurity is read only when security is absent.
		if (mDiskIsEncryptable)
		{
			String mSecurity = (String)pParams.get("security");
			if (mSecurity == null) mSecurity = (String)pParams.get("fdesecurity");
			if (mSecurity != null)
			{
				Vector mSecurityVestor = processArrayvalues(mSecurity);
                for (int i = 0; i < mSecurityVestor.size(); i++)
				{
					String mOneSecurityElement = ((String)mSecurityVestor.elementAt(i)).trim();
					if (FDEENABLED.equals (mOneSecurityElement))
					{
						mDiskIsEncrypted = true;
					} else if (FOREIGN_KEY.equals (mOneSecurityElement))
					{
						mDiskHasForeignKey = true;
					}
				}
			}
		}		
		
		// Both flags are always written, so a drive without capabilities stores false for each.
		pParams.put("IS_ENCRYPTED".toLowerCase(), String.valueOf(mDiskIsEncrypted));
		pParams.put("IS_ENCRYPTABLE".toLowerCase(), String.valueOf(mDiskIsEncryptable));
		
        //translate the mediatype information to disktype 
        String pSMISVersion = (String)pParams.get("smis_version");
        String mMediaType = (String)pParams.get(MEDIATYPE);
        // Starts at -1, so any media type other than the SSD code for the detected version,
        // including a missing one, leaves disktype untouched in the hashtable and stores
        // IS_SOLID_STATE as 0.
        String mDiskType = "-1";
        // For example, version 1.3 with media type 1 is an SSD, but version 1.4 with media type 1
        // is not. This branch needs smis_version in major.minor form.
        if ( mMediaType !=null && mMediaType.length() >0) {
            //SSD in 1.4 with media type 2 while in SMIS 1.3 with media type 1
            if (mSMISVersionLower13(pSMISVersion) && mMediaType.equals(DRIVE_MEDIA_SSD)) {
          
                mDiskType = SOLID_STATE_DISK; 
                pParams.put(DISKTYPE, mDiskType);
            } else if (!mSMISVersionLower13(pSMISVersion) && mMediaType.equals(DRIVE_MEDIA_SSD_SMIS14)) {
                mDiskType = SOLID_STATE_DISK;
                pParams.put(DISKTYPE, mDiskType);
            }
        }
        
        if (mDiskType !=null && mDiskType.length() >0) {
            if (mDiskType.equals(SOLID_STATE_DISK)) {
                pParams.put("IS_SOLID_STATE".toLowerCase(), "1");
            } else {
                pParams.put("IS_SOLID_STATE".toLowerCase(), "0");
            }
        }
        
        //a drive with a foreign key gets an extra operational status code
       if (mDiskHasForeignKey) {          
           // If the parsed elements are 2 and 6, the rebuilt value is [2,6,23]. Every element must
           // parse as an integer. Because the added code guarantees at least one comma, replacing
           // the last comma always closes the list. Without an operationalstatus attribute nothing
           // is added.
           String opstatus = (String)pParams.get("operationalstatus");
           if (opstatus !=null) {
               Vector opArray = processArrayvalues(opstatus);
               opArray.add(FOREIGN_KEY_OP_CODE);
               StringBuffer buf = new StringBuffer(256);
               buf.append('[');           
               for (int i =0; i < opArray.size(); i++) {
                   int value = Integer.parseInt((String)opArray.elementAt(i));  
                   buf.append(value);
                   buf.append(',');
               }           
               //change the last ',' to ']'
               buf.setCharAt(buf.lastIndexOf(","), ']');
               pParams.put("operationalstatus",buf.toString());            
           }       
       }
       
       // The rotation rate is copied to speed only when it is non-empty; otherwise any speed value
       // already in the hashtable is kept.
       String mSpeed = (String) pParams.get(LSI_SPEED);
	   if ( mSpeed != null && mSpeed.length() > 0) {
	     pParams.put("SPEED".toLowerCase(), mSpeed);       
	   }
		
		MapperResult mReturnResult = super.persist(pConn, pParams, pScanID);
        logExit(getClass().getName(),"persist(DBConnection pConn, Hashtable pParams, String pScanID)",mReturnResult);
		return mReturnResult;		
	}
	
	/**
	 * Returns registration information
	 * @return RegistrationData[] array of registration elements
	 */
	public static RegistrationData[] getRegistrationData()
	{
		String mCIMClass = "LSISSI_DiskDrive";
		String mSMIS = null;
	    String mDeviceType = null;
	    String mAgentVersion = null;
	    
		RegistrationData mR1= new RegistrationData(mCIMClass, mSMIS, mDeviceType, mAgentVersion);
			
		return new RegistrationData[]{mR1};
	}
	
	//true when the SMIS version is 1.3 or lower
	private  boolean mSMISVersionLower13(String pSMISVersion) {
	   
	    // Compares the major part, then the minor part: 1.2 and 1.3 give true, while 1.4 and 2.0
	    // give false. A minor part is required unless the major part is above 1.
	    String versionParts[] = pSMISVersion.split("\\.");
	    if (Integer.parseInt((versionParts[0]))>1)
	        return false;
	    else if (Integer.parseInt(versionParts[1])>3)
	        return false;
	    return true;
	}
	
}
