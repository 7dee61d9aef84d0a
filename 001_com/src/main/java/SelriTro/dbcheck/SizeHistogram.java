package SelriTro.dbcheck;

import SelriTro.data.catalog.DirEntry;
import SelriTro.cache.model.StatsBlock;
import SelriTro.m.model.BlockDef;
import SelriTro.m.model.LinkedNode;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;

import java.sql.Connection;

/**
 * The collector for a histogram of sizes.
 */
public class SizeHistogram extends CheckBase {
   

   /** The histogram of sizes.
    */
   private StatsBlock buckets;
   
   
   /** Upper bounds of the buckets; larger sizes go to the last one.
    */
   private static final long[] BUCKETS = new long[] {
      100, 1000, 2048, 20480, 204800, 1024000, 2097152};
   
   
   /** Starting buckets.
    */
   public SizeHistogram(Connection connection, DirEntry dirs, RequestData origin, ProcessContext pars) {
		super(connection, dirs, origin, pars);
   }
   
   
   /** Count a block by its row count.
	 */
	public void onRow(BlockDef obj)  {
      // Blocks are bucketed by row count, records by input size, into the same histogram.
      addToBucket(buckets.counts, buckets.sums, obj.rowCount);
   }
      
      
   /** Count a record by its size.
	 */
	public void onRecord(Record obj)  {
      addToBucket(buckets.counts, buckets.sums, obj.sizeIn);
   }


   /** Update the blocks.
    */
   public static void addToBucket(int[] counts, long[] sums, long size) {
      int ind;
      for (ind = 0; ind < BUCKETS.length; ++ind) {
         if (size < BUCKETS[ind]) {
            sums[ind] += size;
            ++counts[ind];
            return;
         }
      }
      // Here ind equals BUCKETS.length, which is the extra last slot created in start.
      sums[ind] += size;
      ++counts[ind];
   }


   /** Start a new leaf.
	 */
	public void start(ProcedureDef obj) {
      buckets = new StatsBlock();
      buckets.key = ((LinkedNode)(Object)obj).key;
      buckets.dirId = table.id;
      // One slot more than bounds holds everything at or above the largest bound.
      buckets.counts = new int[BUCKETS.length + 1];
      buckets.sums = new long[BUCKETS.length + 1];
      table.blocks.sizeStats = buckets;
   }
}
