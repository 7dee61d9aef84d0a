/*
 * Writes all output through an inner PrintWriter and, when built from a base name, spreads it over
 * numbered files baseName_NNNNNN.log. The file constructor collects existing numbers through
 * accept and groups them into LogFileEntry runs, linked from current (the oldest) through next to
 * first (the newest). It then moves the startup file baseName.log to the next number and prunes.
 * Afterwards println switches to a fresh file every maxLines lines, and deleteOldFiles keeps at
 * most maxFiles numbers; rotation and configure share the lock on first.
 */
package SelriTro.l;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Simple wrapper around PrintWriter that maintains a series of log files
 * for all the data printed to it.  The log files are numbered sequentially.
 *
 */
public class RotatingLogWriter extends PrintWriter implements FilenameFilter {
   /**
    * A six-digit zero-padded number plus the .log suffix: 12 gives "000012.log".
    */
   public static NumberFormat sequenceFormat = new DecimalFormat("000000'.log'");

   private String baseName;

   private int baseLength;

   private int lineCount;

   /**
    * Numbered files counted as existing: those found by accept plus each one nextFileName claims,
    * reset to maxFiles after pruning.
    */
   private int fileCount;

   public int maxFiles;

   private SortedMap files;

   private LogFileEntry first;

   private LogFileEntry current;

   public int maxLines;

   private boolean echoToStream;

   private String currentName;

   private PrintWriter writer;

   public RotatingLogWriter(OutputStream out) {
      super(out);
      writer = new PrintWriter(out);
   }

   public RotatingLogWriter(OutputStream out, boolean autoFlush) {
      super(out, autoFlush);
      writer = new PrintWriter(out, autoFlush);
   }

   public RotatingLogWriter(Writer out) {
      super(out);
      writer = new PrintWriter(out);
   }

   public RotatingLogWriter(Writer out, boolean autoFlush) {
      super(out, autoFlush);
      writer = new PrintWriter(out, autoFlush);
   }

   public RotatingLogWriter(String baseName, int files, int lines,
         boolean echoOut) throws IOException {
      super(System.err);
      setMaxFiles(files);
      maxLines = 0;
      this.baseName = baseName + "_";
      echoToStream = echoOut;
      String filename = baseName + ".log";
      FileOutputStream fos;
      try {
         fos = new FileOutputStream(filename);
      } catch (IOException exc) {
         h.reportWithCause("GEN0036E", exc);
         throw exc;
      }

      currentName = filename;
      if (echoToStream) h.redirectStandardStreams(fos);
      writer = new PrintWriter(fos, true);
      baseLength = this.baseName.lastIndexOf(File.separatorChar) + 1;
      File baseDir;
      if (baseLength > 0)
         baseDir = new File(this.baseName.substring(0, baseLength));
      else
         baseDir = new File(".");
      fileCount = 0;
      this.files = new TreeMap();
      // list is called only for the side effect of accept, which always returns false. A null
      // result means the directory could not be read, so output stays in baseName.log and maxLines
      // stays 0, leaving rotation off.
      if (baseDir.list(this) == null) {
         println(h.formatTimed("GEN0052E", new Object[] { baseDir.getPath() }));
         return;
      }

      first = new LogFileEntry();
      current = first;
      Iterator iter = this.files.values().iterator();
      int last = 0;
      if (iter.hasNext()) {
         LogFileKey key = (LogFileKey) iter.next();
         last = -key.getIndex();
      }

      first.end = last;
      int firstID = last;
      // Walks the numbers downward and starts a new, older run at each gap. With files 1, 2, 5, 6,
      // 7, last is 7 and first covers 5..7. The gap before 2 then opens a run whose next is first,
      // so the loop ends with current as 1..2.
      while (iter.hasNext()) {
         LogFileKey key2 = (LogFileKey) iter.next();
         int id = -key2.getIndex();
         if (id != firstID - 1) {
            current.start = firstID;
            LogFileEntry entry = new LogFileEntry();
            entry.end = id;
            entry.next = current;
            current = entry;
         }

         firstID = id;
      }

      current.start = firstID;
      this.files = null;
      String newName = nextFileName();
      boolean success = false;
      // baseName.log is closed before the rename. If renaming fails, output reopens baseName.log
      // itself, which truncates it, and an error line is printed instead of turning rotation on.
      writer.close();
      if (!writer.checkError()) {
         success = new File(filename).renameTo(new File(newName));
         if (!success) newName = filename;
         try {
            fos = new FileOutputStream(newName);
         } catch (IOException exc) {
            h.reportWithCause("GEN0036E", exc);
            throw exc;
         }

         if (echoToStream) h.redirectStandardStreams(fos);
         writer = new PrintWriter(fos, true);
      }

      if (!success) {
         println(h.formatTimed("GEN0023E", new Object[] { filename, newName }));
         return;
      }

      currentName = newName;
      // With existing files the new total may exceed maxFiles, so pruning runs now. With none, the
      // single run becomes 1..1, because nextFileName has already set end to 1.
      if (last > 0)
         deleteOldFiles();
      else
         first.start = 1;
      setMaxLines(lines);
   }

   /**
    * Directory filter used only to collect numbers. For baseName "logs/app_", the name
    * "app_000012.log" matches the prefix "app_", parses to 12 and is stored as key -12. Names with
    * another prefix, a non-numeric middle or a number of 0 or below are skipped.
    */
   public boolean accept(File dir, String name) {
      if (!name.endsWith(".log")) return false;
      int len = name.length() - 4;
      int baseLen = baseName.length() - baseLength;
      if (!name.regionMatches(0, baseName, baseLength, baseLen)) return false;
      int id;
      try {
         id = Integer.parseInt(name.substring(baseLen, len));
      } catch (NumberFormatException exc) {
         return false;
      }

      if (id <= 0) return false;
      fileCount++;
      LogFileKey key = new LogFileKey(-id);
      files.put(key, key);
      return false;
   }

   public boolean checkError() {
      return writer.checkError();
   }

   public void close() {
      writer.close();
   }

   public void flush() {
      writer.flush();
   }

   public String getCurrentName() {
      return currentName;
   }

   private String nextFileName() {
      int id = first.end + 1;
      first.end = id;
      fileCount++;
      return baseName + sequenceFormat.format(id);
   }

   public void print(char c) {
      writer.print(c);
   }

   public void print(double d) {
      writer.print(d);
   }

   public void print(float f) {
      writer.print(f);
   }

   public void print(int i) {
      writer.print(i);
   }

   public void print(long lng) {
      writer.print(lng);
   }

   public void print(Object obj) {
      writer.print(obj);
   }

   public void print(String s) {
      writer.print(s);
   }

   public void print(boolean b) {
      writer.print(b);
   }

   public void print(char[] chars) {
      writer.print(chars);
   }

   public void println() {
      println("");
   }

   public void println(char c) {
      println(String.valueOf(c));
   }

   public void println(double d) {
      println(String.valueOf(d));
   }

   public void println(float f) {
      println(String.valueOf(f));
   }

   public void println(int i) {
      println(String.valueOf(i));
   }

   public void println(long lng) {
      println(String.valueOf(lng));
   }

   public void println(Object obj) {
      println(String.valueOf(obj));
   }

   public void println(String str) {
      writer.println(str);
      if (maxLines <= 0) return;
      int count;
      synchronized (this) {
         count = ++lineCount;
      }

      if (count % maxLines != 0) return;
      synchronized (first) {
         String filename = nextFileName();
         FileOutputStream fos;
         try {
            fos = new FileOutputStream(filename);
         } catch (IOException exc) {
            // On failure the claimed number is released and logging continues in the current file.
            writer.println(h.formatWithCause("GEN0036E", exc));
            first.end--;
            fileCount--;
            return;
         }

         currentName = filename;
         if (echoToStream) h.redirectStandardStreams(fos);
         PrintWriter old = writer;
         writer = new PrintWriter(fos, true);
         old.close();
         deleteOldFiles();
      }
   }

   public void println(boolean b) {
      println(String.valueOf(b));
   }

   public void println(char[] chars) {
      println(String.valueOf(chars));
   }

   /**
    * Deletes numbers from the oldest run upward until maxFiles remain, moving to the next run when
    * one is used up; a failed delete is reported but still counted. Example: runs 1..2 and 5..8
    * with maxFiles 3 delete 1, 2 and 5, leaving 6..8.
    */
   private void deleteOldFiles() {
      if (maxFiles <= 0) return;
      int toDelete = fileCount - maxFiles;
      // nothing to remove yet, keep the real count
      if (toDelete <= 0) return;
      while (toDelete > 0) {
         String filename = baseName + sequenceFormat.format(current.start);
         if (!new File(filename).delete())
            writer.println(h.formatTimed("GEN0038W", new Object[] { filename }));
         ++current.start;
         if (current.start > current.end) current = (LogFileEntry) current.next;
         --toDelete;
      }
      fileCount = maxFiles;
   }

   private void setMaxFiles(int numFiles) {
      // A limit of 1 is raised to 2; 0 or less turns pruning off.
      if (numFiles != 1)
         maxFiles = numFiles;
      else
         maxFiles = 2;
   }

   private void setMaxLines(int numLines) {
      // Limits from 1 to 5 become 5; 0 or less turns rotation off.
      if (numLines <= 5 && numLines > 0)
         maxLines = 5;
      else
         maxLines = numLines;
   }

   public void configure(int numFiles, int numLines) {
      // Takes the rotation lock, so new limits and the pruning they trigger cannot interleave with
      // a file switch in println.
      synchronized (first) {
         setMaxFiles(numFiles);
         setMaxLines(numLines);
         deleteOldFiles();
      }
   }
}
