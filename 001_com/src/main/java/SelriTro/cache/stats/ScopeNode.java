/*
 * Node type, extending BaseNode, holding a PathPattern, a depth, ContextNode entries and a shared
 * ScopeNode.
 */
package SelriTro.cache.stats;

import SelriTro.cache.model.PathPattern;
import SelriTro.util.BaseNode;

class ScopeNode extends BaseNode {
    public PathPattern pattern;
    public int depth;
    public ContextNode contexts;
    public ScopeNode shared;
}
