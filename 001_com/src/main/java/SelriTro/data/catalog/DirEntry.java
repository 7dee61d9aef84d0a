package SelriTro.data.catalog;

import SelriTro.m.model.BlockEntry;

/**
 * Results of a database check: its id, blocks and the row limit of top rows mode.
 */
public class DirEntry {
   public int id;
   public BlockEntry blocks;
   public int limit;
}
