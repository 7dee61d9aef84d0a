package SelriTro.m.model;

import SelriTro.cache.model.StatsBlock;

/**
 * A block of results: its rows (procedure), the rows kept after filtering (columns) and the
 * statistics collected for it.
 */
public class BlockEntry {
   public ProcedureDef procedure;
   public RowDef[] columns;
   public RowStats stats;
   public StatsBlock sizeStats;
   public BlockEntry next;
}
