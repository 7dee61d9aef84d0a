package SelriTro.data.catalog;

import SelriTro.m.model.BlockEntry;

/**
 * A catalogued request: for a database check its id, result blocks and the row limit of top rows
 * mode; for a file-system scan its name, codes, and which statistics to collect (limits of the
 * top-entry lists, and switches).
 */
public class DirEntry {
   public int id;
   public BlockEntry blocks;
   public int limit;
   public String name;
   public int code;
   public int subCode;
   public int spanLimit;
   public int openLimit;
   public int seekLimit;
   public int modeLimit;
   public int readLimit;
   public int writeLimit;
   public boolean primaryEnabled;
   public boolean secondaryEnabled;
   public boolean totalsEnabled;
   public boolean countingEnabled;
   public boolean lastAccessEnabled;
   public boolean creationAgeEnabled;
   public boolean lastModifiedEnabled;
   public boolean flaggedEnabled;
   /** results of the roots scanned for this entry (EntryLink chain) */
   public Object links;
}
