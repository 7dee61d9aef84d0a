/*
 * Reports the disk space an installer action needs, as a RequiredBytesTable entry for one
 * directory. getRequiredBytes reads the size string and scales it by the units multiplier. It
 * falls back to 209000000 bytes when the string is empty or not a number. It uses the configured
 * location, or the product's install location when none is set. getRequiredBytesForReplace copies
 * the second size string into the first and then reuses getRequiredBytes. lInputBytes is
 * overwritten on every getRequiredBytes call, so a value given to setInputBytes does not survive
 * it.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.RequiredBytesTable;

public class AddRequiredDiskSpace extends ProductAction
{
	/**
	 * Size as text, resolved through resolveString, so it may hold installer variables; when set
	 * it decides lInputBytes.
	 */
	String strRequiredBytes;
	long lInputBytes;
	
	String strRequiredBytes2;
	long lInputBytes2;
	
	String strLocation;
	
	// allows the amount of space to be specified in megabytes or kilobytes
	String sUnits = "";
		
	public AddRequiredDiskSpace()
	{
	}
	
	public long getInputBytes() { 
		return lInputBytes; 
	}
	
	public void setInputBytes(long lInputBytes) {
		this.lInputBytes = lInputBytes;
	}
	
	public long getInputBytes2() { 
		return lInputBytes2; 
	}
	
	public void setInputBytes2(long lInputBytes2) {
		this.lInputBytes2 = lInputBytes2;
	}
	
	public String getUnits(){
		return sUnits;
	}
	
	public void setUnits(String sUnits){
		this.sUnits = sUnits;
	}

	
	public String getAdditionalBytes() { 
		return strRequiredBytes; 
	}
	
	public void setAdditionalBytes(String strRequiredBytes) {
		this.strRequiredBytes = strRequiredBytes;
	}

	public String getAdditionalBytes2() { 
		return strRequiredBytes2; 
	}
	
	public void setAdditionalBytes2(String strRequiredBytes2) {
		this.strRequiredBytes2 = strRequiredBytes2;
	}
		
	public String getLocation() {
		return strLocation;
	}
	
	public void setLocation(String strLocation) {
		this.strLocation = strLocation;
	}

	public void build(ProductBuilderSupport support)
	{
	}
	
	public RequiredBytesTable getRequiredBytesForReplace()
	{
		logEvent(this, "dbg", "AddRequiredDiskSpace::getRequiredBytesForReplace"); //$NON-NLS-1$
		if ( strRequiredBytes2 != null && strRequiredBytes2.length() > 0 )
		{
			// This overwrites the first size for good, so any later getRequiredBytes call also
			// uses the second size.
			strRequiredBytes = strRequiredBytes2;
			return getRequiredBytes();
		}
		else
			return null;
	}
	
	public RequiredBytesTable getRequiredBytes()
	{	
		// multiplier for sizes specified in kilobytes or megabytes
		long unit = 1L;
		logEvent(this, "dbg", "AddRequiredDiskSpace::getRequiredBytes"); //$NON-NLS-1$
		// Only the first letter counts: units "MB" with size "5" gives 5 * 1048576 = 5242880
		// bytes, and any other value such as "B" or "G" keeps the multiplier at 1.
		if (sUnits != null && sUnits.length() > 0){	
			if (sUnits.startsWith("K") || sUnits.startsWith("k")){
	    		unit = 1024L;
	    	}else if (sUnits.startsWith("M") || sUnits.startsWith("m")){
	    		unit = 1024L * 1024L;
	    	}
	        
		}
		
		if ( strRequiredBytes != null && strRequiredBytes.length() > 0 )
		{
			try
			{
				// Text that is not a whole number, such as "1.5", throws NumberFormatException
				// from the Long constructor and reaches the fallback below.
				Long size = (new Long( resolveString(strRequiredBytes.trim()))); 
				lInputBytes = size.longValue() * unit;
			}
			catch (NumberFormatException nfe)
			{
				logEvent(this, "dbg", "Error - AddRequiredDiskSpace ::lRequiredBytes() - Size is not a valid number"); //$NON-NLS-1$
				logEvent(this, "err", "Error - AddRequiredDiskSpace ::lRequiredBytes() failed. Size is not a valid number"); //$NON-NLS-1$
				logEvent(this, "err", nfe);
				// The fallback is stored as is, without the units multiplier.
				lInputBytes = 209000000;//setting default value for size if the given size is not a number
			}
		}
		else
		{
			logEvent(this, "msg1", "setting defualt value for size = 200MB");//setting defualt value for size = 200MB
			lInputBytes = (new Long("209000000")).longValue();
		}
		String strLocation;
		// This local shadows the field, so the field itself keeps the unresolved text.
		if ( this.strLocation != null && this.strLocation.length() > 0 )
			strLocation = resolveString(this.strLocation);
		else
			strLocation = getProductTree().getInstallLocation(this);
	
		RequiredBytesTable table = new RequiredBytesTable();
		// A zero or negative size gives null, not an empty table.
		if ( lInputBytes > 0 )
		{
			logEvent(this, "dbg", "Adding " + lInputBytes + " required bytes for directory " + strLocation); //$NON-NLS-1$ //$NON-NLS-2$
			table.addBytes(strLocation, lInputBytes);
			return table;
		}
		else
			return null;
	}
}
