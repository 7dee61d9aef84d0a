package SelriTro.messages;

import SelriTro.l.h;

import java.io.PrintWriter;

/**
 * Short names for the message calls of the server and agent code. Texts come from the bundles of
 * {@link h}; "log" calls print the time-stamped message to the current thread's log writer.
 */
public class Messages {
   /**
    * Makes the current log writer the process-wide output writer as well.
    */
   public static void initialize() {
      h.setOutputWriter(h.getErrorWriter());
   }

   public static PrintWriter getWriter() {
      // Same writer as getErrorWriter: log and error output are one stream here.
      return h.getErrorWriter();
   }

   public static PrintWriter getErrorWriter() {
      return h.getErrorWriter();
   }

   public static void setWriter(PrintWriter writer) {
      h.setErrorWriter(writer);
   }

   /** the process-wide output writer, or the log writer before initialize */
   public static PrintWriter out() {
      PrintWriter w = h.getOutputWriter();
      return (w != null) ? w : h.getErrorWriter();
   }

   /** time-stamped text with the key, e.g. for an error return */
   public static String format(String key, Object... args) {
      // format, formatMessage and formatTwo give the same time-stamped text; only the argument
      // form differs.
      return h.formatTimed(key, args);
   }

   public static String formatTwo(String key, Object arg1, Object arg2) {
      return h.formatTimed(key, arg1, arg2);
   }

   public static String formatMessage(String key, Object... args) {
      return h.formatTimed(key, args);
   }

   public static String formatError(String key, Exception ex, Object... args) {
      return h.formatWithCause(key, ex, args);
   }

   /**
    * Same as formatError; both add the cause's text.
    */
   public static String formatWithCause(String key, Exception ex, Object... args) {
      return h.formatWithCause(key, ex, args);
   }

   /** the text with its key, without time: used for exception messages and names */
   public static String getMessage(String key) {
      return h.formatTagged(key);
   }

   /** the text alone */
   public static String text(String key) {
      return h.formatText(key);
   }

   /** Prints the message to the log and returns it. */
   public static String logMessage(String key, Object... args) {
      // Formatted once, so the returned text is exactly the printed line, time stamp included.
      String text = h.formatTimed(key, args);
      h.getErrorWriter().println(text);
      return text;
   }

   /** Prints the message with the cause's text to the log and returns it. */
   public static String logMessage(String key, Exception ex, Object... args) {
      String text = h.formatWithCause(key, ex, args);
      h.getErrorWriter().println(text);
      return text;
   }

   /**
    * The log, logWithArgs, logArgs, logParams, show and warn variants all print through
    * logMessage; the name sets no severity.
    */
   public static void log(String key, Object... args) {
      logMessage(key, args);
   }

   public static void log(String key, Exception ex, Object... args) {
      logMessage(key, ex, args);
   }

   public static void logWithArgs(String key, Object... args) {
      logMessage(key, args);
   }

   public static void logWithArgs(String key, Exception ex, Object... args) {
      logMessage(key, ex, args);
   }

   public static void logArgs(String key, Object... args) {
      logMessage(key, args);
   }

   public static void logParams(String key, Object[] args) {
      logMessage(key, args);
   }

   /**
    * This and the other key-only variants (print, printMessage, report, error) log the text with
    * no arguments.
    */
   public static void logInfo(String key) {
      logMessage(key);
   }

   public static void print(String key) {
      logMessage(key);
   }

   public static void printMessage(String key) {
      logMessage(key);
   }

   public static void report(String key) {
      logMessage(key);
   }

   public static void error(String key) {
      logMessage(key);
   }

   public static void show(String key, Object... args) {
      logMessage(key, args);
   }

   public static void warn(String key, Object... args) {
      logMessage(key, args);
   }
}
