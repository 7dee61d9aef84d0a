package SelriTro.cache.model;

import SelriTro.k.model.DirectoryNode;
import SelriTro.n.storage.Volume2;

import java.io.Serializable;

/**
 * A scan entry: the directory it starts at and when it was last scanned; chained through next.
 */
public class FileEntry implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;

   public byte kind;

   /** the directory the entry stands for (its mount point for a volume entry) */
   public String path;

   public int minMark;

   public int maxDepth;

   public int volumeId;

   public int groupId;

   public long scanTime;

   /**
    * Not transient, so serializing one entry also writes every entry after it. ScanContext sends
    * the chain as an array instead.
    */
   public FileEntry next;

   /** the volume the entry is on, and its place there */
   public Volume2 volume;

   public int id;

   public int parentId;

   public int ownerId;

   public long modifiedTime;

   /** space of a volume entry, in bytes */
   public long totalSpace;

   public long usedSpace;

   public long freeSpace;

   public long reservedSpace;

   /** 16 for a directory entry */
   public byte type;

   /** true while the entry takes part in a scan */
   public boolean active;

   /** counts of files, directories and other entries found */
   public long fileCount;

   public long directoryCount;

   public long otherCount;

   public int blockSize;

   public String shareName;

   public DirectoryNode node;
}
