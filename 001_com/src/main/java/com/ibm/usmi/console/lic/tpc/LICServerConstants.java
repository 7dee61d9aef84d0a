/*
 * Holds the command-line flags and property names used when launching the console, on top of the
 * shared console constants. LICConsole uses LIC as the flag placed first in every argument list.
 * It uses SERVER_NAME both as the task property key and as the key=value prefix of the server
 * argument. TPC_FILE_NAME and BUILD_NUMBER correspond to the launch file name and the last version
 * part used in LICConsole.
 */
package com.ibm.usmi.console.lic.tpc;

import com.ibm.usmi.console.lic.framework.ConsoleConstants;

/**
 * Java representation of properties for launching the TPC console.
 */
public class LICServerConstants extends ConsoleConstants {

    public static String CONSOLE_TYPE = "tpc.LIC";

    public static final String TPC_FILE_NAME = "tpcgui";
    public static final String TPC_SERVER_NAME = "LICTPCServer";

    public static String USERID = "-user";
    public static String PASSWD = "-passwd";
    public static String ENCPASSWD = "-encpasswd";
    public static String ENCMETHOD = "-encmethod";
    public static String FUNCTION = "-function";


    // Defines the name of the server to connect to.
    public static String SERVER = "-server";
    
    // Used to connect to more than 1 server
    public static String SERVERS = "-servers";
    public static String HELP = "-help";
    public static String HELP_FUNCTION = "functions";
    public static String FUNCTION_PARAMS = "-function_parameters";

    public static String LIC = "-lic";
    public static String SUBSYSTEM_ID = "-subsystem_id";
    public static String COMPUTER_ID = "-computer_id";
    public static String PLANNER_ID = "-plan_id";
    public static String NAME = "-name";
    public static String SIZE = "-size";
    public static String UNIT = "-unit";
    public static String NUMBER = "-number";

    public static String SERVER_NAME = "serverName";
    public static String LTPA_TOKEN = "-ltpatoken2";
    public static final short BUILD_NUMBER = 143;
}
