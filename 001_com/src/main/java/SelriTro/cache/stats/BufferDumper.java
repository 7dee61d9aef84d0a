/*
 * Hands a query buffer to native code and, when the native call yields a zero handle, writes a
 * diagnostic dump to the error writer. The dump shows the query bytes as hex plus printable text,
 * sixteen per line, then walks the state buffer backwards as three-byte operation records, naming
 * each one and printing any strings stored ahead of it.
 */
package SelriTro.cache.stats;

import SelriTro.messages.Messages;

import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Passes a buffer to native code and, when that fails, dumps the buffer
 * and its operation list to help diagnose the error.
 */
public class BufferDumper {

    public long handle;
    public byte query[];
    public byte state[];

    private static final String OP_NAMES[] = {
        "& <-", "& ->", "| <-", "| ->", "!", "= PERMS",
        "& PERMS", "MATCH USER/GROUP", "COMPARE USER/GROUP", "MATCH PATH",
        "= TYPE", "COMPARE TIMESTAMP", "COMPARE SIZE", "IN", "BETWEEN",
        "=", "COMPARE"
    };

    private static final int OP_LIMIT = 64;
    private static final int OP_STRING = 66;

    static {
        initNative();
    }
    

    /**
     * Values 10 to 15 land past '9', and adding 7 moves them onto 'A' to 'F'; for example, 12
     * gives '<', which plus 7 is 'C'.
     */
    private final void appendHexDigit(StringBuffer sb, int i) {
        char c;
        c = (char) (i + '0');
        if(c > '9')
            c += 'A' - '0' - 10;
        sb.append(c);
    }

    public boolean report(String fileId, int length) {
        PrintWriter w;
        StringBuffer sb;

        // A nonzero handle means success, so the dump below runs only when the native lookup
        // fails.
        handle = lookupOffset(query, length);
        if(handle != 0)
            return true;
        Messages.show("STA0002E", fileId);
        w = Messages.getErrorWriter();
        sb = new StringBuffer(80);
        sb.append("               ");
        int lines = query.length >> 4;
        for(int i = 0; i < lines; i++) {
            appendHex(sb, i << 4, 16);
            sb.append("  ");
            appendAscii(sb, i << 4, 16);
            w.println(sb.toString());
            sb.setLength(15);
        }
        int offset = lines << 4;
        if(offset < query.length) {
            int rest = query.length - offset;
            appendHex(sb, offset, rest);
            // A full line is a 15-column indent, 40 hex columns (32 digits plus a space after
            // every second byte) and 2 spaces, so padding a short line to 57 keeps the text column
            // aligned.
            for(int col = sb.length(); col < 57; col++)
                sb.append(' ');
            appendAscii(sb, offset, rest);
            w.println(sb.toString());
        }
        sb.setLength(0);
        NumberFormat fmt = new DecimalFormat("STA0000'E'");
        // Records are read from the end: bytes i+1 and i form a 16-bit value printed high byte
        // first, and byte i+2 is the op code, which indexes OP_NAMES at op minus one.
        for(int i = state.length - 3; i >= 0; i -= 3) {
            appendHexDigit(sb, (state[i + 1] >> 4) & 15);
            appendHexDigit(sb, state[i + 1] & 15);
            appendHexDigit(sb, (state[i] >> 4) & 15);
            appendHexDigit(sb, state[i] & 15);
            int op = state[i + 2] & 255;
            // Ops from 64 up have no name and get a generated message id; op 65 gives 65 - 64 + 4
            // = 5, formatted as STA0005E.
            if(op < OP_LIMIT)
                Messages.show("STA0003I", OP_NAMES[op - 1], sb.toString());
            else
                Messages.show(fmt.format(op - OP_LIMIT + 4), sb.toString());
            sb.setLength(0);
            // This op is preceded by two strings, each followed by a little-endian 16-bit length,
            // so i steps back over the length and then over the text.
            if(op == OP_STRING) {
                for(int j = 0; j < 2; j++) {
                    int len;
                    i -= 2;
                    len = (state[i] & 255) | ((state[i + 1] & 255) << 8);
                    i -= len;
                    String str = new String(state, i, len);
                    w.println(new StringBuffer("                         ").
                            append(str).toString());
                }
            }
        }
        return false;
    }

    private native long lookupOffset(byte data[], int offset);

    public static native void releaseHandle(long handle);

    private static native void initNative();

    private void appendAscii(StringBuffer sb, int i, int n) {
        char c;
        for(int offset = i; n > 0; n--) {
            int v = query[offset];
            if(v < 32 || v > 126)
                c = '.';
            else
                c = (char) v;
            sb.append(c);
            offset++;

        }
    }

    private void appendHex(StringBuffer sb, int i, int n) {
        for(int offset = i; n > 0; n--) {
            int v = query[offset] & 0xff;
            appendHexDigit(sb, v >> 4);
            appendHexDigit(sb, v & 0xf);
            if((offset & 0x01) != 0)
                sb.append(' ');
            offset++;
        }
    }
    
}; // BufferDumper

// vim: softtabstop=4 shiftwidth=4 expandtab
