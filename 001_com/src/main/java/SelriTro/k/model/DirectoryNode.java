package SelriTro.k.model;

import SelriTro.cache.model.FileEntry;

import java.io.Serializable;

/**
 * A node of a scan's directory tree; chained through next.
 */
public class DirectoryNode implements Serializable {
   static final long serialVersionUID = 1L;

   public String name;

   public long size;

   public byte kind;

   public FileEntry entry;

   /**
    * Link to the next node, and null marks the end of the chain.
    */
   public DirectoryNode next;
}
