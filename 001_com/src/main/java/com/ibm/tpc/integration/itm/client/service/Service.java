package com.ibm.tpc.integration.itm.client.service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class provides functionality to compress and collect all the 
 * required files onto a zip folder, thereby providing the service of
 * collecting log files for debugging purposes.
 *
 */
public class Service {

	
	
	private static final String SERVICE_FILE = "TPCServiceFile.zip";
	private static final String SERVICE_DIR = "service";



	/**
	 * Main method used for compressing and collecting the files.
	 * @param args - unused
	 */
	public static void main(String[] args) {
		// All paths are resolved from the working directory, so the tool must run from the agent's
		// base directory.
		final String currentWD = System.getProperty("user.dir");
		
		StringBuilder serviceFileName = new StringBuilder(currentWD)
			.append(File.separator).append(SERVICE_DIR).append(File.separator)
			.append(SERVICE_FILE);
		File serviceFile = new File(serviceFileName.toString());
		// mkdirs creates the zip path itself as a directory so its parent exists; the delete then
		// removes that last directory, leaving the parent in place and the path free for the zip
		// file.
		serviceFile.mkdirs();
		serviceFile.delete();
		
		System.out.println("Collecting files into " + serviceFileName);
		Set<String> filesToCollect = getFilesToCollect(currentWD);
		try{
			expandFilesToCollect(filesToCollect);
			collectFiles(filesToCollect, serviceFile);
		}
		catch(IOException ex){
			System.err.println("Collection failed.");
		}
	}

	/**
	 * This method is used to initialize the a set of file name strings
	 * which are to be zipped.
	 * @param baseDir - the base directory where the predefined files are located
	 * @return Set of filename strings
	 */
	private static Set<String> getFilesToCollect(final String baseDir) {
		Set<String> filesToCollect = new HashSet<String>();

		StringBuilder fileName = new StringBuilder(baseDir)
			.append(File.separator).append("..").append(File.separator)
			.append("InstallITM");
		// the install logs: the files of InstallITM named "IBM Tivoli Productivity Center Monitoring*.log"
		final File[] installFiles = new File(fileName.toString()).listFiles();
		for (int i = 0; installFiles != null && i < installFiles.length; i++) {
			if (installFiles[i].getName().matches("IBM Tivoli Productivity Center Monitoring.*\\.log")) {
				filesToCollect.add(installFiles[i].getPath());
			}
		}

		// This is relative to baseDir unless the cfg names an absolute path, in which case
		// the absolute path is used as it is.
		final String mLogPath = getLogpath(baseDir);
		
		// Resetting the length to the base directory lets one builder be reused for each sibling
		// path.
		fileName.setLength(baseDir.length());
		fileName.append(File.separator).append(mLogPath);		
		filesToCollect.add(mLogPath != null && new File(mLogPath).isAbsolute() ? mLogPath : fileName.toString());

		fileName.setLength(baseDir.length());
		fileName.append(File.separator).append("logs");		
		filesToCollect.add(fileName.toString());

		fileName.setLength(baseDir.length());
		fileName.append(File.separator).append("kp1cma.ini");
		filesToCollect.add(fileName.toString());

		fileName.setLength(baseDir.length());
		fileName.append(File.separator).append("sql_queries.properties");
		filesToCollect.add(fileName.toString());

		fileName.setLength(baseDir.length());
		fileName.append(File.separator).append("tpc_server.properties");
		filesToCollect.add(fileName.toString());

		return filesToCollect;
	}

	/**
	 * This method searches for the cfg file in the directory in which 
	 * the logpath details are stored, and returns the directory of the 
	 * log file to be collected.
	 * @param baseDir - the base directory from which the search is performed
	 * @return String containing the path of the log directory
	 */
	private static String getLogpath(String baseDir) {
		String mReturn = "log/TPCAgent.log";
		File dir = new File(baseDir);
    	// listFiles returns null when baseDir cannot be listed, which would fail in the loop
    	// below.
    	File fileList[] = dir.listFiles();
    	for(int i = 0; i < fileList.length ; i++ ){
    		// When several "_p1.cfg" files exist, the last one read wins.
    		if(fileList[i].getName().endsWith("_p1.cfg") ) {
    			FileInputStream fis = null;
    			BufferedReader br = null;
    			try {
    				fis = new FileInputStream(fileList[i]);
    				br = new BufferedReader(new InputStreamReader(fis));
    				String mConfig = br.readLine();
    				// Adding 9 skips the length of "LOG_FILE="; the "- 1" drops one more character
    				// before "}", and the parent directory, not the file, is collected.
    				mConfig = mConfig.substring(mConfig.indexOf("LOG_FILE=") +9 );
    				mConfig = mConfig.substring(0,mConfig.indexOf("}") -1);
    				File mFile = new File(mConfig);
    				mReturn = mFile.getParent();
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			} finally {
    				try {
    					// br is null when the open failed; that NullPointerException is caught and
    					// ignored.
    					br.close();
    				} catch (Exception pEx) {
    					// Not bad, can ignore
    				}
    			}	
    		}
    	}
		return mReturn;
	}

	/**
	 * This method goes over each entry in the initial set of file name 
	 * strings and checks if its a file or directory. In case of directories,
	 * it recursively searches for all files within the directory and its
	 * subdirectories and adds them to the input set.
	 * @param inputList - Set of initial filename strings
	 */
	protected static void expandFilesToCollect(final Set<String> inputList) {
		Set<String> dirList = new HashSet<String>();
		Iterator<String> it = inputList.iterator();
		while(it.hasNext()) {
			String entryName = it.next();
			File file = new File(entryName);
			
			if (!file.exists()) {
				// Missing paths are removed through the iterator so the set can be changed during
				// iteration.
				it.remove();
				continue;
			}

			if (file.isDirectory()) {
				it.remove();
				dirList.add(entryName);
			}
		}

		if (!dirList.isEmpty()) {
			// Directories are expanded only after the loop, because adding to inputList while
			// iterating over it would throw ConcurrentModificationException.
			inputList.addAll(expandDirToFiles(dirList, null));
		}
	}
	
	/**
	 * This method recursively searches for all files within the directory 
	 * and its subdirectories and adds them to a new set.
	 * @param dirList - Set containing directory name strings
	 * @param parentDir - the parent directory name string
	 * @return Set of file name strings within each of the directories
	 */
	protected static Set<String> expandDirToFiles(final Set<String> dirList, final String parentDir) {
		Set<String> filesOnly = new HashSet<String>();
		for (String fileOrDir : dirList) {
			// With a null parent, fileOrDir is used as a full path; in recursion it is a child
			// name joined to parentDir.
			File f = new File(parentDir, fileOrDir);

			if (f.isDirectory()) {
				// list() returns null for an unreadable directory, which Arrays.asList would
				// reject.
				final String[] names = f.list();
				Set<String> s = new HashSet<String>( Arrays.asList(names) );
				filesOnly.addAll(expandDirToFiles(s, f.getPath()));
			}
			else if (f.isFile()) {
				filesOnly.add(f.getPath());
			}
			else {
				System.err.println("File not Found - " + f.getPath());
			}
		}

		return filesOnly;
	}
	
	/**
	 * This method collects and compresses all the required files into a zip
	 * folder. The method goes over each entry in the set filesToCollect and
	 * performs the necessary checks and passes each file name one by one to 
	 * the zipIt method.
	 * @param filesToCollect - Set containing names of the files to be zipped
	 * @param serviceFile - The file object to which the files have to be zipped to
	 * @throws IOException : Exception thrown while adding files to the zipfile
	 */
	private static void collectFiles(final Set<String> filesToCollect,
			final File serviceFile) throws IOException {
		
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(serviceFile));
		for (String fileName : filesToCollect) {
			File file = new File(fileName);
			if (!file.exists()) {
				System.err.println(file.getAbsoluteFile() + " does not exist");
			}
			else if (file.isDirectory()){
				System.err.println(file.getAbsoluteFile() + " is a directory");
			}
			else {
				zipIt(zos, fileName);
			}
		}
		// If zipIt throws, the stream is not closed and the zip is left incomplete.
		zos.close();

	}
	
	/**
	 * This method creates a new entry for a file in the zipfile, and copies
	 * the contents of that file into the zip folder
	 * @param zipOutStream - ZipOutputStream object to which file has to be written
	 * @param filename - String containing the absolute path of the file to be zipped
	 * @throws IOException : Exception thrown while writing the zipped file
	 */
	@SuppressWarnings("resource") 
	protected static void zipIt(final ZipOutputStream zipOutStream, final String filename) throws IOException {
		byte[] byteBuf = new byte[4096];
		File file = new File(filename);
		FileInputStream inF = new FileInputStream(filename);
		String canonical = file.getCanonicalPath();
		// The drive prefix such as "C:\" and a leading "/" are stripped so entry names are
		// relative inside the archive.
		canonical = canonical.replaceFirst("[a-zA-Z]:\\\\", "");
		if ( canonical.startsWith("/") ) {
			canonical = canonical.replaceFirst("/", "");
		}
		System.out.println("Zipping " + canonical);

		ZipEntry zentry = new ZipEntry(canonical);
		zentry.setTime(file.lastModified());
		// Two files with the same canonical path after stripping would make putNextEntry fail with
		// a duplicate entry error.
		zipOutStream.putNextEntry(zentry);

		int len = 0;
		while ( (len = inF.read(byteBuf)) > 0 )
		{
			zipOutStream.write(byteBuf, 0, len);
		}
		inF.close();
	}
}
