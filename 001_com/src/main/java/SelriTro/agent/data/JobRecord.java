package SelriTro.agent.data;

import java.io.Serializable;

/**
 * Request data for a job sent to an agent; logPath carries the reason when a licence check
 * refuses the job.
 */
public class JobRecord implements Serializable {
   /**
    * Sender and receiver must agree on this id, or deserializing fails.
    */
   static final long serialVersionUID = 1L;

   public String logPath;
}
