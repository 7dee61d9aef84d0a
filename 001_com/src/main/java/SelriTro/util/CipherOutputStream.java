/*
 * Deflate-compresses written bytes and prefixes the stream once with mode byte 1, which
 * CipherInputStream reads to choose inflating over plain reading.
 */
package SelriTro.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Compresses what is written; the stream starts with a mode byte (1) so the reader can tell.
 */
public class CipherOutputStream extends DeflaterOutputStream {
   static final int MODE_COMPRESSED = 1;

   private boolean started;

   public CipherOutputStream(OutputStream out) {
      // The final true turns on sync flush, so flush() pushes out all compressed data written so
      // far.
      super(out, new Deflater(), 512, true);
   }

   private void start() throws IOException {
      if (!started) {
         started = true;
         out.write(MODE_COMPRESSED);
      }
   }

   public void write(byte[] b, int off, int len) throws IOException {
      // Every entry point calls start first, so the mode byte precedes all deflate output.
      start();
      super.write(b, off, len);
   }

   public void flush() throws IOException {
      start();
      super.flush();
   }

   public void finish() throws IOException {
      start();
      super.finish();
   }
}
