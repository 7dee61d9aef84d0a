package com.syrerio.agent.nativemgr;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NativeManager  {
	
	private static final String 
	COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Northwind Systems\n" +
	"(C)Copyright Northwind Systems 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	private static final String 
	CLASS = NativeManager.class.getName();

	/**
	 * Exactly one OS flag is set from os.name; on an unrecognized OS all stay false and libpath
	 * stays null.
	 */
	private static boolean windows = false;
	private static boolean aix = false;
	private static boolean solaris = false;
	private static boolean linux = false;
	private static boolean hpux = false;
	private static boolean initialized = false;
	private static String libpath = null;
	private static Logger logger = null;
	private static Tracer tracer = null;

	static {
		logger = LogMgr.getEndpointLogger("logger.core");
		tracer = LogMgr.getEndpointTracer("tracer.core");

		String os = System.getProperty("os.name").toLowerCase();
		if (os.indexOf("windows") >= 0) {
			windows = true;
			libpath = "PATH";
		} else if (os.indexOf("aix") >= 0) {
			aix = true;
			libpath = "LIBPATH";
		} else if (os.indexOf("solaris") >= 0 || os.indexOf("sunos") >= 0) {
			solaris = true;
			libpath = "LD_LIBRARY_PATH";
		} else if (os.indexOf("linux") >= 0) {
			linux = true;
			libpath = "LD_LIBRARY_PATH";
		} else if (os.indexOf("hp-ux") >= 0 ) {
			hpux = true;
			libpath = "SHLIB_PATH";
		}
	}

	/**
	 * Matches the first run of digits, a dash and digits in the class loader's location, such as
	 * "12-3"; both digit runs may be empty.
	 */
	private static final Pattern BUNDLE_LOCATION_PATTERN = Pattern.compile("([0-9]*-[0-9]*)");

	private static final String
	LOADLIBRARY = "loadLibrary",
	GETBUNDLELOCATION = "getBundleLocation",
	GETLIBRARYPATH = "getLibraryPath",
	EXEC = "exec",
	GETSHELLCOMMANDARRAY = "getShellCommandArray";	

	private static native String getenv(String key) throws IOException;
	private static native void setenv(String key, String value) throws IOException;
	private static native int getmod(String path) throws IOException;
	private static native void chmod(String path, int mode) throws IOException;

	/**
	 * Loads the native library from the bundle's native directory; every native wrapper below
	 * calls this first if it has not run yet.
	 */
	public static void init() 
	{
		System.load( getLibraryPath(NativeManager.class, "NativeManager" ));
		initialized = true;
	}

	public static String getEnvironmentVariable(String key) throws IOException  {
		if(!initialized) init();
		return getenv(key);
	}

	public static void setEnvironmentVariable(String key, String value) throws IOException {
		if(!initialized) init();
		setenv(key , value);
	}
	
	public static int getFileMode(String path) throws IOException {
		if(!initialized) init();
		return getmod(path);
	}
	
	public static void setFileMode(String path, int mode) throws IOException {
		if(!initialized) init();
		chmod(path, mode);
	}
	
	/**
	 * Synchronized because it changes the process-wide library path variable and must restore it
	 * before another caller reads it.
	 */
	synchronized public static void loadLibrary(LibraryLoader loader, String lib, String path) throws SecurityException,
	UnsatisfiedLinkError {
		String orig = null;
		boolean nolibpath = false;
		try {
			if (hpux) {
				StringBuffer library = new StringBuffer();
				library.append(path);
				library.append(File.separator);
				library.append(System.mapLibraryName(lib));

				int mode = getFileMode(library.toString());
				// 0111 is the octal execute bit for owner, group and others; all three must be set
				// or they are added.
				if ((mode & 0111) != 0111)
				{
					// File is not executable so change it's file access permissions
					mode = mode | 0111;
					setFileMode(library.toString(), mode);
				}
			}
			// orig is null if the variable is unset; the new value puts path first so it is
			// searched before the old entries.
			orig = getEnvironmentVariable(libpath);
			if (orig == null) {
				nolibpath = true;
			}

			StringBuffer env = new StringBuffer();
			env.append(path);
			if (orig != null) {
				env.append(File.pathSeparator);
				env.append(orig);
			}
			setEnvironmentVariable(libpath, env.toString());
			// May throw SecurityException or UnsatisfiedLinkError; these pass through untouched,
			// while the finally block still restores the variable.
			loader.loadLibrary(lib);
		} catch(IOException e) {
			if (tracer.isTracing()) {
				tracer.traceException(CLASS,LOADLIBRARY,e);
			}
			// IOException from the native calls is rethrown as UnsatisfiedLinkError so callers see
			// only the declared error types.
			UnsatisfiedLinkError err = new UnsatisfiedLinkError(e.getLocalizedMessage());
			err.initCause(e);
			throw err;
		} finally {
			// A variable that was unset is reset to an empty string, not removed.
			if (nolibpath) {
				orig = "";
			}
			// orig stays null only if the read of the variable itself failed, and then nothing is
			// restored.
			if (orig != null) {
				try {
					setEnvironmentVariable( libpath, orig );
				} catch(IOException e) {
					// A failed restore is logged and swallowed so it does not hide the outcome of
					// the load.
					logger.logException(Logger.ERROR_LEVEL,CLASS,LOADLIBRARY,e);
					if (tracer.isTracing()) {
						tracer.traceException(CLASS,LOADLIBRARY,e);
					}
				}
			}
		}
	}
	
	 public static void makeLibraryExecutable() throws Exception {
		if (hpux) {
			String cmd = "chmod +x "+getLibraryPath(NativeManager.class, "NativeManager");
			Process p = Runtime.getRuntime().exec(cmd);
			int c = 0;
			StringBuffer errorBuffer = new StringBuffer();
			// Reads stderr to end before waitFor so a full error pipe cannot stall chmod.
			while((c = p.getErrorStream().read()) != -1) {
				errorBuffer.append((char)c);
			}
			p.waitFor();
			if(p.exitValue() != 0) {
				throw new IOException(errorBuffer.toString());
			}
		}
	}
	
	/**
	 * Parses the text of the class loader's toString: takes the last "(...)" group, finds the
	 * bundle stamp in it, and builds the path <parent of location>/native/<stamp>.
	 */
	public static String getBundleLocation(Class clazz) {
		boolean traceEnabled = tracer.isTracing();
		if( traceEnabled )
			tracer.traceEntry(CLASS, GETBUNDLELOCATION, clazz);

		String path = null;
		String classLoader = clazz.getClassLoader().toString();
		int end = classLoader.lastIndexOf(")");
		int start = classLoader.lastIndexOf("(",end);
		// Assumes the loader's text has a parenthesized location; without ")" or "(" the substring
		// indices are invalid and this throws.
		String location= classLoader.substring(start+1, end);	  	
		//Extract the bundle stamp from the location
		String bundleLocation = null;
		Matcher matcher = BUNDLE_LOCATION_PATTERN.matcher( location );
		if( matcher.find() ) {	      
			// If no stamp is found the failure is only logged, and the path below ends in "null".
			bundleLocation = matcher.group(1);
		} else {	      
			IOException ioe = new IOException( "Could not retrieve bundle location" );	      
			logger.logException( Logger.ERROR_LEVEL, CLASS, GETBUNDLELOCATION, ioe );
		}

		// Drops the last path element; if the location has no separator, middle is -1 and
		// substring throws.
		int middle = location.lastIndexOf(File.separator);
		location = location.substring(0,middle);

		location = location + File.separator + "native" + File.separator + bundleLocation;
		path = new File(location).getAbsolutePath();

		if( traceEnabled )
			tracer.traceExit( CLASS, GETBUNDLELOCATION, path );

		return path;
	}


	public static String getLibraryPath(Class clazz, String library) {		
		boolean traceEnabled = tracer.isTracing();
		if( traceEnabled )
			tracer.traceEntry( CLASS, GETLIBRARYPATH, clazz, library );

		// Example on Linux: a bundle directory /b/native/12-3 and library "NativeManager" give
		// /b/native/12-3/libNativeManager.so.
		String path = getBundleLocation(clazz) +
		File.separator +
		System.mapLibraryName(library);
		if( traceEnabled )
			tracer.traceExit( CLASS, GETLIBRARYPATH, path );

		return path;
	}
	
	/**
	 * Execute the commands passed to it
	 * 
	 * Executes the command array passed to exec.  
	 * An ExecResult object is returned from exec.  
	 * In addition, regardless of execution output goes to the specified logs.
	 * 
	 * @param cmdarray the command to be passed in form of array
	 * @param envp the environment parameters passed to the process
	 * @param dirname directory to run the program in
	 *    (null uses the working directory)
	 * @param stdoutLog path of a file to use as the stdout log
	 *    (null for none; relative names are resolved against the directory)
	 * @param stderrLog path of a file to use as the stderr log
	 *    (null for none; relative names are resolved against the directory)
	 * @param isDaemon true means that the process will not be waited upon
	 * @param useShell true means that it will be wrapped in a shell
	 * @return ExecResult object that includes information on the result of exec
	 */

	public static ExecResult exec(String[] cmdarray, String[] envp, 
			String dirname, String stdoutLog, String stderrLog, 
			boolean isDaemon, boolean useShell) {

		boolean traceEnabled = tracer.isTracing();
		if (traceEnabled) {
			tracer.traceEntry(
					CLASS,EXEC,
					new Object[] 
					           {
							cmdarray,
							envp, 
							dirname, 
							stdoutLog, 
							stderrLog, 
							""+isDaemon, 
							""+useShell
					           }
			);
		}

		// Set up the return variable
		ExecResult result = new ExecResult();

		// Set up the directory
		File dir = null;
		// Relative log names are resolved against this same directory.
		if (dirname != null) {
			dir = new File(dirname);
		} else {
			dir = new File(System.getProperty("user.dir"));
		}

		Process p = null;
		InputStreamHandler stdoutHandler = null;
		InputStreamHandler stderrHandler = null;

		try {
			/* Next part of code is to handle nohup on non-Windows platforms */
			if (isDaemon && !windows) {
				// On non-Windows a daemon is prefixed with nohup so it keeps running after the
				// parent exits. Windows daemons are started without a prefix.
				String[] tmpCmdArray = new String[cmdarray.length + 1];
				System.arraycopy(cmdarray, 0, tmpCmdArray, 1, cmdarray.length);
				tmpCmdArray[0] = "nohup";
				cmdarray = tmpCmdArray;
			}

			/* If we are running under a shell, we need to tack one 
			 * on... 
			 */
			if (useShell) {
				try {
					// Shell wrapping happens after the nohup prefix, so nohup becomes part of the
					// shell command line.
					cmdarray = getShellCommandArray(cmdarray);
				} catch (FileNotFoundException e) {
					result.setExecResult(ExecResult.EXEC_SHELL_NOT_FOUND);
					if (traceEnabled) {
						tracer.traceException(CLASS,EXEC,e);
						tracer.traceExit(CLASS,EXEC,result);
					}
					// A missing shell returns at once without starting a process.
					return result;
				}
			}
			
			if (traceEnabled)
				tracer.trace(
					8,
					CLASS,
					EXEC,
					"Command Array: " + Arrays.asList(cmdarray)
				);
			// Most failures raised from here on are turned into result codes by the catch below,
			// not thrown.
			p = Runtime.getRuntime().exec(cmdarray, envp, dir);
			result.setCmdArray(cmdarray);
			// Both streams get a drainer even with no log file, so the child cannot block on
			// unread output.
			stdoutHandler = new InputStreamHandler(p.getInputStream(),dir,stdoutLog);
			stderrHandler = new InputStreamHandler(p.getErrorStream(),dir,stderrLog);

			stdoutHandler.start();
			stderrHandler.start();
			
			result.setStdoutLog( stdoutHandler.getOutputFilename() );
			result.setStderrLog( stderrHandler.getOutputFilename() );

			// If it's a daemon, don't waitFor
			if (!isDaemon) {
				// Only the process is waited for, not the drainer threads, so the log files may
				// still be filling after exec returns.
				result.setExitCode(p.waitFor());
			}
		} catch (Exception e) {

			// Log the event
			if (traceEnabled) 
				tracer.traceException(CLASS,EXEC,e);

			int execResultCode = 0;

			// FileNotFoundException extends IOException, so it matches this branch first and
			// EXEC_FILE_NOT_FOUND_EXECPTION is never set here.
			if (e instanceof IOException) {

				// if this is an I/O Exception (such as broken pipe)
				execResultCode = ExecResult.EXEC_IO_EXCEPTION;

			} else if (e instanceof java.lang.NullPointerException) {

				// if this is a null pointer exception
				execResultCode = ExecResult.EXEC_NULL_EXCEPTION;

			} else if (e instanceof java.lang.IndexOutOfBoundsException) {

				// if this is an index out of bounds exception
				execResultCode = ExecResult.EXEC_INDEX_EXCEPTION;

			} else if (e instanceof java.lang.SecurityException) {

				// if this is a security exception
				execResultCode = ExecResult.EXEC_SECURITY_EXCEPTION;

			} else if (e instanceof java.lang.InterruptedException) {

				// if we are interrupted
				execResultCode = ExecResult.EXEC_INTERRUPTED_EXCEPTION;

			} else if (e instanceof java.lang.IllegalArgumentException) {

				// if the argument(s) are illegal
				execResultCode = ExecResult.EXEC_ILLEGAL_ARG_EXCEPTION;

			} else if (e instanceof java.io.FileNotFoundException) {

				// if they specified a non-existent binary to execute
				execResultCode = ExecResult.EXEC_FILE_NOT_FOUND_EXECPTION;

			} else {

				execResultCode = ExecResult.EXEC_UNKNOWN_EXEC_RESULT; 

			}

			result.setExecResult(execResultCode);

		} 

		if (traceEnabled) {
			tracer.traceExit(CLASS,EXEC,result);
		}

		return result; 	  	  	
	}

	/**
	 * Joins the array into one string and returns {shell, "-c" or "/c", command}. Arguments
	 * containing a space are wrapped in double quotes; other quoting and special characters pass
	 * through as they are.
	 */
	private static String[] getShellCommandArray(String cmdarray[])
	throws FileNotFoundException {

		boolean traceEnabled = tracer.isTracing();
		if (traceEnabled) {
			tracer.traceEntry(CLASS,GETSHELLCOMMANDARRAY,new Object[] {Arrays.asList(cmdarray)});
		}
		
		String env = null;

		try {
			// Locate the shell: SYSTEMROOT on Windows, SHELL elsewhere
			env = (windows) ? getEnvironmentVariable( "SYSTEMROOT" ) : getEnvironmentVariable( "SHELL" );   

			if (env == null) {
				if (traceEnabled) {
					tracer.traceExit(CLASS,GETSHELLCOMMANDARRAY);
				}
				// Thrown only so that the catch below turns an unset variable into
				// FileNotFoundException.
				throw new NullPointerException();
			}
		} catch (Exception e) {
			if (traceEnabled) {
				tracer.traceException(CLASS,EXEC,e);
				tracer.traceExit(CLASS,EXEC);
			}
			throw new FileNotFoundException();
		}

		File binary = null;
		if (windows) {
			// On Windows the shell is %SYSTEMROOT%\system32\cmd.exe; elsewhere SHELL must name the
			// shell binary itself.
			binary = new File (env, "system32\\cmd.exe");
		} else {
			binary = new File(env);
		}

		if (!(binary.exists() && binary.isFile())) {
			if (traceEnabled) {
				tracer.traceExit(CLASS,GETSHELLCOMMANDARRAY);
			}
			throw new FileNotFoundException();
		}

		String flag = (windows) ? "/c" : "-c";

		StringBuffer cmdBuffer = new StringBuffer();

		for (int i = 0; i < cmdarray.length; i++) {
			if (cmdarray[i].indexOf(' ') >= 0) {
				cmdBuffer.append(" \"").append(cmdarray[i]).append("\"");
			} else {
				cmdBuffer.append(" ").append(cmdarray[i]);
			}
		}

		// Removes the leading space added before the first argument; an empty cmdarray makes this
		// throw.
		String cmd = cmdBuffer.substring(1);

		if (windows) {
			// On Windows the whole command is wrapped in one more pair of quotes for cmd /c.
			cmd = "\"" + cmd + "\"";
		}

		String result[] = new String[] {binary.getAbsolutePath(), flag, cmd};
		if (traceEnabled) {
			tracer.traceExit(CLASS,GETSHELLCOMMANDARRAY,Arrays.asList(result));
		}
		return result;
	}
}
