package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.vmmgr.client.VIClientPool;
import com.ibm.tpc.vmmgr.client.VIException;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A scanner thread: takes the queued scanner operations, runs each with the client of its
 * datasource and hands the result (or the failure) back to the waiting caller. The VM manager
 * service starts several of them; they share one queue.
 */
public class VIScanner extends Thread
{
	/**
	 * One queue for every scanner thread in the process; a job goes to whichever thread takes it
	 * first.
	 */
	private static final LinkedBlockingQueue<Job> cQueue = new LinkedBlockingQueue<Job>();
	/**
	 * Used only to number thread names: VIScanner-1, VIScanner-2, and so on.
	 */
	private static int cCount = 0;

	private volatile boolean cStop = false;

	static class Job
	{
		final VMWareDatasource cDataSource;
		final ScannerOperation cOperation;
		List cResult;
		VIException cError;
		boolean cDone;

		Job(VMWareDatasource pDataSource, ScannerOperation pOperation)
		{
			cDataSource = pDataSource;
			cOperation = pOperation;
		}
	}

	public VIScanner()
	{
		super("VIScanner-" + (++cCount));
		setDaemon(true);
		// The thread starts inside the constructor. As a daemon it does not keep the JVM alive.
		start();
	}

	/**
	 * Queues the operation for the datasource and waits until a scanner ran it.
	 * @return the operation's result
	 */
	public static List execute(VMWareDatasource pDataSource, ScannerOperation pOperation) throws VIException, InterruptedException
	{
		Job mJob = new Job(pDataSource, pOperation);
		// The caller blocks until a scanner thread has run the job. If no scanner thread is
		// running, it waits forever.
		cQueue.put(mJob);
		synchronized (mJob)
		{
			// cDone is read and written only under the job's monitor; the loop also covers
			// spurious wakeups.
			while (!mJob.cDone)
				mJob.wait();
		}
		if (mJob.cError != null)
			throw mJob.cError;
		return mJob.cResult;
	}

	public void shutdown()
	{
		// The interrupt wakes a thread blocked in take. A thread busy with a job finishes it and
		// then sees the flag.
		cStop = true;
		interrupt();
	}

	public void run()
	{
		while (!cStop)
		{
			Job mJob;
			try
			{
				mJob = cQueue.take();
			}
			catch (InterruptedException e)
			{
				return;
			}
			List mResult = null;
			VIException mError = null;
			try
			{
				mResult = mJob.cOperation.performOperation(VIClientPool.getInstance().getClient(mJob.cDataSource));
			}
			catch (VIException e)
			{
				mError = e;
				// After a VI failure the datasource's client is removed from the pool, so later
				// jobs do not get the same pooled client.
				VIClientPool.getInstance().removeClient(mJob.cDataSource);
			}
			catch (RuntimeException e)
			{
				// Runtime failures are wrapped, so the caller always gets a VIException and the
				// thread keeps taking jobs.
				mError = new VIException("Scanner operation failed: " + e, e);
			}
			if (mError != null && ScannerOperation.cTraceLogger.isLogging())
				ScannerOperation.cTraceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, "run", mError);
			// The result and error are published under the monitor before cDone, so a woken caller
			// reads both.
			synchronized (mJob)
			{
				mJob.cResult = mResult;
				mJob.cError = mError;
				mJob.cDone = true;
				mJob.notifyAll();
			}
		}
	}
}
