package SelriTro.m.model;

/**
 * A checked object (table or procedure) with its result rows; status is 0 on a match and -1 on a
 * mismatch.
 */
public class ProcedureDef extends LinkedNode {
   public String name;
   public long status;
   public RowDef rows;
}
