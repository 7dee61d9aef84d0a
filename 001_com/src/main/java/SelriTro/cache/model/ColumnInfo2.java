package SelriTro.cache.model;

/**
 * A named column or id with its short name, kind and position.
 */
public class ColumnInfo2 {
   public String fullName;
   public String name;
   public int tableIndex;
   public int position;
   public byte kind;
}
