/*
 * Node type, extending BaseNode, that pairs a TimeSlot with an EntryLink.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.EntryLink;
import SelriTro.util.BaseNode;

class ContextNode extends BaseNode {
    public TimeSlot slot;
    public EntryLink link;
}
