/*
 * Base for check rules that run without a database connection. A subclass implements check, and
 * the two helpers log a message for a request and table and update the procedure's status. The
 * message depends on whether the request's check type is 0, because only that form names the
 * procedure.
 */
package SelriTro.dbcheck;

import SelriTro.db.DbWorker;
import SelriTro.m.model.ProcedureDef;
import SelriTro.m.model.ProcessContext;
import SelriTro.m.model.RequestData;
import SelriTro.m.model.TableDef;
import SelriTro.messages.Messages;

/**
 * A checking rule.
 */
public abstract class CheckRule 
    extends DbWorker {

   /** The start timestamp.
    */
   protected long startTime;


   /** Initialize without a connection.
    */
   public CheckRule() {
      // No connection is passed to DbWorker, and the start time is taken when the rule is built,
      // not when check runs.
      super(null);
      startTime = System.currentTimeMillis();
   }
   
   
   /**
    * Warn about a mismatch.
    */
   public void warnMismatch(RequestData origin, TableDef table, ProcedureDef procedure) {
      if (origin.checkType == 0) {
         Messages.logWithArgs("DBA0039W", table.name, procedure.name, origin.name);
      } else {
         Messages.logWithArgs("DBA0111W", table.name, origin.name);
      }
      // A status is changed to -1 only if it is 0, so any other nonzero status set earlier is
      // kept.
      if (procedure.status == 0L) {
         procedure.status = -1L;
      }
   }

   
   /**
    * Mark a match.
    */
   public void reportMatch(RequestData origin, TableDef table, ProcedureDef procedure) {
      if (origin.checkType == 0) {
         Messages.logWithArgs("DBA0038I", table.name, procedure.name, origin.name);
      } else {
         Messages.logWithArgs("DBA0110I", table.name, origin.name);
      }
      // A match always resets the status to 0, even after an earlier mismatch.
      procedure.status = 0L;
   }

  
   /**
    * Execute the check.
    */
   public abstract int check(RequestData origin, ProcessContext model, String[] arguments);
   
}
