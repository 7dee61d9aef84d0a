/*
 * Holds the optimizer's logger names, its two shared loggers, and fixed strings and numbers used
 * elsewhere. The static block creates both loggers the first time the class is used and points the
 * message logger at OptimizerManagerMsgs, whose class name MSG_FILE repeats.
 */
package com.ibm.tpc.optimizer.framework.common;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

public class OptimizerConstants {
	
    public static final String TSNM_VERSION_CONSTANT = "4.2.2.143"; //$NON-NLS-1$
    
    // Logger names that are used to initialize the loggers
    public static final String MESSAGE_NAME = "san.OptimizerMsgLogger";

    public static final String TRACE_NAME = "san.OptimizerTraceLogger";

    // Loggers
    public static ILogger msgLogger = null;

    public static ILogger traceLogger = null;

    /**
     * Static fields initialize in text order, so MSG_FILE must stay above the static block. If it
     * were moved below, setMessageFile would receive null.
     */
    public static String MSG_FILE="com.ibm.tpc.optimizer.api.resources.OptimizerManagerMsgs";

    /**
     * This runs once, when the class is first used. A class that copies these loggers into its own
     * static field, as OptimizerDBUtils does, keeps the objects assigned here.
     */
    static 
    {
        msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);

        traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
        
        // Set msg logger message file
        msgLogger.setMessageFile(MSG_FILE);

    }
    public final static int OPTIMIZER_SUCCESS=0;  
    public final static int PREDICTION_THRESHOLDS=50;
    public final static int PREDICTION_FACTOR=5;
    public final static double PERCENTILE_THRESHOLD=90;
    public final static double DEFAULT_TIME=0.0;
    public final static String DA="DA";
    public final static String HA="HA";
    public final static String SMP="SMP";
    public final static String PROC="Proc";
    public final static String CHAN="Chan";
    public final static String FCBUS="FCBus";
    public final static String PCI="PCI";
    public final static String IORATE="IOrate";
    public final static String HDD = "HDD";
    public final static String SERVICE_TIME = "SERVICE_TIME";
    public final static String SPACE = "SPACE";
    public final static String EOL = "EOL";
    public final static int REASON_LEN=200;
    public final static int IO_GROUP_DEFAULT = -1;

}
