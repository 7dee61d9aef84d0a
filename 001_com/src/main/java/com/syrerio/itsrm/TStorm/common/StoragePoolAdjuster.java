/*
 * Turns an array of storage pool records into table rows for a custom report, in one of two column
 * layouts chosen by the report subtype. The constructor fixes every column index, with -777
 * marking columns the active layout omits, and builds the renderer codes from those indices.
 * adjustInit must run before adjustData or getCellData, since it stores the records and allocates
 * the per-row value holders. adjustData scales sizes in place by 512, so a second call on the same
 * array multiplies them again. getCellData dispatches on subtype, and the group layout reuses the
 * subsystem lookup for the space and count columns both layouts share.
 */
package com.syrerio.itsrm.TStorm.common;

import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.TStorm.server.guireq.RespStoragePool;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.MutableLong;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Data adjustment for custom storage pool report.
 */
public class StoragePoolAdjuster extends CustomReportDataAdjuster {
	/**
	 * Header labels, looked up once through MessageLog when the class loads; the two header arrays
	 * below are built from them.
	 */
	private static final String STORAGE_SUBSYSTEM = MessageLog.getMessageNoID("STG5272L");
	private static final String STORAGE_POOL = MessageLog.getMessageNoID("SAG0032L");
	private static final String TYPE = MessageLog.getMessageNoID("SAG0099L");
	private static final String TRACK_FORMAT = MessageLog.getMessageNoID("SAG0038L");
	private static final String STATUS = MessageLog.getMessageNoID("SAG0042L");
	private static final String STORAGE_POOL_SPACE = MessageLog.getMessageNoID("SAG0037L");
	private static final String UNUSED_STORAGE_POOL_SPACE = MessageLog.getMessageNoID("SAG0041L");
	private static final String NO_OF_DISKS = MessageLog.getMessageNoID("SAG0008L");
	private static final String NO_OF_VOLUMES = MessageLog.getMessageNoID("SAG0009L");
	private static final String SURFACED_VOL_SPACE = MessageLog.getMessageNoID("SAG0039L");
	private static final String UNSURFACED_VOL_SPACE = MessageLog.getMessageNoID("SAG0040L");
	private static final String BACKEND_VOL_SPACE = MessageLog.getMessageNoID("STG6086L");
	private static final String SOLID_STATE = MessageLog.getMessageNoID("SAG0213L");
	
	private static final String IS_ENCRYPTABLE = MessageLog.getMessageNoID("STG9223L");
	private static final String IS_ENCRYPTED = MessageLog.getMessageNoID("STG9224L");

	private static final String EASY_TIER = MessageLog.getMessageNoID("SAG0214L");
	private static final String EASY_TIER_STATUS = MessageLog.getMessageNoID("SAG0215L");
	private static final String TIERS = MessageLog.getMessageNoID("SAG0217L");
	private static final String TIER_DISK_COUNTS = MessageLog.getMessageNoID("SAG0219L");
	private static final String TIER_CAPACITIES = MessageLog.getMessageNoID("SAG0221L");
	private static final String TIER_FREE_CAPACITIES = MessageLog.getMessageNoID("SAG0223L");
	/**
	 * Joins per-tier values into one cell, so two tiers A and B give "A; B".
	 */
	private static final String TierSeparator = "; ";	
	
	private static final String CREATOR = MessageLog.getMessageNoID("STG0021L"); 
	private static final String GROUP = MessageLog.getMessageNoID("STG1103L"); 
	
	/**
	 * Localized words shown in the two encryption flag columns.
	 */
	final static String YES = MessageLog.getMessageNoID("GUI0121T");
	final static String NO = MessageLog.getMessageNoID("GUI0122T");
	
	/**
	 * Each index is set once in the constructor to a position in colNames, or to -777 when the
	 * layout omits that column; no real column number equals -777, so the comparisons in the
	 * lookup methods never match an absent column.
	 */
	private final int SUBSYSTEM_COL;
	private final int STORAGE_POOL_COL;
	private final int TYPE_COL;
	private final int TRACK_FORMAT_COL;
	private final int STATUS_COL;
	private final int STORAGE_POOL_SPACE_COL;
	private final int UNUSED_STORAGE_POOL_SPACE_COL;
	private final int NO_OF_DISKS_COL;
	private final int NO_OF_VOLUMES_COL;
	private final int SURFACED_VOL_SPACE_COL;
	private final int UNSURFACED_VOL_SPACE_COL;
	private final int BACKEND_VOL_SPACE_COL;
	private final int SOLID_STATE_COL;
	private final int IS_ENCRYPTABLE_COL;
	private final int IS_ENCRYPTED_COL;
	
	private final int EASY_TIER_COL;
	private final int EASY_TIER_STATUS_COL;
	private final int TIERS_COL;
	private final int TIER_DISK_COUNTS_COL;
	private final int TIER_CAPACITIES_COL;
	private final int TIER_FREE_CAPACITIES_COL;

	private final int CREATOR_COL;
	private final int GROUP_COL; 
	
	// public colNames String array
	public String[] colNames = null;
	
	/**
	 * Holds 21 labels whose order must match indices 0 to 20 assigned in the subtype 77 branch of
	 * the constructor.
	 */
	private static final String[] BY_SUBSYSTEM_COL_NAMES = { 
		STORAGE_SUBSYSTEM, STORAGE_POOL,TYPE, TRACK_FORMAT, STATUS, STORAGE_POOL_SPACE,
		UNUSED_STORAGE_POOL_SPACE,NO_OF_DISKS,NO_OF_VOLUMES,SURFACED_VOL_SPACE,UNSURFACED_VOL_SPACE,BACKEND_VOL_SPACE,SOLID_STATE,
		IS_ENCRYPTABLE,
		IS_ENCRYPTED,EASY_TIER,EASY_TIER_STATUS,TIERS,TIER_DISK_COUNTS,TIER_CAPACITIES,TIER_FREE_CAPACITIES
	};
	
	/**
	 * Holds 9 labels whose order must match indices 0 to 8 assigned in the constructor's else
	 * branch.
	 */
	private static final String[] BY_SUBSYSTEM_GROUP_COL_NAMES = { 
			CREATOR, GROUP, STORAGE_POOL_SPACE, UNUSED_STORAGE_POOL_SPACE,
			NO_OF_DISKS,NO_OF_VOLUMES,SURFACED_VOL_SPACE,UNSURFACED_VOL_SPACE,BACKEND_VOL_SPACE
	};
	
	// GuiReportReq object to access information about the report
	private GuiReportReq grr;
	
	/**
	 * Records handed to adjustInit; adjustData changes them in place, and getArray returns this
	 * same array.
	 */
	private RespStoragePool[] data;
	/**
	 * One renderer code per column; columns not set in initRenderersArray keep 0.
	 */
	private int[] rendererArray;
	/**
	 * Row count recorded by adjustInit, equal to data.length.
	 */
	private int rows;
	
	// per-row value containers
	private MutableLong[] mLong;
	/**
	 * Holders are allocated per row in adjustInit and refilled on each getCellData call.
	 */
	private MutableInteger[] mInt;
	
	public StoragePoolAdjuster(GuiReportReq grr) {
		super(grr);
		this.grr = grr;
		// The first two columns stay frozen: subsystem and pool in one layout, creator and group
		// in the other.
		frozenColumns = 2;
		
		// subtype 77 is the by-subsystem report; columns not shown are marked -777
		if (grr.reportSubtype == 77) {
			colNames = BY_SUBSYSTEM_COL_NAMES;
			CREATOR_COL = -777;
			GROUP_COL = -777;
			SUBSYSTEM_COL = 0;
			STORAGE_POOL_COL = 1;
			TYPE_COL = 2;
			TRACK_FORMAT_COL = 3;
			STATUS_COL = 4;
			STORAGE_POOL_SPACE_COL = 5;
			UNUSED_STORAGE_POOL_SPACE_COL = 6;
			NO_OF_DISKS_COL = 7;
			NO_OF_VOLUMES_COL = 8;
			SURFACED_VOL_SPACE_COL = 9;
			UNSURFACED_VOL_SPACE_COL = 10;
			BACKEND_VOL_SPACE_COL = 11;
			SOLID_STATE_COL = 12;
			IS_ENCRYPTABLE_COL = 13;
			IS_ENCRYPTED_COL = 14;
			EASY_TIER_COL = 15;
			EASY_TIER_STATUS_COL = 16;
			TIERS_COL = 17;
			TIER_DISK_COUNTS_COL = 18;
			TIER_CAPACITIES_COL = 19;
			TIER_FREE_CAPACITIES_COL = 20;	
		} else {
			// Any subtype other than 77 gets the group layout: creator and group, then the seven
			// space and count columns it shares with the subsystem layout.
			colNames = BY_SUBSYSTEM_GROUP_COL_NAMES;
			SUBSYSTEM_COL = -777;
			STORAGE_POOL_COL = -777;
			TYPE_COL = -777;
			TRACK_FORMAT_COL = -777;
			STATUS_COL = -777;
			SOLID_STATE_COL = -777;
			IS_ENCRYPTABLE_COL = -777;
			IS_ENCRYPTED_COL = -777;
			EASY_TIER_COL = -777;
			EASY_TIER_STATUS_COL = -777;
			TIERS_COL = -777;
			TIER_DISK_COUNTS_COL = -777;
			TIER_CAPACITIES_COL = -777;
			TIER_FREE_CAPACITIES_COL = -777;
			CREATOR_COL = 0;
			GROUP_COL = 1;
			STORAGE_POOL_SPACE_COL = 2;
			UNUSED_STORAGE_POOL_SPACE_COL = 3;
			NO_OF_DISKS_COL = 4;
			NO_OF_VOLUMES_COL = 5;
			SURFACED_VOL_SPACE_COL = 6;
			UNSURFACED_VOL_SPACE_COL = 7;
			BACKEND_VOL_SPACE_COL = 8;
		}
		
		// Must run after the index assignments and colNames are set, because it sizes the array by
		// colNames.length and writes at those indices.
		initRenderersArray();
		
		// check if there are customized column names
		colNames = getCustomizedColNames(colNames);
	}
	
	/*
	 * Initialize the renderer array.
	 */
	private void initRenderersArray() {
		// Both layouts define the seven space and count columns, so none of these writes hits
		// -777; space columns get code 7 and count columns code 5.
		rendererArray = new int[colNames.length];
		rendererArray[STORAGE_POOL_SPACE_COL] = 7;
		rendererArray[UNUSED_STORAGE_POOL_SPACE_COL] = 7;
		rendererArray[NO_OF_DISKS_COL] = 5;
		rendererArray[NO_OF_VOLUMES_COL] = 5;
		rendererArray[SURFACED_VOL_SPACE_COL] = 7;
		rendererArray[UNSURFACED_VOL_SPACE_COL] = 7;
		rendererArray[BACKEND_VOL_SPACE_COL] = 7;
	}
	
	/**
	 * Adds valid values to certain columns.
	 */
	protected void addValidValues(ColumnDescriptor[] colArray) {
		// The checks are needed because these columns are -777 in the group layout, and indexing
		// colArray with that would throw ArrayIndexOutOfBoundsException.
		if (TRACK_FORMAT_COL >= 0 ) {
			colArray[TRACK_FORMAT_COL].cdValidValue = ColumnDescriptor.VOLGROUP_FORMATS;
		}
		if (SOLID_STATE_COL >= 0) {
			colArray[SOLID_STATE_COL].cdValidValue = ColumnDescriptor.SSD;
		}
		if (IS_ENCRYPTABLE_COL >= 0) {
			// The encryption flags accept only the values 0 and 1.
			colArray[IS_ENCRYPTABLE_COL].cdValidValue = new int[] {0,1};
		}
		if (IS_ENCRYPTED_COL >= 0) {
			colArray[IS_ENCRYPTED_COL].cdValidValue = new int[] {0,1};
		}
	}
	
	/*
	 * Adjusts the object data before the GUI display. 
	 */
	public void adjust(Object[] dataArray, boolean batch) {
		// Runs the two steps in the required order: store and allocate, then scale.
		adjustInit(dataArray, batch);
		adjustData();
	}
	
	/**
	 * Initialize data
	 * @param dataArray
	 * @param batch
	 */
	public void adjustInit(Object[] dataArray, boolean batch) {
		// The cast throws ClassCastException unless the runtime array is a RespStoragePool array.
		data = (RespStoragePool[])dataArray;
		rows = data.length;
		// One long holder and one int holder per row, reused by getCellData.
		mLong = new MutableLong[rows];
        mInt = new MutableInteger[rows];
        for (int i =0; i < rows; i++) {
        	mLong[i] = new MutableLong();
        	mInt[i] = new MutableInteger();
        }
	}
	
	/**
	 * Adjust Data
	 */
	public void adjustData() {
		int cnt = data.length;

		for (int i = 0; i < cnt; i++) {
			RespStoragePool info = data[i];
			// convert the sizes from 512-byte sectors to bytes
			
			info.space *= 512L;
			// For example, 2048 sectors become 2048 * 512 = 1,048,576 bytes.
			info.unusedSpace *= 512L;
			info.surfacedVolSpace *= 512L;
			info.unsurfacedVolSpace *= 512L;
			info.backendVolSpace *= 512L;
			// Walks the whole tier chain; each tier must have non-null capacities here, since the
			// compound assignment unboxes the Long fields.
			for (TieringInfo ti = info.tieringInfo; null != ti; ti = ti.tiNext) {
				ti.tierCapacity *= 512L;
				ti.tierFreeCapacity *= 512L;
			}
		}
	}
	
	/**
	 * Returns an object of array type to be displayed. Each element in the array 
	 * is an info object that corresponds to a row in the custom storage pool report table.
	 */
	public Object getArray() {
		// The same array adjustData scaled, not a copy.
		return data;
	}
	
	/**
	 * Returns the number of rows excluding the column label row.
	 */
	public int getNumberRows() {
		return data.length;
	}
	
	/**
	 * Returns the number of columns.
	 */
	public int getNumberColumns() {
		return colNames.length;
	}
	
	/**
	 * Returns the array of renderers for all columns.
	 */
	public int[] getRenderers() {
		return rendererArray;
	}
	
	/**
	 * Returns the number of frozen columns.
	 */
	public int getFrozenColumns() {
		// Inherited field, fixed at 2 by the constructor.
		return frozenColumns;
	}
	
	/**
	 * Returns the table cell data at the specified row and column.
	 */
	public Object getCellData(int row, int col) {
		Object value = null;
		// Uses the same subtype test as the constructor, so the lookup matches the index layout
		// that was built.
		if(grr.reportSubtype == 77) {
			value = getValueForBySubsystem(row,col);
		} else {
			value = getValueForBySubsystemGroup(row,col);
		}
		return value;
	}
	
	/**
	 * Compares col against each index in turn and returns null when col matches none of them.
	 */
	public Object getValueForBySubsystem(int row, int col) {
		Object value = null;
		if (col == SUBSYSTEM_COL) {
			value = data[row].ssName;
		} else if (col == STORAGE_POOL_COL) {
			value = data[row].poolName;
		} else if (col == TYPE_COL) {
			value = VolGroup.getConfigsforDisplay(data[row].raidTypes);
		} else if (col == TRACK_FORMAT_COL) {
			value = VolGroup.getTrackFormat(data[row].trackFormat); 
		} else if (col == STATUS_COL) {
			// Wraps the raw status number in an Integer before handing it to GraphModelUtilities.
			value = GraphModelUtilities.getOperationalStatus(new Integer(data[row].opStatus));
		} else if (col == STORAGE_POOL_SPACE_COL) {
			// The row's single long holder is overwritten, so a holder returned earlier for
			// another space column of the same row now shows this value.
			mLong[row].value = data[row].space;
			value = mLong[row];
		} else if (col == UNUSED_STORAGE_POOL_SPACE_COL) {
			mLong[row].value = data[row].unusedSpace;
			value = mLong[row];
		} else if (col == NO_OF_DISKS_COL) {
			mInt[row].value = data[row].disks;
			value = mInt[row];
		} else if (col == NO_OF_VOLUMES_COL) {
			mInt[row].value = data[row].volumes;
			value = mInt[row];
		} else if (col == SURFACED_VOL_SPACE_COL) {
			mLong[row].value = data[row].surfacedVolSpace;
			value = mLong[row];
		} else if (col == UNSURFACED_VOL_SPACE_COL) {
			mLong[row].value = data[row].unsurfacedVolSpace;
			value = mLong[row];
		} else if (col == BACKEND_VOL_SPACE_COL) {
			mLong[row].value = data[row].backendVolSpace;
			value = mLong[row];
		} else if (col == SOLID_STATE_COL) {
			short ssd = data[row].solidState;
			value = VolGroup.getSolidState(ssd);	
		} else if (col == IS_ENCRYPTABLE_COL) {
			// Booleans are shown as the localized YES or NO words.
			if (data[row].isEncryptable) {
				value = YES;
			} else {
				value = NO;
			}
		} else if (col == IS_ENCRYPTED_COL) {
			if (data[row].isEncrypted) {
				value = YES;
			} else {
				value = NO;
			}
		} else if (col == EASY_TIER_COL) {
			// Only the first tier node carries the Easy Tier values read here; a row with no tier
			// list shows NA.
			value = (data[row].tieringInfo != null) ? data[row].tieringInfo.easyTier : NA;
		} else if (col == EASY_TIER_STATUS_COL) {
			value = (data[row].tieringInfo != null) ? data[row].tieringInfo.easyTierStatus : NA;
		}
		else if(col == TIERS_COL) 
		{
			// Appends each node's value with the separator only between nodes, so tiers A and B
			// give "A; B" and a missing list gives NA.
			TieringInfo ti = data[row].tieringInfo;
			String tiers = (null != ti) ? "" : NA;
			while (null != ti)
			{
				tiers += ti.tier;
				ti = ti.tiNext;
				if (null != ti) tiers += TierSeparator; 
			}
			value = tiers;
		} else if(col == TIER_DISK_COUNTS_COL) {
			TieringInfo ti = data[row].tieringInfo;
			String tierDisks = (null != ti) ? "" : NA;
			while (null != ti) 
			{
				tierDisks += ti.diskCounts;
				ti = ti.tiNext;
				if (null != ti) tierDisks += TierSeparator;
			}
			value = tierDisks;
		} else if(col == TIER_CAPACITIES_COL) {
			TieringInfo ti = data[row].tieringInfo;
			String tierCaps = (null != ti) ? "" : NA;
			while (null != ti) 
			{
				// Capacities are already in bytes after adjustData; trim strips padding from the
				// formatted text before joining.
				tierCaps += Util.formatPrefBytes(ti.tierCapacity).trim();
				ti = ti.tiNext;
				if (null != ti) tierCaps += TierSeparator;
			}
			value = tierCaps;
		} else if(col == TIER_FREE_CAPACITIES_COL) {
			TieringInfo ti = data[row].tieringInfo;
			String tierFreeCaps = (null != ti) ? "" : NA;
			while (null != ti)
			{
				tierFreeCaps += Util.formatPrefBytes(ti.tierFreeCapacity).trim();
				ti = ti.tiNext;
				if (null != ti) tierFreeCaps += TierSeparator;
			}			
			value = tierFreeCaps;
		}
		
		return value;
	}
	
	/**
	 * Creator and group are read here; every other column falls through to getValueForBySubsystem,
	 * where the shared space and count indices match and the rest are -777.
	 */
	public Object getValueForBySubsystemGroup(int row, int col) {
		Object value = null;
		if (col == CREATOR_COL) {
			value = data[row].groupCreator;
		} else if (col == GROUP_COL) {
			value = data[row].getGroupName();
		} else {
			value = getValueForBySubsystem(row,col);
		}
		return value;
	}

}
