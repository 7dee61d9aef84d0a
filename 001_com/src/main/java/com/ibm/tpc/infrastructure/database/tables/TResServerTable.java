package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SERVER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResServerTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_SERVER";

    /**
     * Filled only by the static block below, which must stay after this declaration because static
     * initializers run in source order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ServerId;
    protected String m_Address;
    protected int m_ComputerId;
    protected String m_Name;
    protected String m_Password;
    /**
     * PORT and PORT_NUMBER are separate INTEGER columns with separate fields, and setting one
     * leaves the other unchanged.
     */
    protected int m_Port;
    protected int m_PortNumber;
    protected String m_Pw;
    protected String m_ServerName;
    /**
     * The only floating-point field in this table, mapped to the DOUBLE column SERVER_TOKEN.
     */
    protected double m_ServerToken;
    protected int m_ServerType;

    // Column names
    public static final String SERVER_ID = "SERVER_ID";
    public static final String ADDRESS = "ADDRESS";
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String NAME = "NAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String PORT = "PORT";
    public static final String PORT_NUMBER = "PORT_NUMBER";
    public static final String PW = "PW";
    public static final String SERVER_NAME = "SERVER_NAME";
    public static final String SERVER_TOKEN = "SERVER_TOKEN";
    public static final String SERVER_TYPE = "SERVER_TYPE";

    // Data accessor methods
    public int getServerId() {
        // After clear() this returns Integer.MIN_VALUE until a value is set.
        return m_ServerId;
    }

    public String getAddress() {
        return m_Address;
    }

    public int getComputerId() {
        return m_ComputerId;
    }

    public String getName() {
        return m_Name;
    }

    public String getPassword() {
        return m_Password;
    }

    public int getPort() {
        return m_Port;
    }

    public int getPortNumber() {
        return m_PortNumber;
    }

    public String getPw() {
        return m_Pw;
    }

    public String getServerName() {
        return m_ServerName;
    }

    public double getServerToken() {
        return m_ServerToken;
    }

    public int getServerType() {
        return m_ServerType;
    }

    // Data modifier methods
    public void setServerId(int ServerId) {
        m_ServerId = ServerId;
    }

    public void setAddress(String Address) {
        m_Address = Address;
    }

    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setPassword(String Password) {
        m_Password = Password;
    }

    public void setPort(int Port) {
        m_Port = Port;
    }

    public void setPortNumber(int PortNumber) {
        m_PortNumber = PortNumber;
    }

    public void setPw(String Pw) {
        m_Pw = Pw;
    }

    public void setServerName(String ServerName) {
        m_ServerName = ServerName;
    }

    public void setServerToken(double ServerToken) {
        m_ServerToken = ServerToken;
    }

    public void setServerType(int ServerType) {
        m_ServerType = ServerType;
    }

    // DBTable implementations
    public String toString() {
        // Fields are printed in declaration order. A null string field prints as null, because
        // StringBuffer.append writes that text for a null String.
        StringBuffer output = new StringBuffer();
        output.append("SERVER_ID:\t\t");
        output.append(getServerId());
        output.append("\n");
        output.append("ADDRESS:\t\t");
        output.append(getAddress());
        output.append("\n");
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("PASSWORD:\t\t");
        // Eight fixed asterisks replace PASSWORD whatever it holds, including when it is unset.
        output.append("********");
        output.append("\n");
        output.append("PORT:\t\t");
        output.append(getPort());
        output.append("\n");
        output.append("PORT_NUMBER:\t\t");
        output.append(getPortNumber());
        output.append("\n");
        output.append("PW:\t\t");
        output.append(getPw());
        output.append("\n");
        output.append("SERVER_NAME:\t\t");
        output.append(getServerName());
        output.append("\n");
        output.append("SERVER_TOKEN:\t\t");
        // append(double) uses Double.toString, so after clear() this line shows 4.9E-324.
        output.append(getServerToken());
        output.append("\n");
        output.append("SERVER_TYPE:\t\t");
        output.append(getServerType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // The int fields reset to Integer.MIN_VALUE and the strings to
        // DBConstants.INVALID_STRING_VALUE. A stored value equal to a marker reads as unset.
        m_ServerId = Integer.MIN_VALUE;
        m_Address = DBConstants.INVALID_STRING_VALUE;
        m_ComputerId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_Password = DBConstants.INVALID_STRING_VALUE;
        m_Port = Integer.MIN_VALUE;
        m_PortNumber = Integer.MIN_VALUE;
        m_Pw = DBConstants.INVALID_STRING_VALUE;
        m_ServerName = DBConstants.INVALID_STRING_VALUE;
        // Double.MIN_VALUE is the smallest positive double, not a negative number, so an unset
        // test for this field must compare against that exact constant.
        m_ServerToken = Double.MIN_VALUE;
        m_ServerType = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null colName.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // This is a shallow copy: the map can be changed freely, but its ColumnInfo values are the
        // shared originals.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERVER_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        colInfo.setAutoGenerated();
        m_colList.put(SERVER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PASSWORD);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PASSWORD, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PORT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_NUMBER);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PORT_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PW);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PW, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERVER_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SERVER_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERVER_TOKEN);
        // Types.DOUBLE matches the double field and its Double.MIN_VALUE marker.
        colInfo.setDataType(Types.DOUBLE);
        m_colList.put(SERVER_TOKEN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERVER_TYPE);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SERVER_TYPE, colInfo);
    }
}
