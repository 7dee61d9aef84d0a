/*
 * Runs FileScanner.runScan over the /dev/shm mount with a kind-3 totals directory and checks the
 * totals it attaches against a separate Files.walkFileTree count of the same mount. A small tree
 * holding a hard link and a symbolic link is added first and removed with rm -rf afterwards. The
 * second test shows that a plain temporary folder is refused.
 */
package SelriTro.cache.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import SelriTro.cache.model.EntryLink;
import SelriTro.cache.model.FileEntry;
import SelriTro.cache.model.ScanContext;
import SelriTro.cache.model.ShareHandle;
import SelriTro.data.catalog.DirEntry;
import SelriTro.netware.NativeLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileScanner.runScan walks a mounted file system through the agent library (its Linux
 * stand-in) and the totals of its kind-3 directory match the tree; the scan roots are mount points.
 */
public class FileScannerTest {
   private static final String SHM = "/dev/shm";

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @BeforeClass
   public static void load() {
      // The error writer is set and the native library is loaded once for the class, before either
      // test calls runScan.
      SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
      NativeLoader.loadNativeLibrary();
   }

   /**
    * Wraps one scan root in a ScanContext; the FileEntry id identifies the scan (601 and 602
    * here), and totals is the directory whose links receive the results.
    */
   private static ScanContext scan(String path, int id, DirEntry totals) {
      ScanContext s = new ScanContext();
      s.entries = new FileEntry();
      s.entries.id = id;
      s.entries.path = path;
      s.directories = totals;
      return s;
   }

   /**
    * Totals and counting are both switched on, and the query is empty.
    */
   private static DirEntry totals() {
      DirEntry d = new DirEntry();
      d.kind = 3;
      d.group = "TPCUSER";
      d.name = "TOTALS";
      d.query = new byte[0];
      d.totalsEnabled = true;
      d.countingEnabled = true;
      return d;
   }

   private static void write(File f, int size) throws Exception {
      FileOutputStream out = new FileOutputStream(f);
      out.write(new byte[size]);
      out.close();
   }

   /** entries, directories and bytes under root (root included), a hard-linked file once */
   private static long[] count(Path root) throws Exception {
      // t holds entries in slot 0, directories in slot 1 and bytes in slot 2.
      final long[] t = new long[3];
      final Set<String> seen = new HashSet<String>();
      Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
         private void add(Path p) throws java.io.IOException {
            // NOFOLLOW_LINKS counts a symbolic link as itself, with its own size, not the size of
            // f1.
            Map<String, Object> a = Files.readAttributes(p, "unix:dev,ino,nlink,size", LinkOption.NOFOLLOW_LINKS);
            // A file with more than one link counts only the first time its dev:ino pair is seen,
            // so f3 and c/hard add 70000 bytes once; a directory is visited once, so its first add
            // succeeds even when nlink is above 1.
            if ((Integer) a.get("nlink") > 1 && !seen.add(a.get("dev") + ":" + a.get("ino"))) {
               return;
            }
            t[0]++;
            t[1] += Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS) ? 1 : 0;
            t[2] += (Long) a.get("size");
         }

         public FileVisitResult preVisitDirectory(Path d, BasicFileAttributes a) throws java.io.IOException {
            add(d);
            return FileVisitResult.CONTINUE;
         }

         public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws java.io.IOException {
            add(f);
            return FileVisitResult.CONTINUE;
         }
      });
      return t;
   }

   @Test
   public void scanOfAMountedTreeCountsItsEntriesAndSizes() throws Exception {
      // The test is skipped unless /proc/mounts lists /dev/shm as a mount point.
      assumeTrue(new String(Files.readAllBytes(new File("/proc/mounts").toPath())).contains(" " + SHM + " "));
      // System.nanoTime in the name keeps this tree apart from any other tree under /dev/shm.
      File tree = new File(SHM, "scan" + System.nanoTime());
      new File(tree, "a/b").mkdirs();
      new File(tree, "c").mkdirs();
      write(new File(tree, "f1"), 100);
      write(new File(tree, "a/f2"), 5000);
      write(new File(tree, "a/b/f3"), 70000);
      try {
         Files.createLink(new File(tree, "c/hard").toPath(), new File(tree, "a/b/f3").toPath());
         // The link target is the relative path f1, which resolves against the link's own
         // directory, the tree root.
         Files.createSymbolicLink(new File(tree, "link").toPath(), new File("f1").toPath());
         // The expected figures cover the whole /dev/shm mount, not just the new tree, because
         // runScan gets SHM as its root; other files already there are counted on both sides.
         long[] want = count(new File(SHM).toPath());
         DirEntry d = totals();
         ScanContext s = scan(SHM, 601, d);
         // On a 0 return the entry is active and its totalSpace equals File.getTotalSpace of the
         // mount.
         assertEquals(0, FileScanner.runScan(s));
         assertTrue(s.entries.active);
         assertEquals(new File(SHM).getTotalSpace(), s.entries.totalSpace);

         // Results hang off d.links as an EntryLink, whose result holds the ShareHandle totals and
         // the StatsBlock buckets.
         EntryLink link = (EntryLink) d.links;
         ShareHandle got = link.result.shareHandle;
         assertEquals(want[0], got.fileCount);
         assertEquals(want[1], got.dirCount);
         assertEquals(want[2], got.totalSize);
         assertEquals(s.entries.totalSpace, got.totalSpace);
         // Every counted entry falls into exactly one size bucket, so the bucket counts add up to
         // the entry count.
         int inBuckets = 0;
         for (int n : link.result.statsBlock.bucketCounts) {
            inBuckets += n;
         }
         assertEquals(want[0], inBuckets);
         // Releases what runScan registered for scan 601.
         FileScanner.unregisterAll(s);
      } finally {
         // The tree is removed even when a link or an assertion failed partway.
         new ProcessBuilder("rm", "-rf", tree.getPath()).start().waitFor();
      }
   }

   @Test
   public void folderThatIsNotAMountPointIsNotScanned() throws Exception {
      DirEntry d = totals();
      // A fresh temporary folder is not a mount point: runScan returns 12, leaves the entry
      // inactive and attaches no links to the totals directory.
      ScanContext s = scan(tmp.newFolder("plain").getPath(), 602, d);
      assertEquals(12, FileScanner.runScan(s));
      assertFalse(s.entries.active);
      assertEquals(null, d.links);
   }
}
