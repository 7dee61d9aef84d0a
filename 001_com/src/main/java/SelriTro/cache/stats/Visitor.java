package SelriTro.cache.stats;

import SelriTro.cache.model.CollectorTarget;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

import java.util.Iterator;

/**
 * Collector of the entries with the largest keys (at most cap of them); subclasses choose the
 * entries and the key, and where the result goes.
 */
public abstract class Visitor extends Collector {
   private final BoundedSortedLog log;

   /**
    * 0 until accept runs, so a collector that saw nothing reports kind 0.
    */
   private byte kind;

   public Visitor(int cap) {
      log = new BoundedSortedLog(cap);
   }

   /**
    * Keeps the entry's path and size if its key is among the largest so far.
    */
   protected void accept(SearchRunner job, WalkCursor r, long key, byte kind) {
      // The last call's kind wins; finish reports only that one.
      this.kind = kind;
      if (log.needsEviction(key)) {
         log.add(new CollectorTarget.Item(r.path.toString(), r.size, key));
      }
   }

   public void finish(StatsRecord rc) {
      CollectorTarget ct = new CollectorTarget();
      ct.kind = kind;
      // An empty log gives an empty array, not null.
      ct.items = new CollectorTarget.Item[log.entries.size()];
      // Filled from the end, so the first (smallest) value lands at the last index.
      int i = ct.items.length;
      // the log is sorted smallest first; the result lists the largest first
      for (Iterator it = log.entries.values().iterator(); it.hasNext();) {
         ct.items[--i] = (CollectorTarget.Item) it.next();
      }
      setResult(rc, ct);
   }

   protected abstract void setResult(StatsRecord rc, CollectorTarget ct);
}
