package SelriTro.dbcheck;

import SelriTro.data.catalog.DirEntry;
import SelriTro.db.DbWorker;
import SelriTro.m.model.BlockDef;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.util.AgentException;

import java.sql.Connection;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * Database leaf base for checking conditions.
 */
public abstract class CheckBase extends DbWorker {
   

   /**
    * Parent check
    */
   public CheckBase owner;
   
   
   /**
    * Directory entry for output.
    */
   public DirEntry table;
   
   
   /**
    * Parameter leaf.
    */
   public ProcessContext model;
   
   
   /**
    * Job request for this check.
    */
   public RequestData source;
   
   
	/** Initialize with a database connection, the output directory, the request and the model.
	 */
   public CheckBase(Connection connection, DirEntry dirs, RequestData origin, ProcessContext pars) {
		super(connection);
      table = dirs;
		source = origin;
      model = pars;
   }
   
   
   /** Start a new leaf.
	 */
	public abstract void start(ProcedureDef obj) throws AgentException;
   
   
   /** Process a block.
	 */
	public void onRow(BlockDef obj) throws AgentException {};
      
      
   /** Process a record.
	 */
	public void onRecord(Record obj) throws AgentException {};
   
   
	/** Finish the processing.
	 */
	public void finish() throws AgentException {
   }

   
	/** Free resources.
	 */
	public void close() {
   }


   /** Add the record to the top rows.
    */
   protected void offerRecord(TreeSet result, int limit, Comparator comparator, Record obj) {
      // Keeps the set at the limit by dropping the smallest entry for a larger one; a new object
      // that equals or trails the smallest is discarded. The comparator must not return 0 for
      // distinct objects or the TreeSet drops them.
      if (result.size() == limit) {
         Object str = result.first();
         int res = comparator.compare(str, obj);
         if (res < 0) {
            result.remove(str);
         } else if (res >= 0) {
            return;
         }
      }
      result.add(obj);
   }

   
   /** Add the block to the top rows.
    */
   protected void offerRow(TreeSet result, int limit, Comparator comparator, BlockDef obj) {
      if (result.size() == limit) {
         Object str = result.first();
         int res = comparator.compare(str, obj);
         if (res < 0) {
            result.remove(str);
         } else if (res >= 0) {
            return;
         }
      }
      result.add(obj);
   }
}
