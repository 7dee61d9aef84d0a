package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.common.api.SubsystemCredentialStatus;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_OutputParser;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This class maps information from a DS8k into the ResStorageSubsystem table
 * to support discovery of Storage Subsystems. This is built on top of information returned by the Parse.
 */
public class CLIDS8K_StorageSubsystemDBMapper extends DBAttributeMapper {
    public final static String section_name = "storageimage";

    public static final String VENDOR = "IBM";
    public static final String MODELNAME = "IBM SystemStorage DS8000";
    /**
     * This is read once, when the class loads, from the SMISName_Format key, with "other" as the
     * default. Every row this mapper writes takes this value as part of its key.
     */
    public static String NAMEFORMAT = DBConstants.getValueFromKey("SMISName_Format", "other");

    private final static String NAME = "id";
    private final static String MODEL = "model";
    private final static String OPERATIONAL_STATUS = "state";
    private final static String CACHE = "cache memory";
    private final static String NVS = "nvs memory";
    private final static String TOTAL_RAW_CAPACITY = "total raw capacity";

    /** table used to convert the operational status text into IDs */
    private static Hashtable<String, String> opStatValues = new Hashtable<String, String>();

    protected static Hashtable dictionary;

    static {
        // Keys are stored in lower case to match the lower-cased lookup in
        // processPropertiesForUpdate. Quiescing and QuiescingException both map to "9".
        opStatValues.put("Online".toLowerCase(), "2");
        opStatValues.put("Fenced".toLowerCase(), "6");
        opStatValues.put("ForcedQuiescing".toLowerCase(), "11");
        opStatValues.put("Quiescing".toLowerCase(), "9");
        opStatValues.put("QuiescingException".toLowerCase(), "9");
        opStatValues.put("Resuming".toLowerCase(), "8");
        dictionary = null;
    }

    /**
     * Main interface for the Discovery framework to register this mapper against
     * the adapters and classes it is capable of handling discovery to the
     * database for.
     */
    public static DBAttributeMapper.RegistrationData[] getRegistrationData() {
        String subclassName = "NAPI_DS8K";
        String cvsRevision = null;
        // The mapper registers for the "storageimage" section of the NAPI_DS8K adapter, with no
        // revision.
        DBAttributeMapper.RegistrationData rd = new DBAttributeMapper.RegistrationData(section_name, cvsRevision,
                subclassName, null);
        return new DBAttributeMapper.RegistrationData[] { rd };
    }

    /**
     * Constructor for this mapper, based on DBAttributeMapper
     */
    public CLIDS8K_StorageSubsystemDBMapper() {
        super();

        mapperVersion = 2;
        ColumnInfo ci = TResStorageSubsystemTable.getColumnInfo("NAME");
        // NAME and NAME_FORMAT together form the primary key, so the same id stored under a
        // different name format is a separate row.
        ci.setIsPrimaryKey();
        MapperInfo mi = new MapperInfo(ci);
        m_htAttribToMapperInfo.put(NAME, mi);

        ci = TResStorageSubsystemTable.getColumnInfo("NAME_FORMAT");
        ci.setIsPrimaryKey();
        mi = new MapperInfo(ci);
        m_htAttribToMapperInfo.put("name_format", mi);

        m_htAttribToMapperInfo.put(CACHE, new MapperInfo(TResStorageSubsystemTable
                .getColumnInfo("CACHE")));

        m_htAttribToMapperInfo.put(NVS, new MapperInfo(TResStorageSubsystemTable
                .getColumnInfo("NVS")));

        m_htAttribToMapperInfo.put("DISPLAY_NAME".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("DISPLAY_NAME")));

        m_htAttribToMapperInfo.put(OPERATIONAL_STATUS,
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("OPERATIONAL_STATUS")));
        m_htAttribToMapperInfo.put("PROBE_STATUS".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("PROBE_STATUS")));
        m_htAttribToMapperInfo.put("CONSOLIDATED_STATUS".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("CONSOLIDATED_STATUS")));

        m_htAttribToMapperInfo.put("OS_TYPE".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("OS_TYPE")));

        m_htAttribToMapperInfo.put("TYPE".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("TYPE")));

        m_htAttribToMapperInfo.put("IP_ADDRESS".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("IP_ADDRESS")));

        m_htAttribToMapperInfo.put("SERIAL_NUMBER".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("SERIAL_NUMBER")));

        m_htAttribToMapperInfo.put("ACCESS_INFO".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("ACCESS_INFO")));

        m_htAttribToMapperInfo.put("CREDENTIAL_STATUS".toLowerCase(),
                new MapperInfo(TResStorageSubsystemTable.getColumnInfo("CREDENTIAL_STATUS")));

        /*
         * Setup some specialized mappings along the lines of what is taking
         * place in the DS Parser by capturing the data and then doing special
         * processing in the persist call.
         */
        ColumnInfo storsubsysId = TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID");
        storsubsysId.setAutoGenerated();
        addSpecializedMapping(storsubsysId, 3);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("UPDATE_TIMESTAMP"),
                2);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("DETECTABLE"),
                1);

        // Handle the Model Field: mapped onto the MODEL_ID column
        addSpecializedMapping(MODEL, TResStorageSubsystemTable.getColumnInfo("MODEL_ID"),
                7);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("VENDOR_ID"),
                6);

    }

    @Override
    public MapperResult persist(DBConnection conn, Hashtable props,
            String scanID) throws SQLException {
        MapperResult mr = null;
        final String methodName = "persist";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(getClass().getName(), methodName);

        /* This is done here so we can handle multiple values for this field */
        if (props.get("IP_ADDRESS".toLowerCase()) == null) {
            String value = (String) props.get("device_ip");
            String value2 = (String) props.get("device_ip2");
            if (value != null && value2 != null)
                props.put("IP_ADDRESS".toLowerCase(), value + "," + value2);
            else if (value != null && value2 == null)
                props.put("IP_ADDRESS".toLowerCase(), value);
            else if (value == null && value2 != null)
                props.put("IP_ADDRESS".toLowerCase(), value2);
            else {
                String msg = myClassname + " requires that the IP Address be in the provided data using the key '"
                        + "IP_ADDRESS" + "'.";
                throw new SQLException(msg);
            }
        }

        /* Call subroutine to process the full set of information in needed ways */
        processPropertiesForUpdate(conn, props);
        mr = super.persist(conn, props, scanID);

        // The subsystem id is read back only when a row was modified; this also gates the
        // primordial pool persist. handleCapabilityData still runs and then depends on an earlier
        // cache entry for ref_toplevelsystem_id.
        if (!mr.getModifiedRows().isEmpty()) {
            ColumnInfo ci = TResStorageSubsystemTable
                    .getColumnInfo("SUBSYSTEM_ID");
            Hashtable ht = (Hashtable) mr.getModifiedRows().get(TResStorageSubsystemTable.getTablename());
            // The SUBSYSTEM_ID value is assumed to come back as a numeric String, so a non-numeric
            // value throws NumberFormatException here.
            Integer ref_id = new Integer((String) ht.get(ci));
            getThreadLocalCache().put("ref_toplevelsystem_id", ref_id);
            ci = TResStorageSubsystemTable.getColumnInfo("IP_ADDRESS");
            getThreadLocalCache().put("IP_ADDRESS".toLowerCase(),
                    props.get("IP_ADDRESS".toLowerCase()));
            persistPrimordialPool(conn, props, ref_id, scanID);
        }
        /* The napi2device and capability records are handled in handleCapabilityData */
        handleCapabilityData(conn, props);

        if (TraceLogger.enableTrace)
            TraceLogger.exit(getClass().getName(), methodName);

        return mr;
    }

    /**
     * This method persists a PP for a DS.
     */
    private MapperResult persistPrimordialPool(DBConnection conn,
            Hashtable props, Integer ref_id, String scanID) throws SQLException {
        Hashtable<String, Object> pp_props = new Hashtable<String, Object>();

        // Without a total raw capacity the pool is still persisted, only without its space
        // columns.
        String value = (String) props.get(TOTAL_RAW_CAPACITY);
        if (value != null) {
            Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity(value, 512, 8);
            pp_props.put("CONFIGURED_SPACE".toLowerCase(), capacity);
            pp_props.put("CAPACITY".toLowerCase(), capacity);
            capacity = NAPI_DS_SVC_OutputParser.parseCapacity(value, 512, -5);
            pp_props.put("TOTAL_MANAGED_SPACE".toLowerCase(), capacity);
        }

        /*
         * Creation of the PP: The Storage Pool for provisioning
         * IBMTSDS:<name>
         * call the method to create a PrimordialPool to associate with the this
         */
        pp_props.put("instance_id",
                "IBMTSDS:"
                        + MapperUtilities.retrieveKey("NAME".toLowerCase(),
                                getThreadLocalCache()));

        String ss_name = (String) MapperUtilities.retrieveKey("NAME".toLowerCase(),
                getThreadLocalCache());
        pp_props.put(CLI_PrimordialPoolToDBMapper.COL_DISPLAY_NAME, "PrimordialStoragePool on " + ss_name);
        pp_props.put("ref_classname",
                "IBMTSDS_PrimordialStoragePool");
        CLI_PrimordialPoolToDBMapper pp_mapper = new CLI_PrimordialPoolToDBMapper();

        return pp_mapper.persist(conn, pp_props, scanID);
    }

    /**
     * This method will save the Capability data in database.
     * 
     * @param connection
     *            DBConnection
     * @param props
     *            Properties of the discovered subsystem
     */
    private void handleCapabilityData(DBConnection connection, Hashtable props) {
        try {
            Napi2device n2d;
            CapabilityData cap;
            // getting ref id of top level system from the hashtable
            int ref_id = Integer.parseInt(MapperUtilities.retrieveKey("ref_toplevelsystem_id",
                    getThreadLocalCache()).toString());
            // retrieve napi id
            String nid = (String) props.get("ref_napi_id");
            // if the napi id is not supplied, then it will try to retrieve it
            // using napi manager.
            if (nid == null) {
                try {
                    List<NAPI> napis = NAPIManager.getNAPIManager().getNAPIByDeviceID(ref_id);
                    // The NAPI is resolved only when exactly one matches the device. With none or
                    // several, capability data is skipped without any log entry.
                    if (napis == null || napis.size() == 0 || napis.size() > 1) {
                        return;
                    } else {
                        NAPI napi = napis.get(0);
                        nid = String.valueOf(napi.getCliId());
                        props.put("ref_napi_id", nid);
                    }
                } catch (Exception ex) {
                    return;
                }
            }

            int napi_id = Integer.parseInt(nid);
            int capability_id = -1;
            n2d = new Napi2device();
            n2d.setDeviceId(ref_id);
            n2d.setNapiId(napi_id);
            // An existing napi2device row supplies the capability id. Otherwise a new row is
            // inserted with capability_id still -1, which later forces the insert branch below.
            if (n2d.retrieve(connection)) {
                capability_id = n2d.getCapabilityId();
            } else {
                n2d.setUpdateTimestamp(CurrentTime.getTimestamp(connection));
                n2d.insert(connection);
            }
            cap = new CapabilityData(
                    capability_id, 
                    "2008CLI", 
                    "Array", 
                    "AP,BSP,BSV,CS,DDL,FCTP,HP,I,MM,MCS,PP,S,", 
                    (short) 1, 
                    (short) 1, 
                    (short) 1, 
                    (short) 1, 
                    (short) 0, 
                    (short) 0, 
                    (short) 1, 
                    (short) 0, 
                    (short) 1, 
                    2147483647L, 
                    "0", 
                    (short) 0, 
                    3, 
                    (short) 1, 
                    (short) 1, 
                    (short) 0, 
                    (short) 0, 
                    (short) 0, 
                    (short) 1, 
                    (short) 1, 
                    (short) 1, 
                    (short) 0, 
                    (short) 0, 
                    null, 
                    (short) 1, 
                    100, 
                    (short) 0, 
                    (short) 1, 
                    100L, 
                    2048, 
                    (short) 2, 
                    (short) 0, 
                    ref_id);
            // if capability id exists, then it updates database with new capability info
            if (capability_id > 0)
                cap.update(connection);

            else {
                // otherwise a new capability id is generated and the capability data is inserted
                capability_id = AutoIdentifier.getIdentifier(1, 1);
                cap.setCapabilityDataId(capability_id);
                cap.insert(connection);
                // related record is also updated for napi id in napi2device obj.
                n2d.setCapabilityId(capability_id);
                n2d.setUpdateTimestamp(CurrentTime.getTimestamp(connection));
                n2d.update(connection);
            }

            // new capability id is stored in cache
            getThreadLocalCache().put("ref_capability_id", capability_id);
            // The commit covers the napi2device and capability changes, and also anything the same
            // connection has not yet committed.
            connection.commit();
        } catch (Exception e) {
            MessageLog.logMessage("STS1105E");
            e.printStackTrace(MessageLog.getThreadLog());
        }

    }

    /**
     * Process the properties passed in so they can be persisted
     * 
     * @param props
     * @throws SQLException
     */
    private void processPropertiesForUpdate(DBConnection conn, Hashtable props)
            throws SQLException {

        /* Ensure that the Name field is in the right format for the property db update. */
        String name = (String) props.get(NAME);
        // buildSSName returns null unless the raw id starts with "IBM.", and newName.replace below
        // then throws a NullPointerException. A null id fails earlier, at name.indexOf.
        String newName = buildSSName(name);
        props.put(NAME, newName);

        /* Update the cache used by the relationship mappers */
        getThreadLocalCache().put("NAME".toLowerCase(), name);

        /* Set the Serial number */
        int ndx = name.indexOf("-");
        props.put("SERIAL_NUMBER".toLowerCase(), name.substring(ndx + 1));

        /* Now decide other static fields */
        String displayname = "DS8000-" + newName.replace('.', '-') + "-" + VENDOR;
        props.put("DISPLAY_NAME".toLowerCase(), displayname);
        props.put("NAME_FORMAT".toLowerCase(), NAMEFORMAT);

        /* Now for the operational status conversion */
        String value = (String) props.remove(OPERATIONAL_STATUS);
        if (value != null) {
            value = opStatValues.get(value.toLowerCase());
            if (value != null) {
                Vector opV = new Vector();
                opV.add(value);
                value = DBConstants.convertOperationalstatusArrayToBitValue(opV);
                props.put(OPERATIONAL_STATUS, value);
                value = DBConstants.convertOperationalstatusArrayToConsolidatedValue(opV);
                props.put("CONSOLIDATED_STATUS".toLowerCase(), value);
            }
        }

        /* Fixed OS type, subsystem type and vendor */
        props.put("OS_TYPE".toLowerCase(), String.valueOf(25));
        props.put("TYPE".toLowerCase(), "DS8000");
        props.put("VENDOR_ID".toLowerCase(), VENDOR);

        /* Those pesky fields that need special processing */
        value = (String) props.remove(CACHE);
        if (value != null) {
            Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity(value, 1, -5);
            if (capacity != null)
                props.put(CACHE, capacity);
        }
        value = (String) props.remove(NVS);
        if (value != null) {
            Object capacity = NAPI_DS_SVC_OutputParser.parseCapacity(value, 1, -5);
            if (capacity != null)
                props.put(NVS, capacity);
        }

        /* Get the access info and save it; the first IP is preferred, the second is the fallback */
        value = (String) props.get("device_ip");
        String value2 = (String) props.get("device_ip2");
        // device_ip is preferred. device_ip2 is used only when the first is absent, and with
        // neither, ACCESS_INFO and em_url stay unset.
        if (value != null) {
            value = "https://" + value + ":8452/DS8000";
            props.put("ACCESS_INFO".toLowerCase(), value);
            getThreadLocalCache().put("em_url",
                    value + ":" + 25);
        } else if (value2 != null) {
            value = "https://" + value2 + ":8452/DS8000";
            props.put("ACCESS_INFO".toLowerCase(), value);
            getThreadLocalCache().put("em_url",
                    value + ":" + 25);
        }

        /* Mark the credentials as present */
        props.put("CREDENTIAL_STATUS".toLowerCase(), SubsystemCredentialStatus.PRESENT
                .toID()
                + "");
    }

    /**
     * This static subroutine is used to build up the name from the original name.
     * 
     * @param origName
     *            - The original name from the XML
     * @return - The name to put into the resource table, or null if the name
     *         does not start with "IBM."
     */
    public static String buildSSName(String origName) {
        String name = null;

        // Returns null unless the name starts with "IBM."; for "IBM.2107-75ABC01" the result is
        // "2107.75ABC01", because only the first hyphen becomes a dot.
        if (origName != null && origName.startsWith("IBM.")) {
            name = origName.substring("IBM.".length());
            name = name.replaceFirst("-", ".");
        }

        return name;
    }
}
