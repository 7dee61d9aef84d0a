package SelriTro.k.f.model;

import SelriTro.server.context.ServerContext;

import java.io.Serializable;

/**
 * Holds a server reference together with a count.
 *
 */
public class ServerRef implements Serializable {
   /**
    * Shares its serialVersionUID value with SerializedState.
    */
   static final long serialVersionUID = 5315674959111920733L;

   public ServerContext target;

   public int count;

}
