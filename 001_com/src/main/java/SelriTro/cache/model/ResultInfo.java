package SelriTro.cache.model;

import java.io.Serializable;

/**
 * The account under which names were looked up: its type and name.
 */
public class ResultInfo implements Serializable {
   /**
    * Travels with results to the server; both ends need this same id.
    */
   static final long serialVersionUID = 1L;

   public int type;

   public String name;

   /** the agent that produced the result */
   public String agentName;
}
