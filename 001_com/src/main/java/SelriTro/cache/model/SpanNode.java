package SelriTro.cache.model;

import java.io.Serializable;

/**
 * Totals of one directory subtree seen by a scan: counts, sizes, the two largest sizes and the
 * size histogram. Open subtrees are chained through link.
 */
public class SpanNode implements Serializable {
   static final long serialVersionUID = 1L;

   /** the directory's path */
   public String path;
   public Object owner;
   /**
    * Next open subtree; null ends the chain.
    */
   public SpanNode link;
   public int maxDepth;
   public long fileCount;
   public long dirCount;
   public long totalSize;
   public long largestSize;
   public long secondSize;
   public long[] bucketSizes;
   public int[] bucketCounts;

   public SpanNode(WalkCursor r) {
      // String.valueOf gives "null" for a null path rather than throwing.
      path = String.valueOf(r.path);
   }
}
