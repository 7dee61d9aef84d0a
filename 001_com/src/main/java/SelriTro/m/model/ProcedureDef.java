package SelriTro.m.model;

import SelriTro.m.b.FieldDef;

/**
 * A checked object (table or procedure) with its fields and result rows; status is 0 on a match
 * and -1 on a mismatch.
 */
public class ProcedureDef extends LinkedNode {
   public String name;
   public long status;
   public FieldDef fields;
   /**
    * First result row; further rows follow through RowDef.next, and null ends them.
    */
   public RowDef rows;
   /** statistics copied from the check: counts, bytes sent and the time of the check */
   public int countA;
   public int countB;
   public int countC;
   public long bytesOut;
   public long checkedAt;
}
