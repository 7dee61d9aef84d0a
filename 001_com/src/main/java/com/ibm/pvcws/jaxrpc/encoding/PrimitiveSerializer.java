/*
 * Converts between Java primitive values and the text content of XML Schema-typed SOAP elements.
 * Deserializers pull the single Text child of an Elem through getTextValue and parse it or return
 * it as-is. Serializers append a start tag with an optional xsi:type attribute, escaped text and
 * an end tag to a caller-owned StringBuffer. Base64 and hex codecs, an ISO-style date formatter
 * and QName constants for the XML Schema, schema-instance and SOAP-encoding namespaces support
 * these conversions. All state is static, and the QName fields are filled in by the static
 * initializer.
 */
package com.ibm.pvcws.jaxrpc.encoding;

import com.ibm.pvcws.jaxrpc.msg.Elem;
import com.ibm.pvcws.jaxrpc.msg.Text;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.xml.namespace.QName;

public class PrimitiveSerializer {

	/**
	 * Type QNames in the XML Schema namespace, assigned in the static block below, so they are
	 * null only while the class is still initializing.
	 */
	public static QName xsdString = null;
	public static QName xsdInteger = null;
	public static QName xsdInt = null;
	public static QName xsdLong = null;
	public static QName xsdShort = null;
	public static QName xsdFloat = null;
	public static QName xsdDouble = null;
	public static QName xsdBoolean = null;
	public static QName xsdByte = null;
	public static QName xsdQName = null;
	public static QName xsdBase64Binary = null;
	public static QName xsdHexBinary = null;

	/**
	 * QNames in the schema-instance namespace, for the xsi:type and xsi:nil attributes.
	 */
	public static QName xsiTypeName = null;
	public static QName xsiNil = null;

	public static QName voidTypeName = null;
	public static QName arrayTypeName = null;
	public static QName arrayName = null;

	public static QName xsdObject = null;
 
	/**
	 * Prefixed type strings that the serialize methods pass as the xsi:type value; whenever one is
	 * null, startTag writes no xsi:type attribute at all.
	 */
	public static String _xsdString = null;
	public static String _xsdInteger = null;
	public static String _xsdInt = null;
	public static String _xsdLong = null;
	public static String _xsdShort = null;
	public static String _xsdBoolean = null;
	public static String _xsdQName = null;
	public static String _xsdByte = null;
	public static String _xsdDouble = null;
	public static String _xsdFloat = null;

	static {

		xsdString = 	new QName("http://www.w3.org/2001/XMLSchema", "string");
		xsdInteger =	new QName("http://www.w3.org/2001/XMLSchema", "integer");
		xsdInt =		new QName("http://www.w3.org/2001/XMLSchema", "int");
		xsdLong =		new QName("http://www.w3.org/2001/XMLSchema", "long");
		xsdShort = 		new QName("http://www.w3.org/2001/XMLSchema", "short");
		xsdFloat = 		new QName("http://www.w3.org/2001/XMLSchema", "float");
		xsdDouble = 	new QName("http://www.w3.org/2001/XMLSchema", "double");
		xsdBoolean = 	new QName("http://www.w3.org/2001/XMLSchema", "boolean");
		xsdByte = 	new QName("http://www.w3.org/2001/XMLSchema", "byte");
		xsdQName = 	new QName("http://www.w3.org/2001/XMLSchema", "QName");
		xsdBase64Binary = 	new QName("http://www.w3.org/2001/XMLSchema", "base64Binary");
		xsdHexBinary = 	new QName("http://www.w3.org/2001/XMLSchema", "hexBinary");
		xsdObject = new QName("http://www.w3.org/2001/XMLSchema", "object");

		xsiTypeName = new QName("http://www.w3.org/2001/XMLSchema-instance", "type");
		xsiNil = new QName("http://www.w3.org/2001/XMLSchema-instance", "nil");

		// Unlike the other constants, these two are in the SOAP encoding namespace.
		arrayTypeName = new QName("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");
		arrayName = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
		voidTypeName = new QName("http://www.w3.org/2001/XMLSchema", "void");
	}
	
	/**
	 * Returns the element's text: no children gives "" (or throws if allowNullString is false),
	 * one Text child gives its value with null or empty mapped to "", and any other child shape
	 * throws IOException.
	 */
	private static String getTextValue(Elem e, boolean allowNullString) throws IOException {
		switch (e.getNbrChildren()){
		case 0:
			if (!allowNullString) {
				throw new IOException("null not allowed");
			}
			return "";
			
		case 1:
			Elem v = e.getChild(0);
			if (v instanceof Text) {
				String s = ((Text)v).getValue();
				if (s == null || s.length() == 0) {
					if (!allowNullString) {
						throw new IOException("unexpected empty Text element");
					}
					s = "";
				}
				return s;
			} else {
				throw new IOException("expected Text as only child element");
			}
		default:
			throw new IOException("expected only up to 1 child element");
		}
	}
	
	/**
	 * "1" and "0" are matched exactly before lowercasing, so "TRUE" or "False" also parse, but "
	 * true" with whitespace throws.
	 */
	public static boolean deserializeBoolean(Elem e) throws IOException {
	
		String v = getTextValue(e, false);
		if (v.compareTo("1") == 0) {
			return true;
		} else if (v.compareTo("0") == 0) {
			return false;
		}
		
		v = v.toLowerCase();
		if (v.compareTo("true") == 0) {
			return true;
		} else if (v.compareTo("false") == 0) {
			return false;
		}
		
		throw new IOException("illegal xsd:boolean: " + v);
	}
	
	/**
	 * A value outside the int range or non-numeric text raises NumberFormatException, which is
	 * unchecked and not an IOException.
	 */
	public static int deserializeInt(Elem e) throws IOException {

		String s = getTextValue(e, false);

		// strip a leading "+" before parsing
		if (s != null && s.length() != 0 && s.charAt(0) == '+') {
			s = s.substring(1);
		}
		return Integer.parseInt(s);
	}

	/**
	 * Returned as unparsed text, so values of any length are passed through without an overflow
	 * check.
	 */
	public static String deserializeInteger(Elem e) throws IOException {

		return getTextValue(e, false);
	}

	/**
	 * The only deserializer that maps a missing or empty text child to "" instead of throwing.
	 */
	public static String deserializeString(Elem e) throws IOException {

		return getTextValue(e, true);
	}

	public static short deserializeShort(Elem e) throws IOException {

		String s = getTextValue(e, false);

		// strip a leading "+" before parsing
		if (s != null && s.length() != 0 && s.charAt(0) == '+') {
			s = s.substring(1);
		}
		return Short.parseShort(s);
	}

	public static long deserializeLong(Elem e) throws IOException {

		String s = getTextValue(e, false);

		// strip a leading "+" before parsing
		if (s != null && s.length() != 0 && s.charAt(0) == '+') {
			s = s.substring(1);
		}
		return Long.parseLong(s);
	}

	/**
	 * Float and double are returned as raw text; the caller does any numeric parsing.
	 */
	public static String deserializeFloat(Elem e) throws IOException {

		return getTextValue(e, false);
	}

	public static String deserializeDouble(Elem e) throws IOException {

		return getTextValue(e, false);
	}

	public static byte deserializeByte(Elem e) throws IOException {

		String s = getTextValue(e, false);

		// strip a leading "+" before parsing
		if (s != null && s.length() != 0 && s.charAt(0) == '+') {
			s = s.substring(1);
		}
		return Byte.parseByte(s);
	}

	/**
	 * An empty element yields null rather than an empty array, which also keeps decode_base64 from
	 * indexing a zero-length input.
	 */
	public static byte[] deserializeBase64Binary(Elem e) throws IOException {

		String v = getTextValue(e, true);
		if (v == null || v.length() == 0) {
			return null;
		}
		// getBytes uses the platform default charset, which is enough because valid base64 text is
		// all ASCII.
		byte[] enc = v.getBytes();
		return decode_base64(enc);
	}

	/**
	 * Letters map from 10 upward, so 'a' or 'A' gives 10 and 'f' or 'F' gives 15.
	 */
	public static int hex2Int(char c) throws IOException {
		if (c >= 'a' && c <= 'z') {
			return (byte) (c - 'a' + 10);
		}
		if (c >= 'A' && c <= 'Z') {
			return (byte) (c - 'A' + 10);
		}
		if (c >= '0' && c <= '9') {
			return (byte) (c - '0');
		}
		throw new IOException("illegal hex digit");
	}
	
	/**
	 * Produces uppercase digits: 10 gives 'A', 15 gives 'F'.
	 */
	public static char int2Hex(int i) throws IOException {
		if (i >= 0 && i <= 9) {
			return (char)(i + '0');
		}
		if (i >= 10 && i <= 15) {
			return (char)(i - 10 + 'A');
		}
		throw new IOException("hex value out of range");
	}

	/**
	 * Each pair of characters becomes one byte, high nibble first: "0aFF" gives 0x0A and 0xFF,
	 * which is stored as (byte) -1.
	 */
	public static byte[] deserializeHexBinary(Elem e) throws IOException {

		String v = getTextValue(e, true);
		if (v == null || v.length() == 0) {
			return null;
		}

		int vl = v.length();
		if ((vl % 2) != 0) {
			throw new IOException("hex binary string must have even length");
		}

		byte[] buf = new byte[vl / 2];

		int i = 0;
		int j = 0;
		while (i < vl) {

			buf[j] = (byte)(hex2Int(v.charAt(i++)) * 16 + hex2Int(v.charAt(i++)));
			j++;
		}
		return buf;
	}

	/**
	 * Reads exactly len decimal digits starting at pos, for example ("12345", 1, 3) gives 234;
	 * null or empty input returns 0, while running off the end or hitting a non-digit throws.
	 */
	private static int scanInt(String s, int pos, int len) throws IOException {

		int sl = 0;
		if (s == null || (sl = s.length()) == 0) {
			return 0;
		}

		int v = 0;
		for (int i = 0; i < len; i++) {
			if ((pos + i) >= sl) {
				throw new IOException("illegal format");
			}

			char c = s.charAt(pos + i);
			if (c < '0' || c > '9') {
				throw new IOException("illegal format");
			}

			v = v * 10 + (c - '0');
		}

		return v;
	}

	/**
	 * Neither tag nor type is escaped, so both must already be valid XML names or attribute text.
	 */
	public static void startTag(String tag, String type, StringBuffer out, boolean newLine) {

		out.append("<" + tag);
		if (type != null) {
			out.append(" xsi:type=\"" + type + "\"");
		}
		out.append(">");
		if (newLine) {
			out.append('\n');
		}
	}
	
	public static void endTag(String tag, StringBuffer out) {

		// Each element is terminated with CRLF regardless of the newLine flag used at the start
		// tag.
		out.append("</" + tag + ">\r\n");
	}

	/**
	 * A null or empty value still produces a start and end tag, giving an element with no text.
	 */
	private static void serializeStr(String v, String n, String tn, StringBuffer out) {

		startTag(n, tn, out, false);
		// Value text is appended with '&', '<' and '>' escaped.
		if (v != null && v.length() > 0) {
			out.append(escapeText(v));
		}
		endTag(n, out);
	}

	/**
	 * Only '&', '<' and '>' are replaced, which is enough for element content but not for
	 * attribute values.
	 */
	private static String escapeText(String v) {
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void serializeString(String v, String n, StringBuffer out) {

		serializeStr(v, n, _xsdString, out);
	}

	public static void serializeBoolean(boolean v, String n, StringBuffer out) {

		serializeStr(v ? "true" : "false", n, _xsdBoolean, out);
	}

	public static void serializeInt(int v, String n, StringBuffer out) {

		serializeStr(Integer.toString(v), n, _xsdInt, out);
	}

	public static void serializeByte(byte v, String n, StringBuffer out) {

		// The signed value is written, e.g. byte -1 is written as "-1".
		serializeStr(Integer.toString(v), n, _xsdByte, out);
	}

	public static void serializeShort(short v, String n, StringBuffer out) {

		// Likewise short -1 is written as "-1".
		serializeStr(Integer.toString(v), n, _xsdShort, out);
	}

	public static void serializeLong(long v, String n, StringBuffer out) {

		serializeStr(Long.toString(v), n, _xsdLong, out);
	}

	public static void serializeFloat(String v, String n, StringBuffer out) {

		serializeStr(v, n, _xsdFloat, out);
	}

	public static void serializeDouble(String v, String n, StringBuffer out) {

		serializeStr(v, n, _xsdDouble, out);
	}

	/**
	 * Calendar months are zero-based, so Calendar.MARCH maps to "03"; an unknown month gives "00".
	 */
	private static String month2str(int m) {

		String mm;
		switch (m) {
			case Calendar.JANUARY : mm = "01"; break;
			case Calendar.FEBRUARY : mm = "02"; break;
			case Calendar.MARCH : mm = "03"; break;
			case Calendar.APRIL : mm = "04"; break;
			case Calendar.MAY : mm = "05"; break;
			case Calendar.JUNE : mm = "06"; break;
			case Calendar.JULY : mm = "07"; break;
			case Calendar.AUGUST : mm = "08"; break;
			case Calendar.SEPTEMBER : mm = "09"; break;
			case Calendar.OCTOBER : mm = "10"; break;
			case Calendar.NOVEMBER : mm = "11"; break;
			case Calendar.DECEMBER : mm = "12"; break;
			default : mm = "00"; break;
		}
		return mm;
	}

	/**
	 * Pads only 0 to 9 with a leading zero, so 7 gives "07" while 12 or a negative value is
	 * written unchanged.
	 */
	private static String int2str(int d) {
		StringBuffer sb = new StringBuffer();
		if (d >= 0 && d <= 9) {
			sb.append('0');
		}
		sb.append(Integer.toString(d));
		return sb.toString();
	}

	/**
	 * Converts a millisecond offset to a signed "hh:mm" suffix: -18000000 gives "-05:00" and
	 * 19800000 gives "+05:30"; leftover seconds are appended unpadded.
	 */
	static String tzOffset2Str(int rawOffset) {

		int sec = rawOffset < 0 ? -rawOffset : rawOffset;
		sec = sec / 1000;
		int hr = sec / 3600;
		sec -= (hr * 3600);
		int min = sec / 60;
		sec -= (min * 60);

		StringBuffer sb = new StringBuffer();
		sb.append(rawOffset < 0 ? '-' : '+');
		sb.append(int2str(hr) + ":" + int2str(min));

		if (sec > 0) {
			sb.append(":" + Integer.toString(sec));
		}
		return sb.toString();
	}

	public static String date2Str(Date v) {

		// Uses the default time zone of the JVM; the suffix includes any daylight saving offset
		// in effect at that date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(v);

		StringBuffer sb = new StringBuffer();
		// The year is not zero-padded, unlike the fields that follow.
		sb.append(Integer.toString(cal.get(Calendar.YEAR)));
		sb.append('-');
		sb.append(month2str(cal.get(Calendar.MONTH)));
		sb.append('-');
		sb.append(int2str(cal.get(Calendar.DATE)));
		sb.append('T');
		sb.append(int2str(cal.get(Calendar.HOUR_OF_DAY)));
		sb.append(':');
		sb.append(int2str(cal.get(Calendar.MINUTE)));
		sb.append(':');
		sb.append(int2str(cal.get(Calendar.SECOND)));

		// Summing zone and DST offsets gives the actual offset at that instant, which tzOffset2Str
		// formats as the suffix.
		sb.append(tzOffset2Str(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));

		return sb.toString();
	}

	// base64 alphabet; the entry at PAD_IDX is the pad character
	private static final byte[] trans_table = {
		/*             Values Encoded                           Sext Value */
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', /*  0 to    7 */
		'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', /*  8 to   15 */
		'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', /* 16 to   23 */
		'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', /* 24 to   31 */
		'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', /* 32 to   39 */
		'o', 'p', 'q', 'r', 's', 't', 'u', 'v', /* 40 to   47 */
		'w', 'x', 'y', 'z', '0', '1', '2', '3', /* 48 to   55 */
		'4', '5', '6', '7', '8', '9', '+', '/', /* 56 to   63 */
		'=',                                    /* 64 (pad)    */
	};

	/**
	 * Index of '=' in trans_table; encode_base64 uses it to mark the missing sextets of a short
	 * final group.
	 */
	private static final byte PAD_IDX = 64;
	private static final byte PAD_CHAR = '=';

	/**
	 * Rounds the input length up to a multiple of 3 and emits 4 characters per 3 bytes: 4 input
	 * bytes round to 6 and give 8 characters.
	 */
	public static byte[] encode_base64(byte[] data) throws IOException {

		byte[] enc_data = null;
		int dl = data.length;
		if (dl % 3 != 0) {
			dl += (3 - (dl % 3)); // padd bytes
		}
		if (dl % 3 != 0) {
			throw new IOException(); // sanity check
		}

		dl = dl * 8 / 6;
		enc_data = new byte[dl];

		byte c1 = 0;
		byte c2 = 0;
		byte c3 = 0;
		byte c4 = 0;

		int i = 0;
		int j = 0;
		while (i < data.length) {
			// Masking with 0xFC and 0x03 before shifting removes the sign extension of the byte,
			// so each sextet stays in 0 to 63.
			c1 = (byte) ((data[i] & 0xFC) >> 2);
			c2 = (byte) ((data[i] & 0x03) << 4);
			i++;

			if (i < data.length) {
				c2 |= (byte) ((data[i] & 0xF0) >> 4);
				c3 = (byte) ((data[i] & 0x0F) << 2);
				i++;

				if (i < data.length) {
					c3 |= (byte) ((data[i] & 0xC0) >> 6);
					c4 = (byte) (data[i] & 0x3F);
					i++;
				} else {
					c4 = PAD_IDX;
				}
			} else {
				c4 = PAD_IDX;
				c3 = PAD_IDX;
			}

			//verify chars
			if (c1 > PAD_IDX || c2 > PAD_IDX  || c3 > PAD_IDX  || c4 > PAD_IDX ) {
				throw new IOException(); // sanity
			}

			enc_data[j++] = trans_table[c1];
			enc_data[j++] = trans_table[c2];
			enc_data[j++] = trans_table[c3];
			enc_data[j++] = trans_table[c4];
		}
		return enc_data;
	}

	/**
	 * The pad '=' is rejected here, so callers must test for PAD_CHAR before decoding a character.
	 */
	private static byte decode_char(byte c) throws IOException {

		if (c >= 'A' && c <= 'Z') {
			return (byte) (c - 'A');
		} else if (c >= 'a' && c <= 'z') {
			return (byte) (26 + c - 'a');
		} else if (c >= '0' && c <= '9') {
			return (byte) (52 + c - '0');
		} else if (c == '+') {
			return 62;
		} else if (c == '/') {
			return 63;
		}
		throw new IOException();
	}

	/**
	 * Output length is 3 bytes per 4 characters minus one per trailing '=': "QQ==" gives 3 - 2 = 1
	 * byte.
	 */
	public static byte[] decode_base64(byte[] enc_data) throws IOException {

		int dl = enc_data.length;
		if (dl % 4 != 0) {
			throw new IOException(); // sanity check
		}

		dl = dl * 6 / 8;
		// Only the last two characters are checked for padding; a '=' in the first two positions
		// of any group throws below.
		if (enc_data[enc_data.length - 1] == PAD_CHAR) {
			dl--;
		}
		if (enc_data[enc_data.length - 2] == PAD_CHAR) {
			dl--;
		}
		byte[] data = new byte[dl];

		byte c1 = 0;
		byte c2 = 0;
		byte c3 = 0;
		byte c4 = 0;

		int i = 0;
		int j = 0;
		while (i < enc_data.length) {
			c1 = enc_data[i++];
			c2 = enc_data[i++];
			c3 = enc_data[i++];
			c4 = enc_data[i++];

			if (c1 == PAD_CHAR || c2 == PAD_CHAR) {
				throw new IOException(); // sanity check
			}

			// Rebuilding "QQ==": both 'Q' decode to 16, so c1 = 16 << 2 = 64, and OR-ing in (16 &
			// 0x30) >> 4 = 1 gives 65, which is 'A'.
			c1 = decode_char(c1);
			c1 <<= 2;
			c2 = decode_char(c2);
			c1 |= ((c2 & 0x30) >> 4);
			data[j++] = c1;
			c2 = (byte) ((c2 & 0x0F) << 4);

			// A '=' in the third or fourth place ends the group early, so fewer than three bytes
			// are written, matching the reduced dl.
			if (c3 != PAD_CHAR) {
				c3 = decode_char(c3);
				c2 |= ((c3 & 0x3C) >> 2);
				data[j++] = c2;
				c3 <<= 6;

				if (c4 != PAD_CHAR) {
					c4 = decode_char(c4);
					c3 |= (c4 & 0x3F);
					data[j++] = c3;
				}
			}
		}
		return data;
	}
}
