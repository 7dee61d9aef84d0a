package com.ibm.tpc.disk.common.util.thread;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A group of method calls run concurrently on the disk manager's threads: each call gets an id,
 * the group is waited for as a whole, then each call's result or error is read by its id.
 */
public class ExecGroup
{
    private final ExecutorService executor;
    /**
     * Linked map: calls are waited for in the order they were submitted.
     */
    private final Map<Long, Future<Object>> calls = new LinkedHashMap<Long, Future<Object>>();
    /**
     * Ids are unique only within one group and are not reused after clear.
     */
    private long nextId = 1;

    ExecGroup(ExecutorService executor)
    {
        this.executor = executor;
    }

    /**
     * Calls pMethod of pTarget with pParams (the method is found by name and argument count and types).
     * DiskManagerExecException when the threads take no more work (they were shut down).
     */
    public synchronized Long execute(Object pTarget, String pMethod, Object[] pParams, LogTraceHelper pLTH)
            throws DiskManagerExecException
    {
        try
        {
            return submit(pTarget, findMethod(pTarget, pMethod, pParams), pParams, pLTH);
        }
        catch (java.util.concurrent.RejectedExecutionException e)
        {
            throw new DiskManagerExecException(e);
        }
    }

    /** Calls the method with these parameter types as a sub job of pParentJob (its jobCount-th). */
    public synchronized Long executeAsSubJob(Object pTarget, String pMethod, Object[] pParams, Class[] pTypes,
            LogTraceHelper pLTH, Object pParentJob, int pJobCount)
    {
        try
        {
            return submit(pTarget, pTarget.getClass().getMethod(pMethod, pTypes), pParams, pLTH);
        }
        catch (NoSuchMethodException e)
        {
            // The method with exactly these parameter types must be public, as getMethod finds
            // only public ones.
            throw new IllegalArgumentException(e);
        }
    }

    /** As executeAsSubJob with types, the method found by name and arguments like execute(). */
    public synchronized Long executeAsSubJob(Object pTarget, String pMethod, Object[] pParams, LogTraceHelper pLTH,
            Object pParentJob, int pJobCount)
    {
        return submit(pTarget, findMethod(pTarget, pMethod, pParams), pParams, pLTH);
    }

    private Long submit(final Object pTarget, final Method pMethod, final Object[] pParams, LogTraceHelper pLTH)
    {
        Long id = Long.valueOf(nextId++);
        if (pLTH != null)
            pLTH.traceInfo("Executing " + pMethod.getName() + " as " + id);
        calls.put(id, executor.submit(new java.util.concurrent.Callable<Object>() {
            public Object call() throws Exception
            {
                try
                {
                    // Invoke wraps the method's own exception in InvocationTargetException; it is
                    // unwrapped here.
                    return pMethod.invoke(pTarget, pParams);
                }
                catch (InvocationTargetException e)
                {
                    if (e.getCause() instanceof Exception)
                        throw (Exception) e.getCause();
                    // A thrown Error is wrapped, as call may only throw Exceptions.
                    throw new Exception(e.getCause());
                }
            }
        }));
        return id;
    }

    private static Method findMethod(Object pTarget, String pName, Object[] pParams)
    {
        int n = pParams == null ? 0 : pParams.length;
        // Only public methods, including inherited ones. When several overloads fit, the first
        // returned wins; getMethods gives no fixed order.
        for (Method m : pTarget.getClass().getMethods())
        {
            if (!m.getName().equals(pName) || m.getParameterTypes().length != n)
                continue;
            boolean fits = true;
            for (int i = 0; i < n && fits; i++)
                fits = pParams[i] == null ? !m.getParameterTypes()[i].isPrimitive() : wrap(m.getParameterTypes()[i]).isInstance(pParams[i]);
            if (fits)
                return m;
        }
        throw new IllegalArgumentException("No method " + pName + " for these parameters in " + pTarget.getClass().getName());
    }

    private static Class wrap(Class c)
    {
        if (!c.isPrimitive())
            return c;
        // char is the only primitive left for the last branch; no parameter has type void.
        return c == int.class ? Integer.class : c == long.class ? Long.class : c == boolean.class ? Boolean.class
                : c == short.class ? Short.class : c == double.class ? Double.class : c == float.class ? Float.class
                : c == byte.class ? Byte.class : Character.class;
    }

    /** Waits until every call ended; a limit of 0 waits without limit (ms). */
    public void waitForCompletion(long pTimeout) throws DiskManagerTimeoutException
    {
        // One deadline covers the whole group, not each call.
        long end = System.currentTimeMillis() + pTimeout;
        // A copy is taken so the wait holds no lock; other threads can still add or read calls
        // meanwhile.
        for (Future<Object> f : snapshot())
        {
            try
            {
                // A negative limit also waits without limit.
                if (pTimeout <= 0)
                    f.get();
                else
                    f.get(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            }
            catch (java.util.concurrent.TimeoutException e)
            {
                // The first unfinished call ends the wait; later calls are not waited for.
                throw new DiskManagerTimeoutException("Execution did not complete within " + pTimeout + " ms");
            }
            catch (InterruptedException e)
            {
                throw new DiskManagerTimeoutException("Interrupted while waiting for the execution");
            }
            catch (Exception e)
            {
                // the call's error is read with getExecutionError
            }
        }
    }

    private synchronized Future<Object>[] snapshot()
    {
        return calls.values().toArray(new Future[calls.size()]);
    }

    /** The value the call returned; null when it failed or has not ended. */
    public synchronized Object getExecutionResult(Long pId)
    {
        Future<Object> f = calls.get(pId);
        try
        {
            // Null also when the method itself returned null.
            return f != null && f.isDone() ? f.get() : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** What the call threw; null when it succeeded or has not ended. */
    public synchronized Throwable getExecutionError(Long pId)
    {
        Future<Object> f = calls.get(pId);
        if (f == null || !f.isDone())
            return null;
        try
        {
            f.get();
            return null;
        }
        catch (java.util.concurrent.ExecutionException e)
        {
            // The exception the task threw, already unwrapped by submit.
            return e.getCause();
        }
        catch (Exception e)
        {
            // E.g. a CancellationException for a call cancelled by clear.
            return e;
        }
    }

    /** The outcome of a sub job: the job result it returned, or a failed result carrying its error. */
    public TPCAsyncResult getExecutionResultInSubJob(Long pId, Object pParentJob, LogTraceHelper pLTH)
    {
        // Not synchronized itself; each getter locks on its own.
        Throwable error = getExecutionError(pId);
        Object result = getExecutionResult(pId);
        if (error == null && result instanceof TPCAsyncResult)
            return (TPCAsyncResult) result;
        // A result that is neither a TPCAsyncResult nor a TPCResult gives this bare result with no
        // error.
        TPCAsyncResult mResult = new TPCAsyncResult(0);
        if (error == null && result instanceof TPCResult)
        {
            TPCResult r = (TPCResult) result;
            mResult.setStatus(r.getStatus());
            mResult.setRc(r.getRc());
            mResult.setTPCMessage(r.getTPCMessage());
            mResult.setResults(r.getResults());
            mResult.setReturnException(r.getReturnException());
        }
        else if (error != null)
        {
            if (pLTH != null)
                pLTH.traceError("Sub job " + pId + " failed", error);
            mResult.setReturnException(error instanceof Exception ? (Exception) error : new Exception(error));
        }
        return mResult;
    }

    /** Cancels the calls that did not end and forgets all of them. */
    public synchronized void clear()
    {
        for (Future<Object> f : calls.values())
            f.cancel(true);
        // After this, every id is unknown and its result and error read as null.
        calls.clear();
    }
}
