package SelriTro.agent.svp;

/**
 * A job whose result can be kept and sent again later.
 */
public interface DeferredTask {
   /** sends the result kept in the job; returns the status */
   int runTask(JobStore job);
}
