/*
 * IOException that carries a message key and arguments instead of text. h builds the text on each
 * getMessage call, timestamped, and appends the cause's message when one was given. report prints
 * the same result to h's error writer.
 */
package SelriTro.l;

import java.io.IOException;

public class MessageException extends IOException {
   static final long serialVersionUID = 1090083897006496166L;

   public Object[] args;

   private String message;

   private Exception cause;

   public MessageException(String message, Object[] args) {
      this(message, args, null);
   }

   public MessageException(String message, Object[] args, Exception cause) {
      this.message = message;
      this.args = args;
      this.cause = cause;
   }

   public String getMessage() {
      return cause == null
            ? h.formatTimed(message, args)
            : h.formatWithCause(message, cause, args);
   }

   public String getKey() {
      return message;
   }

   public void report() {
      if (cause == null)
         h.report(message, args);
      else
         h.reportWithCause(message, cause, args);
   }
}
