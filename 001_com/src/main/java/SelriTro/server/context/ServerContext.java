package SelriTro.server.context;

import java.io.Serializable;

/**
 * The server a process belongs to: its id and name. local is this process's server.
 */
public class ServerContext implements Serializable {
   static final long serialVersionUID = 1L;

   /** this process's server */
   public static ServerContext local = new ServerContext();

   /** name of this process's server */
   public static String serverName;

   /**
    * The constructor does not set id, so local starts with id 0.
    */
   public int id;
}
