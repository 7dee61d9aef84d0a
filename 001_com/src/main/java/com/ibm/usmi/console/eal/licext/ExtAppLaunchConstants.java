/*
 * Property keys read from an external launch task command: one for the console's display name, one
 * OS-neutral command, and one command per operating system.
 */
package com.ibm.usmi.console.eal.licext;

import com.ibm.usmi.console.lic.framework.ConsoleConstants;

public class ExtAppLaunchConstants extends ConsoleConstants {
    public static final String APP_NAME_KEY 	= "appName";
    public static final String ANY_OS_CMD_KEY 	= "anyOSCommand";
    public static final String AIX_CMD_KEY 		= "aixCommand";
    public static final String LINUX_CMD_KEY 	= "linuxCommand";
    public static final String UNIX_CMD_KEY 	= "unixCommand";
    public static final String WINDOWS_CMD_KEY 	= "windowsCommand";
}
