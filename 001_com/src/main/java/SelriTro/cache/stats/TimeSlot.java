/*
 * Node type, extending BaseNode, pairing a long handle with a DirEntry.
 */
package SelriTro.cache.stats;

import SelriTro.data.catalog.DirEntry;
import SelriTro.util.BaseNode;

class TimeSlot extends BaseNode {
    public long handle;
    public DirEntry directory;
}
