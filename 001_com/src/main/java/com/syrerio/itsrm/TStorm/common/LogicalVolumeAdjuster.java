package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.MutableLong;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Adjuster for filesystem / logical volume reports<p>
 * 
 * The adjuster reorganizes data query format data to the format
 * needed by the report classes. The bulk of the work involves
 * including only columns needed for the report displayed.
 */
public class LogicalVolumeAdjuster extends CustomReportDataAdjuster
{
	private static final String COMPUTER    = MessageLog.getMessageNoID("STG1102L");
	private static final String MOUNTPNT    = MessageLog.getMessageNoID("STG1230L");
	private static final String DETECTABLE  = MessageLog.getMessageNoID("STG7748L");
	private static final String PATH        = MessageLog.getMessageNoID("STG1219L");
	private static final String TYPE        = MessageLog.getMessageNoID("STG1132L");
	private static final String SIZE        = MessageLog.getMessageNoID("SAG0648L");
	private static final String CAPACITY    = MessageLog.getMessageNoID("STG2092L");
	public  static final String USED        = MessageLog.getMessageNoID("STG1237L");
	public  static final String FREE        = MessageLog.getMessageNoID("STG1184L");
	private static final String PROBE_TIME  = MessageLog.getMessageNoID("STG1182L");
	private static final String SCAN_TIME   = MessageLog.getMessageNoID("STG1233L");
	private static final String DISCOVERED_TIME   = MessageLog.getMessageNoID("STG1134L");
	private static final String LV_CAPACITY = MessageLog.getMessageNoID("STG3258L");
	private static final String OVERHEAD    = MessageLog.getMessageNoID("STG3315L");
	private static final String DISK_DETECTABLE  = MessageLog.getMessageNoID("STG1315L");
	
	static final String TOTAL = MessageLog.getMessageNoID("STG4136L");
	static final String ADJUSTED_TOTAL = MessageLog.getMessageNoID("STG7876L");
	static final int TOTAL_ROW_COUNT   = 1;
	
	private static final String LEGACY_COL_CAPACITY = GuiUtil.getString("LEGACY_RPT_COL_CAPACITY");
	private static final String LEGACY_COL_PHYSICAL_SIZE = GuiUtil.getString("LEGACY_RPT_COL_PHYSICAL_SIZE");
	private static final String LEGACY_COL_LV_CAPACITY = GuiUtil.getString("LEGACY_RPT_COL_LV_CAPACITY");
	private static final String LEGACY_COL_OVERHEAD = GuiUtil.getString("LEGACY_RPT_COL_OVERHEAD");

	private String strCapacity = CAPACITY;
	private String strPhysicalSize = SIZE;
	private String strLVCapacity = LV_CAPACITY;
	private String strOverhead = OVERHEAD;
	
	private static final int COMPUTER_COL           = 0;
	private static final int MOUNTPNT_COL           = 1;	
	private static final int DETECTABLE_COL         = 2;
	private static final int USED_COL               = 3;
	private static final int FREE_COL               = 4;
	private static final int CAPACITY_COL           = 5;
	private static final int SIZE_COL               = 6;
	private static final int LV_CAPACITY_COL        = 7;
	private static final int OVERHEAD_COL           = 8;
	private static final int SCAN_TIME_COL          = 9;	
	private static final int PROBE_TIME_COL         = 10;
	private static final int DISCOVERED_TIME_COL    = 11;
	private static final int TYPE_COL               = 12;
	private static final int PATH_COL               = 13;
	private static final int DISK_DETECTABLE_COL    = 14;


	// Constants defining the array columns numbers associated with
	// with the report. Used in initialization of the adjusters colNames array.
	public static final int[] COL_NUMBERS = {
		COMPUTER_COL, MOUNTPNT_COL, DETECTABLE_COL, USED_COL,
		FREE_COL, CAPACITY_COL, SIZE_COL, LV_CAPACITY_COL, OVERHEAD_COL, 
		SCAN_TIME_COL, PROBE_TIME_COL, DISCOVERED_TIME_COL, TYPE_COL, PATH_COL,
		DISK_DETECTABLE_COL 
	};	

	private Share[]  shArray;    // result set from query
	private MutableLong[] mLong; // Long for size columns
	private Date[]        mDate; // date for time columns

	private Filesystem noFS = new Filesystem();
	private GuiReportReq grr;
	private int[] rendererArray;
	private int[] columnMap;
    public  String[] colNames;
	private boolean batch;
	public  int frozenRows;
	private boolean bHasTotalRow = false;
	private int rowCount;
	
	/**
	 * Constructor using the standard column names.
     *
	 * @param pGRR         instance of GuiReportReq
	 */
	public LogicalVolumeAdjuster(GuiReportReq pGRR)
	{  
		this(pGRR, false);
	}
    
    /**
     * Constructor Processing based on report subtype.
     * @param pGRR instance of GuiReportReq
     * @param useLegacyColNames set to true if legacy column names should be used
     */
    public LogicalVolumeAdjuster(GuiReportReq pGRR, boolean useLegacyColNames)
    {
        super(pGRR);
        grr = pGRR;

        // replace column names with legacy names if the legacy names are needed 
        if (useLegacyColNames)
        {
            initLegacyColNames();
        }
        
        // set sentinel values for rows that have no filesystem
        noFS.fsID = -2;
        noFS.fsComputerID = -2;
        noFS.fsGroupID = -2;
        noFS.fsLogicalDiskID = -2;
        noFS.fsLogDiskID = -2;
        noFS.fsMaxFiles = -2;     
        noFS.fsUsedInodes = -2;
        noFS.fsFreeInodes = -2;
        noFS.fsPhysicalSize = -2L;
        noFS.fsCapacity = -2L;
        noFS.fsUsedSpace = -2L;
        noFS.fsFreeSpace = -2L;
        noFS.fsScanTime = 0L;    
        noFS.fsType = -1;
        noFS.fsUseCount = -2;
        noFS.fsMountPoint = " ";
        noFS.fsDiscoveredTime = 0L;
        
        // Subtype 21 is the reduced-column report. It shows only seven columns, through a
        // columnMap that refers to the same COL_NUMBERS indices.
        if(grr.reportSubtype != 21)
        {
			colNames = new String[] {
				COMPUTER, MOUNTPNT, DETECTABLE, USED,
				FREE, strCapacity, strPhysicalSize,
				strLVCapacity, strOverhead, 
				SCAN_TIME, PROBE_TIME, DISCOVERED_TIME,
				TYPE, PATH, DISK_DETECTABLE
			};	
			
			columnMap = COL_NUMBERS;
        }
        else
        {
			colNames = new String[] {
				COMPUTER, PATH, DISK_DETECTABLE, strLVCapacity, strOverhead,
				TYPE, PROBE_TIME
			};
														 
			columnMap = new int[7];
			
			columnMap[0] = COMPUTER_COL;
			columnMap[1] = PATH_COL;
			columnMap[2] = DISK_DETECTABLE_COL;
			columnMap[3] = LV_CAPACITY_COL;
			columnMap[4] = OVERHEAD_COL;
			columnMap[5] = TYPE_COL; 
			columnMap[6] = PROBE_TIME_COL;			
			
        }
       
		frozenColumns = 2;
		
		// custom renderer array parallels the column number array : COL_NUMBERS
		// type 0 (default) unless set to 7 (size) or 1 (date)
		int[] renderers = new int[COL_NUMBERS.length];
		// Renderer 7 marks a size column and 1 marks a date column, matching the *_COL indices.
		renderers[3] = 7;   //used
		renderers[4] = 7;   //free
		renderers[5] = 7;   //capacity
		renderers[6] = 7;   //size
		renderers[7] = 7;   //lv capacity
		renderers[8] = 7;   //overhead
		// column 9 = 'Scan Time',
		// column 10 = 'Probe Time',
		// column 11 = 'Discovered Time',
		// renderer for date: 1
		renderers[9] = 1;
		renderers[10] = 1;
		renderers[11] = 1;
		
		if (grr.reportSubtype != 21)
		{
			rendererArray = renderers;
		}
		else
		{
            // subset renderer array to match columnMap
			rendererArray = new int[columnMap.length];
			for (int i = 0; i < rendererArray.length; i++)
				rendererArray[i] = renderers[columnMap[i]];
			renderers = null;
		}  // endelse
		
		//set first column number depending on report subtype
		switch(grr.reportSubtype)
		{
			case 17:
			case 164:
				firstColumn = FREE_COL;
				break;

			case 18:
			case 167:
				firstColumn = PROBE_TIME_COL;
				break;

			case 19:
			case 168:
				firstColumn = SCAN_TIME_COL;
				break;		
			
			case 37:
			case 169:
				firstColumn = DISCOVERED_TIME_COL;
				break;		
		}	 
		//Customize colNames based upon received request.
		colNames = getCustomizedColNames(colNames);
	} // end constructor

    /**
     * Replace column names with legacy representatives.
     *
     */
    private void initLegacyColNames()
    {
        strCapacity = LEGACY_COL_CAPACITY;
        strPhysicalSize = LEGACY_COL_PHYSICAL_SIZE;
        strLVCapacity = LEGACY_COL_LV_CAPACITY;
        strOverhead = LEGACY_COL_OVERHEAD;
    }


	
	/**
	 * Adjust data from 512-byte blocks to bytes prior to getCellData()<p>
	 *
	 * @param dataArray  data from query that is not in a format suitable for display.
	 */	
	public void adjust(Object[] dataArray, boolean b)
	{
		adjustInit(dataArray, b);
		adjustData();
		if (bHasTotalRow)
		{
			// Set after adjustData because, when not in batch mode, adjustData overwrites every
			// computer name from GuiMain, including the name of the totals row.
			shArray[0].shComputerName = TOTAL;
		}
		
		//Sort data if required
		if (grr.reportSubtype == 2 
			|| grr.reportSubtype == 20
			|| grr.reportSubtype == 21)
		{
			// Sorting starts at frozenRows, so the totals row stays at index 0. When no totals row
			// was added, frozenRows is 0 and every row is sorted.
			Arrays.sort(shArray, frozenRows, shArray.length, new Sorter());
		}
		// after sorting, turn negative (virtual) capacities positive
		for (int ix=0; ix < rowCount; ix++)	
		{
			// This pass also covers the totals row at index 0 and restores the sign of any
			// capacity that addTotal did not already fix. A scaled capacity of -1 (undetected) is
			// set back to -1, and a scaled -2 sentinel becomes zero.
			LogicalDisk ldRow = (LogicalDisk) shArray[ix].shResource;
			if (ldRow.ldCapacity == -1L * 512L)  // (defaulted LD w/ FS) is ok
				ldRow.ldCapacity = -1L;
			else if (ldRow.ldCapacity == -2L * 512L)
				ldRow.ldCapacity = 0L;
			else if (ldRow.ldCapacity < 0)
				ldRow.ldCapacity = -ldRow.ldCapacity;
		}
	}


	public void adjustInit(Object[] dataArray, boolean b)
	{
		batch = b;
		shArray = (Share[])dataArray;
        rowCount = shArray.length;
        
        //add a row for totals if appropriate
		if (rowCount > 1)
		{
            // Totals are summed here from raw block counts, before adjustData multiplies by 512.
            // The totals row then goes through the same scaling as the data rows, so all columns
            // end up in bytes together.
            addTotal();
		}

		// One holder per row is reused on each getCellData call. A returned cell value therefore
		// changes when the same row is read again.
		mLong = new MutableLong[rowCount];
		mDate = new java.util.Date[rowCount];

		for (int i = 0; i < rowCount; i++)
		{
			mDate[i] = new java.util.Date();
			mLong[i] = new MutableLong();
		}

		
	}	
	
	public void adjustData()
	{
		for (int i = 0; i < rowCount; i++)
		{
			Share share = shArray[i];

			share.shLogicalDisk = (LogicalDisk) share.shResource;
			
			share.shFilesystem = share.shLogicalDisk.ldFilesystem;
			
			if (share.shFilesystem == null)  // defaulted local disk
			{
				// Every row without a filesystem shares this one sentinel instance. Other methods
				// tell those rows apart by identity (!= noFS), not by field values, so a fresh
				// Filesystem object would not be recognised as empty.
				share.shFilesystem = noFS;
			}
			else
			{
				// These values are scaled in place, on objects owned by the caller. Running adjust
				// twice on the same data would multiply by 512 twice. undo reverses this scaling
				// for row 0 only.
				share.shFilesystem.fsPhysicalSize *= 512L;
				share.shFilesystem.fsCapacity     *= 512L;
				share.shFilesystem.fsUsedSpace    *= 512L;
				share.shFilesystem.fsFreeSpace    *= 512L;
			}
			
			share.shLogicalDisk.ldCapacity *= 512L;
			share.shLogicalDisk.ldOverhead *= 512L;

			if (!batch)
				share.shComputerName = GuiMain.getComputer(share.shComputerID).gcTSName;
		}
	}
	
	
	/**
	 * Undo the adjustments from adjust() for the first row<p>
	 */
	public void undo()
	{
		Share share = shArray[0];
		// The sentinel is shared by many rows and was never scaled, so it must not be divided.
		if (share.shFilesystem != noFS)
		{
			share.shFilesystem.fsPhysicalSize /= 512L;
			share.shFilesystem.fsCapacity     /= 512L;
			share.shFilesystem.fsUsedSpace    /= 512L;
			share.shFilesystem.fsFreeSpace    /= 512L;
		}
			
		share.shLogicalDisk.ldCapacity /= 512L;
		share.shLogicalDisk.ldOverhead /= 512L;
	}


	/** 
	 * Adds valid values for column
	 * 
	 * @param colArray column descriptor for the related column
     */
	protected void addValidValues(ColumnDescriptor[] colArray)
	{
        
        if (columnMap != null)
        {
            for (int i = 0; i < columnMap.length; i++)
            {
                if ( TYPE_COL == columnMap[i])
                {
                    colArray[i].cdValidValue = ColumnDescriptor.FSLV_TYPES;
                }

                if ( DETECTABLE_COL == columnMap[i] )
                {
					colArray[i].cdValidValue = new int[] {0, 1};
                }
                
				if ( DISK_DETECTABLE_COL == columnMap[i] )
				{
					colArray[i].cdValidValue = new int[] {0, 1};
				}				
            }  
        }
	}


	/**
	 * Get the shArray<p>
	 *
	 * @return data from query as object
	 */
	public Object getArray()
	{
		return shArray;
	}


	/**
	 * Get the number of rows
	 *
	 * @return number of rows as int
	 */
	public int getNumberRows()
	{
		return(shArray.length);
	}


	/**
	 * Get number of visible columns
	 *
	 * @return number of columns as int
	 */
	public int getNumberColumns()
	{
		return(colNames.length);
	}


	/**
	 * Get the per column renderer types
	 *
	 *  @return array of integers corresponding to class of each column
	 */
	public int[] getRenderers()
	{
		return(rendererArray);
	}


	/**
	 * Get the column number of the first column, set by report subtype
	 * @return int the first column
	 */
	public int getFirstColumn()
	{
		return(firstColumn);
	}


	/**
	 * Get number of frozen columns
	 * 	 
	 * @return frozenColumns number of frozen columns
	 */
	public int getFrozenColumns()
	{
		return (frozenColumns);
	}


	/**
	 * Does the top row show totals?
	 * 
	 * @return true if top row shows totals
	 */
	public boolean hasTotalsRow()
	{
		return bHasTotalRow;
	}


	/**
	 * Get the type to show for the GUI<p>
	 * Rows with a filesystem use the filesystem type shifted by one into
	 * Filesystem.TYPES; other rows use the logical disk type in LogicalDisk.TYPES.
	 *
	 * @param sh  a Share data structure
	 * @return String with displayable type
	 *
	 */
	private String displayedType(Share sh)
	{
		int numericType;
		String[] array;
		
		if (sh.shFilesystem != noFS)   // there must be a filesystem
		{
			// Filesystem types start at -1 (the sentinel), so adding one gives a zero-based index.
			// The totals row has fsType -2, which gives index -1; the lookup then fails and the
			// cell stays blank.
			numericType = sh.shFilesystem.fsType + 1;  
			array = Filesystem.TYPES;
		}
		else  
		{
			// Volume (non filesystem) has a type that starts at zero.
			numericType = sh.shLogicalDisk.ldType;
			array = LogicalDisk.TYPES;
		}
		
		String result = " ";   // null is not OK
		try
		{
			result = array[numericType];
		}catch(ArrayIndexOutOfBoundsException e){}

		return(result);
	}


	/**
	 * Get the cell contents for a row/column combination<p>
	 *
	 * @param row    int specifying the row
	 * @param col    int specifying the column
	 * @return       Object content result for the specified row, col
	 */
	public Object getCellData(int row, int col)
	{
		Object result = null;

		int mappedColumn = columnMap[col];
		switch(mappedColumn)
		{
            case COMPUTER_COL:
				result = shArray[row].shComputerName;
				break;
			case MOUNTPNT_COL:
				result = shArray[row].shFilesystem.fsMountPoint;
				break;
			case DETECTABLE_COL:
                // Detectable flags make no sense for the totals row at index 0, so it shows a
                // blank.
                if ( bHasTotalRow && row > 0 || !bHasTotalRow )
                {
					result = (Constants.isFSLVDetectable(shArray[row].shRemovedTime)?
						MessageLog.getMessageNoID("GUI0121T"): MessageLog.getMessageNoID("GUI0122T"));
                }
                else
                {
                    result = " "; // Total row.
				}
				break;
			case USED_COL:
				mLong[row].value = shArray[row].shFilesystem.fsUsedSpace;
				result = mLong[row];
				break;
			case FREE_COL:
				mLong[row].value = shArray[row].shFilesystem.fsFreeSpace;
				result = mLong[row];
				break;
			case CAPACITY_COL:
				mLong[row].value = shArray[row].shFilesystem.fsCapacity;
				result = mLong[row];
				break;
			case SIZE_COL:
				mLong[row].value = shArray[row].shFilesystem.fsPhysicalSize;
				result = mLong[row];
				break;
			case LV_CAPACITY_COL:
				mLong[row].value = shArray[row].shLogicalDisk.ldCapacity;
				result = mLong[row];
				break;
			case OVERHEAD_COL:
				mLong[row].value = shArray[row].shLogicalDisk.ldOverhead;
				result = mLong[row];
				break;
			case SCAN_TIME_COL:
				mDate[row].setTime(shArray[row].shFilesystem.fsScanTime);

				// A negative time means the value was defaulted, and the cell shows NA instead of
				// a date.
				if (mDate[row].getTime() < 0) // defaulted FS (scan time)
				{
					result = NA;
				}
				else
					result = mDate[row];
				break;
			case PROBE_TIME_COL:
				mDate[row].setTime(shArray[row].shScanTime);
				
				if (mDate[row].getTime() < 0) // defaulted FS has no scan time
				{
					result = NA;
				}
				else
					result = mDate[row];
				break;				
				
			case DISCOVERED_TIME_COL:
				mDate[row].setTime(shArray[row].shFilesystem.fsDiscoveredTime);

				if (mDate[row].getTime() < 0) // defaulted FS (discovered time)
				{
					result = NA;
				}
				else
					result = mDate[row];
				break;					
			case TYPE_COL:
				result = displayedType(shArray[row]);
				break;
			case PATH_COL:
				result = shArray[row].shPath;
				break;
			case DISK_DETECTABLE_COL:	
				if ( bHasTotalRow && row > 0 || !bHasTotalRow )
				{
				// This case has no break and falls through to default, which only breaks.
				result = ( shArray[row].shLogicalDisk.ldDiskDetectable ? 
				 	MessageLog.getMessageNoID("GUI0121T") : MessageLog.getMessageNoID("GUI0122T")) ;
				}
				else
				{
					result = " "; // Total row.
				}			
			default:
				break;
		}

		return (result);
	}



    /**
	 * Inner class that implements comparator.<p>
	 * For sorting the rows.
	 */
	private class Sorter implements Comparator
	{
	    
	    /** 
	     * Compare result sets
	     * 
	     * @param o1   row 1
	     * @param o2   row 2
	     * 
	     * @return     -1 or 1 by computer name, otherwise the mount point comparison
	     */
		public int compare(Object o1, Object o2)
		{
			Share r1 = (Share)o1;
			Share r2 = (Share)o2;
			
			// host
			int x = r1.shComputerName.compareTo(r2.shComputerName);
			if (x > 0)
				return(1);
			if (x < 0)
				return(-1);

			// mount point
			return(r1.shFilesystem.fsMountPoint.compareTo(r2.shFilesystem.fsMountPoint));
		}
	}


	/**
	 * Add a row for totals to the head of the shArray<p>
	 */
	private void addTotal()
	{
		bHasTotalRow = true;		
        Share[] plusArray = new Share[rowCount + TOTAL_ROW_COUNT];    	
		
		// Prepare totals row
		Filesystem fsTotal = new Filesystem();
		LogicalDisk ldTotal = new LogicalDisk();

		Share shTotal = new Share();
		shTotal.shResource = ldTotal;
		ldTotal.ldFilesystem = fsTotal;
		 
		shTotal.shPath = "";

		fsTotal.fsMountPoint = "";
		fsTotal.fsType = -2; // Special value for the totals row
		// A positive fsID puts the totals row in the history legend and the selected IDs.
		fsTotal.fsID = 777;

		// add total row at head of the result set
		plusArray[0] = shTotal;
		long totalAdjustedOverhead = 0L;
		
		for (int ix = 0; ix < rowCount; ix++)
		{
			LogicalDisk ldRow = (LogicalDisk)shArray[ix].shResource;
			Filesystem fsRow = ldRow.ldFilesystem;

			// if data value < 0, treat row as virtual and exclude it from most totals
			boolean isVirtual = false;
			// A negative capacity other than -1 marks a virtual volume. Its value is made positive
			// here (or zeroed when it is -2) before the rest of the loop adds to the totals, and
			// such rows are left out of every total except free space.
			if (ldRow.ldCapacity < 0 && ldRow.ldCapacity != -1L)
			{
				isVirtual = true;
				if (ldRow.ldCapacity == -2L)
					ldRow.ldCapacity = 0L;
				else
					ldRow.ldCapacity = -ldRow.ldCapacity;
			}
			// A capacity of exactly -1 means undetected; it is counted as zero but the row still
			// takes part in the totals.
			if (ldRow.ldCapacity == -1L)  // undetected
				ldRow.ldCapacity = 0L;

			if (fsRow != null)
			{
				if (!isVirtual)
					fsTotal.fsPhysicalSize += fsRow.fsPhysicalSize;
				if (!isVirtual)
				{
					fsTotal.fsCapacity += fsRow.fsCapacity;
					totalAdjustedOverhead += (fsRow.fsCapacity - fsRow.fsUsedSpace - fsRow.fsFreeSpace);
				}	
				fsTotal.fsFreeSpace += fsRow.fsFreeSpace;
			}

			if (!isVirtual)
				ldTotal.ldCapacity += ldRow.ldCapacity;
			if (!isVirtual)
				ldTotal.ldOverhead += ldRow.ldOverhead;

			plusArray[ix + 1] = shArray[ix];
		}
		
		// Used space in the totals row is derived, not summed: capacity minus free minus the
		// summed per-row overhead of non-virtual rows. Example: capacities 1000 and 500, free 300
		// and 100, used 600 and 350 give overhead 100+50=150, so used = 1500-400-150 = 950. Free
		// space is summed for every row, virtual ones included.
		fsTotal.fsUsedSpace = fsTotal.fsCapacity - fsTotal.fsFreeSpace - totalAdjustedOverhead;
		if (fsTotal.fsUsedSpace < 0)
			fsTotal.fsUsedSpace = 0;
		
		shArray = plusArray;
		// frozenRows counts the totals row, which stays fixed at the top during sorting and is
		// returned by getTotalRows.
		frozenRows = 1;
        rowCount++;
	}	
	
	/**
	 * Initialize the legend table in the history panel<p>
	 *  
	 * @return null
	 */
	public int[] initHistoryLegend()
	{
	    HistChartProcessor.initLegend(grr);
		
		// add selected legend items
		for (int i = 0; i < shArray.length; i++)
		{
			Share dataRow = shArray[i];	
			
			int objectID = -1;
			// After adjustData, shFilesystem is never null. Rows using the sentinel carry fsID -2
			// and are skipped by the objectID > 0 test.
			if (dataRow.shFilesystem != null)
				objectID = dataRow.shFilesystem.fsID;
			
			if (objectID > 0)
			{
			   HistChartProcessor.addLegend(grr, dataRow.shComputerName, dataRow.shFilesystem.fsMountPoint, objectID);
			}
		}
				
		return null;
	}
 
 	
	/**
	 * Get selected filesystem IDs.
	 * 
	 * @return an int array of filesystem IDs.
	 */
	public int[] getSelectedIDs()
	{
	   // return null for the reduced column report subtype
       if(grr.reportSubtype == 21)
           return null;
       
       // Rows without a filesystem report the sentinel's fsID of -2 once adjustData has run.
       int IDarray[] = new int[shArray.length];
		
		// collect filesystem IDs
		for (int i = 0; i < shArray.length; i++)
		{
			Share shareRow = shArray[i];	
			
			int objectID = -1;
			if (shareRow.shFilesystem != null)
				objectID = shareRow.shFilesystem.fsID;
			IDarray[i] = objectID;
		}
        
        return IDarray;
	}


	/**
	 * Get the total number of rows in the footer
	 *
	 */
	public int getTotalRows()
	{
		return frozenRows;
	}

} // end LogicalVolumeAdjuster class
