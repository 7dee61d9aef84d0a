package com.syrerio.agentmgr.signature;

/**
 * <p>
 * Title: com.syrerio.agentmgr package
 * </p>
 * 
 * Common Agent Manager Signature Constants class
 * 
 */
final class SigConstants {

	/**
	 * the name of this class
	 */
	private final static String	CLASSNAME					                     = SigConstants.class.getName();

	/**
	 * the copyright statement
	 */
	private final static String	COPYRIGHT					                     = Copyright.IBM_COPYRIGHT;

    /**
     * This is the prefix of the agent manager signature file
     */
    public final static String  MANAGER_PREFIX                               = "CTGEMAME";

    /**
     * This is the prefix of the recovery service signature file
     */
    public final static String  RECOVERY_PREFIX                              = "CTGEMRECE";

    /**
     * This is the prefix of the agent signature file
     */
    public final static String  AGENT_PREFIX                                 = "BTCJ";
 
    /**
     * This is the extension of the signature file
     */
    public final static String  EXTENSION                                    = ".sys";

    /**
     * This is the character for equals
     */
    public final static String  EQUALS                                       = "=";

    /**
     * This is the manager tag
     */
    public final static String  MANAGER                                      = "manager";

    /**
     * This is the recovery tag
     */    
    public final static String  RECOVERY                                     = "recovery";

    /**
     * This is the agent tag
     */    
    public final static String  AGENT                                        = "agent";
    
    /**
     * This is the type tag
     */    
    public final static String  TYPE                                         = "type";

    /**
     * This is the output directory path
     */    
    public final static String  OUTPUTDIR                                    = "outputDir";

    /**
     * This is the version
     */   
    public final static String  VERSION                                      = "version";
 
    /**
     * This is the release
     */   
    public final static String  RELEASE                                      = "release";
    
    /**
     * This is the modification
     */   
    public final static String  MODIFICATION                                 = "modification";

    /**
     * This is the fix pack
     */   
    public final static String  FIXPACK                                      = "fixpack";

    /**
     * This is the CMVC level
     */   
    public final static String  CMVC_LEVEL                                   = "cmvclevel";
    
    // no instance of the class is created
    private SigConstants() {
        // Prefixes are matched against base file names in SigFile and CAMVersion, and against
        // entries under "WEB-INF/" in a war file. MANAGER, RECOVERY and AGENT are the type values
        // stored in SigFile and compared case-insensitively. EXTENSION is compared
        // case-sensitively, so ".SYS" is rejected. Throwing here keeps the class from being
        // instantiated even by reflection.
        throw new UnsupportedOperationException("CmCommandConstants should not be instantiated");
    }
    
}
