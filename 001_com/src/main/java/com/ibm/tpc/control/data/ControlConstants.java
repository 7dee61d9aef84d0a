/*
 * Holds shared constants and the two loggers used by the control data classes. The static block
 * fills both loggers once, when the class loads, so classes that copy msgLogger or traceLogger get
 * the factory's loggers rather than null.
 */
package com.ibm.tpc.control.data;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

public class ControlConstants {
	//TSNM version level
	public static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
	
	//COPYRIGHT String
	private static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n5608-TC1\n" +
	"(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String MESSAGE_NAME = "san.ControlMsgLogger";
    public static final String TRACE_NAME = "san.ControlTraceLogger";

    /**
     * Null until the static block below runs; the field is not final, so any code can replace it.
     */
    public static ILogger msgLogger = null;
    public static ILogger traceLogger = null;

    static {
	   msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
	   traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
    }

    public static final String SAN = "E4";
    public static final String SubSystem = "??";
    /**
     * Access type codes; Token starts its accessType at ExclusiveAccess unless a constructor sets
     * another value.
     */
    public static final int ExclusiveAccess = 1;
    public static final int SharedAccess = 2;
}
