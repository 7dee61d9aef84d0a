package com.ibm.tpc.integration.itm.client;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class implements an abstract class for attributgroups
 */
public abstract class AbstractAttributeGroup implements AttributeGroup,Comparable<AbstractAttributeGroup>
{
    /** the name ID of the attribute group */
    protected String name;
    /** the description of the attribute group */
    protected String description;
    /** the id of the attribute group */
    protected String id;
    
    private static DecimalFormat d2Fmt = new DecimalFormat("###0.00"); 
    
    /**
     * Constructor
     * @param pName name ID of attribute group
     * @param pDescription description of attribute group
     * @param pID id of attribute group
     */
    public AbstractAttributeGroup(String pName, String pDescription, String pID)
    {
        name = pName;
        description = pDescription;
        id = pID;
        // The id is cut to at most 7 characters; getID, compareTo and the metadata ids use the
        // shortened form.
        if (id.length() > 7) 
        {
            id = id.substring(0, 7);
        }
    } 
    
    /**
     * Get the description of the attribute group
     * @return the attribute group description
     */
    public String  getDescription()
    {
        return(description); 
    } 
    
    /**
     * Get the name ID of the attribute group
     * @return the attribute group name ID
     */
    public String getName()
    {
        return (name);
    }
    
    /**
     * Get the id of the attribute group
     * @return the attribute group id
     */
    public String getID() 
    {
        return (id);
    }
    
    /**
     * Comparator for object of type AbstractAttributeGroup. It compares the id.
     * @param o - object to compare to
     * @return the value 0 if this objects representation is equal to the argument; a value less than zero if this object is less than the argument; and a value greater than zero if this object is greater than the argument
     */
    public int compareTo(AbstractAttributeGroup o)
    {
    	// Groups whose ids match after being cut to 7 characters compare as equal.
    	return id.compareTo(o.getID());
    }
    
    /**
     * Method to convert a time stamp from TPC to TEP format
     * @param pTimestamp the time stamp provided by TPC
     * @return the time stamp in TEP format
     */
    protected String convertToTEPTime(String pTimestamp)
    {
    	if (pTimestamp == null)
    	{
    		return null;
    	}
    	if (pTimestamp.length() == 0)
    	{
    		return null;
    	}
    	// The input is epoch milliseconds as decimal text; text that is not a number gives null.
    	long lTime = 0;
    	Date date = null;
        try
        {
        	lTime = new Long(pTimestamp).longValue();
        	date = new Date(lTime);
        }
        catch (NumberFormatException exc)
        {
        	return null;
        }
        // Uses the default time zone. Result is the century digit (0 for 19xx, 1 for 20xx)
        // +YYMMDDHHMMSS+"000", e.g. 2008-03-05 14:07:09 gives "1080305140709000".
        GregorianCalendar gregorianCal = new GregorianCalendar();
        gregorianCal.setTime(date);
        StringBuffer mReturn = new StringBuffer();
        mReturn.append(gregorianCal.get(Calendar.YEAR) / 100 - 19);
        
        // Need YYMMDD format
        String yearAsString;
        int year = gregorianCal.get(Calendar.YEAR) % 100; // need only 2 digit year
        if (year < 10)
        {
        	yearAsString = "0" + year;
        }
        else
        {
        	yearAsString = Integer.toString(year);
        }
        
        int month = gregorianCal.get(Calendar.MONTH) + 1;
        String monthAsString;
        if (month < 10)
        {
        	monthAsString = "0" + month;
        }
        else
        {
        	monthAsString = Integer.toString(month);
        }
        
        int day = gregorianCal.get(Calendar.DATE);
        String dayAsString;
        if (day < 10)
        {
        	dayAsString = "0" + day;
        }
        else
        {
        	dayAsString = Integer.toString(day);
        }
        
        // We need HHMMSS format
        int hour = gregorianCal.get(Calendar.HOUR_OF_DAY);
        String hourAsString;
        if (hour < 10)
        {
        	hourAsString = "0" + hour;
        }
        else
        {
        	hourAsString = Integer.toString(hour);
        }
        
        int minute = gregorianCal.get(Calendar.MINUTE);
        String minuteAsString;
        if (minute < 10)
        {
        	minuteAsString = "0" + minute;
        }
        else 
        {
        	minuteAsString = Integer.toString(minute);
        }
        
        int second = gregorianCal.get(Calendar.SECOND);
        String secondAsString;
        if (second < 10)
        {
        	secondAsString = "0" + second;
        }
        else
        {
        	secondAsString = Integer.toString(second);
        }
    
        mReturn.append(yearAsString);
        mReturn.append(monthAsString);
        mReturn.append(dayAsString);
        mReturn.append(hourAsString);
        mReturn.append(minuteAsString);
        mReturn.append(secondAsString);
        mReturn.append("000"); // mill seconds
        
        return mReturn.toString();
    }
    
    /**
     * Formats the number of blocks by multiplying it by the block size of 512, and passes that 
     * value to formatBytesCapacity(long), which does the work of formatting the number of bytes in the most
     * human readable form possible. 
     * 
     * @param long blocks on disk
     * @return String a string displaying the number of bytes in the most human readable form
     */
    protected String formatBlocksCapacity( long numBlocks ) {
    	String ret = "";
    	
    	if( numBlocks < 0 ) {
    		ret = "LABEL_NA";
    	} else {
    		// Sizes are in 512-byte blocks; negative counts mean not available.
    		ret = formatBytesCapacity(numBlocks * 512);
    	}
    	
    	return ret;
    }
    
    /**
     * Formats the number of bytes to the most reasonable, human-readable form. For example, a LUN
     * with 1024*1024 bytes would display as 1.00 MB; a LUN with 1024*1024*1024 would display as
     * 1.00 GB. A maximum of two decimal places are displayed, values as small as KB are 
     * possible.
     * 
     * @param long bytes number of bytes available on disk.
     * @return String the formatted value.
     */
    
    protected String formatBytesCapacity( long numBytes ) {
    	double divisor = 1024.0;
    	double dBytes = numBytes;
    	
    	int divisionCount = 0;
    	String displayVal = "";
    	
    	// Example: 1536 gives 1.50 KB after one division. At 1000 bytes or less, or up to 1024, no
    	// division occurs.
    	while( dBytes > 1000 && ( dBytes / 1024 > 1 ) && divisionCount < 6) {
    		dBytes /= divisor;
    		divisionCount++;
    	}

    	String[] suffixes = { " B", " KB", " MB", " GB", " TB", " PB", " EB" };    	

    	// values that were not divided are displayed in KB
    	if( divisionCount == 0) { 
    		displayVal = d2Fmt.format(dBytes/divisor) + " KB"; 
    	} else {
    		displayVal = d2Fmt.format(dBytes) + suffixes[divisionCount];
    	}
    	
    	return displayVal;
    }
}
