package SelriTro.cache.stats;

import SelriTro.l.MessageException;

/**
 * Wrapper for a native 64-bit handle. Stores the value as a long
 * and delegates equality and hashing to native code.
 */
public class NativeHandle {

    public long value;
    
    static {
        initNative();
    }

    public NativeHandle() {}

    public NativeHandle(long h) {
        value = h;
    }
    
    /**
     * Copies the value through native code rather than by assigning the field.
     */
    public NativeHandle(NativeHandle h) {
        setValue(h.value);
    }
    
    public NativeHandle(String str) throws MessageException {
        setFromString(str);
    }

    public native void setValue(long h);

    private native void setFromString(String str) throws MessageException;

    /**
     * Equality is decided by native code; a non-NativeHandle argument throws ClassCastException.
     */
    public boolean equals(Object o) {
        return matches(((NativeHandle) o).value);
    }
    
    public native void release();

    public native int hashCode();

    private static native void initNative();

    private native boolean matches(long h2);
    
}; // NativeHandle

// vim: softtabstop=4 shiftwidth=4 expandtab
