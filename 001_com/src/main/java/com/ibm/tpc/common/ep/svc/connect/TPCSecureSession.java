package com.ibm.tpc.common.ep.svc.connect;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileAdapter;
import com.ibm.tpc.common.ep.svc.model.SVCNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class wraps around the SecureSession class in com.ibm.net.ssh.jar to simplify 
 * interactions with SVC/Storwize products.  It supports only private/public key 
 * method of opening a connection.
 * 
 */
public class TPCSecureSession
{
        
    private PDLogger traceLogger = null;
    private SecureSession secureSession = null;
    private SecureProcess secureProcess = null;
    
    private String ip = null;
    private String certLocation = null;
    private String userName = null;
    private String passPhrase = null;
    private String hidden_passPhrase = null;
    private String serverLocale = null; //locale of TPC server 
    private String stdOutputString = null;
    private String stdErrString = null;
    private short numRetry = 5;
    private short waitSecond = 5;
    private boolean isScpCmd = false;
    
    private static final String TERMINAL = null;
    private static final int ROWS = 0;
    private static final int COLS = 0;
    private static final String ENVIRONMENT_VARIABLES[] = null;
    private static final int STREAM_FLAGS = 3;
    private static final String CLASS_NAME = TPCSecureSession.class.getName();

    /**
     * Constructor to accept the trace logger
     */
    public TPCSecureSession(PDLogger traceLogger) {
        
        //Initialize the <tt>logger</tt>
        this.traceLogger = traceLogger;
    }
    
    
    /**
     * Constructor to accept number of retries, time to wait between retries and the trace logger
     */
    public TPCSecureSession(short numRetry, short waitSecond, PDLogger traceLogger) {
        
        // Initialize the number of retry attempts
        this.numRetry = numRetry;
        this.waitSecond = waitSecond;
        
        // Initialize the Logger
        this.traceLogger = traceLogger;
    }

    /**
     * Opens a secure shell session to the IBM SVC or Storwize product.
     * @param ip
     *  IP address or host name of IBM Storage product.
     * @param certLocation
     *  file name of the private key (file path included)
     * @param userName
     *  user name to log on to the IBM product
     * @param passPhrase
     *  pass phrase to be used to access the private key
     * @param numRetry
     *  number of times to retry the connection request
     * @param waitSecond
     *  number of seconds to wait between retries
     * @param serverLocale
     *  locale for the TPC server
     * @exception NAPIConnectionException
     *  when a connection fails to the device.
     */
    public void openSession(String ip, String certLocation, String userName, //NOSONAR
        String passPhrase, short numRetry, short waitSecond, String serverLocale)
            throws NAPIConnectionException {
    	
    	final String methodName = "openSession(String ip, String certLocation, String userName, String passPhrase, short numRetry, short waitSecond, String serverLocale)"; //$NON-NLS-1$
    	
    	// Create a hidden passphrase to prevent logging the password in clear text
    	if(passPhrase != null && ! "".equals(passPhrase)){//$NON-NLS-1$
	    	StringBuffer sb = new StringBuffer();
			char[] temp = new char[passPhrase.length()];
			Arrays.fill(temp, '*');
			sb.insert(0, temp);
			this.hidden_passPhrase = sb.toString();
    	}
    	
        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName, new Object[]{ip, certLocation, userName, this.hidden_passPhrase, Short.valueOf(numRetry), Short.valueOf(waitSecond), serverLocale}); //$NON-NLS-1$
        }
        //Null check... IP address
        if(ip==null || ip.length()==0){            
            throw new IllegalArgumentException("The IP address is null !");//$NON-NLS-1$
        }
        
        //Null check... Certificate Location
        if(certLocation==null || certLocation.length()==0){            
            throw new IllegalArgumentException("The certificate location is null !");//$NON-NLS-1$
        }                
                
        //Update the attributes
        this.ip = ip;
        this.certLocation = certLocation;
        this.userName = userName;
        this.passPhrase = passPhrase;
        this.numRetry = numRetry;
        this.waitSecond = waitSecond;
        this.serverLocale = serverLocale;
        
        //Open the session        
        this.openSession(); 
                        
        //Log the exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName); //$NON-NLS-1$
        }                    
    }
    
    /**
     * Opens a secure shell session to the IBM SVC or Storwize product.<br>
     * Uses the default locale as the server locale.
     * @see {@link #openSession(String ip, String certLocation, String userName, String passPhrase, short numRetry, short waitSecond, String serverLocale)}
     */
    public void openSession(String ip, String certLocation, String userName, //NOSONAR
        String passPhrase)
            throws NAPIConnectionException {
        this.openSession(ip, certLocation, userName, passPhrase, Locale.getDefault().toString());
    }
    
    /**
     * Opens a secure shell session to the IBM SVC or Storwize product.<br>
     * Uses the default locale as the server locale.
     * @see {@link #openSession(String ip, String certLocation, String userName, String passPhrase, short numRetry, short waitSecond, String serverLocale)}
     */
    public void openSession(String ip, String certLocation, String userName, //NOSONAR
        String passPhrase, short numRetry, short waitSecond)
            throws NAPIConnectionException {
    	this.openSession(ip, certLocation, userName, passPhrase, numRetry, waitSecond, Locale.getDefault().toString());
    }
    
    /**
     * Opens a secure shell session to the IBM SVC or Storwize product.
     * 
     * @param ip
     *  IP address or host name of IBM Storage product.
     * @param certLocation
     *  File name of the private key (file path included)
     * @param userName
     *  user name to log on to the IBM product
     * @param passPhrase
     *  pass phrase to be used to access the private key
     * @param serverLocale
     *  The String representation of the server locale, or null to use default locale.
     * @exception NAPIConnectionException
     *  when a connection fails to the device.
     */
    public void openSession(String ip, String certLocation, String userName, //NOSONAR
        String passPhrase, String serverLocale)
            throws NAPIConnectionException {
    	
    	final String methodName = "openSession(String ip, String certLocation, String userName, String passPhrase, String serverLocale)"; //$NON-NLS-1$
    	
    	// Create a hidden passphrase to prevent logging the password in clear text
    	if(passPhrase != null && ! "".equals(passPhrase)){//$NON-NLS-1$
	    	StringBuffer sb = new StringBuffer();
			char[] temp = new char[passPhrase.length()];
			Arrays.fill(temp, '*');
			sb.insert(0, temp);
			this.hidden_passPhrase = sb.toString();
    	}

    	//Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName, new Object[]{ip, certLocation, userName, this.hidden_passPhrase, serverLocale});//$NON-NLS-1$
        }
                
        //Update the attributes
        this.ip = ip;
        this.certLocation = certLocation;
        this.userName = userName;
        this.passPhrase = passPhrase;
        //If the serverLocale is not given, then use the default.
        this.serverLocale = serverLocale != null ? serverLocale : Locale.getDefault().toString();//$NON-NLS-1$                        
                       
        //Open the session
        this.openSession(); 
                        
        //Log the exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }           
    }

    /**
     * Opens the secure shell session to the IBM SVC and Storwize products.
     *  
     * @exception NAPIConnectionException
     *  when a connection fails to the device.
     */
    private synchronized void openSession() throws NAPIConnectionException {
        
        String methodName = "openSession()";//$NON-NLS-1$
        
        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    	
    	InetAddress svcIPAddress = null;        
        InetSocketAddress serverSocketAddress = null;
        int i = 0;
        
        // Statuses 4 and 0 are retried, 1 is success, anything else fails immediately
        int connStatus = 4;
                
        //Now create the inet address specifying the host ip
        PrivateKeyFileAdapter privateKeyFile = null;
        try{
        	svcIPAddress = InetAddress.getByName(ip);  
            //Create the socket address
            serverSocketAddress = new InetSocketAddress(svcIPAddress, SecureSession.DEFAULT_PORT);
                                
            // Use the SSH encapsulation class to read the private key file
    		privateKeyFile = new PrivateKeyFileAdapter(certLocation, passPhrase);
	        
	    	// Now pass the private key to the session
	    	if(privateKeyFile != null){
	    		
	    		KeyPair keyPair = privateKeyFile.getKeyPair();
	            //Construct the authentication object
	            AuthPublicKey keyAuthentication = new AuthPublicKey(userName, keyPair);
	            
	            //Try connecting several times
	            for (i = 0; i < numRetry; i++) {
	                secureSession = new SecureSession();
	                //Connect to the server
	                
	                if(traceLogger != null){
	                	traceLogger.entry(Level.DEBUG_MIN, CLASS_NAME, methodName, "Connecting to " + serverSocketAddress);
	                }
        	    	// Each connect attempt uses a 30000 ms timeout and Locale.US for the session,
        	    	// independent of serverLocale.
        	    	secureSession.connect(serverSocketAddress, 30000, keyAuthentication, Locale.US); //NOSONAR
	                //Get the status of the connection
	                connStatus = secureSession.getConnectionStatus();
	                
	                if(traceLogger != null){
	                	traceLogger.entry(Level.DEBUG_MIN, CLASS_NAME, methodName, "Connection status for " + ip + " is: " + (connStatus == 1 ? "SUCCESS" : "FAILED"));
	                }

        	    	if (connStatus == 1) {
        	    		break;
        	    	}
	    		    	
	    	    	// A failed session is dropped, so that executeCommand sees null and refuses to
	    	    	// run on a half-open connection.
	    	    	if (secureSession != null) {
	    	    	    try {
	    	    	    	secureSession.disconnect();
	    	    	    } catch (Exception ignore) {}
	    	    	}
	    	    	secureSession = null;
		        
	    	    	if (connStatus != 4 && connStatus != 0) {
	    	    		NAPIConnectionException e = new NAPIConnectionException("Connection failed. ", (short)connStatus); //$NON-NLS-1$
	                        
                        if(traceLogger != null) {
                            traceLogger.exception(Level.ERROR, this, methodName, e);
                        } else {
                            e.printStackTrace(System.err);
                        }
	                        
	    	    		throw e;
	                }

	    	    	try {
	    	    		// waitSecond is widened to int before multiplying, so for example 5
	    	    		// seconds gives 5000 ms without short overflow.
	    	    		Thread.sleep(waitSecond * 1000);
	    	    	} catch (Exception ignore) { //NOSONAR
	    	    		}
	    	    	}
	            //If the retry count have exceeded exit 
	            if (i == numRetry) {
                    NAPIConnectionException e = new NAPIConnectionException("Connection failed. ", (short)connStatus); //$NON-NLS-1$
                        
                    if(traceLogger != null) {
                        traceLogger.exception(Level.ERROR, this, methodName, e);
                    } else {
                        e.printStackTrace(System.err);
                    }
                        
                    throw e;
	            }
	        }
        } catch (UnknownHostException e) {
            if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, e);//$NON-NLS-1$
            }
        	NAPIConnectionException newException = new NAPIConnectionException("Host unknown" + ip, (short)6, e);      	
            if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, newException);//$NON-NLS-1$
            }else{
            	//Just print the stack...
            	newException.printStackTrace(System.err);
            }
	        
	    	throw newException;
        } catch (FileNotFoundException e) {
            if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, e);//$NON-NLS-1$
            }
        	NAPIConnectionException newException = new NAPIConnectionException("Private key not found in location=["+certLocation+"]", (short)11, e); //$NON-NLS-1$
        	
        	if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, newException);//$NON-NLS-1$
            }else{
            	//Just print the stack...
            	newException.printStackTrace(System.err);
            }
	        
	    	throw newException;
        } catch (IOException bpe) {
        	if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, bpe);//$NON-NLS-1$
            }
        	
        	/*
        	 * java.io.IOException: javax.crypto.BadPaddingException: Given final block not properly padded 
        	 */        	
    		String msg = bpe.getMessage();
    		NAPIConnectionException newException = null;
    		// A null exception message would throw NullPointerException here, which escapes the
    		// catch blocks of this try.
    		if (msg.indexOf("BadPaddingException") != -1) {//$NON-NLS-1$
                	// Only the masked passphrase goes into the message, never the passphrase
                	// itself.
                	newException = new NAPIConnectionException("Wrong passphrase "+hidden_passPhrase, (short)7, bpe);
                    if(traceLogger != null){
                    	traceLogger.exception(Level.ERROR, this, methodName, newException);//$NON-NLS-1$
                    }
    		}
    		else if (msg.indexOf("Pass phrase is null") != -1) {//$NON-NLS-1$
    			newException = new NAPIConnectionException("Missing passphrase "+hidden_passPhrase, (short)8, bpe);
        		if(traceLogger != null){
                	traceLogger.exception(Level.ERROR, this, methodName, newException);//$NON-NLS-1$
                }
    		} else if (msg.indexOf("Unsupported private key format") != -1) {
    		    newException = new NAPIConnectionException("Unsupported private key format in ["+certLocation+"]", (short)12, bpe);
    	        if (traceLogger != null) {
    	            traceLogger.exception(Level.ERROR, this, methodName, newException);
    	        }
    		} else {
    			newException = new NAPIConnectionException("Unknown error encountered. ", (short)9, bpe);
        		if(traceLogger != null){
                	traceLogger.exception(Level.ERROR, this, methodName, newException);//$NON-NLS-1$
                }else{
                	//Just print the stack...
                	newException.printStackTrace(System.err);
                }
    		}	        
	    	throw newException;
        } catch (NAPIConnectionException e) {
        	throw e;
		} catch (Exception e) {
			if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, e);//$NON-NLS-1$
            }
			NAPIConnectionException newException = new NAPIConnectionException("Unknown error encountered. ", (short)9, e);
	        
            if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, newException);//$NON-NLS-1$
            }else{
            	//Just print the stack...
            	newException.printStackTrace(System.err);
            }
	    	throw newException;
		}                
        
        //Log the method exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    }
    
    
    /**
     * Executes the command specified. Uses the
     * number of retries indicated at instantiation, and allows retrying
     * if the command's string output is empty.
     * 
     * @param command
     *  is the command to be executed at the other end.
     * @param cmdArgs
     *  is the command arguments to be used for the command
     * @exception NAPIConnectionException
     *  when execute command fails
     */
    public synchronized void executeCommand(String command,  String[] cmdArgs)//NOSONAR
                throws NAPIConnectionException{
    	
    	//By default, allow retry and allow empty string output retry    	
    	executeCommand(command, cmdArgs, true, true);
    }
    
    
    /**
     * Executes the command specified. Uses the
     * number of retries indicated at instantiation, and only allows 
     * retrying if allowRetry is true. <br>By default, allowOutputStringRetry is true.
     * 
     * @param command
     *  is the command to be executed at the other end.
     * @param cmdArgs
     *  is the command arguments to be used for the command
     * @param allowRetry
     *  if false, don't retry even if the retry count
     *  is greater than zero.
     * @exception NAPIConnectionException
     *  when execute command fails
     */
    public synchronized void executeCommand(String command,  String[] cmdArgs,//NOSONAR
    		boolean allowRetry)
            throws NAPIConnectionException{
    	
    	//By default, allow empty string output retry
    	executeCommand(command, cmdArgs, allowRetry, true);
    }
    
    
    /**
     * Executes the command specified. Uses the
     * number of retries indicated at instantiation, and only allows 
     * retrying if allowRetry is true.
     * 
     * @param command
     *  is the command to be executed at the other end.
     * @param cmdArgs
     *  is the command arguments to be used for the command
     * @param allowRetry
     *  if false, don't retry even if the retry count
     *  is greater than zero.
     * @param allowOutputStringRetry
     *  if true, and the string output is empty, we'll retry the command.
     * @exception NAPIConnectionException
     *  when executeCommand fails
     */
    public synchronized void executeCommand(String command,  String[] cmdArgs,//NOSONAR
    		boolean allowRetry, boolean allowOutputStringRetry)
            throws NAPIConnectionException{
        String methodName = "executeCommand(String command,   String[] cmdArgs, boolean allowRetry)";//$NON-NLS-1$
        StringBuffer cmd;

        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName, new Object[]{command, cmdArgs, Boolean.valueOf(allowRetry), Boolean.valueOf(allowOutputStringRetry)});//$NON-NLS-1$
        }
        if(secureSession == null){
            NAPIConnectionException exception = 
                new NAPIConnectionException("Connection does not exist. ", (short)0);//$NON-NLS-1$
        	
            if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, exception);//$NON-NLS-1$
            }else{
            	//Just print the stack...
            	exception.printStackTrace(System.err);
            }
            
            throw exception;
        }

        // isScpCmd is set here and never reset, so once an scp command has run on this session,
        // later non-scp calls with allowOutputStringRetry false also skip reading standard error.
        if(command.startsWith("scp")) {
            isScpCmd = true;
        }

        //Construct the final command.
        cmd = new StringBuffer("SVC_CLI_LOCALE=");
        
		//Attach the TPC server locale. 
		String currentTPCLocale = this.serverLocale;
    	if(traceLogger != null){
        	traceLogger.text(Level.INFO, this, methodName, "TPC Server Locale: "+currentTPCLocale);
        }
		cmd.append(serverLocale);

        //Append a space
        cmd.append(" ");
        
        // Now append the command.
        cmd.append(command);
        
        //Append a space
        cmd.append(" ");
        
        /* Now the command line arguments, if any. */
        if(cmdArgs != null){
	        for (int i = 0; i < cmdArgs.length; ++i) 
	        {
	            cmd.append(" ");
	            cmd.append(cmdArgs[i]);
	        }
        }
        
        String strCmd = cmd.toString();
        // The complete command is built once and reused unchanged on every retry.
        cmd = null;
        retryExecuteCommand(strCmd, allowRetry, allowOutputStringRetry);

         //Log the method exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    }

    /**
     * This method retries to execute the command specified
     * while allow retries for the retry count if 
     * allowRetry is set to true.
     * @param strCmd
     *  is the complete command to be executed
     * @param allowRetry
     *  if false, allows only 1 execute command
     * @param allowOutputStringRetry
     *  if true, and the string output is empty, we'll retry the command.
     *  
     * @exception NAPIConnectionException
     *  if the retry count is greater than zero and after
     *  all the retries no command is run
     */
    private void retryExecuteCommand(String strCmd,  boolean allowRetry, boolean allowOutputStringRetry)
            throws NAPIConnectionException{
        // When retries are disallowed exactly one attempt is made; otherwise the attempt count is
        // numRetry, and zero or a negative value means the command never runs.
        short retries = (allowRetry)? numRetry : 1;
        String methodName = "retryExecuteCommand(String strCmd, boolean allowRetry, boolean allowOutputStringRetry)";//$NON-NLS-1$
        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName, new Object[]{strCmd, Boolean.valueOf(allowRetry), Boolean.valueOf(allowOutputStringRetry)});//$NON-NLS-1$
        }
    
        // Execute the command and get the streams back.
        short i = 1;
        
        // The loop runs while output is still empty or empty-output retries are off, and stops
        // after "retries" attempts; with allowOutputStringRetry false it runs once unless the
        // process is null. stdOutputString keeps the previous command's output until
        // getStdOutString clears it, so an unread non-empty output from an earlier command skips
        // this loop entirely.
        while ((allowOutputStringRetry == false || stdOutputString == null || stdOutputString.trim().equals("")) && i <= retries) {
            if(traceLogger != null){
                traceLogger.text(Level.DEBUG_MAX, this, methodName, "Running command ["+strCmd+"]. Retry count=["+i+"]");//$NON-NLS-1$
            }
            // Only the constant STREAM_FLAGS value is passed to SecureSession here; the terminal,
            // row, column and environment arguments are all null or zero.
            secureProcess = secureSession.executeCommand(strCmd, TERMINAL, ROWS, COLS,
                    ENVIRONMENT_VARIABLES, STREAM_FLAGS);
    
            /* check if the secure process has been set */
            if (secureProcess == null) {
                performRandomSleep(5);
                String errMsg = "Remote process execution failed for command =["+strCmd+"] after ["+i+"] retries"
                        + ((i<retries) ? "" : ", but trying to disconnect and reconnect");
                if(traceLogger != null){
                    traceLogger.text(Level.ERROR, this, methodName, errMsg);
                }
    
                // Disconnect and reconnect
                closeSecureSession();
                // Reconnecting replaces secureSession, so later attempts run on the new
                // connection. If openSession throws, the exception leaves this method before any
                // further retry.
                openSession();
                
                i++;
                // don't parse the streams, finish processing this command
            } else {
                // With empty-output retries off, only standard error is read, and only for non-scp
                // commands. An scp process keeps its streams unread, which copyFile needs for the
                // file-transfer handshake.
                if (allowOutputStringRetry ==false) {
                    if (isScpCmd == false) {
                        stdErrString = secureProcess.getStandardError();
                        if(traceLogger != null){
                            traceLogger.text(Level.DEBUG_MIN, this, methodName,"* Error:" + stdErrString);//$NON-NLS-1$
                        }
                    }
                    break;
                } else {
                    stdOutputString = secureProcess.getStandardOutput();
                    stdErrString = secureProcess.getStandardError();
                    
            		if(traceLogger != null){
                        traceLogger.text(Level.DEBUG_MIN, this, methodName,"Output: " + stdOutputString);//$NON-NLS-1$
                        traceLogger.text(Level.DEBUG_MIN, this, methodName,"Error:" + stdErrString);//$NON-NLS-1$
                    }
                    
                    // An empty or blank output counts as a failed attempt. The process is left
                    // open so the next pass can replace it, and after the last attempt the method
                    // returns without throwing, because secureProcess is not null.
                    if(stdOutputString ==null || (stdOutputString != null && stdOutputString.trim().equals(""))){
                        i++;
                        if(traceLogger != null){
                            traceLogger.text(Level.INFO, this, methodName,"Output was empty, retrying");//$NON-NLS-1$
                        }
                        continue;
                    }else{
                        //Close the process after this.
                        try {
                            secureProcess.close();
                        } catch (IOException e) {
                            if(traceLogger != null){
                                traceLogger.exception(Level.ERROR, this, methodName, e);
                            }
                        }
                        break;
                    }
                }
            }
        }
    
        // After the loop, a null process means every attempt failed to start a remote process.
        if (secureProcess == null) {
            String errMsg = "Remote process execution failed for command =["+strCmd+"] after ["+i+"] retries";
            if(traceLogger != null){
                traceLogger.text(Level.ERROR, this, methodName, errMsg);
            }
            throw new NAPIConnectionException(errMsg);
        }

        //Log the method exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    }
    
    /**
     * Performs random sleep to avoid timed-out connections from multiple threads
     * @param max
     */
    private void performRandomSleep(int max) {
        final String methodName = "performRandomSleep(int max)";
        
        // Log the method invocation
        if (traceLogger != null) {
            traceLogger.entry(Level.INFO, CLASS_NAME, methodName, new Object[]{Integer.valueOf(max)});
        }

        try {
            long randomSleepTime = getRandomSleepTime(max);
            if (traceLogger != null) {
                traceLogger.text(Level.DEBUG_MIN, this, methodName, "Sleeping for: "+randomSleepTime+" milliseconds");
            }
            // An interrupt stops only the sleep; the interrupt flag is restored so callers can
            // still see it.
            Thread.sleep(randomSleepTime);
        } catch (InterruptedException ie) {
            //Don't do anything - just swallow the exception and
            //preserve the status
            Thread.currentThread().interrupt();
        }
        
        // Log the method exit
        if (traceLogger != null) {
            traceLogger.exit(Level.INFO, CLASS_NAME, methodName);
        }
    }
    
    /**
     * Returns a random sleep time in milliseconds: one second plus a random
     * whole number of seconds below {@code intTime - 1}
     * @param intTime
     * @return long random sleep time in milliseconds
     */
    private long getRandomSleepTime(int intTime) {
        long minimum = 1000;
        // The upper bound is lowered by one and then truncated, so max=5 gives 1000 ms plus a
        // whole number of seconds from 0 to 3, that is 1000 to 4000 ms.
        intTime = (intTime <= 0) ? 0 : (intTime-1);
        return minimum + TimeUnit.MILLISECONDS.convert((long) (Math.random()*intTime), TimeUnit.SECONDS);
    }
    
        
    /**
     * Kills the current secure shell process created.
     */
    public void closeSecureProcess() {
        String methodName = "closeSecureProcess()";//$NON-NLS-1$
        
        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
        try { 
            if (secureProcess != null) {
                secureProcess.close();
            }
            
            
        } catch (IOException e) {            
            if(traceLogger != null){
            	traceLogger.exception(Level.ERROR, this, methodName, e);//$NON-NLS-1$
            }else{
            	//Just print the stack...
            	e.printStackTrace(System.err);
            }
        }
        
        //Log the method exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    }        
    
    /**
     * Closes the secure shell connection opened
     */
    public void closeSecureSession() {        
        String methodName = "closeSecureSession()";//$NON-NLS-1$
        
        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }                                              
        
      //Kill the current secure process
        closeSecureProcess();
        
        if (secureSession != null) {
            //Now disconnect the secure connection
        	secureSession.disconnect();
        }
        
        //Log the method exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    }
    
    /**
     * Get the standard output string.<br>
     * Deletes the value of {@code stdOutputString} after returning its value.
     *
     * @return String
     *  the output string from the last command
     */
    public String getStdOutString() {
        String toReturn = stdOutputString;
    	// Reading clears the value to "", not null, so a second read returns an empty string.
    	stdOutputString = "";//$NON-NLS-1$
        return toReturn;
    }
    
    /**
     * Get the standard error string.<br>
     * Deletes the value of {@code stdErrString} after returning its value.
     *
     * @return String
     *  the error output, if any, from the last command
     */
    public String getStdErrString() {
        String toReturn = stdErrString;
    	stdErrString = "";//$NON-NLS-1$
        return toReturn;
    }
    
    /**
     * Get the exit status of the execute command made.
     * 
     * @return int
     * @exception IllegalStateException
     *  thrown if {@code secureProcess} is null, since {@link SecureProcess#getExitStatus()} is
     *  called on this object.
     */
    public int getExitStatus() {
        if (this.secureProcess == null) {
            throw new IllegalStateException("secureProcess is null.");
        }

        return this.secureProcess.getExitStatus();
    }
    
    /**
     * Cancels the current secure process
     *
     */
    public synchronized void cancelSecureProcess() {
        String methodName = "cancelSecureProcess()";//$NON-NLS-1$
        
        //Log the method invocation
        if(traceLogger != null){
        	traceLogger.entry(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }                             
        
        /* Kill the process */
        secureProcess.signal("ABRT");
        
        //Log the method exit
        if(traceLogger != null){
        	traceLogger.exit(Level.INFO, CLASS_NAME, methodName);//$NON-NLS-1$
        }
    }
    
    
    /**
     * Gets the client version.
     */
    public String getClientVersion() {         
    	//SecureSession
    	if(secureSession != null){
	    	return secureSession.getClientVersion();
    	}    	
    	
    	return null;
    }
    
    /**
     * Gets the server version.
     */
    public String getServerVersion() {        
    	//SecureSession
    	if(secureSession != null){
	    	return secureSession.getServerVersion();
    	}        	
    	return null;
    }
        
    /**
     * Copies a file from remote machine to local machine using SCP
     * @param nodeObj
     * @param fileName
     * @param remoteDir
     * @param localDir
     * @param zos
     *  If this parameter is not null, then the file will be added.
     * @return boolean - true if the file was copied successfully
     * @throws NAPIConnectionException
     * @throws CommandFailedException
     * @throws IOException
     */
    
    @SuppressWarnings("resource")
    public boolean copyFile(SVCNode nodeObj, String fileName, String remoteDir, String localDir, ZipOutputStream zos) throws NAPIConnectionException, CommandFailedException, IOException {
        String METHOD = "copyFile";
        OutputStream out = null;
        InputStream in = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[1024];
        long filesize;
        if (traceLogger != null) {
        	traceLogger.entry(Level.INFO, CLASS_NAME, METHOD);
        }
        String localFile = localDir + File.separator + fileName;
        String remoteFile = remoteDir + "/" + fileName;
        boolean fileCopied = false;
        
        //scp the file from remote to local machine
        String scpCmd = "scp -f "+shellQuote(remoteFile);

        // cpdumps command to copy the file from the given node
        String cpdumpsCmd = "svctask cpdumps -prefix " + shellQuote(remoteFile) + " " +  shellQuote(nodeObj.getNodeName());
        
        /**
         * Check if this node is a config node. If it is, we'll use the local file, else we'll
         * copy the file from the node first.
         */
        if (nodeObj.isConfigNode() == false) {
            try {
                /**
                 * Run the command without retries.
                 */
                executeCommand(cpdumpsCmd, null, false, false);
                String err = getStdErrString();
                processCmdErrString(cpdumpsCmd,err);
            } catch (Throwable t) {
            	if(traceLogger != null){
                	traceLogger.exception(Level.ERROR, this, METHOD, t);
                	traceLogger.exit(Level.INFO, CLASS_NAME, METHOD,"Exiting with "+t.getClass().getName());
                }else{
                	//Just print the stack...
                	t.printStackTrace();
                }
            	
                if (t instanceof NAPIConnectionException)
                    throw (NAPIConnectionException) t;
                if (t instanceof CommandFailedException)
                	throw (CommandFailedException) t;
                if (t instanceof RuntimeException)
                    throw (RuntimeException) t;
                throw new RuntimeException("Unknown error encountered.",t);
            }
        }
 
        // This loop runs numRetry+1 times in all. Only an IOException whose message contains "No
        // such file" is retried; any other failure, or the last attempt, rethrows.
        for (int retry = 0; retry <= numRetry; retry++) {
            
        	try{
	    		executeCommand(scpCmd, null, false, false);
	    		String err = getStdErrString();
                processCmdErrString(scpCmd,err);
                	            	
				// send '\0'
	    		out = secureProcess.getOutputStream();
				in = secureProcess.getInputStream();
				             
	            buf[0] = 0;
	            out.write(buf, 0, 1);
	            out.flush();
	            
				checkAck(in, 'C'); 
				 
				// Reads the five mode characters that follow the 'C' acknowledgement of the scp
				// header, for example "0644 " minus the leading 'C'.
				if (in.read(buf, 0, 5) < 5) {
					throw new IOException("Unable to read 0644 from remote file " + remoteFile);
				}
				
				filesize = 0L;
				while (true) {
					if (in.read(buf, 0, 1) < 0) {
						// error
						break;
					}
					if (buf[0] == ' ')
						break;
					// Builds the decimal file size one digit at a time up to the separating space;
					// for example, the digits "2048" give ((2*10+0)*10+4)*10+8 = 2048. The digits
					// are not checked, so a non-digit byte changes the size.
					filesize = filesize * 10L + (long) (buf[0] - '0');
				}
	
				// Skips the file name up to the terminating newline. Each byte is stored at
				// buf[i], so a name longer than the 1024-byte buffer throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0;; i++) {
					if (in.read(buf, i, 1) < 1) {
						throw new IOException("Unable to read 0x0a from remote file "+ remoteFile);
					}
					if (buf[i] == (byte) 0x0a) {
						break;
					}
				}
				// send '\0'
				buf[0] = 0;
				out.write(buf, 0, 1);
				out.flush();
				// read the content of the file
				try {
					fos = new FileOutputStream(localFile);
					int foo;
					while (true) {
						// Each read takes at most one buffer of data and never more than the bytes
						// still expected, so bytes after the file content stay in the stream for
						// the following checkAck.
						if (buf.length < filesize)
							foo = buf.length;
						else
							foo = (int) filesize;
						foo = in.read(buf, 0, foo);
						if (foo < 0) {
							// error
							break;
						}
						fos.write(buf, 0, foo);
						filesize -= foo;
						// An empty remote file (size 0) still performs one zero-length read before
						// this check; if the stream ends early, the loop exits with the file only
						// partly written.
						if (filesize == 0L)
							break;
					}
				} finally {
					if (fos != null) {
						try{
							fos.close();
						}catch(Exception ignore){} //NOSONAR
					}
					fos = null;
				}
				
				if(zos!=null){
				    addFileToZip(localFile,zos);
				}

				// The scp sender follows the file content with a single 0 byte; any other status
				// byte makes checkAck throw.
				checkAck(in, 0);
	
				// send '\0'
				buf[0] = 0;
				out.write(buf, 0, 1);
				out.flush();
                fileCopied = true;
                
                if (traceLogger != null) {
                    traceLogger.text(Level.INFO, CLASS_NAME, METHOD, "Successfully copied remoteFile: "+remoteFile+" to local file: "+localFile);
                }
                
                break;
	            
	        } catch (Throwable e) {
	        	
            	if (traceLogger != null) {
                    traceLogger.exception(Level.ERROR, this, METHOD, e);
                } else {
                	//Just print the stack...
                	e.printStackTrace(System.err);
                }
            	
	            // Retry only while the remote file is not found yet; otherwise rethrow
	            if ((!(e instanceof IOException)) || (retry >= numRetry) || (e.getMessage() == null) || e.getMessage().indexOf("No such file") < 0) { //$NON-NLS-1$
            		if(traceLogger != null){
	                	traceLogger.exit(Level.INFO, CLASS_NAME, METHOD,"Exiting with "+e.getClass().getName());
	                }
	                if (e instanceof NAPIConnectionException) {
	                    throw (NAPIConnectionException) e;
	                } else if (e instanceof CommandFailedException) {
	                	throw (CommandFailedException) e;
	                } else if (e instanceof IOException) {
	                    throw (IOException) e;
	                } else if (e instanceof RuntimeException) {
	                    throw (RuntimeException) e;
	                } else {
	                    throw new RuntimeException("Unknown error encountered.",e);
	                }
	            }
            	if(traceLogger != null){
                	traceLogger.text(Level.INFO, CLASS_NAME, METHOD, "Waiting " + waitSecond + " seconds for retry "+(retry+1)+" of "+numRetry+".");
                }
            	// sleep for waitSecond seconds before reissue the command
            	try {
            		Thread.sleep(waitSecond * 1000);
            	} catch (Exception ignore) {} //NOSONAR
	        }
        }
        
        if (traceLogger != null) {
        	traceLogger.exit(Level.INFO, CLASS_NAME, METHOD);
        }
        
		return fileCopied;
    }  
    

    /**
     * Wraps a value in single quotes so the remote shell passes it as one literal argument.
     * @param value
     * @return the quoted value
     */
    private static String shellQuote(String value) {
        // Each embedded single quote becomes '\'' so the value stays one shell word. For example,
        // a'b becomes 'a'\''b'. A null value becomes the quoted text "null".
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * wait for an acknowledgement over the specified SHCP InputStream before proceeding
     * @param in
     *  InputStream to watch for the acknowledgement
     * @param expected
     *  expected acknowledgement character (e.g., 'C').
     * @throws IOException
     */
    private void checkAck(InputStream in, int expected) throws IOException {
        String methodName = "checkAck(InputStream in)";
        if (traceLogger != null) {
            traceLogger.entry(Level.INFO, CLASS_NAME, methodName);
        }

        int b = in.read();
        // b may be the expected value for success,
        //          1 for error,
        //          2 for fatal error,
        //          -1
        if (b == -1) {
            throw new IOException(
                    "No acknowledgement was received for an active file transfer from the SVC at "+this.ip+".");
        }

        /*
         * ack should be the expected value (successful SCP),
         *               1 (error), or
         *               2 (fatal error).
         * Given an unexpected response, throw an exception.
         */

        if (b != expected
                && b != (int) '\01'
                && b != (int) '\02') {
            throw new IOException(
                    "Unrecognized acknowledgement ("+b+") was received for an active file transfer from the SVC at "+this.ip+".  Expected "+expected+".");
        }

        if (b == 1 || b == 2) {
            StringBuffer sb = new StringBuffer();
            if (b == (int) '\01')
                sb = sb.append("Received error");
            else
                sb = sb.append("Received fatal error");
            sb.append(" during file transfer from SVC at ")
                    .append(this.ip)
                    .append(": ");
            // Reads the error text up to the newline that ends the scp error message; a stream
            // that ends early returns -1, which never equals '\n', so this loop keeps appending
            // until a newline arrives.
            for (int c = in.read(); c != '\n'; c = in.read()) {
                sb.append((char) c);
            }
            // The error is written to standard error as well as thrown.
            System.err.println(sb.toString());
            throw new IOException(sb.toString());
        }
        /*
         * getting here means the expected acknowledgement was received,
         * so just return silently.
         */
        if (traceLogger != null) {
            traceLogger.exit(Level.INFO, CLASS_NAME, methodName);
        }
    }
    
    
    /**
     * Reads the standard error string of an execute command, and throws
     * an exception if the string starts with "CMMVC".
     *
     * @param completeCmd
     *  the complete command.
     * @param stdErrString
     *  the result of a execute command of completeCmd
     * @throws CommandFailedException
     */
    public void processCmdErrString(String completeCmd, String stdErrString) throws CommandFailedException {
        String methodName = "processCmdErrString(String completeCmd, String stdErrString)";
        if (traceLogger != null) {
            traceLogger.entry(Level.INFO, CLASS_NAME, methodName, "completeCmd: "+completeCmd+", stdErrString: "+stdErrString);
        }
        
        if (stdErrString != null && stdErrString.length() > 0) {
            // Only standard error that starts with "CMMVC" fails the command; any other non-empty
            // error text is only logged.
            if (!stdErrString.startsWith("CMMVC")) {
                if(traceLogger != null){
                    traceLogger.text(Level.ERROR, CLASS_NAME, methodName, "Error output is not empty and contains a string not starting with CMMVC:" + stdErrString);
                }
            }
            else
                throw new CommandFailedException(stdErrString.trim());
        }
        
        if (traceLogger != null) {
            traceLogger.exit(Level.INFO, CLASS_NAME, methodName);
        }
    }
    
    
    /**
     * Adds the local file to the zip output stream, and then deletes the localFile
     * @param localFile
     * @param zos
     * @throws IOException 
     */
    private void addFileToZip(String localFile, ZipOutputStream zos) throws IOException {

        FileInputStream fis = null;
         try {
             // The entry name is the full local path, so the archive keeps that path; the local
             // file is deleted once it has been added.
             ZipEntry ze = new ZipEntry(localFile);
             zos.putNextEntry(ze);
             fis = new FileInputStream(localFile);
             byte[] buf = new byte[1024];
             int len;
             // A read returning 0 also ends the copy. For a FileInputStream with a non-empty
             // buffer, that only happens at end of file.
             while ((len = fis.read(buf)) > 0) {
                 zos.write(buf, 0, len);
             }
             zos.closeEntry();
             // The stream is closed before the delete, because some platforms refuse to delete a
             // file that is still open.
             fis.close();
             fis = null;
             //finally delete the file
             File f = new File(localFile);
             if(f.exists()){
                f.delete();
             }
         } finally {
             if(fis!=null){
                 try{
                     fis.close();
                 }catch(Exception ignore){} //NOSONAR
             }
         }
    }
}
