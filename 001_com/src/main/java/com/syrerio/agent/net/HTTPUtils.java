package com.syrerio.agent.net;

import com.syrerio.agent.utils.MessageFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public class HTTPUtils {

	private static final String COPYRIGHT =  "\n\nLicensed Materials - Property of Example Vendor\n(C)Copyright Example Vendor Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

    /**
     * Counts every byte read across all header lines, terminators included, so at most 4096 bytes
     * are accepted before the request is refused.
     */
    public static final int MAX_HEADER_LENGTH = 4096;
    /**
     * States of the blank-line detector: LF seen, then CR, then the LF that ends the headers.
     */
    private static final byte SAW_ANY = 0, SAW_LF = 1, SAW_LFCR = 2,
                    SAW_LFCRLF = 3;

    public HTTPUtils() {
    }

    /**
     * Reads an HTTP request from the input stream and splits it into
     * individual fields. Returns null if the end of the headers or EOF
     * is reached before any header field was read.
     * Returns a vector of Strings. The first element of the vector
     * is special. It is the HTTP method and filename e.g
     * {GET /my/page.html HTTP/1.0}. Any following elements are the
     * request header fields in order. The current implementation
     * imposes a 4K limit on the size of the total headers.
     *
     * Notes: The end of the headers is detected as an LF followed by
     * a CR/LF pair. To keep a client blasting bytes without stop from
     * exhausting memory, the total number of bytes read is limited to
     * MAX_HEADER_LENGTH; beyond that an IOException is thrown.
     */
    public static Vector getHeaders(InputStream in)
                    throws IOException {

        Vector hdr = new Vector();
        byte endOfHdr = SAW_ANY;
        int numRead = 0;

        while (true) {
            StringBuffer sb = new StringBuffer();
            int c = 0;

            do {
                c = in.read();
                // Counted before the EOF test, so even the read that returns -1 counts toward the
                // limit.
                numRead++;
                if (numRead > MAX_HEADER_LENGTH) {
                	String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", 
                			"BTC4041E", String.valueOf(MAX_HEADER_LENGTH));
                    throw new IOException(locMsg);
                }
                // EOF ends the headers. A final line with no LF is dropped, and a stream that ends
                // before any line gives null.
                if (c == -1) {
                    // Early EOF?
                    endOfHdr = SAW_LFCRLF; // Yes, so fake end

                    break;
                }
                // The detector sees each byte before it is appended, so the ending blank line is
                // never stored.
                endOfHdr = emptyLineDetect(endOfHdr, (char) c);
                // Each byte becomes one char from 0 to 255; multi-byte characters are not decoded.
                sb.append((char)(c & 0xff));
            } while (c != LF);

            if (endOfHdr == SAW_LFCRLF) {
                // End detected
                if (hdr.size() == 0) {
                    hdr = null; // No HTTP request on Socket
                }

                // Return parsed headers
                return hdr;
            }

            // trim removes the CR/LF terminators, and the emptiness test below skips lines left
            // blank.
            String l = sb.toString().trim();

            if (l.length() > 0) {
                // This is not the end-of-buffer detection
                if (l.charAt(0) == TAB || l.charAt(0) == SPACE) {
                    // Append line to previous
                    int hl = hdr.size() - 1;
                    String lh = (String)hdr.elementAt(hl);

                    hdr.removeElementAt(hl);
                    hdr.addElement(lh + l);
                } else {
                    // Add new header
                    hdr.addElement(l);
                }
            }
        }
    }

    /**
     * Extracts the file name from the request line (GET or POST) of
     * the given headers. Will return null if no proper filename is
     * found. The caller of this method MUST evaluate to see if the
     * filename is valid.
     */

    public static String getPath(Vector headers) {
        if (headers == null || headers.size() == 0) {
            return null; // no headers
        }

        String hdr = (String)headers.elementAt(0);
        int i;
        int end;

        // Only "GET " and "POST " are recognised, case-sensitively; i is the length of that
        // prefix.
        if (hdr.startsWith("GET ")) {
            i = 4;
        } else if (hdr.startsWith("POST ")) {
            i = 5;
        } else {
            // We could generate error here, but they will get one later
            return null;
        }

        // Look for the trailing " HTTP/1"
        end = hdr.lastIndexOf(" HTTP/1");

        if (end == -1) {
            return null; // Improperly formatted buffer
        }

        String path = hdr.substring(i,end);

        // Discard any query string
        end = path.indexOf("?");

        if (end == -1) {
            return path;
        } else {
            return path.substring(0,end);
        }
    }

    /**
     * Returns a header field from a vector or headers. Ignores case
     * in matching fieldname. <b>Does not include fieldname in the
     * returned string.</b>.
     * Example of HTTP header:
     * HTTP/1.0 GET 204 No Response\
     * Date: Mon, 15 Apr 1996 20:22:28 GMT\
     * MIME-version: 1.0\
     * Expires: Mon, 15 Apr 1996 20:22:29 GMT\
     * Content-type: text/html\
     * Content-length: 142\
     * \
     *
     * To get the Content-length, call as:
     * String contentlength = HTTPUtils.getHdrField(headers,
     *               "content-length:");
     * returns the String "142" in this case. If no field is found,
     * returns null
     */

    public static String getHdrField(Vector headers, String fn) {

        if (headers == null) {
            return null;
        }

        int fnl = fn.length();

        // Matches a prefix and returns the first hit, so pass the trailing colon: "host" would
        // also match a "hostname:" line.
        for (Enumeration e = headers.elements() ; e.hasMoreElements() ;) {
            String l = (String)e.nextElement();

            if (l.regionMatches(true, 0, fn /* ignorecase*/, 0 /* offset */,fnl
            /* length */)) {
                String n = l.substring(fnl);

                return n.trim();
            }
        }

        return null;
    }

    /**
     * Returns the integer content length field from the headers.
     * Returns -1 if a content length header could not be found
     */

    public static int getContentLength(Vector headers) {
        if (headers == null) {
            return -1; // cant find it
        }

        String s = HTTPUtils.getHdrField(headers,"content-length:");

        if (s == null) {
            return -1;
        } else {
            // A non-numeric value throws NumberFormatException; only a missing header returns -1.
            return Integer.parseInt(s);
        }
    }
    
    /**
     * Sends an HTTP POST request with the given body over the socket
     */
     public static void post(Socket socket, /* remote sender's socket */String url,
                     /* URL we're posting to */ String body /* body of io to send*/ )
                     		throws IOException {

         OutputStream out = socket.getOutputStream();
         
         StringBuffer buffer = new StringBuffer();
         
         buffer.append("POST "+url+" HTTP/1.0\r\n" /* HTTP/1.0 */);
         
         // getCanonicalHostName can trigger a reverse name lookup before anything is sent.
         buffer.append("Host: "+socket
           .getInetAddress().getCanonicalHostName()+"\r\n");
         
         buffer.append("Connection: keep-alive\r\n");
         // Counts UTF-8 bytes, not chars, because the body is written in UTF-8 below, e.g. "é" is
         // 1 char but 2 bytes.
         buffer.append("Content-Length: "+body.getBytes("utf-8").length+"\r\n");
         
         buffer.append("\r\n"); // end of headers
         
         buffer.append(body);
         
         out.write(buffer.toString().getBytes("utf-8"));
         
         out.flush();
}
     
     /**
      * A blank line must contain a CR: "\r\n\r\n" ends the headers, but "\n\n" alone does not.
      * Spaces or tabs between the LF and CR keep the state.
      */
     private static byte emptyLineDetect(byte state, char c) {
    	switch (state) {
    	case SAW_ANY: {
    		if (c == LF)
    			state = SAW_LF;
    		break; 
    	}
    	case SAW_LF: {
    		if (c == CR)
    			state = SAW_LFCR;
    		if (!isSpace(c))
    			state = SAW_ANY;
    		break; 
    	}
    	case SAW_LFCR: {
    		if (c == LF)
    			state = SAW_LFCRLF;
    		if (!isSpace(c))
    			state = SAW_ANY;
    		break; 
    	}
      }
      return state;
    }
     private static boolean isSpace(int ch) {
         switch (ch) {
         case SPACE:
         case CR:
         case LF:
         case TAB:
             return true;
         }
         return false;
     }

     /**
      * Declared as int so they compare directly with the values read() returns and with chars.
      */
     public static final int TAB = 9;
     public static final int SPACE = 32;
     public static final int LF = 10;
     public static final int CR = 13;

}
