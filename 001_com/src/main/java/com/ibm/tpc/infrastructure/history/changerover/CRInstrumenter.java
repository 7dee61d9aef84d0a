/*
 * Collects counters and a start/end time window for one named run: four detection counts, four
 * matching counts of what was actually processed, and two timestamps. A run begins with a
 * connection-taking constructor or restart, both of which read the start time through CurrentTime.
 * It ends with setEndTs. In between, callers set counters directly or fold in another instance's
 * counts with advanceCounters. The copy constructor gives a snapshot whose counters later changes
 * to the source do not alter. toString renders every section, or only one when given a TRACE_TYPE
 * selector.
 */
package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.sql.Timestamp;

public class CRInstrumenter
{
    /**
     * These four are printed under the "Detection counts" heading. The numActually and Cleansed
     * fields below form the "Processing counts" section.
     */
    private int numAdditionsDetected_;
    private int numModificationsDetected_;
    private int numDeletionsDetected_;
    private int numActuallyAdded_;
    private int numActuallyModified_;
    private int numActuallyDeleted_;
    private int numInconsistenciesDetected_;
    private int numInconsistenciesCleansed_;
    /**
     * Both are null until set, and restart clears endTs_ again.
     */
    private Timestamp startTs_;
    private Timestamp endTs_;
    private String instrumenteeName_;

  /**
   * Selectors for toString(int); any other value makes that method return null.
   */
  public static final int TRACE_TYPE_DETECTION_COUNTERS = 0;
  public static final int TRACE_TYPE_PROCESSED_COUNTERS = 1;
  public static final int TRACE_TYPE_TIMING_COUNTERS    = 2;
  public static final int TRACE_TYPE_NAME               = 3;

    /**
     * Every counter starts at zero, with no timestamps and the name "Unknown".
     */
    public CRInstrumenter()
    {
	numAdditionsDetected_ = 0;
	numModificationsDetected_ = 0;
	numDeletionsDetected_ = 0;
	numInconsistenciesDetected_ = 0;

	numActuallyAdded_ = 0;
	numActuallyModified_ = 0;
	numActuallyDeleted_ = 0;
	numInconsistenciesCleansed_ = 0;

	startTs_ = null;
	endTs_   = null;

	instrumenteeName_ = "Unknown";
    }

    public CRInstrumenter(String name)
    {
	// Chains to the no-arg constructor first, so counters and timestamps are reset before the name
	// replaces "Unknown".
	this();
	instrumenteeName_ = name;
    }

    /**
     * Copies all eleven fields, but the Timestamp objects are shared, not cloned. A null argument
     * throws NullPointerException.
     */
    public CRInstrumenter(CRInstrumenter crI)
    {
	numAdditionsDetected_       = crI.numAdditionsDetected_;
	numModificationsDetected_   = crI.numModificationsDetected_;
	numDeletionsDetected_       = crI.numDeletionsDetected_;
	numInconsistenciesDetected_ = crI.numInconsistenciesDetected_;

	numActuallyAdded_         = crI.numActuallyAdded_;
	numActuallyModified_      = crI.numActuallyModified_;
	numActuallyDeleted_       = crI.numActuallyDeleted_;
	numInconsistenciesCleansed_ = crI.numInconsistenciesCleansed_;

	startTs_ = crI.startTs_;
	endTs_   = crI.endTs_;

	instrumenteeName_ = crI.instrumenteeName_;
    }

    /**
     * The start time is read through CurrentTime with the given connection. If that throws
     * SQLException, no instance is made.
     */
    public CRInstrumenter(DBConnection sqlConn)
           throws SQLException
    {
	this();
	startTs_ = CurrentTime.getTimestamp(sqlConn);
    }

    public CRInstrumenter(String name, DBConnection sqlConn)
           throws SQLException
    {
	this(name);
	startTs_ = CurrentTime.getTimestamp(sqlConn);
    }

    /**
     * Zeroes all eight counters, reads a fresh start time and clears the end time, keeping the
     * name, so one instance can serve run after run. For example, after a run with 5 additions,
     * this leaves 0 additions, a new startTs_ and a null endTs_. If the time read fails, the
     * counters are already zeroed but the old timestamps stay.
     */
    public Timestamp restart(DBConnection sqlConn)
	throws SQLException
    {
	numAdditionsDetected_ = 0;
	numModificationsDetected_ = 0;
	numDeletionsDetected_ = 0;
	numInconsistenciesDetected_ = 0;

	numActuallyAdded_ = 0;
	numActuallyModified_ = 0;
	numActuallyDeleted_ = 0;
	numInconsistenciesCleansed_ = 0;

	startTs_ = CurrentTime.getTimestamp(sqlConn);;
	endTs_   = null;

	return startTs_;
    }
    
    /**
     * Adds each of crI's eight counters into this instance and leaves timestamps and name alone.
     * For example, 3 additions detected here plus 2 in crI gives 5. Sums past Integer.MAX_VALUE
     * wrap, as int arithmetic does.
     */
    public void advanceCounters(CRInstrumenter crI)
    {
	numAdditionsDetected_     += crI.numAdditionsDetected_;
	numModificationsDetected_ += crI.numModificationsDetected_;
	numDeletionsDetected_     += crI.numDeletionsDetected_;
	numInconsistenciesDetected_ += crI.numInconsistenciesDetected_;

	numActuallyAdded_           += crI.numActuallyAdded_;
	numActuallyModified_        += crI.numActuallyModified_;
	numActuallyDeleted_         += crI.numActuallyDeleted_;
	numInconsistenciesCleansed_ += crI.numInconsistenciesCleansed_;
    }

    public int getNumActuallyAdded()
    {
	return numActuallyAdded_;
    }

    public int getNumActuallyDeleted()
    {
	return numActuallyDeleted_;
    }

    public int getNumActuallyModified()
    {
	return numActuallyModified_;
    }

    public int getNumInconsistenciesCleansed()
    {
	return numInconsistenciesCleansed_;
    }
    
    public int getNumAdditionsDetected()
    {
	return numAdditionsDetected_;
    }
    
    public int getNumDeletionsDetected()
    {
	return numDeletionsDetected_;
    }
    
    public int getNumModificationsDetected()
    {
	return numModificationsDetected_;
    }

    public int getNumInconsistenciesDetected()
    {
	return numInconsistenciesDetected_;
    }

    public void setNumActuallyAdded(int numActuallyAdded)
    {
	numActuallyAdded_ = numActuallyAdded;
    }

    public void setNumActuallyDeleted(int numActuallyDeleted)
    {
	numActuallyDeleted_ = numActuallyDeleted;
    }

    public void setNumActuallyModified(int numActuallyModified)
    {
	numActuallyModified_ = numActuallyModified;
    }

    public void setNumInconsistenciesCleansed(int numInconsistenciesCleansed)
    {
	numInconsistenciesCleansed_ = numInconsistenciesCleansed;
    }
    
    public void setNumAdditionsDetected(int numAdditionsDetected)
    {
	numAdditionsDetected_ = numAdditionsDetected;
    }
    
    public void setNumDeletionsDetected(int numDeletionsDetected)
    {
	numDeletionsDetected_ = numDeletionsDetected;
    }
    
    public void setNumModificationsDetected(int numModificationsDetected)
    {
	numModificationsDetected_ = numModificationsDetected;
    }
    
    public void setNumInconsistenciesDetected(int numInconsistenciesDetected)
    {
	numInconsistenciesDetected_ = numInconsistenciesDetected;
    }

    public Timestamp getEndTs()
    {
	return endTs_;
    }

    public Timestamp getStartTs()
    {
	return startTs_;
    }
    
    /**
     * Closes the run window with a time read through CurrentTime; the Timestamp overload below
     * sets it directly.
     */
    public void setEndTs(DBConnection sqlConn)
    	throws SQLException
    {
	endTs_ = CurrentTime.getTimestamp(sqlConn);
    }

    public void setEndTs(Timestamp endTs)
    {
	endTs_ = endTs;
    }

    public void setStartTs(Timestamp startTs)
    {
	startTs_ = startTs;
    }

    public String getInstrumenteeName()
    {
    return instrumenteeName_;
    }

    public void setInstrumenteeName(String instrumenteeName)
    {
    this.instrumenteeName_ = instrumenteeName;
    }

  /**
   * A null timestamp appends as the text "null", so an instance that never started shows " Start
   * Ts: null". The capacity of 100 is only an initial size and grows as needed.
   */
  public String toString()
    {
    StringBuffer sBuf = new StringBuffer(100);
    
    sBuf.append( "Instrumented: " ).append( instrumenteeName_ )
        .append( "; Detection counts -->  " )
		.append( " Additions: " )       .append( numAdditionsDetected_ )
        .append( " Modifications: " )   .append( numModificationsDetected_ )
		.append( " Deletions: " )       .append( numDeletionsDetected_ )
		.append( " Inconsistencies: " ) .append( numInconsistenciesDetected_ )
		.append( " Processing counts -->  " )	
		.append( " Additions: " )         .append( numActuallyAdded_ )
		.append( " Modifications: " )     .append( numActuallyModified_ )
		.append( " Deletions: " )         .append( numActuallyDeleted_ )
		.append( " Inconsistencies: " )   .append( numInconsistenciesCleansed_ )
		.append( " Timing counts -->  " )
		.append( " Start Ts: " )          .append( startTs_ )
		.append( " End Ts: " )            .append( endTs_ );
		
    return sBuf.toString();	
    }

  /**
   * For example, TRACE_TYPE_TIMING_COUNTERS (2) yields only the " Timing counts -->" part. Unlike
   * the other sections, the name section has no leading space.
   */
  public String toString( int traceOpType )
    {
    StringBuffer sBuf = new StringBuffer(100);
    
    switch( traceOpType )
    	{
    	case TRACE_TYPE_DETECTION_COUNTERS: sBuf.append( " Detection counts -->  " )
	                                             .append( " Additions: " )       .append( numAdditionsDetected_ )
                                                 .append( " Modifications: " )   .append( numModificationsDetected_ )
		                                         .append( " Deletions: " )       .append( numDeletionsDetected_ )
		                                         .append( " Inconsistencies: " ) .append( numInconsistenciesDetected_ );	
    	                                    break;
    	case TRACE_TYPE_PROCESSED_COUNTERS: sBuf.append( " Processing counts -->  " )	
	                                             .append( " Additions: " )         .append( numActuallyAdded_ )
		                                         .append( " Modifications: " )     .append( numActuallyModified_ )
		                                         .append( " Deletions: " )         .append( numActuallyDeleted_ )
		                                         .append( " Inconsistencies: " )   .append( numInconsistenciesCleansed_ );	
    	                                    break;
    	case TRACE_TYPE_TIMING_COUNTERS:    sBuf.append( " Timing counts -->  " )
		                                         .append( " Start Ts: " )          .append( startTs_ )
		                                         .append( " End Ts: " )            .append( endTs_ );
		                                 	break;
    	case TRACE_TYPE_NAME:               sBuf.append( "Instrumented: " ).append( instrumenteeName_ );
		                                 	break;
    	// Any selector outside 0 to 3 returns null rather than an empty string, so callers must
    	// check the result.
    	default:                            return null;
    	}
    		
    
    return sBuf.toString();	
    }

}
