/*
 * Holds short tag names for an XML form of query results, plus a pair of static helpers that pack
 * a byte array into a single uncompressed zip entry and read the first entry back as a String. The
 * two helpers are meant to be paired: unzipResult depends on the entry recording its uncompressed
 * size, which zipResult always writes.
 */
package com.ibm.tpc.srvmon.util;

import com.ibm.jvm.util.ByteArrayOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class XMLConfig {
  /**
   * COLUMN_CONTAINER and DATA_COLUMN_CONTAINER share the value "c", so a reader has to tell them
   * apart by their enclosing element.
   */
  public static final String RESULT_CONTAINER = "q_res";
  public static final String TABLE_HEAD_CONTAINER = "t_head";
  public static final String COLUMNS_CONTAINER = "cs";
  public static final String COLUMN_CONTAINER = "c";
  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_TYPE_NAME = "ty_name";
  public static final String COLUMN_PRECISION = "prec";
  public static final String COLUMN_SCALE = "scale";
  public static final String COLUMN_AUTO_INCREMENT = "a_increment";
  public static final String COLUMN_CASE_SENSITIVE = "c_sensitive";
  public static final String COLUMN_CURRENCY = "currency";
  public static final String COLUMN_NULLABLE = "nullable";
  public static final String COLUMN_SIGNED = "signed";
  public static final String COLUMN_LABEL = "label";
  public static final String COLUMN_TABLE_NAME = "t_name";
  public static final String COLUMN_DISPLAY_SIZE = "d_size";
  public static final String COLUMN_TYPE = "c_type";
  public static final String DATA_CONTAINER = "data";
  public static final String ROW_CONTAINER = "row";
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  public static final String UNKNOWN = "unknown";
  public static final String COLUMN_COUNT = "cc";
  public static final String PREFIX = "QS";
  public static final String DATA_COLUMN_CONTAINER = "c";
  
  public static byte[] zipResult(final byte[] aOriginal, final String aName) throws IOException {
    ByteArrayOutputStream mTempStream = null;
    ZipOutputStream mZipStream = null;
    ZipEntry mTempEntry = null;
    byte[] mTempBytes = null;
    CRC32 mCRC = null;
    // The original length is passed only as the starting capacity, because a stored entry adds
    // headers and the output ends up larger than the input.
    mTempStream = new ByteArrayOutputStream(aOriginal.length);
    mZipStream = new ZipOutputStream(mTempStream);
    try {
      mCRC = new CRC32();
      mCRC.update(aOriginal, 0, aOriginal.length);
      mTempEntry = new ZipEntry(aName);
      // Method 0 is ZipEntry.STORED (no compression); the zip stream then requires size and CRC to
      // be set before putNextEntry, or it throws a ZipException.
      mTempEntry.setMethod(0);
      mTempEntry.setSize(aOriginal.length);
      mTempEntry.setCrc(mCRC.getValue());
      mZipStream.putNextEntry(mTempEntry);
      mZipStream.write(aOriginal, 0, aOriginal.length);
      mZipStream.flush();
      // The bytes are copied after flush and before close, and that copy is what gets returned.
      mTempBytes = mTempStream.toByteArray();
    }
    finally {
      try {
        // Any IOException from close is swallowed, so the result already copied is still returned.
        mZipStream.close();
      }
      catch (IOException ex) {}
    }
    return mTempBytes;
  }
  
  /**
   * Returns null when the data holds no entry.
   */
  public static String unzipResult(final byte[] aZipValue) throws IOException {
    ZipInputStream mTempZIStream = null;
    ZipEntry mTempEntry = null;
    long mDecompressedSize = -1L;
    String mResult = null;
    mTempZIStream = new ZipInputStream(new ByteArrayInputStream(aZipValue, 0, aZipValue.length));
    try {
      mTempEntry = mTempZIStream.getNextEntry();
      if (mTempEntry != null) {
        // Works because zipResult stores the size in the entry header; with a 5-byte entry this
        // allocates 5 bytes and expects the single read to return 5.
        mDecompressedSize = mTempEntry.getSize();
        final byte[] mTempUncompressedBuf = new byte[(int)mDecompressedSize];
        // Only one read call is made, so a read that returns fewer bytes than the recorded size
        // also raises this exception.
        if (mTempZIStream.read(mTempUncompressedBuf) != mDecompressedSize) {
          throw new IOException("Size mismatch of uncompressed size.");
        }
        // Decodes with the platform default charset.
        mResult = new String(mTempUncompressedBuf);
      }
    }
    finally {
      try {
        mTempZIStream.close();
      }
      catch (IOException ex) {}
    }
    return mResult;
  }
}
