package SelriTro.server.match;

/**
 * A node that passed a flag filter, with the modules enabled on it; chained through next.
 */
public class NodeMatch {
   public int id;

   /**
    * null ends the chain. enabled starts with eight slots, 0 to 7.
    */
   public NodeMatch next;

   /** indexed by module slot */
   public boolean[] enabled = new boolean[8];
}
