/*
 * Drains one input stream on its own thread, appending every byte to a log file, or discarding it
 * when no file name is given. NativeManager.exec creates one handler each for a process's stdout
 * and stderr, reads back the resolved file name, and starts both threads so the pipes keep being
 * emptied.
 */
package com.syrerio.agent.nativemgr;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Tracer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class InputStreamHandler extends Thread {
		
	private static final Tracer tracer = LogMgr.getEndpointTracer("tracer.core");

	private static final String
	COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Northwind Systems\n" +
	"(C)Copyright Northwind Systems 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	private static final String
	CLASS = InputStreamHandler.class.getName();
	
	private InputStream is;
	private OutputStream os;
	private String outputFilename;
	private static final String INPUTSTREAMHANDLER = "InputStreamHandler";
	private static final String RUN = "run";	
		
	public InputStreamHandler(InputStream is, File dir, String filename) throws FileNotFoundException {
		
		boolean traceEnabled = tracer.isTracing();
		if (traceEnabled) {
			tracer.traceEntry(CLASS,INPUTSTREAMHANDLER,new Object[] { is,dir,filename } );
		}
		
	 	this.is = is;
	 	os = null;
	 	outputFilename = null;
	 	
	 	// A relative name is resolved against dir, so dir /tmp/run and filename out.log give
	 	// /tmp/run/out.log; the true flag appends to an existing file instead of truncating it.
	 	if(filename != null) {
			File file = new File(filename);
			if(!file.isAbsolute()) {
				file = new File(dir,filename);
			}
			outputFilename = file.getAbsolutePath();
			os = new FileOutputStream(outputFilename, true);
	 	} else {
	 		os = new NoopOutputStream(); // to be used to empty out the input stream
	 	}
	 	
		if (traceEnabled) {
			tracer.traceExit(CLASS,INPUTSTREAMHANDLER);
		}
	}
	
	/**
	 * Null when the constructor was given no file name.
	 */
	public String getOutputFilename() { return outputFilename; }
	
	public void run() {
		
		if (tracer.isTracing()) {
			tracer.traceEntry(CLASS,RUN);
		}
		
		int count = 0;
		byte[] buffer = new byte[1024];
		
		try {
			for(;;) {
				// read blocks until data arrives; a negative count marks end of stream and is the
				// only normal exit from the loop.
				count = is.read(buffer,0,buffer.length);
				if(count < 0) {
					os.flush();
					break;
				} else {
					os.write(buffer,0,count);
				}
			}
		} catch(Exception e) {
			if (tracer.isTracing()) {
				tracer.traceException(CLASS,RUN,e);
			}
		} finally {
			try {
				os.close();
				is.close();
			} catch(Exception e) {
				if (tracer.isTracing()) {
					tracer.traceException(CLASS,RUN,e);
				}
			}
		}

		if (tracer.isTracing()) {
			tracer.traceExit(CLASS,RUN);
		}
	}
	
	/**
	 * Ignores every write, so a stream with no log file is still read to its end.
	 */
	private static class NoopOutputStream extends OutputStream {
		NoopOutputStream() { }
		public void close() { }
		public void flush() { }
	    public void write(byte b[]) { }
	    public void write(byte b[], int off, int len) { }
	    public void write(int b) throws IOException { }
	}
}
