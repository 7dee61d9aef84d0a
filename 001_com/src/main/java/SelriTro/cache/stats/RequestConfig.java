package SelriTro.cache.stats;

import SelriTro.cache.model.EntryLink;
import SelriTro.cache.model.FileEntry;
import SelriTro.util.BaseNode;

/**
 * Holds one request's entry, parent, position and label.
 */
class RequestConfig extends BaseNode {
    public FileEntry entry;
    public BaseNode parent;
    public int level;
    public int depth;
    public int index;
    public EntryLink link;
    public String label;
}
