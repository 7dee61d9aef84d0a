/*
 * Implements the AIX system-utility service. It edits environment variables in shell startup
 * scripts, in /etc/environment and in the running process. It reads variables and the OS level
 * through child processes, and manages inittab startup entries with the lsitab, mkitab and rmitab
 * tools. The level-taking variable methods all go through getEnvVarGroup, which lazily builds
 * static per-level groups of script managers plus the process-variable manager, then apply each
 * change to both. The startup-entry methods share one cached identifier-to-command table that each
 * public entry point clears first, and cleanup persists whatever the script groups have
 * accumulated.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.common.environment.BourneShellManager;
import com.installshield.wizard.platform.common.environment.CShellManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManager;
import com.installshield.wizard.platform.common.environment.EnvironmentVariableManagerGroup;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;
import com.installshield.wizardx.ascii.ModifyFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class AixSystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor{
    private static final String copyright = "(C) Copyright Example Vendor 2003.";

	/**
	 * Set by setRebootRequired and read only by isRebootRequired, which turns it into a log
	 * warning.
	 */
	private boolean _rebootRequired = false;
    private boolean _rebootOnExit = false;
    /**
     * Maps inittab identifier to command text, built from lsitab -a output; null means not loaded,
     * so the next getStartupCommands call runs lsitab again.
     */
    private Hashtable cacheStartupCommands = null;


    /**
     * Static, so each group is built once by getEnvVarGroup and then shared by every instance;
     * cleanup persists them.
     */
    private static EnvironmentVariableManagerGroup userEnvVarGroup;
    private static EnvironmentVariableManagerGroup systemEnvVarGroup;
    /**
     * Created lazily inside getEnvVarGroup, so every method that uses it has to call
     * getEnvVarGroup first or it is still null.
     */
    private AixProcessEnvironmentVariableManager currentProcessEnvVarManager;
        
    /**
     * Shell scripts edited per level: the system level uses this absolute path, the user level the
     * two names below resolved against user.home.
     */
    private static final String systemScript = "/etc/profile";
    private static final String userCshScript = ".login";
    private static final String userBourne_KshScript = ".profile";
    
	public static String PLATFORM_ID = "aixppk";

	public static native void nativePutenv(String nameValue);
	public static native String nativeGetenv(String variableName);
	public native void nativeDeleteFilesAfterExit(String fileArgs);
	

/**
 * Returns 5 when AixPlatformTools.isCompatible reports true and 0 otherwise; the else branch only
 * restates the initial value.
 */
public int getSystemCompatibility(){
	int result = 0;  // SPI_COMPATIBILITY_UNSUPPORTED

	if (AixPlatformTools.isCompatible()) {
		result = 5; // SPI_COMPATIBILITY_PREFERRED;
	} else {
		result = 0;
	}
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "getSystemCompatibility in SystemUtilService returning: " + result);
	return result;
}


public boolean conditionsMet(){
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"conditionsMet() in AixSystemUtilServiceImpl");
    return true;
}



/**
 * Removes the variable through every script manager in the level's group (2 is user, any other
 * value system) and then from the running process. The getEnvVarGroup call has to come before the
 * process manager is used, since that call creates it. Logout is flagged only inside the group
 * branch.
 */
public void deleteEnvironmentVariable(String variableName, int level) throws ServiceException{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"deleteEnvironmentVariable(" + variableName +",level) in AixSystemUtilServiceImpl");
	verifyVariableName(variableName);

	EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
	if (group != null){
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO,"Calling delete variable for group");
		group.deleteVariable(variableName);
		this.setLogoutRequired(true);
	}
	
	currentProcessEnvVarManager.deleteVariable(variableName);
}


/**
 * Works on /etc/environment rather than shell scripts, and unlike verifyVariableName also rejects
 * blank names such as "  ", with code 314. Only the first line matching both the name and "=",
 * with "#" set as the comment character, is deleted; the file is written back even when nothing
 * matched. Any failure from the file service or ModifyFile is wrapped in a ServiceException.
 */
public void deleteEnvironmentVariable(String variableName)	throws ServiceException{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"deleteEnvironmentVariable(" + variableName +") in AixSystemUtilServiceImpl");

	if ((variableName == null)||(variableName.trim().length() <= 0) ){
		throw new ServiceException(314, "Empty variableName value.");
	} else {
		try{
			FileService fs = (FileService) this.getServices().getService("fileService");
			ModifyFile mfile = null;

			mfile = new ModifyFile(null);
			mfile.setFile("/etc/environment");
			mfile.setFileService(fs);
			mfile.loadFile();
			mfile.setCaseSensitive(true);							// Do case sensitive search
			mfile.setCommentChar("#");
			mfile.setOccurrenceFrequency(1);	// Find only the first match
			mfile.setReturnPosition(0);	// Report the location as the beginning of the line.
			mfile.setTokensNotFound(2);	// Look anywhere in the line for the strings
			Vector search = new Vector();
			search.addElement(variableName);
			search.addElement("=");
			mfile.setMatch(search);
			mfile.searchStringsOnlyWhtSpc();
			
			if (mfile.areMatches()){
				mfile.deleteLine();
			}
			
			mfile.writeFile();
		}catch(Exception e){
			throw new ServiceException(e);
		}

	}
}

/**
 * Builds one command-line string, or returns null when neither /bin/java nor $JAVA_HOME/bin/java
 * exists. The given classpath comes first, then the inherited CLASSPATH or, when that is blank,
 * this JVM's java.class.path. For example classpath "a.jar", inherited "b.jar", application "Main"
 * and args {"-x"} give "/bin/java -classpath a.jar:b.jar Main -x" where the path separator is ":".
 */
public String getJavaCommand(String applicationName, String[] applicationArgs, String classpath) throws ServiceException{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"getJavaCommand() in AixSystemUtilServiceImpl");

	if ((applicationName == null)||(applicationName.trim().length() <= 0)){
		throw new ServiceException(314, "Empty applicationName value.");
	} else {
		String javaCommand = null;
		try{
			// First find out if java is locatable from the /bin directory
			File java1 = new File("/bin/java");
			if (java1.exists()){
				//This is it.
				javaCommand = java1.getAbsolutePath();
			}

			if (javaCommand == null){
				// Check for java in the directory pointed to by the JAVA_HOME environment variable
				String javaHome = getEnvironmentVariable("JAVA_HOME");
				java1 = new File(javaHome + File.separator + "bin" + File.separator + "java");
				if (java1.exists()){
					javaCommand = java1.getAbsolutePath();
				}
			}

			if (javaCommand != null){
				// Found something
				// put the command back into context of the classpath
				String inheritedClasspath = getEnvironmentVariable("CLASSPATH");
				// A blank inherited CLASSPATH falls back to the JVM's own class path; if that is
				// blank too, only the given classpath is used.
				if ((inheritedClasspath == null) || (inheritedClasspath.trim().length() <= 0)){
					inheritedClasspath = System.getProperty("java.class.path");
				}

				javaCommand = javaCommand + " -classpath "+ classpath;
				if ( (inheritedClasspath != null) && (inheritedClasspath.trim().length() > 0) ){
					javaCommand = javaCommand + System.getProperty("path.separator") + inheritedClasspath;
				}				
			}

			if (javaCommand != null){
				javaCommand = javaCommand + " " + applicationName;
			}

			// if the applicationArgs passed in are not null append them into the javaCommand String
			if ( (javaCommand != null) && (applicationArgs != null) ){
				for (int index = 0; index < applicationArgs.length; index++){
					javaCommand = javaCommand + " " + applicationArgs[index];
				}
			}
		}catch(Exception e){
			throw new ServiceException(e);
		}

		return javaCommand;
	}
}

/**
 * Writes the value through each script manager in the level's group and into the running process,
 * then flags a logout. verifyVariableName only rejects null or empty names, so a whitespace-only
 * name gets through here. getEnvVarGroup must run first because it creates
 * currentProcessEnvVarManager.
 */
public void setEnvironmentVariable(String variableName, String variableValue, int level) throws com.installshield.wizard.service.ServiceException
{
    verifyVariableName(variableName);
    
    EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
    
    if (group != null){
        group.setVariable(variableName, variableValue);
	}
    
	currentProcessEnvVarManager.setVariable(variableName, variableValue);
    this.setLogoutRequired(true);
}


/**
 * Rewrites /etc/environment only; the running process and the shell scripts are left alone. The
 * first line matching the name and "=" is replaced by "NAME=value", so setting PATH to "/usr/bin"
 * turns "PATH=/bin" into "PATH=/usr/bin". Without a match the new line is added after the loaded
 * lines before the file is written.
 */
public void setEnvironmentVariable(String variableName, String variableValue)	throws ServiceException{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"setEnvironmentVariable(" + variableName + "," + variableValue +") in AixSystemUtilServiceImpl");

	if ((variableName == null)||(variableName.trim().length() <= 0)){
		throw new ServiceException(314, "Empty variableName value.");
	} else {
		try{
			FileService fs = (FileService) this.getServices().getService("fileService");
			ModifyFile mfile = null;

			mfile = new ModifyFile(null);
			mfile.setFile("/etc/environment");
			mfile.setFileService(fs);
			mfile.loadFile();
			mfile.setCaseSensitive(true);							// Do case sensitive search
			mfile.setCommentChar("#");
			mfile.setOccurrenceFrequency(1);	// Find only the first match
			mfile.setReturnPosition(0);	// Report the location as the beginning of the line.
			mfile.setTokensNotFound(2);	// Look anywhere in the line for the strings
			Vector search = new Vector();
			search.addElement(variableName);
			search.addElement("=");
			mfile.setMatch(search);
			mfile.searchStringsOnlyWhtSpc();
			
			if (mfile.areMatches()){
				mfile.replaceLine(new String[]{variableName+"="+variableValue});
			} else {
                mfile.getAllLines().addElement(variableName+"="+variableValue);
			}
			
			mfile.writeFile();
		}catch(Exception ee){
			throw new ServiceException(ee);
		}

	}
}

/**
 * Runs a child /bin/sh, reads its env listing as a Properties file so that each "NAME=value" line
 * becomes a key, and returns the named entry, which is null when absent. Blank names are rejected
 * with 314 and any failure is wrapped.
 */
public String getEnvironmentVariable(String variableName) throws ServiceException
{					
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"getEnvironmentVariable(" + variableName +") in AixSystemUtilServiceImpl");

    if ((variableName == null)||(variableName.trim().length() <= 0)) 
    {
        throw new ServiceException(314, "Empty variableName value.");
    } else 
    {
        try
        {
        	String[] cmd={"/bin/sh","-c","env | /usr/bin/grep -v '\\\\u'"};            
            Process process = Runtime.getRuntime().exec(cmd);   
            Properties envProperties = new Properties();
            envProperties.load(process.getInputStream());	                    	                
            return envProperties.getProperty(variableName);
        }catch(Exception e)
        {
            throw new ServiceException(e);
        }
    }
    
    
}


/**
 * Returns the oslevel output. On success the surrounding whitespace is removed from the raw text;
 * for "1234567\n" the result is "1234567". Otherwise the untouched output is returned and the
 * errors are logged.
 */
public String getOSServiceLevel() throws ServiceException{
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"getOSServiceLevel() in AixSystemUtilServiceImpl");
	String command = new String("/usr/bin/oslevel");
	String serviceLevel = null;

	try {
		AixExecCmd cmd = new AixExecCmd(command);
		serviceLevel = cmd.getOutput();
		// Output of fewer than 7 trimmed characters counts as a failure even when the exit code is
		// 0.
		if ((cmd.getResult() == 0) && (serviceLevel.trim().length() >= 7)) {
			serviceLevel =serviceLevel.trim();
		} else {
			// On failure only the error text is logged; the caller still gets the raw output
			// rather than an exception. Exceptions from running the command itself are wrapped.
			this.log(this, "err", cmd.getErrors());
		}
	}catch(Exception e){
		throw new ServiceException(e);
	}

	return serviceLevel;
}

public void rebootsystem() throws ServiceException{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"rebootsystem() in AixSystemUtilServiceImpl");
}


/**
 * Adds an inittab entry that runs the command once at run level 2, unless an entry with exactly
 * this command text already exists, in which case it returns quietly. Clearing the cache first
 * makes the duplicate check see a fresh lsitab listing; isCommandInStartup loads it and
 * getUniqueIdentifierPrefix reuses it. If lsitab fails, both helpers return null and the call ends
 * with error 314.
 */
public void addSystemStartupCommand(String inCommand) throws ServiceException
{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"addSystemStartupCommand(" + inCommand + ") in AixSystemUtilServiceImpl");

    cacheStartupCommands = null;

    if ((inCommand == null)||(inCommand.trim().length() <= 0)){
        throw new ServiceException(314, "Empty command value.");
    } 

    // A non-blank identifier means the exact command text is already listed, so nothing is added.
    String identifier = isCommandInStartup(inCommand);
    if ((identifier != null)&&(identifier.trim().length() > 0))
     {
         AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  ++Looks like the entry is already in the Startup Commands: "+ identifier + " Command: " + inCommand);
         return;
     } else 
     {
         identifier = getUniqueIdentifierPrefix(inCommand);
         if ((identifier != null)&&(identifier.trim().length() > 0)) 
         {
             String[] command = new String[2];
             command[0] = new String("/usr/sbin/mkitab");
             // mkitab takes one identifier:runlevel:action:command record; identifier "startshIS0"
             // with command "/opt/app/start.sh" gives "startshIS0:2:once:/opt/app/start.sh".
             command[1] = identifier + ":2:once:" + inCommand;
             
             AixExecCmd cmd = new AixExecCmd(command);
             // A nonzero exit from mkitab becomes error 399 carrying the command line, return code
             // and error text.
             if (cmd.getResult() != 0) 
             {
                throw new ServiceException(399,
                            "Command failed: '" + cmd.getCmdString() + "'" +
                            "  rc = " + cmd.getResult()+
                            " Error message: " + cmd.getErrors());
                 
             }
         } else 
         {
             throw new ServiceException(314, "Couldn't create identifier from command:"+inCommand);
         }
    }
}

/**
 * Looks up the identifier whose stored command equals the text exactly and deletes that entry with
 * rmitab, raising 399 on a nonzero exit. A command that isn't listed, or a listing that can't be
 * read, only logs a warning and returns normally.
 */
public void removeSystemStartupCommand(String inCommand) throws ServiceException{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"removeSystemStartupCommand(" + inCommand +") in AixSystemUtilServiceImpl");
    
    cacheStartupCommands = null;
    
    if ((inCommand == null)||(inCommand.trim().length() <= 0)){
        throw new ServiceException(314, "Empty command value.");
    }

    String identifier = null;
    identifier = isCommandInStartup(inCommand);
    if ((identifier != null)&&(identifier.trim().length() > 0))
    {
        String[] command = new String[2];
        command[0] = new String("/usr/sbin/rmitab");
        command[1] = identifier; 
        AixExecCmd  cmd=new AixExecCmd(command);
        if(cmd.getResult()!=0)
        {
            throw new ServiceException(399,
                    "Command failed: '" + cmd.getCmdString() + "'" +
                    "  rc = " + cmd.getResult()+
                    " Error message: " + cmd.getErrors());
        }
    } else
    {
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  ++Nothing to remove: " + inCommand);
        this.log(this, "wrn", "Could not find command in startup to remove");
    }
}

/**
 * Always reruns lsitab because the cache is cleared first. The enumeration yields only the
 * commands, without identifiers, with any "#" comment removed, in Hashtable order.
 */
public Enumeration systemStartupCommands() throws ServiceException{
	cacheStartupCommands = null;
    if(!getStartupCommands())
    {
        throw new ServiceException(399, "Failed to get list of Startup Commands.");
    }
    else
    {           
        return cacheStartupCommands.elements();
    }
}

/***************************************************************************************************
 *  Each startup entry has an identifier.  You don't invoke the command by specifying the identifier.
 *  Create an identifier prefix with the first word in the command.  Use that as a prefix, and append
 *  "IS" plus a number to get an identifier not yet in use, and return that.
 ***************************************************************************************************
 */
private String getUniqueIdentifierPrefix(String command) throws ServiceException{
    // Reuses the table that isCommandInStartup loaded in the same call; if loading fails here too,
    // null is returned and the caller reports 314.
    if(!getStartupCommands())
    {
        this.log(this, "wrn", "Could not figure out if command is in startup list: " + command);
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_WARN, "  -- Can't figure out if command is in list: " + command);
        return null;
    } else
    {
        String identPrefix = new String(getIdentifierPrefix(command));
         // An empty prefix ends here with null; for example a first word "/opt/--" leaves "--",
         // which holds no letter or digit.
         if ((identPrefix == null)||(identPrefix.trim().length() <= 0)){
             this.log(this, "wrn", "Could not get identifier for command: " + command);
             AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_WARN, "  -- Can't get identifier for command: " + command);
             return null;
         }
         
         // Tries the suffixes IS0, IS1 and so on until one is not already a key, so with
         // "startshIS0" taken the result is "startshIS1". The new identifier is not put into the
         // cache.
         int index = 0;
         String identifier = identPrefix + "IS" + index;
         while(cacheStartupCommands.containsKey(identifier))
         {
             index++;
             identifier = identPrefix + "IS" + index;
         }
         
         return identifier;          
    }
}

/***************************************************************************************************
 * 
 * Get the identifier prefix from the command.  Take the first word in the command, find the right
 * most File.separator and grab anything after that separator.  Keep at most 10 of its alpha-numeric
 * characters.
 * 
 **************************************************************************************************/
private String getIdentifierPrefix(String command){
    String firstWord = "";
	String value = "";
	String result = "";

	// Field 1 of the command is taken as its first word, so "/opt/app/bin/start.sh -x" yields
	// "/opt/app/bin/start.sh", then "start.sh" after the last separator, then "startsh" once
	// non-alphanumerics are dropped.
	firstWord = AixPlatformTools.getFieldFromString(command, 1);
	if ((firstWord != null)&&(firstWord.trim().length() > 0)){
		// Found  first word
		int ix = firstWord.lastIndexOf(File.separator);

		// A word ending in the separator, like "/opt/app/", fails the length test and is used
		// whole, giving the prefix "optapp".
		if ((ix >= 0)&&((ix+1) < firstWord.trim().length())){
			value = firstWord.substring(ix+1);
		} else {
			value = firstWord;	//Just use the first word.
		}

		for (ix = 0 ; ix < value.length(); ix++){
			// At most 10 characters are kept, so "longservername" becomes "longserver";
			// Character.isLetter also accepts non-ASCII letters.
			if ( result.length() >= 10){
				break;
			}
			char c = value.charAt(ix);
			if ( Character.isDigit(c) || Character.isLetter(c) ){
				result = result+c;
			}
		}
		return result;

	}

	// Reached only when the field is null or blank.
	return null;
}

/***********************************************************************
 * Caches the list of startup commands (identifier -> command).
 * NOTE:  The cache variable is reset at the start of each public API call.
 *
 * Once we've cached this, it will avoid running lsitab over and over.
 ***********************************************************************
 */
private boolean getStartupCommands() throws ServiceException{
    // Returns true at once while the cache is loaded, so lsitab runs at most once between resets.
    // On a nonzero lsitab exit the cache stays null and false is returned, so the next call tries
    // again.
    if(cacheStartupCommands==null)
    {
        boolean result=false;
        String[] cmdString = new String[2];       
        cmdString[0] = "/usr/sbin/lsitab";
        cmdString[1] = "-a";
        AixExecCmd cmd = new AixExecCmd(cmdString);
        if(cmd.getResult()==0)
        {
            result=true;
            cacheStartupCommands = new Hashtable(20);

             /*
             * Output of lsitab looks like this:
             * i13:23456789:wait:/tmp/i13 > /tmp/i13.out 2>&1 # comment
             * rc:2:wait:/etc/rc 2>&1 | alog -tboot > /dev/console # Multi-User checks
             * fbcheck:2:wait:/usr/sbin/fbcheck 2>&1 | alog -tboot > /dev/console # run /etc/firstboot
             * srcmstr:2345:respawn:/usr/sbin/srcmstr # System Resource Controller
             */

             Vector aLine = AixPlatformTools.convertStringToVector(cmd.getOutput(),"\n");
             for (Enumeration e = aLine.elements(); e.hasMoreElements(); ) 
             {
                //split the line up
                 String lineFields = (String)e.nextElement();
                 Vector fields = AixPlatformTools.convertStringToVector(lineFields, ":", true);
                 // Only lines that split into exactly four fields are stored;
                 // "srcmstr:2345:respawn:/usr/sbin/srcmstr # System Resource Controller" gives key
                 // "srcmstr" and value "/usr/sbin/srcmstr". Other lines are logged and skipped.
                 if (fields.size() == 4)
                 {
                     //elementAt(3) is the simple command.
                     String simpleCommand = ((String)fields.elementAt(3)).trim();
                     // Everything from the first "#" onward is dropped, so a "#" inside the
                     // command text also cuts it at that point.
                     int index = simpleCommand.indexOf("#");
                     if (index != -1)
                     {
                         simpleCommand = simpleCommand.substring(0,index).trim();
                     }
                     // A repeated identifier replaces the earlier entry.
                     cacheStartupCommands.put(fields.elementAt(0), simpleCommand);
                 } else 
                 {
                     this.log(this, "wrn", "  -- Failure adding element to hashtable: " + fields.elementAt(0) + " size: " + fields.size());
                     AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_WARN,"  -- Failure adding element to hashtable: " + fields.elementAt(0) + " size: " + fields.size());
                 }
             }

            return result;
        } else
        {
               this.log(this, "wrn", "  -- Failure attempting to get list of commands rc: " + cmd.getResult() + " message: " + cmd.getErrors());
               AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_WARN,"  -- Failure attempting to get list of commands rc: " + cmd.getResult() + " message: " + cmd.getErrors());
               return result;
        }
    } 
    return true;    
}

/********************************************************************************************************
 * 1. Get all the commands from the system into a hashtable with key=identifier value=command
 * 2. Check for existence of the command.  Return its identifier, or null if it isn't there.
 ********************************************************************************************************/
private String isCommandInStartup(String inCommand) throws ServiceException{
    
    // Compares the caller's text exactly with the stored commands, which are trimmed and have
    // their comments stripped, so extra spaces around inCommand prevent a match. Null is returned
    // both when the listing fails and when nothing matches.
    if(!getStartupCommands())
    {
        this.log(this, "wrn", "Could not find command in startup list: " + inCommand);
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_WARN, "  -- Can't figure out if command is in list: " + inCommand);
        return null;
    } else
    {
         // contains checks values, not keys, as a quick test before the key scan; when several
         // entries hold the same command, whichever key the Hashtable enumerates first is
         // returned.
         if (cacheStartupCommands.contains(inCommand))
         {
             for (Enumeration e = cacheStartupCommands.keys(); e.hasMoreElements(); ) {
                 String key = (String)e.nextElement();
                 if (((String)cacheStartupCommands.get(key)).equals(inCommand))
                 {
                     return key;
                 }
             }
         } 
    }
    return null;
}

/**
 * Same order as the other level methods: getEnvVarGroup first, which creates the process manager,
 * then the group's script managers, then the process. The delimiter is passed unchanged to both,
 * and the managers do the joining.
 */
public void appendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException
{
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering appendEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
	verifyVariableName(variableName);

	EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
    
	if (group != null)
	{
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "Calling append variable for group");
		group.appendVariable(variableName, variableValue, delimiter);
		this.setLogoutRequired(true);
	}

	currentProcessEnvVarManager.appendVariable(variableName, variableValue, delimiter);
}
    
/**
 * Reverses an append through the same group-then-process sequence, with the value and delimiter
 * passed unchanged to both.
 */
public void unAppendEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException 
{
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering unAppendEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
    verifyVariableName(variableName);

    EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
    
    if (group != null)
    {
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "Calling unappend variable for group");
        group.unAppendVariable(variableName, variableValue, delimiter);
        this.setLogoutRequired(true);
    }

	currentProcessEnvVarManager.unAppendVariable(variableName, variableValue, delimiter);
}

/**
 * Prepends through the same group-then-process sequence; logout is flagged only inside the group
 * branch.
 */
public void prependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException 
{
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering prependEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
    verifyVariableName(variableName);

    EnvironmentVariableManagerGroup group = getEnvVarGroup(level);

    if (group != null)
    {
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "Calling prepend variable for group");
        group.prependVariable(variableName, variableValue, delimiter);
        this.setLogoutRequired(true);
    }

	currentProcessEnvVarManager.prependVariable(variableName, variableValue, delimiter);
}

/**
 * Reverses a prepend through the same group-then-process sequence used by the other level methods.
 */
public void unPrependEnvironmentVariable(String variableName, String variableValue, String delimiter, int level) throws ServiceException
{
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering unPrependEnvironmentVariable(" + variableName + "," + variableValue + "," + delimiter + ",level) in AixSystemUtilServiceImpl");
    verifyVariableName(variableName);

    EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
    
    if (group != null)
    {
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "Calling unprepend variable for group");
        group.unPrependVariable(variableName, variableValue, delimiter);
        this.setLogoutRequired(true);
    }

	currentProcessEnvVarManager.unPrependVariable(variableName, variableValue, delimiter);
}

/**
 * Reads the value from the level's script group only, not from the running process or
 * /etc/environment.
 */
public String getRawEnvironmentVariable(String variableName, int level) throws ServiceException 
{
    AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering getRawEnvironmentVariable(" + variableName + ",level) in AixSystemUtilServiceImpl");
    verifyVariableName(variableName);

    EnvironmentVariableManagerGroup group = getEnvVarGroup(level);
    
    if (group != null)
    {
        AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "Calling get raw variable for group");
        this.setLogoutRequired(true);
        return group.getVariable(variableName);
    }

    return null;
}


/**
 * Returns a literal equal to PLATFORM_ID's initial value rather than the field, so reassigning
 * that public field leaves this result unchanged.
 */
public String getPlatformIdImpl() {

	return "aixppk";
}


/**
 * Always returns false; a requested reboot only produces a warning telling the user to reboot
 * manually.
 */
public boolean isRebootRequired()
{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"isRebootRequired() in AixSystemUtilServiceImpl");
	if (_rebootRequired){
		this.log(this, "wrn", "Reboot after installation is requested.  You must reboot manually if necessary.");
	}
	return false;
}




public void setRebootRequired(boolean rebootRequired)
{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,"setRebootRequired() in AixSystemUtilServiceImpl");
	_rebootRequired = rebootRequired;
}

/**
 * Rejects only null and empty names, with error 399 and a localized message; whitespace-only names
 * pass, unlike the two-argument methods that test the trimmed length.
 */
private void verifyVariableName(String variableName) throws ServiceException
{
	if ((variableName == null) || (variableName.length() == 0))
	{
		throw new ServiceException(399,
			LocalizedStringResolver.resolve("com.ibm.wizard.platform.aix.i18n.AixResources", "variableNameRequired"));
	}
}


/**
 * Level 2 selects the user group and any other value the system group. Each group is built on
 * first use only and then kept in its static field, so a script created later is not picked up.
 * Only scripts that exist get a manager, and if none exist the group is empty but still returned.
 * An IOException from a manager's initialize is wrapped.
 */
private EnvironmentVariableManagerGroup getEnvVarGroup(int level) throws ServiceException
{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering getEnvVarGroup");
    EnvironmentVariableManagerGroup group = null;
	EnvironmentVariableManager manager = null;
    
    if (currentProcessEnvVarManager == null)
    {
        currentProcessEnvVarManager = new AixProcessEnvironmentVariableManager();
    }
    
    try
	{
		if (level == 2)	// user level
        {
			AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "level is user level");
            if(userEnvVarGroup == null)
            {
                userEnvVarGroup = new EnvironmentVariableManagerGroup();

				// The user level checks .profile, handled with Bourne-shell syntax, and .login,
				// handled with C-shell syntax; when both exist both managers join the group.
				File scriptFile = new File(System.getProperty("user.home"), userBourne_KshScript);
				AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "scriptfile for b/ksh is: " + scriptFile);
                if (scriptFile.exists())
                {
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, scriptFile + " exists.");
                    manager = new BourneShellManager(scriptFile.getAbsolutePath());
                    manager.initialize();
                    userEnvVarGroup.add(manager);
                }

				scriptFile = new File(System.getProperty("user.home"), userCshScript);
				AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "scriptfile for csh is: " + scriptFile);
                if (scriptFile.exists())
				{
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, scriptFile + " exists.");
                    manager = new CShellManager(scriptFile.getAbsolutePath());
                    manager.initialize();
                    userEnvVarGroup.add(manager);
                }
            }

            group = userEnvVarGroup;
		} 
        else 
        {
			AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "level is system level");
			if(systemEnvVarGroup == null)
		    {
                // The group is stored before its manager is initialized, so a later call reuses it
                // as it stands even when an earlier initialize threw.
                systemEnvVarGroup = new EnvironmentVariableManagerGroup();
				String scriptFile = systemScript;
				AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "scriptfile for system is: " + scriptFile);
                if (new File(scriptFile).exists())
                {
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, scriptFile + " exists.");
					manager = new BourneShellManager(scriptFile);
			        manager.initialize();
			        systemEnvVarGroup.add(manager);
                }                	
		    }

		    group = systemEnvVarGroup;
        }
		
        return group;
    }catch(IOException ex){
		throw new ServiceException(ex);
	}
}


/**
 * Takes over the pending deletions: after the superclass runs, every registered file and directory
 * is moved into one list and unregistered from the superclass. The list is then passed to native
 * code as a single space-separated string.
 */
protected void deleteFilesAfterExit()
{
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering deleteFilesAfterExit");
	super.deleteFilesAfterExit();

	String fileArgs = "";	

	/******************************************************************************************************************
	 *	All files and directories are passed to the native layer in one call, so they are sorted in descending
	 *	order first.  That way children come before their parents and are deleted first, e.g.
	 *
	 *		/a/b/c/d/e/f
	 *		/a/b/c/d/e
	 *		/a/b/c/d
	 *		/a/b/c
	 *		/a/b
	 *******************************************************************************************************************/

	Vector sortedDirectories = new Vector();

	Enumeration files = this.filesToDeleteOnExit();
	while(files.hasMoreElements())
	{
		String fileName = (String)files.nextElement();
		// sortedDirectories is never null here; the size test only seeds the list with the first
		// name.
		if (sortedDirectories == null || sortedDirectories.size()==0){
			sortedDirectories.addElement(fileName);
		} else {
			// Sort through the list and put the fileName in the correct place
			boolean placed = false;
			// Inserting before the first element that sorts lower keeps the list descending: with
			// ["/a/b/c", "/a"] and new "/a/b", the compare with "/a/b/c" is negative and with "/a"
			// positive, giving ["/a/b/c", "/a/b", "/a"].
			for ( int i=0; i<sortedDirectories.size(); i++ ){
				String dirInVector = (String)sortedDirectories.elementAt(i);

				// if the fileName sorts to be > than the dirInVector, put it in before.
				if ( fileName.compareTo(dirInVector) > 0 ){
					// Put the fileName into the sortedDirectories.  Right before this dirInVector
					sortedDirectories.insertElementAt(fileName, i);
					placed = true;
					break;
				} else if (fileName.compareTo(dirInVector) == 0) {
					//This file is already in the array. Don't add another one.
					placed = true;
				}
			}

			if (!placed){
				//Need to stick it at the end of the Vector
				sortedDirectories.addElement(fileName);
			}
		}
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, " Remove file: " + fileName + " after exit");
		// Unregistered so the superclass does not also act on this name.
		super.removeFileToDeleteOnExit(fileName);
	}


	// Directories are merged into the same list as files, so a file and its parent directory are
	// also ordered child first.
	Enumeration dirs = this.directoriesToRecursivelyDeleteOnExit();
	while(dirs.hasMoreElements())
	{
		String dirName = (String)dirs.nextElement();
		if (sortedDirectories == null || sortedDirectories.size()==0){
			sortedDirectories.addElement(dirName);
		} else {
			// Sort through the list and put the dirName in the correct place
			boolean placed = false;
			for ( int i=0; i<sortedDirectories.size(); i++ ){
				String dirInVector = (String)sortedDirectories.elementAt(i);

				// if the dirName sorts to be > than the dirInVector, put it in before.
				if ( dirName.compareTo(dirInVector) > 0 ){
					// Put the dirName into the sortedDirectories.  Right before this dirInVector
					sortedDirectories.insertElementAt(dirName, i);
					placed = true;
					break;
				} else if (dirName.compareTo(dirInVector) == 0) {
					//This directory is already in the array. Don't add another one.
					placed = true;
				}
			}

			if (!placed){
				//Need to stick it at the end of the Vector
				sortedDirectories.addElement(dirName);
			}
		}
		super.removeDirectoryToRecursivelyDeleteOnExit(dirName);
	}


	Enumeration sortedDirs = sortedDirectories.elements();
	while(sortedDirs.hasMoreElements()){
		String dirName = (String)sortedDirs.nextElement();

		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, " Remove directory: " + dirName + " after exit");

		// Names are joined with single spaces and the trailing space trimmed afterwards, e.g.
		// "/a/b/c /a/b /a"; no quoting is added.
		fileArgs = fileArgs + dirName + " ";

	}
	fileArgs = fileArgs.trim();
	// With nothing registered the string is empty and the native call is skipped.
	if ((fileArgs != null)&&(fileArgs.length() > 0)){
		nativeDeleteFilesAfterExit(fileArgs);
	}
	AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Leaving deleteFilesAfterExit");
}

/**
 * Runs the superclass cleanup first, then asks each script group built in this JVM to persist its
 * updates; a level that was never used still has a null group and is skipped.
 */
public void cleanup() throws ServiceException
{
    super.cleanup();
    
    if (userEnvVarGroup != null)
    {
    	userEnvVarGroup.makeUpdatePersistent();
    }
    
    if (systemEnvVarGroup != null)
    {
    	systemEnvVarGroup.makeUpdatePersistent();
    }
}



}
