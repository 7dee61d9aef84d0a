package SelriTro.db;

import java.io.Serializable;

/**
 * Identity of an agent host as stored in t_agent.
 */
public class AgentInfo implements Serializable {
   static final long serialVersionUID = 1L;

   /** agent type */
   public static class TypeInfo implements Serializable {
      static final long serialVersionUID = 1L;

      public short code;
   }

   /**
    * This is the row key. For a new row, AgentRecord.store sets it just before the insert.
    */
   public int id;
   public String hostName;
   public String domain;
   public String address;
   public String computerName;
   public String timeZoneId;
   public TypeInfo typeInfo = new TypeInfo();
}
