package com.ibm.tpc.control;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.control.data.Token;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the controllers the {@link ControlEngine} hosts. The engine keeps one instance per
 * control interface; for each call it has that instance create a per-call controller carrying the
 * token, the called method and its arguments, and runs the call on it.
 */
public abstract class Controller
{
    protected ControlEngine ce;
    protected Token token;
    protected Method m;
    protected Object[] args;
    protected ExecutorService controllerThreadPool;
    /**
     * Subjob numbers count from 1 within this controller instance.
     */
    private final AtomicInteger subJobCount = new AtomicInteger();

    /** A controller for one call of method m with args under the token. */
    public abstract Controller createController(ControlEngine ce, Token token, Method m, Object[] args);

    /** Names of the interface methods whose top-level jobs are not persisted. */
    public abstract String[] getNonPersistedTopLevelJobAPIMethodNames();

    public Token getToken()
    {
        return token;
    }

    /** The job logger of the running job the token belongs to, or null. */
    public ILogger getJobLogger()
    {
        // Found through ServiceUtils.activeJobs, so it is null before the engine registers the job
        // and after it removes it.
        Object job = (token == null || token.getJobId() == null) ? null : ServiceUtils.activeJobs.get(token.getJobId());
        return job instanceof JobInfo ? ((JobInfo) job).getJobLogger() : null;
    }

    /** Runs the call this controller was created for; the method's own exception is thrown as is. */
    Object invoke() throws Throwable
    {
        try
        {
            return m.invoke(this, args);
        }
        catch (InvocationTargetException e)
        {
            // The reflection wrapper is dropped so callers see the method's own exception.
            throw e.getCause();
        }
    }

    /** Starts a subjob of the call's job (on the device, resource type): its number, logged in the job log. */
    public int startSubJob(String jobName, boolean persistedJob, int deviceId, short resourceType)
    {
        int subJobNum = subJobCount.incrementAndGet();
        // With no job logger, nothing is logged, but a number is still handed out.
        if (getJobLogger() != null)
            getJobLogger().text(IRecordType.TYPE_INFO, this, "startSubJob", "Subjob " + subJobNum + " " + jobName + " started for device "
                    + deviceId + " (resource type " + resourceType + (persistedJob ? ")" : ", not persisted)"));
        return subJobNum;
    }

    /** Ends the subjob with its return code, status (1 done) and message: true when it was started by this controller. */
    public boolean endSubJob(int subJobNum, int rc, int status, TPCMessage msg, Exception returnException, Object[] returnObjs)
    {
        // Only numbers this instance handed out, 1 to the current count, are accepted. Ended
        // subjobs are not tracked, so ending one twice also returns true.
        if (subJobNum < 1 || subJobNum > subJobCount.get())
            return false;
        if (getJobLogger() != null)
        {
            // Any status other than 1 is logged as an error.
            getJobLogger().text(status == 1 ? IRecordType.TYPE_INFO : IRecordType.TYPE_ERROR, this, "endSubJob", "Subjob " + subJobNum
                    + " ended with rc " + rc + ", status " + status + (msg == null ? "" : ": " + msg));
            if (returnException != null)
                getJobLogger().exception(IRecordType.TYPE_ERROR_EXC, this, "endSubJob", returnException);
        }
        return true;
    }
}
