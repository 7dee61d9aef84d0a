package SelriTro.server;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of a NodeTable, bucket by bucket, including invalidated ones.
 */
class NodeIterator implements Iterator {
   private final NodeTable table;

   private final HashBucket[] buckets;

   /**
    * Starts at -1, so the first advance begins at bucket 0.
    */
   private int bucket = -1;

   private HashNode node;

   private int left;

   NodeIterator(NodeTable table) {
      this.table = table;
      buckets = NodeTable.getBuckets(table);
      advance();
   }

   private void advance() {
      // left counts the nodes still to return in the current bucket; step along the chain only
      // while some remain.
      if (left > 0) {
         node = node.next;
      }
      // Skips empty buckets; when all are done, left stays 0 and hasNext is false.
      while (left == 0 && ++bucket < buckets.length) {
         // Read under the table's lock, as put writes them, so the count never runs past the links.
         synchronized (table) {
            node = HashBucket.getHead(buckets[bucket]);
            left = HashBucket.getCount(buckets[bucket]);
         }
      }
   }

   public boolean hasNext() {
      return left > 0;
   }

   public Object next() {
      if (left <= 0) {
         throw new NoSuchElementException();
      }
      HashNode n = node;
      // Counted down first, so advance moves to the next node or the next bucket.
      --left;
      advance();
      return n;
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }
}
