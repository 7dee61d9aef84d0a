package com.syrerio.itsrm.log;

import com.tkg.at.Bitmap;
import com.tkg.at.Caster;
import com.tkg.at.Native;
import com.tkg.at.NativeBitmap;

/**
 * <p>
 * Title: TraceNative
 * </p>
 * <p>
 * Forwards trace points to the native tracing facility.
 * </p>
 */
public class TraceNative
{

    /**
     * Identifies this product to the native trace calls; every trace call and the bitmap pass this
     * same value.
     */
    public static final int productID = 1229062169;

    public static Bitmap bitmap;

    static
    {
        // Built once when the class loads, so the bitmap exists before any trace method can run.
        bitmap = new NativeBitmap(productID, 0);
    }

    /**
     * Traces a trace point together with its arguments.
     * 
     * @param tracePointIdentifier
     *            int
     * @param level
     *            int
     * @param count
     *            int
     * @param args
     *            Caster[]
     */
    public static void trace(final int tracePointIdentifier, final int level,
            final int count, final Caster[] args)
    {
        // The current thread's hash code is passed as the thread identifier, so two threads may
        // share a value.
        Native.trace(productID, tracePointIdentifier, level, count, args,
                Thread.currentThread().hashCode(), "MyApplication");

    }

    /**
     * Traces a trace point with the class name of the given throwable.
     * 
     * @param tracePointIdentifier
     *            int
     * @param traceLevel
     *            int
     * @param e
     *            Throwable
     */
    public static void trace(final int tracePointIdentifier,
            final int traceLevel, final Throwable e)
    {
        // Only the throwable's class name is recorded, not its message or stack; a null throwable
        // throws NullPointerException here.
        Native.traceString(productID, tracePointIdentifier, traceLevel, e.getClass()
                .getName(), Thread.currentThread().hashCode(),
                "MyApplication");
    }

    /**
     * Traces a trace point with additional text.
     * 
     * @param tracePointIdentifier
     *            int
     * @param traceLevel
     *            int
     * @param extraInfo
     *            String
     */
    public static void trace(final int tracePointIdentifier,
            final int traceLevel, final String extraInfo)
    {
        Native.traceString(productID, tracePointIdentifier, traceLevel, extraInfo, Thread
                .currentThread().hashCode(), "MyApplication");
    }
}
