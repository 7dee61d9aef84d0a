/*
 * Command-line tool that writes one binary signature file whose name and contents come from level
 * numbers given as arguments. main calls runProgram, which runs parseArgs and then createSigFile.
 * parseArgs fills shared state: the static prefix, outputDir and cmvcLevel, and the instance array
 * info. createSigFile reads that state, so parsing must finish before the file is built. An
 * invalid argument prints a message and ends the JVM from inside parseArgs, so no file is written.
 */
package com.syrerio.agentmgr.signature;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;

/**
 * SigFileCreate provides a facility to write Agent Signature files
 * 
 * 
 * @see com.syrerio.agentmgr.signature.SigFile
 */
public class SigFileCreate {
    
    private static final String CLASSNAME = SigFileCreate.class.getName();

    private static final String COPYRIGHT = "\n\n" +
        "Licensed Materials - Property of Acme\n" +
	    "(C)Copyright Acme Company 2004.\n" +
	    "All Rights Reserved.\n" +
	    "US Government Users Restricted Rights - Use, duplication \n" +
	    "or disclosure restricted by GSA ADP Schedule Contract with Acme Co.\n\n";


    //  Positions of the level parts within info
    private static final int VERSION_INDEX = 0;
    private static final int RELEASE_INDEX = 1;
    private static final int MODIFICATION_INDEX = 2;
    private static final int FIXPACK_INDEX = 3;
    
    /**
     * Defaults to the JVM working directory and is replaced only by an outputDir argument that
     * names an existing directory.
     */
    private static String outputDir = System.getProperty("user.dir");
    /**
     * Stays null unless a type argument names one of the three recognised kinds; createSigFile
     * appends it as the start of the file name.
     */
    private static String prefix = null;

    /**
     * Holds version, release, modification and fixpack in the order of the index constants,
     * defaulting to 1, 1, 0 and 0; parseArgs keeps each value below 100 so it fits a two-digit
     * name field.
     */
    private Integer [] info = {new Integer(1), new Integer(1), new Integer(0), new Integer(0)};
    
    /**
     * Written into the file as two-byte characters; a non-empty cmvclevel argument replaces it,
     * and printUsage shows its current value.
     */
    private static String cmvcLevel = "Local build*";           
    

    /**
     * Any Throwable from parsing or writing is printed with its stack trace before the JVM exits.
     */
    public static void main(String[] args) {
        try {
            SigFileCreate app = new SigFileCreate();
            app.runProgram(args);
        } catch (Throwable t) {
            System.out.println("Throwable caught : " + t);
            t.printStackTrace();
            System.exit(-1);
        }
        // The exit status is 0 on success; an exception ends the JVM with status -1.
        System.exit(0);
    }


    private void runProgram(String[] args) throws Exception  {
        parseArgs( args );
        createSigFile();
    }

    /**
     * Reads arguments in order, matching each by its leading keyword with startsWith and taking
     * its value as everything after the first '='; a later argument overrides an earlier one of
     * the same kind. With no '=', indexOf gives -1 and the whole argument becomes the value, so a
     * bare 'version' fails Integer.valueOf and the program exits.
     */
    private void parseArgs(String[] args) throws Exception {
        Integer currentInteger = null;
        
        // With no arguments the usage text is shown and the JVM exits with -1 before any file is
        // made.
        if( args.length == 0 ) {
            printUsage();
            System.exit(-1);
        }else {
            for( int i = 0; i < args.length; i++ ){
                String currentArg = args[i];
                // The kind is searched for anywhere in the argument and tested in the order
                // manager, recovery, agent; any other text ends the program.
                if( currentArg.startsWith("type") ) {
                    if( currentArg.indexOf("manager") != -1 )
                        prefix = "CTGEMAME";
                    else if( currentArg.indexOf("recovery") != -1 )
                        prefix = "CTGEMRECE";
                    else if( currentArg.indexOf("agent") != -1 )
                        prefix = "BTCJ";
                    else{
                        System.out.println("Invalid Argument entered : " + currentArg);
                        printUsage();
                        System.exit(-1);
                    }
                }else if( currentArg.startsWith("outputDir") ) {
                    String directory = currentArg.substring( currentArg.indexOf("=") + 1 );
                    File fileOut = new File( directory );
                    // A path that is not an existing directory is reported but is not fatal, and
                    // the previous outputDir (by default the working directory) is kept.
                    if( !fileOut.isDirectory() ) {
                        System.out.println( "ERROR: outputDir " + directory + " does not exist!!!" );
                        System.out.println( "Using current directory instead" );
                    }else{
                        outputDir = directory;
                    }
                }else if( currentArg.startsWith("version") ) {
                    String ver = currentArg.substring( currentArg.indexOf("=") + 1 );
                    try {
                        currentInteger = Integer.valueOf( ver );
                        // Each level must be below 100 because the file name gives it exactly two
                        // digits; for example, version=7 is stored as 7 and later named 07.
                        if( currentInteger.intValue() >= 100 ){
                            System.out.println( "ERROR: Please enter a number less than 100" );
                            System.exit(-1);
                        }else {
                            info[VERSION_INDEX] = currentInteger;  
                        }
                    }catch( NumberFormatException nfe ){
                        System.out.println( "ERROR: Invalid number entered - " + ver );
                        System.exit(-1);
                    }
                }else if( currentArg.startsWith("release") ) { 
                    String rel = currentArg.substring( currentArg.indexOf("=") + 1 );
                    try {
                        currentInteger = Integer.valueOf( rel );
                        if( currentInteger.intValue() >= 100 ){
                            System.out.println( "ERROR: Please enter a number less than 100" );
                            System.exit(-1);
                        }else {
                            info[RELEASE_INDEX] = currentInteger;  
                        }
                    }catch( NumberFormatException nfe ){
                        System.out.println( "ERROR: Invalid number entered - " + rel );
                        System.exit(-1);
                    }
                }else if( currentArg.startsWith("modification") ) {
                    String mod = currentArg.substring( currentArg.indexOf("=") + 1 );
                    try {
                        currentInteger = Integer.valueOf( mod );
                        if( currentInteger.intValue() >= 100 ){
                            System.out.println( "ERROR: Please enter a number less than 100" );
                            System.exit(-1);
                        }else {
                            info[MODIFICATION_INDEX] = currentInteger;  
                        }
                    }catch( NumberFormatException nfe ){
                        System.out.println( "ERROR: Invalid number entered - " + mod );
                        System.exit(-1);
                    }
                }else if( currentArg.startsWith("fixpack") ) {
                    // The fixpack level also sets the length of the file's trailer in
                    // createSigFile, ten bytes per unit.
                    String fp = currentArg.substring( currentArg.indexOf("=") + 1 );
                    try {
                        currentInteger = Integer.valueOf( fp );
                        if( currentInteger.intValue() >= 100 ){
                            System.out.println( "ERROR: Please enter a number less than 100" );
                            System.exit(-1);
                        }else {
                            info[FIXPACK_INDEX] = currentInteger;  
                        }
                    }catch( NumberFormatException nfe ){
                        System.out.println( "ERROR: Invalid number entered - " + fp );
                        System.exit(-1);
                    }
                }else if( currentArg.startsWith("cmvclevel") ) {
                    // Replaces the default only when text follows the '=', so 'cmvclevel=' leaves
                    // cmvcLevel unchanged.
                    if( currentArg.length() > (currentArg.indexOf("=")+1 ) ){
                        cmvcLevel = currentArg.substring( currentArg.indexOf("=")+1 );
                    }
                }else {
                    // An argument that matches none of the keywords is fatal.
                    System.out.println("Invalid Argument entered : " + currentArg);
                    printUsage();
                    System.exit(-1);
                }
            }
        }
    }

    /**
     * Builds the name as prefix, version, release and modification followed by .sys, and writes
     * the file in outputDir. For example, version=1 release=2 modification=3 fixpack=4 gives a
     * name ending in 010203.sys, and the fixpack level appears only in the contents.
     */
    private void createSigFile() throws Exception  {
        StringBuffer sb = new StringBuffer(64);
        sb.append( prefix );
        // Exactly two integer digits, so 5 becomes 05; parseArgs rejects values of 100 or more, so
        // no digits are dropped.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumIntegerDigits(2);
        nf.setMinimumIntegerDigits(2);

        // Stops before the last element, so only the first three level parts go into the name.
        for( int i = 0; i < info.length - 1; i++) {
            sb.append( nf.format(info[i].intValue()) );
        }
        sb.append(".sys");
        File sigFile = new File( outputDir + File.separatorChar + sb.toString() );
        // Any existing file with the same name is deleted first and then recreated below.
        if( sigFile.exists() ) {
            sigFile.delete();
        }

        // Contents are built in memory and written with one call, so an exception while building
        // happens before the output file is opened.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);
        dataOut.writeBytes( Copyright.IBM_COPYRIGHT );
        // Four big-endian 4-byte ints follow, in the order of the index constants.
        dataOut.writeInt( info[0].intValue() );
        dataOut.writeInt( info[1].intValue() );
        dataOut.writeInt( info[2].intValue() );
        dataOut.writeInt( info[3].intValue() );
        // writeChars stores two bytes per character with no length prefix, so the level text runs
        // straight into the trailer.
        dataOut.writeChars( cmvcLevel );

        // The trailer holds fixpack times 10 bytes, ten copies of each index i: fixpack=2 appends
        // ten 0 bytes then ten 1 bytes, and fixpack=0 appends nothing.
        int fpCount = info[FIXPACK_INDEX].intValue();
        for( int i = 0; i < fpCount; i++ ){
            for( int j = 0; j < 10; j++) {
                dataOut.writeByte( i );
            }
        }

        // Opening fails with an exception if the path cannot be written, and main then exits with
        // -1.
        FileOutputStream fout = new FileOutputStream( sigFile );
        fout.write( byteOut.toByteArray() );

        fout.flush();
        fout.close();
        return;
    }

    /**
     * The default shown for cmvclevel is the field's current value, so it reflects a cmvclevel
     * argument given earlier on the command line.
     */
    private void printUsage() {
        System.out.println("Syntax is:");
        System.out.println("   SigFileCreate type=[manager || recovery || agent] [outputDir=dir version=ver release=rel modification=mod fixpack=fp cmvclevel=level]");
        System.out.println("           where  manager indicates signature file for Agent Manager");
        System.out.println("                 recovery indicates signature file for Agent Recovery Service");
        System.out.println("                 agent indicates signature file for Common Agent");
        System.out.println("        optional parms are : ");
        System.out.println("            outputDir= Fully qualified directory in which to create the signature file.  Default: current directory ");
        System.out.println("              version= Version number.       Default : 01");
        System.out.println("              release= Release number.       Default : 01");
        System.out.println("         modification= Modification number.  Default : 00");
        System.out.println("              fixpack= Fixpack number.       Default : 00");
        System.out.println("            cmvclevel= CMVC Build Level.     Default : " + cmvcLevel);
    }
} // SigFileCreate
