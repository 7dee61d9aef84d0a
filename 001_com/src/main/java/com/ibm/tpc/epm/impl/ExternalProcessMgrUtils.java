/*
 * Resolves the server's directory layout from system properties and the OS name, caching each
 * result in static fields, and provides file helpers for job work areas. getServerType decides
 * between data and device server, and getServerBaseDir depends on it. getServerBinDir and the log,
 * job and work directory methods build their paths on top of the base directory. Every path method
 * therefore throws if the environment or base directory property is unusable. The other helpers
 * create directories, delete trees as far as they can without throwing, write one-line status
 * files, and render a command line as a quoted string.
 */
package com.ibm.tpc.epm.impl;

import com.ibm.tpc.epm.api.EPStatus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class ExternalProcessMgrUtils {

     public static final int DATA_SERVER_TYPE = 0;
     public static final int DEVICE_SERVER_TYPE = 1;
     
     public static final int WINDOWS = 0;
     public static final int AIX     = 1;
     public static final int LINUX   = 2;
     public static final int UNKNOWN_OS = 3;

     /**
      * The status codes reuse the EPStatus progress values, so they compare equal to them.
      */
     public static final int STATUS_TXT_SUCCESS = EPStatus.PROGRESS_SUCCESS;
     public static final int STATUS_TXT_ERROR =EPStatus.PROGRESS_ERROR; 
     public static final int STATUS_TXT_WARNING = EPStatus.PROGRESS_WARNING;
	   
     public static final String EPM_CONTROL_LOG_PREFIX = "msg.control";
	 
	 /**
	  * Formats a time as year, month and day, then a hyphen, then 24-hour hour, minute and second.
	  */
	 public static final SimpleDateFormat EP_LOGNAME_TIME_FORMATTER = new SimpleDateFormat("yyyyMMdd-HHmmss");
	 
	 public static final String[] EPM_PURGE_LOGDIR_PREFIXES = 
	 	{"SVCEvent", "XIVEvent","SVCEventMiniProbe", "DS8kEvent"};

	 public static final String[] EPM_LOGDIR_PREFIXES2KEEP = 
	 	{"perf_monitors"};
	 	
     private static String serverBaseDir = null;
     private static String serverBinDir = null;
     /**
      * -1 means not yet resolved; getServerType fills it from the tpc.environment property.
      */
     private static int serverType = -1;
     /**
      * Starts at UNKNOWN_OS, so getOSType() detects on first use; an unrecognized
      * OS stays UNKNOWN_OS and is re-detected on every call.
      */
     private static short siOSType = UNKNOWN_OS;
     /**
      * Falls back to "\n" when the property is absent; it ends each line written by
      * updateStatusFile.
      */
     private static String lineSeparator = System.getProperty("line.separator", "\n");
    
     public static int getServerType()
     {         
         // Only a recognized value is cached, so a missing or unsupported property leaves -1 and
         // every later call re-reads it and throws again. Matching ignores case but not spelling:
         // the device value needs the underscore and the data value needs the space.
         if (serverType < 0) {
             String envType = System.getProperty("tpc.environment");
             if ("Device_Server".equalsIgnoreCase(envType))
                 serverType = DEVICE_SERVER_TYPE;
             else if ("Data Server".equalsIgnoreCase(envType))
                 serverType = DATA_SERVER_TYPE;
             else
                 throw new RuntimeException("Unsupported environment type: " + envType);
         }
         return serverType;
     }

     public static String getServerBaseDir()
     {
         if (serverBaseDir == null)
         {
             if (getServerType() == DEVICE_SERVER_TYPE) {
                 String sbd = System.getProperty("tsnm.baseDir");
					// The property must be non-blank and name an existing directory; otherwise a
					// RuntimeException is thrown and nothing is cached.
					if (sbd == null || sbd.trim().length() == 0
							|| !new File(sbd).isDirectory()) {
						String msg = "Failed to get the base directory";
						throw new RuntimeException(msg);
					}
					// Forward slashes become the platform separator, so a value of C:/tpc yields
					// C:\tpc on Windows.
					serverBaseDir = sbd.replace('/', File.separatorChar);
             }
             else {
            	 // Data servers read data.baseDir with the same checks.
            	 String sbd = System.getProperty("data.baseDir");
					if (sbd == null || sbd.trim().length() == 0
							|| !new File(sbd).isDirectory()) {
						String msg = "Failed to get the base directory";
						throw new RuntimeException(msg);
					}
					serverBaseDir = sbd.replace('/', File.separatorChar);
             }
         }
         return serverBaseDir;
     }
     
     public static String getServerBinDir() {
    	 if( serverBinDir != null ) {
    		 return serverBinDir;
    	 }
         String sbd = getServerBaseDir();
         sbd += File.separator;
         
         
         if( getServerType() == DEVICE_SERVER_TYPE ) {
        	 sbd += "bin" + File.separator;
         }
         else {
        	 sbd += "server" + File.separator + "bin" + File.separator;
         }
         

         // Example: a device server on Linux gives base/bin/linux/, and a data server on Windows
         // gives base\server\bin\win32_i386\. An OS that getOSType does not recognize adds no
         // platform folder.
         if( getOSType() == LINUX ) {
        	 sbd += "linux"+(ExternalProcessMgrUtils.getServerType() == ExternalProcessMgrUtils.DEVICE_SERVER_TYPE?"":"_i386");
         }
         else if( getOSType() == AIX ) {
        	 sbd += "aix"+(ExternalProcessMgrUtils.getServerType() == ExternalProcessMgrUtils.DEVICE_SERVER_TYPE?"":"_power");
         }
         else if (getOSType() == WINDOWS ) {
        	 sbd += (ExternalProcessMgrUtils.getServerType() == ExternalProcessMgrUtils.DEVICE_SERVER_TYPE?"w32-ix86":"win32_i386");
         }
         
		sbd = sbd + File.separator;
		 
		 
		 // The path is cached after the first build, so later changes to properties or OS
		 // detection do not alter it.
		 serverBinDir = sbd;
    	 
    	 return serverBinDir;
    	  
     }
     
     public static String getServerLogDir()
     {
         return getServerBaseDir() + File.separator + "log";
     }
     
     public static String getExternalProcessMgrLogDir() {
	        return getServerLogDir() + File.separator + "epm";     
     }
     
     public static String getJobDir(String jobId) {
         String jobLogDir = getExternalProcessMgrLogDir();
         return (jobLogDir + File.separator + jobId);
     }
     
     public static String createJobDir(String jobId) {
         String jobLogDir = getJobDir(jobId);
         (new File(jobLogDir)).mkdirs();
         return jobLogDir;        
     }
     
     public static String getWorkDir(String jobId, int processId) {
    	 // Each process gets its own folder under the job directory; job J1 and process 7 give
    	 // .../log/epm/J1/7.
    	 return getExternalProcessMgrLogDir() + File.separator + jobId + File.separator + processId;
     }
  
     /**
      * returns true if the directory exists (after this call);
      * otherwise false
      * 
      * NOTE: this doesn't throw anything
      * @param directory
      * @return
      */
     public static boolean createDirectory(String directory) {
    	 File dir = new File(directory);
    	 // mkdirs returns false for a directory that already exists, so success is judged by
    	 // checking afterwards.
    	 dir.mkdirs();
    	 return dir.exists() && dir.isDirectory();
     }

	/**
	 * determine currrent system OS type
	 * 
	 * @return OS type
	 */
	public static int getOSType() {
		if (siOSType != UNKNOWN_OS)
			return siOSType;

		String osName = System.getProperty("os.name", " ");

		// os.name must be exactly linux or AIX, ignoring case, while any name starting with Win
		// counts as Windows; the blank default matches none of them.
		if (osName.equalsIgnoreCase("linux")) {
			siOSType = LINUX;
		} else if (((osName.length() >= 3) && (osName.substring(0, 3)
				.equalsIgnoreCase("Win")))) {
			siOSType = WINDOWS;
		} else if (osName.equalsIgnoreCase("AIX")) {
			siOSType = AIX;
		}
		return siOSType;
	}
	/**
	 * returns true if the current OS is Windows
	 * 
	 */
	public static boolean isWindows(){
		return (getOSType() == WINDOWS); 
	  }
	  	 
     /**
      * deletes the given directory or directory tree,
      * or file recursively, and also the parent dir, if it is
      * then empty, when includingParentDirectory is set to true
      * 
      * Returns true if the given path doesn't exist or
      * was successfully deleted; otherwise false.
      * 
      * NOTE: this doesn't throw anything.
      * 
      * @param dirOrFile
      * @param includingParentDirectory
      */
     public static boolean deleteRecursivelyAllYouCan(File dirOrFile, boolean includingParentDirectory) {

         if (dirOrFile == null)
             return false;
         
         // The parent is only considered when the target has a parent which itself has a parent,
         // so a directory directly under a filesystem root is never removed here. Otherwise
         // control falls through to the plain delete below.
         if (includingParentDirectory) {
             String pn = dirOrFile.getParent();
             if (pn != null && !pn.equals(dirOrFile.getPath())) {
            	 File pd = new File(pn);
            	 pn = pd.getParent();
            	 if (pn != null && !pn.equals(pd.getPath())) {
            		 boolean ret = deleteRecursivelyAllYouCan(dirOrFile, false);
            		 if (ret) {
            			 // delete the parent if it is empty now
            			 try {
            				 // A null listing is treated like an empty one; delete still fails on
            				 // a non-empty directory, so the parent stays unless it really is
            				 // empty.
            				 String[] parentContains = pd.list();
            				 if (parentContains == null || parentContains.length == 0) {
            					 pd.delete();
            				 }
            			 } catch (Exception excep) {}
            		 }
            		 // The result reflects only the target's deletion, not whether the parent was
            		 // removed.
            		 return ret;
            	 }
             }
         }
         
         // normal case
         try {
        	 // A path that is already gone counts as success.
        	 if (!dirOrFile.exists()) {
        		 return true;
        	 }
        	 if (!dirOrFile.isDirectory()) {
        		 return dirOrFile.delete();
        	 }           
             
             // never delete a root directory
             String pn = dirOrFile.getParent();
             // A path with no parent, or whose parent equals itself, is a root and returns false
             // before anything is deleted.
             if (pn == null || pn.equals(dirOrFile.getPath()))
                 return false;
             
             String[] subdirs = dirOrFile.list();
             if (subdirs != null && subdirs.length > 0) {
                 // Each child is deleted on its own and its exceptions are swallowed, so one
                 // stubborn entry does not stop the rest.
                 for (int i = 0; i < subdirs.length; i++) {
                     try {
                    	 File f = new File(dirOrFile, subdirs[i]);
                    	 if (f.isDirectory()) {
                    		 deleteRecursivelyAllYouCan(f, false);
                    	 } else {
                    		 f.delete();
                    	 }
                     } catch (Exception excep) {}
                 }
             }
             // This delete fails if any child survived, so its result tells whether the whole tree
             // is gone.
             return dirOrFile.delete();
         } catch (Exception excep) {
             return false;
         }
     }

     public static boolean deleteRecursivelyAllYouCan(String dirOrFileStr)     {
         if (dirOrFileStr == null || dirOrFileStr.trim().length() == 0)
             return false;
         
         // The trimmed path is used, and the parent directory is never touched.
         File dirOrFile = new File(dirOrFileStr.trim());
         
         return deleteRecursivelyAllYouCan(dirOrFile, false);
     }
     
     public static boolean updateStatusFile(String workDir, String subJobId, String line) {
    	 String fileName;
    	 // A blank subJobId selects status.txt; otherwise the trimmed id names the file, so " 12 "
    	 // gives status-12.txt.
    	 if (subJobId != null && subJobId.trim().length() > 0) {
    		 fileName = "status-"+subJobId.trim()+".txt";
    	 } else {
    		 fileName = "status.txt";
    	 }
    	 FileWriter writer = null;
    	 try {
    		 // A missing workDir is created first; if that fails, the FileWriter throws and false
    		 // is returned.
    		 if (!new File(workDir).exists()) {
    			 new File(workDir).mkdirs();
    		 }
    		 // FileWriter truncates the file, so each call replaces its contents with this one
    		 // line.
    		 writer = new FileWriter(new File(workDir, fileName));
    		 writer.write(line+lineSeparator);
    		 writer.flush();
    		 writer.close();
    		 return true;
    	 } catch (IOException excep) {
    		 return false;
    	 }
    	 
     }
     
     public static String commandToString(String cmd, String[] args) {
         
         StringBuffer sb = new StringBuffer(256);
         // Starting at -1 puts a non-blank cmd first; a null or blank cmd is skipped, and null
         // args means no arguments.
         for (int i = (cmd == null || cmd.trim().length() <= 0)? 0: -1; i < (args != null? args.length: 0); i++) {
             String arg = (i<0? cmd: args[i]);
             if (arg == null)
                 arg = "";
             if (sb.length() > 0)
                 sb.append(' ');
             // Arguments containing a space or tab are quoted unless they already start or end
             // with a quote, so cmd run with args a b and x gives run "a b" x. A null argument
             // becomes empty but still adds a separating space.
             if ((arg.indexOf(' ')>=0) || (arg.indexOf('\t')>=0)) {
                 if (!arg.startsWith("\"") && !arg.endsWith("\""))
                     sb.append('"').append(arg).append('"');
                 else
                     sb.append(arg);
             } else {
                 sb.append(arg);
             }
         }
         
         return sb.toString();
         
     }
 
}
