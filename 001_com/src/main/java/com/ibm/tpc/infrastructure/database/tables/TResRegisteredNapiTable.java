/*
 * Represents one T_RES_REGISTERED_NAPI row as sixteen mutable fields, read and written through
 * plain getters and setters that do no checking. Column metadata is built once, when the class
 * loads, by the static block. That block fills a private Hashtable keyed by the column-name
 * constants, which getColumnInfo and getColumns read. clear() sets every field back to a per-type
 * unset marker. toString() prints every column on its own line and masks both secret columns.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_REGISTERED_NAPI as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResRegisteredNapiTable extends DBTable {

    /**
     * Stamped into every ColumnInfo built by the static block and returned by getTablename, so the
     * metadata and the table name cannot disagree.
     */
    protected static final String TABLE_NM = "T_RES_REGISTERED_NAPI";

    /**
     * Each table class has its own private map, filled only by the static block below. This
     * declaration must stay above that block, because static initializers run in source order and
     * the block puts entries into this map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_NapiId;
    protected String m_AuthenticationMechanism;
    protected String m_Description;
    protected String m_DeviceType;
    protected String m_DisplayName;
    protected String m_IpAddress;
    /**
     * Held exactly as given; only toString hides it, and the getter returns the raw text.
     */
    protected String m_Password;
    protected int m_ProbingAgentId;
    protected String m_SecondIpAddress;
    protected String m_SoftwareLevel;
    /**
     * A short to match the SMALLINT column. clear() marks it unset with Short.MIN_VALUE, so a
     * stored status of -32768 cannot be told apart from unset.
     */
    protected short m_Status;
    /**
     * The setter stores the caller's Timestamp object and the getter hands out that same object,
     * so changing it on either side changes this row.
     */
    protected Timestamp m_StatusTimestamp;
    protected String m_ThirdIpAddress;
    protected String m_TrustStoreLocation;
    protected String m_TrustStorePassphrase;
    protected String m_UserId;

    // Column names
    public static final String NAPI_ID = "NAPI_ID";
    /**
     * Each name is used twice in the static block, as the map key and as the ColumnInfo name.
     * getColumnInfo finds a column only when given exactly this spelling, case included.
     */
    public static final String AUTHENTICATION_MECHANISM = "AUTHENTICATION_MECHANISM";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String IP_ADDRESS = "IP_ADDRESS";
    public static final String PASSWORD = "PASSWORD";
    public static final String PROBING_AGENT_ID = "PROBING_AGENT_ID";
    public static final String SECOND_IP_ADDRESS = "SECOND_IP_ADDRESS";
    public static final String SOFTWARE_LEVEL = "SOFTWARE_LEVEL";
    public static final String STATUS = "STATUS";
    public static final String STATUS_TIMESTAMP = "STATUS_TIMESTAMP";
    public static final String THIRD_IP_ADDRESS = "THIRD_IP_ADDRESS";
    public static final String TRUST_STORE_LOCATION = "TRUST_STORE_LOCATION";
    public static final String TRUST_STORE_PASSPHRASE = "TRUST_STORE_PASSPHRASE";
    public static final String USER_ID = "USER_ID";

    // Data accessor methods
    public int getNapiId() {
        // After clear() this returns Integer.MIN_VALUE until setNapiId is called.
        return m_NapiId;
    }

    public String getAuthenticationMechanism() {
        return m_AuthenticationMechanism;
    }

    public String getDescription() {
        return m_Description;
    }

    public String getDeviceType() {
        return m_DeviceType;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getIpAddress() {
        return m_IpAddress;
    }

    /**
     * Returns the secret unmasked; masking happens only in toString.
     */
    public String getPassword() {
        return m_Password;
    }

    public int getProbingAgentId() {
        return m_ProbingAgentId;
    }

    public String getSecondIpAddress() {
        return m_SecondIpAddress;
    }

    public String getSoftwareLevel() {
        return m_SoftwareLevel;
    }

    public short getStatus() {
        return m_Status;
    }

    public Timestamp getStatusTimestamp() {
        return m_StatusTimestamp;
    }

    public String getThirdIpAddress() {
        return m_ThirdIpAddress;
    }

    public String getTrustStoreLocation() {
        return m_TrustStoreLocation;
    }

    public String getTrustStorePassphrase() {
        return m_TrustStorePassphrase;
    }

    public String getUserId() {
        return m_UserId;
    }

    // Data modifier methods
    public void setNapiId(int NapiId) {
        // None of the setters checks its value, so null, out-of-range values or the unset markers
        // are stored as given.
        m_NapiId = NapiId;
    }

    public void setAuthenticationMechanism(String AuthenticationMechanism) {
        m_AuthenticationMechanism = AuthenticationMechanism;
    }

    public void setDescription(String Description) {
        m_Description = Description;
    }

    public void setDeviceType(String DeviceType) {
        m_DeviceType = DeviceType;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setIpAddress(String IpAddress) {
        m_IpAddress = IpAddress;
    }

    public void setPassword(String Password) {
        m_Password = Password;
    }

    public void setProbingAgentId(int ProbingAgentId) {
        m_ProbingAgentId = ProbingAgentId;
    }

    public void setSecondIpAddress(String SecondIpAddress) {
        m_SecondIpAddress = SecondIpAddress;
    }

    public void setSoftwareLevel(String SoftwareLevel) {
        m_SoftwareLevel = SoftwareLevel;
    }

    public void setStatus(short Status) {
        m_Status = Status;
    }

    /**
     * Keeps the caller's object rather than a copy. A null is accepted, and toString then prints
     * null for it.
     */
    public void setStatusTimestamp(Timestamp StatusTimestamp) {
        m_StatusTimestamp = StatusTimestamp;
    }

    public void setThirdIpAddress(String ThirdIpAddress) {
        m_ThirdIpAddress = ThirdIpAddress;
    }

    public void setTrustStoreLocation(String TrustStoreLocation) {
        m_TrustStoreLocation = TrustStoreLocation;
    }

    public void setTrustStorePassphrase(String TrustStorePassphrase) {
        m_TrustStorePassphrase = TrustStorePassphrase;
    }

    public void setUserId(String UserId) {
        m_UserId = UserId;
    }

    // DBTable implementations
    public String toString() {
        // Each line is the column name, two tabs and the value. StringBuffer.append writes the
        // text null for a null String or Timestamp, while cleared fields print their marker value
        // instead.
        StringBuffer output = new StringBuffer();
        output.append("NAPI_ID:\t\t");
        output.append(getNapiId());
        output.append("\n");
        output.append("AUTHENTICATION_MECHANISM:\t\t");
        output.append(getAuthenticationMechanism());
        output.append("\n");
        output.append("DESCRIPTION:\t\t");
        output.append(getDescription());
        output.append("\n");
        output.append("DEVICE_TYPE:\t\t");
        output.append(getDeviceType());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("IP_ADDRESS:\t\t");
        output.append(getIpAddress());
        output.append("\n");
        output.append("PASSWORD:\t\t");
        // Eight fixed asterisks replace the password whatever it holds, so the output shows
        // neither its content, nor its length, nor whether it is set.
        output.append("********");
        output.append("\n");
        output.append("PROBING_AGENT_ID:\t\t");
        output.append(getProbingAgentId());
        output.append("\n");
        output.append("SECOND_IP_ADDRESS:\t\t");
        output.append(getSecondIpAddress());
        output.append("\n");
        output.append("SOFTWARE_LEVEL:\t\t");
        output.append(getSoftwareLevel());
        output.append("\n");
        output.append("STATUS:\t\t");
        output.append(getStatus());
        output.append("\n");
        output.append("STATUS_TIMESTAMP:\t\t");
        output.append(getStatusTimestamp());
        output.append("\n");
        output.append("THIRD_IP_ADDRESS:\t\t");
        output.append(getThirdIpAddress());
        output.append("\n");
        output.append("TRUST_STORE_LOCATION:\t\t");
        output.append(getTrustStoreLocation());
        output.append("\n");
        output.append("TRUST_STORE_PASSPHRASE:\t\t");
        // The passphrase is masked the same way, while the trust store location just above is
        // printed in full.
        output.append("********");
        output.append("\n");
        output.append("USER_ID:\t\t");
        output.append(getUserId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // The int fields and the short reset to their type's MIN_VALUE, and the strings and the
        // timestamp reset to DBConstants markers. Code that tests for unset must compare against
        // these same markers, not against 0 or null.
        m_NapiId = Integer.MIN_VALUE;
        m_AuthenticationMechanism = DBConstants.INVALID_STRING_VALUE;
        m_Description = DBConstants.INVALID_STRING_VALUE;
        m_DeviceType = DBConstants.INVALID_STRING_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_IpAddress = DBConstants.INVALID_STRING_VALUE;
        m_Password = DBConstants.INVALID_STRING_VALUE;
        m_ProbingAgentId = Integer.MIN_VALUE;
        m_SecondIpAddress = DBConstants.INVALID_STRING_VALUE;
        m_SoftwareLevel = DBConstants.INVALID_STRING_VALUE;
        m_Status = Short.MIN_VALUE;
        m_StatusTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_ThirdIpAddress = DBConstants.INVALID_STRING_VALUE;
        m_TrustStoreLocation = DBConstants.INVALID_STRING_VALUE;
        m_TrustStorePassphrase = DBConstants.INVALID_STRING_VALUE;
        m_UserId = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException when colName is null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Callers may add or remove entries in the copy without
        // touching m_colList, but the ColumnInfo objects inside are the ones this class keeps, so
        // changing one changes it for every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, when the class is initialized. Each column gets a fresh ColumnInfo with the
        // table name, column name and a java.sql.Types code, and is then put into the map under
        // its own name.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAPI_ID);
        colInfo.setDataType(Types.INTEGER);
        // NAPI_ID is the only column in this table given the primary-key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(NAPI_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(AUTHENTICATION_MECHANISM);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(AUTHENTICATION_MECHANISM, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DESCRIPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DESCRIPTION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_TYPE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IP_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(IP_ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PASSWORD);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PASSWORD, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROBING_AGENT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PROBING_AGENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SECOND_IP_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SECOND_IP_ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SOFTWARE_LEVEL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SOFTWARE_LEVEL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATUS);
        // SMALLINT here matches the short field and its Short.MIN_VALUE marker.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATUS_TIMESTAMP);
        // STATUS_TIMESTAMP is the only TIMESTAMP column, matching the java.sql.Timestamp field.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(STATUS_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(THIRD_IP_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(THIRD_IP_ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TRUST_STORE_LOCATION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TRUST_STORE_LOCATION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TRUST_STORE_PASSPHRASE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TRUST_STORE_PASSPHRASE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USER_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USER_ID, colInfo);
    }
}
