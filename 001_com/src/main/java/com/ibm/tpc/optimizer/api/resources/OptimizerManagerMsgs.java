/*
 * Supplies the optimizer's message texts as a ListResourceBundle. Each public String constant is a
 * key, and CONTENTS pairs that key with a text that begins with the key itself and holds
 * placeholders such as {0} and {1}. OptimizerConstants gives this class's name to the message
 * logger as its message file. Callers such as OptimizerDBUtils then pass a key, plus the arguments
 * meant for its placeholders. A key can be looked up only if it exists both as a constant and as a
 * row in CONTENTS.
 */
package com.ibm.tpc.optimizer.api.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key lookup from getContents. A ResourceBundle lookup for a key
 * that has no row throws MissingResourceException.
 */
public class OptimizerManagerMsgs extends ListResourceBundle {

    /**
     * This notice string is joined from literals at compile time. It is not a row of CONTENTS, so
     * it cannot be looked up as a message.
     */
    public static final String COPYRIGHT = "Acme Confidential (C) Copyright Acme Corp. 2008. " +
    		"5608-VC4 Acme Tivoli Storage Productivity Center " +
    		"All Rights Reserved Licensed Material - Property of " +
    		"Acme The source code for this program is not published " +
    		"or otherwise divested of its trade secrets, irrespective of what " +
    		"has been deposited with the U. S. Copyright Office.";
    
    /**
     * This must equal the class's fully qualified name. OptimizerConstants.MSG_FILE repeats the
     * same string as a separate literal, so moving or renaming this class means updating both.
     */
    public static final String CLASS_NAME = "com.ibm.tpc.optimizer.api.resources.OptimizerManagerMsgs";


    // Message codes

    public static final String HWNOP0001I = "HWNOP0001I";
    /**
     * The keys HWNOP0001I through HWNOP0005E report the collection phase of a job, each with the
     * job as {0}. Only HWNOP0002E takes a second argument, the exception message, as {1}.
     */
    public static final String HWNOP0002E = "HWNOP0002E";
    public static final String HWNOP0003I = "HWNOP0003I";
    public static final String HWNOP0004W = "HWNOP0004W";
    public static final String HWNOP0005E = "HWNOP0005E";
    /**
     * HWNOP0006I takes the zone set as {0} and the fabric as {1}.
     */
    public static final String HWNOP0006I = "HWNOP0006I";
    /**
     * HWNOP0007I takes four arguments in order: job, subsystem, start date and end date.
     * HWNOP0008I takes three: job, analysis job id and subsystem.
     */
    public static final String HWNOP0007I = "HWNOP0007I";
    public static final String HWNOP0008I = "HWNOP0008I";
    /**
     * HWNOP0009W and HWNOP0010W each take only the subsystem as {0}.
     */
    public static final String HWNOP0009W = "HWNOP0009W";
    public static final String HWNOP0010W = "HWNOP0010W";
    /**
     * HWNOP0011I fills four slots in order: subsystem, storage pool, summary level and time range.
     */
    public static final String HWNOP0011I = "HWNOP0011I";
    /**
     * HWNOP0012E, HWNOP0014I, HWNOP0018I, HWNOP0021I to HWNOP0024I and HWNOP0026I to HWNOP0030I
     * have no placeholders.
     */
    public static final String HWNOP0012E = "HWNOP0012E";
    /**
     * HWNOP0013E is the key OptimizerDBUtils logs on each database failure, passing the
     * exception's toString() as {0}.
     */
    public static final String HWNOP0013E = "HWNOP0013E";
    public static final String HWNOP0014I = "HWNOP0014I";
    public static final String HWNOP0015I = "HWNOP0015I";
    public static final String HWNOP0016I = "HWNOP0016I";
    public static final String HWNOP0017I = "HWNOP0017I";
    public static final String HWNOP0018I = "HWNOP0018I";
    public static final String HWNOP0019I = "HWNOP0019I";
    public static final String HWNOP0020I = "HWNOP0020I";
    public static final String HWNOP0021I = "HWNOP0021I";
    public static final String HWNOP0022I = "HWNOP0022I";
    public static final String HWNOP0023I = "HWNOP0023I";
    public static final String HWNOP0024I = "HWNOP0024I";
    /**
     * HWNOP0025I takes the number of recommendations as {0}.
     */
    public static final String HWNOP0025I = "HWNOP0025I";
    public static final String HWNOP0026I = "HWNOP0026I";
    public static final String HWNOP0027I = "HWNOP0027I";
    public static final String HWNOP0028I = "HWNOP0028I";
    public static final String HWNOP0029I = "HWNOP0029I";
    public static final String HWNOP0030I = "HWNOP0030I";
    public static final String HWNOP0031I = "HWNOP0031I";
    /**
     * HWNOP0031I names the volume, the source pool and the subsystem, in that order.
     */
    public static final String HWNOP0032I = "HWNOP0032I";
    /**
     * HWNOP0032I takes volume, target pool, pool size and maximum size. HWNOP0033I takes the day
     * count, the subsystem and the days with data; for example, 7, a subsystem and 5 read "7
     * day(s) ... 5 of these had performance data available."
     */
    public static final String HWNOP0033I = "HWNOP0033I";
    /**
     * HWNOP0034E puts the kind of performance data first as {0} and the subsystem second as {1}.
     */
    public static final String HWNOP0034E = "HWNOP0034E";
    /**
     * HWNOP0035I expects the unconsolidated count before the total; for example, 3 and 10 give "3
     * volumes out of 10 volumes were not consolidated."
     */
    public static final String HWNOP0035I = "HWNOP0035I";
    public static final String HWNOP0036E = "HWNOP0036E";
    /**
     * HWNOP0037I takes the subsystem and the storage pool whose performance data is skipped.
     */
    public static final String HWNOP0037I = "HWNOP0037I";
    
    
    /**
     * Get the array of messages.
     * @return Object[][]
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Each row must be a String key
        // followed by its text; the trailing comma inside each row adds no third element. CONTENTS
        // is declared below, but as a static field it is set during class initialization, before
        // any instance exists.
        return CONTENTS;
    }
    

    // Message definitions
    private static final  Object[][] CONTENTS = {
        { HWNOP0001I,"HWNOP0001I The Collection phase of the integrated Storage Optimizer job {0} has started.",
        },
        { HWNOP0002E,"HWNOP0002E The Collection phase of the integrated Storage Optimizer job {0} has failed with errors. Message from exception: {1}.",
        },
        { HWNOP0003I,"HWNOP0003I The Collection phase of the integrated Storage Optimizer job {0} has completed.",
        },
        { HWNOP0004W,"HWNOP0004W The Collection phase of the integrated Storage Optimizer job {0} has completed with warnings.",
        },
        { HWNOP0005E,"HWNOP0005E The Collection phase of the integrated Storage Optimizer job {0} has completed with errors.",
        },
        { HWNOP0006I,"HWNOP0006I Zone set {0} created on fabric {1} .",
        },
        { HWNOP0007I,"HWNOP0007I The Collection phase has started Collecion for the Analysis job {0}, on Subsystem: {1} , Start Date: {2} , End Date: {3} ",
        },
        { HWNOP0008I,"HWNOP0008I The Collection phase has started Collection for the Optimization job {0}, Analysis Job Id: {1} , on Subsystem: {2} ",
        },
        { HWNOP0009W,"HWNOP0009W The subsystem {0} does not exist in the internal database.",
        },
        { HWNOP0010W,"HWNOP0010W The Performance data summary level is unknown for subsystem {0}.",
        },
        { HWNOP0011I,"HWNOP0011I Collecting Performance Data for Subsystem {0} Storage Pool {1} with summary level {2} for time range {3} ",
        },
        { HWNOP0012E,"HWNOP0012E Failed to bind to Performance Manager Service",
        },
        { HWNOP0013E,"HWNOP0013E Database operation failed {0} ",
        },
        { HWNOP0014I,"HWNOP0014I Optimizer Service Started",
        },
        { HWNOP0015I,"HWNOP0015I Optimizer Collector called for Job {0} with inputs {0} ",
        },
        { HWNOP0016I,"HWNOP0016I Collecting Configuration Data for Subsystem {0} ",
        },
        { HWNOP0017I,"HWNOP0017I Updating Aggregated Workload Profile Data Table in Database for Subsystem {0} ",
        },
        { HWNOP0018I,"HWNOP0018I The collection of configuration and performance data is finished. Now starting Analysis...",
        },
        { HWNOP0019I,"HWNOP0019I The Analyzer is computing utilizations for storage subsystem {0}.",
        },
        { HWNOP0020I,"HWNOP0020I The Analyzer is updating the database with utilizations for storage subsystem {0}.",
        },
        { HWNOP0021I,"HWNOP0021I The Analyzer is reading analysis data from the database.",
        },
        { HWNOP0022I,"HWNOP0022I The Analyzer queued the job on the planner.",
        },
        { HWNOP0023I,"HWNOP0023I The Analyzer is done for the job.",
        },
        { HWNOP0024I,"HWNOP0024I The Planner is starting the planning operation.",
        },
        { HWNOP0025I,"HWNOP0025I The Planner generated {0} recommendations",
        },
        { HWNOP0026I,"HWNOP0026I The Planner queued the job on the effector.",
        },
        { HWNOP0027I,"HWNOP0027I The Effector is adding the plans in the database.",
        },
        { HWNOP0028I,"HWNOP0028I The Effector is done. The Optimization job is complete.",
        },
        { HWNOP0029I,"HWNOP0029I Starting Planning phase.",
        },
        { HWNOP0030I,"HWNOP0030I Starting Consolidation Plan.",
        },
        { HWNOP0031I,"HWNOP0031I The Storage Optimizer cannot migrate or consolidate volume {0} from source pool {1} on subsystem {2} because of space or utilization threshold constraints.",
        },
        { HWNOP0032I,"HWNOP0032I The Optimizer consolidated volume {0} to Storage Pool {1}. The Storage Pool size is {2}. The Max Size is {3}.",
        },
        { HWNOP0033I,"HWNOP0033I There were {0} day(s) in the selected interval for subsystem {1}. {2} of these had performance data available.",
        },
        { HWNOP0034E,"HWNOP0034E No {0} performance data is available for the subsystem {1} and the time interval that you have selected. Please choose a new start and end date interval to analyze.",
        },
        { HWNOP0035I,"HWNOP0035I {0} volumes out of {1} volumes were not consolidated.",
        },
        { HWNOP0036E,"HWNOP0036E The Optimizer job failed with the following error: {0} ",
        },        
        { HWNOP0037I,"HWNOP0037I Performance Data for Subsystem {0} Storage Pool {1} will not be collected as it is of mixed pool type.",
        },
    };
}
