package com.ibm.tpc.integration.itm.ua;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the repository passwords kept in tpcua.servers.properties with the
 * triple DES key of tpcua.properties (its UTF-8 bytes, cut or zero-padded to 24). Encrypted text
 * is written as hexadecimal digits.
 */
public class TripleDESEncryptionTool {

	private static Cipher cipher(String key, int mode) throws Exception {
		if (key == null || key.length() == 0) {
			throw new IllegalArgumentException("No triple DES key.");
		}
		// The key's UTF-8 bytes fill a 24-byte triple DES key. A 10-byte key is followed by 14
		// zero bytes, and bytes past the 24th are dropped, so two keys that share their first 24
		// bytes act alike.
		byte[] keyBytes = new byte[24];
		byte[] given = key.getBytes("UTF-8");
		System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(keyBytes, "DESede"));
		return c;
	}

	public static String encryptString(String key, String text) throws Exception {
		byte[] enc = cipher(key, Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : enc) {
			// The mask keeps bytes above 0x7f from printing as negative. Each byte becomes two
			// digits, so 16 bytes of cipher text give 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String decryptString(String key, String text) throws Exception {
		// Hex text always has an even length: two digits per byte.
		if (text == null || text.length() % 2 != 0) {
			throw new IllegalArgumentException("Not an encrypted password.");
		}
		byte[] enc = new byte[text.length() / 2];
		for (int i = 0; i < enc.length; i++) {
			// A character that is not a hex digit throws NumberFormatException here.
			enc[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(enc), "UTF-8");
	}
}
