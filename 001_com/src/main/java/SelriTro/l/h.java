/*
 * Builds and prints localized messages. A key such as GEN0036E selects, by its first three
 * letters, a resource bundle in this class's package, and each prefix's bundle load is attempted
 * once, on first use. buildMessage and buildLegacyMessage look the key up, add a prefix chosen by
 * level (none, the key, or a timestamp and the key) and fill in the arguments. The formatText,
 * formatTagged, formatTimed, formatWithCause and report overloads only pack arguments and pick a
 * level. Output goes to the error writer kept in PooledThread slot 0.
 */
package SelriTro.l;

import SelriTro.util.AgentException;
import SelriTro.util.PooledThread;
import SelriTro.util.StringUtil;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides access to message resource bundles and builds localized messages.
 * Each message key of the form {@code ABC0000X} is looked up in the bundle
 * named after its three-letter prefix (eg {@code ABC}) in this package.
 */
public class h {

    public static final String LONG_INDENT = "                         ";

    public static final String SHORT_INDENT = "               ";

    public static final int INDENT_WIDTH = SHORT_INDENT.length();

    /**
     * The trailing space in the pattern separates the time from the key that follows it.
     */
    private static DateFormat timeFormat;

    /* Map from 3-letter message-file-prefix to its lazily loaded bundle */

    private static HashMap bundles;

    /* Package prefix used to build the bundle names */
    private static String bundlePackage;

    private static final int LEVEL_PLAIN = 0;

    private static final int LEVEL_TAGGED = 1;

    private static final int LEVEL_TIMESTAMPED = 2;

    /**
     * Indexed by level: plain uses no indent, tagged uses SHORT_INDENT and timestamped uses
     * LONG_INDENT for fallback argument lines.
     */
    private static final String[] indents;

    /**
     * Its package names the bundles; the static block sets it to h when nothing has assigned it
     * first.
     */
    static Class callerClass;

    static {
        bundles = new HashMap();
        // The default error writer autoflushes to System.err, so messages printed during startup
        // appear immediately.
        setErrorWriter(new PrintWriter(System.err, true));
        timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss ");
        // Every registered prefix gets an empty holder up front, so getBundle can tell an
        // unregistered prefix (no entry) from one not yet loaded (state 0).
        String[] codeList = MessageCodes.CODE_PREFIXES;
        for (int i = codeList.length - 1; i >= 0; --i) {
            bundles.put(codeList[i], new BundleHolder());
        }
        if (callerClass == null) {
            callerClass = h.loadClass("SelriTro.l.h");
        }
        String className = callerClass.getName();
        // Keeps the package with its trailing dot, "SelriTro.l.", so bundle names become
        // "SelriTro.l.GEN" and so on.
        bundlePackage = className.substring(0, className.lastIndexOf('.') + 1);
        indents = new String[]{"", SHORT_INDENT, LONG_INDENT};
    }

    /**
     * Returns the eight-character message code that follows the short indent,
     * or null if the text is too short to contain one.
     */
    public static String getMessageCode(String locator) {
        String ret = null;
        // A text must reach INDENT_WIDTH + 8 characters for the code slot to exist; a null locator
        // throws NullPointerException.
        if (locator.length() >= INDENT_WIDTH + 8) {
            ret = locator.substring(INDENT_WIDTH, INDENT_WIDTH + 8);
        }
        return ret;
    }

    /**
     * Like {@link #buildMessage} but fills in the arguments with
     * {@link StringUtil#format} instead of {@link MessageFormat}.
     */
    private static String buildLegacyMessage(String message, Object[] args, int level) {
        String locator = null;
        ResourceBundle rb = getBundle(message);
        if (rb != null) {
            try {
                locator = rb.getString(message);
            } catch (Exception exc) {
            }
        }
        StringBuffer buf = new StringBuffer(80);
        if (level > LEVEL_PLAIN) {
            if (level == LEVEL_TIMESTAMPED) {
                buf.append(timeFormat.format(new Date()));
            }
            buf.append(message);
            buf.append(": ");
        }
        boolean found = false;
        if (locator == null) {
            locator = "<text unavailable>";
        } else {
            try {
                // Formatting into a scratch buffer means that a StringUtil.format failure leaves
                // buf with only the prefix before the fallback appends.
                StringBuffer tmp = new StringBuffer(2048);
                StringUtil.format(locator, tmp, args);
                buf.append(tmp.toString());
                found = true;
            } catch (Exception exc) {
            }
        }
        if (!found) {
            buf.append(locator);
            if (args != null) {
                for (int i = 0; i < args.length; ++i) {
                    buf.append('\n');
                    buf.append(indents[level]);
                    buf.append(args[i]);
                }
            }
        }
        return buf.toString();
    }

    private static ResourceBundle getBundle(String message) {
        // The message needs at least three characters, or substring throws
        // StringIndexOutOfBoundsException.
        String key = message.substring(0, 3);
        BundleHolder holder = (BundleHolder) bundles.get(key);
        /* prefix is not registered */
        if (holder == null) {
            // This is printed on every call with that prefix, and the caller then falls back to
            // "<text unavailable>".
            getErrorWriter().println(timeFormat.format(new Date())
                    + "MSG0002E: Unregistered properties file: " + key);
            return null;
        }
        /* load the bundle on first use */
        if (holder.state == 0) {
            // Checked again under the holder's lock, so concurrent first uses attempt the load
            // only once.
            synchronized (holder) {
                if (holder.state == 0) {
                    try {
                        holder.bundle = ResourceBundle.getBundle(bundlePackage + key);
                    } catch (MissingResourceException exc) {
                        PrintWriter out = getErrorWriter();
                        out.println(timeFormat.format(new Date())
                                + "MSG0001W: Error loading message-file " + key);
                        out.println(LONG_INDENT + exc.getMessage());
                    }
                    // Set even when loading failed, so a missing bundle is reported once and later
                    // calls get null without retrying.
                    holder.state = 1;
                }
            }
        }
        return holder.bundle;
    }

    public static PrintWriter getOutputWriter() {
        // The output writer lives in PooledThread's global slot 0, separate from the error
        // writer's slot 0; setOutputWriter and setErrorWriter fill the same slots.
        return (PrintWriter) PooledThread.getGlobalSlot(0);
    }

    public static String formatTimed(String message) {
        return buildMessage(message, null, LEVEL_TIMESTAMPED);
    }

    public static String formatTimed(String message, Object arg1) {
        return buildMessage(message, new Object[]{arg1}, LEVEL_TIMESTAMPED);
    }

    public static String formatTimed(String message, Object arg1, Object arg2) {
        return buildMessage(message, new Object[]{arg1, arg2}, LEVEL_TIMESTAMPED);
    }

    public static String formatTimed(String message, Object arg1, Object arg2,
                           Object arg3) {
        return buildMessage(message, new Object[]{arg1, arg2, arg3}, LEVEL_TIMESTAMPED);
    }

    public static String formatTimed(String message, Object[] args) {
        return buildMessage(message, args, LEVEL_TIMESTAMPED);
    }

    public static String formatText(String message) {
        return buildMessage(message, null, LEVEL_PLAIN);
    }

    public static String formatText(String message, Object arg1) {
        return buildMessage(message, new Object[]{arg1}, LEVEL_PLAIN);
    }

    public static String formatText(String message, Object arg1, Object arg2) {
        return buildMessage(message, new Object[]{arg1, arg2}, LEVEL_PLAIN);
    }

    public static String formatText(String message, Object arg1, Object arg2, Object arg3) {
        return buildMessage(message, new Object[]{arg1, arg2, arg3}, LEVEL_PLAIN);
    }

    public static String formatText(String message, Object[] args) {
        return buildMessage(message, args, LEVEL_PLAIN);
    }

    public static String formatLegacyText(String message, Object[] args) {
        return buildLegacyMessage(message, args, LEVEL_PLAIN);
    }

    public static String formatTagged(String message) {
        return buildMessage(message, null, LEVEL_TAGGED);
    }

    public static String formatTagged(String message, Object[] args) {
        return buildMessage(message, args, LEVEL_TAGGED);
    }

    public static String formatLegacyTagged(String message, Object[] args) {
        return buildLegacyMessage(message, args, LEVEL_TAGGED);
    }

    public static String formatWithCause(String key, Exception exc) {
        return formatWithCause(key, exc, (Object[]) null);
    }

    public static String formatWithCause(String key, Exception exc, Object arg1) {
        return formatWithCause(key, exc, new Object[]{arg1});
    }

    public static String formatWithCause(String key, Exception exc, Object arg1,
                           Object arg2) {
        return formatWithCause(key, exc, new Object[]{arg1, arg2});
    }

    public static String formatWithCause(String key, Exception exc, Object arg1,
                           Object arg2, Object arg3) {
        return formatWithCause(key, exc, new Object[]{arg1, arg2, arg3});
    }

    public static String formatWithCause(String key, Exception exc,
                           Object[] args) {
        // The cause's message follows on its own line, indented by LONG_INDENT unless the cause is
        // an AgentException. A null cause message adds nothing, and exc itself must not be null.
        StringBuffer buf = new StringBuffer(160);
        buf.append(formatTimed(key, args));
        String subErrorMessage = exc.getMessage();
        if (subErrorMessage != null) {
            buf.append('\n');
            if (!(exc instanceof AgentException)) {
                buf.append(LONG_INDENT);
            }
            buf.append(subErrorMessage);
        }
        return buf.toString();
    }

    /**
     * Looks the key up, writes the level's prefix and then tries MessageFormat. For example, level
     * 1 with GEN0036E gives "GEN0036E: " followed by the formatted text, and level 2 puts the
     * current time first.
     */
    private static String buildMessage(String message, Object[] args, int level) {
        String locator = null;
        ResourceBundle rb = getBundle(message);
        if (rb != null) {
            try {
                locator = rb.getString(message);
            } catch (Exception exc) {
            }
        }
        StringBuffer buf = new StringBuffer(80);
        if (level > LEVEL_PLAIN) {
            if (level == LEVEL_TIMESTAMPED) {
                buf.append(timeFormat.format(new Date()));
            }
            buf.append(message);
            buf.append(": ");
        }
        boolean found = false;
        // A missing bundle, a missing key or a failing MessageFormat all lead to the fallback
        // below.
        if (locator == null) {
            locator = "<text unavailable>";
        } else {
            try {
                buf.append(MessageFormat.format(locator, args));
                found = true;
            } catch (Exception exc) {
            }
        }
        // The fallback writes the raw text or placeholder, then each argument on its own line
        // after indents[level], so no argument is lost; with null args only the text remains.
        if (!found) {
            buf.append(locator);
            if (args != null) {
                for (int i = 0; i < args.length; ++i) {
                    buf.append('\n');
                    buf.append(indents[level]);
                    buf.append(args[i]);
                }
            }
        }
        return buf.toString();
    }

    public static PrintWriter getErrorWriter() {
        return (PrintWriter) PooledThread.getSlot(0);
    }

    public static void shutdown() {
        // Delegates to the native method g of InfoMessageException.
        InfoMessageException.g();
    }

    public static void reportWithCause(String message, Exception exc) {
        reportWithCause(message, exc, null);
    }

    public static void reportWithCause(String message, Exception exc, Object arg1) {
        reportWithCause(message, exc, new Object[]{arg1});
    }

    public static void reportWithCause(String message, Exception exc, Object arg1,
                         Object arg2) {
        reportWithCause(message, exc, new Object[]{arg1, arg2});
    }

    public static void reportWithCause(String message, Exception exc, Object arg1,
                         Object arg2, Object arg3) {
        reportWithCause(message, exc, new Object[]{arg1, arg2, arg3});
    }

    public static void reportWithCause(String message, Exception exc,
                         Object[] args) {
        getErrorWriter().println(formatWithCause(message, exc, args));
    }

    public static void report(String message) {
        report(message, null);
    }

    public static void report(String message, Object arg1) {
        report(message, new Object[]{arg1});
    }

    public static void report(String message, Object arg1, Object arg2) {
        report(message, new Object[]{arg1, arg2});
    }

    public static void report(String message, Object arg1, Object arg2,
                         Object arg3) {
        report(message, new Object[]{arg1, arg2, arg3});
    }

    /**
     * Builds the timestamped message for MESSAGE and prints it to the
     * error writer.
     */
    public static void report(String message, Object[] args) {
        String locator = formatTimed(message, args);
        getErrorWriter().println(locator);
    }

    public static void redirectStandardStreams(OutputStream out) {
        // Both standard streams share one PrintStream over out, created without autoflush.
        PrintStream pr = new PrintStream(out);
        System.setOut(pr);
        System.setErr(pr);
    }

    public static void setOutputWriter(PrintWriter out) {
        PooledThread.setGlobalSlot(0, out);
    }

    public static void setErrorWriter(PrintWriter out) {
        PooledThread.setSlot(0, out);
    }

    static Class loadClass(String str) {
        try {
            // ClassNotFoundException becomes NoClassDefFoundError, so a failure here during the
            // static block stops h from initializing.
            return Class.forName(str);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
