package SelriTro.cache.stats;

import SelriTro.cache.model.PathPattern;
import SelriTro.util.BaseNode;

/**
 * Scope keyed by pattern, with a child context and a second chain.
 */
class ScopeNode extends BaseNode {
    public PathPattern key;
    public int level;
    public ContextNode child;
    public ScopeNode next2;
}
