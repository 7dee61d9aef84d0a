/*
 * Groups static native entry points named by single letters. Only logCounter has a Java body: it
 * logs the int returned by f() under message GEN0096I.
 */
package SelriTro.host;

import SelriTro.l.MessageException;
import SelriTro.messages.Messages;

public class NativeCounter
{

    public NativeCounter()
    {
    }

    public static native void b(String name, int value);

    public static native int a(String name, int value)
        throws MessageException;

    public static native void e();

    public static native int f();

    public static void logCounter()
    {
        Messages.logMessage("GEN0096I", new Integer(f()));
    }

    public static native int c(String name, int value)
        throws MessageException;

    public static native void d(String name, int value)
        throws MessageException;
}
