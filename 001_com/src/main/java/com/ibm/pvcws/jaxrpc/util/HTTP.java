/*
 * Reads and writes HTTP/1.x messages directly on byte streams, with no shared state between the
 * static methods. send writes a prebuilt header and body. getHdr reads header lines up to the
 * blank line into a Vector of strings, which the field getters then search. getBody reads what
 * follows from the same stream, so getHdr must run first. getBody uses that header to choose
 * chunked decoding, a fixed Content-Length read or a read to end of stream, and getStatus extracts
 * the numeric code from a status line.
 */
package com.ibm.pvcws.jaxrpc.util;

import com.ibm.pvcws.jaxp.util.CharUtils;
import com.ibm.pvcws.jaxp.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class HTTP {

    // State machine states...
    private static final byte SAW_ANY = 0;
    private static final byte SAW_LF = 1;
    private static final byte SAW_LFCR = 2;
    /**
     * Terminal state: emptyLineDetect never leaves it, and getHdr also forces it at end of stream
     * to stop reading.
     */
    private static final byte SAW_LFCRLF = 3;

    private static final int TAB = '\t';
    private static final int SP = ' ';

    public static final int OK = 200;
    public static final int CONTINUE = 100;
    public static final int INTERNAL_SERVER_ERROR = 500;

    public static final String SET_COOKIE = "Set-Cookie:";
    public static final String SET_COOKIE2 = "Set-Cookie2:";

    /**
     * URL.getPort returns this value when no port was parsed or given.
     */
    public static final int DEF_PORT = 80;

    /**
     * The header bytes must already contain the blank line that ends the header, because nothing
     * is written between header and body.
     */
    public static void send(OutputStream out, byte[] hdr, byte[] body) throws IOException {

        out.write(hdr, 0, hdr.length);
        out.write(body, 0, body.length);
        out.flush();
    }

    /**
     * Tracks a line feed, then a carriage return, then a line feed across line boundaries, so
     * "...\r\n" followed by an empty "\r\n" line reaches SAW_LFCRLF. A character for which
     * CharUtils.isSpace is false resets the state to SAW_ANY.
     */
    private static byte emptyLineDetect(byte state, char c) {
        switch (state) {
            case SAW_ANY:
                if (c == '\n') state = SAW_LF;
                break;
            case SAW_LF:
                if (c == '\r') state = SAW_LFCR;
                if (!CharUtils.isSpace(c)) state = SAW_ANY;
                break;
            case SAW_LFCR:
                if (c == '\n') state = SAW_LFCRLF;
                if (!CharUtils.isSpace(c)) state = SAW_ANY;
                break;
            default:
                break;
        }
        return state;
    }

    private static boolean hdrIsEmpty(Vector hdr) {
        if (hdr == null) return true;
        if (hdr.size() == 0) return true;
        return false;
    }

    /**
     * The state in endOfHdr carries over from one line to the next, because the blank line is
     * detected only together with the line feed that ended the previous line. The blank line
     * itself is consumed but never stored.
     */
    public static Vector getHdr(InputStream in) throws IOException {
        final int MAX_HEADER_LENGTH = 10000;

        Vector hdr = new Vector();
        byte endOfHdr = SAW_ANY;

        while (true) {
            StringBuffer sb = new StringBuffer();

            int c = 0;
            do {
                c = in.read();
                if (c == -1) {
                    // End of stream counts as end of header, and any partial line read so far is
                    // dropped.
                    endOfHdr = SAW_LFCRLF;
                    break;
                }
                endOfHdr = emptyLineDetect(endOfHdr, (char) c);
                sb.append((char) (c & 0xff));
            } while (c != '\n');

            Logger.log((byte) 6, "header line: " + sb.toString());

            // Returns null rather than an empty Vector when no lines were stored, which every
            // getter below treats as "no header".
            if (endOfHdr == SAW_LFCRLF) {
                // empty line or end of file marks end of header
                if (hdrIsEmpty(hdr))
                    hdr = null;
                return hdr;
            }

            // Checked only after the whole line has been buffered up to its line feed.
            if (sb.length() > MAX_HEADER_LENGTH)
                throw new IOException("HTTP header lines seems way to long: " + sb.length());

            String l = sb.toString().trim();
            // Lines that are empty after trimming are skipped.
            if (l.length() > 0) {
                // headers that span multiple lines are joined here
                if ((l.charAt(0) == SP) || (l.charAt(0) == TAB)) {
                    int hl = hdr.size() - 1;
                    String lh = (String)hdr.elementAt(hl);
                    hdr.removeElementAt(hl);
                    hdr.addElement(lh + l);
                } else
                    hdr.addElement(l);
            }
        }
    }

    /**
     * Matches the field name case-insensitively as a prefix of each line and returns the first
     * hit, trimmed. For example, "Content-Length: 42" with fn "content-length:" gives "42".
     */
    public static String getHdrField(Vector hdr, String fn) {
        if (hdr == null) return null;

        int fnl = fn.length();
        Enumeration e = hdr.elements();

        while (e.hasMoreElements()) {
            String l = (String)e.nextElement();
            if (l.regionMatches(true, 0, fn, 0, fnl)) {
                String n =  l.substring(fnl);
                return n.trim();
            }
        }
        return null;
    }

    public static int getContentLength(Vector hdr) {
        if (hdr == null) return -1;

        String s = getHdrField(hdr, "content-length:");
        if (s == null) return -1;

        // A value that is not a decimal integer throws NumberFormatException, not IOException.
        return Integer.parseInt(s);
    }

    public static String getContentType(Vector hdr) {
        return getHdrField(hdr, "content-type:");
    }

    /**
     * Set-Cookie takes priority, and Set-Cookie2 is consulted only when it is absent.
     */
    public static String getSetCookie(Vector hdr) {
        String c = getHdrField(hdr, SET_COOKIE);
        if (c == null)
            c = getHdrField(hdr, SET_COOKIE2);
        return c;
    }

    /**
     * Chunked transfer encoding wins over any Content-Length. Otherwise a length of 0 gives an
     * empty array, an unknown length reads until end of stream, and a positive length reads
     * exactly that many bytes.
     */
    public static byte[] getBody(InputStream in, Vector hdr) throws IOException {
        int cl = getContentLength(hdr);
        boolean chunked = false;
        if (hdr != null) {
            // With no colon in the name, the returned value keeps it, for example ": chunked", and
            // indexOf still finds "chunked".
            String transferEncoding = getHdrField(hdr, "Transfer-Encoding");
            if (transferEncoding != null)
                if (transferEncoding.indexOf("chunked") > -1) chunked = true;
        }

        byte[] b;

        if (chunked) {
            // the body is a chunked body
            b = getChunkedBody(in, hdr);
        } else {

            // body is not a chunk body!
            if (cl == 0) {
                return new byte[0];
            }

            if (cl < 0)
            {
                // the content length is unknown. we therefore read
                // from the input stream until it ends.
                b = readAll(in);
            }
            else {
                // we now know the precise size of the body. we do multiple reads until
                // we have the entire message.
                b = readAll(in, 0, cl);
            }
        }
        // The body is decoded with the platform default charset for logging only; the returned
        // bytes are unchanged.
        Logger.log((byte) 6, "HTTP Body:\r\n" + new String(b));

        return b;
    }

    /**
     * For "HTTP/1.1 200 OK", the code skips the spaces after position 8, collects "200" up to the
     * next space and returns 200. Any other protocol prefix throws with the line itself as the
     * message.
     */
    public static int getStatus(String s) throws IOException {
        if ((s == null) || (s.length() == 0))
            throw new IOException("no HTTP status line");

        int sl = s.length();
        if (s.startsWith("HTTP/1.1", 0) || s.startsWith("HTTP/1.0", 0)) {
            StringBuffer sb = new StringBuffer();
            // skip the 8 characters of the protocol version, then the spaces before the status code
            int pos = 8;
            for(; pos < sl; pos++ ) {
                if (!CharUtils.isSpace(s.charAt(pos)))
                    break;
            }
            for (; pos < sl; pos++) {
                char c = s.charAt(pos);
                if (CharUtils.isSpace(c))
                    break;
                else sb.append(c);
            }
            try {
                return Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
                // An empty or non-numeric code, as in "HTTP/1.1 OK", ends up here.
                throw new IOException("no HTTP status: " + s);
            }
        } else
            throw new IOException(s);
    }

    /**
     * Collects each chunk into vChunks and joins them once the zero-size chunk arrives.
     */
    static byte[] getChunkedBody(InputStream in, Vector hdr) throws IOException {
        String transferEncoding = getHdrField(hdr, "Transfer-Encoding");
        if (transferEncoding.indexOf("chunked") == -1)
            throw new IOException("Transfer-Encoding: chunked expected.");

        Vector vChunks = new Vector();
        int numChunks = 0;

        // read in chunks...
        // Format:
        // length1[;comment]<CRLF>blob1<CRLF>
        // length2[;comment]<CRLF>blob2<CRLF>
        //         .
        // length3[;comment]<CRLF>blob3<CRLF>
        // 0[;comment]<CRLF>
        // <trailer><CRLF>
        //
        // Example:
        // 4;comment<CRLF>
        // abcd<CRLF>
        // 0<CRLF>
        // Status: 200<CRLF>
        // Ext: "mforgam"<CRLF>
        // <CRLF>
        // where Status:, Ext: is a trailer

        while(true) {
            int chunkSize = 0;
            while(true) {
                int c = in.read();
                // Skips a chunk extension up to the carriage return that ends the size line.
                if (c == ';')
                    while (c != '\r' && c != -1)
                        c = in.read();
                if (c == -1)
                    throw new IOException("unexpeted EOF");
                if (c == '\r') {
                    // The byte after the carriage return is discarded without checking its value.
                    in.read();       // The next byte must be a \n
                    break;
                }
                int d;
                // Hex digits are accumulated most significant first. For example, "1A" gives 1,
                // then 16*1+10 = 26.
                if (c >= 'a') d = c - 'a' + 10;
                else if (c >= 'A') d = c - 'A' + 10;
                else d =  c - '0';
                if (d < 0 || d > 15)
                    throw new IOException("illegal chunk size");
                // Ensures that 16*chunkSize+d cannot exceed Integer.MAX_VALUE.
                if (chunkSize > (Integer.MAX_VALUE - d) / 16)
                    throw new IOException("chunk size too large");
                chunkSize = 16*chunkSize +  d;
            }

            // Any trailer lines and the final empty line after the zero-size chunk are left unread
            // in the stream.
            if (chunkSize == 0) {
                // we are complete. compact...
                int k = 0;
                for(int i=0; i< numChunks; i++) {
                    byte[] chunk = (byte[]) vChunks.elementAt(i);
                    // Rejects a total length that would overflow int before the array is
                    // allocated.
                    if (k > Integer.MAX_VALUE - chunk.length)
                        throw new IOException("chunked body too large");
                    k += chunk.length;
                }

                byte[] body = new byte[k];
                k = 0;
                for(int i=0; i< numChunks; i++) {
                    byte[] chunk = (byte[]) vChunks.elementAt(i);
                    for(int j=0; j<chunk.length; j++)
                        body[k++] = chunk[j];
                }
                return body;
            }

            byte[] chunk = HTTP.readAll(in, 0, chunkSize);
            vChunks.add(chunk);

            // assume resources were strictly specified in a well formed manner.
            // read CR/LF
            in.read();
            in.read();
            numChunks++;
        }
    }

    /**
     * Reads exactly len bytes, throwing if the stream ends sooner, so len 0 returns an empty
     * array. The initial buffer capacity is capped at 1024 so that a large declared length is not
     * allocated up front.
     */
    static byte[] readAll(InputStream in, int off, int len) throws IOException {
        if (off < 0 || len < 0)
            throw new IOException("illegal length: " + len);
        ByteArrayOutputStream barray = new ByteArrayOutputStream(Math.min(len, 1024));
        byte[] buf = new byte[1024];
        while(len > 0) {
            int n = in.read(buf, 0, Math.min(len, buf.length));
            // A read of 0 is also treated as end of stream here, since len is still positive.
            if (n <= 0) throw new IOException("unexpeted EOF");
            barray.write(buf, 0, n);
            len -= n;
        }
        return barray.toByteArray();
    }

    /**
     * Reads until read returns -1; a read of 0 just loops again.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream barray = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n = 0;

        do {
            n = in.read(buf, 0, 1024);
            if (n > 0) barray.write(buf, 0, n);
        } while (n >= 0);

        return barray.toByteArray();
    }
}
