/*
 * Runs an external command to completion, copying its standard output and error into files and
 * feeding its standard input from a file, with an optional timeout. The constructor calls exec at
 * once, so building the object blocks until the process exits or the timer interrupts the
 * constructing thread. Each stream is copied by its own IOCopier thread, and a stream whose file
 * cannot be set up is recorded in status[2]. Results are read afterwards through getStatus.
 */
package com.ibm.tpc.install;

import com.installshield.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ExecProc {

	/* Operating system string */
	private final static String OSname =
	(System.getProperty("os.name")).toLowerCase();

	/**
	 * TimerTask for generating a timeout
	 */
	private class ExecProcTimerTask extends TimerTask {
	    public void run() {
		processTimeout();
		cancel();
	    }
	}
		
	/** Private class for copying IO to and from the forked process 
	*/
	private class IOCopier extends Thread {

	    InputStream  instrm  = null;
	    OutputStream outstrm = null;	    

	    static final int    STDOUT   = 1;
	    static final int    STDERR   = 2;
	    static final int    STDIN   = 3;

	    /**
	     * Must be built after p is assigned, since it takes the process streams from it; a null or
	     * empty file name, or a file that cannot be opened, raises IOException, which exec treats
	     * as a failed stream.
	     */
	    IOCopier(int in_handle) throws IOException {
		/* Get the correct streams . . . */
		String ioFile = null;
		
		if (in_handle == STDOUT) {
		    instrm  = p.getInputStream();
		    ioFile = stdoutFile;
		} else if (in_handle == STDERR) {
		    instrm  = p.getErrorStream();
		    ioFile = stderrFile;
		} else if (in_handle == STDIN) {
		    outstrm  = p.getOutputStream();
		    ioFile = stdinFile;
		}
		if ((ioFile == null) || (ioFile.length() == 0)) {
		    throw new IOException("No file name given");
		}
		    
		/* Now try and find the directory if this is there */		    
		ioFile = ioFile.replace('\\','/');
		int idx = ioFile.lastIndexOf("/");
		if (idx != -1) {
		    File dir = new File(ioFile.substring(0,idx+1));
		    if (!dir.isDirectory()) {
			try {
			    FileUtils.createDirs(dir);
			} catch (IOException e ) {
			}
		    }		    
		}
		
		if (in_handle == STDIN) {
		    instrm = new   FileInputStream(ioFile);

		} else {
		    outstrm = new FileOutputStream(new File(ioFile));
		}
	    }

	    public void run() {
		try {
		    // Closing the process's stdin stream after the copy signals end of input to the child.
		    FileUtils.copy(instrm,outstrm);
		    outstrm.close();
		    instrm.close();
		} catch (IOException e) {
		}
	    }
	    
	}    
/* Class variables for control */
	final String   cmd;
	final String[] args;
	final String[] env; // may be null
	final String   stdoutFile;
	final String   stderrFile;
	final String   stdinFile;
	final int      timeOut;
	final boolean  killOnTimeout;

	/* Object variables */
	Process p = null;
	Thread  mainT = null; // for interrupt

	boolean running = false;


	/* status:
	   status[0] - return value
	   status[1] - timeout 1 for timeout, 0 otherwise 
	   status[2] - error stream - STDOUT(1), STDERR (2), STDIN(3) for each and success(0)
	   status[3-9] - reserved
	 */
	int[] status=new int[10];

ExecProc(String cmd, String[] args , String[] env, String stdoutFile, String stderrFile, String stdinFile, int timeOut, boolean killOnTimeout) throws IOException { 
	    for (int i=0; i < status.length; i++) {
		status[i] = 0;
	    }	    
	    this.cmd          = cmd;
	    this.args         = args;
	    this.env          = env;
	    this.stdoutFile   = stdoutFile;
	    this.stderrFile   = stderrFile;
	    this.stdinFile    = stdinFile;
	    this.timeOut      = timeOut;
	    this.killOnTimeout = killOnTimeout;
	    exec();
}

void exec() throws IOException {
    
    int alen =1;
    if (args!=null) { 
	alen = args.length+1;
    }
    // The command goes in slot 0 followed by the arguments, e.g. cmd with /c and set gives [cmd,
    // /c, set].
    String[] cmd_array =new String[alen];

    cmd_array[0] = cmd;
    // Remembered so processTimeout can interrupt this thread out of waitFor.
    mainT = Thread.currentThread();
    
    if (args!=null) {
	for (int i=0;i<args.length ; i++) {
	    cmd_array[i+1] = args[i];
	}
    }
    
    // An empty environment array is treated like null, so the child inherits this process's
    // environment.
    if ( (env != null) && (env.length > 0) )
    {
	p = Runtime.getRuntime().exec(cmd_array, env);
    }
    else
    {
	p = Runtime.getRuntime().exec(cmd_array);
    }


    running = true;

    IOCopier stdout_copier=null;
    IOCopier stderr_copier=null;
    IOCopier stdin_copier=null;

    try {
	stdout_copier = new IOCopier(IOCopier.STDOUT);
	stdout_copier.start();
    } catch (IOException e) {
	status[2]=IOCopier.STDOUT;
	// The pipe is still drained in the background so the child cannot block on a full output
	// buffer; if several streams fail, status[2] keeps the last one.
	drain(p.getInputStream());
    }

    try {
	stderr_copier = new IOCopier(IOCopier.STDERR);
	stderr_copier.start();
    } catch (IOException e) {
	status[2]=IOCopier.STDERR;
	drain(p.getErrorStream());
    }

    try {
	stdin_copier = new IOCopier(IOCopier.STDIN);
	stdin_copier.start();
    } catch (IOException e) {
	status[2]=IOCopier.STDIN;
	// Closing the child's stdin tells it no input is coming; e.g. with no stdin file given,
	// status[2] ends as 3.
	try { p.getOutputStream().close(); } catch (IOException ignored) {}
    }

    /* Setup the Timer Task */
    java.util.Timer tmr=null;
    if (timeOut > 0){
	ExecProcTimerTask ttask = new ExecProcTimerTask();
	tmr = new java.util.Timer();
	// timeOut is in seconds, e.g. 30 schedules the task after 30000 ms; zero or negative sets no
	// timer.
	tmr.schedule(ttask,timeOut * 1000);
    }
    
    try { 
	// On timeout the interrupt makes waitFor throw, so status[0] keeps its initial 0 and the
	// copiers are not joined.
	status[0] = p.waitFor();
	running = false;

	    /* turn off the time task */
	    if (tmr != null) {
		tmr.cancel();
	    }

	    if (stdout_copier != null) {
		stdout_copier.join();
	    }
	    if (stderr_copier != null) {
		stderr_copier.join();
	    }


	} catch (InterruptedException e) {
	    if (tmr != null) {
		tmr.cancel();
	    }
	}
}

int[] getStatus() {
    // Returns the internal array itself, not a copy.
    return status;
}

private static void drain(final InputStream in) {
    new Thread() {
	public void run() {
	    try {
		byte[] buf = new byte[4096];
		while (in.read(buf) != -1) { }
		in.close();
	    } catch (IOException e) {
	    }
	}
    }.start();
}

void processTimeout() { 
	status[1]=1;
	// The process is destroyed only when killOnTimeout is set and it has not finished; otherwise
	// it keeps running after exec returns.
	if ((killOnTimeout) && (p!= null) && (running)) {
	    p.destroy();
	    running = false;
	}
	
	mainT.interrupt();
}

public static void main(String[] in) throws IOException {
	    /* Create simple test */
	    String[] arg=new String[2];
	    arg[0]= "/c";
	    arg[1]= "set";
	    String[] env = new String[1];
	    env[0] = "WINTEST=worked";
	    // Arguments, when given, replace the Windows test: COMMAND STDOUT-FILE STDERR-FILE [ARG ...]
	    boolean given = in.length >= 3;
	    if (given) arg = java.util.Arrays.copyOfRange(in, 3, in.length);
	    ExecProc execProc = new ExecProc(given ? in[0] : "cmd",arg,env,given ? in[1] : "c:/temp/atestout.txt",given ? in[2] : "c:/temp/atesterr.txt",null,-1,true);
	    int[] status = execProc.getStatus();
	    for (int i=0; i < status.length; i++) {
		System.out.println("status [" + i + "] =" + status[i]);
	    }	    	    
}
}
