package com.ibm.tpc.vmmgr.collection.object;

/**
 * A method invocation that starts a task on the datasource; the collection may wait for the task
 * to finish and then gets the task's result.
 */
public class VITaskInvocationSpec extends VIMethodInvocationSpec
{
    /**
     * False by default: the task is only started, not waited for.
     */
    protected boolean cWaitUntilTaskIsFinished = false;

    public boolean isWaitUntilTaskIsFinished() { return cWaitUntilTaskIsFinished; }
    public void setWaitUntilTaskIsFinished(boolean pWait) { cWaitUntilTaskIsFinished = pWait; }
}
