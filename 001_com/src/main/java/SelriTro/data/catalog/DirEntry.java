package SelriTro.data.catalog;

import SelriTro.m.model.BlockEntry;

/**
 * A catalogued request: for a database check its id, result blocks and the row limit of top rows
 * mode; for a file-system scan its name, codes, and which statistics to collect (limits of the
 * top-entry lists, and switches).
 */
public class DirEntry implements java.io.Serializable {
   static final long serialVersionUID = 1L;
   public int id;
   /**
    * Chain of result blocks; blockArray holds them once the check is done.
    */
   public BlockEntry blocks;
   /** the blocks moved into an array after the check */
   public BlockEntry[] blockArray;
   /** the directory the check collects into before the results are sorted out */
   public boolean virtual;
   /** group (schema) of the directory; its name is the second part of "group.name" */
   public String group;
   /** 0: statistics per directory level, 3: the entry's space, 4: only the linked entries */
   public byte kind;
   /** compiled selection of the directory, handed to the scan engine */
   public byte[] query;
   /** true when only the agent may collect it */
   public boolean agentOnly;
   /**
    * Not transient, so writing one entry writes all that follow; ScanContext sends the chain as an
    * array.
    */
   public DirEntry next;
   public int limit;
   public String name;
   public int code;
   public int subCode;
   /**
    * Caps of the top-entry lists, each passed as a Visitor's cap.
    */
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
