package com.ibm.tpc.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.util.queue.DefaultJobQueue;
import com.ibm.tpc.util.queue.QueueController;

import java.util.Map;

/**
 * Runs the sub jobs that are processes of the Router; jobs name its queue as their resource queue.
 * A job's request data is {process name, parameters}; the process runs as a child of the job's
 * discover request, each job in its own thread, and the job completes with the process's result
 * (then the engine drops the job, which the discover job waits for).
 */
public class ProcessProcessor extends Thread
{
    public static final String queueName = "ProcessProcessor";

    private static ProcessProcessor instance = null;

    /** Creates the queue and starts its processor, once. */
    public static synchronized void startup()
    {
        // Synchronized, so two first jobs cannot create two queues or two processors.
        if (instance == null) {
            QueueController.getInstance().addQueue(queueName, new DefaultJobQueue());
            instance = new ProcessProcessor();
            // Daemon, so the processor never keeps the JVM running.
            instance.setDaemon(true);
            instance.start();
        }
    }

    private ProcessProcessor()
    {
        super(queueName);
    }

    public void run()
    {
        while (true) {
            final JobInfo job;
            try {
                job = QueueController.getInstance().getNextJob(queueName);
            } catch (InterruptedException e) {
                // An interrupt ends the taking of jobs; threads already started keep running.
                return;
            }
            // One thread per job, so a long process does not hold up the jobs behind it.
            new Thread(queueName + " " + job) {
                public void run()
                {
                    process(job);
                }
            }.start();
        }
    }

    /** Runs the job's process and completes the job; an unknown process fails it (return code 1). */
    static void process(JobInfo job)
    {
        Object[] request = (Object[]) job.getRequest().getData();
        // The process runs as a child of the job's discover request, with the job's parameters.
        String[] ids = Router.getRouter().perform((String) request[0], (Map) request[1], job.getDiscoverRequest());
        Router.getRouter().waitTilComplete(ids);
        // With no ids there is no result, and the job fails with return code 1.
        TPCResult result = ids == null ? null : (TPCResult) ServiceUtils.jobResults.get(ids[0] + ':' + ids[1]);
        job.setResponse(new ObjectResponse(result, job));
        job.setReturnCode(result == null ? 1 : result.getRc());
        job.complete(result != null && result.getRc() == 0);
        // Removed only after the job is completed, because the removal wakes the discover job
        // waiting on its sub jobs.
        JobEngine.getInstance().removeJob(job);
    }
}
