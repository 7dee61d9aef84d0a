package SelriTro.cache.model;

import java.io.Serializable;

/**
 * A scan entry: the directory it starts at and when it was last scanned; chained through next.
 */
public class FileEntry implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;

   public byte kind;

   public String directory;

   public int minMark;

   public int maxDepth;

   public int volumeId;

   public int groupId;

   public long scanTime;

   public FileEntry next;
}
