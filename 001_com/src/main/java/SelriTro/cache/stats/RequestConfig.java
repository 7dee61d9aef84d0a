/*
 * Node type, extending BaseNode, that holds a FileEntry, a node chain, three counts, an EntryLink
 * and a share path.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.EntryLink;
import SelriTro.cache.model.FileEntry;
import SelriTro.util.BaseNode;

class RequestConfig extends BaseNode {
    public FileEntry entry;
    public BaseNode chain;
    public int nodeCount;
    public int scopeCount;
    public int uniqueScopeCount;
    public EntryLink link;
    public String sharePath;
}
