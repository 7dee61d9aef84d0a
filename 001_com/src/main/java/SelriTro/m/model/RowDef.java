package SelriTro.m.model;

/**
 * One result row of a database check: schema, name and table it belongs to, its sort key, and
 * whether a filter matched it. Chained through next. The name is read as bytes, decoded to a
 * String and at last replaced by its cached column; values holds the row's blocks (BlockDef[]).
 */
public class RowDef implements java.io.Serializable {
   static final long serialVersionUID = 1L;
   public String schemaName;
   public Object name;
   public String table;
   public boolean matched;
   public long sortKey;
   public int sequence;
   public Object values;
   public RowDef next;

   /** turns a name still held as bytes into a String */
   public void decode() {
      // Only a byte[] name changes; a String or cached column is left alone, so repeated calls do
      // no harm.
      if (name instanceof byte[]) {
         // Decoded with the platform's default charset.
         name = new String((byte[]) name);
      }
   }
}
