package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

/**
 * An abstract class that encapsulates actions necessary to spawn a new process.
 */
abstract class ExecStep extends Step
{

    // Constructors

    /**
     * Class constructor.
     * 
     * @param cmd
     *            = command to execute.
     */
    public ExecStep(String cmd)
    {
        m_cmd = cmd;
        // Null means the child inherits this process's environment unchanged.
        m_envVars = null;
        // No percentage is known for a spawned process, so progress is shown as indeterminate.
        setIndeterminate(true);
        setStatus(getDescription());
    }

    /**
     * Class constructor.
     * 
     * @param cmd
     *            = command to execute.
     * @param sysProps
     *            = environment variables for the new process.
     */
    public ExecStep(String cmd, String[] sysProps)
    {
        m_cmd = cmd;
        m_envVars = sysProps;
        setIndeterminate(true);
        setStatus(getDescription());
    }

    // Inner class

    /**
     * Inner class for monitoring JVM's default I/O streams for a console errors and gobble the pipes
     * so the JVM would not block.
     * <p>
     * A.k.a. "Process Gobblers"
     */
    private class StreamHandler implements Runnable
    {
        /**
         * Any human readable name of an I/O stream this handler will process. 
         */
        private String name;            
        /**
         * I/O stream to drain.
         */
        private InputStream is;

        /**
         * name only labels the drained output in the log.
         */
        StreamHandler(InputStream is, String name)
        {
            this.is = is;
            this.name = name;
        }
        /**
         * The method is required by <code>Runnable</code> interface
         * to be implemented by a stream handler.
         * <p> 
         * A naive implementation below just exhausts stream data and logs it out in the log file.
         * </p>
         * @see ExecStep#run
         */
        public void run()
        {
            LicLogger.licLogger.entering(LOG_CLS, "StreamHandler.run");
            
            try
            {
                // Reads byte by byte until the stream closes, then logs everything as one record.
                // Each byte becomes one char, so multi-byte output is not decoded.
                int chr = is.read();
                String str = "";
                while (chr != -1)
                {
                    str += (char) chr;
                    chr = is.read();
                }
                LicLogger.licLogger.logp(Level.INFO, LOG_CLS, "StreamHandler.run",
                    "Gobbled stream data from {0}: {1}", new Object[]{ name, str });            
                is.close();
            }
            catch (IOException ioe)
            {
                LicLogger.licLogger.logp(Level.SEVERE, LOG_CLS, "StreamHandler.run", "IOException: " + ioe.getMessage(), ioe);
            }
            LicLogger.licLogger.exiting(LOG_CLS, "StreamHandler.run", this);
        }
    }

    // Overrides Step

    /**
     * The main execution method that runs in a new separate thread. The main responsibilities
     * of this method are:
     * <ul>
     * <li>Spawn a new process using <code>Runtime.exec</code></li>
     * <li>Drain the new process output and error streams</li>
     * <li>Mark the step as failed if the process cannot be spawned</li>
     * </ul>
     * 
     * @see #beforeExec
     * @see #afterExec
     */
    public void run()
    {
        LicLogger.licLogger.entering(LOG_CLS, "ExecStep.run");

        try
        {
            // Make sure everything is in place before launching
            beforeExec();

            // Launch
            LicLogger.licLogger.info("Command to execute: " + m_cmd);
            LicLogger.licLogger.info("Before calling Runtime.exec");
            // The child runs in the temp directory. Runtime.exec(String, ...) splits the command
            // on whitespace, so an argument containing spaces cannot be passed as one.
            m_proc = Runtime.getRuntime().exec(m_cmd, getEnvironment(), new File(LicUtils.getTmpDir()));
            LicLogger.licLogger.info("After calling Runtime.exec");
            
            // Gobble streams to prevent a stale process
            Thread handleInputStream = new Thread(new StreamHandler(m_proc.getInputStream(),  StreamHandler.class.getName()));
            Thread handleErrStream = new Thread(new StreamHandler(m_proc.getErrorStream(), StreamHandler.class.getName()));

            // Daemon threads do not keep this JVM alive while a child process still holds its
            // streams open.
            handleInputStream.setDaemon(true);
            handleErrStream.setDaemon(true);
            handleInputStream.start();
            handleErrStream.start();
            LicLogger.licLogger.info("Stream handlers have been started?");
        
            // Wrap up whatever you feel like
            afterExec();
        }
        catch (IOException ioe)
        {
            LicLogger.licLogger.log(Level.SEVERE, "IOException caught in ExecStep.run(): " + ioe.getMessage(), ioe);
            // The IOException comes from exec, and afterExec() is skipped.
            setFailed(MessageFormat.format(LicUtils.getString("EXEC_STEP_FAILED"), m_cmd));
        }
        LicLogger.licLogger.exiting(LOG_CLS, "ExecStep.run", this);
    }
    
    /**
     * The environment of the new process: this process's environment with the step's variables
     * (name=value) added or replaced; null (inherit it unchanged) when the step has none.
     */
    private String[] getEnvironment()
    {
        if (m_envVars == null)
            return null;
        Map env = new HashMap(System.getenv());
        for (int i = 0; i < m_envVars.length; i++)
        {
            // Splits at the first '=', so "A=b=c" sets A to "b=c". An entry without '=' makes
            // substring throw StringIndexOutOfBoundsException; ClientConsole only passes entries
            // containing '='.
            int eq = m_envVars[i].indexOf('=');
            env.put(m_envVars[i].substring(0, eq), m_envVars[i].substring(eq + 1));
        }
        // HashMap order is arbitrary, and the order of environment entries does not matter to
        // exec.
        String[] envp = new String[env.size()];
        int i = 0;
        for (Iterator it = env.entrySet().iterator(); it.hasNext(); i++)
        {
            Map.Entry e = (Map.Entry) it.next();
            envp[i] = e.getKey() + "=" + e.getValue();
        }
        return envp;
    }

    // Abstract
    
    /**
     * Is called by {@link #run()} method before the command
     * attempts to spawn a new process.
     */
    protected abstract void beforeExec();

    /**
     * Is called by {@link #run()} method after an attempt to spawn a new process has 
     * succeeded. If it does not succeed, the step is marked as failed and this call is by-passed.
     */
    protected abstract void afterExec();

    // Fields

    /**
     * A command to execute: a launch directive.
     */
    protected String m_cmd;
    protected String[] m_envVars;
    /**
     * Set only after a successful exec. It is null before run() or when exec failed.
     */
    protected Process m_proc;

    private static final String LOG_CLS = ExecStep.class.getName();
    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright Sample Vendor 2007";
}
