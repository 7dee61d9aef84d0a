/*
 * Command-line reader that opens each path given as an argument as a SigFile and prints a heading
 * for its type, followed by its version, release, modification, fixpack and build level. All
 * reading of the file is done by SigFile; this class only formats the results.
 */
package com.syrerio.agentmgr.signature;

/**
 * SigFileReadDriver provides a facility to read Agent Signature files
 *
 * @see com.syrerio.agentmgr.signature.SigFile
 */

public class SigFileReadDriver {
    
    private static final String CLASSNAME = SigFileReadDriver.class.getName();

    private static final String COPYRIGHT = "\n\n" +
        "Licensed Materials - Property of Acme\n" +
	    "(C)Copyright Acme Company 2004.\n" +
	    "All Rights Reserved.\n" +
	    "US Government Users Restricted Rights - Use, duplication \n" +
	    "or disclosure restricted by GSA ADP Schedule Contract with Acme Co.\n\n";

    
    /**
     * Handles the arguments in order; with none, nothing is printed.
     */
    public static void main(String[] args) {
        try{
            SigFile sigFile = null;
            for(int i=0; i < args.length; i++) {
                sigFile = new SigFile( args[i] );
                String type = sigFile.getType();
                // A type other than the three known values prints no heading, but the level lines
                // are still printed.
                if( type.equals("manager") )
                    System.out.println("Agent Manager signature file information");
                else if( type.equals( "recovery" ) )
                    System.out.println("Agent Recovery Service signature file information");
                else if( type.equals( "agent" ))
                    System.out.println("Common Agent signature file information");
                System.out.println("Version            : " + sigFile.getVersion());
                System.out.println("Release            : " + sigFile.getRelease());
                System.out.println("Modification       : " + sigFile.getModification());
                System.out.println("FixPack            : " + sigFile.getFixPack());
                System.out.println("Build Level         : " + sigFile.getLevel());
            }
        } catch (Throwable t) {
            // The first Throwable stops the loop, so later paths are not read.
            System.out.println("Throwable caught : " + t);
            t.printStackTrace();
        }
        // Exits with 0 whether or not an error was caught.
        System.exit(0);
    }
} // SigFileReadDriver
