/*
 * Holds the settings of an external command as bean properties and runs it through ExecCmdRunner,
 * which receives this object as its ExecCmdInterface. Only uninstall can start the command,
 * because install and replace are empty. uninstall first returns early if the preGA.txt marker
 * written by CheckTipUpgrade exists, then runs the command only for the run-time codes that
 * include uninstall. runit turns a failed run into an error dialog plus a ProductException, and
 * build packages this class together with whatever ExecCmdRunner adds.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.MutableOperationState;

import java.io.File;
import java.io.IOException;

public class ExecCmdTIPProductAction extends ProductAction
    implements ExecCmdInterface
{

    private boolean hideWindow = true;

    private boolean killOnTimeout = true;

    /**
     * Starts at 2 and is only stored and returned here.
     */
    private int successOnTimeout = 2;

    private int successCriteria = 0;

    /**
     * reqTime is derived only in setSecondsToRun, so with the defaults reqSeconds is 10 while
     * reqTime and all three estimated times are 0.
     */
    private int reqSeconds = 10;
    private int reqTime = 0;

    /**
     * Defaults to -1 until setTimeout stores another value.
     */
    private int timeout = -1;

    private String cmd = "";

    private String stdoutFile = "";

    private String stderrFile = "";

	private String stdinFile = "";

	private String outputFile = "";

    private String description = "";

    private String[] lookup = new String[0];

    private String[] env = new String[0];

    private String[] args = new String[0];

    private String lookupFile = "";

    /**
     * The default REINSTALLTIME (1) is not among the codes uninstall accepts, so an action left at
     * the default never runs its command.
     */
    private int runTime = REINSTALLTIME;

    /**
     * Starts at Integer.MIN_VALUE and changes only through setReturnCode.
     */
    private int rt = Integer.MIN_VALUE;

    private boolean reinstall = false;

    private String[] successPreCursors = new String[0];

    private String[] failurePreCursors = new String[0];

    private boolean bundle = false;

    /**
     * uninstall runs the command for UNINSTALLTIME, INSTALLANDUNINSTALLTIME,
     * REINSTALLANDUNINSTALLTIME and REINSTALLONLYANDUNINSTALL (2, 3, 4 and 6) and for no other
     * value.
     */
    static final int INSTALLTIME = 0;

    static final int REINSTALLTIME = 1;

    static final int UNINSTALLTIME = 2;

    static final int INSTALLANDUNINSTALLTIME = 3;

    static final int REINSTALLANDUNINSTALLTIME = 4;

    static final int REINSTALLONLY = 5;

    static final int REINSTALLONLYANDUNINSTALL = 6;



    public String getOutputFile()
    {
        return outputFile;
    }

    public void setOutputFile(String outputFile)
    {
        this.outputFile = outputFile;
    }

    public int getReturnCode()
    {
        return rt;
    }
    public void setReturnCode(int code)
    {
        rt = code;
    }

    public boolean isBundleExecutable()
    {
        return bundle;
    }

    public void setBundleExecutable(boolean b)
    {
        bundle = b;
    }

    public String[] getArguments()
    {
        return args;
    }

    public void setArguments(String[] strs)
    {
        args = strs;
    }

    public String[] getEnvironment()
    {
        return env;
    }

    public void setEnvironment(String[] strs)
    {
        env = strs;
    }

    public String[] getStrings()
    {
        return lookup;
    }

    public void setStrings(String[] strs)
    {
        lookup = strs;
    }

    public String getLookupFile()
    {
        return lookupFile;
    }

    public void setLookupFile(String file)
    {
        lookupFile = file;
    }

    public boolean isHideWindow()
    {
        return hideWindow;
    }

    public void setHideWindow(boolean b)
    {
        hideWindow = b;
    }

    public boolean isKillOnTimeout()
    {
        return killOnTimeout;
    }

    public void setKillOnTimeout(boolean b)
    {
        killOnTimeout = b;
    }

    public int getSuccessOnTimeout()
    {
        return successOnTimeout;
    }

    public void setSuccessOnTimeout(int i)
    {
        successOnTimeout = i;
    }

    public String getCommand()
    {
        return cmd;
    }

    public void setCommand(String command)
    {
        cmd = command;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String desc)
    {
        description = desc;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setTimeout(int i)
    {
        timeout = i;
    }

    public int getSuccessCriteria()
    {
        return successCriteria;
    }

    public void setSuccessCriteria(int i)
    {
        successCriteria = i;
    }

    public String getStdinFile()
    {
        return stdinFile;
    }

    public void setStdinFile(String file)
    {
        stdinFile = file;
    }

    public String getStdoutFile()
    {
        return stdoutFile;
    }

    public void setStdoutFile(String file)
    {
        stdoutFile = file;
    }

    public String getStderrFile()
    {
        return stderrFile;
    }

    public void setStderrFile(String file)
    {
        stderrFile = file;
    }

    public int getSecondsToRun()
    {
        return reqSeconds;
    }

    public void setSecondsToRun(int sec)
    {
        reqSeconds = sec;
        // Estimates are kept in tenths of a second: setSecondsToRun(30) gives reqTime 300, the
        // value TrackIt counts down.
        reqTime = sec * 10;

    }

    public int getEstimatedTimeToInstall()
    {
        return reqTime;
    }

    public int getEstimatedTimeToReplace()
    {
        return reqTime;
    }

    public int getEstimatedTimeToUninstall()
    {
        return reqTime;
    }

    public int getRunTime()
    {
        return runTime;
    }

    public void setRunTime(int i)
    {
        runTime = i;
    }

    public String[] getSuccessPreCursors()
    {
        return successPreCursors;
    }

    public void setSuccessPreCursors(String[] strs)
    {
        successPreCursors = strs;
    }

    public String[] getFailurePreCursors()
    {
        return failurePreCursors;
    }

    public void setFailurePreCursors(String[] strs)
    {
        failurePreCursors = strs;
    }

    /**
     * runit
     *
     * @param strInterface String
     * @throws ProductException
     */
    public void runit(String strInterface) throws ProductException
    {
        ExecCmdRunner ecr = new ExecCmdRunner(this);
        // exec() returning false means the command failed, and getLastMessage supplies the text
        // for both the dialog and the exception.
        if (!ecr.exec())
        {
            // The dialog is shown before throwing, so the user sees the message even though the
            // ProductException with code 601 then aborts the step.
            ISMPInterface.MessageBox(
                    ISMPInterface.getResValue("ERROR"),
                    ecr.getLastMessage(),
                    getServices());
            throw new ProductException(601, ecr.getLastMessage());
        }

    }

    /**
     * Install does nothing, whatever runTime is set to.
     */
    public void install(ProductActionSupport pas)
    {

    }

    public void replace(ProductAction oldPA, ProductActionSupport support)
            throws ProductException
    {
    }

    public String resolveString(String string) {
		return super.resolveString(string);

	}

    public void uninstall(ProductActionSupport support) throws ProductException
    {
        // Skip the command when the marker file written for a 4.1.0 TIP install exists.
        File     preGA = null;
    	// Same marker path that CheckTipUpgrade creates during install.
    	String tipLoc = resolveString("$V(varTPCInstallLoc)") + File.separator + "tip";
    	String tipFile = tipLoc + File.separator + "preGA.txt";

        preGA = new File(tipFile);
        // An existing marker means the recorded TIP version started with "4.1.0", and uninstall
        // then returns without running the command.
        if ((preGA!=null)&&(preGA.exists()))
        {
        	return;
        }
		int runAt = getRunTime();
		if (runAt == UNINSTALLTIME || runAt == INSTALLANDUNINSTALLTIME
				|| runAt == REINSTALLANDUNINSTALLTIME || runAt==REINSTALLONLYANDUNINSTALL)
        {
            String strInterface = resolveString("$V(varInterface)");
            runit(strInterface);
        }
    }

    /**
     * build
     *
     * @param support ProductBuilderSupport
     */
    public void build(ProductBuilderSupport support)
    {
        super.build(support);
        try
        {
            support.putClass(getClass().getName());
            // Besides this class, ExecCmdRunner.recursePut and ExecCmdRunner.build add their own
            // entries to the build support.
            ExecCmdRunner.recursePut(support, getClass());
            ExecCmdRunner.build(support,this);
        }

        catch (IOException e)
        {
            support.logEvent(this, "err", e);
        }
    }

    /**
     * Progress thread: every 200 ms it takes 2 off remains and reports to the operation state
     * until remains drops to 4 or below. With reqTime 300 it loops 148 times (300 - 2*148 = 4),
     * about 29.6 seconds; with reqTime 0 the do-while still runs once.
     */
    private class TrackIt extends Thread
    {
        private MutableOperationState mObj;

        long remains = 0;

        /**
         * Constructor
         *
         * @param m
         */
        TrackIt(MutableOperationState m)
        {
            mObj = m;

            remains = reqTime;
        }

        public void run()
        {
            try
            {
                do
                {
                    Thread.sleep(200);
                    remains -= 2;
                    // Every call passes the same values, reqTime, 2 and reqTime.
                    mObj.updatePercentComplete(
                            reqTime,
                            2,
                            reqTime);
                }
                while (remains > 4);

            }
            catch (InterruptedException ie)
            {
            }
        }
    }

}
