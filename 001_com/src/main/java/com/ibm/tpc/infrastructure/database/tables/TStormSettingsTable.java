/*
 * Keeps the values of one T_STORM_SETTINGS row in typed fields behind getters and setters, and
 * publishes the table's column names and SQL types through a static map from name to ColumnInfo
 * that is filled once when the class loads. The *_HIST columns are short fields declared SMALLINT
 * and the KEEP_REMOVED_* columns are int fields declared INTEGER, so a Java type and its Types
 * code in the static block must change together. clear() puts the minimum value of each field's
 * type into that field as an unset marker. No column here is flagged as a primary key, so code
 * that reads ColumnInfo key flags finds none for this table.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_STORM_SETTINGS as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TStormSettingsTable extends DBTable {

    /**
     * Written into every ColumnInfo and returned by getTablename. As a compile-time constant it
     * already holds its value when the static block runs.
     */
    protected static final String TABLE_NM = "T_STORM_SETTINGS";

    /**
     * Private, so subclasses reach it only through getColumnInfo and getColumns. It must stay
     * above the static block, because static initializers run in textual order and an earlier
     * block would call put on a null map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected short m_FsDailyHist;
    /**
     * The three FS_* and three PM_* history fields are short and hold -32768 to 32767. A larger
     * int needs a cast to reach their setters, and a cast wraps: (short) 40000 becomes 40000 -
     * 65536 = -25536.
     */
    protected short m_FsMonthlyHist;
    protected short m_FsWeeklyHist;
    /**
     * The eight KEEP_REMOVED_* fields are int. Like the others, they start at 0 from the Java
     * defaults, and in this class only clear() assigns the MIN_VALUE markers.
     */
    protected int m_KeepRemovedDev;
    protected int m_KeepRemovedFabric;
    protected int m_KeepRemovedFilers;
    protected int m_KeepRemovedFs;
    protected int m_KeepRemovedHv;
    protected int m_KeepRemovedSubsystems;
    protected int m_KeepRemovedTape;
    protected int m_KeepRemovedVm;
    protected short m_PmDailyHist;
    protected short m_PmHourlyHist;
    protected short m_PmTaskHist;

    // Column names
    public static final String FS_DAILY_HIST = "FS_DAILY_HIST";
    public static final String FS_MONTHLY_HIST = "FS_MONTHLY_HIST";
    public static final String FS_WEEKLY_HIST = "FS_WEEKLY_HIST";
    public static final String KEEP_REMOVED_DEV = "KEEP_REMOVED_DEV";
    public static final String KEEP_REMOVED_FABRIC = "KEEP_REMOVED_FABRIC";
    public static final String KEEP_REMOVED_FILERS = "KEEP_REMOVED_FILERS";
    public static final String KEEP_REMOVED_FS = "KEEP_REMOVED_FS";
    public static final String KEEP_REMOVED_HV = "KEEP_REMOVED_HV";
    public static final String KEEP_REMOVED_SUBSYSTEMS = "KEEP_REMOVED_SUBSYSTEMS";
    public static final String KEEP_REMOVED_TAPE = "KEEP_REMOVED_TAPE";
    public static final String KEEP_REMOVED_VM = "KEEP_REMOVED_VM";
    public static final String PM_DAILY_HIST = "PM_DAILY_HIST";
    public static final String PM_HOURLY_HIST = "PM_HOURLY_HIST";
    public static final String PM_TASK_HIST = "PM_TASK_HIST";

    // Data accessor methods
    public short getFsDailyHist() {
        return m_FsDailyHist;
    }

    public short getFsMonthlyHist() {
        return m_FsMonthlyHist;
    }

    public short getFsWeeklyHist() {
        return m_FsWeeklyHist;
    }

    public int getKeepRemovedDev() {
        return m_KeepRemovedDev;
    }

    public int getKeepRemovedFabric() {
        return m_KeepRemovedFabric;
    }

    public int getKeepRemovedFilers() {
        return m_KeepRemovedFilers;
    }

    public int getKeepRemovedFs() {
        return m_KeepRemovedFs;
    }

    public int getKeepRemovedHv() {
        return m_KeepRemovedHv;
    }

    public int getKeepRemovedSubsystems() {
        return m_KeepRemovedSubsystems;
    }

    public int getKeepRemovedTape() {
        return m_KeepRemovedTape;
    }

    public int getKeepRemovedVm() {
        return m_KeepRemovedVm;
    }

    public short getPmDailyHist() {
        return m_PmDailyHist;
    }

    public short getPmHourlyHist() {
        return m_PmHourlyHist;
    }

    public short getPmTaskHist() {
        return m_PmTaskHist;
    }

    // Data modifier methods
    public void setFsDailyHist(short FsDailyHist) {
        // The setters store the value unchecked. Storing Short.MIN_VALUE makes the field
        // indistinguishable from one reset by clear().
        m_FsDailyHist = FsDailyHist;
    }

    public void setFsMonthlyHist(short FsMonthlyHist) {
        m_FsMonthlyHist = FsMonthlyHist;
    }

    public void setFsWeeklyHist(short FsWeeklyHist) {
        m_FsWeeklyHist = FsWeeklyHist;
    }

    /**
     * In the same way, Integer.MIN_VALUE passed to any int setter reads as unset.
     */
    public void setKeepRemovedDev(int KeepRemovedDev) {
        m_KeepRemovedDev = KeepRemovedDev;
    }

    public void setKeepRemovedFabric(int KeepRemovedFabric) {
        m_KeepRemovedFabric = KeepRemovedFabric;
    }

    public void setKeepRemovedFilers(int KeepRemovedFilers) {
        m_KeepRemovedFilers = KeepRemovedFilers;
    }

    public void setKeepRemovedFs(int KeepRemovedFs) {
        m_KeepRemovedFs = KeepRemovedFs;
    }

    public void setKeepRemovedHv(int KeepRemovedHv) {
        m_KeepRemovedHv = KeepRemovedHv;
    }

    public void setKeepRemovedSubsystems(int KeepRemovedSubsystems) {
        m_KeepRemovedSubsystems = KeepRemovedSubsystems;
    }

    public void setKeepRemovedTape(int KeepRemovedTape) {
        m_KeepRemovedTape = KeepRemovedTape;
    }

    public void setKeepRemovedVm(int KeepRemovedVm) {
        m_KeepRemovedVm = KeepRemovedVm;
    }

    public void setPmDailyHist(short PmDailyHist) {
        m_PmDailyHist = PmDailyHist;
    }

    public void setPmHourlyHist(short PmHourlyHist) {
        m_PmHourlyHist = PmHourlyHist;
    }

    public void setPmTaskHist(short PmTaskHist) {
        m_PmTaskHist = PmTaskHist;
    }

    // DBTable implementations
    public String toString() {
        // Writes one NAME:, two tabs, value line per column in declaration order, each ended by a
        // newline. A cleared short field prints -32768 and a cleared int field prints -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("FS_DAILY_HIST:\t\t");
        output.append(getFsDailyHist());
        output.append("\n");
        output.append("FS_MONTHLY_HIST:\t\t");
        output.append(getFsMonthlyHist());
        output.append("\n");
        output.append("FS_WEEKLY_HIST:\t\t");
        output.append(getFsWeeklyHist());
        output.append("\n");
        output.append("KEEP_REMOVED_DEV:\t\t");
        output.append(getKeepRemovedDev());
        output.append("\n");
        output.append("KEEP_REMOVED_FABRIC:\t\t");
        output.append(getKeepRemovedFabric());
        output.append("\n");
        output.append("KEEP_REMOVED_FILERS:\t\t");
        output.append(getKeepRemovedFilers());
        output.append("\n");
        output.append("KEEP_REMOVED_FS:\t\t");
        output.append(getKeepRemovedFs());
        output.append("\n");
        output.append("KEEP_REMOVED_HV:\t\t");
        output.append(getKeepRemovedHv());
        output.append("\n");
        // The label text is written out here separately from the column constants, so renaming a
        // constant does not change this output.
        output.append("KEEP_REMOVED_SUBSYSTEMS:\t\t");
        output.append(getKeepRemovedSubsystems());
        output.append("\n");
        output.append("KEEP_REMOVED_TAPE:\t\t");
        output.append(getKeepRemovedTape());
        output.append("\n");
        output.append("KEEP_REMOVED_VM:\t\t");
        output.append(getKeepRemovedVm());
        output.append("\n");
        output.append("PM_DAILY_HIST:\t\t");
        output.append(getPmDailyHist());
        output.append("\n");
        output.append("PM_HOURLY_HIST:\t\t");
        output.append(getPmHourlyHist());
        output.append("\n");
        output.append("PM_TASK_HIST:\t\t");
        output.append(getPmTaskHist());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each marker matches its field's type. Integer.MIN_VALUE could not be assigned to these
        // short fields without a cast, because the constant lies outside the short range.
        m_FsDailyHist = Short.MIN_VALUE;
        m_FsMonthlyHist = Short.MIN_VALUE;
        m_FsWeeklyHist = Short.MIN_VALUE;
        m_KeepRemovedDev = Integer.MIN_VALUE;
        m_KeepRemovedFabric = Integer.MIN_VALUE;
        m_KeepRemovedFilers = Integer.MIN_VALUE;
        m_KeepRemovedFs = Integer.MIN_VALUE;
        m_KeepRemovedHv = Integer.MIN_VALUE;
        m_KeepRemovedSubsystems = Integer.MIN_VALUE;
        m_KeepRemovedTape = Integer.MIN_VALUE;
        m_KeepRemovedVm = Integer.MIN_VALUE;
        m_PmDailyHist = Short.MIN_VALUE;
        m_PmHourlyHist = Short.MIN_VALUE;
        m_PmTaskHist = Short.MIN_VALUE;
    }

    /**
     * Static, so a call binds to the declared class at compile time; a subclass method with the
     * same signature hides this one rather than overriding it.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The lookup is exact and case-sensitive. The ColumnInfo it returns is the instance held
        // in m_colList, so a change to it shows in every later lookup and in every copy made by
        // getColumns.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone copies the table structure but not its keys or values. Editing the
        // returned map leaves m_colList intact, while the ColumnInfo objects inside it stay
        // shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // One variable is reused, but every column gets its own new ColumnInfo; otherwise every
        // key would end up pointing at the last column's settings.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FS_DAILY_HIST);
        // No setIsPrimaryKey call follows for any column of this table, unlike FILESYSTEM_ID in
        // T_STAT_FS_HIST.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(FS_DAILY_HIST, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FS_MONTHLY_HIST);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(FS_MONTHLY_HIST, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FS_WEEKLY_HIST);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(FS_WEEKLY_HIST, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_DEV);
        // The KEEP_REMOVED_* columns use INTEGER to match their int fields.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_DEV, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_FABRIC);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_FABRIC, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_FILERS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_FILERS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_FS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_FS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_HV);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_HV, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_SUBSYSTEMS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_SUBSYSTEMS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_TAPE);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_TAPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KEEP_REMOVED_VM);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(KEEP_REMOVED_VM, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PM_DAILY_HIST);
        // The PM_* history columns are SMALLINT again, matching their short fields.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PM_DAILY_HIST, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PM_HOURLY_HIST);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PM_HOURLY_HIST, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PM_TASK_HIST);
        colInfo.setDataType(Types.SMALLINT);
        // After this put the map holds fourteen entries, one per field, and no method of this
        // class changes it afterwards.
        m_colList.put(PM_TASK_HIST, colInfo);
    }
}
