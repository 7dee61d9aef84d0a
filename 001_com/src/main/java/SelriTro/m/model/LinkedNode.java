package SelriTro.m.model;

/**
 * Node of the check model identified by a numeric key; chained through next.
 */
public class LinkedNode implements java.io.Serializable {
   public int key;

   /**
    * Next node of the chain, null at its end; the subclasses link through it.
    */
   public LinkedNode next;
}
