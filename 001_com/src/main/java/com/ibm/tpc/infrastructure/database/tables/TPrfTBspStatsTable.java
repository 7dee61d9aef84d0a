package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

/**
 * Holds one row of T_PRF_T_BSP_STATS as typed fields, together with static column metadata. It is
 * abstract, so only subclasses are instantiated. The static lookup methods work without an
 * instance.
 */
public abstract class TPrfTBspStatsTable extends DBTable
{
    /**
     * Used both as the table name in every ColumnInfo and as the value of getTablename.
     */
    protected static final String       TABLE_NM         = "T_PRF_T_BSP_STATS";
    /**
     * This map is declared before the static block, so it already exists when the block fills it.
     * Java runs static initializers in textual order. Moving this line below the block would leave
     * it null there and throw at class load. It is keyed by the exact, case-sensitive column-name
     * string and shared by all instances and subclasses.
     */
    private static Hashtable            m_colList        = new Hashtable();

    /**
     * One field per column, with types that follow the SQL types registered below.
     */
    protected int                       m_TimeId;
    protected int                       m_SnapshotId;
    protected int                       m_DevId;
    protected short                     m_Zone;
    protected short                     m_SampleTime;
    protected short                     m_CompType;
    protected int                       m_ElementId;
    protected int                       m_IntervalLen;
    protected int                       m_RecId;
    protected short                     m_SampleNum;
    protected int                       m_ClockTickInterval;
    /**
     * The float fields stand for REAL columns. See clear() for their cleared marker.
     */
    protected float                     m_TotalIops;
    protected float                     m_KbytesTransferred;
    protected float                     m_ReadIops;
    protected float                     m_ReadHitIops;
    protected float                     m_KbytesRead;
    protected float                     m_WriteIops;
    protected float                     m_WriteHitIops;
    protected float                     m_KbytesWritten;
    protected float                     m_IoTimeCounter;
    protected float                     m_IdleTimeCounter;
    protected float                     m_ReadIoTimeCounter;
    protected float                     m_WriteIoTimeCounter;
    protected float                     m_ReadHitIoTimeCounter;
    protected float                     m_WriteHitIoTimeCounter;
    protected float                     m_MaintOp;
    protected float                     m_MaintTimeCounter;
    /**
     * This is the last column. Its order here matches the registration order in the static block
     * and the order in toString.
     */
    protected short                     m_MUtilPerc;

    public static final String          TIME_ID                        = "TIME_ID";
    public static final String          SNAPSHOT_ID                    = "SNAPSHOT_ID";
    public static final String          DEV_ID                         = "DEV_ID";
    public static final String          ZONE                           = "ZONE";
    public static final String          SAMPLE_TIME                    = "SAMPLE_TIME";
    public static final String          COMP_TYPE                      = "COMP_TYPE";
    public static final String          ELEMENT_ID                     = "ELEMENT_ID";
    public static final String          INTERVAL_LEN                   = "INTERVAL_LEN";
    public static final String          REC_ID                         = "REC_ID";
    public static final String          SAMPLE_NUM                     = "SAMPLE_NUM";
    public static final String          CLOCK_TICK_INTERVAL            = "CLOCK_TICK_INTERVAL";
    public static final String          TOTAL_IOPS                     = "TOTAL_IOPS";
    public static final String          KBYTES_TRANSFERRED             = "KBYTES_TRANSFERRED";
    public static final String          READ_IOPS                      = "READ_IOPS";
    public static final String          READ_HIT_IOPS                  = "READ_HIT_IOPS";
    public static final String          KBYTES_READ                    = "KBYTES_READ";
    public static final String          WRITE_IOPS                     = "WRITE_IOPS";
    public static final String          WRITE_HIT_IOPS                 = "WRITE_HIT_IOPS";
    public static final String          KBYTES_WRITTEN                 = "KBYTES_WRITTEN";
    public static final String          IO_TIME_COUNTER                = "IO_TIME_COUNTER";
    public static final String          IDLE_TIME_COUNTER              = "IDLE_TIME_COUNTER";
    public static final String          READ_IO_TIME_COUNTER           = "READ_IO_TIME_COUNTER";
    public static final String          WRITE_IO_TIME_COUNTER          = "WRITE_IO_TIME_COUNTER";
    public static final String          READ_HIT_IO_TIME_COUNTER       = "READ_HIT_IO_TIME_COUNTER";
    public static final String          WRITE_HIT_IO_TIME_COUNTER      = "WRITE_HIT_IO_TIME_COUNTER";
    public static final String          MAINT_OP                       = "MAINT_OP";
    public static final String          MAINT_TIME_COUNTER             = "MAINT_TIME_COUNTER";
    public static final String          M_UTIL_PERC                    = "M_UTIL_PERC";

    /**
     * Runs once at class load and registers one ColumnInfo per column. Each map key is written as
     * a literal that matches the constant of the same name. Both must change together, or
     * getColumnInfo(CONSTANT) returns null. A duplicate key would silently replace the earlier
     * entry.
     */
    static
    {
        // A fresh ColumnInfo is built for each column. Reusing one object would leave every key
        // pointing at the last column's settings.
        ColumnInfo colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TIME_ID);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("TIME_ID", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("SNAPSHOT_ID", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEV_ID);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("DEV_ID", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ZONE);
        // SMALLINT columns pair with the short fields, INTEGER with int, and REAL with float.
        // Changing a column's type here means changing its field, getter and setter to match.
        colInfo.setDataType(java.sql.Types.SMALLINT);
        m_colList.put("ZONE", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SAMPLE_TIME);
        colInfo.setDataType(java.sql.Types.SMALLINT);
        m_colList.put("SAMPLE_TIME", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMP_TYPE);
        colInfo.setDataType(java.sql.Types.SMALLINT);
        m_colList.put("COMP_TYPE", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ELEMENT_ID);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("ELEMENT_ID", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(INTERVAL_LEN);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("INTERVAL_LEN", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REC_ID);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("REC_ID", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SAMPLE_NUM);
        colInfo.setDataType(java.sql.Types.SMALLINT);
        m_colList.put("SAMPLE_NUM", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CLOCK_TICK_INTERVAL);
        colInfo.setDataType(java.sql.Types.INTEGER);
        m_colList.put("CLOCK_TICK_INTERVAL", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TOTAL_IOPS);
        // From here on, the REAL columns are single-precision, matching the float fields. A float
        // holds about 7 significant digits, so large counters lose low-order digits.
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("TOTAL_IOPS", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KBYTES_TRANSFERRED);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("KBYTES_TRANSFERRED", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(READ_IOPS);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("READ_IOPS", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(READ_HIT_IOPS);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("READ_HIT_IOPS", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KBYTES_READ);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("KBYTES_READ", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WRITE_IOPS);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("WRITE_IOPS", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WRITE_HIT_IOPS);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("WRITE_HIT_IOPS", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KBYTES_WRITTEN);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("KBYTES_WRITTEN", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IO_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("IO_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IDLE_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("IDLE_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(READ_IO_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("READ_IO_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WRITE_IO_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("WRITE_IO_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(READ_HIT_IO_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("READ_HIT_IO_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WRITE_HIT_IO_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("WRITE_HIT_IO_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MAINT_OP);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("MAINT_OP", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MAINT_TIME_COUNTER);
        colInfo.setDataType(java.sql.Types.REAL);
        m_colList.put("MAINT_TIME_COUNTER", colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(M_UTIL_PERC);
        colInfo.setDataType(java.sql.Types.SMALLINT);
        m_colList.put("M_UTIL_PERC", colInfo);

    }

   /**
     * <b>getTimeId</b>
     * <p>
     *  Property getTimeId
     * </p>
     *
     * @return int the timeId of this object.
     */
    public int getTimeId()
    {
        return m_TimeId;
    }

   /**
     * <b>getSnapshotId</b>
     * <p>
     * Property getSnapshotId
     * </p>
     *
     * @return int the snapshotId of this object.
     */
    public int getSnapshotId()
    {
        return m_SnapshotId;
    }

   /**
     * <b>getDevId</b>
     * <p>
     * Property getDevId
     * </p>
     *
     * @return int the devId of this object.
     */
    public int getDevId()
    {
        return m_DevId;
    }

   /**
     * <b>getZone</b>
     * <p>
     * Property getZone
     * </p>
     *
     * @return short the zone of this object.
     */
    public short getZone()
    {
        return m_Zone;
    }

   /**
     * <b>getSampleTime</b>
     * <p>
     * Property getSampleTime
     * </p>
     *
     * @return short the sampleTime of this object.
     */
    public short getSampleTime()
    {
        return m_SampleTime;
    }

   /**
     * <b>getCompType</b>
     * <p>
     * Property getCompType
     * </p>
     *
     * @return short the compType of this object.
     */
    public short getCompType()
    {
        return m_CompType;
    }

   /**
     * <b>getElementId</b>
     * <p>
     * Property getElementId
     * </p>
     *
     * @return int the elementId of this object.
     */
    public int getElementId()
    {
        return m_ElementId;
    }

   /**
     * <b>getIntervalLen</b>
     * <p>
     * Property getIntervalLen
     * </p>
     *
     * @return int the intervalLen of this object.
     */
    public int getIntervalLen()
    {
        return m_IntervalLen;
    }

   /**
     * <b>getRecId</b>
     * <p>
     * Property getRecId
     * </p>
     *
     * @return int the recId of this object.
     */
    public int getRecId()
    {
        return m_RecId;
    }

   /**
     * <b>getSampleNum</b>
     * <p>
     * Property getSampleNum
     * </p>
     *
     * @return short the sampleNum of this object.
     */
    public short getSampleNum()
    {
        return m_SampleNum;
    }

   /**
     * <b>getClockTickInterval</b>
     * <p>
     * Property getClockTickInterval
     * </p>
     *
     * @return int the clockTickInterval of this object.
     */
    public int getClockTickInterval()
    {
        return m_ClockTickInterval;
    }

   /**
     * <b>getTotalIops</b>
     * <p>
     * Property getTotalIops
     * </p>
     *
     * @return float the totalIops of this object.
     */
    public float getTotalIops()
    {
        return m_TotalIops;
    }

   /**
     * <b>getKbytesTransferred</b>
     * <p>
     * Property getKbytesTransferred
     * </p>
     *
     * @return float the kbytesTransferred of this object.
     */
    public float getKbytesTransferred()
    {
        return m_KbytesTransferred;
    }

   /**
     * <b>getReadIops</b>
     * <p>
     * Property getReadIops
     * </p>
     *
     * @return float the readIops of this object.
     */
    public float getReadIops()
    {
        return m_ReadIops;
    }

   /**
     * <b>getReadHitIops</b>
     * <p>
     * Property getReadHitIops
     * </p>
     *
     * @return float the readHitIops of this object.
     */
    public float getReadHitIops()
    {
        return m_ReadHitIops;
    }

   /**
     * <b>getKbytesRead</b>
     * <p>
     * Property getKbytesRead
     * </p>
     *
     * @return float the kbytesRead of this object.
     */
    public float getKbytesRead()
    {
        return m_KbytesRead;
    }

   /**
     * <b>getWriteIops</b>
     * <p>
     * Property getWriteIops
     * </p>
     *
     * @return float the writeIops of this object.
     */
    public float getWriteIops()
    {
        return m_WriteIops;
    }

   /**
     * <b>getWriteHitIops</b>
     * <p>
     * Property getWriteHitIops
     * </p>
     *
     * @return float the writeHitIops of this object.
     */
    public float getWriteHitIops()
    {
        return m_WriteHitIops;
    }

   /**
     * <b>getKbytesWritten</b>
     * <p>
     * Property getKbytesWritten
     * </p>
     *
     * @return float the kbytesWritten of this object.
     */
    public float getKbytesWritten()
    {
        return m_KbytesWritten;
    }

   /**
     * <b>getIoTimeCounter</b>
     * <p>
     * Property getIoTimeCounter
     * </p>
     *
     * @return float the ioTimeCounter of this object.
     */
    public float getIoTimeCounter()
    {
        return m_IoTimeCounter;
    }

   /**
     * <b>getIdleTimeCounter</b>
     * <p>
     * Property getIdleTimeCounter
     * </p>
     *
     * @return float the idleTimeCounter of this object.
     */
    public float getIdleTimeCounter()
    {
        return m_IdleTimeCounter;
    }

   /**
     * <b>getReadIoTimeCounter</b>
     * <p>
     * Property getReadIoTimeCounter
     * </p>
     *
     * @return float the readIoTimeCounter of this object.
     */
    public float getReadIoTimeCounter()
    {
        return m_ReadIoTimeCounter;
    }

   /**
     * <b>getWriteIoTimeCounter</b>
     * <p>
     * Property getWriteIoTimeCounter
     * </p>
     *
     * @return float the writeIoTimeCounter of this object.
     */
    public float getWriteIoTimeCounter()
    {
        return m_WriteIoTimeCounter;
    }

   /**
     * <b>getReadHitIoTimeCounter</b>
     * <p>
     * Property getReadHitIoTimeCounter
     * </p>
     *
     * @return float the readHitIoTimeCounter of this object.
     */
    public float getReadHitIoTimeCounter()
    {
        return m_ReadHitIoTimeCounter;
    }

   /**
     * <b>getWriteHitIoTimeCounter</b>
     * <p>
     * Property getWriteHitIoTimeCounter
     * </p>
     *
     * @return float the writeHitIoTimeCounter of this object.
     */
    public float getWriteHitIoTimeCounter()
    {
        return m_WriteHitIoTimeCounter;
    }

   /**
     * <b>getMaintOp</b>
     * <p>
     * Property getMaintOp
     * </p>
     *
     * @return float the maintOp of this object.
     */
    public float getMaintOp()
    {
        return m_MaintOp;
    }

   /**
     * <b>getMaintTimeCounter</b>
     * <p>
     * Property getMaintTimeCounter
     * </p>
     *
     * @return float the maintTimeCounter of this object.
     */
    public float getMaintTimeCounter()
    {
        return m_MaintTimeCounter;
    }

   /**
     * <b>getMUtilPerc</b>
     * <p>
     * Property getMUtilPerc
     * </p>
     *
     * @return short the mUtilPerc of this object.
     */
    public short getMUtilPerc()
    {
        return m_MUtilPerc;
    }

   /**
     * <b>setTimeId</b>
     * <p>
     * Property setTimeId
     * </p>
     *
     * @param TimeId - database value.
     */
    public void setTimeId(int TimeId)
    {
        m_TimeId = TimeId;
    }

   /**
     * <b>setSnapshotId</b>
     * <p>
     * Property setSnapshotId
     * </p>
     *
     * @param SnapshotId - database value.
     */
    public void setSnapshotId(int SnapshotId)
    {
        m_SnapshotId = SnapshotId;    
    }

   /**
     * <b>setDevId</b>
     * <p>
     * Property setDevId
     * </p>
     *
     * @param DevId - database value.
     */
    public void setDevId(int DevId)
    {
        m_DevId = DevId;    
    }

   /**
     * <b>setZone</b>
     * <p>
     * Property setZone
     * </p>
     *
     * @param Zone - database value.
     */
    public void setZone(short Zone)
    {
        m_Zone = Zone;    
    }

   /**
     * <b>setSampleTime</b>
     * <p>
     * Property setSampleTime
     * </p>
     *
     * @param SampleTime - database value.
     */
    public void setSampleTime(short SampleTime)
    {
        m_SampleTime = SampleTime;    
    }

   /**
     * <b>setCompType</b>
     * <p>
     * Property setCompType
     * </p>
     *
     * @param CompType - database value.
     */
    public void setCompType(short CompType)
    {
        m_CompType = CompType;    
    }

   /**
     * <b>setElementId</b>
     * <p>
     * Property setElementId
     * </p>
     *
     * @param ElementId - database value.
     */
    public void setElementId(int ElementId)
    {
        m_ElementId = ElementId;    
    }

   /**
     * <b>setIntervalLen</b>
     * <p>
     * Property setIntervalLen
     * </p>
     *
     * @param IntervalLen - database value.
     */
    public void setIntervalLen(int IntervalLen)
    {
        m_IntervalLen = IntervalLen;    
    }

   /**
     * <b>setRecId</b>
     * <p>
     * Property setRecId
     * </p>
     *
     * @param RecId - database value.
     */
    public void setRecId(int RecId)
    {
        m_RecId = RecId;    
    }

   /**
     * <b>setSampleNum</b>
     * <p>
     * Property setSampleNum
     * </p>
     *
     * @param SampleNum - database value.
     */
    public void setSampleNum(short SampleNum)
    {
        m_SampleNum = SampleNum;    
    }

   /**
     * <b>setClockTickInterval</b>
     * <p>
     * Property setClockTickInterval
     * </p>
     *
     * @param ClockTickInterval - database value.
     */
    public void setClockTickInterval(int ClockTickInterval)
    {
        m_ClockTickInterval = ClockTickInterval;    
    }

   /**
     * <b>setTotalIops</b>
     * <p>
     * Property setTotalIops
     * </p>
     *
     * @param TotalIops - database value.
     */
    public void setTotalIops(float TotalIops)
    {
        m_TotalIops = TotalIops;    
    }

   /**
     * <b>setKbytesTransferred</b>
     * <p>
     * Property setKbytesTransferred
     * </p>
     *
     * @param KbytesTransferred - database value.
     */
    public void setKbytesTransferred(float KbytesTransferred)
    {
        m_KbytesTransferred = KbytesTransferred;    
    }

   /**
     * <b>setReadIops</b>
     * <p>
     * Property setReadIops
     * </p>
     *
     * @param ReadIops - database value.
     */
    public void setReadIops(float ReadIops)
    {
        m_ReadIops = ReadIops;    
    }

   /**
     * <b>setReadHitIops</b>
     * <p>
     * Property setReadHitIops
     * </p>
     *
     * @param ReadHitIops - database value.
     */
    public void setReadHitIops(float ReadHitIops)
    {
        m_ReadHitIops = ReadHitIops;    
    }

   /**
     * <b>setKbytesRead</b>
     * <p>
     * Property setKbytesRead
     * </p>
     *
     * @param KbytesRead - database value.
     */
    public void setKbytesRead(float KbytesRead)
    {
        m_KbytesRead = KbytesRead;    
    }

   /**
     * <b>setWriteIops</b>
     * <p>
     * Property setWriteIops
     * </p>
     *
     * @param WriteIops - database value.
     */
    public void setWriteIops(float WriteIops)
    {
        m_WriteIops = WriteIops;    
    }

   /**
     * <b>setWriteHitIops</b>
     * <p>
     * Property setWriteHitIops
     * </p>
     *
     * @param WriteHitIops - database value.
     */
    public void setWriteHitIops(float WriteHitIops)
    {
        m_WriteHitIops = WriteHitIops;    
    }

   /**
     * <b>setKbytesWritten</b>
     * <p>
     * Property setKbytesWritten
     * </p>
     *
     * @param KbytesWritten - database value.
     */
    public void setKbytesWritten(float KbytesWritten)
    {
        m_KbytesWritten = KbytesWritten;    
    }

   /**
     * <b>setIoTimeCounter</b>
     * <p>
     * Property setIoTimeCounter
     * </p>
     *
     * @param IoTimeCounter - database value.
     */
    public void setIoTimeCounter(float IoTimeCounter)
    {
        m_IoTimeCounter = IoTimeCounter;    
    }

   /**
     * <b>setIdleTimeCounter</b>
     * <p>
     * Property setIdleTimeCounter
     * </p>
     *
     * @param IdleTimeCounter - database value.
     */
    public void setIdleTimeCounter(float IdleTimeCounter)
    {
        m_IdleTimeCounter = IdleTimeCounter;    
    }

   /**
     * <b>setReadIoTimeCounter</b>
     * <p>
     * Property setReadIoTimeCounter
     * </p>
     *
     * @param ReadIoTimeCounter - database value.
     */
    public void setReadIoTimeCounter(float ReadIoTimeCounter)
    {
        m_ReadIoTimeCounter = ReadIoTimeCounter;    
    }

   /**
     * <b>setWriteIoTimeCounter</b>
     * <p>
     * Property setWriteIoTimeCounter
     * </p>
     *
     * @param WriteIoTimeCounter - database value.
     */
    public void setWriteIoTimeCounter(float WriteIoTimeCounter)
    {
        m_WriteIoTimeCounter = WriteIoTimeCounter;    
    }

   /**
     * <b>setReadHitIoTimeCounter</b>
     * <p>
     * Property setReadHitIoTimeCounter
     * </p>
     *
     * @param ReadHitIoTimeCounter - database value.
     */
    public void setReadHitIoTimeCounter(float ReadHitIoTimeCounter)
    {
        m_ReadHitIoTimeCounter = ReadHitIoTimeCounter;    
    }

   /**
     * <b>setWriteHitIoTimeCounter</b>
     * <p>
     * Property setWriteHitIoTimeCounter
     * </p>
     *
     * @param WriteHitIoTimeCounter - database value.
     */
    public void setWriteHitIoTimeCounter(float WriteHitIoTimeCounter)
    {
        m_WriteHitIoTimeCounter = WriteHitIoTimeCounter;    
    }

   /**
     * <b>setMaintOp</b>
     * <p>
     * Property setMaintOp
     * </p>
     *
     * @param MaintOp - database value.
     */
    public void setMaintOp(float MaintOp)
    {
        m_MaintOp = MaintOp;    
    }

   /**
     * <b>setMaintTimeCounter</b>
     * <p>
     * Property setMaintTimeCounter
     * </p>
     *
     * @param MaintTimeCounter - database value.
     */
    public void setMaintTimeCounter(float MaintTimeCounter)
    {
        m_MaintTimeCounter = MaintTimeCounter;    
    }

   /**
     * <b>setMUtilPerc</b>
     * <p>
     * Property setMUtilPerc
     * </p>
     *
     * @param MUtilPerc - database value.
     */
    public void setMUtilPerc(short MUtilPerc)
    {
        m_MUtilPerc = MUtilPerc;    
    }

    /**
     * Lists every column as "NAME:", two tabs, the value and a newline, in the same order as the
     * fields. A cleared int prints as -2147483648 and a cleared float as 1.4E-45. A new column
     * must be added here by hand.
     */
    public String toString()
    {
        // StringBuffer is synchronized. Here it is local to the call, so only this thread uses it.
        StringBuffer output = new StringBuffer();
            output.append("TIME_ID:\t\t");
            output.append(getTimeId());  
            output.append("\n");
            output.append("SNAPSHOT_ID:\t\t");
            output.append(getSnapshotId());  
            output.append("\n");
            output.append("DEV_ID:\t\t");
            output.append(getDevId());  
            output.append("\n");
            output.append("ZONE:\t\t");
            output.append(getZone());  
            output.append("\n");
            output.append("SAMPLE_TIME:\t\t");
            output.append(getSampleTime());  
            output.append("\n");
            output.append("COMP_TYPE:\t\t");
            output.append(getCompType());  
            output.append("\n");
            output.append("ELEMENT_ID:\t\t");
            output.append(getElementId());  
            output.append("\n");
            output.append("INTERVAL_LEN:\t\t");
            output.append(getIntervalLen());  
            output.append("\n");
            output.append("REC_ID:\t\t");
            output.append(getRecId());  
            output.append("\n");
            output.append("SAMPLE_NUM:\t\t");
            output.append(getSampleNum());  
            output.append("\n");
            output.append("CLOCK_TICK_INTERVAL:\t\t");
            output.append(getClockTickInterval());  
            output.append("\n");
            output.append("TOTAL_IOPS:\t\t");
            output.append(getTotalIops());  
            output.append("\n");
            output.append("KBYTES_TRANSFERRED:\t\t");
            output.append(getKbytesTransferred());  
            output.append("\n");
            output.append("READ_IOPS:\t\t");
            output.append(getReadIops());  
            output.append("\n");
            output.append("READ_HIT_IOPS:\t\t");
            output.append(getReadHitIops());  
            output.append("\n");
            output.append("KBYTES_READ:\t\t");
            output.append(getKbytesRead());  
            output.append("\n");
            output.append("WRITE_IOPS:\t\t");
            output.append(getWriteIops());  
            output.append("\n");
            output.append("WRITE_HIT_IOPS:\t\t");
            output.append(getWriteHitIops());  
            output.append("\n");
            output.append("KBYTES_WRITTEN:\t\t");
            output.append(getKbytesWritten());  
            output.append("\n");
            output.append("IO_TIME_COUNTER:\t\t");
            output.append(getIoTimeCounter());  
            output.append("\n");
            output.append("IDLE_TIME_COUNTER:\t\t");
            output.append(getIdleTimeCounter());  
            output.append("\n");
            output.append("READ_IO_TIME_COUNTER:\t\t");
            output.append(getReadIoTimeCounter());  
            output.append("\n");
            output.append("WRITE_IO_TIME_COUNTER:\t\t");
            output.append(getWriteIoTimeCounter());  
            output.append("\n");
            output.append("READ_HIT_IO_TIME_COUNTER:\t\t");
            output.append(getReadHitIoTimeCounter());  
            output.append("\n");
            output.append("WRITE_HIT_IO_TIME_COUNTER:\t\t");
            output.append(getWriteHitIoTimeCounter());  
            output.append("\n");
            output.append("MAINT_OP:\t\t");
            output.append(getMaintOp());  
            output.append("\n");
            output.append("MAINT_TIME_COUNTER:\t\t");
            output.append(getMaintTimeCounter());  
            output.append("\n");
            output.append("M_UTIL_PERC:\t\t");
            output.append(getMUtilPerc());  
            output.append("\n");
        // The output ends with a trailing newline after the last column.
        return output.toString();
    }


    /**
     * Resets every column field to a marker value. ints and shorts get their type's MIN_VALUE,
     * floats get Float.MIN_VALUE. Until this runs, a new instance holds Java's default of zero in
     * every field, so zero and "cleared" are different states. A column added to the table needs a
     * line here too, or it keeps its old value across a clear.
     */
    public void clear()
    {
        // Integer.MIN_VALUE is -2147483648. A real row holding that value cannot be told apart
        // from a cleared field.
        m_TimeId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DevId = Integer.MIN_VALUE;
        m_Zone = Short.MIN_VALUE;
        m_SampleTime = Short.MIN_VALUE;
        m_CompType = Short.MIN_VALUE;
        m_ElementId = Integer.MIN_VALUE;
        m_IntervalLen = Integer.MIN_VALUE;
        m_RecId = Integer.MIN_VALUE;
        m_SampleNum = Short.MIN_VALUE;
        m_ClockTickInterval = Integer.MIN_VALUE;
        // Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative
        // one. So every cleared float field holds a tiny positive number, unlike the int and short
        // fields, which hold their most negative value. A check for "cleared" on a float must
        // compare against Float.MIN_VALUE exactly. A test such as "< 0" or "<= 0" will not see
        // these fields as cleared.
        m_TotalIops = Float.MIN_VALUE;
        m_KbytesTransferred = Float.MIN_VALUE;
        m_ReadIops = Float.MIN_VALUE;
        m_ReadHitIops = Float.MIN_VALUE;
        m_KbytesRead = Float.MIN_VALUE;
        m_WriteIops = Float.MIN_VALUE;
        m_WriteHitIops = Float.MIN_VALUE;
        m_KbytesWritten = Float.MIN_VALUE;
        m_IoTimeCounter = Float.MIN_VALUE;
        m_IdleTimeCounter = Float.MIN_VALUE;
        m_ReadIoTimeCounter = Float.MIN_VALUE;
        m_WriteIoTimeCounter = Float.MIN_VALUE;
        m_ReadHitIoTimeCounter = Float.MIN_VALUE;
        m_WriteHitIoTimeCounter = Float.MIN_VALUE;
        m_MaintOp = Float.MIN_VALUE;
        m_MaintTimeCounter = Float.MIN_VALUE;
        m_MUtilPerc = Short.MIN_VALUE;
    }
        
    /**
     * Static, so the table name is available without an instance.
     */
    public static String getTablename()
    {
        return TABLE_NM;
    }

    /**
     * Looks up by exact column name, for example TIME_ID. An unknown, misspelled or lowercase name
     * returns null rather than throwing, so callers must check the result.
     */
    public static ColumnInfo getColumnInfo(String colName)
    {
        return (ColumnInfo)m_colList.get(colName);
    }

    /**
     * Returns a new Hashtable, so adding or removing entries in it leaves the shared map
     * unchanged. Hashtable.clone is shallow, though: the ColumnInfo values are the same objects as
     * in the shared map, and changing one changes it for every caller.
     */
    public static Hashtable getColumns()
    {
        // The cast is needed because the raw Hashtable.clone returns Object.
        return (Hashtable)m_colList.clone();
    }


}
