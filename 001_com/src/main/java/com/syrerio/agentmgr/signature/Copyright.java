package com.syrerio.agentmgr.signature;

/**
 * <p>
 * Title: com.syrerio.agentmgr package
 * </p>
 * 
 * Common Agent Manager copyright statements class
 * 
 */
public final class Copyright {

	/**
	 * the legal copyright statement
	 */
	public final static String	IBM_COPYRIGHT					= "\n\n" + "Licensed Materials - Property of XYZ\n"
	                                                                    + "(C)Copyright XYZ Corporation 2004.\n"
	                                                                    + "All Rights Reserved.\n"
	                                                                    + "US Government Users Restricted Rights - "
	                                                                    + "Use, duplication \n"
	                                                                    + "or disclosure restricted by GSA ADP Schedule "
	                                                                    + "Contract with XYZ Corp.\n\n";
	/**
	 * the short copyright statement
	 */
	public final static String	IBM_COPYRIGHT_SHORT	= "\n\n" + "(C) Copyright XYZ Corp. 2004.\n\n";

	/**
	 * can't be instantiated
	 */
	private Copyright() {
		// Throwing here, and not only making the constructor private, also stops reflective
		// construction.
		throw new UnsupportedOperationException("Copyright cannot be instantiated");
	}
}
