// Stand-in for the native trace facility's Java binding (com.tkg.at), which no registry serves:
// the trace-level bitmap of one product, kept by the native facility (not on this system).
package com.tkg.at;

public class NativeBitmap implements Bitmap {

    public NativeBitmap(int productID, int initialBits) {
    }
}
