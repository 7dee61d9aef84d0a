package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Starts a console's launch directive. A direct launch waits for the console to end and fails
 * when it ends with a non-zero exit value; an indirect launch is complete once the process is
 * started.
 */
class LaunchExecStep extends ExecStep
{
    public LaunchExecStep(String consoleName, String cmd, String[] envVars, String connectionFileName,
            boolean isServerConnection, boolean isIndirectLaunch)
    {
        super(cmd, envVars);
        m_consoleName = consoleName;
        m_connectionFileName = connectionFileName;
        m_isServerConnection = isServerConnection;
        m_isIndirectLaunch = isIndirectLaunch;
    }

    /**
     * Removes a connection file left from an earlier launch, so the console only finds the one
     * written for this launch.
     */
    protected void beforeExec()
    {
        LicLogger.licLogger.entering(LOG_CLS, "beforeExec");
        // Only server connections with a named file are affected. A file that cannot be removed is
        // logged and the launch continues.
        if (m_isServerConnection && m_connectionFileName != null && m_connectionFileName.length() > 0)
        {
            File file = new File(m_connectionFileName);
            if (file.exists() && !file.delete())
            {
                LicLogger.licLogger.logp(Level.WARNING, LOG_CLS, "beforeExec", "Cannot remove " + m_connectionFileName);
            }
        }
        LicLogger.licLogger.exiting(LOG_CLS, "beforeExec");
    }

    protected void afterExec()
    {
        LicLogger.licLogger.entering(LOG_CLS, "afterExec");
        // An indirect launch completes as soon as the process has started; its exit value is never
        // read.
        if (m_isIndirectLaunch)
        {
            setComplete();
        }
        else
        {
            try
            {
                // Blocks the step until the console process ends. Being interrupted while waiting
                // counts as the console failing.
                int exitValue = m_proc.waitFor();
                LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "afterExec", "Console ended with exit value " + exitValue);
                if (exitValue == 0)
                    setComplete();
                else
                    setFailed(MessageFormat.format(LicUtils.getString("EXEC_CONSOLE_TERMINATED"), m_consoleName));
            }
            catch (InterruptedException ie)
            {
                setFailed(MessageFormat.format(LicUtils.getString("EXEC_CONSOLE_TERMINATED"), m_consoleName));
            }
        }
        LicLogger.licLogger.exiting(LOG_CLS, "afterExec");
    }

    protected String getDescription()
    {
        return LicUtils.getString("LAUNCH_STEP_DESC");
    }

    private String m_consoleName;
    private String m_connectionFileName;
    private boolean m_isServerConnection;
    private boolean m_isIndirectLaunch;

    private static final String LOG_CLS = LaunchExecStep.class.getName();
}
