package SelriTro.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads a stream written either plain or through CipherOutputStream; the first byte tells which.
 */
public class CipherInputStream extends InputStream {
   private InputStream in;

   private PushbackInputStream raw;

   private int mode = -1;

   public CipherInputStream(InputStream in) {
      // The one-byte pushback buffer lets a plain stream's first byte be put back.
      this.raw = new PushbackInputStream(in, 1);
   }

   /**
    * @return 0 for a plain stream, 1 for a compressed one, -1 before the first byte was read
    */
   public int getMode() {
      return mode;
   }

   private InputStream source() throws IOException {
      if (in == null) {
         // The mode is decided on the first read. An empty stream gets mode 0, and its reads
         // return -1.
         int b = raw.read();
         if (b == CipherOutputStream.MODE_COMPRESSED) {
            mode = 1;
            in = new InflaterInputStream(raw);
         } else {
            mode = 0;
            if (b >= 0) {
               // The byte is put back so the caller of a plain stream still reads it.
               raw.unread(b);
            }
            in = raw;
         }
      }
      return in;
   }

   public int read() throws IOException {
      return source().read();
   }

   public int read(byte[] b, int off, int len) throws IOException {
      return source().read(b, off, len);
   }

   public int available() throws IOException {
      // Before the first read the mode is unknown, so 0 is reported without touching the stream.
      return in == null ? 0 : in.available();
   }

   public void close() throws IOException {
      raw.close();
   }
}
