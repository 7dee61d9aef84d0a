package SelriTro.k.core;

import SelriTro.util.NodeLists;

import java.io.Serializable;

/**
 * Element of a chain kept in serialized state as an array; chained through next.
 */
public class DeviceKey implements Serializable {
   static final long serialVersionUID = 1L;

   public DeviceKey next;

   /** stored login of the device */
   public String userName;

   public String password;
   /** id of the open connection to the device, 0 when there is none */
   public int connectionId;

   /**
    * Turns the chain into an array for serialized state. fromArray rebuilds the chain through
    * next.
    */
   public static DeviceKey[] toArray(DeviceKey head) {
      return (DeviceKey[]) NodeLists.toArray(head);
   }

   public static DeviceKey fromArray(DeviceKey[] a) {
      return (DeviceKey) NodeLists.fromArray(a);
   }
}
