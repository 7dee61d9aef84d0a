package SelriTro.m.model;

/**
 * One result row of a database check: schema, name and table it belongs to, its sort key, and
 * whether a filter matched it. Chained through next.
 */
public class RowDef {
   public String schemaName;
   public String name;
   public String table;
   public boolean matched;
   public long sortKey;
   public int sequence;
   public RowDef next;
}
