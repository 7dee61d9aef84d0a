package SelriTro.k.model;

import java.io.Serializable;

/**
 * A share of a host: its name and the path it exports; chained through next.
 */
public class ShareEntry implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;

   public String path;

   /** true for a drive share made by the system, such as "C$" */
   public boolean administrative;

   /**
    * Link to the next share of the same host, and null ends the chain.
    */
   public ShareEntry next;
}
