package SelriTro.m.model;

/**
 * Totals collected for one checked object: sizes, times and rows in and out, and counts by kind.
 */
public class RowStats implements java.io.Serializable {
   /**
    * Key of the checked object; the sums are kept as long, the counts as int.
    */
   public int key;
   public int dirId;
   public long sumIn;
   public long sumOut;
   public long sumExtra;
   public long sumTimeIn;
   public long sumTimeOut;
   public long sumRowsIn;
   public long sumRowsOut;
   public int countA;
   public int countB;
   public int countC;
}
