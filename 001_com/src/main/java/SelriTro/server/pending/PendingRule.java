package SelriTro.server.pending;

/**
 * A rule waiting for module allocation: which module slots it asks for; chained through next.
 */
public class PendingRule {
   public int ruleId;

   public String key;

   /** indexed by module slot */
   public boolean[] modules = new boolean[8];

   /**
    * null ends the chain. modules starts with eight slots, 0 to 7.
    */
   public PendingRule next;
}
