/*
 * Checks three hex helpers: hex text to characters, a byte range to uppercase hex, and a hex field
 * of fixed width to decimal text.
 */
package com.ibm.tpc.vmmgr.collection.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** The conversions the LUN identification applies to inquiry data. */
public class HexConverterTest {

	@Test
	public void convertsSerialNumberParts() {
		assertEquals("75BC", HexConverter.hexToAscii("37354243"));
		// Offset 1 and length 3 take 0x0a, 0x1b and 0xff, leaving out the 9 and the 7 at either
		// end.
		assertEquals("0A1BFF", HexConverter.byteArrayToHexUC(new byte[] { 9, 0x0a, 0x1b, (byte) 0xff, 7 }, 1, 3));
		assertEquals("short array stops at its end", "07", HexConverter.byteArrayToHexUC(new byte[] { 7 }, 0, 4));
		// 000FF is 255, padded with zeros to width 5; FFFFF gives 1048575, seven digits, so the
		// width is a minimum and not a cap.
		assertEquals("00255", HexConverter.convertHexToDecimal("000FF", 5));
		assertEquals("1048575", HexConverter.convertHexToDecimal("FFFFF", 5));
	}
}
