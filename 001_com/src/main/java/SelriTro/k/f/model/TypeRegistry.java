/*
 * Maps short type codes to TypeDescriptor entries through a fixed table.
 */
package SelriTro.k.f.model;

import SelriTro.server.TypeDescriptor;

public class TypeRegistry {
   /**
    * The codes run from 1 to 12 and are used as direct indexes into descriptors.
    */
   public static final short TYPE_ONE   = 1;

   public static final short TYPE_TWO   = 2;

   public static final short TYPE_THREE = 3;

   public static final short TYPE_FOUR  = 4;

   public static final short TYPE_FIVE  = 5;

   public static final short TYPE_SIX   = 6;

   public static final short TYPE_SEVEN = 7;

   public static final short TYPE_EIGHT = 8;

   public static final short TYPE_NINE  = 9;

   public static final short TYPE_TEN   = 10;

   public static final short TYPE_ELEVEN = 11;

   public static final short TYPE_TWELVE = 12;

   /**
    * Slot 0 is null, so each TYPE_ constant indexes its own entry among the 13. Code 0 yields
    * null, and any code below 0 or above 12 throws ArrayIndexOutOfBoundsException.
    */
   public static final TypeDescriptor[] descriptors = {
      null,
      new TypeDescriptor("SelriTro.k.f.c.bq", 1),
      new TypeDescriptor("SelriTro.k.f.c.bs", 1),
      new TypeDescriptor("SelriTro.k.f.c.bg", 0),
      new TypeDescriptor("SelriTro.k.f.c.bi", 0),
      new TypeDescriptor("SelriTro.k.f.c.bd", 0),
      new TypeDescriptor("SelriTro.k.f.c.q", 0),
      new TypeDescriptor("SelriTro.m.e.b.e", new int[] { 2, 6, 7 }),
      new TypeDescriptor("SelriTro.m.e.b.g", new int[] { 2, 6, 7 }),
      new TypeDescriptor("SelriTro.m.e.b.r", new int[] { 2, 6, 7 }),
      new TypeDescriptor("SelriTro.m.e.b.t", new int[] { 2, 6, 7 }),
      new TypeDescriptor("SelriTro.k.f.c.cu", 1),
      new TypeDescriptor("SelriTro.n.e.a.a.a", 4)
   };

}
