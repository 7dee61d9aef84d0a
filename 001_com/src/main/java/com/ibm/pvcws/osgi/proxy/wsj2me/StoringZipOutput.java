package com.ibm.pvcws.osgi.proxy.wsj2me;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * This class is a streaming zip output implementation that
 * automatically stores elements uncompressed in the zip file.
 */
public class StoringZipOutput {
	
	/**
	 * Per-entry data kept until finish writes the central directory.
	 */
	static class Entry {
		byte[] name;
		int size;
		int offset;
		long crc;
	}
	
	private OutputStream os;
	Vector entries = new Vector();
	int offset = 0;
	
	/**
	 * Creates a new zip file by stringing an output stream
	 * @param os
	 */
	public StoringZipOutput(OutputStream os) {
		this.os = os;
	}
	
	/**
	 * Writes little-endian as zip requires. For example, 0x04034b50 goes out as bytes 50 4b 03 04.
	 */
	private void writeInt(int i) throws IOException {
		os.write(i & 0xff);
		i >>= 8;
		os.write(i & 0xff);
		i >>= 8;
		os.write(i & 0xff);
		i >>= 8;
		os.write(i & 0xff);		
	}
	
	private void writeShort(int s) throws IOException {
		os.write(s & 0xff);
		s >>= 8;
		os.write(s & 0xff);		
	}
	
	/**
	 * Stores a byte array into the zip file.
	 * @param filename the name of the entry
	 * @param b the data array
	 * @throws IOException if an error occurrs
	 */
	public void store(String filename, byte[] b) throws IOException {
		store(filename,b,0,b.length);
	}

	/**
	 * Stores a byte array into the zip file.
	 * @param filename the name of the entry
	 * @param b the data array
	 * @param offset the starting offset into the array
	 * @param len the length to be saved
	 * @throws IOException if an error occurrs
	 */
	public void store(String filename, byte[] b, int offset, int len) throws IOException {
		Entry e = new Entry();
		// Encoded with the platform default charset.
		e.name = filename.getBytes();

		e.size = len;
		// Records where this entry's local header starts, for the central directory.
		e.offset = this.offset;
		
		CRC32 crc = new CRC32();
		crc.update(b,offset,len);
		e.crc = crc.getValue();
		entries.add(e);
		
		// Local file header signature, then version 10 and method 0 (stored). Compressed and
		// uncompressed sizes are therefore equal.
		writeInt(0x04034b50);
		writeShort(10);  // version
		writeShort(0);   // flags
		writeShort(0);   // uncompressed
		writeShort(0);   // time (ignored))
		writeShort(0);   // date (ignored)
		writeInt((int)e.crc);
		writeInt(len); // compressed
		writeInt(len);   // size
		writeShort(e.name.length);   // file length
		writeShort(0);   // no extra.
		os.write(e.name);
		os.write(b,offset,len);
		// The fixed local header is 30 bytes. For example, "foo1" with 12 data bytes advances
		// offset by 30+4+12=46.
		this.offset += 30 + e.name.length + len;
	}
	
	/**
	 * Just finishes off the zip entry.  Writes the directory and the
	 * JAR comment.
	 * @throws IOException if an errro occurs.
	 */
	public void finish() throws IOException {
		int size = 0;
		int count = entries.size();

		for ( int i = 0; i < count; i++ ) {
			Entry e = (Entry) entries.elementAt(i);
			
			writeInt(0x02014b50);
			writeShort(10); // version
			writeShort(10); // version
			writeShort(0);  // flags
			writeShort(0);  // store
			writeShort(0);  // time
			writeShort(0);  // date
			writeInt((int)e.crc);
			writeInt(e.size);  // compressed
			writeInt(e.size);  // size
			writeShort(e.name.length);  // len
			writeShort(0);  // extra
			writeShort(0);  // comment
			writeShort(0);  // volume
			writeShort(0);  // iattr
			writeInt(0);    // eattr
			writeInt(e.offset); // offset		
			os.write(e.name);
			// Each central directory record is 46 bytes plus the name length.
			size += 46 + e.name.length;
		}
		// End-of-central-directory record. At this point offset equals the start of the central
		// directory. Counts are written as 16-bit values.
		writeInt(0x06054b50);
		writeShort(0);  // ndisks
		writeShort(0);  // end disk
		writeShort(count);  // # entries
		writeShort(count);  // # entries
		writeInt(size);
		writeInt(offset);
		// Twelve bytes of archive comment follow as three ints.
		writeShort(12); // comment length
		writeInt( 544105794 );
		writeInt( 544432503 );
		writeInt( 1701995880 );
		os.flush();
	}
	
	/**
	 * Test main.
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		StoringZipOutput szo = new StoringZipOutput(System.out);
		szo.store("foo1","This is foo1".getBytes());
		szo.store("foo2","now this is foo2".getBytes());
		szo.finish();
	}
}
