package com.syrerio.sanmgmt.logging;

import com.ibm.log.Formatter;
import com.ibm.log.LogEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The JobFormatter standardizes the look and feel of the logging events output.
 * 
 * The output format is:
 * 
 * {Date} {Time} {Message Text}
 * 
 */
public class JobFormatter 
	extends Formatter
{
	/**
	 * The date and time are written as separate fields by the same formatter, with the pattern
	 * swapped between them.
	 */
	private static String DATE_FORMAT = "yyyy-MM-dd";
	private static String TIME_FORMAT = "HH:mm:ss.SSS";	
	
	/**
	 * Class constructor
	 */
	public JobFormatter()
	{	
	}
	
	/**
	 * Format a log/trace event. This methods signature is specified by the Formatter
	 * super class
	 * 
	 * @param anEvent the event to be formatted into a character array/string
	 * @return String containing the appropriately formatted event text.
	 */
	public String format(LogEvent anEvent)
	{
	    // character to designate boundaries. 
	    String separator = getSeparator();
	    StringBuffer buffer = new StringBuffer(256);	    
	    Date logEventDateTime = new Date(anEvent.getTimeStamp());
	    // A new SimpleDateFormat is made on every call because the class is not thread-safe and
	    // applyPattern changes its state.
	    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	    String date = sdf.format(logEventDateTime);
	    buffer.append(date);
	    buffer.append(separator);	    
	    sdf.applyPattern(TIME_FORMAT);
	    String time = sdf.format(logEventDateTime);
	    buffer.append(time);	    
	    buffer.append(separator);
	    buffer.append(getText(anEvent).trim());
	    buffer.append(separator);
	    
	    // The trim drops trailing whitespace, so a separator made of whitespace disappears from
	    // the end of the line.
	    return buffer.toString().trim();
	}
}
