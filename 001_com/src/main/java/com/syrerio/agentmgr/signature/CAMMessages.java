/*
 * Defines the message bundle that CAMVersion loads by this class's fully qualified name through
 * ResourceBundle.getBundle. getContents hands ListResourceBundle a table of key and pattern pairs,
 * and ListResourceBundle builds its key lookup from that table. CAMVersion.getMessage then passes
 * the looked-up pattern to MessageFormat.format to fill in the {n} placeholders.
 */
package com.syrerio.agentmgr.signature;

import java.util.ListResourceBundle;

public class CAMMessages extends ListResourceBundle {

	public static final String	COPYRIGHT					= "Licensed Materials - Property of XYZ " +
																	"Example Common Agent Manager CTGEM " +
																	"(C) Copyright XYZ Corp. 2003, 2004. " +
																	"All Rights Reserved " +
																	"US Government Users Restricted Rights - " +
																	"Use, duplication or disclosure restricted by " +
																	"GSA ADP Schedule Contract with XYZ Corp.";

	/**
	 * Holds the same text as the bundle base name that CAMVersion uses, so renaming or moving this
	 * class breaks that lookup unless both are changed.
	 */
	public static final String	CLASS_NAME	                = "com.syrerio.agentmgr.signature.CAMMessages";

    /**
     * Each key constant's value is its own name and is used as the first column of CONTENTS.
     */
    public static final String  GENERIC_VERSION_ERROR      	= "GENERIC_VERSION_ERROR";
    
    public static final String  FILE_NOT_FOUND_VERSION_ERROR	= "FILE_NOT_FOUND_VERSION_ERROR";
    
    public static final String  IO_EXCEPTION_VERSION_ERROR 	= "IO_EXCEPTION_VERSION_ERROR";

    public static final String  SYNTAX       				= "SYNTAX";
    
    public static final String  VERSION       				= "VERSION";


    
    /**
     * Returns the message table.
     */
    public Object[][] getContents() {
        // ListResourceBundle rejects a null key or value in these rows.
        return CONTENTS;
    }
    
    private static final Object[][] CONTENTS = new Object[][] { 

        { GENERIC_VERSION_ERROR,         "CTGEM2120E The GetAMInfo command encountered an error while accessing the version information for {0}." },
    	{ FILE_NOT_FOUND_VERSION_ERROR,  "CTGEM2121E The version information file for the {0} application was not found." },
    	{ IO_EXCEPTION_VERSION_ERROR,    "CTGEM2122E An error occurred while trying to read the version " +
    	                                  "information file for the {0}." },
    	{ SYNTAX,               		 "CTGEM2123I The wrong number of parameters was specified. The GetAMInfo command takes " + 
    			                          "the following parameters, in this order:\n" + 
    			                          "1. WebSphere Application Server installation directory\n" +
    			                          "2. WebSphere node name\n" +
    			                          "3. Application name (optional)\n" +
    			                          "The application name is either AgentManager (the agent manager " +
    			                          "application) or AgentRecoveryService (the agent recovery service " +
    			                          "application). If you omit the application name, GetAMInfo displays " +
    			                          "the status of both applications." },
    	{ VERSION,               		 "CTGEM2124I {0}: version {1} build {2} " },
        
    };

}
