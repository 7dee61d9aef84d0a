package com.ibm.tpc.install;

import com.syrerio.sanmgmt.install.winnative;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * This class runs a command natively and reports on the return code and exit status of the command.
 */
public class ExecCmd {
	
	private Object syncObj = new Object();
	private int[] status = null;
	private static final String OSname = System.getProperty("os.name").toLowerCase();
	private RunIt r = null;
	private ExecCmdRunner ecr;
	
	/**
	 * This inner class executes the native command
	 */
	private class RunIt extends Thread {
		boolean finished = false;
		
		/**
		 * A file name without a parent directory has a null parent, and nothing is created.
		 */
		private void mkParentDir(String fname){
			if(fname == null || fname.length() == 0)
				return;
			
			File fa = new File(fname);
			File fd = fa.getParentFile();
			
			if(fd != null && !fd.exists())
				fd.mkdirs();			
		}
		public void run() {
			// ensure the parent directories exist...
			mkParentDir(ecr.stdoutFile);	
			mkParentDir(ecr.stderrFile);
			mkParentDir(ecr.outputFile);
			
			// The native DLL is used only on Windows when the window must be hidden. If the
			// resource lookup fails, url stays null and is passed on anyway.
			if(OSname.startsWith("win") && ecr.hideWindow) {
				winnative winNative = new winnative();
				
				URL url = null;
				try {
					url = ecr.eci.getResource("winnative.dll");
				} catch(IOException e) {
				}
				status = winNative.load_exec(ecr.cmd, ecr.args, ecr.env, ecr.stdoutFile, ecr.stderrFile, ecr.stdinFile, ecr.timeOut, ecr.killOnTimeout, ecr.hideWindow, url);
				
			} else {
				try {
					ExecProc p = new ExecProc(ecr.cmd, ecr.args, ecr.env, ecr.stdoutFile, ecr.stderrFile, ecr.stdinFile, ecr.timeOut, ecr.killOnTimeout);
					status = p.getStatus();
				} catch(IOException e) {
					ecr.eci.logEvent(this, "err", "CMD_EXEC_FAILED");
					ecr.eci.logEvent(this, "err", e);
				}
			}
			// finished is set before the notify, so the waiting thread and PreCurse both see
			// completion. The field is not volatile.
			synchronized(syncObj) {
				finished = true;
				syncObj.notify();
			}
		}
	}
	
	/**
	 * This inner class monitors the lookup file for the pre-cursor strings
	 */
	private class PreCurse extends Thread {
		boolean successMatched = false;
		boolean failureMatched = false;
		
		public void run() {
			// Checks the lookup file for up to 5 seconds per pass until the command ends. The last
			// two slots of the result are the failure count and the success count; a failure match
			// takes priority.
			while(!r.finished) {
				LookupStrings ls = new LookupStrings(ecr.lookupFile, ecr.successPreCursors, ecr.failurePreCursors);
				int ret[] = ls.findStrings(5000);
				if(ret[ret.length - 2] > 0) {
					if(!r.finished)
						failureMatched = true;
				} else if(ret[ret.length - 1] > 0) {
					if(!r.finished)
						successMatched = true;
				}
				// Stops only when a match is found while the command is still running. A late
				// match is left to the normal exit-status checks.
				if((successMatched || failureMatched) && !r.finished) {
					synchronized(syncObj) {
						syncObj.notify();   // notify the main thread
					}
					break;  // break out of while loop
				}
			}
		}
	}
	
	/**
	 * Constructor called by the ExecCmdRunner
	 * @param e the runner holding the command settings
	 */
	ExecCmd(ExecCmdRunner e) {
		ecr = e;
	}

	/**
	 * This method fires up the execution of the native command and then waits for the command to finish
	 * @return true if the command is considered successful
	 */
	boolean exec()
	{
		PreCurse p = null;
		// The command thread starts before the precursor monitor. When the command finishes very
		// fast and there is no monitor, the wait is skipped.
		r = new RunIt();
		r.start();
		int len1 = 0;
		int len2 = 0;
		
		if(ecr.successPreCursors != null)
			len1 = ecr.successPreCursors.length;
		
		if(ecr.failurePreCursors != null)
			len2 = ecr.failurePreCursors.length;
			
		if(len1 + len2 > 0) {
			p = new PreCurse();
			p.start();  // start monitoring the pre-cursor strings
		}
		
		try {
			synchronized (syncObj) {
				if( r.finished && p == null ){
					// don't wait
				}
				else {
					// The state is checked under the lock in a loop, so a notify sent before
					// this point does not leave the thread waiting.
					while( !r.finished && !(p != null && (p.successMatched || p.failureMatched)) ){
						syncObj.wait();
					}
				}
			}
		} catch(InterruptedException ignore) {
		}
		// The exit code is recorded even when the result is later judged a failure.
		if (status != null && status.length > 0){
			ecr.eci.setReturnCode(status[0]);
		}
		if(r.finished) {
			// Status layout: [0] exit code, [1] timeout flag, [2] native error stage, [3] Win32
			// error code.
			if(status == null || status.length < 3) {
				ecr.eci.logEvent(this, "err", "UNKNOWN_STATUS");
				return false;
			}
			if(status[0] == -10000 && status[2] > 9) {
				ecr.eci.logEvent(this, "err", "WIN32_ERROR " + status[3]);
				return false;
			}
			if(status[0] == -11000 && status[2] == 30) {
				ecr.eci.logEvent(this, "err", "MISSING_DLL");
				return false;
			}
			// After a timeout, IGNORE falls through to the normal success criteria.
			if( status[1] == 1 ){
				// we timed out...
				if( ecr.successOnTimeout == ecr.eci.FAIL ){
					ecr.eci.logEvent(this, "err", "TIMED_OUT");
					return false;
				}
				else
				if( ecr.successOnTimeout == ecr.eci.SUCCEED ){
					return true;
				}
			}
			if( ecr.successCriteria == ecr.eci.ALWAYS_SUCCEED ){
				return true;
			}
			else
			if( ecr.successCriteria == ecr.eci.ALWAYS_FAIL ){
				ecr.eci.logEvent(this, "err", "ALWAYS_FAILURE");
				return false;
			}
			else
			if( ecr.successCriteria == ecr.eci.SUCCESS_CODES ){
				// Each lookup string must be an integer; otherwise parseInt throws.
				for( int i=0; i < ecr.lookupStrings.length; i++ ){
					if( status[0] == Integer.parseInt(ecr.lookupStrings[i]) ){
						return true;
					}
				}
				ecr.eci.logEvent(this, "err", "NO_SUCCESS_MATCH");
				return false;
			}
			else
			if( ecr.successCriteria == ecr.eci.FAIL_CODES ){
				for( int i=0; i < ecr.lookupStrings.length; i++ ){
					if( status[0] == Integer.parseInt(ecr.lookupStrings[i]) ){
						ecr.eci.logEvent(this, "err", "FAILURE_CODE_MATCH");
						return false;
					}
				}
				return true;
			}
			else
			if( ecr.successCriteria == ecr.eci.FILE_EXIST ){
				File f = new File(ecr.lookupFile);
				if( f.exists() ){
					return true;
				}
				ecr.eci.logEvent(this, "err", "FILE_MISSING");
				return false;
			}
			else
			if( ecr.successCriteria == ecr.eci.FILE_MISSING ){
				File f = new File(ecr.lookupFile);
				if( f.exists() ){
					ecr.eci.logEvent(this, "err", "FILE_EXISTS");
					return false;
				}
				return true;
			}
			else
			if( ecr.successCriteria == ecr.eci.STRINGS_EXIST ){
				LookupStrings ls = new LookupStrings( ecr.lookupFile, ecr.lookupStrings, null);
				int ret[] = ls.findStrings();
				if( ret[ret.length - 1] > 0 ){
					return true;
				}
				ecr.eci.logEvent(this, "err", "NO_STRING_FOUND");
				return false;
			}
			else
			if( ecr.successCriteria == ecr.eci.STRINGS_MISSING ){
				LookupStrings ls = new LookupStrings( ecr.lookupFile, ecr.lookupStrings, null);
				int ret[] = ls.findStrings();
				if( ret[ret.length - 1] == 0 ){
					return true;
				}
				ecr.eci.logEvent(this, "err", "SOME_STRING_EXIST");
				return false;
			}
		}
		else
		if(p != null) {
			// we matched the pre-cursors
			if(p.failureMatched) {
				ecr.eci.logEvent(this, "err", "PRE_CURSOR_FAILURE");
				return false;
			} else
			if(p.successMatched) {
				return true;
			}
		}
		return false;
	}
}
