package SelriTro.cache.model;

import SelriTro.data.catalog.DirEntry;
import SelriTro.util.NodeLists;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A file-system scan as the server defines it: the entries (roots) to scan, the directories
 * (statistics) to collect and the path patterns. The chains travel as arrays: prepare() links
 * them after the definition arrives, finish() turns them back into arrays before the results go.
 */
public class ScanContext implements Serializable {
   static final long serialVersionUID = 1L;

   public transient FileEntry entries;

   public transient DirEntry directories;

   public transient PathPattern patterns;

   private FileEntry[] entryArray;

   private DirEntry[] directoryArray;

   private PathPattern[] patternArray;

   private transient ReentrantLock lock;

   public void prepare() {
      // The chain fields are transient and arrive null; this rebuilds them from the arrays.
      entries = (FileEntry) NodeLists.fromArray(entryArray);
      directories = (DirEntry) NodeLists.fromArray(directoryArray);
      patterns = (PathPattern) NodeLists.fromArray(patternArray);
   }

   public void finish() {
      // Must run before the context is serialized, or the arrays sent are the ones that arrived.
      entryArray = (FileEntry[]) NodeLists.toArray(entries);
      directoryArray = (DirEntry[]) NodeLists.toArray(directories);
      patternArray = (PathPattern[]) NodeLists.toArray(patterns);
   }

   /** keeps other threads off the scan's results until unlock */
   public void lock() {
      // The lock is transient, so a deserialized context has none. It is created under the
      // monitor, so two threads can't make two locks.
      synchronized (this) {
         if (lock == null) {
            lock = new ReentrantLock();
         }
      }
      lock.lock();
   }

   public void unlock() {
      // Only the thread that called lock() may call this.
      lock.unlock();
   }
}
