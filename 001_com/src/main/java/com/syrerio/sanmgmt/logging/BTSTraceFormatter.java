/*
 * Formats a log event as one separator-delimited line: date, time, level name and trimmed text,
 * followed by the class, method and thread fields when present.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.LogEvent;
import com.ibm.log.TraceFormatter;

public class BTSTraceFormatter  
	extends TraceFormatter
{

	@Override
	public String format(LogEvent anEvent)
	{	
	    // character to designate boundaries. 
	    String sep = getSeparator();
	    StringBuffer bfr = new StringBuffer(256);
	    long timeStamp = anEvent.getTimeStamp();
	    bfr.append(getDate(timeStamp));
	    bfr.append(sep);
	    bfr.append(getTime(timeStamp));
	    bfr.append(sep);
	    bfr.append(anEvent.getLevel().getName());
	    bfr.append(sep);	  
	    bfr.append(getText(anEvent).trim());	  
	    // These three separators leave two empty fields between the text and the optional fields.
	    bfr.append(sep);
	    bfr.append(sep);
	    bfr.append(sep);
	    
	    // retrieve the TraceEvent specific attributes 
	    String attrib = anEvent.getLoggingClass();
	    // A null attribute is skipped with no placeholder, so the fields after it shift left.
	    if (attrib != null)
	    {
	        bfr.append(attrib);
	        bfr.append(sep);
	    }
	    
	    attrib = anEvent.getLoggingMethod();
	    if (attrib != null)
	    {
	        bfr.append(attrib);
	        bfr.append(sep);
	    }
	    
	    attrib = anEvent.getThreadName();
	    if (attrib != null)
	    {
	        bfr.append(attrib);
	        bfr.append(sep);
	    }
	    
	    // The result is not trimmed, so it always ends with a separator.
	    return bfr.toString();
	}

}
