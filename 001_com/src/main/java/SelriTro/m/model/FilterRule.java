package SelriTro.m.model;

import java.util.List;

/**
 * One filter of a database check: schema, column and value patterns (LIKE syntax); the rows it
 * matched are collected in matched. Chained through next.
 */
public class FilterRule implements java.io.Serializable {
   /** id of the request the rule belongs to, -1 for every request */
   public int requestId;
   public String schema;
   public String column;
   public String value;
   public boolean schemaWild;
   public boolean columnWild;
   public boolean valueWild;
   public List matched;
   /**
    * Link to the next rule. Rules meant for every request carry -1 in requestId.
    */
   public FilterRule next;
}
