/*
 * Feeds hand-built WalkCursor entries to each collector's visit, then reads what finish writes
 * into a StatsRecord, with no directory walk involved. The tests cover the top-N collectors, the
 * size-bucket counter, per-owner EntryStats and the name lookups of ResultCache.
 */
package SelriTro.cache.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import SelriTro.cache.model.ColumnInfo2;
import SelriTro.cache.model.PathBuffer;
import SelriTro.cache.model.StatsBlock;
import SelriTro.cache.model.StatsRecord;
import SelriTro.cache.model.WalkCursor;

import org.junit.Test;

/**
 * The collectors a file-system scan feeds (the scan itself walks through the agent's native
 * library).
 */
public class CollectorsTest {
   /**
    * The path gets a NUL character appended before it goes into PathBuffer; only size, timestamp
    * and flags are set besides it, so owner key and type keep their defaults.
    */
   private static WalkCursor entry(String path, long size, long timestamp, int flags) {
      WalkCursor c = new WalkCursor();
      c.path = new PathBuffer(path + "\0");
      c.size = size;
      c.timestamp = timestamp;
      c.flags = flags;
      return c;
   }

   @Test
   public void topCollectorsKeepTheLargestKeys() {
      // Each collector is built with a limit of 2, so at most two of the four entries can be kept
      // in the open and seek stats.
      OpenCollector open = new OpenCollector(2);
      SeekCollector seek = new SeekCollector(2);
      WriteCollector write = new WriteCollector(2);
      long[] sizes = { 30, 10, 50, 20 };
      for (int i = 0; i < sizes.length; ++i) {
         // Entry fi gets size sizes[i] and timestamp 1000*(i+1), so the timestamps run 1000 to
         // 4000; only f2 gets flags 0x20000, which leaves one entry for the write collector.
         WalkCursor c = entry("/data/f" + i, sizes[i], 1000 * (i + 1), (i == 2) ? 0x20000 : 0);
         open.visit(null, c);
         seek.visit(null, c);
         write.visit(null, c);
      }
      StatsRecord rec = new StatsRecord();
      open.finish(rec);
      seek.finish(rec);
      write.finish(rec);
      // Sizes 30, 10, 50, 20 leave 50 (f2) and 30 (f0) in the open stats, largest first.
      assertEquals(2, rec.openStats.items.length);
      assertEquals("/data/f2", rec.openStats.items[0].path);
      assertEquals(30, rec.openStats.items[1].size);
      // oldest timestamps are kept
      assertEquals("/data/f0", rec.seekStats.items[0].path);
      // f0 and f1 carry timestamps 1000 and 2000, the two lowest, and come out in that order.
      assertEquals("/data/f1", rec.seekStats.items[1].path);
      assertEquals(1, rec.seekStats.kind);
      // only flagged entries
      assertEquals(1, rec.writeStats.items.length);
   }

   @Test
   public void countingCollectorFillsSizeBuckets() {
      StatsBlock block = new StatsBlock();
      CountingCollector cc = new CountingCollector(block);
      // Sizes 150, 2000000 and 0 land in buckets 2, 7 and 0; bucketSizes[2] holds the 150 bytes of
      // its one entry.
      cc.visit(null, entry("/a", 150, 0, 0));
      cc.visit(null, entry("/b", 2000000, 0, 0));
      cc.visit(null, entry("/c", 0, 0, 0));
      assertEquals(1, block.bucketCounts[2]);
      assertEquals(150, block.bucketSizes[2]);
      assertEquals(1, block.bucketCounts[7]);
      assertEquals(1, block.bucketCounts[0]);
   }

   @Test
   public void entryStatsSumPerOwner() {
      ColumnInfo2 alice = new ColumnInfo2();
      ColumnInfo2 bob = new ColumnInfo2();
      SelriTro.cache.model.FileEntry volume = new SelriTro.cache.model.FileEntry();
      volume.volumeId = 7;
      // Each per-owner record that EntryStats emits carries volume id 7 from this FileEntry and
      // the record's name as its label.
      EntryStats stats = new EntryStats(true, volume);
      long[] sizes = { 100, 300, 5 };
      for (int i = 0; i < sizes.length; ++i) {
         WalkCursor c = entry("/f" + i, sizes[i], 0, 0);
         // The first two entries (100 and 300 bytes) belong to alice and the 5-byte one to bob, so
         // alice totals 2 entries and 400 bytes.
         c.ownKey = (i < 2) ? alice : bob;
         stats.visit(null, c);
      }
      StatsRecord rec = new StatsRecord();
      rec.name = "scan";
      stats.finish(rec);
      int owners = 0;
      // Per-owner results come back as a chain through next starting at secondaryEntries, and
      // primaryEntries stays null with this setup.
      for (SelriTro.cache.model.SizeStatsBase s = rec.secondaryEntries; s != null; s = s.next) {
         ++owners;
         assertEquals(7, s.volumeId);
         assertEquals("scan", s.label);
         if (s.key == alice) {
            assertEquals(2, s.count);
            assertEquals(400, s.totalSize);
         }
      }
      assertEquals(2, owners);
      assertEquals(null, rec.primaryEntries);
   }

   @Test
   public void entryStatsKeepTheTwoLargestSizes() {
      ColumnInfo2 alice = new ColumnInfo2();
      EntryStats stats = new EntryStats(true, new SelriTro.cache.model.FileEntry());
      // One owner with sizes 300, 100 and 300 gets maxSize 300 and secondSize 100, so the repeated
      // 300 does not take the second slot.
      long[] sizes = { 300, 100, 300 };
      for (int i = 0; i < sizes.length; ++i) {
         WalkCursor c = entry("/f" + i, sizes[i], 0, 0);
         c.ownKey = alice;
         stats.visit(null, c);
      }
      StatsRecord rec = new StatsRecord();
      stats.finish(rec);
      SelriTro.cache.model.SizeStats s = (SelriTro.cache.model.SizeStats) rec.secondaryEntries;
      assertEquals(300, s.maxSize);
      assertEquals(100, s.secondSize);
   }

   @Test
   public void resultCacheSharesEqualNames() {
      ResultCache cache = new ResultCache();
      ColumnInfo2 a = new ColumnInfo2();
      a.rawName = "Staff".getBytes();
      a.kind = 2;
      ColumnInfo2 b = new ColumnInfo2();
      b.rawName = "staff".getBytes();
      b.kind = 2;
      // The first case-insensitive lookup returns a itself, and b, whose name differs only in
      // case, then resolves to that same a.
      assertSame(a, cache.resolveCaseInsensitive(a, true));
      assertSame(a, cache.resolveCaseInsensitive(b, true));
      ColumnInfo2 c = new ColumnInfo2();
      c.rawName = "staff".getBytes();
      c.kind = 2;
      // The plain resolve with false hands back c itself, not the a stored by the case-insensitive
      // lookups.
      assertSame(c, cache.resolve(c, false));
   }
}
