/*
 * Holds per-user-or-group storage statistics on top of the SUGHist fields, writes them as an SRA
 * record and reads them back from a ParserAPI entity tree. printHeader emits the column names and
 * printData emits one row of values in the same order, followed by a nested UserOrGroup record
 * when sugIdentity is set. loadSUserOrGroup reads one data row, passes the header/value pairs to
 * loadValues, which resolves each header through s_mapFieldNameValues, and then loads any
 * UserOrGroup child. Column names in printHeader and in that table must stay identical for a
 * printed record to load again.
 */
package com.syrerio.itsrm.TStorm.common;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.common.GeneralException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SUserOrGroup extends com.syrerio.itsrm.TStorm.common.SUGHist {

	static final long serialVersionUID = 1304604078315059001L;

	enum FieldNameValue {
		f_NotDefined,
		f_sugDirectoryCount,
		f_sugOtherCount,
		f_sugUnusedSpace,
		f_sugLargestSize,
		f_sug2ndLargestSize,
		f_sugSizes,
		f_sugCounts,
		// SUGHist specific
		f_sugFilesystemID,
		f_sugStatisticID,
		f_sugFileCount,
		f_sugTotalSize,
		f_sugTimestamp,
		f_sugAccumCount,
		f_sugType
	};
	
	public int sugDirectoryCount;
	public int sugOtherCount;
	public long sugUnusedSpace;
	public long sugLargestSize;
	public long sug2ndLargestSize;
	public long []sugSizes;
	public int []sugCounts;
	
	/**
	 * Maps each column name used by printHeader to its enum constant so loadValues can switch on
	 * it; it is filled once in the static initializer, and f_NotDefined is never put in it.
	 */
	private static Map<String, FieldNameValue> s_mapFieldNameValues = new HashMap<String, FieldNameValue>();
	
	public static void printHeader(GenericPrint gp) {
		// Column order here defines the row layout: printData builds dataArray in the same
		// position order, so a new field must be inserted at the same index in both arrays.
		String nameArray[] = {
				"sugFilesystemID",
				"sugStatisticID",
				"sugFileCount",
				"sugTotalSize",
				"sugTimestamp",
				"sugAccumCount",
				"sugType",
				
				"sugDirectoryCount",
				"sugOtherCount",
				"sugUnusedSpace",
				"sugLargestSize",
				"sug2ndLargestSize",
				"sugTimestamp",
				"sugAccumCount",
				"sugType",
				"sugSizes",
				"sugCounts"
		};
		gp.printSRAHeaderNames(nameArray);
	}
	
	public void printData(GenericPrint gp) {
		printData(gp, true);
	}

	public void printData(GenericPrint gp, boolean printOpenCloseTag) {
		
		// Arrays are written as one comma-joined cell, e.g. sugSizes {100, 250} becomes "100,250",
		// which loadValues splits on the same comma; a null array leaves the cell null.
		String sizes = null;
		if (sugSizes != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sugSizes.length; i++) {
				sb.append(String.valueOf(sugSizes[i]));
				if (i != sugSizes.length -1) {
					sb.append(",");
				}
			}
			sizes = sb.toString();
			sb = null;
		}
		
		String counts = null;
		if (sugCounts != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sugCounts.length; i++) {
				sb.append(String.valueOf(sugCounts[i]));
				if (i != sugCounts.length -1) {
					sb.append(",");
				}
			}
			counts = sb.toString();
			sb = null;
		}
		
		String dataArray[] = {
				String.valueOf(sugFilesystemID),
				String.valueOf(sugStatisticID),
				String.valueOf(sugFileCount),
				String.valueOf(sugTotalSize),
				String.valueOf(sugTimestamp),
				String.valueOf(sugAccumCount),
				String.valueOf(sugType),
				
				String.valueOf(sugDirectoryCount),
				String.valueOf(sugOtherCount),
				String.valueOf(sugUnusedSpace),
				String.valueOf(sugLargestSize),
				String.valueOf(sug2ndLargestSize),
				String.valueOf(sugTimestamp),
				String.valueOf(sugAccumCount),
				String.valueOf(sugType),
				sizes,
				counts
		};

		// Passing false lets a caller wrap records in its own tags instead of one SUserOrGroup
		// element per record.
		if (printOpenCloseTag) {
			gp.printOpenTag("SUserOrGroup");
		}
		gp.printDataValues(dataArray);
		// The identity is written as a child named UserOrGroup, the only child name
		// loadSUserOrGroup accepts.
		if (sugIdentity != null) {
			sugIdentity.printData(gp, "UserOrGroup");
		}
		if (printOpenCloseTag) {
			gp.printCloseTag("SUserOrGroup");
		}
	}
	
	static {
		s_mapFieldNameValues.put("sugDirectoryCount", FieldNameValue.f_sugDirectoryCount);
		s_mapFieldNameValues.put("sugOtherCount", FieldNameValue.f_sugOtherCount);
		s_mapFieldNameValues.put("sugUnusedSpace", FieldNameValue.f_sugUnusedSpace);
		s_mapFieldNameValues.put("sugLargestSize", FieldNameValue.f_sugLargestSize);
		s_mapFieldNameValues.put("sug2ndLargestSize", FieldNameValue.f_sug2ndLargestSize);
		s_mapFieldNameValues.put("sugSizes", FieldNameValue.f_sugSizes);
		s_mapFieldNameValues.put("sugCounts", FieldNameValue.f_sugCounts);
		
		// SUGHist specific
		s_mapFieldNameValues.put("sugFilesystemID", FieldNameValue.f_sugFilesystemID);
		s_mapFieldNameValues.put("sugStatisticID", FieldNameValue.f_sugStatisticID);
		s_mapFieldNameValues.put("sugFileCount", FieldNameValue.f_sugFileCount);
		s_mapFieldNameValues.put("sugTotalSize", FieldNameValue.f_sugTotalSize);
		s_mapFieldNameValues.put("sugTimestamp", FieldNameValue.f_sugTimestamp);
		s_mapFieldNameValues.put("sugAccumCount", FieldNameValue.f_sugAccumCount);
		s_mapFieldNameValues.put("sugType", FieldNameValue.f_sugType);
	}

	public boolean loadSUserOrGroup(ParserAPI parser, ParserAPI.Entity passedEntity) throws GeneralException {
		
		ParserAPI.Entity entity;
		// A null passedEntity makes this method ask the parser for the next entity itself, so
		// callers may either supply an entity or let it be pulled.
		if (passedEntity == null) {
			entity = parser.findNextEntity(passedEntity);
		}
		else {
			entity = passedEntity;
		}
		
		String entityName = entity.entityName;
		String fieldNames[] = parser.getEntityHeader(entityName);
		Vector<String[]> valuesVector = parser.getEntityData(entity);
		// Only the first data row is read; an entity with no rows makes firstElement throw
		// NoSuchElementException.
		String values[] = valuesVector.firstElement();
		
		if (loadValues(fieldNames, values) == false)
			return false;
			
		// Children are read after this record's own values, so a false return can leave the object
		// partly filled. Any child not named UserOrGroup fails the whole load, and with several
		// UserOrGroup children the last one loaded replaces the earlier ones.
		Vector<ParserAPI.Entity> entities = parser.getEntityChildren(entity);
		for (int i = 0; i < entities.size(); i++) {
			ParserAPI.Entity subEntity = entities.elementAt(i);
			String subEntityName = subEntity.entityName;
			if (subEntityName.equals("UserOrGroup")) {
				sugIdentity = new UserOrGroup();
				if (sugIdentity.loadUserOrGroup(parser, subEntity) == false) {
					return false;
				}
			}
			else {
				return false;
			}
		}
		
		return true;
	}
	
	private boolean loadValues(String[] headers, String[] values) {
		int headerSize = headers.length;
		int valueSize = values.length;
		// Headers and values pair by position, so a count mismatch rejects the row before any
		// field is set.
		if (headerSize != valueSize) {
			return false;
		}
		
		for (int i = 0; i < headerSize; i++) {
			String header = headers[i];
			String value = values[i];
			
			// Every header must be a key of the map: an unknown name looks up null, and switching
			// on null throws NullPointerException instead of reaching default.
			FieldNameValue fieldNameValue = s_mapFieldNameValues.get(header);
			switch(fieldNameValue) {
			case f_sugDirectoryCount: sugDirectoryCount = Integer.parseInt(value); break;
			case f_sugOtherCount: sugOtherCount = Integer.parseInt(value); break;
			case f_sugUnusedSpace: sugUnusedSpace = Long.parseLong(value); break;
			case f_sugLargestSize: sugLargestSize = Long.parseLong(value); break;
			case f_sug2ndLargestSize: sug2ndLargestSize = Long.parseLong(value);  break;
			case f_sugSizes:
			{
				// Rebuilds the array from the comma-joined cell, e.g. "5,12,40" gives {5, 12, 40};
				// an empty cell splits to one empty string and parseLong throws
				// NumberFormatException.
				String sizesValues[] = value.split(",");
				sugSizes = new long[sizesValues.length];
				for (int j = 0; j < sizesValues.length; j++) {
					sugSizes[j] = Long.parseLong(sizesValues[j]);
				}
			}
			break;
			case f_sugCounts:
			{
				String countsValues[] = value.split(",");
				sugCounts = new int[countsValues.length];
				for (int j = 0; j < countsValues.length; j++) {
					sugCounts[j] = Integer.parseInt(countsValues[j]);
				}
			}
			break;
			// SUGHist specific
			case f_sugFilesystemID: sugFilesystemID = Integer.parseInt(value); break;
			case f_sugStatisticID: sugStatisticID = Integer.parseInt(value); break;
			case f_sugFileCount: sugFileCount = Long.parseLong(value); break;
			case f_sugTotalSize: sugTotalSize = Long.parseLong(value); break;
			case f_sugTimestamp: sugTimestamp = Long.parseLong(value); break;
			case f_sugAccumCount: sugAccumCount = Short.parseShort(value); break;
			// The sugType column is accepted but its value is not stored.
			case f_sugType: break;
			default:
				return false;
			}
		}
		
		return true;
	}
}
