package com.syrerio.agent.nativemgr;

/**
 * This interface must be implemented by an identified class loader.  The
 * generic loadLibrary function must be implemented to actually load the library
 * with the specified classloader.
 * 
 *
 */
public interface LibraryLoader {
	/**
	 * Constant fields in an interface are implicitly public, static and final.
	 */
	public static final String 
	COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Northwind Systems\n" +
	"(C)Copyright Northwind Systems 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	/**
	 * Load the named library with the implementing class loader.
	 * @param library the name of the library
	 * @throws SecurityException if the security manager denies the loadLibrary permission
	 * @throws UnsatisfiedLinkError if the load fails to resolve the load operation for some reason
	 */
	public void loadLibrary(String library) 
																				throws SecurityException,
                    																 UnsatisfiedLinkError;
}
