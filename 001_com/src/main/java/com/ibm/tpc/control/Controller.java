package com.ibm.tpc.control;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.control.data.Token;
import com.syrerio.sanmgmt.logging.ILogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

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
            throw e.getCause();
        }
    }
}
