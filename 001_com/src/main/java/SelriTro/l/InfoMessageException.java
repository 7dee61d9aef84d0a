/*
 * Message exception whose text gains an indented line carrying a SYS-coded number, which
 * printCoded can also print on its own.
 */
package SelriTro.l;

import java.text.DecimalFormat;

public class InfoMessageException extends MessageException {
   static final long serialVersionUID = -7589729874066198372L;

   public int code;

   private String detail;

   /**
    * Pattern literals wrap a zero-padded number of at least four digits: code 42 becomes
    * "SYS0042I: ", while 12345 keeps all five digits.
    */
   private static DecimalFormat codeFormat = new DecimalFormat(
      "SYS0000I: ");

   public InfoMessageException(String message, Object[] args, int code,
            String detail) {
      super(message, args);
      this.code = code;
      this.detail = detail;
   }

   /**
    * Native hook called by h.shutdown.
    */
   static native void g();

   /**
    * Returns the whole buffer, so getMessage yields the base message, a newline and then this
    * line.
    */
   private static String formatLine(StringBuffer buf, int code, String detail) {
      buf.append(h.SHORT_INDENT);
      buf.append(codeFormat.format(code));
      buf.append(detail);
      return buf.toString();
   }

   public String getMessage() {
      StringBuffer buf = new StringBuffer(super.getMessage());
      buf.append('\n');
      return formatLine(buf, code, detail);
   }

   public void report() {
      h.getErrorWriter().println(getMessage());
   }

   public static void printCoded(int code, String detail) {
      StringBuffer buf = new StringBuffer();
      h.getErrorWriter().println(formatLine(buf, code, detail));
   }
}
