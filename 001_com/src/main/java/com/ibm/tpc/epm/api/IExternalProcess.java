package com.ibm.tpc.epm.api;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Contract between the process manager and one external job: file names, scheduling priority,
 * timeout and callbacks.
 */
public interface IExternalProcess {


    /**
     * This static field values indicate that the external process
     * has LOW priority as defined by the EPM.
     */ 
    public static final int PRIORITY_LOW    = 0;

    /**
     * This static field values indicate that the external process
     * has MED priority, and should be placed ahead of all the
     * processes with LOW priority, according to the EPM.
     */ 
    public static final int PRIORITY_MED    = 1;

    /**
     * This static field values indicate that the external process
     * has HIGH priority, and should be placed ahead of all the
     * processes with LOW or MED priorities, according to the EPM.
     */ 
    public static final int PRIORITY_HIGH   = 2;

    /**
     * This method returns the priority of the process.
     * The priority of a process is between PRIORITY_HIGH,
     * PRIORITY_MED, PRIORITY_LOW.
     * 
     * @return a numeric value representing the priority of the process
     * 
     * @see IExternalProcess#PRIORITY_LOW
     * @see IExternalProcess#PRIORITY_MED
     * @see IExternalProcess#PRIORITY_HIGH
     */ 
    public int getPriority();

    /**
     * Returns the absolute path of the executable file 
     * (including the filename).
     */ 
    public String getExecFilePath();

    /**
     * Returns the name of the file to contain process inputs.
     */ 
    public String getProcessInputFilename();

    /**
     * Returns the name of the file where status records are
     * to be written.
     * Note: This name may be null if logging is not desired.
     */ 
    public String getLogMessagesFilename();

    /**
     * Returns the name of the file where progress updates are
     * to be written.
     */ 
    public String getStatusFilename();

    /**
     * Returns the name of the file where workflow results are to be written.
     */ 
    public String getResultsFilename();

    /**
     * Returns the unique id for this job
     */ 
    public String getJobId();

    /**
     * Returns the unique id for this sub-job
     */ 
    public String getSubJobId();

    /**
     * Sets the process Id for this workflow
     */ 
    public void setProcessId( int pId );

    /**
     * Returns the process Id for this workflow
     */ 
    public int getProcessId();

    /**
     * This method received the assigned working directory 
     * for this process from the process manager.  This
     * directory will be an absolute path.
     * 
     * @param workingDirectory 
     * 
     * @return nothing
     */ 
    public void setWorkingDir( String workingDirectory );

    /**
     * This method returns the working directory 
     * for this process.  
     * 
     * @return absolute path to the working directory.
     */ 
    public String getWorkingDir();

    /**
     * This method allows a process to write any input data 
     * that the process might need. 
     * 
     * @param os
     * 
     * @return nothing 
     * 
     * @throws IOException
     */ 
    public void writeProcessInputFile(OutputStream os) throws IOException;

    /**
     * This method returns the maximum time allowed for the process
     * to execute, including as many retries as necessary within 
     * any one particular CIMOM.
     * If this time elapses before the process succeeds with an 
     * overall successful result from all CIMOMs involved, the process
     * will be aborted and the status label associated with the process
     * will reflect such timed out state.
     * 
     * @return timeout, in milliseconds
     */ 
    public int getOverallTimeout();

    /**
     * This method informs the process that the process has completed 
     * execution. 
     */ 
    public void notifyProcessComplete();

    /**
     * This method returns the lpadid used to get the shared account credential.
     * 
     * @return lpadid used to get the shared account credential
     */ 
    public String getCredential();

    /**
     * This method receives the status of the process.
     * 
     * @param status the status of the process
     * 
     */ 
    public void setStatus(EPStatus status);

    /**
     * Provides a general purpose hook that allows implementers to perform additional operations on 
     * the EPM objects. This method will never be called by the EPM.
     *
     *@return false to indicate that no changes were made to the EPM objects by this method, 
     *        and, as a result, the EPM persistent file need not be updated. 
     *        true to indicate that the EPM objects were updated and the EPM persistent 
     *        file needs to be updated. 
     */ 
    public boolean performAdditionalOperations() throws Exception;

    public boolean isCompleted();
    public String getLaunchBaseName();
    public String getOutputFilename();
    /** Waits until notifyProcessComplete was called; returns whether the process completed. */
    public boolean waitSubJobComplete();
    /** As waitSubJobComplete(), giving up after pTimeout milliseconds (0: no limit). */
    public boolean waitSubJobComplete(long pTimeout);
    public void setPriority(int priority);
    public void setExecFilePath(String execFilePath);
    public void setProcessInputFilename(String processInputFilename);
    public void setLogMessagesFilename(String logMessagesFilename);
    public void setStatusFilename(String statusFilename);
    public void setJobId(String jobId);
    public void setSubJobId(String subJobId);
    public void setOverallTimeout(int overallTimeout);
    public void setCredential(String password);
    public EPStatus getStatus();
}
