package SelriTro.cache.stats;

import SelriTro.cache.model.ResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache entry for dynamic source lookups. Holds the owner info
 * and the cached lookups for one handle.
 */
class CacheEntry {

    public ResultInfo info;
    /**
     * When set, results built from this entry carry this server's id; otherwise the server id is
     * -1.
     */
    public boolean local;
    /**
     * Results for non-group and group lookups, keyed by IntValue.
     */
    public Map plainResults;
    public Map rawResults;
    public String lookupName;

    public CacheEntry(boolean l) {
        local = l;
        plainResults = new HashMap();
        rawResults = new HashMap();
    }
}
