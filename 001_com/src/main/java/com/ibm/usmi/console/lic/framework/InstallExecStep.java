/*
 * An ExecStep whose afterExec blocks until the process in the inherited m_proc ends, then marks
 * the step complete on exit value 0 and failed on any other value or on interruption. The failure
 * text is INSTALL_STEP_FAILED formatted with the console name given to the constructor.
 */
package com.ibm.usmi.console.lic.framework;

import java.text.MessageFormat;
import java.util.logging.Level;

public class InstallExecStep extends ExecStep
{
    private String m_consoleName;
    
    // Log tracing
    private final static String LOG_CLS = InstallExecStep.class.getName();
    private static final String PROTECTED_BY_COPYRIGHT =
        "(C) Copyright IBM Corp. 2007";
    
    public InstallExecStep(String consoleName, String cmd)
    {
        super(cmd);
        
        LicLogger.licLogger.entering(LOG_CLS,"CTOR");
        // Used only as the {0} argument of the INSTALL_STEP_FAILED message.
        m_consoleName = consoleName;
        LicLogger.licLogger.exiting(LOG_CLS,"CTOR",this);
    }
    
    /**
     * No preparation is needed before the command runs; the method only traces entry and exit.
     */
    protected void beforeExec()
    {
        LicLogger.licLogger.entering(LOG_CLS,"beforeExec");
        LicLogger.licLogger.exiting(LOG_CLS,"beforeExec",this);
    }
    
    protected void afterExec()
    {
        LicLogger.licLogger.entering(LOG_CLS,"afterExec");
        try {
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "afterExec", "Waiting for install program to end...");
            
            // This blocks the calling thread until the install program ends, and m_proc must
            // already hold the started process because it is dereferenced here.
            int exitValue = m_proc.waitFor();
            
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "afterExec", "Install program has ended.");
        
            // Any non-zero exit, for example 1, fails the step with the message naming
            // m_consoleName.
            if (exitValue != 0) {
                LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "afterExec",
                        "Install program ended with exit value " + exitValue);
                setFailed(MessageFormat.format(LicUtils.getString("INSTALL_STEP_FAILED"), m_consoleName));
            } else {
            // Mark the step complete
            LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "afterExec", "Marking InstallExecStep complete.");
            setComplete();
            }
        }
    	catch (InterruptedException ie) {
            // An interrupted wait is treated as a failed install, so the step always ends either
            // complete or failed.
            LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "afterExec",
                    "InterruptedException in InstallExecStep.afterExec: " + ie.getMessage(), ie);
            setFailed(MessageFormat.format(LicUtils.getString("INSTALL_STEP_FAILED"), m_consoleName));
        }
        LicLogger.licLogger.exiting(LOG_CLS,"afterExec",this);
    }
 
    protected String getDescription()
    {
        return LicUtils.getString("INSTALL_STEP_DESC");
    }   
}
