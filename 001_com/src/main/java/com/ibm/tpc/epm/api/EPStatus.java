package com.ibm.tpc.epm.api;

import java.io.Serializable;

/** 
 * Provides information about the process's status, the progress thus achieved, 
 * and the process's exit value on completion.
 */ 
public class EPStatus implements Cloneable, Serializable
{ 
    /**
     * Serialized form depends on the enum names and the four fields; renaming a constant breaks
     * stored or remote instances.
     */
    private static final long serialVersionUID = 1L;
    
    /**Enum values */
    public enum Status { 
        NEW,
        INITIALIZED,
        QUEUED, 
        RUNNING, 
        SUCCESS, 
        WARNING, 
        FAILED,
        TERMINATED,
        CANCELLING,
        CANCELLED_ON_TIMEOUT,
        CANCELLED_BY_USER
    };        

    /** The process has been received but not yet initialized
     */
    static public final Status NEW = Status.NEW;
    /** 
     * The process has been received and initialized but not yet queued
     */
    static public final Status INITIALIZED = Status.INITIALIZED;
    /** The process has been received but not yet started because other processes are running 
     */
    static public final Status QUEUED = Status.QUEUED;
    /** 
     * The process has been started by the external process manager
     */ 
    static public final Status RUNNING = Status.RUNNING;
    /** 
     * The process succeeded and returned with the EXIT_SUCCESS value
     */
    static public final Status SUCCESS = Status.SUCCESS; 
    /** 
     * The process returned an unexpected value, neither EXIT_SUCCESS nor 
     * EXIT_FAILURE
     */
    static public final Status WARNING = Status.WARNING;
    /** 
     * The process failed and returned with the EXIT_FAILURE value
     */
    static public final Status FAILED = Status.FAILED; 
    /** 
     * The process TERMINATED (to be used when the process cannot be 
     * started)
     */
    static public final Status TERMINATED = Status.TERMINATED;
    /** 
     * The process is currently being canceled
     */
    static public final Status CANCELLING = Status.CANCELLING;
    /** 
     * The process was canceled by the External Process Manager after timeout
     */
    static public final Status CANCELLED_ON_TIMEOUT = Status.CANCELLED_ON_TIMEOUT;
    /** 
     * The process was canceled by the user to which it belongs
     */
    static public final Status CANCELLED_BY_USER = Status.CANCELLED_BY_USER;
    
    /**
     * These are not final, so any caller can reassign them globally.
     */
    static public int PROGRESS_SUCCESS = Integer.MAX_VALUE;
    static public int PROGRESS_ERROR = -1;
    /**
     * The negative sentinels sit far below any ordinary step count so they cannot collide with
     * real progress values.
     */
    static public int PROGRESS_FAILED_TO_START = -99999;  // if a process was unable to be started
    static public int PROGRESS_WARNING = -100000;

    /**
     * The default constructors leave progress, maxstep and exit value at 0 and status at NEW
     * unless set.
     */
    private Status status = Status.NEW;
    private int progress = 0;
    private int maxstep = 0;

    private int processExitValue = 0;
    
    /**
     * Constructor for status with default values 0  
     * @param status
     */
    public EPStatus(Status status) { 
        this.status = status;         
    }
    
    /**
     * Constructor for status and processExitValue with default values 0 for progress and maxstep  
     * @param status
     * @param pev
     */
    public EPStatus(Status status, int pev) {         
        this.status = status;
        this.processExitValue = pev;
    }

    public EPStatus(Status status, int progress, int maxstep, int pev) {         
        this.status = status;
        this.progress = progress;
        this.maxstep = maxstep;
        this.processExitValue = pev;
    }

    /**
     * Copy constructor; a null eps throws NullPointerException.
     */
    public EPStatus(EPStatus eps) {         
        this.status = eps.getStatus();
        this.progress = eps.getProgress();
        this.maxstep = eps.getMaxstep();
        this.processExitValue = eps.getProcessExitValue();
    }
    
    /**Methods */
    public Status getStatus() { 
        return status; 
    } 
 
    public void setStatus(Status status) { 
        this.status = status; 
    } 
 
    public int getProgress() {
        return progress; 
    } 
 
    public void setProgress(int progress) {
        this.progress = progress; 
    } 
    public int getMaxstep() {
        return maxstep; 
    } 
 
    public void setMaxstep(int maxstep) {
        this.maxstep = maxstep; 
    }     
    public int getProcessExitValue() { 
        return processExitValue; 
    } 
 
    public void setProcessExitValue(int processExitValue) { 
        this.processExitValue = processExitValue; 
    }
    
    /**
     * Compares all four fields, keeping equal objects consistent with hashCode; a subclass
     * instance can still compare equal.
     */
    public boolean equals(Object anotherEPStatus) {
        if ((anotherEPStatus == null) || (!(anotherEPStatus instanceof EPStatus)))
            {
            return false; 
            }
        if ((this.status != ((EPStatus)anotherEPStatus).getStatus()) 
                || (this.progress != ((EPStatus)anotherEPStatus).getProgress())
                || (this.maxstep != ((EPStatus)anotherEPStatus).getMaxstep())
                || (this.processExitValue != ((EPStatus)anotherEPStatus).getProcessExitValue()) ) 
            {
            return false; 
            } 
        
        return true; 
    } 
    
    public int hashCode() { 
        final int prime = 31;
        int result = 1;
        // Status is allowed to be null here, but isStopped would throw NullPointerException on a
        // null status.
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        result = prime * result + progress;
        result = prime * result + maxstep;
        result = prime * result + processExitValue;
        return result;
    } 

    public String toString() { 
        StringBuffer s = new StringBuffer(); 
        s.append("EPStatus"); 
        s.append("(status=").append(status); 
        s.append(", progress=").append(progress); 
        s.append(", maxstep=").append(maxstep); 
        s.append(", processExitValue=").append(processExitValue); 
        s.append(")"); 
        return s.toString(); 
    } 

    //check if it is stopped status
    public boolean isStopped() {
        boolean ret = false;
        switch(status) {
            //all stopped status are listed here
            case SUCCESS :
            case WARNING :
            case FAILED :
            case TERMINATED :
            case CANCELLED_BY_USER :
            case CANCELLED_ON_TIMEOUT: {
                ret = true;
                break;
            }
            default:
                ret = false;
        }
        return ret;   
    }

}
