package SelriTro.dbcheck;

import SelriTro.data.catalog.DirEntry;
import SelriTro.m.model.BlockEntry;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.RowDef;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Filter used for row number limiting in top rows mode.
 */
public class TopRowsFilter 
       extends ResultVisitor
       implements Comparator {

   /** The blocks collected so far.
    */
   private List rows = new LinkedList();


   /** The set of top rows.
    */
   private TreeSet topRows = new TreeSet(this);


   /** Rows seen so far.
    */
   private int rank;


   /** Initialize the visitor.
    */
   public TopRowsFilter(DirEntry dirs, RequestData origin, ProcessContext model) { 
      super(dirs, origin, model);
   }   
   
   
   /** Compare two rows, used in top rows trees.
    */
   public int compare(Object obj1, Object obj2) {
      RowDef r1 = (RowDef)obj1;
      RowDef r2 = (RowDef)obj2;
      if (r1.sortKey < r2.sortKey)        return -1; 
      if (r1.sortKey > r2.sortKey)        return 1; 
      // Equal sort keys fall back to sequence so the TreeSet keeps both rows instead of treating
      // them as duplicates.
      return r1.sequence - r2.sequence;
   }

   
   /** Accept all rows.
    */
   public boolean accept(RowDef rule) {
      return true;
   }


   /** Remember the current block.
    */
   public void visitTop(ProcedureDef root) {
      rows.add(result.blocks);
  }


   /** Keep only the top rows of every collected block.
    */
   public void reset() { 
      Iterator iter = rows.iterator();
      while (iter.hasNext()) {
         BlockEntry rowHead = (BlockEntry)iter.next();
         ProcedureDef r = rowHead.procedure;
			// The set and rank are reset per block so each block gets its own top rows.
			topRows.clear();
			rank = 0;
         for (RowDef val = r.rows; 
         val != null;
         val = val.next) {
				// When full, a new row replaces the smallest only if it sorts above it; for a
				// limit of 3, keys 5,1,7 then 4 keep 4,5,7.
				if (topRows.size() == result.limit) {
					Object str = topRows.first();
					int res = compare(str, val);
					if (res < 0) {
	               topRows.remove(str);
					} else if (res >= 0) {
						continue;
					}
				}
				// The sequence is given before adding, because compare uses it to break ties.
				val.sequence = ++rank;
				topRows.add(val);
         }
			// The array holds the kept rows in ascending order, smallest first.
			rowHead.columns = new RowDef[topRows.size()];
			topRows.toArray(rowHead.columns);
      }
   }
}
