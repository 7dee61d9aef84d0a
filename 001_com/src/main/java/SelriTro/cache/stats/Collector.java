package SelriTro.cache.stats;

import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;
import SelriTro.util.BaseNode;

/**
 * One statistic gathered during a scan: sees every visited entry, then writes its result into the
 * record. Collectors are chained through next.
 */
public abstract class Collector extends BaseNode {
   /**
    * Called for every visited entry, before finish.
    */
   public abstract void visit(SearchRunner runner, WalkCursor cursor);

   /**
    * Called once, after the walk, to write the result.
    */
   public abstract void finish(StatsRecord record);
}
