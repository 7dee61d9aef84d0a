package SelriTro.m.model;

import SelriTro.m.b.bh;

/**
 * Walks the procedures of a request, table by table; current() is the table of the procedure
 * last returned.
 */
public class BlockCursor {
   private TableDef table;

   private ProcedureDef procedure;

   public void open(bh request) {
      table = request.tables;
      procedure = null;
   }

   /** the next procedure, or null after the last one */
   public ProcedureDef next() {
      if (procedure != null) {
         procedure = (ProcedureDef) procedure.next;
         if (procedure == null) {
            // The last procedure of this table has been passed, so the cursor moves to the next
            // table.
            table = (TableDef) table.next;
         }
      }
      // Tables without procedures are skipped. At the end table is null, so current() returns null
      // too.
      while (procedure == null && table != null) {
         procedure = table.procedures;
         if (procedure == null) {
            table = (TableDef) table.next;
         }
      }
      return procedure;
   }

   public TableDef current() {
      return table;
   }
}
