package SelriTro.m.b;

import SelriTro.m.model.TableDef;

import java.io.Serializable;

/**
 * One database to check, as sent by the server: its type (index into
 * DatabaseChecker.databaseNames), connection data, the state of the request and the objects
 * found. Chained through next.
 */
public class bh implements Serializable {
   static final long serialVersionUID = 1L;

   public int id;
   public String name;
   /**
    * An index into DatabaseChecker.databaseNames, where 0 is a local Oracle database and 2 is
    * Sybase.
    */
   public byte dbType;
   /** 3 asks for a full check; other states only test the connection */
   public byte state;
   public boolean verified;
   public String hostName;
   public String driverPath;
   public int serverId;
   public Object details;
   public TableDef tables;
   public ViewDef views;
   public bh next;

   /** Marks the request as processed. */
   public void finish() {
      // 2 marks the request as processed, while state 3 asks for a full check.
      state = 2;
   }
}
