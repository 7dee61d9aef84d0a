// Stand-in for the native trace facility's Java binding (com.tkg.at), which no registry serves.
// The facility is a native library that is not on this system, so each call fails the way a
// Java binding fails when its native library is missing.
package com.tkg.at;

public class Native {

    public static void trace(int productID, int tracePoint, int level, int count, Caster[] args,
            int threadID, String application) {
        throw new UnsatisfiedLinkError("native trace facility is not installed");
    }

    public static void traceString(int productID, int tracePoint, int level, String text,
            int threadID, String application) {
        throw new UnsatisfiedLinkError("native trace facility is not installed");
    }
}
