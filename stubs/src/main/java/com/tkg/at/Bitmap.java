// Stand-in for the native trace facility's Java binding (com.tkg.at), which no registry serves:
// the set of enabled trace levels of one product.
package com.tkg.at;

public interface Bitmap {
}
