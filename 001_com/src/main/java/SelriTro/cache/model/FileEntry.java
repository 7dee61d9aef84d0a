package SelriTro.cache.model;

import java.io.Serializable;

/**
 * An entry of a scanned volume; chained through next.
 */
public class FileEntry implements Serializable {
   static final long serialVersionUID = 1L;

   public FileEntry next;
}
