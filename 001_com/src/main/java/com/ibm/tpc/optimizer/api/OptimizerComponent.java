package com.ibm.tpc.optimizer.api;

import java.util.LinkedList;

import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

/**
 * A stage of the optimizer (collector, analyzer, ...): a thread with its own job queue. Jobs added
 * with addToJobList are handled one at a time in the order they came; a stage hands a job on to
 * the next stage's queue or completes it. A job whose handling fails is completed with status 0.
 */
public abstract class OptimizerComponent extends Thread
{
	protected String className;
	protected ILogger traceLogger = OptimizerConstants.traceLogger;

	private final LinkedList jobList = new LinkedList();

	protected OptimizerComponent(String className)
	{
		super(className);
		this.className = className;
		// A daemon thread, so a stage waiting on an empty queue does not keep the JVM running.
		setDaemon(true);
	}

	/** Handles one job of this stage. */
	public abstract void handle(OptimizerJob nJob) throws Exception, Error, Throwable;

	/** Queues a job; the thread starts with the first one. */
	public void addToJobList(OptimizerJob nJob)
	{
		synchronized (jobList)
		{
			jobList.addLast(nJob);
			jobList.notifyAll();
			// Checked and started under the queue lock, so two concurrent first adds start the
			// thread only once.
			if (!isAlive())
				start();
		}
	}

	public void run()
	{
		while (true)
		{
			OptimizerJob nJob;
			synchronized (jobList)
			{
				// This is a loop rather than an if, so a spurious wakeup goes back to waiting.
				while (jobList.isEmpty())
				{
					try
					{
						jobList.wait();
					}
					catch (InterruptedException e)
					{
						// An interrupt ends the stage; jobs still queued are left unhandled.
						return;
					}
				}
				nJob = (OptimizerJob) jobList.removeFirst();
			}
			try
			{
				handle(nJob);
			}
			catch (Throwable t)
			{
				if (traceLogger != null)
					traceLogger.exception(IRecordType.TYPE_ERROR, this, "run", t);
				nJob.completeJob(0);
			}
		}
	}
}
