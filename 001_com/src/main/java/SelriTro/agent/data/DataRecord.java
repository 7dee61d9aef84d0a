package SelriTro.agent.data;

import java.io.Serializable;

/**
 * Header of data exchanged between server and agents: sender type, a time or id, and a size.
 */
public class DataRecord implements Serializable {
   /**
    * Fixed at 1; sender and receiver must agree on it, or reading a record fails.
    */
   static final long serialVersionUID = 1L;

   public int type;

   public long id;

   public int size;
}
