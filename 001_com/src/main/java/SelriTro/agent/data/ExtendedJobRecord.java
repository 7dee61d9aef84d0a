package SelriTro.agent.data;

/**
 * Job that needs the agent module (slot 1) on the target host.
 */
public class ExtendedJobRecord extends JobRecord {
   /**
    * Each serializable class is checked by its own id, apart from JobRecord's.
    */
   static final long serialVersionUID = 1L;
}
