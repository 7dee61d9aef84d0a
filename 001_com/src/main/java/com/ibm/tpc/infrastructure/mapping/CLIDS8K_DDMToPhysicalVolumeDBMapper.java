/*
 * Turns one parsed disk-drive record from the "lsddm" section into a physical-volume row, then
 * links that row to its storage extent. persist first calls processPropertiesForUpdate, which
 * rewrites the property table in place: it adds keys, normalizes values and derives status, names
 * and tags from values cached per thread by earlier mappers. The base class then writes the row
 * using the property-to-column map built in the constructor. If a row was modified, its
 * PHYSICAL_VOLUME_ID is used to update or insert the physical-volume-to-extent link row.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_OutputParser;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalvolume2extentTable;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public class CLIDS8K_DDMToPhysicalVolumeDBMapper extends DBAttributeMapper
{

    /**
     * Section name under which the registration entry is filed, so records from that parser
     * section reach this mapper.
     */
    final static public String section_name = "lsddm";
    public static RegistrationData[] getRegistrationData()
    {

        // this mapper supports all versions (null) of the NAPI DS8K subsystem type
        String subsystemtype = "NAPI_DS8K";
        String version = null;

        RegistrationData regData = new RegistrationData(section_name, version, subsystemtype, null);

        return new RegistrationData[] { regData };

    }

    /**
     * Property keys as they appear in each incoming record; some are mapped straight to columns in
     * the constructor and several are rewritten or removed by processPropertiesForUpdate before
     * the base persist sees them.
     */
    private static final String VENDOR_ID = "manufacturer";

    private static final String MODEL_ID = "model";

    private static final String SERIAL_NUMBER = "id";

    private static final String FIRMWARE_REV = "firmwarelevel";

    private static final String DISK_GROUP_ID = "arsite";

    private static final String NAME = "position";

    private static final String STATE = "state";

    private static final String DISPLAY_NAME = "loc";

    private static final String CAPACITY = "dkcap (10^9b)";

    private static final String ISENCRYPTABLE = "encryption_supported";

    private static final String ISENCRYPTED = "encrypted";

    private static final String DISKCLASS = "diskclass";

    private static final String ISSOLIDSTATE = "is_solid_state";

    private static final String OPERATIONAL_STATUS = "operational_status";

    private static final String CONSOLIDATED_STATUS = "consolidated_status";

    public CLIDS8K_DDMToPhysicalVolumeDBMapper()
    {
        // The map keys below must match the keys processPropertiesForUpdate puts into the property
        // table, or the derived values are never written.
        mapperVersion = 2;

        //The key to this target entity
        ColumnInfo phname = TResPhysicalVolumeTable.getColumnInfo("DEVICE_ID");
        // DEVICE_ID and SYSTEM_NAMES_ID are both flagged as key columns, so a drive is identified
        // by its serial number together with the subsystem name.
        phname.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_physicalvolume_device_id".toLowerCase(),
                                   new MapperInfo(phname));

        ColumnInfo ssname = TResPhysicalVolumeTable.getColumnInfo("SYSTEM_NAMES_ID");
        ssname.setIsPrimaryKey();
        addSpecializedMapping(ssname, 5);

        //now map what we can out of the following widget names (i.e. the Property names coming out of the Parser below)

        m_htAttribToMapperInfo.put(SERIAL_NUMBER,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SERIAL_NUMBER")));
        m_htAttribToMapperInfo.put(CAPACITY,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("CAPACITY")));
        m_htAttribToMapperInfo.put("TAG".toLowerCase(), new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("TAG")));
        m_htAttribToMapperInfo.put(FIRMWARE_REV,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("FIRMWARE_REV")));
        m_htAttribToMapperInfo.put("ref_diskgroup_id".toLowerCase(),
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("DISK_GROUP_ID")));
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id".toLowerCase(),
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SUBSYSTEM_ID")));

        m_htAttribToMapperInfo.put(NAME, new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("NAME")));
        m_htAttribToMapperInfo.put(DISPLAY_NAME,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put(ISENCRYPTABLE,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("IS_ENCRYPTABLE")));
        m_htAttribToMapperInfo.put(ISENCRYPTED,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("IS_ENCRYPTED")));
        m_htAttribToMapperInfo.put(DISKCLASS, new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("DISK_TYPE")));
        m_htAttribToMapperInfo.put(ISSOLIDSTATE,
                                   new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("IS_SOLID_STATE")));
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"),
                              5);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("PHYSICAL_VOLUME_ID"),
                              3);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("UPDATE_TIMESTAMP"),
                              2);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("DISCOVERED_TIME"),
                              9);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("DETECTABLE"),
                              1);

        addSpecializedMapping(MODEL_ID, TResPhysicalVolumeTable.getColumnInfo("MODEL_ID"),
                              7);
        addSpecializedMapping(VENDOR_ID, TResPhysicalVolumeTable.getColumnInfo("VENDOR_ID"),
                              6);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("CREATION_CLASS_NAME_ID"),
                              4);
        ColumnInfo mapOpStatus = TResPhysicalVolumeTable.getColumnInfo(
                "OPERATIONAL_STATUS");
        m_htAttribToMapperInfo.put(OPERATIONAL_STATUS.toLowerCase(), new MapperInfo(mapOpStatus));
        ColumnInfo mapCoStatus = TResPhysicalVolumeTable.getColumnInfo(
                "CONSOLIDATED_STATUS");
        m_htAttribToMapperInfo.put(CONSOLIDATED_STATUS.toLowerCase(), new MapperInfo(mapCoStatus));
    }

	@SuppressWarnings("rawtypes")
	@Override
	public MapperResult persist(DBConnection conn, Hashtable props, String scanID) throws SQLException
	{
		// processPropertiesForUpdate must run before super.persist, because the base mapper reads
		// the keys it adds, such as the device id, subsystem name and status values.
		MapperResult mr = new MapperResult();

		processPropertiesForUpdate(conn, props);
		mr = super.persist(conn, props, scanID);

		// The extent link needs the generated PHYSICAL_VOLUME_ID, so it is attempted only when the
		// base persist reports a modified row for the physical-volume table.
		if (!mr.getModifiedRows().isEmpty())
		{
			ColumnInfo ci = TResPhysicalVolumeTable.getColumnInfo("PHYSICAL_VOLUME_ID");
			Hashtable modifiedRow = (Hashtable) mr.getModifiedRows().get(
					TResPhysicalVolumeTable.getTablename());

			String pvId = (String) modifiedRow.get(ci);

			handlePVtoExtentTable(conn, props, pvId, scanID);
		}

		return mr;
	}

	private void handlePVtoExtentTable(DBConnection conn, @SuppressWarnings("rawtypes") Hashtable props, String pvID,
			String scanID) throws SQLException
	{
		// Two cache lookups resolve the extent: array site to array id via getArrayID, then array
		// id to the storage extent's generated id; if either is missing, no link is written.
		String value = (String)props.get(DISK_GROUP_ID);
		value = getArrayID(value);

		if(value != null)
		{
			String id = "STORAGE_EXTENT_ID:" + value;
			// All thread-local cache keys are lowercased here, so whatever stores these entries
			// must use lowercase keys too.
			Integer extentAutoID = (Integer)this.getThreadLocalCache().get(id.toLowerCase());

			if(extentAutoID != null)
				upSertPV2Extent(conn, extentAutoID, pvID, scanID);
		}
	}

	/**
	 * Any exception is logged and swallowed, so a failed link never fails the surrounding persist.
	 */
	private void upSertPV2Extent(DBConnection conn, int extentID, String pvID, String scanID)
	{
		PreparedStatement stmt = null;

        try
        {
            String updateStr = new StringBuilder().append("update ").append(
        		TResPhysicalvolume2extentTable.getTablename()).append(" set ").append(
        				"UPDATE_TIMESTAMP").append("=? where ").append(
                "PHYSICAL_VOLUME_ID").append(" = ? AND ").append(
                "STORAGE_EXTENT_ID").append(" = ?").toString();

            String insertString = new StringBuilder().append("insert into ").append(
        		TResPhysicalvolume2extentTable.getTablename()).append(" ( ").append(
        				"PHYSICAL_VOLUME_ID").append(", ").append(
                "STORAGE_EXTENT_ID").append(", ").append("UPDATE_TIMESTAMP").append(") VALUES ( ?, ?, ? )").toString();

            Timestamp time = CurrentTime.getTimestamp();

            /*
             * update first
             */
            stmt = conn.getConnection().prepareStatement(updateStr);
            stmt.setTimestamp(1, time);
            // The physical volume id arrives as a String and is parsed to an int here; a
            // non-numeric value throws and ends in the catch block.
            stmt.setInt(2, Integer.valueOf(pvID));
            stmt.setInt(3, extentID);

            // Only a count of zero updated rows triggers the insert, so an existing link just gets
            // a new UPDATE_TIMESTAMP.
            int e = stmt.executeUpdate();

            /*
             * insert if no row was updated
             */
            if(e == 0)
            {
                // The update statement is closed before the insert reuses the variable; the
                // finally block closes only the last statement assigned.
                stmt.close();
                stmt = conn.getConnection().prepareStatement(insertString);
                stmt.setInt(1, Integer.valueOf(pvID));
                stmt.setInt(2, extentID);
                stmt.setTimestamp(3, time);

                stmt.executeUpdate();
            }

            // Reached only when the update and any insert succeeded; the link table is reported as
            // updated with an empty key table.
            DetectabilityService.tableUpdated(
            		scanID, TResPhysicalvolume2extentTable.getTablename(), new Hashtable<>());
        }
        catch (Exception e1)
        {
            logException(myClassname,
                         "upSertPV2Extent",
                         e1,
                         new StringBuilder().append("Error updating ").append(
                     TResPhysicalvolume2extentTable.getTablename()).append(" with ").append(
                     "STORAGE_EXTENT_ID").append(" = ").append(extentID).append(
                     " and ").append("PHYSICAL_VOLUME_ID").append(" = ").append(
                     pvID).toString());
        }
        finally
        {
            if(stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException e) {}
            }
        }
	}

    /**
     * Mutates props in place and relies on the thread-local cache already holding the subsystem
     * id, subsystem name and array-site entries.
     */
    private void processPropertiesForUpdate(DBConnection conn, Hashtable props) throws SQLException
    {
    	String value = null;
    	String value2 = null;
    	Vector ossa = new Vector();

		// Get the values that we need

		String fw = (String)props.remove(FIRMWARE_REV);

		if(fw != null)
		{
			// A firmware level longer than 8 characters is cut to its first 7, so "1234567890"
			// becomes "1234567"; shorter values are put back unchanged.
			if(fw.length() > 8)  //schema version of firmware level
			{
				fw = fw.substring(0, 7);
			}

			props.put(FIRMWARE_REV, fw);
		}


		//add encryption mapping values

		Integer ssID = (Integer)MapperUtilities.retrieveKey("ref_toplevelsystem_id", this.getThreadLocalCache());
		props.put("ref_toplevelsystem_id".toLowerCase(), ssID);

		String id = (String)props.get(DISK_GROUP_ID);
		String arsite =
			getArrayID(id);
		// The extent cache key drops the first character of the array-site value; when it
		// resolves, the extent's id replaces the disk group reference.
		String eekey = "IBMTSDS_ArraySiteExtent:" + id.substring(1);
		Integer extentID = (Integer) this.getThreadLocalCache().get(eekey.toLowerCase());

		if(extentID != null)
		{
			props.put("ref_diskgroup_id".toLowerCase(), extentID);
		}

		// The flag is removed whether or not it is written back, so IS_ENCRYPTABLE stays absent
		// unless the array id, the cached rank encryption entry and the flag are all present.
		String encryptable = (String)props.remove(ISENCRYPTABLE);

        if(arsite != null)
        {
        	String re = CLIDS8K_RanktoStorageExtentDBMapper.buildRankEncryptionCacheKey(arsite, ssID);
        	String regId = (String) this.getThreadLocalCache().get(re.toLowerCase());

        	if(regId != null && encryptable != null)
        	{
    			// Only "true", in any case, gives "1"; any other text gives "0".
    			if(encryptable.equalsIgnoreCase("true"))
					props.put(ISENCRYPTABLE, "1");
				else
					props.put(ISENCRYPTABLE, "0");

        		// The encrypted flag comes from the last character of the cached rank encryption
        		// value: a trailing "0" gives "0", anything else gives "1".
        		if(regId.endsWith("0"))
    				props.put(ISENCRYPTED, "0");
    			else
    				props.put(ISENCRYPTED, "1");
        	}
        }

		value = (String)props.get(DISKCLASS);

		// Only disk class "4" marks the drive as solid state; a missing or different class gives
		// "0".
		if(value != null && value.equals("4"))
			value = "1";
		else
			value = "0";

		props.put(ISSOLIDSTATE, value);

		props.put("SYSTEM_CREATION_CLASS_NAME_ID".toLowerCase(), "IBMTSDS_StorageSystem");
		props.put("CREATION_CLASS_NAME_ID".toLowerCase(), "IBMTSDS_DiskDrive");

		String subsysName = (String)MapperUtilities.retrieveKey("NAME".toLowerCase(),
																this.getThreadLocalCache());
		props.put("SYSTEM_NAMES_ID".toLowerCase(), subsysName);

		value = (String)props.get(SERIAL_NUMBER);
		// The serial number doubles as the device id, the key column the constructor flagged.
		props.put("ref_physicalvolume_device_id".toLowerCase(), value);


		value = (String)props.get(DISK_GROUP_ID);
		value2 = (String)props.get(NAME);
		// The name is built from the position and the array-site value without its first
		// character, such as "DiskDrive" + position + " on " + rest.
		props.put(NAME , "DiskDrive" + value2 + " on "+ value.substring(1));

		props.put("TAG".toLowerCase(), CLIDS8K_StorageSubsystemDBMapper.buildSSName(
				subsysName) + "-" + value.substring(1));

		// capacity, also appended to the model as a three-digit suffix

		Object cap = props.remove(CAPACITY);

		if(cap != null)
		{
			value = (String)cap;
			// The raw capacity text is suffixed with "GiB" for the parser; if parsing returns
			// null, the CAPACITY key stays removed and no capacity is written.
			Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity(value + "GiB", 512, -5);

			if(capacity != null)
				props.put(CAPACITY, capacity);

			/*
			 * pad the capacity to three digits
			 */
			value2 = (String)props.get(MODEL_ID);

			// Pads the raw capacity to three digits before appending it to the model, so capacity
			// "73" and model "ABC" give "ABC073"; values of three or more digits are appended as
			// they are.
			if(value.length() == 1)
				value = "00" + value;
			else if(value.length() == 2)
				value = "0" + value;

			props.put(MODEL_ID, value2 + value);
		}

		value2 = (String)props.get(STATE);
		// "2" is the default for a missing state, a non-numeric state (the parse exception is
		// swallowed), state 0 and any state not listed below.
		value = "2";

		if(value2 != null)
		{
			try
			{
				int essniState = Integer.valueOf(value2).intValue();

				// map the ESSNI disk state to an operational status value
				switch (essniState)
				{
					case 0:
						value = "2";
						break;
					// States 1 to 8 map to "11"; states 10, 258 and 259 map to "6".
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						value = "11";
						break;
					case 10:
					case 258:
					case 259:
						value = "6";
						break;
					default:
						value = "2";
				}
			}
			catch (Exception e) {}
		}

		// The single status value is wrapped in a list because the DBConstants converters take an
		// array of statuses to produce both the bit value and the consolidated value.
		ossa.add(value);

        value = DBConstants.
            convertOperationalstatusArrayToBitValue(ossa);
        props.put("OPERATIONAL_STATUS".toLowerCase(), value);

        value = DBConstants.
            convertOperationalstatusArrayToConsolidatedValue(ossa);
        props.put("CONSOLIDATED_STATUS".toLowerCase(), value);
    }

	/**
	 * Looks up the id cached under "ARRAYSITETORANK:" plus the array-site value, lowercased; it
	 * returns null when no such entry exists.
	 */
	private String getArrayID(String id)
	{
		String key = "ARRAYSITETORANK:" + id;
		return (String) this.getThreadLocalCache().get(key.toLowerCase());
	}
}
