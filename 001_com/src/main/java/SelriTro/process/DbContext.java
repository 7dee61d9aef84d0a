package SelriTro.process;

import SelriTro.record.ExtendedRecord;

/**
 * What a database process runs on: its job record and the request parameter.
 */
public class DbContext {
   public ExtendedRecord record;

   public Object parameter;

   /** status of the job run in this context */
   public int status;

   /**
    * Only the record is set; parameter starts null and status 0.
    */
   public DbContext(ExtendedRecord record) {
      this.record = record;
   }
}
