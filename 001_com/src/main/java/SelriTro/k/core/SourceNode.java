package SelriTro.k.core;

/**
 * A source of agent data by name; chained through next.
 */
public class SourceNode {
   public String name;

   /**
    * null ends the chain. SourceEntry turns the chain into an array and back.
    */
   public SourceNode next;
}
