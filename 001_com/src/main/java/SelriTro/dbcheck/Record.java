package SelriTro.dbcheck;

/**
 * One measured record of a database check: sizes, row counts and times in and out, whether it is
 * remote (1), and its code (255 marks a summary record).
 */
public class Record {
   /**
    * The values pair up in and out: sizeIn with sizeOut, rowsIn with rowsOut, timeIn with timeOut.
    */
   public long sizeIn;
   public long sizeOut;
   public long rowsIn;
   public long rowsOut;
   public long timeIn;
   public long timeOut;
   public int remote;
   public int code;
}
