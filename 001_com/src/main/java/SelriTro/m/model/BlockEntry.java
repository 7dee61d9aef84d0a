package SelriTro.m.model;

import SelriTro.cache.model.StatsBlock;

/**
 * A block of results: its rows (procedure), the rows kept after filtering (columns) and the
 * statistics collected for it.
 */
public class BlockEntry implements java.io.Serializable {
   public ProcedureDef procedure;
   public RowDef[] columns;
   /** values and rows of the block, names decoded to columns after the check */
   public BlockDef[] blockValues;
   public RowDef[] rowValues;
   public RowStats stats;
   public StatsBlock sizeStats;
   /**
    * Link to the next block of results, and null ends the chain.
    */
   public BlockEntry next;
}
