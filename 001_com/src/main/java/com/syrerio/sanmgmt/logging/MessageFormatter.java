package com.syrerio.sanmgmt.logging;

import com.ibm.log.Formatter;
import com.ibm.log.LogEvent;
import com.ibm.log.util.LogUtil;

/**
 * Formats a line as date, time, trimmed text, three separators, then logging class, method and
 * correlation id, each only when present.
 */
public class MessageFormatter  
	extends Formatter
{	
	/**
	 * Class constructor. <br>
	 * Create a MessageFormatter Object
	 */
	public MessageFormatter()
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
	    long timeStamp = anEvent.getTimeStamp();
	    buffer.append(getDate(timeStamp));
	    buffer.append(separator);
	    buffer.append(getTime(timeStamp));
	    buffer.append(separator);
	    buffer.append(getText(anEvent).trim());
	    buffer.append(separator);
	    buffer.append(separator);
	    buffer.append(separator);
	    
	    // retrieve the TraceEvent specific attributes 
	    String attribute = anEvent.getLoggingClass();
	    // A class name that equals the logging library's placeholder text for a null object is
	    // skipped, just like a real null.
	    if (attribute != null && !attribute.equals(LogUtil.getLogMsg("NULL_OBJECT")))
	    {
	        buffer.append(attribute);
	        buffer.append(separator);
	    }
	    
	    attribute = anEvent.getLoggingMethod();
	    if (attribute != null)
	    {
	        buffer.append(attribute);
	        buffer.append(separator);
	    }
	    
	    attribute = anEvent.getCorrelationId();
	    if (attribute != null)
	    {
	        buffer.append(attribute);
	        buffer.append(separator);
	    }
	    
	    // The trim removes trailing whitespace, including the last separator if it is whitespace.
	    return buffer.toString().trim();
	}
}
