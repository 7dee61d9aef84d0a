// Stand-in for the installer framework's com.installshield.product.RequiredBytesTable: the disk space
// a product bean needs, in bytes per file system (install directory).
package com.installshield.product;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequiredBytesTable {
    private final Map<String, Long> bytes = new LinkedHashMap<String, Long>();

    public void addBytes(String location, long count) {
        Long old = bytes.get(location);
        bytes.put(location, (old == null ? 0 : old) + count);
    }

    public String toString() {
        return bytes.toString();
    }
}
