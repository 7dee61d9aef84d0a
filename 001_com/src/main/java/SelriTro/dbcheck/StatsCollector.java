/*
 * Accumulates statistics for one procedure at a time. start must be called first: it creates a
 * RowStats keyed by the procedure and the table id and attaches it to table.blocks.stats. onRow
 * and onRecord then add block and record totals to it. A new start replaces the object that later
 * calls update, and the previous RowStats stays attached where start put it.
 */
package SelriTro.dbcheck;

import SelriTro.data.catalog.DirEntry;
import SelriTro.m.model.BlockDef;
import SelriTro.m.model.LinkedNode;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.RowStats;

import java.sql.Connection;

/**
 * The collector for table statistics.
 */
public class StatsCollector extends CheckBase {
   

   /** Collected statistics.
    */
   private RowStats stats;
   
   
   /**
    * Set the output.
    */
   public StatsCollector(Connection connection, DirEntry dirs, RequestData origin, ProcessContext pars) {
		super(connection, dirs, origin, pars);
   }
   
   
   /** Add a block to the statistics.
	 */
	public void onRow(BlockDef obj)  {
      // Each block lands in exactly one counter. An invalid block goes to countA even if it is
      // also skipped.
      stats.sumIn += obj.rowCount;
      stats.sumOut += obj.byteCount;
      stats.sumExtra += obj.extra;
      if (obj.isInvalid()) {
         ++stats.countA;
      } else if (obj.isSkipped()) {
         ++stats.countB;
      } else {
         ++stats.countC;
      }
   }
      
      
   /** Add a record to the statistics.
	 */
	public void onRecord(Record obj)  {
      // Sizes of non-remote records are always added. Remote records (remote 1) add sizes only for
      // codes below 2 or code 255. For example, a remote record with code 5 adds no sizes and only
      // raises countB.
      if (obj.remote != 1) {
         stats.sumIn += obj.sizeIn;
         stats.sumOut += obj.sizeOut;
      }
      // Code 1 falls in both ranges, so it raises countA and countB and adds both time and row
      // sums.
      if (obj.code < 2) {
         ++stats.countA;
         stats.sumTimeIn += obj.timeIn;
         stats.sumTimeOut += obj.timeOut;
         if (obj.remote == 1) {
            stats.sumIn += obj.sizeIn;
            stats.sumOut += obj.sizeOut;
         }
      } 
      if (obj.code > 0 
       && obj.code < 255){
         ++stats.countB;
         stats.sumRowsIn += obj.rowsIn;
         stats.sumRowsOut += obj.rowsOut;
      } 
      // Code 255 is outside the countB range, so it counts only in countC.
      if (obj.code  == 255){
         ++stats.countC;
         stats.sumTimeIn += obj.timeIn;
         stats.sumTimeOut += obj.timeOut;
         if (obj.remote == 1) {
            stats.sumIn += obj.sizeIn;
            stats.sumOut += obj.sizeOut;
         }
      }
   }


   /** Start a new leaf.
	 */
	public void start(ProcedureDef obj) {
      // Each procedure gets a fresh RowStats, so totals never carry over from the previous one.
      stats = new RowStats();
      stats.key = ((LinkedNode)(Object)obj).key;
      stats.dirId = table.id;
      table.blocks.stats = stats;
   }
}
