/*
 * Drives a StatsCollector by hand over a small temporary tree: begin for each directory, visit for
 * each child, end when that directory is done. The test then reads the totals, size buckets and
 * largest entries that the collector accumulated in its result.
 */
package SelriTro.cache.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.PathBuffer;
import SelriTro.cache.model.WalkCursor;
import SelriTro.data.catalog.DirEntry;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Statistics of a folder made here, fed entry by entry to the scan's collectors as the
 * native directory walk would (begin/visit per directory, end when it is done).
 */
public class StatsCollectorTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private static void write(File f, int size) throws Exception {
      FileOutputStream out = new FileOutputStream(f);
      out.write(new byte[size]);
      out.close();
   }

   /**
    * Type 3 marks a directory and 1 a file; directories get size 0, and every entry gets a link
    * count of 1.
    */
   private static WalkCursor cursor(File f) {
      WalkCursor c = new WalkCursor();
      c.path = new PathBuffer(f.getPath() + "\0");
      c.type = (byte) (f.isDirectory() ? 3 : 1);
      c.size = f.isDirectory() ? 0 : f.length();
      c.timestamp = f.lastModified();
      c.linkCount = 1;
      return c;
   }

   /**
    * A subdirectory is visited as a child of its parent before walk descends into it, so sub is
    * counted as an entry and also begun as a directory; the root is only begun.
    */
   private static void walk(StatsCollector sc, File dir) {
      sc.begin(cursor(dir));
      File[] files = dir.listFiles();
      for (int i = 0; i < files.length; ++i) {
         sc.visit(null, cursor(files[i]));
         if (files[i].isDirectory()) {
            walk(sc, files[i]);
         }
      }
      sc.end();
   }

   @Test
   public void scanOfAFolderGivesTotalsBucketsAndLargestEntries() throws Exception {
      File root = tmp.newFolder("data");
      File sub = new File(root, "sub");
      sub.mkdir();
      write(new File(root, "a.bin"), 150);
      write(new File(root, "b.bin"), 5000);
      write(new File(sub, "c.bin"), 30000);

      DirEntry config = new DirEntry();
      config.name = "data";
      // openLimit 2 caps the largest-entries list at two, and spanLimit 5 fills spans; with no
      // other limit set here, seekStats stays null.
      config.openLimit = 2;
      config.spanLimit = 5;
      config.totalsEnabled = true;
      config.countingEnabled = true;
      FileEntry db = new FileEntry();
      db.volumeId = 3;
      StatsCollector sc = new StatsCollector();
      sc.init(config, db);
      walk(sc, root);

      // three files and one directory
      assertEquals(4, sc.result.shareHandle.fileCount);
      // Visits are a.bin, b.bin, sub and c.bin, which gives 4 entries and 1 directory, and
      // 150+5000+30000 = 35150 bytes, as directories add 0.
      assertEquals(1, sc.result.shareHandle.dirCount);
      assertEquals(35150, sc.result.shareHandle.totalSize);
      // Sizes 150, 5000 and 30000 fall into buckets 2, 4 and 5, one entry each.
      assertEquals(1, sc.result.statsBlock.bucketCounts[2]);
      assertEquals(1, sc.result.statsBlock.bucketCounts[4]);
      assertEquals(1, sc.result.statsBlock.bucketCounts[5]);
      assertEquals(2, sc.result.openStats.items.length);
      // c.bin, at 30000 bytes the largest, is listed first although it is visited last, from the
      // subdirectory.
      assertEquals(new File(sub, "c.bin").getPath(), sc.result.openStats.items[0].path);
      assertNotNull(sc.result.spans);
      assertNull(sc.result.seekStats);
   }
}
