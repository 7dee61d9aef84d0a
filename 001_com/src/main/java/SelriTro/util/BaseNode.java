package SelriTro.util;

import java.io.Serializable;

/**
 * Element of a singly linked list chained through next.
 */
public class BaseNode implements Serializable {
   static final long serialVersionUID = 1L;

   /**
    * null marks the last node. NodeLists finds this public field by name.
    */
   public BaseNode next;
}
